/*
 * Base for view holders that build their own view instead of being recycled. The constructor gets
 * the root view from the subclass's initView and tags that view with the holder, so the holder can
 * be found again from the view. setData stores the item, and only for non-null data calls
 * refreshView to bind it. Subclasses also share two five-entry tables of tag background and text
 * colours, and an error helper that shows a toast and runs a login check on code 501.
 */
package com.xy.game.ui.base;

import android.app.Activity;
import android.view.View;

import com.xy.game.R;
import com.xy.game.service.utils.ReflectUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.ToastUtils;

public abstract class BaseHolder<T> {

    public View convertView;
    public T mData;
    public Activity mActivity;

    public int isOnclik = 0;

    // 游戏标签背景色
    public int[] tgBg = {R.drawable.bt_game_tag1_bg, R.drawable.bt_game_tag2_bg, R.drawable.bt_game_tag3_bg, R.drawable.bt_game_tag4_bg,
            R.drawable.bt_game_tag5_bg};

    public int[] tgText = {R.color.bt_game_tag_one, R.color.bt_game_tag_two, R.color.bt_game_tag_three, R.color.bt_game_tag_four,
            R.color.bt_game_tag_five};

    /**
     * Runs before any subclass field initializers, so an initView override must not rely on
     * subclass fields that are assigned where they are declared.
     */
    public BaseHolder() {
        // 加载布局
        convertView = initView();

        // 打标签(方便查找)
        convertView.setTag(this);
    }

    /**
     * 加载布局
     */
    public abstract View initView();

    /**
     * 初始化view
     */
    public abstract void refreshView();

    /**
     * 对外提供查询数据的方法
     */
    public void setData(T data) {
        mData = data;

        // A null item still overwrites mData but skips refreshView, so the view keeps whatever it
        // showed before.
        if (mData != null) {
            refreshView();
        }
    }

    public void setData(T data, Activity activity) {
        mData = data;
        // mActivity is set only by this overload, and showErrorMessage later passes it to the
        // login check.
        mActivity = activity;

        if (mData != null) {
            refreshView();
        }
    }

    /**
     * 重新刷新view
     */
    protected void retryRetrive() {
        // refreshView is called by its name as a string, so renaming that method is not caught by
        // the compiler here.
        ReflectUtils.invokeMethod(this, "refreshView");
    }

    protected void showErrorMessage(final Integer errorCode, final String errorMsg) {
        ToastUtils.custom(errorMsg);

        // Only code 501 leads to the login check; any exception from that check is caught and
        // dropped, after the toast has already been shown.
        if (errorCode == 501){
            try {
                RuleUtils.checkLogin(mActivity);
            }catch (Exception e){

            }
        }
    }

}
