/*
 * Stand-in for UploadManager of the Qiniu Android SDK (com.qiniu.android.storage), which no package
 * registry serves. Written for this project from its callers (UpdateMultipleMultipleImp): put()
 * sends the bytes with the key and the upload token on a background thread, as one
 * multipart/form-data POST (fields "token", "key" and "file"; key and token are also in the query
 * string) to <api.baseURL>qiniu/upload, the platform server stand-in's upload path, which stores
 * them under the key. The base comes from the Java system property api.baseURL; without it the
 * upload fails. The handler is then called on the main thread with the HTTP status, or the error.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class UploadManager {

    static final String UPLOAD_PATH = "qiniu/upload";

    private final Configuration mConfig;

    public UploadManager(Configuration config) {
        mConfig = config == null ? new Configuration.Builder().build() : config;
    }

    /**
     * The options argument is never read here, unlike the Qiniu SDK, where UploadOptions carries
     * extra parameters, a MIME type, a progress handler and a cancellation signal.
     */
    public void put(final byte[] data, final String key, final String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        // No argument is checked before the thread starts. The Qiniu SDK hands null data or an
        // empty token to the handler as an invalid-argument ResponseInfo. Here, null data makes
        // writePart throw a NullPointerException on the upload thread, and the handler is not
        // called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                String base = System.getProperty("api.baseURL");
                if (base == null || base.isEmpty()) {
                    info = new ResponseInfo(-1, "no upload host: api.baseURL is not set");
                } else {
                    try {
                        String url = (base.endsWith("/") ? base : base + "/") + UPLOAD_PATH
                                + "?key=" + encode(key) + "&token=" + encode(token);
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        try {
                            int status = post(conn, data, key, token);
                            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                            String body = in == null ? "" : readAll(in);
                            try {
                                response = new JSONObject(body);
                            } catch (Exception notJson) {
                                response = null;
                            }
                            info = new ResponseInfo(status, status == 200 ? null : "HTTP " + status + " " + body);
                        } finally {
                            conn.disconnect();
                        }
                    } catch (IOException e) {
                        info = new ResponseInfo(-1, String.valueOf(e));
                    }
                }
                final ResponseInfo result = info;
                final JSONObject json = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, result, json);
                    }
                });
            }
        }, "qiniu-upload").start();
    }

    private int post(HttpURLConnection conn, byte[] data, String key, String token) throws IOException {
        String boundary = "----upload" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writePart(body, boundary, "token", null, (token == null ? "" : token).getBytes(StandardCharsets.UTF_8));
        if (key != null) {
            writePart(body, boundary, "key", null, key.getBytes(StandardCharsets.UTF_8));
        }
        writePart(body, boundary, "file", key == null ? "file" : key, data);
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));

        conn.setConnectTimeout(mConfig.connectTimeout * 1000);
        conn.setReadTimeout(mConfig.responseTimeout * 1000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(body.size());
        OutputStream out = conn.getOutputStream();
        try {
            body.writeTo(out);
        } finally {
            out.close();
        }
        return conn.getResponseCode();
    }

    private static void writePart(ByteArrayOutputStream body, String boundary, String name,
                                  String fileName, byte[] value) throws IOException {
        StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (fileName != null) {
            head.append("; filename=\"").append(fileName).append("\"\r\n")
                    .append("Content-Type: application/octet-stream");
        }
        head.append("\r\n\r\n");
        body.write(head.toString().getBytes(StandardCharsets.UTF_8));
        body.write(value);
        body.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
