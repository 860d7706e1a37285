/*
 * TabHost whose tab pages are fragments kept in a separate container. setup must come before
 * addTab, which records each tab's tag, fragment class and arguments and detaches any fragment
 * already restored under that tag. On every tab change, one transaction detaches the previous
 * tab's fragment and either attaches the new tab's fragment or creates it and adds it under the
 * tab's tag. Fragments are created lazily and then kept in TabInfo, which is what
 * findFragmentByTag returns.
 */
package com.xy.game.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 用Fragment作为每个tab内容的TabHost
 * setup时传入FragmentManager和放Fragment的容器id，切换tab(onTabChanged)时隐藏(detach)上一个Fragment，
 * 显示(attach)或新建当前tab的Fragment，Fragment的tag即tab的tag
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabInfo mLastTab;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * tab自身不显示内容(内容在Fragment容器中)
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param containerId 放Fragment的容器id
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // TabHost.setup looks up the tab widget and the content frame in the layout, so the view
        // hierarchy must contain both.
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);

        // 界面重建时Fragment已由FragmentManager恢复，先隐藏，切换到它时再显示
        info.fragment = mFragmentManager.findFragmentByTag(tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            mFragmentManager.beginTransaction().detach(info.fragment).commit();
        }

        // Registered in mTabs before TabHost.addTab, because adding the first tab selects it and
        // calls onTabChanged, which must find this entry.
        mTabs.add(info);
        addTab(tabSpec);
    }

    /**
     * 显示时确保当前tab的Fragment已加入
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onTabChanged(getCurrentTabTag());
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            // There is no break: with duplicate tags, the last matching tab is chosen.
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // Switching to the same tab again, for example from onAttachedToWindow after the first
        // addTab, does nothing, so no fragment is added twice.
        if (mLastTab == newTab) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.detach(mLastTab.fragment);
        }
        if (newTab != null) {
            // On the first visit, the fragment is built through the FragmentManager's
            // FragmentFactory from the class name and is given the tab's arguments.
            if (newTab.fragment == null) {
                newTab.fragment = mFragmentManager.getFragmentFactory()
                        .instantiate(mContext.getClassLoader(), newTab.clss.getName());
                newTab.fragment.setArguments(newTab.args);
                ft.add(mContainerId, newTab.fragment, newTab.tag);
            } else {
                ft.attach(newTab.fragment);
            }
        }
        mLastTab = newTab;
        // commit only schedules the transaction, and like any commit it throws
        // IllegalStateException once the activity state has been saved.
        ft.commit();
    }

    /**
     * tab对应的Fragment(尚未切换到的tab为null)
     */
    public Fragment findFragmentByTag(String tag) {
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tag)) {
                return tab.fragment;
            }
        }
        return null;
    }
}
