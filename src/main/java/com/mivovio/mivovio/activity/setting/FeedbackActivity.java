/*
 * Collects a feedback text and sends it with the current user's uid through
 * ServerApi.submitFeedback, with a loading dialog shown while the request runs. The disposable
 * field is also the in-flight flag: it is set when the request starts, cleared in both the success
 * and error callbacks, and disposed in onDestroy.
 */
package com.mivovio.mivovio.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

/**
 * 意见反馈: sends the typed text as complaint_feedback. The screen closes on success; on error the
 * server's message is shown and the text stays for another try.
 */
public class FeedbackActivity extends BaseCommonActivity {

  public static Intent newIntent(Context context) {
    return new Intent(context, FeedbackActivity.class);
  }

  TitleBarView titleBar;
  EditText feedbackEditText;

  private Disposable disposable;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
  }

  @Override
  protected void onDestroy() {
    // Drops any pending submission before the activity goes away.
    RxUtils.dispose(disposable);
    disposable = null;
    super.onDestroy();
  }

  /**
   * Submits the feedback
   */
  public void onViewClicked() {
    // A tap while a request is pending is dropped, so one click sends at most one submission.
    if (disposable != null) {
      return;
    }
    // Trimmed, so a text of only spaces counts as empty and is refused below with a toast and
    // focus back on the field.
    final String content = feedbackEditText.getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      ToastUtils.showShort(R.string.empty_info_text);
      feedbackEditText.requestFocus();
      return;
    }
    showLoadingDialog();
    disposable = ServerApi.submitFeedback(new ResultCallback<String>() {
      @Override
      public void onSuccess(String result) {
        // Cleared first so the guard above reopens; result is the server's message, shown as the
        // toast before the screen closes.
        disposable = null;
        dismissLoadingDialog();
        ToastUtils.showShort(result);
        finish();
      }

      @Override
      public void onError(Throwable e) {
        // The field keeps its text, so the user can send again after the error toast.
        disposable = null;
        dismissLoadingDialog();
        ToastUtils.showShort(e.getMessage());
      }

      @Override
      public void onComplete() {
        //ignore
      }
    }, UserManager.getInstance().getUid(), content);
  }
}
