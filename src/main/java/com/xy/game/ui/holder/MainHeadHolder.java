/*
 * Builds the home page header: an auto-scrolling ad carousel with a dot indicator, two
 * recommendation images and four tab shortcuts. refreshView creates a fresh MyAdapter on each
 * bind, which serves as the pager adapter, page listener and touch listener. When ads exist,
 * getCount reports Integer.MAX_VALUE and positions map to ads by modulo, so paging never visibly
 * ends. autoScrollRunnable advances one page, each scroll callback reschedules it 3000 ms later,
 * and the static canAutoScroll flag set by touches holds it back while a finger drags. onClick
 * routes taps to list activities, web pages, or the ad stored in the tapped page's tag.
 */
package com.xy.game.ui.holder;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalbetro.game.R;
import com.xy.game.service.bean.HomeDataBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.OpenWebUtils;
import com.xy.game.service.utils.PagerUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.ActiveActivity;
import com.xy.game.ui.activity.BtGameListActivity;
import com.xy.game.ui.activity.JxGameListActivity;
import com.xy.game.ui.activity.WebGameAvtivity;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.RoundImageView;

public class MainHeadHolder extends BaseHolder<HomeDataBean> implements View.OnClickListener {
    private ViewPager mFirstHeaderViewpage;
    private ImageView mHeaderLeftImage;
    private ImageView mRightImage;
    private ImageView mImageViewActive;
    private LinearLayout mDotLayout;
    private MyAdapter mAdapter;
    /**
     * Static, so one flag is shared by every instance. ACTION_MOVE clears it, ACTION_UP or
     * ACTION_CANCEL sets it, and the runnable only advances while it is true.
     */
    public static boolean canAutoScroll = true;

    @Override
    public View initView() {
        // Inflated with the application context and no parent.
        View view = View.inflate(UiUtils.getContext(), R.layout.header_firstlist, null);
        mFirstHeaderViewpage = view.findViewById(R.id.first_header_viewpage);
        mHeaderLeftImage = view.findViewById(R.id.header_left_image);
        mRightImage = view.findViewById(R.id.header_right_image);
        mImageViewActive = view.findViewById(R.id.imageView_active);
        mDotLayout = view.findViewById(R.id.viewpage_indicator);
        // Tab listeners are set once here, while the two header images get theirs on every
        // refreshView.
        view.findViewById(R.id.bt_tab).setOnClickListener(this);
        view.findViewById(R.id.h5_tab).setOnClickListener(this);
        view.findViewById(R.id.jx_tab).setOnClickListener(this);
        view.findViewById(R.id.active_tab).setOnClickListener(this);
        return view;
    }



    @Override
    public void refreshView() {

        mHeaderLeftImage.setOnClickListener(this);
        mRightImage.setOnClickListener(this);
        // Each bind replaces the adapter, so the pager always reads the current mData through the
        // new one.
        mAdapter = new MyAdapter();

        PagerUtils.setViewPager(mFirstHeaderViewpage);
        mFirstHeaderViewpage.setAdapter(mAdapter);
        mFirstHeaderViewpage.setOnPageChangeListener(mAdapter);
        mFirstHeaderViewpage.setOnTouchListener(mAdapter);


        ImageUtils.setNormalImage(mData.getData().getLeftRecommendImg(),mHeaderLeftImage);
        ImageUtils.setNormalImage(mData.getData().getRightRecommendImg(), mRightImage);

        // Old dots are cleared first so that rebinding does not add a second set.
        mDotLayout.removeAllViews();
        // Only "1" swaps in the new-activity icon. Any other value leaves whatever image the view
        // already shows.
        if("1".equals(mData.getData().getHasNewActivity())){
            mImageViewActive.setImageResource(R.mipmap.home_jgq_icon_huodong_new);
        }

        // The null check sits in the loop condition, so a null ad list adds no dots. One dot is
        // added per ad, and the first is drawn selected to match page 0.
        for (int i = 0; mData.getData().getAdsList() != null && i < mData.getData().getAdsList().size(); i++) {
            ImageView imageView = new ImageView(UiUtils.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = UiUtils.dip2px(6);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.first_lunbo_indicator_normal);
            if (i == 0) {
                imageView.setImageResource(R.drawable.first_lunbo_indicator_selected);
            }
            mDotLayout.addView(imageView);
        }


        // Starts the auto-scroll cycle, with the first advance 3000 ms after the bind.
        UiUtils.getHandler().postDelayed(autoScrollRunnable, 3000);
    }

