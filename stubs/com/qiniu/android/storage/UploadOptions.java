/*
 * Stand-in for UploadOptions of the Qiniu Android SDK (com.qiniu.android.storage), which no package
 * registry serves. Written for this project from its callers, which only pass null: the type alone.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
