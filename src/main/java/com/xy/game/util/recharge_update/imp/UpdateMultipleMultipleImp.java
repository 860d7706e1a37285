/*
 * Uploads a list of bitmaps one at a time to Qiniu cloud storage and reports each success to the
 * progress listener. update asks for an upload token for the bitmap at index.
 * refreshGetUploadToken then puts that bitmap's bytes under the returned key; on success it
 * records the key, advances index and calls update again. Once index reaches the list end, finish
 * stores all keys in map under imagePaths and passes map and the last cloud path to onComplete. A
 * failed upload calls onFailure, shows a toast and stops the chain.
 */
package com.xy.game.util.recharge_update.imp;

import android.graphics.Bitmap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.xy.game.service.bean.QiNiuBean;
import com.xy.game.service.utils.ImageUtil;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.util.recharge_update.base.BaseUpdateMultiple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateMultipleMultipleImp extends BaseUpdateMultiple<Bitmap> {
    private Map<String, Object> map;
    private Bitmap currentBitmap;
    private String imgCloudPath;
    private List<String> imagePaths;//Picture paths in qiniu cloud
    /**
     * Only a successful upload advances this index, so uploads run strictly in order.
     */
    private int index;
    private Object object;

    public UpdateMultipleMultipleImp() {
        currentBitmap = null;
        imgCloudPath = "";
        imagePaths = new ArrayList<>();
        index = 0;
    }

    @Override
    public void setOther(Object... objects) {
        // Needs at least two extra arguments, or this indexing throws. A null second argument
        // becomes an empty map so that finish can still write into it.
        object = objects[0];
        map = (Map<String, Object>) objects[1];
        if (null == map) {
            map = new HashMap<>();
        }
    }

    @Override
    public void update() {
        if (mDatas == null) {
            return;
        }
        // An empty list goes straight to finish, which still calls onComplete with an empty
        // imagePaths list.
        if (mDatas.size() <= index) {
            finish();
            return;
        }
        currentBitmap = mDatas.get(index);
        ProxyUtils.getHttpProxy().getUploadToken(this, "api/member/portrait/getUploadToken", SessionUtils.getSession());
    }


    private void refreshGetUploadToken(QiNiuBean bean) {
        // 成功获取七牛云上传token
        imgCloudPath = bean.getData().getImgCloudPath();
        Configuration configuration = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小。
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值。
                .connectTimeout(10) // 链接超时，单位秒
                .useHttps(true)  // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时，单位秒
                .build();

        UploadManager uploadManager = new UploadManager(configuration);
        uploadManager.put(ImageUtil.Bitmap2Bytes(currentBitmap), bean.getData().getPortrait(), bean.getData().getUploadToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                if (info.isOK()) {

                    imagePaths.add(bean.getData().getPortrait());
                    // The index is incremented first, so the first success reports progress 1 with
                    // that bitmap and its key.
                    index++;
                    if (mListener != null) {
                        mListener.onProgress(index, currentBitmap, bean.getData().getPortrait());
                    }
                    update();
                } else {
                    if (mListener != null) {
                        mListener.onFailure();
                    }
                    ToastUtils.custom("上传失败");
                }
            }
        }, null);
    }

    private void finish() {
        map.put("imagePaths", imagePaths);
        if (mListener != null) {
            mListener.onComplete(map, imgCloudPath);
        }
    }
}
