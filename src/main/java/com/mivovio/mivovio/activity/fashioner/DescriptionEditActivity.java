/*
 * Edits a text description. It starts with the text passed under 'description.extra', or with the
 * saved copy after recreation, and returns the edited text under 'description.result' with
 * RESULT_OK. Text that is empty or shorter than 12 characters is rejected with a message that
 * shows briefly and moves focus back to the field.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.app.Activity;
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

public class DescriptionEditActivity extends BaseCommonActivity {

    /**
     * info may be null, and the field then starts empty.
     */
    public static Intent createIntent(final Context context, final String info) {
        final Intent intent = new Intent(context, DescriptionEditActivity.class);
        intent.putExtra("description.extra", info);
        return intent;
    }

    TitleBarView titleBar;

    TextView errorMessageText;

    EditText infoEditText;

    private String description;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_description_edit;
    }

    @Override
    protected void initData(Bundle bundle) {
        // A null bundle means a fresh start, so the intent is read; after recreation the value
        // saved in onSaveInstanceState is used instead.
        if (bundle == null) {
            final Intent intent = getIntent();
            description = intent.getStringExtra("description.extra");
        } else {
            description = bundle.getString("description.extra");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("description.extra", description);
    }

    @Override
    protected void initView(Bundle bundle) {
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(v -> finish());

        titleBar.setActionClickListener(v -> submitDescription());

        if (!TextUtils.isEmpty(description)) {
            infoEditText.setText(description);
            // Places the cursor after the existing text.
            infoEditText.setSelection(description.length());
        }
    }

    @Override
    protected void loadData(Bundle bundle) {

    }

    private void submitDescription() {
        final String info = infoEditText.getText().toString();
        // Checks run in order, empty first and then length; for example 'hello' (5 characters)
        // gets the message formatted with 12.
        if (TextUtils.isEmpty(info)) {
            showError(infoEditText, getString(R.string.empty_info_text));
        } else if (info.length() < 12) {
            showError(infoEditText, getString(R.string.less_info_text, 12));
        } else {
            Intent intent = new Intent();
            intent.putExtra("description.result", info);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void showError(final EditText editText, final String errorMessage) {
        errorMessageText.setText(errorMessage);
        errorMessageText.setVisibility(View.VISIBLE);
        // The message hides again after R.integer.duration_error_message milliseconds.
        errorMessageText.postDelayed(() -> errorMessageText.setVisibility(View.GONE),
              getResources().getInteger(R.integer.duration_error_message));
        // editText may be null; then only the message is shown.
        if (editText != null) {
            editText.requestFocus();
        }
    }
}
