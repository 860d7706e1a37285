/*
 * Shows a bottom-sheet dialog that lists a game's download choices in a ListView through
 * DetailDownloadItemAdapter. The constructor inflates the layout, builds the Dialog and finds the
 * list and hint views. showBottomView sets the dialog to the display width and places it at the
 * top or bottom. It then applies the animation, attaches the adapter for the game detail data
 * given at construction, and shows the dialog. initView shows the hint only when the game has no
 * platform games.
 */
package com.xy.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.ui.adapter.DetailDownloadItemAdapter;

public class DetailDownloadQudaoChooseDialog implements View.OnClickListener {
    private View convertView;
    private Activity context;
    /**
     * Set only by setTopIfNecessary. It must be set before showBottomView to move the dialog to
     * the top.
     */
    private boolean isTop = false;
    private Dialog dialog;
    /**
     * Zero keeps the theme's animation. The constructor sets BottomToTopAnim.
     */
    private int animationStyle;
    private int theme;
    private GameDetailBean gameDetailData;
    private ListView mListView;
    private TextView hint;

    public DetailDownloadQudaoChooseDialog(Activity c, GameDetailBean gameDetailData) {
        context = c;
        theme = R.style.BottomViewStyle;
        convertView = View.inflate(context, R.layout.detail_download_qudao_choose, null);
        setAnimation(R.style.BottomToTopAnim);
        dialog = new Dialog(context, theme);
        dialog.setContentView(convertView);
        this.gameDetailData = gameDetailData;
        mListView = (ListView) convertView.findViewById(R.id.download_qudao_item);
        hint = (TextView) convertView.findViewById(R.id.download_qudao_hint);
    }

    @SuppressWarnings("deprecation")
    public void showBottomView(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        Window window = dialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        // Full display width, read through the deprecated Display.getWidth under the suppressed
        // warning.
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
        initListener();
        dialog.show();

    }

    private void initListener() {
        // A new adapter is built from gameDetailData on each call, so every show reflects the data
        // passed at construction.
        mListView.setAdapter(new DetailDownloadItemAdapter(context, gameDetailData));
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
    }

    private void initView() {
        // An empty platform game list, size 0, shows the hint, and any other size hides it.
        // getData and getPlatfromGameList must return non-null here.
        if (gameDetailData.getData().getPlatfromGameList().size() == 0) {
            hint.setVisibility(View.VISIBLE);
        } else {
            hint.setVisibility(View.GONE);
        }
    }
}
