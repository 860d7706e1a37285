/*
 * Binds one image-folder row of a picker list: a cover thumbnail, the folder name and its file
 * count. The whole row is the click target. A tap is forwarded, with the bound folder and its
 * position, to the item listener if one is set.
 */
package com.xy.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.vincent.filepicker.filter.entity.Directory;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.xy.game.R;
import com.xy.game.ui.base.CommonBaseHolder;

import java.util.List;

public class DirListHolder extends CommonBaseHolder<Directory<ImageFile>> implements View.OnClickListener {
    private ImageView dir_icon;
    private TextView dir_name;
    private TextView dir_count;

    public DirListHolder(Context context, View bodyView) {
        super(context, bodyView);
    }

    @Override
    public void initView(View bodyView) {
        dir_icon = (ImageView) bodyView.findViewById(R.id.dir_icon);
        dir_name = (TextView) bodyView.findViewById(R.id.dir_name);
        dir_count = (TextView) bodyView.findViewById(R.id.dir_count);
        bodyView.setOnClickListener(this);
    }

    @Override
    public void initData(Directory<ImageFile> bean) {

        // The first file serves as the cover. A null or empty list leaves imageFile null, and the
        // row uses the plain placeholder below.
        List<ImageFile> files = bean.getFiles();
        ImageFile imageFile = null;
        if (files != null && files.size() > 0) {
            imageFile = files.get(0);
        }
        if (imageFile != null) {
            // Glide loads the cover with a cross-fade and shows the error drawable if the load
            // fails.
            RequestOptions options = new RequestOptions().error(R.drawable.b4g);
            Glide.with(mContext).load(imageFile.getPath())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(dir_icon);
        } else {
            dir_icon.setImageResource(R.drawable.white_corner_5);
        }
        dir_name.setText(bean.getName());
        // A null file list counts as 0, so the row reads "共0张" instead of failing.
        dir_count.setText(String.format("共%s张", files != null ? files.size() : 0));
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        listener.onItemClick(view, mData, position);
    }
}