    @Override
    public void onClick(View v) {
        ParamUtils paramUtils;
        switch (v.getId()) {
            case R.id.bt_tab:
                IntentUtils.startAty(mActivity, BtGameListActivity.class);
                break;
            case R.id.h5_tab:
                // The H5 tab opens the web activity with the link under "url" only when the flag
                // is "1". Any other value shows "敬请期待" (coming soon).
                if ("1".equals(mData.getData().getH5IsOk())) {
                    paramUtils = ParamUtils.build()
                            .put("url", mData.getData().getH5GameLink())
                            .put("title", "H5游戏中心")
                            .put("type", "");
                    paramUtils.create();
                    IntentUtils.startAty(mActivity, WebGameAvtivity.class, "url", mData.getData().getH5GameLink());
                } else {
                    ToastUtils.custom("敬请期待");
                }
                break;
            case R.id.jx_tab:
                // Opens the featured list with a fixed title and a fixed recommendId passed as
                // parameters.
                IntentUtils.startAty(mActivity, JxGameListActivity.class
                        , ParamUtils.build()
                                .put("titleName", "精选游戏")
                                .put("recommendId", "3")
                                .create());
                break;
            case R.id.active_tab:
                IntentUtils.startAty(mActivity, ActiveActivity.class);
                break;
            case R.id.header_left_image:
                 // Each recommendation image opens a fixed web page, titled with the matching main
                 // title from the data.
                 OpenWebUtils.startWebActivity(mActivity, "http://app.game-portal.example/view/appH5/chunjieThree/activityTz.html", mData.getData().getLeftRecommendMainTitle(),"h5_page");
                 break;
            case R.id.header_right_image:
                OpenWebUtils.startWebActivity(mActivity, "http://app.game-portal.example/view/appH5/chunjieOne/activityHb.html?activityNo=20200116126", mData.getData().getRightRecommendMainTitle(),"h5_page");
                break;
            // These clicks come from carousel pages, and instantiateItem stores that page's
            // AdsList item in the view's tag.
            case R.id.image_parent:
                HomeDataBean.Data.AdsList adsList = (HomeDataBean.Data.AdsList) v.getTag();
                OpenWebUtils.startWebActivity(mActivity, adsList.getLinkUrl(), adsList.getAdTitle(),adsList.getForwardType());
                break;
        }

    }



    /**
     * One object serves as the pager's adapter, page-change listener and touch listener, and it
     * reads the enclosing holder's mData, mDotLayout and autoScrollRunnable.
     */
    class MyAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnTouchListener {
        @Override
        public int getCount() {
           // With no ads the pager gets zero pages, so the modulo by the list size below is never
           // reached.
           if (mData.getData().getAdsList() == null || mData.getData().getAdsList().size() == 0){
               return 0;
           }
            // The huge count makes paging effectively endless, and each position picks an ad by
            // modulo. For example, with 3 ads, position 7 gives 7 % 3 = 1, the second ad.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new page view is inflated for every position. The view itself is the page key, and
            // destroyItem removes it again.
            View view = View.inflate(UiUtils.getContext(), R.layout.item_firstpage_lunbo, null);
            RoundImageView iv = (RoundImageView) view.findViewById(R.id.lunbo_image);
            RelativeLayout imageParent = (RelativeLayout) view.findViewById(R.id.image_parent);
            iv.setType(1);
            iv.setmBorderRadius(0);
            imageParent.setOnClickListener(MainHeadHolder.this);
            imageParent.setTag(mData.getData().getAdsList().get(position % mData.getData().getAdsList().size()));
            String imagUrl = mData.getData().getAdsList().get(position % mData.getData().getAdsList().size()).getImgPath();
            ImageUtils.setNormalImage(imagUrl, iv);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public void onPageScrolled(int position, float v, int i1) {
            // Every scroll callback cancels and reposts the runnable, so the next automatic
            // advance comes 3000 ms after the last movement.
            UiUtils.getHandler().removeCallbacks(autoScrollRunnable);
            UiUtils.getHandler().postDelayed(autoScrollRunnable, 3000);
        }

        @Override
        public void onPageSelected(int position) {
            // Resets every dot and then selects the one at position modulo ad count. For example,
            // with 3 dots, position 5 selects dot 2.
            int childViewCount = mDotLayout.getChildCount();
            for (int i = 0; i < childViewCount; i++) {
                ImageView dotView = (ImageView) mDotLayout.getChildAt(i);
                dotView.setImageResource(R.drawable.first_lunbo_indicator_normal);
                int remainder = position % mData.getData().getAdsList().size();
                if (remainder == i) {
                    dotView.setImageResource(R.drawable.first_lunbo_indicator_selected);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }


        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning false leaves the touch to the pager, so swiping still works while the flag
            // changes.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    canAutoScroll = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    canAutoScroll = true;
                    break;
            }
            return false;
        }
    }

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (canAutoScroll) {
                int currentItem = mFirstHeaderViewpage.getCurrentItem();
                currentItem++;
                // Wraps to 0 past the last index. With no ads, getCount() - 1 is -1, so any next
                // item exceeds it and becomes 0.
                if (currentItem > mAdapter.getCount() - 1) {
                    currentItem = 0;
                }
                // The smooth scroll fires onPageScrolled, which schedules the next run and keeps
                // the cycle going.
                mFirstHeaderViewpage.setCurrentItem(currentItem, true);
            }
        }
    };



}
