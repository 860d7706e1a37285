/*
 * Gives old method names for the bitmap-to-bytes and scale-by-width helpers, passing each call on
 * to ImageUtils.
 */
package com.xy.game.service.utils;

import android.graphics.Bitmap;

/**
 * 位图处理，实现在 ImageUtils
 */
public class ImageUtil {

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        return ImageUtils.bitmapToBytes(bitmap);
    }

    public static Bitmap scaleBitmapTo(Bitmap bitmap, int width) {
        return ImageUtils.scaleBitmapTo(bitmap, width);
    }
}
