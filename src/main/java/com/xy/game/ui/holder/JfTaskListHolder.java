/*
 * Binds one task category on the points centre: a title and, under it, one row per task in the
 * category. Each row is built by a fresh IntegralTaskHolder, which then handles its own button
 * clicks and claim requests.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.JfCenterBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class JfTaskListHolder extends BaseHolder<JfCenterBean.TaskList> {

    private TextView mTaskListName;
    private LinearLayout mTaskSamllList;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_jfcenter_tasklist);
        mTaskListName = (TextView) view.findViewById(R.id.task_list_name);
        mTaskSamllList = (LinearLayout) view.findViewById(R.id.task_samll_list);
        return view;
    }

    @Override
    public void refreshView() {
        mTaskListName.setText(mData.getTypeName());

        // mTaskSamllList is cleared first, so binding the same view again rebuilds the task rows
        // instead of adding a duplicate set.
        mTaskSamllList.removeAllViews();
        // For each task, a new child holder is bound with the same activity and its convertView is
        // appended. An empty bean list leaves only the category title.
        for (int i = 0; i < mData.getBeanList().size(); i++) {
            IntegralTaskHolder holder = new IntegralTaskHolder();
            holder.setData(mData.getBeanList().get(i),mActivity);
            mTaskSamllList.addView(holder.convertView);
        }
    }

}
