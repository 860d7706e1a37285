/*
 * Stand-in for ImageLoaderListener of the Qiyu customer-service SDK (com.qiyukf.unicorn.api), which
 * no package registry serves. Written for this project: the callback of
 * UnicornImageLoader.loadImage, which the project's GlideImageLoader implements.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
