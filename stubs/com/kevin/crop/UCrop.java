/*
 * Stand-in for UCrop of the kevin crop library (com.kevin.crop), which no package registry serves.
 * Written for this project from its callers (UsercenterActivity.startCropActivity): a builder that
 * starts the given target activity for a result, with the source and destination URIs, the aspect
 * ratio and the maximum result size in the extras named by the constants below.
 */
package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    public static final String EXTRA_INPUT_URI = "com.kevin.crop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.kevin.crop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.kevin.crop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.kevin.crop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.kevin.crop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.kevin.crop.MaxSizeY";

    private final Uri mSource;
    private final Uri mDestination;
    private float mAspectRatioX;
    private float mAspectRatioY;
    private int mMaxSizeX;
    private int mMaxSizeY;
    private Class<? extends Activity> mTargetActivity;

    private UCrop(Uri source, Uri destination) {
        mSource = source;
        mDestination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mAspectRatioX = x;
        mAspectRatioY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        mMaxSizeX = width;
        mMaxSizeY = height;
        return this;
    }

    public UCrop withTargetActivity(Class<? extends Activity> targetActivity) {
        mTargetActivity = targetActivity;
        return this;
    }

    /** Starts the target activity for a result with requestCode. */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, mTargetActivity);
        intent.putExtra(EXTRA_INPUT_URI, mSource);
        intent.putExtra(EXTRA_OUTPUT_URI, mDestination);
        intent.putExtra(EXTRA_ASPECT_RATIO_X, mAspectRatioX);
        intent.putExtra(EXTRA_ASPECT_RATIO_Y, mAspectRatioY);
        intent.putExtra(EXTRA_MAX_SIZE_X, mMaxSizeX);
        intent.putExtra(EXTRA_MAX_SIZE_Y, mMaxSizeY);
        activity.startActivityForResult(intent, requestCode);
    }
}
