/*
 * Tests how ProxyUtils' isUserPhoneExist request is sent and how its replies reach a listener,
 * using an HttpServer on the loopback address that is started before each test and stopped after
 * it. The server records the request path and the decoded form fields, then answers with the reply
 * text and status the test has set. call() sets the reply, makes the request and waits until the
 * listener holds either a bean or an error code. The tests then check the form, which codes hand
 * the parsed bean on, and which codes reach showErrorMessage.
 */
package com.xy.game.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.xy.game.JobTestBase;
import com.xy.game.service.bean.SmsCaptchaBean;
import com.xy.game.service.utils.ProxyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * XUtilsResponse's codes and ProxyUtils' request, through real calls to a small server of this test
 * that answers with the code the test chooses and records the form it received.
 */
public class XUtilsResponseTest extends JobTestBase {
    private HttpServer http;
    /**
     * reply, path and status are volatile because the server's handler thread reads or writes them
     * while the test thread sets and checks them.
     */
    private volatile String reply;
    private volatile String path;
    private volatile int status = 200;
    /**
     * Guarded by its own lock: the handler thread fills it, and the tests read it only inside
     * synchronized (form).
     */
    private final Map<String, String> form = new HashMap<>();

    /** A screen as the handlers see it: a private refresh method and showErrorMessage. */
    static class Listener {
        /**
         * These stay null until one of the two callbacks sets them, and call() waits for either
         * one to become non-null.
         */
        SmsCaptchaBean bean;
        Integer errorCode;
        String errorMsg;

        private void refreshIsUserPhoneExist(SmsCaptchaBean bean) {
            this.bean = bean;
        }

        public void showErrorMessage(Integer code, String msg) {
            errorCode = code;
            errorMsg = msg;
        }
    }

    @Before
    public void startHttp() throws Exception {
        // Port 0 lets the system pick a free port; the bound port is read back from getAddress()
        // when the base URL is set.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (form) {
                // A body such as mobile=13800000001&timestamp=1700000000000 becomes two entries,
                // and a pair without '=' is stored with an empty value.
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            byte[] b = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length passed must match the bytes written below; the status is 200 unless a
            // test changes it before calling.
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        http.start();
        // The base URL ends in '/', so the relative path api/member/isUserPhoneExist/ntoken is
        // expected to arrive here as /api/member/isUserPhoneExist/ntoken.
        System.setProperty("api.baseURL", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    @After
    public void stopHttp() {
        http.stop(0);
    }

    /**
     * The reply is set before the request so the handler answers with it, then waitFor blocks
     * until one of the listener's two callbacks has run.
     */
    private Listener call(String json) {
        reply = json;
        Listener listener = new Listener();
        ProxyUtils.getHttpProxy().isUserPhoneExist(listener, "api/member/isUserPhoneExist/ntoken", "true", "13800000001", "1700000000000");
        waitFor(() -> listener.bean != null || listener.errorCode != null);
        return listener;
    }

    @Test
    public void valuesGoUnderTheAnnotationNamesToBasePlusPath() {
        call("{\"code\":1,\"msg\":\"ok\"}");
        assertEquals("/api/member/isUserPhoneExist/ntoken", path);
        synchronized (form) {
            assertEquals("13800000001", form.get("mobile"));
            assertEquals("1700000000000", form.get("timestamp"));
            // The third argument "true" must not be sent as any form value.
            assertFalse(form.containsValue("true"));
        }
    }

    @Test
    public void codesOneZeroAnd9003ReachTheHandlerWithTheParsedBean() {
        // Each code gets a fresh Listener from call(), so a bean left over from the previous round
        // cannot satisfy the asserts.
        for (String code : new String[]{"1", "0", "9003"}) {
            Listener listener = call("{\"code\":" + code + ",\"msg\":\"m" + code + "\"}");
            assertEquals("m" + code, listener.bean.getMsg());
            assertNull(listener.errorMsg);
        }
    }

    @Test
    public void otherCodesShowTheServersMessage() {
        Listener listener = call("{\"code\":2,\"msg\":\"手机号已注册\"}");
        assertNull(listener.bean);
        assertEquals(Integer.valueOf(2), listener.errorCode);
        assertEquals("手机号已注册", listener.errorMsg);
    }

    @Test
    public void aFailedRequestStillReachesShowErrorMessage() {
        // A 500 status with an empty JSON body must still reach showErrorMessage, and the code it
        // receives is only checked to be present.
        status = 500;
        Listener listener = call("{}");
        assertNull(listener.bean);
        assertNotNull(listener.errorCode);
    }
}
