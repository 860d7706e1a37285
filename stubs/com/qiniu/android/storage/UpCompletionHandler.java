/*
 * Stand-in for UpCompletionHandler of the Qiniu Android SDK (com.qiniu.android.storage), which no
 * package registry serves. Written for this project from its callers (UpdateMultipleMultipleImp).
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    /** Called on the main thread; response is the server's JSON answer, or null. */
    void complete(String key, ResponseInfo info, JSONObject response);
}
