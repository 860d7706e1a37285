/*
 * Shows one cell in a grid of picked images, where a null last entry in mDatas acts as the
 * add-image placeholder. initData shows the bitmap with a delete icon, or the upload placeholder
 * without one. Tapping a filled cell opens a viewer over the real images. Tapping the placeholder
 * opens a bottom panel whose options launch the image picker or the camera. Deletion and camera
 * capture are reported through the shared listener with this cell's position, and the owner
 * changes the list.
 */
package com.xy.game.ui.holder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xy.game.R;
import com.xy.game.common.image_pick.NewImagePickActivity;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.CommonBaseHolder;
import com.xy.game.ui.widget.BottomPopView;
import com.xy.game.ui.widget.GameImageDialog;

public class RechargePicHolder extends CommonBaseHolder<Bitmap> implements View.OnClickListener {


    /**
     * Built once per holder in the constructor; its three options all go to this holder's onClick.
     */
    private BottomPopView mUploadPicBv;
    private ImageView game_image;
    private ImageView delete_1;

    public RechargePicHolder(Context mContext, View convertView) {
        super(mContext, convertView);
        mUploadPicBv = new BottomPopView(mContext, R.layout.panel_choice_upload_pic_bottom_view);
        mUploadPicBv.getView().findViewById(R.id.tv_choice_pic).setOnClickListener(this);
        mUploadPicBv.getView().findViewById(R.id.tv_start_camera).setOnClickListener(this);
        mUploadPicBv.getView().findViewById(R.id.tv_aquire_pic_cancle).setOnClickListener(this);
    }

    @Override
    protected void initView(View convertView) {
        game_image = (ImageView) convertView.findViewById(R.id.game_image);
        game_image.setOnClickListener(this);
        delete_1 = (ImageView) convertView.findViewById(R.id.delete_1);
        delete_1.setOnClickListener(this);

        View userPicRel = convertView.findViewById(R.id.pic_rel);
        // Three square cells share the screen width minus 88dp. For example, a 1080px screen at
        // density 3 gives (1080 - 264) / 3 = 272px per side, with integer division dropping any
        // remainder.
        int itemWidth = (SystemUtils.getScreenWidth(mContext) - UiUtils.dip2px(88)) / 3;
        ViewGroup.LayoutParams params = userPicRel.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
    }

    @Override
    public void initData(Bitmap listBean) {
        if (listBean != null) {
            ImageUtils.setNormalImageForCenterCrop(listBean, game_image);
        } else {
            ImageUtils.setNormalImageForCenterCrop(R.mipmap.shangchuantupian, game_image);
        }

        delete_1.setVisibility(listBean != null ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_image:
                // A non-null mData means this cell holds a real image; the placeholder cell has
                // null data.
                if (mData != null) {
                    // A null last entry is the placeholder, so it is dropped before the viewer
                    // opens; for example, [a, b, null] shows [a, b], starting at this position.
                    new GameImageDialog<>(mContext, mDatas.get(mDatas.size() - 1) == null ? mDatas.subList(0, mDatas.size() - 1) : mDatas, position).showView(true);
                } else {
                    mUploadPicBv.showBottomView(true);
                }

                break;

            case R.id.delete_1:
                if (listener != null) {
                    listener.onItemClick(v, mData, position);
                }
                break;
            case R.id.tv_choice_pic:
                // Asks for as many images as slots remain: five minus the real images, leaving out
                // a trailing null placeholder. For example, [a, b, null] asks for 5 - 2 = 3. The
                // result comes back under request code 101.
                NewImagePickActivity.start((Activity) mContext,
                        5 - (mDatas.get(mDatas.size() - 1) == null ? mDatas.size() - 1 : mDatas.size()),
                        1, false, true, false, 101);
                mUploadPicBv.dismissBottomView();
                break;
            case R.id.tv_start_camera:
                int hasCameraPermission = ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA);
                // Without camera permission, only the request is made and the panel stays open; no
                // capture starts on this tap.
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 0);
                } else {
                    // The target file is named from the current time in milliseconds. Its Uri goes
                    // to the listener so the owner knows which file to read when request 102
                    // returns.
                    Uri uri = IntentUtils.startCamera((Activity) mContext, 102, System.currentTimeMillis() + ".jpg");
                    if (listener != null) {
                        listener.onItemClick(v, uri, position);
                    }
                    mUploadPicBv.dismissBottomView();
                }
                break;
            case R.id.tv_aquire_pic_cancle:
                mUploadPicBv.dismissBottomView();
                break;
            default:
                break;
        }

    }

}
