/*
 * Moves the signed-in user to a new phone number. One button asks for a code for the typed number,
 * and the other sends the number and the code to bind them. Both buttons call onViewClicked, which
 * lets only one request run at a time through the disposable field. The inner Callback clears that
 * field and closes the loading dialog when the request ends. A successful bind writes the number
 * into the current user through UserManager before the screen closes.
 */
package com.mivovio.mivovio.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.PhoneUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

/**
 * 更换手机号: sends a code to the new number and binds it with binding_new_phone. On success the
 * current user takes the new number and the screen closes with RESULT_OK.
 */
public class ChangePNActivity extends BaseCommonActivity {

  public static Intent createIntent(Context context) {
    return new Intent(context, ChangePNActivity.class);
  }

  TitleBarView titleBar;
  EditText phoneEditText;
  EditText codeEditText;

  /** The code or the bind request in flight; null when none runs. */
  private Disposable disposable;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_change_pn;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Binding fills titleBar, so it must run before the close listener is set.
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
  }

  @Override
  protected void onDestroy() {
    // Disposing the pending request stops its callback from touching views or the user after the
    // activity is gone.
    RxUtils.dispose(disposable);
    disposable = null;
    super.onDestroy();
  }

  public void onViewClicked(View view) {
    final String phone = phoneEditText.getText().toString().trim();
    // A tap while a request is running is dropped, so neither button can queue a second code send
    // or a double bind.
    if (disposable != null) {
      return;
    }
    // The number check guards both buttons, so a bind is never sent with a malformed number.
    if (!PhoneUtils.isValidPhoneNumber(phone)) {
      ToastUtils.showShort(R.string.toast_wrong_pn);
      phoneEditText.requestFocus();
      return;
    }
    showLoadingDialog();
    if (view.getId() == R.id.send_code_button) {
      disposable = ServerApi.sendLoginSms(new Callback<String>() {
        @Override
        public void onSuccess(String data) {
          ToastUtils.showShort(data);
          codeEditText.requestFocus();
        }
      }, phone);
    } else {
      // The user object is read once, and the same object is changed in onSuccess, so the uid and
      // token in the request belong to the record that is saved afterwards.
      final User user = UserManager.getInstance().getCurrentUser();
      disposable = ServerApi.bindNewPhone(new Callback<String>() {
        @Override
        public void onSuccess(String data) {
          ToastUtils.showShort(data);
          user.setPhone(phone);
          UserManager.getInstance().updateUser(user);
          setResult(RESULT_OK);
          finish();
        }
      }, user.getUid(), user.getToken(), phone, codeEditText.getText().toString().trim());
    }
  }

  /** An error shows its message; the end frees the request slot and closes the loading dialog. */
  private abstract class Callback<T> implements ResultCallback<T> {
    @Override
    public void onError(Throwable e) {
      ToastUtils.showShort(e.getMessage());
    }

    /**
     * Clearing disposable here is what lets onViewClicked start another request, so if a request
     * ends without this call, later taps stay ignored.
     */
    @Override
    public void onComplete() {
      disposable = null;
      dismissLoadingDialog();
    }
  }
}
