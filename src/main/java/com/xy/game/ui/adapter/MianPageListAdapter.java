/*
 * Builds the main page RecyclerView from MainRecommend sections, optionally preceded by one
 * navigation row built from the whole TwoNavigate list. Whenever that list is non-empty, position
 * 0 is the navigation row and every later position maps to mDataList at position minus one, a
 * shift that getItemViewType, onBindViewHolder and getItemCount all apply. Each section's
 * recommend style string picks a view type from 0 to 4, and onCreateViewHolder turns that type
 * into a matching holder and layout.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.R;
import com.xy.game.service.bean.MainRecommend;
import com.xy.game.service.bean.TwoNavigate;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.MainItemHolderFive;
import com.xy.game.ui.holder.MainItemHolderFour;
import com.xy.game.ui.holder.MainItemHolderOne;
import com.xy.game.ui.holder.MainItemHolderThree;
import com.xy.game.ui.holder.MainItemHolderTwo;
import com.xy.game.ui.holder.MainTwoNavigateHolder;

import java.util.List;

public class MianPageListAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

    List<MainRecommend> mDataList;
    List<TwoNavigate> twoNavigateList;
    Activity activity;
    public MianPageListAdapter(List<MainRecommend> mDataList, Activity activity, List<TwoNavigate> twoNavigateList) {
        this.mDataList=mDataList;
        this.activity=activity;
        this.twoNavigateList =twoNavigateList;
    }
    @Override
    public  int getItemViewType(int position){
        // Type 5 is reserved for the navigation row; onCreateViewHolder sends it, and any type
        // outside 0 to 4, to MainTwoNavigateHolder.
        if ((twoNavigateList.size()>0)&&(position==0)){
            return 5;
        }
        if (twoNavigateList.size()>0){
                 // Shifts the adapter position to a data index; for example, with navigation
                 // present, adapter position 3 reads mDataList element 2.
                 position = position-1;
         }

        if("land_list_game".equals(mDataList.get(position).getRecommendStyle())){ //游戏列表1
           return 0;
        }else if("1n_list_game".equals(mDataList.get(position).getRecommendStyle())){ //游戏列表2
            return 1;
        }else if("icon_list_game".equals(mDataList.get(position).getRecommendStyle())){//游戏列表3
            return 2;
        }else if("big_list_game".equals(mDataList.get(position).getRecommendStyle())){//游戏列表4
            return 3;
        }else if("simple_pic".equals(mDataList.get(position).getRecommendStyle())){//游戏列表5
            return 4;
        }

        // An unknown style falls back to RecyclerView.Adapter's default type of 0, so it is drawn
        // with the land_list_game layout and holder.
        return super.getItemViewType(position);
    }
    @Override
    public ReyBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ReyBaseHolder holder;
        if(viewType==0){
            View view = UiUtils.inflateView(R.layout.main_item_horizantal_layout);
            holder= new MainItemHolderOne(view);
        }else if(viewType==1){
            // Types 1 to 3 share this layout and differ only in holder class.
            View view = UiUtils.inflateView(R.layout.main_item_type_one_layout);
            holder= new MainItemHolderTwo(view);
        }
        else if(viewType==2){
            View view = UiUtils.inflateView(R.layout.main_item_type_one_layout);
            holder= new MainItemHolderThree(view);
        }
        else if(viewType == 3){
            View view = UiUtils.inflateView(R.layout.main_item_type_one_layout);
            holder= new MainItemHolderFour(view);
        }
        else if (viewType == 4)
        {
            View view = UiUtils.inflateView(R.layout.main_item_game_type_five);
            holder = new MainItemHolderFive(view);

        }
         else {
            View view = UiUtils.inflateView(R.layout.main_item_twonavigate);
            holder=new MainTwoNavigateHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReyBaseHolder holder, int position) {
        if ((twoNavigateList.size()>0)&&(position==0)){
            holder.setData(twoNavigateList,activity);
        }else if (twoNavigateList.size()>0){
            holder.setData(mDataList.get(position-1),activity);
        }else{
            holder.setData(mDataList.get(position),activity);
        }
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        if (twoNavigateList.size()>0){
            // Adds one item for the navigation row; for example, 4 sections plus navigation give 5
            // items.
            return mDataList.size()+1;
        }
        return mDataList.size();
    }
}
