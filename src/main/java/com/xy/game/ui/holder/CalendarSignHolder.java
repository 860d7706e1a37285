/*
 * Renders one day cell of the weekly sign-in calendar. The holder's position picks the weekday
 * label, the day's sign-in flag and whether it is today pick the background, and the bean's day
 * value goes into the date text. initView caches the three views that initData later writes.
 */
package com.xy.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.SignInitData;
import com.xy.game.ui.base.CommonBaseHolder;

/**
 * 签到日历
 *
 */

public class CalendarSignHolder extends CommonBaseHolder<SignInitData.WeekData> {

    private TextView tv_date;
    private View date_bg;
    private TextView day_of_week;

    public CalendarSignHolder(Context ctx, View convertView) {
        super(ctx, convertView);

    }

    @Override
    protected void initView(View convertView) {
        tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        date_bg = convertView.findViewById(R.id.date_bg);
        day_of_week = (TextView) convertView.findViewById(R.id.day_of_week);

    }

    @Override
    public void initData(SignInitData.WeekData bean) {
        // Positions 0 to 6 map to Monday (一) through Sunday (日). Any other position leaves the
        // label unchanged.
        switch (position){
            case 0:
                day_of_week.setText("一");
                break;
            case 1:
                day_of_week.setText("二");
                break;
            case 2:
                day_of_week.setText("三");
                break;
            case 3:
                day_of_week.setText("四");
                break;
            case 4:
                day_of_week.setText("五");
                break;
            case 5:
                day_of_week.setText("六");
                break;
            case 6:
                day_of_week.setText("日");
                break;

        }
        // For today, only flag 1 shows the signed mark. Every other flag, including 2, gets the
        // transparent background, so today never shows the unsigned mark.
        if(bean.isToday()){
            int status = bean.getSignInFlag();
            if(status == 1){
                date_bg.setBackgroundResource(R.mipmap.iv_signed);
            }else{
                date_bg.setBackgroundResource(R.drawable.ysf_action_bar_icon_transparent);
            }
        }else{
            // On other days, flag 1 shows signed and 2 shows unsigned. Any other value, for
            // example 0, falls to the transparent background, so each branch always sets a
            // background.
            int status = bean.getSignInFlag();
            switch (status) {
                case 1:
                    date_bg.setBackgroundResource(R.mipmap.iv_signed);

                    break;
                case 2:
                    date_bg.setBackgroundResource(R.mipmap.iv_unsign);
                    break;

                default:
                    date_bg.setBackgroundResource(R.drawable.ysf_action_bar_icon_transparent);
                    break;
            }
        }

         tv_date.setText(bean.getDay());

    }

}
