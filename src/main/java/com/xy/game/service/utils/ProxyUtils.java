/*
 * Sends HTTP requests for IHttpService through a dynamic proxy. getHttpProxy creates the proxy
 * once and reuses it. For each call the handler reads the method's HttpRequest annotation and
 * builds the URL from a system property or the annotation's base plus the path argument. It maps
 * the trailing arguments to the annotation's parameter names and posts them as form fields through
 * xUtils. The first argument and the annotation's result class and refresh method go to
 * XUtilsResponse, which handles the reply.
 */
package com.xy.game.service.utils;

import com.xy.game.service.http.HttpRequest;
import com.xy.game.service.http.IHttpService;
import com.xy.game.service.http.XUtilsResponse;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 网络请求代理：IHttpService 的每个方法都由这里发出。
 * args[0] 是发起请求的页面（回调对象），args[1] 是接口路径，后面的值按 @HttpRequest.arguments 的顺序对应；
 * 名字与最后 N 个值一一对应（isUserPhoneExist 多传了一个前置值，不发送）。
 * 以表单参数 POST 到 baseURL + 路径，结果交给 XUtilsResponse 处理。
 */
public class ProxyUtils {

    /** 设置项：服务器地址（Java 系统属性），设置后代替注解中的 baseURL */
    private static final String BASE_URL_SETTING = "api.baseURL";

    /**
     * Created on first getHttpProxy call and shared after that.
     */
    private static IHttpService mHttpProxy;

    public static synchronized IHttpService getHttpProxy() {
        if (mHttpProxy == null) {
            // The proxy implements only IHttpService, and HttpInvocationHandler handles every
            // method call on it.
            mHttpProxy = (IHttpService) Proxy.newProxyInstance(IHttpService.class.getClassLoader(),
                    new Class<?>[]{IHttpService.class}, new HttpInvocationHandler());
        }
        return mHttpProxy;
    }

    /**
     * 接口地址：设置项 api.baseURL 有值时用它，否则用 baseURL，再拼上路径
     */
    static String getUrl(String baseURL, String path) {
        // A non-empty system property replaces the annotation's baseURL; null or empty falls back
        // to it.
        String setting = System.getProperty(BASE_URL_SETTING);
        return joinUrl(setting == null || setting.length() == 0 ? baseURL : setting, path);
    }

    /**
     * 拼接服务器地址与接口路径，不重复 '/'
     */
    private static String joinUrl(String baseUrl, String path) {
        // A null path joins as empty. Examples: "a/" + "/b" gives "a/b", "a" + "b" gives "a/b",
        // "a/" + "b" gives "a/b", and "a" + "" gives "a".
        if (path == null) {
            path = "";
        }
        if (baseUrl.endsWith("/") && path.startsWith("/")) {
            return baseUrl + path.substring(1);
        }
        if (!baseUrl.endsWith("/") && !path.startsWith("/") && path.length() > 0) {
            return baseUrl + "/" + path;
        }
        return baseUrl + path;
    }

    private static class HttpInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // equals, hashCode and toString are answered locally so they never start a network
            // request.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        // Equal only to the same proxy instance.
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "IHttpService proxy";
                }
            }
            HttpRequest request = method.getAnnotation(HttpRequest.class);
            // Passed as the callback target for the response; nothing is sent for it.
            Object listener = args[0];
            String path = (String) args[1];
            RequestParams params = new RequestParams(getUrl(request.baseURL(), path));
            String[] names = request.arguments();
            // The names match the last N arguments: with args [listener, path, x, a, b] and two
            // names, first is 3, so a and b are sent and x is skipped.
            int first = args.length - names.length;
            for (int i = 0; i < names.length; i++) {
                Object value = args[first + i];
                // Each value is sent as its toString() text; a null value goes in as a null body
                // parameter.
                params.addBodyParameter(names[i], value == null ? null : value.toString());
            }
            // The post is asynchronous; the response is delivered through XUtilsResponse, and the
            // proxied method itself returns null.
            x.http().post(params, new XUtilsResponse(listener, request.resultClass(), request.refreshMethod()));
            return null;
        }
    }
}
