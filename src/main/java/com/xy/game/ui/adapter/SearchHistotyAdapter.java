/*
 * Shows saved search texts plus a final clear-all row, and deletes entries both from the in-memory
 * list and through MyDbDao. getCount adds one to the history size for that last row, getView picks
 * the layout by whether the position falls inside the history, and onClick tells the two kinds of
 * button apart by view id.
 */
package com.xy.game.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.SearchHistoryInfo;
import com.xy.game.service.db.MyDbDao;
import com.xy.game.service.utils.UiUtils;

import java.util.List;

public class SearchHistotyAdapter extends BaseAdapter implements View.OnClickListener {
    List<SearchHistoryInfo> historys;
    MyDbDao histotyDao;

    public SearchHistotyAdapter(List<SearchHistoryInfo> historys, MyDbDao histotyDao) {
        this.historys = historys;
        this.histotyDao = histotyDao;
    }

    @Override
    public int getCount() {
        // For example, 3 saved searches give 4 rows, and an empty history still gives the single
        // clear-all row.
        int i = historys.size() + 1;
        return i;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < historys.size()) {
            // convertView is overwritten here, so each call inflates a new row.
            ViewHolder viewHolder = new ViewHolder();
            convertView = View.inflate(UiUtils.getContext(), R.layout.item_search_history, null);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.search_history_delete);
            viewHolder.history = (TextView) convertView.findViewById(R.id.search_text);
            viewHolder.history.setText(historys.get(position).getSearchtext());
            viewHolder.delete.setOnClickListener(this);
            // The tag holds the row position, which onClick reads back as the index to delete.
            viewHolder.delete.setTag(position);
        } else {
            convertView = View.inflate(UiUtils.getContext(), R.layout.item_deleteall_history, null);
            convertView.findViewById(R.id.clean_history).setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_history:
                historys.clear();
                histotyDao.clean();
                this.notifyDataSetChanged();
                break;
            case R.id.search_history_delete:
                int index = (int) v.getTag();
                // The database entry is deleted by its text before the list item is removed,
                // because that text is read from the list at this index.
                histotyDao.delete(historys.get(index).getSearchtext());
                historys.remove(index);
                this.notifyDataSetChanged();
                break;
        }
    }

    class ViewHolder {
        ImageView delete;
        TextView history;
    }
}
