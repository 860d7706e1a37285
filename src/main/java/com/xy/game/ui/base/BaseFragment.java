/*
 * Common base for fragments: createView stores the root view given by the subclass, runs the setup
 * hooks in order and hands the same view back for onCreateView to return. findView searches only
 * inside that stored root, and showErrorMessage shows failures as a toast and starts a login check
 * on code 501.
 */
package com.xy.game.ui.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.ToastUtils;

/**
 * 所有Fragment的基类
 * 子类在onCreateView中返回createView(contentView)，依次执行：
 * findWidgets -> initComponent -> initListener -> asyncRetrive
 */
public abstract class BaseFragment extends Fragment {

    private View mContentView;

    /**
     * 保存根布局并执行模板方法
     */
    protected View createView(View contentView) {
        // Stored first because the hooks use findView, which needs mContentView and would throw
        // NullPointerException before createView has run.
        mContentView = contentView;
        findWidgets();
        initComponent();
        initListener();
        asyncRetrive();
        return mContentView;
    }

    /**
     * 查找控件
     */
    protected abstract void findWidgets();

    /**
     * 初始化控件
     */
    protected void initComponent() {
    }

    /**
     * 设置监听
     */
    protected void initListener() {
    }

    /**
     * 请求数据
     */
    protected void asyncRetrive() {
    }

    /**
     * 在根布局中查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) mContentView.findViewById(id);
    }

    /**
     * 请求失败的回调
     */
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.custom(errorMessage);

        if (errorCode == 501) {
            try {
                RuleUtils.checkLogin(getActivity());
            } catch (Exception e) {

            }
        }
    }
}
