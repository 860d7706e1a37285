/*
 * Shows the replies to one comment in a bottom-sheet dialog. It has a header from
 * ReplyHeaderHolder, a paged reply list in an XRecyclerView and an input box for posting a reply.
 * The constructor inflates the layout, builds the Dialog, sets up the views and requests page 1 at
 * once. showBottomView then sizes and positions the window, attaches listeners and shows it. Each
 * request passes this object to ProxyUtils' HTTP proxy. refreshGetGameCommentReplyList,
 * refreshSaveGameCommentReply and showErrorMessage hold the success and failure handling. gotoPage
 * and isLoadingMore coordinate paging, and replyComments is the list the adapter displays.
 */
package com.xy.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.R;
import com.xy.game.service.bean.BaseBean;
import com.xy.game.service.bean.CommentReplyDetailBean;
import com.xy.game.service.bean.CommentReplyListBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.LoginActivityNew;
import com.xy.game.ui.adapter.CommentReplyAdapter;
import com.xy.game.ui.holder.ReplyHeaderHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyListPopView implements View.OnClickListener {
    private static final String TAG = "CommentReplyListPopView";
    private View convertView;
    private Activity context;
    private ReplyHeaderHolder mHeaderHolder;
    /**
     * Set only by setTopIfNecessary, and read in showBottomView. It must be set before showing to
     * take effect.
     */
    private boolean isTop = false;
    private Dialog dialog;
    /**
     * Zero keeps the theme's window animation. The constructor sets BottomToTopAnim.
     */
    private int animationStyle;
    private int theme;
    private CommentReplyListBean mCommentDetailBean;
    private XRecyclerView mUserReplyXre;
    private EditText mReplyEdittext;
    private TextView mPublicReplyBtn;
    /**
     * One-based page number sent with each request. The page size is 20.
     */
    private int gotoPage = 1;
    /**
     * True only while a load-more request is pending. It tells showErrorMessage to roll back
     * gotoPage.
     */
    private boolean isLoadingMore = false;
    private CommentReplyAdapter mReplyAdapter;
    /**
     * The adapter is built on this same list. Appending here and calling notifyDataSetChanged
     * updates the screen. The list is never cleared, so pages accumulate.
     */
    private List<CommentReplyDetailBean> replyComments = new ArrayList<>();
    private String commentId;
    private String gameId;

    public CommentReplyListPopView(Activity c, String commentId, String gameId) {
        Log.d(TAG, "CommentReplyListPopView() called with: c = [" + c + "], commentId = [" + commentId + "], gameId = [" + gameId + "]");
        context = c;
        theme = R.style.BottomViewStyle;
        convertView = View.inflate(context, R.layout.dialog_comment_reply_list, null);
        setAnimation(R.style.BottomToTopAnim);
        dialog = new Dialog(context, theme);
        dialog.setContentView(convertView);
        this.commentId = commentId;
        this.gameId = gameId;
        initView(convertView);
        // initView must run before the first request, because the response handler writes into the
        // header holder, the edit box and the adapter.
        asyncRetrive();
    }

    private void initView(View convertView) {

        // The header is inflated separately and added as an XRecyclerView header, so it scrolls
        // with the replies.
        mHeaderHolder = new ReplyHeaderHolder(UiUtils.inflateView(R.layout.item_reply_list_header));
        mReplyEdittext = convertView.findViewById(R.id.reply_edittext);
        mPublicReplyBtn = convertView.findViewById(R.id.public_reply_btn);
        mUserReplyXre = convertView.findViewById(R.id.user_reply_xre);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserReplyXre.setLayoutManager(manager);
        mUserReplyXre.setRefreshProgressStyle(22);
        mUserReplyXre.setLoadingMoreProgressStyle(7);
        mUserReplyXre.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Pull-to-refresh is off, matching the empty onRefresh. Paging happens only through
        // load-more.
        mUserReplyXre.setPullRefreshEnabled(false);
        mUserReplyXre.getDefaultFootView().setLoadingHint("加载中..");
        mUserReplyXre.getDefaultFootView().setNoMoreHint(" 亲 已加载全部评论");
        mUserReplyXre.addHeaderView(mHeaderHolder.convertView);
        mReplyAdapter = new CommentReplyAdapter(replyComments, context);
        mUserReplyXre.setAdapter(mReplyAdapter);


    }

    @SuppressWarnings("deprecation")
    public void showBottomView(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        Window window = dialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        // Sets the width to the full display width, read through the deprecated Display.getWidth;
        // this is why the method suppresses deprecation warnings.
        lp.width = (int) (d.getWidth() * 1); // 宽度设置为屏幕宽度
        if (isTop) {
            lp.gravity = Gravity.TOP;
        } else {
            lp.gravity = Gravity.BOTTOM;
        }
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        window.setAttributes(lp);
        // Listeners are attached on each show. Calling it again replaces the earlier listeners.
        initListener();
        dialog.show();

    }

    private void initListener() {
        convertView.findViewById(R.id.close_reply_list).setOnClickListener(this);
        mPublicReplyBtn.setOnClickListener(this);
        mUserReplyXre.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. A failed request rolls it back in
                // showErrorMessage, so that page is requested again on the next load.
                isLoadingMore = true;
                gotoPage++;
                asyncRetrive();
            }
        });
    }

    private void asyncRetrive() {
        // Requests 20 replies for page gotoPage and sends the device IMEI. For example, after two
        // load-mores gotoPage is 3, which covers replies 41 to 60.
        ProxyUtils.getHttpProxy().getGameCommentReplyList(this, "api/comment/getGameCommentReplyList", commentId, "20", gotoPage + "", SystemUtils.getImei(context));
    }

    protected void showErrorMessage(Integer code, String message) {
        // Code 501 is handled as not logged in and opens the login screen. A failed load-more
        // rolls back the page and completes the footer.
        if (isLoadingMore) {
            isLoadingMore = false;
            gotoPage--;
            mUserReplyXre.loadMoreComplete();
        }
        if (code == 501) {
            IntentUtils.startAty(context, LoginActivityNew.class);
        }
    }


    /**
     * 客户请求评论回复列表返回
     */
    private void refreshGetGameCommentReplyList(CommentReplyListBean bean) {
        Log.d(TAG, "refreshGetGameCommentReplyList() called with: bean = [" + bean + "]");
        isLoadingMore = false;
        mCommentDetailBean = bean;
        // The comment id is copied into the response data before the header holder reads it.
        bean.getData().setCommentId(commentId);
        mHeaderHolder.setData(bean, context);
        mHeaderHolder.refreshView();
        mReplyEdittext.setHint("回复" + bean.getData().getMemName() + ":");
        // Each page is appended to the replies already loaded, not swapped in.
        replyComments.addAll((bean.getData().getReplyComments()));
        mReplyAdapter.notifyDataSetChanged();
        mUserReplyXre.loadMoreComplete();

        // When the loaded count reaches the server's reply total, the footer switches to its
        // no-more hint. With replyNum 45, pages of 20, 20 and 5 give 45 and set no-more. Replies
        // posted locally at index 0 also count toward this size.
        if (replyComments.size() >= bean.getData().getReplyNum()) {
            mUserReplyXre.setNoMore(true);
        } else {
            mUserReplyXre.setNoMore(false);
        }
    }

    public void setTopIfNecessary() {
        isTop = true;
    }

    public void setAnimation(int stlye) {
        animationStyle = stlye;
    }

    public View getView() {
        return convertView;
    }

    public void dismissBottomView() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.close_reply_list:
                    dismissBottomView();
                    break;
                case R.id.public_reply_btn:
                    //没有登录不允许评论
                    RuleUtils.checkLogin(context);
                    // Any exception thrown in this case, including from the RuleUtils checks, is
                    // caught below and its message shown as a toast. In that case the reply is not
                    // sent.
                    String s = mReplyEdittext.getText().toString().trim();
                    RuleUtils.checkEmpty(s, "回复内容不能为空");
                    ProxyUtils.getHttpProxy().saveGameCommentReply(this, "api/comment/saveGameCommentReply", commentId, "1", SessionUtils.getSession(), gameId, s);
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * 保存评论回复返回
     *
     * @param baseBean 返回
     */
    private void refreshSaveGameCommentReply(BaseBean baseBean) {
        // Only code "1" counts as success. The new reply is inserted locally at the top instead of
        // reloading the list. Its text is read from the edit box again, so this must happen before
        // the box is cleared below.
        if ("1".equals(baseBean.getCode())) {
            CommentReplyDetailBean commentReplyDetailBean = new CommentReplyDetailBean();
            commentReplyDetailBean.setReplyContent(mReplyEdittext.getText().toString().trim());
            commentReplyDetailBean.setReplyName(SessionUtils.getDisplayAccount());
            mHeaderHolder.appPraiseNum();
            replyComments.add(0, commentReplyDetailBean);
            mReplyAdapter.notifyDataSetChanged();
            mUserReplyXre.scrollToPosition(0);
            ((LinearLayoutManager) mUserReplyXre.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            mReplyEdittext.setText("");
            keyBoardQuXiao(mReplyEdittext);
        }
    }

    /**
     * 关闭软键盘
     */
    private void keyBoardQuXiao(View view) {

        // The keyboard is hidden only when the activity window's soft input mode is
        // SOFT_INPUT_STATE_UNSPECIFIED. Otherwise it is left as it is.
        if (context.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 得到InputMethodManager的实例
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
