/*
 * Sends HTTP and HTTPS requests, optionally bound to an Android Network, and returns an
 * HttpResponse whose code is 0 and body is the reply text on success. post enters send, which
 * picks sendHttps or sendHttp by URL prefix. Each of those follows a 302 by calling send again
 * with the Location, a hop count one higher and no body, stopping after ten hops. doGet is a
 * separate path that follows at most one 302 and reports failures only through ReportLogger.
 * sendHttps can swap the host for a resolved IP and sets needFallback when such an attempt fails.
 */
package cn.com.chinatelecom.account.api.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.util.DeviceUtil;
import cn.com.chinatelecom.account.api.util.ErrorMessage;
import cn.com.chinatelecom.account.api.util.HeaderParser;
import cn.com.chinatelecom.account.api.util.NetworkUtil;
import cn.com.chinatelecom.account.api.util.ReportLogger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * All members are static and the only field is the log tag, so each call works on its own local
 * connection, streams and result.
 */
public class HttpRequester {

    /**
     * Log tag passed to every CtAuth.info and CtAuth.warn call in this class.
     */
    private static final String TAG = "d";

    /**
     * GET请求，遇到302时跟随重定向一次
     */
    public static HttpResponse doGet(Context context, String getUrl, Network network, String reqId) {
        HttpResponse result = new HttpResponse();
        // Both timeouts are read with null rather than a CtSetting, unlike sendHttp and sendHttps,
        // which pass the caller's setting through.
        int connTimeout = CtSetting.getConnTimeout(null);
        int readTimeout = CtSetting.getReadTimeout(null);
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(getUrl);
            // On API 21 and above a supplied Network binds the socket to that network even when
            // another network is the default; otherwise the ordinary process route is used.
            conn = (HttpURLConnection) (network != null && Build.VERSION.SDK_INT >= 21
                    ? network.openConnection(url) : url.openConnection());
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setUseCaches(false);
            conn.addRequestProperty("Accept-Charset", "UTF-8");
            conn.connect();
            // Only one 302 is followed here: if the redirected connection answers 302 again, that
            // status falls into the non-200 check below and is reported as 80002.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = conn.getHeaderField("Location");
                // If the reply has no Location header, getHeaderField returns null and new
                // URL(null) throws MalformedURLException, which is an IOException and lands in the
                // 80007 catch.
                URL redirectUrl = new URL(location);
                // The first connection is released before the second opens, and every header and
                // timeout is set again because settings belong to each HttpURLConnection instance.
                conn.disconnect();
                conn = (HttpURLConnection) (network != null && Build.VERSION.SDK_INT >= 21
                        ? network.openConnection(redirectUrl) : redirectUrl.openConnection());
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestMethod("GET");
                conn.setDoOutput(false);
                conn.setDoInput(true);
                conn.setConnectTimeout(connTimeout);
                conn.setReadTimeout(readTimeout);
                conn.setUseCaches(false);
                conn.addRequestProperty("Accept-Charset", "UTF-8");
                conn.connect();
            }
            int rc = conn.getResponseCode();
            // On any status other than 200 the method returns with no body set; the outcome exists
            // only in the ReportLogger record for reqId.
            if (rc != HttpURLConnection.HTTP_OK) {
                CtAuth.info(TAG, "redirect 30002 Http response code : " + rc);
                ReportLogger.get(reqId).setDetail("redirect Http response code ：" + rc).setCode(80002)
                        .setMessage("响应码错误-response code : " + rc);
                return result;
            }
            is = conn.getInputStream();
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String body = "";
            String line;
            // Lines are joined with no separator, so a reply "a\nb" comes back as "ab"; the post
            // paths instead end every line with a newline.
            while ((line = br.readLine()) != null) {
                body = body + line;
            }
            result.code = 0;
            result.body = body;
            ReportLogger.get(reqId).setCode(0);
            // The third argument is the same flag that the post paths pass as isEncrpty, fixed to
            // true here. A null authInfo leaves data and extraData unset.
            AuthInfo authInfo = HeaderParser.parseAuthInfo(context, conn, true);
            if (authInfo != null) {
                result.extraData = authInfo.extraData;
                result.data = authInfo.data;
            }
        } catch (SocketTimeoutException e1) {
            // Catch order matters: SocketTimeoutException and UnknownHostException are IOException
            // subclasses, so they must come first to get their own codes 80005 and 80006 instead
            // of 80007.
            CtAuth.warn(TAG, "SocketTimeoutException : " + e1.getMessage(), e1);
            ReportLogger.get(reqId).setDetail("SocketTimeoutException -- " + e1.getMessage()).setCode(80005)
                    .setMessage("Socket超时异常");
        } catch (UnknownHostException e2) {
            CtAuth.warn(TAG, "UnknownHostException : " + e2.getMessage(), e2);
            ReportLogger.get(reqId).setDetail("UnknownHostException -- " + e2.getMessage()).setCode(80006)
                    .setMessage("域名解析异常");
        } catch (IOException e3) {
            CtAuth.warn(TAG, "IOException : " + e3.getMessage(), e3);
            ReportLogger.get(reqId).setDetail("IOException -- " + e3.getMessage()).setCode(80007)
                    .setMessage("IO异常");
        } catch (Throwable e) {
            // Everything else, including runtime exceptions such as a ClassCastException when the
            // URL does not yield an HttpURLConnection, is recorded as 80001.
            CtAuth.warn(TAG, "Throwable : " + e.getMessage(), e);
            ReportLogger.get(reqId).setDetail("Throwable -- " + e.getMessage()).setCode(80001)
                    .setMessage("请求网络异常");
        } finally {
            // Closing br already closes isr and is, so the later closes repeat it. A close failure
            // is printed and swallowed so that disconnect still runs.
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Sends one plain-HTTP hop and either reads the reply or hands a 302 to send for the next hop.
     * redirect counts hops already taken, from labels the stage in error text, and method 0 means
     * GET while any other value means POST. It takes no isHost or isFallBack and never sets
     * needFallback.
     */
    private static HttpResponse sendHttp(Context context, String postUrl, String requestBody, CtSetting ctSetting, Network network, boolean isEncrpty, int redirect, String from, String reqId, int method) {
        HttpResponse result = new HttpResponse();
        HttpURLConnection conn = null;
        InputStream is = null;
        BufferedReader br = null;
        try {
            // Wi-Fi state is read once and decides both the route request below and whether
            // automatic redirects are turned off.
            boolean isWifi = NetworkUtil.isWifi(context);
            int connTimeout = CtSetting.getConnTimeout(ctSetting);
            int readTimeout = CtSetting.getReadTimeout(ctSetting);
            // Only redirected hops on a non-Wi-Fi link below API 21 ask for a mobile route, since
            // Network.openConnection, used further down, needs API 21.
            if (redirect > 0 && !isWifi && Build.VERSION.SDK_INT < 21) {
                // 根据URL:域名，自定义路由到指定运营商网络
                requestRoute(context, postUrl);
            }

            URL url = new URL(postUrl);
            URLConnection urlConnection;

            if (network != null && Build.VERSION.SDK_INT >= 21) {
                urlConnection = network.openConnection(url);
            } else {
                urlConnection = url.openConnection();
            }

            conn = (HttpURLConnection) urlConnection;
            conn.setRequestProperty("accept", "*/*");
            // method 0 gives GET; every other value, including the 1 that post passes, gives POST
            // with output enabled so that a body can be written.
            if (method == 0) {
                conn.setRequestMethod("GET");
            } else {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
            }

            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setUseCaches(false);
            // On mobile data below API 21 the connection's own redirect following is turned off so
            // that a 302 reaches the branch below; in other cases the instance keeps its default
            // setting.
            if (!isWifi) {
                if (Build.VERSION.SDK_INT < 21) {
                    conn.setInstanceFollowRedirects(false);
                }
            }
            conn.addRequestProperty("Accept-Charset", "UTF-8");

            // 分配的业务ID
            conn.addRequestProperty("reqId", reqId);
            // Both identifiers are added on every hop, redirects included, because each hop builds
            // a new connection with fresh headers.
            conn.addRequestProperty("deviceId", DeviceUtil.getDeviceId(context));
            // With a body, getOutputStream starts the request. With a null or empty body, which
            // every redirect hop has, connect is called explicitly.
            if (!TextUtils.isEmpty(requestBody)) {

                // The stream is flushed and closed inside the try, so the whole body is sent
                // before getResponseCode waits for the reply.
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()));
                //处理中文
                out.write(requestBody.getBytes("UTF-8"));
                out.flush();
                out.close();
            } else {
                conn.connect();
            }
            // 302时递归跟随重定向，最多10次
            int rc = conn.getResponseCode();

            // Three outcomes: 200 opens the body stream, 302 recurses or gives up after ten hops,
            // and any other status builds an 80002 error body that names the stage taken from
            // from.
            if (rc == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            } else if (rc == HttpURLConnection.HTTP_MOVED_TEMP) {
                // 302 需要重定向
                if (redirect < 10) {
                    // A missing Location passes null into send, where isHttps throws
                    // NullPointerException; that exception propagates back into this try and is
                    // caught as Throwable with code 80001.
                    String location = conn.getHeaderField("Location");
                    // authInfo is dereferenced directly, so this path needs parseHeaders to return
                    // an object. Here it is used only for logInfo and the next hop's method.
                    AuthInfo authInfo = HeaderParser.parseHeaders(conn);
                    ReportLogger.get(reqId).setLogInfo(authInfo.logInfo);
                    boolean shouldRedi = false;

                    // The header value chooses the next hop's verb: empty or "0" gives 0 (GET),
                    // and any other value, such as "1", gives 1 (POST). The next hop still carries
                    // a null body, so a POST redirect sends no payload.
                    if (!TextUtils.isEmpty(authInfo.method) && !authInfo.method.equals("0")) {
                        shouldRedi = true;
                    }
                    int redirectMethod = shouldRedi ? 1 : 0;

                    CtAuth.info(TAG, " method : " + redirectMethod);
                    // The connection is dropped before recursing, so only one hop holds a socket
                    // at a time. The finally block calls disconnect again on the same object.
                    conn.disconnect();

                    // Each hop adds one to redirect, is labelled "redirect" and clears isHost and
                    // isFallBack, so IP substitution applies only to the first request. Starting
                    // from 0, the hops taken at redirect 0 to 9 are followed; a 302 at redirect 10
                    // builds the error below. send re-checks the prefix, so a hop may switch
                    // between HTTP and HTTPS.
                    return send(context, location, null, ctSetting, network, isEncrpty, redirect + 1, "redirect", reqId, redirectMethod, false, false);
                } else {
                    // Error paths leave result.code untouched and carry the numeric code only
                    // inside the body built by ErrorMessage.
                    result.body = ErrorMessage.build(80001, "请求网络异常-Redirect more than 10 times");
                    ReportLogger.record(reqId, result.body, "Redirect more than 10 times");
                }
            } else {
                //非200且非302,记录错误返回码
                result.body = ErrorMessage.build(80002, "响应码错误-" + from + "-code : " + rc);
                String message = " Http response code :" + rc;
                ReportLogger.record(reqId, result.body, message);
                CtAuth.info(TAG, message);
            }
            //请求数据
            if (is != null) {
                // is is non-null only after a 200, so the give-up and other-status branches skip
                // this block and keep their error bodies.
                StringBuilder bufferString = new StringBuilder();

                br = new BufferedReader(new InputStreamReader(is));

                String line = "";
                while ((line = br.readLine()) != null) {

                    bufferString.append(line);
                    // A newline follows every line, the last one included, so a single-line reply
                    // "ok" becomes "ok\n".
                    bufferString.append("\n");
                }
                result.code = 0;
                result.body = bufferString.toString();

                // Success is recorded with the body and a null message, whereas every failure path
                // passes a message string.
                ReportLogger.record(reqId, result.body, null);

                //解析自定义的header
                AuthInfo authInfo = HeaderParser.parseAuthInfo(context, conn, isEncrpty);
                // Custom headers are parsed only after a successful read, using the caller's
                // isEncrpty, and a null authInfo leaves the result without data or extraData.
                if (authInfo != null) {
                    result.extraData = authInfo.extraData;
                    result.data = authInfo.data;
                    ReportLogger.get(reqId).setLogInfo(authInfo.logInfo);
                }
            }
        } catch (SocketTimeoutException e1) {
            // These catches use doGet's codes but also build an error body that embeds from, so a
            // failure on a later hop reads "...-redirect-..." in the body.
            result.body = ErrorMessage.build(80005, "Socket超时异常-" + from + "-" + e1.getMessage());
            CtAuth.warn(TAG, "SocketTimeoutException-" + from + "-" + e1.getMessage(), e1);

            String message = "SocketTimeoutException ：" + e1.getMessage();
            ReportLogger.record(reqId, result.body, message);
        } catch (UnknownHostException e2) {
            result.body = ErrorMessage.build(80006, "域名解析异常-" + from + "-" + e2.getMessage());
            CtAuth.warn(TAG, "UnknownHostException-" + from + "-" + e2.getMessage(), e2);

            String message = "UnknownHostException ：" + e2.getMessage();
            ReportLogger.record(reqId, result.body, message);
        } catch (IOException e3) {
            result.body = ErrorMessage.build(80007, "IO异常-" + from + "-" + e3.getMessage());
            CtAuth.warn(TAG, "IOException-" + from + "-" + e3.getMessage(), e3);

            String message = "IOException ：" + e3.getMessage();
            ReportLogger.record(reqId, result.body, message);
        } catch (Throwable e) {
            // e.toString() is used here, so the exception class name appears in the body even when
            // getMessage returns null.
            result.body = ErrorMessage.build(80001, "请求网络异常-" + from + "-" + e.toString());
            CtAuth.warn(TAG, "Throwable-" + from + "-" + e.getMessage(), e);
            String message = "Throwable ：" + e.getMessage();
            ReportLogger.record(reqId, result.body, message);
        } finally {
            // Only the reader and input stream are closed here, since the request body stream was
            // closed right after writing; disconnect follows.
            try {
                if (br != null) {
                    br.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Dispatches on the URL prefix for every hop. isHost and isFallBack reach only sendHttps. A
     * null postUrl throws NullPointerException in isHttps before any connection is made.
     */
    private static HttpResponse send(Context context, String postUrl, String requestBody,
                                     CtSetting ctSetting, Network network, boolean isEncrpty, int redirect, String from, String reqId,
                                     int method, boolean isHost, boolean isFallBack) {
        if (isHttps(postUrl)) {
            return sendHttps(context, postUrl, requestBody, ctSetting, network, isEncrpty, redirect, from, reqId, method, isHost, isFallBack);
        } else {
            return sendHttp(context, postUrl, requestBody, ctSetting, network, isEncrpty, redirect, from, reqId, method);

        }
    }

    /**
     * 发送请求，包括处理请求数据和响应数据
     *
     * @param postUrl     请求地址
     * @param requestBody 请求数据
     */
    public static HttpResponse post(Context context, String postUrl, String requestBody, CtSetting ctSetting, Network network,
                                    boolean isEncrpty, int redirect, String from, String reqId, boolean isHost, boolean isFallBack) {
        // The first hop is always POST (method 1); later hops take their verb from the 302
        // headers. redirect is the starting hop count: with 0 the full ten redirects are allowed,
        // and with 10 the first 302 already fails.
        return send(context, postUrl, requestBody, ctSetting, network, isEncrpty, redirect, from, reqId, 1, isHost, isFallBack);
    }



    /**
     * 根据URL的域名，通过反射调用ConnectivityManager的requestRouteToHost()，让该域名走移动网络
     */
    public static void requestRoute(Context context, String reqUrl) {
        // A null or empty URL returns at once without touching ConnectivityManager.
        if (TextUtils.isEmpty(reqUrl))
            return;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The route is requested only when the high-priority mobile network is already
            // CONNECTED. A null NetworkInfo throws into the catch below.
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
            // compareTo returns 0 only for the same enum constant, so this test is true just for
            // CONNECTED.
            if (mobNetInfo.getState().compareTo(NetworkInfo.State.CONNECTED) == 0) {
                String host = HostUtil.getHost(reqUrl);
                // hostToAddress gives the int address form that requestRouteToHost takes.
                int address = HostUtil.hostToAddress(host);
                Class<?> cmCalss = Class.forName("android.net.ConnectivityManager");
                // The method is looked up by reflection, so a platform without it raises
                // NoSuchMethodException, which the catch below handles.
                Method method = cmCalss.getMethod("requestRouteToHost", int.class, int.class);
                boolean isSuccess = (Boolean) method.invoke(connectivityManager, ConnectivityManager.TYPE_MOBILE_HIPRI, address);
            }
        } catch (Throwable ignore) {
            // Every failure, from the system service to reflection, is logged and swallowed, and
            // the request then proceeds on the ordinary route.
            CtAuth.warn(TAG, "http doPost > requestUrlToRoute error", ignore);
        }
    }

    /**
     * Used only after the URL host has been replaced by an IP. Hostname verification and the TLS
     * SNI name are both tied to the original host passed in. The verifier checks the session's
     * certificate against host and disregards the hostname argument, which would be the IP.
     */
    private static void setupSsl(HttpsURLConnection conn, final String host) {
        conn.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // 返回true代表验证通过

                return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
            }
        });
        // Only the layered overload, which wraps an existing connected socket, builds an
        // SSLSocket. The other overloads return null, and both cipher-suite lists are empty.
        conn.setSSLSocketFactory(new SSLSocketFactory() {

            @Override
            public String[] getDefaultCipherSuites() {
                return new String[0];
            }

            @Override
            public String[] getSupportedCipherSuites() {
                return new String[0];
            }

            @Override
            public Socket createSocket(String host, int port) {
                return null;
            }

            @Override
            public Socket createSocket(InetAddress host, int port) {
                return null;
            }

            @Override
            public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
                return null;
            }

            @Override
            public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
                return null;
            }

            @Override
            public Socket createSocket(Socket s, String hostname, int port, boolean autoClose) {
                Socket result = null;
                try {
                    // getDefault(0) gives a factory with no handshake timeout. The socket is
                    // layered on s using the captured original host rather than the hostname
                    // parameter.
                    SSLCertificateSocketFactory factory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
                    SSLSocket ssl = (SSLSocket) factory.createSocket(s, host, port, autoClose);
                    result = ssl;

                    // Every protocol the socket supports is enabled, not only its default set.
                    ssl.setEnabledProtocols(ssl.getSupportedProtocols());
                    // setHostname enables SNI with the original domain while the TCP connection
                    // goes to the IP, so the server can choose the certificate for that domain.
                    factory.setHostname(ssl, host);

                } catch (Throwable e) {
                    // On any failure the trace is printed and the null result goes back to the
                    // connection.
                    e.printStackTrace();
                }
                return result;

            }
        });
    }

    private static boolean isHttps(String postUrl) {
        return postUrl.startsWith("https");
    }

    /**
     * Follows the same flow as sendHttp. When isHost is set, it may send the request to a resolved
     * IP. Any failure of such an attempt sets needFallback unless the call is already a fallback.
     */
    private static HttpResponse sendHttps(Context context, String postUrl, String requestBody, CtSetting ctSetting, Network network, boolean isEncrpty, int redirect, String from, String reqId, int method, boolean isHost, boolean isFallBack) {
        HttpResponse result = new HttpResponse();
        HttpsURLConnection conn = null;
        InputStream is = null;
        BufferedReader reader = null;
        // Records whether the URL was actually rewritten. The Host header, the custom TLS setup
        // and the fallback flag all depend on it.
        boolean isHostTmp = false;

        try {
            boolean isWifi = NetworkUtil.isWifi(context);

            int connTimeout = CtSetting.getConnTimeout(ctSetting);
            int readTimeout = CtSetting.getReadTimeout(ctSetting);
            // 可用时用解析到的IP替换域名
            String ip = HostResolver.getIp();
            if (isHost && ip != null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    postUrl = postUrl.replace(NetworkUtil.getHost(), ip);
                    isHostTmp = true;
                }
            }
            // Same mobile-route rule as sendHttp: redirected hops only, non-Wi-Fi only, and below
            // API 21 only.
            if (redirect > 0 && !isWifi) {
                if (Build.VERSION.SDK_INT < 21) {
                    // 根据URL:域名，自定义路由到指定运营商网络
                    requestRoute(context, postUrl);
                }
            }

            URL url = new URL(postUrl);
            URLConnection urlConnection;

            if (network != null && Build.VERSION.SDK_INT >= 21) {
                urlConnection = network.openConnection(url);
            } else {
                urlConnection = url.openConnection();
            }

            conn = (HttpsURLConnection) urlConnection;
            conn.setRequestProperty("accept", "*/*");

            // With an IP in the URL, the Host header carries the original domain. setupSsl must
            // run here, before output or connect starts the connection, because the verifier and
            // socket factory are fixed once connecting begins.
            if (isHostTmp) {
                conn.addRequestProperty("Host", NetworkUtil.getHost());
                setupSsl(conn, NetworkUtil.getHost());
            }
            if (method == 0) {
                conn.setRequestMethod("GET");
            } else {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
            }
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setUseCaches(false);

            if (!isWifi) {
                if (Build.VERSION.SDK_INT < 21) {
                    conn.setInstanceFollowRedirects(false);
                }
            }

            conn.addRequestProperty("Accept-Charset", "UTF-8");

            conn.addRequestProperty("reqId", reqId);
            conn.addRequestProperty("deviceId", DeviceUtil.getDeviceId(context));
            if (!TextUtils.isEmpty(requestBody)) {
                //调用流对象的写方法
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()));

                out.write(requestBody.getBytes("UTF-8"));

                out.flush();
                out.close();
            } else {
                conn.connect();
            }
            // 302时递归跟随重定向，最多10次
            int rc = conn.getResponseCode();

            if (rc == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            } else if (rc == HttpURLConnection.HTTP_MOVED_TEMP) {
                // 302 需要重定向
                if (redirect < 10) {
                    String location = conn.getHeaderField("Location");

                    AuthInfo authInfo = HeaderParser.parseHeaders(conn);
                    ReportLogger.get(reqId).setLogInfo(authInfo.logInfo);

                    boolean shouldRedi = false;

                    if (!TextUtils.isEmpty(authInfo.method) && !authInfo.method.equals("0")) {
                        shouldRedi = true;
                    }
                    int redirectMethod = shouldRedi ? 1 : 0;

                    CtAuth.info(TAG, "method : " + redirectMethod);
                    // Redirect hops pass isHost false, so the Location host is used exactly as
                    // given, and isFallBack false.
                    return send(context, location, null, ctSetting, network, isEncrpty, redirect + 1, "redirect", reqId, redirectMethod, false, false);
                } else {
                    result.body = ErrorMessage.build(80001, "请求网络异常-Redirect more than 10 times");
                    ReportLogger.record(reqId, result.body, "Redirect more than 10 times");
                }
            } else {
                //非200且非302,记录错误返回码
                result.body = ErrorMessage.build(80002, "响应码错误-" + from + "-code : " + rc);
                String message = "response code ：" + rc;
                ReportLogger.record(reqId, result.body, message);
                CtAuth.info(TAG, message);
            }
            //请求数据
            if (is != null) {
                StringBuilder buffer = new StringBuilder();
                reader = new BufferedReader(
                        new InputStreamReader(is));

                String line;

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }
                result.code = 0;
                result.body = buffer.toString();

                ReportLogger.record(reqId, result.body, null);

                AuthInfo authInfo = HeaderParser.parseAuthInfo(context, conn, isEncrpty);
                if (authInfo != null) {
                    result.extraData = authInfo.extraData;
                    result.data = authInfo.data;
                    ReportLogger.get(reqId).setLogInfo(authInfo.logInfo);
                }
            }
        } catch (SocketTimeoutException e1) {
            // Set only when this attempt used the IP rewrite and is not itself a fallback. A call
            // made with isFallBack true never sets it. The same test repeats in each catch below.
            if (!isFallBack && isHostTmp) result.needFallback = true;
            result.body = ErrorMessage.build(80005, "Socket超时异常-" + from + "-" + e1.getMessage());

            String message = "SocketTimeoutException : " + e1.getMessage();

            ReportLogger.record(reqId, result.body, message);
            CtAuth.warn(TAG, "SocketTimeoutException-" + from + "-" + e1.getMessage(), e1);
        } catch (UnknownHostException e2) {
            if (!isFallBack && isHostTmp) result.needFallback = true;

            result.body = ErrorMessage.build(80006, "域名解析异常-" + from + "-" + e2.getMessage());
            String message = "UnknownHostException : " + e2.getMessage();
            ReportLogger.record(reqId, result.body, message);

            CtAuth.warn(TAG, "UnknownHostException-" + from + "-" + e2.getMessage(), e2);
        } catch (IOException e3) {
            if (!isFallBack && isHostTmp) result.needFallback = true;
            result.body = ErrorMessage.build(80007, "IO异常-" + from + "-" + e3.getMessage());
            String message = "IOException : " + e3.getMessage();
            ReportLogger.record(reqId, result.body, message);
            CtAuth.warn(TAG, "IOException-" + from + "-" + e3.getMessage(), e3);
        } catch (Throwable e) {
            if (!isFallBack && isHostTmp) result.needFallback = true;
            result.body = ErrorMessage.build(80001, "请求网络异常-" + from + "-" + e.toString());
            String message = "Throwable : " + e.getMessage();
            ReportLogger.record(reqId, result.body, message);

            CtAuth.warn(TAG, "Throwable-" + from + "-" + e.getMessage(), e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
