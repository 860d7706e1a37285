/*
 * Sends an optional JSON body by POST and returns the reply as text, turning failures into
 * descriptive strings instead of exceptions. post parses the URL with toUrl, opens an HTTPS or
 * plain HTTP connection by protocol, writes the body, and reads the reply with readStream only
 * when the status is 200.
 */
package com.geetest.onelogin.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpClient {
    /**
     * Copies the stream in 1024-byte chunks and decodes the bytes with the platform default
     * charset. On an IOException it still returns whatever was read before the failure.
     */
    public static String readStream(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(outputStream.toByteArray());
    }

    /**
     * Returns null when the string cannot form a URL, logging the cause. In post that null makes
     * getProtocol throw, and the outer catch turns it into a generic error string.
     */
    public static URL toUrl(String url) {
        URL requestUrl = null;
        try {
            requestUrl = new URL(url);
        } catch (Exception e) {
            Logger.error("获取请求:" + url + " 失败:" + e.toString());
        }
        return requestUrl;
    }

    /**
     * timeout sets both the connect and the read limit, in milliseconds as HttpURLConnection
     * expects. Callers get the response body, or a string starting with url: that carries the
     * status code or the exception text.
     */
    public static String post(String url, JSONObject json, int timeout) {
        URL requestUrl = toUrl(url);
        try {
            // The protocol check ignores case. Anything else, such as http, takes the second
            // branch, which repeats the same steps on a plain HttpURLConnection.
            if ("https".equals(requestUrl.getProtocol().toLowerCase())) {
                HttpsURLConnection connection = null;
                try {
                    connection = (HttpsURLConnection) requestUrl.openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);
                    // The link is opened first, and getOutputStream then carries the body; with a
                    // null json no body is sent.
                    connection.connect();
                    if (json != null) {
                        OutputStream outputStream = connection.getOutputStream();
                        // Encodes the JSON text with the platform default charset.
                        outputStream.write(json.toString().getBytes());
                        outputStream.flush();
                        outputStream.close();
                    }
                    int responseCode = connection.getResponseCode();
                    // Only 200 counts as success. A 204 or 500 returns, for example, url:<url>,
                    // responseCode:500 without reading the body.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        return readStream(connection.getInputStream());
                    } else {
                        return "url:" + url + ", responseCode:" + responseCode;
                    }

                } catch (Exception e) {
                    return "url:" + url + ", error:" + e.toString();
                } finally {
                    // disconnect runs on every path, including the returns above, and any
                    // exception it throws is ignored.
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);
                    connection.connect();
                    if (json != null) {
                        OutputStream outputStream = connection.getOutputStream();
                        outputStream.write(json.toString().getBytes());
                        outputStream.flush();
                        outputStream.close();
                    }
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        return readStream(connection.getInputStream());
                    } else {
                        return "url:" + url + ", responseCode:" + responseCode;
                    }

                } catch (Exception e) {
                    return "url:" + url + ", error:" + e.toString();
                } finally {
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            return "请求错误" + ", error:" + e.toString();
        }
    }
}
