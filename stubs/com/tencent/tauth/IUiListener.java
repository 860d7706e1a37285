/*
 * Stand-in for IUiListener of the Tencent QQ SDK (com.tencent.tauth), which no package registry
 * serves. Written for this project from its callers (ShareQQ).
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
