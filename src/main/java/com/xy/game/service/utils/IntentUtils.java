/*
 * Starts pages and passes arguments to them. Each named argument goes into the Intent with the
 * extra type matching its runtime type, so the target page must read it with the matching getter.
 * Arguments come as one to three name/value pairs and a ParamUtils list, and all of them pass
 * through the same putExtra dispatch. The plain start path adds a new-task flag when the caller is
 * not an Activity. The result variants and the camera helper always need an Activity. The camera
 * helper also builds a FileProvider URI for the photo file and returns it to the caller.
 */
package com.xy.game.service.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.xy.game.BuildConfig;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 页面跳转：参数按值的类型放入 Intent（String、int、boolean、long、double、float、Parcelable、Serializable），
 * 目标页面用对应的 getXxxExtra 取回
 */
public class IntentUtils {

    /** 与 AndroidManifest 中 FileProvider 的 authorities 一致 */
    private static final String FILE_PROVIDER = BuildConfig.APPLICATION_ID + ".fileprovider";

    /**
     * Starts the page with no extras.
     */
    public static void startAty(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * Every pair in the list becomes one extra; a null list adds nothing.
     */
    public static void startAty(Context context, Class<?> cls, List<ParamUtils.NameValue> params) {
        Intent intent = new Intent(context, cls);
        putExtras(intent, params);
        start(context, intent);
    }

    /**
     * Starts the page with one extra typed by the runtime class of value.
     */
    public static void startAty(Context context, Class<?> cls, String name, Object value) {
        Intent intent = new Intent(context, cls);
        putExtra(intent, name, value);
        start(context, intent);
    }

    /**
     * The single pair is put before the list, so a list entry with the same name overwrites it.
     */
    public static void startAty(Context context, Class<?> cls, String name, Object value,
                                List<ParamUtils.NameValue> params) {
        Intent intent = new Intent(context, cls);
        putExtra(intent, name, value);
        putExtras(intent, params);
        start(context, intent);
    }

    /**
     * Later pairs overwrite earlier ones when the names are equal.
     */
    public static void startAty(Context context, Class<?> cls, String name1, Object value1,
                                String name2, Object value2) {
        Intent intent = new Intent(context, cls);
        putExtra(intent, name1, value1);
        putExtra(intent, name2, value2);
        start(context, intent);
    }

    /**
     * Three pairs, written in order, so the last one wins on a name clash.
     */
    public static void startAty(Context context, Class<?> cls, String name1, Object value1,
                                String name2, Object value2, String name3, Object value3) {
        Intent intent = new Intent(context, cls);
        putExtra(intent, name1, value1);
        putExtra(intent, name2, value2);
        putExtra(intent, name3, value3);
        start(context, intent);
    }

    /**
     * Uses the Activity directly, so no new-task flag is added and the result comes back to that
     * Activity's onActivityResult.
     */
    public static void startAtyForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startAtyForResult(Activity activity, Class<?> cls, List<ParamUtils.NameValue> params,
                                         int requestCode) {
        Intent intent = new Intent(activity, cls);
        putExtras(intent, params);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Extras follow the same type dispatch as startAty.
     */
    public static void startAtyForResult(Activity activity, Class<?> cls, String name, Object value,
                                         int requestCode) {
        Intent intent = new Intent(activity, cls);
        putExtra(intent, name, value);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机拍照，照片保存到缓存目录，返回照片的 Uri（onActivityResult 中读取）
     */
    public static Uri startCamera(Activity activity, int requestCode) {
        // The name is the current millisecond timestamp plus ".jpg", so two calls in the same
        // millisecond reuse one file.
        return startCamera(activity, requestCode, System.currentTimeMillis() + ".jpg");
    }

    public static Uri startCamera(Activity activity, int requestCode, String fileName) {
        // External cache may be unavailable (getExternalCacheDir returns null), so the internal
        // cache dir is used as a fallback.
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        File file = new File(dir, fileName);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority, so the provider's path config must cover both cache
        // locations.
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the photo into this app's content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        // The photo is written to this URI. The caller keeps it and reads the image from it in
        // onActivityResult, instead of reading it from the result Intent.
        return uri;
    }

    /**
     * 打开系统网络设置
     */
    public static void startSettingIntent(Context context) {
        // Goes through start(), so a non-Activity context gets the new-task flag.
        start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    private static void start(Context context, Intent intent) {
        // Starting an Activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // Android throw, so the flag is added for application or service contexts.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void putExtras(Intent intent, List<ParamUtils.NameValue> params) {
        if (params == null) {
            return;
        }
        for (ParamUtils.NameValue param : params) {
            // Each entry is put in list order, so a later entry with a repeated name overwrites an
            // earlier one.
            putExtra(intent, param.name, param.value);
        }
    }

    /**
     * Picks the Intent.putExtra overload by runtime type, and the reader must use the matching
     * getter: Integer 5 must be read with getIntExtra, and Long 5L with getLongExtra. A null value
     * is stored as a null String extra. Parcelable is checked before Serializable, so an object
     * that implements both travels as Parcelable. Any other type is sent as its toString() text.
     */
    private static void putExtra(Intent intent, String name, Object value) {
        if (value == null || value instanceof String) {
            intent.putExtra(name, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(name, (int) (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(name, (boolean) (Boolean) value);
        } else if (value instanceof Long) {
            intent.putExtra(name, (long) (Long) value);
        } else if (value instanceof Double) {
            intent.putExtra(name, (double) (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(name, (float) (Float) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(name, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(name, (Serializable) value);
        } else {
            intent.putExtra(name, value.toString());
        }
    }
}
