/*
 * Fills the introduction block of the game detail page: the foldable description text, a strip of
 * five screenshots and up to five label tags. refreshView writes the image paths into the shared
 * images list in the same order as the five image views. onClick opens GameImageDialog on that
 * list at the tapped view's index, so the list order and the view order must stay in step.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.FoldTextView;
import com.xy.game.ui.widget.GameImageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情-游戏介绍
 */
public class DetailIntroduceHolder extends BaseHolder<GameDetailBean> implements View.OnClickListener {

    private FoldTextView myFoldview;
    private LinearLayout mGameTags;
    private HorizontalScrollView mGameImages;
    /**
     * Fixed at five slots; refreshView and onClick both assume indexes 0 to 4.
     */
    private ImageView[] mIntroduceImages;
    private List<String> images;

    /**
     * The list is created once here; refreshView empties it and then adds the current game's five
     * paths.
     */
    public DetailIntroduceHolder() {
        images = new ArrayList<>();
    }

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.detail_game_introduce_layout, null);
        myFoldview = (FoldTextView) view.findViewById(R.id.myfoldview);
        // The tag container is looked up inside the fold view rather than the root, so it is a
        // descendant of the foldable text widget.
        mGameTags = (LinearLayout) myFoldview.findViewById(R.id.game_tags);
        mGameImages = view.findViewById(R.id.game_images);
        mIntroduceImages = new ImageView[5];
        mIntroduceImages[0] = view.findViewById(R.id.image1);
        mIntroduceImages[1] = view.findViewById(R.id.image2);
        mIntroduceImages[2] = view.findViewById(R.id.image3);
        mIntroduceImages[3] = view.findViewById(R.id.image4);
        mIntroduceImages[4] = view.findViewById(R.id.image5);
        mIntroduceImages[0].setOnClickListener(this);
        mIntroduceImages[1].setOnClickListener(this);
        mIntroduceImages[2].setOnClickListener(this);
        mIntroduceImages[3].setOnClickListener(this);
        mIntroduceImages[4].setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        myFoldview.setText(mData.getData().getGameDesc());
        // Visibility is reset on every bind before the check, so a game with screenshots shows the
        // strip again after one without.
        mGameImages.setVisibility(View.VISIBLE);
        images.clear();
        // All or nothing: with fewer than five paths, say three, the whole strip is hidden and
        // images stays empty. With more than five, only the first five are used.
        if (mData.getData().getImgsList() != null && mData.getData().getImgsList().size() >= 5) {
            for (int i = 0;i < 5;i ++) {
                ImageUtils.setNormalImage(mData.getData().getImgsList().get(i).getImgPath(), mIntroduceImages[i]);
                images.add(mData.getData().getImgsList().get(i).getImgPath());
            }
        } else {
            mGameImages.setVisibility(View.GONE);
        }
        if (mData.getData().getGameLabelList() != null && mData.getData().getGameLabelList().size() > 0) {
            // Old tags are removed only when the new game has labels; otherwise the tags from an
            // earlier bind remain.
            mGameTags.removeAllViews();
            for (int i = 0; i < mData.getData().getGameLabelList().size(); i++) {
                // Only labels at indexes 0 to 4 get a view, so a list of eight labels yields five
                // tags.
                if (i < 5) {
                    TextView tag = new TextView(UiUtils.getContext());
                    tag.setBackgroundResource(R.drawable.tool_game_tip);
                    // Padding is given in dp and converted. The text size of 10 is in scaled
                    // pixels, and the 15 right margin below is in raw pixels.
                    tag.setPadding(UiUtils.dip2px(4f), UiUtils.dip2px(2f), UiUtils.dip2px(4f), UiUtils.dip2px(2f));
                    tag.setText(mData.getData().getGameLabelList().get(i).getLabelName());
                    tag.setTextColor(UiUtils.getColor(R.color.game_detail_tag_text));
                    tag.setTextSize(10f);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 15, 0);
                    tag.setLayoutParams(params);
                    mGameTags.addView(tag);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                // The dialog gets the current list, so the index points into the first
                // five paths.
                new GameImageDialog(mActivity, images, 0).showView(true);
                break;
            case R.id.image2:
                new GameImageDialog(mActivity, images, 1).showView(true);
                break;
            case R.id.image3:
                new GameImageDialog(mActivity, images, 2).showView(true);
                break;
            case R.id.image4:
                new GameImageDialog(mActivity, images, 3).showView(true);
                break;
            case R.id.image5:
                new GameImageDialog(mActivity, images, 4).showView(true);
                break;
        }
    }
}
