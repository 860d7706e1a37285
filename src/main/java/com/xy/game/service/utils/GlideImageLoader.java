/*
 * Lets the Qiyu customer-service SDK load images through Glide. A blocking method reads bitmaps
 * from Glide's caches only, and an asynchronous method downloads them and reports to the SDK
 * listener. Both turn a non-positive requested size into Glide's original-size marker.
 */
package com.xy.game.service.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服的图片加载，用 Glide 实现
 */
public class GlideImageLoader implements UnicornImageLoader {

    private Context mContext;

    public GlideImageLoader(Context context) {
        // Keeps the application context, so Glide ties requests to the application lifecycle
        // rather than to a page that might be destroyed while a load is running.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 只从缓存中取，取不到返回 null（不能在主线程调用）
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            // submit().get() blocks until the bitmap is ready. With onlyRetrieveFromCache nothing
            // is fetched from the network, so a cache miss fails the request, and that failure
            // becomes null through the catch.
            return Glide.with(mContext).asBitmap().load(uri).onlyRetrieveFromCache(true)
                    .submit(size(width), size(height)).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // The CustomTarget gets its size from size(), so a width of 0 loads at the image's
        // original width.
        Glide.with(mContext).asBitmap().load(uri).into(new CustomTarget<Bitmap>(size(width), size(height)) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (listener != null) {
                    // Glide hands over no cause here, so the listener gets a generic exception.
                    listener.onLoadFailed(new Exception("image load failed"));
                }
            }

            // The bitmap has already been given to the listener, so this target holds no view or
            // reference that needs clearing.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * Non-positive values mean "no size given", e.g. size(0) returns Target.SIZE_ORIGINAL while
     * size(200) returns 200.
     */
    private static int size(int value) {
        return value > 0 ? value : Target.SIZE_ORIGINAL;
    }
}
