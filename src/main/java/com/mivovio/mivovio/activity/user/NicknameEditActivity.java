/*
 * Lets the user edit a nickname and returns it to the caller as an activity result. The starting
 * text comes from the launch intent or saved state and is placed in the field with the cursor at
 * the end. The title bar's action button checks the input and, if it passes, finishes with
 * RESULT_OK and the new_nickname.result extra. The close button finishes without setting a result.
 */
package com.mivovio.mivovio.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.view.bar.TitleBarView;

/**
 * 修改呢称界面
 */
public class NicknameEditActivity extends BaseCommonActivity {
    /**
     * Key used for both the launch intent and the saved state.
     */
    private static String EXTRA_NICKNAME = "nickname.extra";

    TitleBarView titleBar;
    TextView errorMessageText;
    EditText infoEditText;

    private String initialNickname;

    public static Intent createIntent(Context context, String nickname) {
        Intent intent = new Intent(context, NicknameEditActivity.class);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_text_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            initialNickname = intent.getStringExtra(EXTRA_NICKNAME);
        } else {
            initialNickname = savedInstanceState.getString(EXTRA_NICKNAME);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setCloseClickListener(v -> finish());
        titleBar.setActionClickListener(v -> submitNickname());
        // The cursor goes after the existing text so typing appends to it.
        if (!TextUtils.isEmpty(initialNickname)) {
            infoEditText.setText(initialNickname);
            infoEditText.setSelection(initialNickname.length());
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    private void submitNickname() {
        String newNickname = infoEditText.getText().toString();
        // Empty input and input shorter than 2 characters are rejected. For example, "A" gets the
        // minimum-length message formatted with 2, while "Al" is returned.
        if (TextUtils.isEmpty(newNickname)) {
            showError(infoEditText, getString(R.string.empty_info_text));
        } else if (newNickname.length() < 2) {
            showError(infoEditText, getString(R.string.less_info_text, 2));
        } else {
            Intent intent = new Intent();
            intent.putExtra("new_nickname.result", newNickname);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows the message, hides it again after the duration_error_message resource delay, and moves
     * focus to the given field when one is passed.
     */
    private void showError(EditText focusInputView, String errorMessage) {
        errorMessageText.setText(errorMessage);
        errorMessageText.setVisibility(View.VISIBLE);
        errorMessageText.postDelayed(() -> errorMessageText.setVisibility(View.GONE),
                getResources().getInteger(R.integer.duration_error_message));
        if (focusInputView != null) {
            focusInputView.requestFocus();
        }
    }
}
