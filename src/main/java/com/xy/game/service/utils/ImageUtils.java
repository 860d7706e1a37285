/*
 * Loads images into ImageViews through Glide and converts or scales bitmaps. The ImageView loaders
 * share one private builder that picks Glide's typed overload for the source. Each one then adds
 * center crop, rounded corners or nothing before binding to the view. GIFs and the JPEG and
 * scaling helpers work on their own without that builder.
 */
package com.xy.game.service.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.ByteArrayOutputStream;

/**
 * 图片加载（Glide）与位图处理
 */
public class ImageUtils {

    /**
     * 加载图片：网址、本地路径、Bitmap、资源 id 等
     */
    public static void setNormalImage(Object src, ImageView imageView) {
        load(src).into(imageView);
    }

    /**
     * 加载图片并居中裁剪
     */
    public static void setNormalImageForCenterCrop(Object src, ImageView imageView) {
        load(src).centerCrop().into(imageView);
    }

    /**
     * 加载圆角图片，radius 单位 dp
     */
    public static void setCornerImage(String url, ImageView imageView, int radius) {
        // The radius is turned from dp to pixels, and CenterCrop runs before RoundedCorners so the
        // corners are cut on the cropped image.
        load(url).transform(new CenterCrop(), new RoundedCorners(UiUtils.dip2px(radius))).into(imageView);
    }

    /**
     * 加载 gif；路径为空时播放布局中设置的本地动图
     */
    public static void setGifImageLocal(String path, ImageView imageView) {
        // An empty or null path loads nothing and only starts the drawable already in the view, if
        // it is animatable.
        if (StringUtils.isEmpty(path)) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            return;
        }
        Glide.with(UiUtils.getContext()).asGif().load(path).into(imageView);
    }

    /**
     * 位图转字节（JPEG）
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the maximum JPEG quality. JPEG has no alpha channel, so transparent
        // pixels do not survive this conversion.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 按宽度等比缩放位图
     */
    public static Bitmap scaleBitmapTo(Bitmap bitmap, int width) {
        // Height follows the aspect ratio, rounded: a 400x300 bitmap scaled to width 200 gets
        // height round(300*200/400) = 150.
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Bitmaps and Integer resource ids go to their typed overloads. Anything else, such as a URL
     * string, a file path or a File, goes through load(Object) for Glide to resolve.
     */
    private static RequestBuilder<Drawable> load(Object src) {
        RequestManager manager = Glide.with(UiUtils.getContext());
        if (src instanceof Bitmap) {
            return manager.load((Bitmap) src);
        }
        if (src instanceof Integer) {
            return manager.load((Integer) src);
        }
        return manager.load(src);
    }
}
