/*
 * Serves as the crop screen started with UCrop extras. initComponent reads the input and output
 * URIs, the aspect ratio and the maximum size, then decodes the picture, crops it, writes it to
 * the output file and shows it. asyncRetrive uploads the cropped bitmap through PicUpdateUtils,
 * and the listener callback onProgress sends the returned key to savePortraitInfo.
 * refreshSavePortraitInfo takes that reply and, on success, stores the portrait and returns the
 * output URI with RESULT_OK. mCropBitmap carries the image between these steps and stays null when
 * cropping fails, so nothing is then uploaded.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.kevin.crop.UCrop;
import com.xy.game.R;
import com.xy.game.service.bean.QiNiuBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.util.recharge_update.PicUpdateUtils;
import com.xy.game.util.recharge_update.imp.UpdateMultipleMultipleImp;
import com.xy.game.util.recharge_update.listener.UpdateMultipleProgressListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 头像裁剪(UCrop的目标界面)
 * 按传入的宽高比从图片中间裁剪，缩小到最大尺寸以内，写入输出文件，
 * 再上传到七牛(getUploadToken)并保存为用户头像(savePortraitInfo)，成功后返回RESULT_OK
 */
public class CropActivity extends BaseActivity implements UpdateMultipleProgressListener {

    private ImageView mCropImage;
    /**
     * Output file location from the caller; saveBitmap writes it and the result intent returns it.
     */
    private Uri mOutputUri;
    /**
     * Null until cropping succeeds; asyncRetrive skips the upload while it is null.
     */
    private Bitmap mCropBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_crop, true);
    }

    @Override
    protected void findWidgets() {
        mCropImage = findView(R.id.crop_image);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        mOutputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // 0 is the default for any missing extra and means no aspect or size limit in decodeBitmap
        // and crop.
        float aspectX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float aspectY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        try {
            Bitmap source = decodeBitmap(inputUri, maxWidth, maxHeight);
            mCropBitmap = crop(source, aspectX, aspectY, maxWidth, maxHeight);
            saveBitmap(mCropBitmap, mOutputUri);
            mCropImage.setImageBitmap(mCropBitmap);
        } catch (IOException e) {
            // Any read or write error closes the screen after the toast without setting a result,
            // so the caller gets RESULT_CANCELED.
            ToastUtils.custom("图片裁剪失败");
            finish();
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        if (mCropBitmap == null) {
            return;
        }
        // 上传：先取七牛token再上传，完成后回调onProgress(序号, 图片, 七牛的key)
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(mCropBitmap);
        PicUpdateUtils picUpdateUtils = new PicUpdateUtils();
        picUpdateUtils.setUpdateMultipleProgressListener(this);
        picUpdateUtils.createUpdateImp(UpdateMultipleMultipleImp.class, bitmaps, this, null);
    }

    /**
     * 读取图片；很大的图片按2的倍数缩小读取，但不小于需要的尺寸
     */
    private Bitmap decodeBitmap(Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; the stream is then reopened because it cannot
        // be reused for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sampleSize = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            // Doubles the sample size while the next halving still leaves both sides at least the
            // maximum. For 4000x3000 with a 500x500 maximum it goes 1, 2, 4 and stops because
            // 3000/8 = 375 < 500, decoding at about 1000x750.
            while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it cannot decode; the IOException makes
            // initComponent's handler close the screen.
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * 从中间裁出aspectX:aspectY的区域，再等比缩小到maxWidth*maxHeight以内
     */
    private Bitmap crop(Bitmap source, float aspectX, float aspectY, int maxWidth, int maxHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // Trims whichever side is too long for the ratio: 1000x750 at 1:1 keeps height 750 and
            // sets width to 750.
            if (width * aspectY > height * aspectX) {
                width = Math.round(height * aspectX / aspectY);
            } else {
                height = Math.round(width * aspectY / aspectX);
            }
        }
        // Centers the crop; in the example above the left offset is (1000 - 750) / 2 = 125 and the
        // top offset is 0.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
            // One factor for both sides keeps the ratio: 750x750 into a 500x500 maximum scales by
            // about 0.667 to 500x500.
            float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
            // Math.max(1, ...) keeps each side at least 1 pixel, since a zero size is rejected.
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }

    /**
     * 输出位置是文件(UCrop.of的destination为Uri.fromFile)
     */
    private void saveBitmap(Bitmap bitmap, Uri uri) throws IOException {
        // uri.getPath works only for a file URI; the bitmap is written there as JPEG at quality
        // 90.
        OutputStream out = new FileOutputStream(uri.getPath());
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /**
     * 上传成功，taskResult为头像在七牛的key，保存为用户头像
     */
    @Override
    public void onProgress(int completedProgress, Object currentTaskProgress, String taskResult) {
        // taskResult is the key returned by the upload; refreshSavePortraitInfo handles the reply.
        ProxyUtils.getHttpProxy().savePortraitInfo(this, "api/member/portrait/savePortraitInfo", SessionUtils.getSession(), taskResult);
    }

    /**
     * 上传失败(已提示"上传失败")
     */
    @Override
    public void onFailure() {
        finish();
    }

    @Override
    public void onComplete(Object... data) {

    }

    private void refreshSavePortraitInfo(QiNiuBean bean) {
        // Code "1" means saved; the toast below shows the server message in both cases, and on
        // failure the screen stays open.
        if ("1".equals(bean.getCode())) {
            SessionUtils.putUserPortrait(bean.getData().getPortrait());
            Intent result = new Intent();
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, mOutputUri);
            setResult(RESULT_OK, result);
            finish();
        }
        ToastUtils.custom(bean.getMsg());
    }
}
