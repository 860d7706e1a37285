/*
 * Drives the feedback screen under Robolectric. The first test opens the help page in
 * WebviewActivity and calls toFeedback on its "egame" JavaScript bridge by reflection. It then
 * follows the started intent into FeedbackActivity. There, blank text is refused on the screen,
 * while real text is posted to api/member/saveFeedback and the screen closes. The second test
 * passes a refusal reply straight to an XUtilsResponse bound to the activity under the callback
 * name "refreshFeedBack", so the refusal path runs without a request. Both tests log in first.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.bean.GetCouponSuccessBean;
import com.xy.game.service.http.XUtilsResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

import platformstub.ServerHooks;

/** Feedback, reached only from a web page's egame.toFeedback() (the stand-in's help page has that link). */
public class FeedbackJobTest extends JobTestBase {

    @Test
    public void sendFeedbackFromHelpPage() throws Exception {
        login("13800000001", "test1234");
        Intent help = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", server.baseUrl() + "h5/rules/help.html").putExtra("title", "帮助").putExtra("type", "h5_page");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, help).setup().get();
        WebView view = web.findViewById(R.id.xy_webview_activity);
        // getJavascriptInterface hands back the object registered as "egame" typed as Object.
        // getDeclaredMethod plus setAccessible reach toFeedback even when the method or its class
        // is not public.
        Object egame = shadowOf(view).getJavascriptInterface("egame");
        Method toFeedback = egame.getClass().getDeclaredMethod("toFeedback");
        toFeedback.setAccessible(true);
        toFeedback.invoke(egame);
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        EditText text = feedback.findViewById(R.id.game_comment);
        // Text made only of spaces must be refused like empty text, with the same toast.
        text.setText("  ");
        feedback.findViewById(R.id.commit_advise).performClick();
        assertEquals("您的意见不能为空", ShadowToast.getTextOfLatestToast());
        // idle(100) gives any request time to leave. The null that follows then shows that no
        // request was made, not that one was still in flight.
        idle(100);
        assertNull(ServerHooks.lastParams(server, "api/member/saveFeedback"));
        assertFalse(feedback.isFinishing());

        text.setText("希望增加夜间模式");
        // The counter updates on setText alone: 希望增加夜间模式 is 8 characters, shown against the limit
        // of 200 as "8/200".
        assertEquals("8/200", ((TextView) feedback.findViewById(R.id.how_many_word)).getText().toString());
        feedback.findViewById(R.id.commit_advise).performClick();
        // A successful reply finishes the activity. waitFor polls until it has, and only then are
        // the toast and the sent parameters checked.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = ServerHooks.lastParams(server, "api/member/saveFeedback");
        assertEquals("希望增加夜间模式", sent.get("sgContent"));
        // appVersion only has to be non-empty, so the check does not depend on the build's version
        // string.
        assertTrue(sent.get("appVersion").length() > 0);
    }

    /** A reply that refuses the feedback keeps the screen and the typed text, and says why. */
    @Test
    public void refusedFeedbackStaysOnScreen() {
        login("13800000001", "test1234");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.game_comment)).setText("希望增加夜间模式");
        // The reply has code 0 and a msg. It must be treated as a refusal: the msg is toasted word
        // for word, and the activity and its text are left as they were.
        new XUtilsResponse(feedback, GetCouponSuccessBean.class, "refreshFeedBack")
                .onSuccess("{\"code\":0,\"msg\":\"提交失败，请稍后再试\"}");
        assertEquals("提交失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals("希望增加夜间模式", ((EditText) feedback.findViewById(R.id.game_comment)).getText().toString());
    }
}
