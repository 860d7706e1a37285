/*
 * Fragment for the "全部" tab of a game detail screen, and the only one of the detail fragments here
 * that loads the detail itself. asyncRetrive requests the detail using the gameId extra from the
 * host activity's intent. On a success code, refreshGetGameDetail gives the bean to
 * GameDetailActivity2020 and has that activity refresh its views before this fragment fills in its
 * header, discount badge and the intro, gift, comment and open-server sections through holders.
 * Scroll changes are passed on to the activity. Every cast needs the host to be
 * GameDetailActivity2020.
 */
package com.xy.game.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.xy.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.bean.OpenServiceItemBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.BaseFragment;
import com.xy.game.ui.holder.DetailIntroduceHolder;
import com.xy.game.ui.holder.DetailOpenServiceHolder;
import com.xy.game.ui.holder.GameDetailGiftCardHolder;
import com.xy.game.ui.holder.JXCommentHolder;
import com.xy.game.ui.widget.RoundImageView;

/**
 * 全部
 */
public class DetailAllInfoFragment extends BaseFragment {

    private RoundImageView mGameIcon;
    private TextView mGameName;
    private TextView mGameType;
    private TextView mGamedeatilDiscountNum;
    private RelativeLayout mGameTags;
    private FrameLayout mGameIntroduce;
    private FrameLayout mGameGift;
    /**
     * Set only when a response with code "1" arrives; initView reads it without a null check.
     */
    private GameDetailBean mGameDetailBean;
    private FrameLayout mOpenService;
    private FrameLayout mGameComment;
    private DetailIntroduceHolder mIntroduceHolder;
    private GameDetailGiftCardHolder mDetailGiftCardHolder;
    private DetailOpenServiceHolder mOpenServiceGameHolder;
    private JXCommentHolder mJxCommentHolder;
    private ImageView mGaneBanner;
    private RelativeLayout mDiscountBg;
    private NestedScrollView mNestedScrollView;
    private TextView mGameShotInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.detail_fragment_all_info_layout, container, false);
        return super.createView(contentView);
    }

    @Override
    protected void findWidgets() {
        StatusBarCompat.translucentStatusBar(getActivity(), false);
        mNestedScrollView = (NestedScrollView) findView(R.id.nestedScrollView);
        mGameIcon = (RoundImageView) findView(R.id.game_icon);
        mGameName = (TextView) findView(R.id.game_name);
        mGameType = (TextView) findView(R.id.game_type);
        mGamedeatilDiscountNum = (TextView) findView(R.id.gamedeatil_DiscountNum);
        mGameTags = (RelativeLayout) findView(R.id.game_tags);
        mGameIntroduce = (FrameLayout) findView(R.id.game_introduce);
        mGameGift = (FrameLayout) findView(R.id.game_gift);
        mOpenService = (FrameLayout) findView(R.id.open_service);
        mGameComment = (FrameLayout) findView(R.id.game_comment);
        mGaneBanner = (ImageView) findView(R.id.gane_banner);
        mDiscountBg = (RelativeLayout) findView(R.id.discount_bg);
        mGameShotInfo = (TextView) findView(R.id.game_shot_info);
    }

    @Override
    public void asyncRetrive() {
        // Sends the channel id, the fixed value "1", the gameId intent extra, the session and the
        // IMEI. A missing extra is passed as null.
        ProxyUtils.getHttpProxy().getGameDetail(this, "api/game/getGameDetail",
                SessionUtils.getChannelId(), "1", getActivity().getIntent().getStringExtra("gameId"),
                SessionUtils.getSession(), SystemUtils.getImei(getActivity()));
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Each scroll change is passed unchanged to the host activity's scrllLitener.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ((GameDetailActivity2020) getActivity()).scrllLitener(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    private void refreshGetGameDetail(GameDetailBean mGameDetailBean) {
        // Only responses with code "1" are applied; any other code leaves the views unfilled.
        if ("1".equals(mGameDetailBean.getCode())) {
            this.mGameDetailBean = mGameDetailBean;

            ((GameDetailActivity2020) getActivity()).setGameDetailBean(mGameDetailBean);
            ((GameDetailActivity2020) getActivity()).initView();
            initView();
        }
    }

    private void initView() {
        ImageUtils.setNormalImage(mGameDetailBean.getData().getGameIcon(), mGameIcon);
        ImageUtils.setNormalImage(mGameDetailBean.getData().getGameImgPath(), mGaneBanner);
        mGameName.setText(mGameDetailBean.getData().getGameName());
        // The discount string is parsed as a number. At 10 or above the badge is hidden; below
        // that it reads for example "9.5折" for "9.5". A non-numeric string throws
        // NumberFormatException.
        if (Double.parseDouble(mGameDetailBean.getData().getGameDiscount()) >= 10) {
            mDiscountBg.setVisibility(View.GONE);
        } else {
            mGamedeatilDiscountNum.setText(String.format("%s折", mGameDetailBean.getData().getGameDiscount()));
        }
        // The gift flag decides which one of the type label and the short info text is visible.
        // The short info text is set either way.
        if (mGameDetailBean.getData().isGiftFlag()) {
            mGameType.setVisibility(View.VISIBLE);
            mGameShotInfo.setVisibility(View.GONE);
        } else {
            mGameType.setVisibility(View.GONE);
            mGameShotInfo.setVisibility(View.VISIBLE);
        }
        mGameShotInfo.setText(mGameDetailBean.getData().getGameShotInfo());

        // 游戏简介
        mIntroduceHolder = new DetailIntroduceHolder();
        // Each section's holder already built its view in the BaseHolder constructor, so the view
        // can be attached before setData fills it.
        mGameIntroduce.addView(mIntroduceHolder.convertView);
        mIntroduceHolder.setData(mGameDetailBean, getActivity());

        // 游戏礼包
        mDetailGiftCardHolder = new GameDetailGiftCardHolder();
        mGameGift.addView(mDetailGiftCardHolder.convertView);
        mDetailGiftCardHolder.setData(mGameDetailBean.getData(), getActivity());

        // 游戏玩家评论
        if (mGameDetailBean.getData().getGameCommentsList() != null && mGameDetailBean.getData().getGameCommentsList().size() > 0) {
            mJxCommentHolder = new JXCommentHolder();
            mGameComment.addView(mJxCommentHolder.convertView);
            mJxCommentHolder.setData(mGameDetailBean, getActivity());
            mGameComment.setVisibility(View.VISIBLE);
        } else {
            mGameComment.setVisibility(View.GONE);
        }

        // 开服表
        if (mGameDetailBean.getData().getServerDate() != null && mGameDetailBean.getData().getServerDate().size() > 0) {
            mOpenServiceGameHolder = new DetailOpenServiceHolder();
            mOpenService.addView(mOpenServiceGameHolder.convertView);
            mOpenService.setVisibility(View.VISIBLE);
            // Only the first open-server entry is shown here, cast to OpenServiceItemBean. The
            // full list is in DetailOpenServerFragment.
            mOpenServiceGameHolder.setData((OpenServiceItemBean) mGameDetailBean.getData().getServerDate().get(0), getActivity());
        } else {
            mOpenService.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();

    }
}
