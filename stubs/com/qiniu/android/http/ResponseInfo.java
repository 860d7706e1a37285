/*
 * Stand-in for ResponseInfo of the Qiniu Android SDK (com.qiniu.android.http), which no package
 * registry serves. Written for this project from its callers: the outcome of one upload, the HTTP
 * status (-1 when no answer came) and the error text, if any.
 */
package com.qiniu.android.http;

public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
