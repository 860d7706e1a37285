/*
 * Lets the user pick photos from the device gallery, browsing by folder, and hands the picks back
 * to the caller. loadImages reads MediaStore into mDirectories: an all-images entry first, then
 * one entry per folder. showDirectory copies one directory's files into mImages, which the grid
 * adapter draws. Taps go through toggle, which keeps mSelected within mMaxNumber and refreshes the
 * done label. The done button returns mSelected only when it holds at least mMinNumber images.
 * Picks are matched by file path, so they stay checked when the user switches folders.
 */
package com.xy.game.common.image_pick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vincent.filepicker.filter.entity.Directory;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.xy.game.R;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.CommonBaseAdapter;
import com.xy.game.ui.holder.DirListHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从相册选择图片(按文件夹浏览)，结果为"ResultPickImage"：选中的ImageFile列表
 */
public class NewImagePickActivity extends BaseActivity implements View.OnClickListener,
        CommonBaseAdapter.OnItemClickListener<Directory<ImageFile>> {

    /**
     * Callers read the picked list under this key as a Parcelable ArrayList of ImageFile.
     */
    public static final String RESULT_PICK_IMAGE = "ResultPickImage";
    private static final String MAX_NUMBER = "MaxNumber";
    private static final String MIN_NUMBER = "MinNumber";
    private static final String IS_NEED_FOLDER_LIST = "IsNeedFolderList";
    /**
     * Used both as the grid's column count and as the divisor for each cell's height.
     */
    private static final int SPAN_COUNT = 4;

    private RecyclerView mImageList;
    private RecyclerView mFolderList;
    private TextView mFolderName;
    private TextView mDone;

    private int mMaxNumber;
    private int mMinNumber;
    /**
     * The folder adapter is given this same list, so refilling it and calling notifyDataSetChanged
     * updates the folder menu.
     */
    private final List<Directory<ImageFile>> mDirectories = new ArrayList<>();
    private final List<ImageFile> mImages = new ArrayList<>();
    private final ArrayList<ImageFile> mSelected = new ArrayList<>();
    private ImageAdapter mImageAdapter;

    /**
     * 打开选图界面
     *
     * @param maxNumber        最多选择几张
     * @param minNumber        至少选择几张
     * @param isNeedCamera     是否需要拍照入口(不支持，调用处传false)
     * @param isNeedFolderList 是否可以按文件夹浏览
     * @param isNeedImagePager 是否需要大图预览(不支持，调用处传false)
     * @param requestCode      请求码，结果在onActivityResult中返回
     */
    public static void start(Activity activity, int maxNumber, int minNumber, boolean isNeedCamera,
                             boolean isNeedFolderList, boolean isNeedImagePager, int requestCode) {
        Intent intent = new Intent(activity, NewImagePickActivity.class);
        intent.putExtra(MAX_NUMBER, maxNumber);
        intent.putExtra(MIN_NUMBER, minNumber);
        intent.putExtra(IS_NEED_FOLDER_LIST, isNeedFolderList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_new_image_pick, true);
    }

    @Override
    protected void findWidgets() {
        mImageList = findView(R.id.rv_image_pick);
        mFolderList = findView(R.id.rv_folder_list);
        mFolderName = findView(R.id.tv_folder);
        mDone = findView(R.id.tv_done);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Both limits default to 1 when the caller did not set them.
        mMaxNumber = getIntent().getIntExtra(MAX_NUMBER, 1);
        mMinNumber = getIntent().getIntExtra(MIN_NUMBER, 1);
        // With the folder name disabled, tapping it does not open the folder list, so the user
        // stays in the first directory.
        if (!getIntent().getBooleanExtra(IS_NEED_FOLDER_LIST, false)) {
            mFolderName.setEnabled(false);
        }

        mImageList.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mImageAdapter = new ImageAdapter();
        mImageList.setAdapter(mImageAdapter);

        mFolderList.setLayoutManager(new LinearLayoutManager(this));
        CommonBaseAdapter<DirListHolder, Directory<ImageFile>> folderAdapter =
                new CommonBaseAdapter<>(this, mDirectories, R.layout.item_dir_list, DirListHolder.class);
        folderAdapter.setOnClickListener(this);
        mFolderList.setAdapter(folderAdapter);
        mFolderList.setVisibility(View.GONE);
        // Shows the counter as 0 of the maximum before anything is picked.
        updateDone();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mFolderName.setOnClickListener(this);
        mDone.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        loadImages();
        // loadImages refilled mDirectories in place, so the folder adapter must be told before it
        // is drawn again.
        mFolderList.getAdapter().notifyDataSetChanged();
        if (!mDirectories.isEmpty()) {
            // Index 0 is the all-images entry that loadImages adds first.
            showDirectory(mDirectories.get(0));
        }
    }

    /**
     * 读取相册：第一个文件夹是全部图片，其后按所在文件夹分组
     */
    private void loadImages() {
        // Clearing first lets a repeat call rebuild the folders instead of appending duplicates.
        mDirectories.clear();
        Directory<ImageFile> all = new Directory<>();
        all.setName("全部图片");
        // LinkedHashMap keeps folders in order of first appearance. Since rows come newest first,
        // the folder holding the newest image follows right after the all entry. For example,
        // newest-first images in Camera, Screenshots, Camera give all(3), Camera(2),
        // Screenshots(1).
        Map<String, Directory<ImageFile>> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageFile file = new ImageFile();
                // Indexes 0 and 1 follow the order of the projection array.
                file.setPath(cursor.getString(0));
                String bucketName = cursor.getString(1);
                // The same ImageFile object goes into both the all entry and its folder entry.
                all.addFile(file);
                Directory<ImageFile> bucket = buckets.get(bucketName);
                if (bucket == null) {
                    bucket = new Directory<>();
                    bucket.setName(bucketName);
                    buckets.put(bucketName, bucket);
                }
                bucket.addFile(file);
            }
        } catch (SecurityException e) {
            ToastUtils.custom("没有读取相册的权限");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mDirectories.add(all);
        mDirectories.addAll(buckets.values());
    }

    private void showDirectory(Directory<ImageFile> directory) {
        mImages.clear();
        // mImages is a separate list, so clearing it before the copy leaves the directory's own
        // files untouched.
        mImages.addAll(directory.getFiles());
        mImageAdapter.notifyDataSetChanged();
        mFolderName.setText(directory.getName());
        mFolderList.setVisibility(View.GONE);
    }

    private void updateDone() {
        mDone.setText(String.format("完成(%d/%d)", mSelected.size(), mMaxNumber));
    }

    /**
     * 选中或取消一张图片，超过最多张数时不选中
     */
    private boolean toggle(ImageFile file) {
        // Returns the new checked state. A path already in mSelected is removed and false comes
        // back; otherwise the file is added and true comes back, unless the limit is reached. With
        // mMaxNumber 3 and three picked, tapping a fourth shows the toast and returns false, while
        // tapping one of the three frees a slot.
        for (int i = 0; i < mSelected.size(); i++) {
            if (mSelected.get(i).getPath().equals(file.getPath())) {
                mSelected.remove(i);
                updateDone();
                return false;
            }
        }
        if (mSelected.size() >= mMaxNumber) {
            ToastUtils.custom("最多只能选择" + mMaxNumber + "张图片");
            return false;
        }
        mSelected.add(file);
        updateDone();
        return true;
    }

    /**
     * Matches by path, the same key toggle uses, so the two agree on what is picked.
     */
    private boolean isSelected(ImageFile file) {
        for (ImageFile selected : mSelected) {
            if (selected.getPath().equals(file.getPath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_folder:
                mFolderList.setVisibility(mFolderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_done:
                // The minimum is enforced only here; while picking, the user may hold fewer, and
                // only finishing is blocked.
                if (mSelected.size() < mMinNumber) {
                    ToastUtils.custom("请至少选择" + mMinNumber + "张图片");
                    return;
                }
                Intent intent = new Intent();
                // The list goes back in the order the images were picked.
                intent.putParcelableArrayListExtra(RESULT_PICK_IMAGE, mSelected);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 点击文件夹：显示该文件夹的图片
     */
    @Override
    public void onItemClick(View v, Directory<ImageFile> data, int position) {
        showDirectory(data);
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Height is screen width over SPAN_COUNT; the width comes from the grid column.
            View view = UiUtils.inflateView(R.layout.item_image_pick);
            // 正方形格子
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    SystemUtils.getScreenWidth(NewImagePickActivity.this) / SPAN_COUNT));
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            holder.bind(mImages.get(position));
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mThumbnail;
        private CheckBox mCheck;
        private ImageFile mFile;

        ImageHolder(View itemView) {
            super(itemView);
            mThumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            mCheck = (CheckBox) itemView.findViewById(R.id.cbx);
            // Taps on the cell and on the checkbox both go to the same onClick.
            itemView.setOnClickListener(this);
            mCheck.setOnClickListener(this);
        }

        void bind(ImageFile file) {
            // mFile is replaced on each bind, because a recycled holder shows different images
            // over time.
            mFile = file;
            Glide.with(NewImagePickActivity.this).load(file.getPath()).centerCrop().into(mThumbnail);
            // Checked state is read from mSelected on every bind, since a recycled checkbox would
            // otherwise keep the state of its last image.
            mCheck.setChecked(isSelected(file));
        }

        @Override
        public void onClick(View v) {
            // A CheckBox flips itself on click before this runs. Setting it to toggle's result
            // overrides that flip, so at the limit the box goes back to unchecked.
            mCheck.setChecked(toggle(mFile));
        }
    }
}
