/*
 * Fills a RecyclerView with ClassifyListBean.SmallType cards, or with a single placeholder row
 * when the list is empty. Item count, view type and binding all test the same emptiness, so they
 * agree: an empty list gives one type-0 item bound to a NoDataHolder with an empty string, and
 * otherwise each entry gives a type-1 ClassifyCardHolder.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.R;
import com.xy.game.service.bean.ClassifyListBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.ClassifyCardHolder;
import com.xy.game.ui.holder.NoDataHolder;

import java.util.ArrayList;

public class ClassifyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {
    ArrayList<ClassifyListBean.SmallType> gameInfoBeanList;
    Activity activity;
    public ClassifyAdapter(ArrayList<ClassifyListBean.SmallType> gameInfoBeanList, Activity activity) {
        this.gameInfoBeanList=gameInfoBeanList;
        this.activity=activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on position; 0 means
        // placeholder and 1 means card, matching onCreateViewHolder.
        if( gameInfoBeanList.isEmpty()){
            return 0;
        }
        return 1;
    }

    @Override
    public ReyBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ReyBaseHolder holder;
        if(viewType==1){
            View view = UiUtils.inflateView(R.layout.item_classify_horizantal_layout);
             holder=new ClassifyCardHolder(view);
        }else{ View view = UiUtils.inflateView(R.layout.recycle_view_nodata);
            holder=new NoDataHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReyBaseHolder holder, int position) {
        if(gameInfoBeanList.isEmpty()){
            holder.setData("",activity);
        }else{
            holder.setData(gameInfoBeanList.get(position),activity);
        }

        holder.refreshView();
    }



    @Override
    public int getItemCount() {
        // Reporting 1 for an empty list makes room for the placeholder row; for example, 0 entries
        // give 1 item and 3 entries give 3.
        if (gameInfoBeanList.size() == 0){
            return 1;
        }
        return gameInfoBeanList.size();
    }
}
