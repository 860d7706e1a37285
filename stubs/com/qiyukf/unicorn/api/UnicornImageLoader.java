/*
 * Stand-in for UnicornImageLoader of the Qiyu customer-service SDK (com.qiyukf.unicorn.api), which no
 * package registry serves. Written for this project: the image loader given to Unicorn.init, which
 * the project's GlideImageLoader implements.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    /** The image if it can be had at once (e.g. from a cache), else null. */
    Bitmap loadImageSync(String uri, int width, int height);

    /** Loads the image and reports it, or the failure, to the listener. */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
