/*
 * Lets a logged-in user write a comment on a game and submit it. Typing updates a live character
 * counter. Tapping the submit view checks login and non-empty text, then sends the Base64-encoded
 * comment together with the "gameId" extra of the launching intent. When refreshSaveGameComment
 * gets a reply with code "1", the activity hands its own intent back with a "result" extra and
 * result code 308, then closes.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.SaveCommentBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SecurityUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;

/**
 * 发表游戏评论
 */
public class PublicCommentGameActivity extends BaseActivity implements View.OnClickListener {

    private EditText mMyAdvise;
    private TextView mHowManyWord;
    private TextView mCommitAdvise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_comment_game, true);
        StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
        // The light-status-bar flag exists only from API 23 (M); it darkens the status bar icons
        // so they stay visible on the white bar set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mMyAdvise = findView(R.id.game_comment);
        mHowManyWord = findView(R.id.how_many_word);
        mCommitAdvise = findView(R.id.public_comment);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMyAdvise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character of the current text, spaces included, so "hi " shows
                // "3/500"; the "/500" part is fixed text and this watcher does not cut the input.
                mHowManyWord.setText(s.toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCommitAdvise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any exception raised while validating or sending is caught and shown as a toast of its
        // message instead of leaving the click handler.
        try {
            if (v.getId() == R.id.public_comment) {
                RuleUtils.checkLogin(this);
                // Trimming happens before the empty check, so text made only of spaces is treated
                // as empty.
                String advise = mMyAdvise.getText().toString().trim();
                RuleUtils.checkEmpty(advise, "评论内容不能为空");

                // The comment body is sent Base64-encoded; the game id comes from the intent extra
                // set by whoever started this screen.
                ProxyUtils.getHttpProxy().saveGameComment(this,
                        "api/comment/saveGameComment",
                        SessionUtils.getChannelId(),
                        "1",
                        SessionUtils.getSession(),
                        getIntent().getStringExtra("gameId"),
                        SecurityUtils.encodeBase64String(advise));

            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }

    }

    /**
     * 提交游戏评论回执
     */
    public void refreshSaveGameComment(SaveCommentBean saveCommentBean) {
        // Only code "1" is acted on; any other reply leaves the screen open with the typed text
        // intact.
        if ("1".equals(saveCommentBean.getCode())) {
            Intent i = getIntent();
            i.putExtra("result", "评论成功");
            // The launching intent is reused, so the caller gets back its original extras plus
            // "result" and must check for result code 308.
            setResult(308, i);
            finish();
        }
    }
}
