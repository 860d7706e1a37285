/*
 * Binds a list of MainAds to an XBanner carousel at the top of the main page. initView inflates
 * the container and keeps the banner. refreshView sizes the banner, pads short lists by repeating
 * entries, and registers two things: a click handler that opens each ad's link, and an adapter
 * that fills each page with the ad image plus, for in-app game ads, a game info overlay.
 * refreshView uses the banner found in initView, so initView must run first.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stx.xhb.androidx.XBanner;
import com.xy.game.R;
import com.xy.game.service.bean.MainAds;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.OpenWebUtils;
import com.xy.game.service.utils.ScreenUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.RoundImageView;

import java.util.List;

public class MainHeadHolder2020 extends BaseHolder<List<MainAds>> {

    /**
     * Carousel found once in initView; refreshView configures it again on every bind.
     */
    private XBanner mMainXbannner;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.main_item_lun_bo);
        mMainXbannner = view.findViewById(R.id.main_xbannner);
        return view;
    }

    @Override
    public void refreshView() {
        if (null != mData && mData.size() > 0) {
            // Height is half the screen width, giving a 2:1 banner: a 1080-pixel-wide screen gives
            // a banner 540 pixels tall. The layout is left unchanged when the list is empty.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getPhoneWidth(mActivity) / 2);
            mMainXbannner.setLayoutParams(layoutParams);
        }

        // A single ad is added twice more, so [A] becomes [A, A, A] and the carousel has three
        // pages.
        if (mData.size() == 1) {
            mData.add(mData.get(0));
            mData.add(mData.get(0));
        }

        // A list of two is appended to itself, so [A, B] becomes [A, B, A, B]. A list padded above
        // already has three entries and skips this step.
        if (mData.size() == 2) {
            mData.addAll(mData);
        }

        mMainXbannner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, final Object model, View view, int position) {
                final MainAds mainAds = (MainAds) model;
                // The tapped ad's link, title and forward type decide where OpenWebUtils
                // navigates.
                OpenWebUtils.startWebActivity(mActivity, mainAds.getLinkUrl(), mainAds.getAdTitle(), mainAds.getForwardType());
            }
        });
        mMainXbannner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each page view is inflated from the layout passed to setBannerData, so these ids
                // must exist in that layout.
                final RoundImageView lunboImage = view.findViewById(R.id.lunbo_image_resource);
                final ImageView gameIcon = view.findViewById(R.id.icon_game);
                final RelativeLayout gameInfoLayout = view.findViewById(R.id.game_info_layout);
                final TextView gameName = view.findViewById(R.id.game_name);
                final TextView gameDiscount = view.findViewById(R.id.game_zhekou);
                final TextView game_shot_info = view.findViewById(R.id.game_shot_info);
                final TextView zheKouQi = view.findViewById(R.id.game_zhekou_qi);
                final MainAds mainAds = (MainAds) model;
                // The ad image is always loaded, and the overlay below is shown on top of it.
                ImageUtils.setNormalImage(mainAds.getImgPath(), lunboImage);
                // The overlay appears only for ads whose forward type is app_game and whose link
                // does not start with http. Those ads must carry non-null game info and a non-null
                // link.
                if ("app_game".equals(mainAds.getForwardType()) && !mainAds.getLinkUrl().startsWith("http")) {
                    gameInfoLayout.setVisibility(View.VISIBLE);
                    ImageUtils.setNormalImage(mainAds.getGameInfo().getGameIcon(), gameIcon);
                    gameName.setText(mainAds.getGameInfo().getGameName());
                    // The discount gets the 折 suffix, so 7.5 shows as 7.5折.
                    gameDiscount.setText(mainAds.getGameInfo().getGameDiscount() + "折");
                    game_shot_info.setText(mainAds.getGameInfo().getGameShotInfo());
                    // The discount must parse as a number. At 10 or above, the value and its
                    // suffix label are both hidden. Below that, for example at 3, both are set
                    // visible explicitly rather than relying on the layout default.
                    if (Double.parseDouble(mainAds.getGameInfo().getGameDiscount()) >= 10) {
                        gameDiscount.setVisibility(View.GONE);
                        zheKouQi.setVisibility(View.GONE);
                    } else {
                        gameDiscount.setVisibility(View.VISIBLE);
                        zheKouQi.setVisibility(View.VISIBLE);
                    }
                } else {
                    gameInfoLayout.setVisibility(View.GONE);
                }

            }
        });
        // Autoplay is on only when there is at least one ad.
        mMainXbannner.setAutoPlayAble(null != mData && mData.size() > 0 ? true : false);
        // Pages are inflated from main_item_lunbo, which is not the main_item_lun_bo container
        // inflated in initView. The click listener and image adapter are registered before the
        // data is handed over.
        mMainXbannner.setBannerData(R.layout.main_item_lunbo, mData);
    }
}
