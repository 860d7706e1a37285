/*
 * Shows one member message row with title, creation time, content and an unread marker. Tapping
 * the row hides the marker, reports the message as viewed through viewMemberMsg, and opens
 * NewsActivityDeatil with the News object under the "news" key.
 */
package com.xy.game.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.News;
import com.xy.game.service.bean.NewsList;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.NewsActivityDeatil;
import com.xy.game.ui.base.BaseHolder;

public class NewsItemHolder extends BaseHolder<News> {
    private TextView mNewTitle;
    private TextView mNewTime;
    private TextView mNewInfo;
    private ImageView mReadedOrNo;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_news_item);
        mNewTitle = (TextView) view.findViewById(R.id.new_title);
        mNewTime = (TextView) view.findViewById(R.id.new_time);
        mNewInfo = (TextView) view.findViewById(R.id.new_info);
        mReadedOrNo = (ImageView) view.findViewById(R.id.readed_or_no);
        return view;
    }

    @Override
    public void refreshView() {
        mNewTitle.setText(mData.getMsgTitle());
        mNewTime.setText(mData.getCreateTime());
        mNewInfo.setText(mData.getMsgContent());
        // The marker is hidden only when the status is exactly "view". Any other status, including
        // null, shows it, because equals is called on the literal.
        if ("view".equals(mData.getMsgStatus())) {
            mReadedOrNo.setVisibility(View.GONE);
        } else {
            mReadedOrNo.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each refresh and replaces the previous one. It reads mData at
        // click time, so it always acts on the item currently bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker is hidden locally at once, without waiting for the server. This
                // holder does not change mData's status, so refreshing with the same object shows
                // the marker again.
                mReadedOrNo.setVisibility(View.GONE);
                Log.d("xxx", "mData.getMsgId(): =" + mData.getMsgId());
                ProxyUtils.getHttpProxy()
                        .viewMemberMsg(NewsItemHolder.this, "api/memberMsg/viewMemberMsg", SessionUtils.getChannelId(), SessionUtils.getSession(), mData.getMsgId());
                IntentUtils.startAty(mActivity, NewsActivityDeatil.class, "news", mData);
            }
        });
    }

    private void refreshViewMemberMsg(NewsList result) {
    }
}
