/*
 * Handles string responses from xUtils HTTP requests and routes the results back to the requesting
 * object by reflection. onSuccess reads the integer "code" field. Codes 1, 0 and 9003 parse the
 * whole JSON into resultCls and pass it, through ReflectUtils, to the method named refreshMethod
 * on context. Code 501 ends the local session, and any other code is turned into an exception.
 * Failures caught in onSuccess and errors reported to onError both end in a
 * showErrorMessage(Integer, String) call on the same context, carrying the stored code.
 */
package com.xy.game.service.http;

import com.qiyukf.unicorn.api.Unicorn;
import com.xy.game.service.utils.JsonUtils;
import com.xy.game.service.utils.LogUtil;
import com.xy.game.service.utils.ReflectUtils;
import com.xy.game.service.utils.SessionUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class XUtilsResponse implements Callback.CommonCallback<String> {

    private static final String OPCODE = "code";
    private static final String REASON = "msg";
    private static final String TAG = "MyHttpResponseHandler";
    /**
     * Kept as a field so the error path can report it; it stays at its previous value, which is 0
     * on a fresh instance, when the body fails to parse before the code is read.
     */
    private int opcode;//返回码
    private static final String ERROR = "showErrorMessage";
    private Object context;//发起请求页面
    private Class<?> resultCls;//请求结果的类型
    private String refreshMethod;//处理的方法名称
    private static final int HTTP_SUCCESS = 1;//请求成功

    public XUtilsResponse(Object context, Class<?> resultCls, String refreshMethod) {
        this.context = context;
        this.resultCls = resultCls;
        this.refreshMethod = refreshMethod;
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            opcode = jsonObject.getInt(OPCODE);
            Object organizeInfo;
            LogUtil.d("response ==>", json);
            switch (opcode) {
                case HTTP_SUCCESS:
                    //请求成功
                    organizeInfo = JsonUtils.parserJSONObject(new JSONObject(json), resultCls);
                    ReflectUtils.invokeMethod(context, refreshMethod, organizeInfo, resultCls);
                    break;
                //请重新登录
                case 501:
                    SessionUtils.clearSession();
                    SessionUtils.putUserAccount("");
                    Unicorn.logout();
                    throw new JSONException("登录已过期");
                case 0:
                case 9003:
                    organizeInfo = JsonUtils.parserJSONObject(new JSONObject(json), resultCls);
                    ReflectUtils.invokeMethod(context, refreshMethod, organizeInfo, resultCls);
                    break;
                default:
                    // Any other code uses the server's "msg" text as the error; if "msg" is
                    // absent, getString throws its own JSONException, which the same catch
                    // handles.
                    throw new JSONException(jsonObject.getString(REASON));
            }

        } catch (Exception e) {
            LogUtil.d("response fail ==>", e.getMessage());
            ReflectUtils.invokeMethod(context, ERROR, opcode, e.getMessage(), Integer.class, String.class);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.d("response error ==>", ex.getMessage());
        // opcode here is whatever the last onSuccess stored on this instance, or 0 if none ran.
        ReflectUtils.invokeMethod(context, ERROR, opcode, ex.getMessage(), Integer.class, String.class);
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
