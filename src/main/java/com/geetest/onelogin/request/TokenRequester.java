/*
 * Checks the pre-token state held in LoginConfig, picks a carrier-specific TokenStrategy from the
 * operator code, then either opens OneLoginActivity or asks the strategy for a token directly.
 * Failures are not thrown: each one is reported through ListenerDispatcher with an error code and
 * a message. requestToken is the only place that assigns strategy, so start and release do nothing
 * until it has succeeded. A SIM change found just before proceeding marks the pre-token invalid
 * and stops the flow.
 */
package com.geetest.onelogin.request;

import android.content.Context;
import android.content.Intent;

import com.geetest.onelogin.activity.OneLoginActivity;
import com.geetest.onelogin.carrier.MobileStrategy;
import com.geetest.onelogin.carrier.TelecomLogin;
import com.geetest.onelogin.carrier.TokenStrategy;
import com.geetest.onelogin.carrier.UnicomLogin;
import com.geetest.onelogin.config.LoginConfig;
import com.geetest.onelogin.constants.ErrorCode;
import com.geetest.onelogin.core.Sdk;
import com.geetest.onelogin.listener.ListenerDispatcher;
import com.geetest.onelogin.listener.result.ResultFactory;
import com.geetest.onelogin.util.Logger;
import com.geetest.onelogin.util.ServiceLocator;
import com.geetest.onelogin.util.SimChecker;

import org.json.JSONObject;

public class TokenRequester {
    private TokenStrategy strategy;
    private final Context context;
    private final LoginConfig config;

    public TokenRequester(Context context, LoginConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * On the activity path the SIM check runs only when pre-token checking is enabled. On the
     * direct path the check always runs, but only once a strategy exists, so with no strategy
     * nothing happens.
     */
    private void proceed(boolean useActivity) {
        if (useActivity) {
            if (Sdk.getInstance().isPreTokenCheckEnabled() && checkSimChanged()) {
                return;
            }
            launchActivity(OneLoginActivity.class);
        } else if (strategy != null) {
            if (checkSimChanged()) {
                return;
            }
            strategy.requestToken();
        }
    }

    /**
     * Returns true after reporting SIM_CHANGED and clearing the pre-token validity flag. With
     * checking enabled, a later requestToken then fails until a new pre-token sets the flag again.
     */
    private boolean checkSimChanged() {
        if (SimChecker.isSimChanged(config, context)) {
            Logger.error("Sim is changed while requesting token");
            config.setPreTokenValidate(false);
            ListenerDispatcher.dispatchError(config,
                    ResultFactory.build(ErrorCode.SIM_CHANGED, config,
                            ResultFactory.buildMessage("Sim is changed while requesting token")));
            return true;
        }
        return false;
    }

    /**
     * Checks run in order: pre-token success, then validity and access-code expiry only when
     * checking is enabled. The first failure reports PRE_TOKEN_ERROR and returns before strategy
     * is touched.
     */
    public void requestToken(boolean skipActivity) {
        if (!config.isPreTokenSuccess()) {
            ListenerDispatcher.dispatchError(config,
                    ResultFactory.build(ErrorCode.PRE_TOKEN_ERROR, config,
                            ResultFactory.buildMessage("Please call preGetToken before calling requestToken")));
            return;
        }
        if (Sdk.getInstance().isPreTokenCheckEnabled()) {
            if (!config.isPreTokenValidate()) {
                ListenerDispatcher.dispatchError(config,
                        ResultFactory.build(ErrorCode.PRE_TOKEN_ERROR, config,
                                ResultFactory.buildMessage("Please call preGetToken while pre token is invalid")));
                return;
            } else if (config.isAccessCodeExpired()) {
                ListenerDispatcher.dispatchError(config,
                        ResultFactory.build(ErrorCode.PRE_TOKEN_ERROR, config,
                                ResultFactory.buildMessage("Please call preGetToken while pre token is expired")));
                return;
            }
        }
        // Operator codes must match exactly. Any other value reports OPERATOR_ERROR and leaves the
        // earlier strategy, if any, in place.
        switch (config.getOperator()) {
            case "CM":
                strategy = new MobileStrategy(context, config);
                break;
            case "CT":
                strategy = new TelecomLogin(context, config);
                break;
            case "CU":
                strategy = new UnicomLogin(context, config);
                break;
            default:
                ListenerDispatcher.dispatchError(config,
                        ResultFactory.build(ErrorCode.OPERATOR_ERROR, config,
                                ResultFactory.buildMessage("Currently getting operators error:" + config.getOperator())));
                return;
        }
        // skipActivity true sends the request straight to the strategy; false launches
        // OneLoginActivity instead.
        proceed(!skipActivity);
    }

    /**
     * Does nothing when ServiceLocator holds no current instance.
     */
    public void cancel() {
        if (ServiceLocator.getInstance().getCurrent() != null) {
            ServiceLocator.getInstance().getCurrent().close();
        }
    }

    /**
     * Takes the direct strategy path without the activity.
     */
    public void start() {
        proceed(false);
    }

    public void release() {
        if (strategy != null) {
            strategy.release();
        }
    }

    private void launchActivity(Class<?> activity) {
        if (context == null) {
            Logger.error("context is null");
            return;
        }
        Intent intent = new Intent(context, activity);
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Wraps the caller's JSON with the given error code and sends it to the error listener, the
     * same route the internal checks use.
     */
    public void reportError(JSONObject jsonObject, String errorCode) {
        ListenerDispatcher.dispatchError(config, ResultFactory.build(errorCode, config, jsonObject));
    }
}
