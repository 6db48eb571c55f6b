/*
 * Shows the signed-in user's account screen: the masked phone number and whether QQ, WeChat and
 * Weibo accounts are bound, with change-phone and unbind actions. It starts from the cached user
 * in UserManager. loadData then shows a loading state over the container and fetches fresh info,
 * and a successful reply updates both the cache and the screen. One requestDisposable field is
 * shared by the info load, the unbind call and the follow-up user refresh, and while it is
 * non-null no new load or unbind starts. Unbinding runs from the dialog to unbindThirdParty to
 * refreshUserInfo, and unbindType remembers which account was being unbound.
 */
package com.mivovio.mivovio.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserAccountActivity extends BaseCommonActivity {

  public static Intent newIntent (Context context) {
    return new Intent(context, UserAccountActivity.class);
  }

  TitleBarView titleBar;

  View container;

  TextView pnText;
  TextView qqBindText;
  TextView wechatBindText;
  TextView weiboBindText;

  /**
   * Null until initView runs; loadData, the retry action and the user callbacks all use it.
   */
  private com.billy.android.loading.Gloading.Holder loadingHelper;
  /** 用户信息 */
  private User user;
  /** 加载数据的 Disposable */
  private Disposable requestDisposable;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_account;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The cached user supplies the click checks and the unbind token until a server reply replaces
    // it.
    user = UserManager.getInstance().getCurrentUser();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // bind fills titleBar and container, which are used just below, so it must come first.
    ButterKnife.bind(this);

    titleBar.setCloseClickListener(v -> {
      finish();
    });
    com.billy.android.loading.Gloading.Holder loadingHolder = com.billy.android.loading.Gloading.getDefault().wrap(
        container);
    // Retry shows loading again and re-requests; requestUserInfo does nothing while any request is
    // still held.
    loadingHolder.withRetry(() -> {
      loadingHelper.showLoading();
      requestUserInfo();
    });
    loadingHelper  = loadingHolder;
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    loadingHelper.showLoading();
    requestUserInfo();
  }

  @Override
  protected void onDestroy() {
    // Disposing the pending request keeps its callbacks from touching views after the activity is
    // gone.
    RxUtils.dispose(requestDisposable);
    requestDisposable = null;

    super.onDestroy();
  }

  /**
   * Redraws every row from the user field. A third-party row shows the bound label with a forward
   * arrow when its open id is non-empty; otherwise it shows empty text, the not-bound hint and no
   * drawable.
   */
  private void refreshBindState () {
    // 手机号
    String pn = user.getPhone();
    // Masks characters 3 to 6, so 13812345678 becomes 138****5678. The phone must be non-null with
    // at least 3 characters, and a shorter end is clamped, so 12345 becomes 123****.
    StringBuilder sb = new StringBuilder(pn);
    sb.replace(3, 7, "****");
    pnText.setText(sb);
    // QQ
    if (TextUtils.isEmpty(user.getQq_openid())) {
      qqBindText.setText("");
      qqBindText.setHint(R.string.third_not_binded);
      qqBindText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    } else {
      qqBindText.setText(R.string.third_binded);
      Drawable forword = ContextCompat.getDrawable(this, R.mipmap.icon_forward);
      qqBindText.setCompoundDrawablesWithIntrinsicBounds(null, null, forword, null);
    }

    // 微信
    if (TextUtils.isEmpty(user.getWx_openid())) {
      wechatBindText.setText("");
      wechatBindText.setHint(R.string.third_not_binded);
      wechatBindText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    } else {
      wechatBindText.setText(R.string.third_binded);
      Drawable forword = ContextCompat.getDrawable(this, R.mipmap.icon_forward);
      wechatBindText.setCompoundDrawablesWithIntrinsicBounds(null, null, forword, null);
    }

    // 微博
    if (TextUtils.isEmpty(user.getWb_openid())) {
      weiboBindText.setText("");
      weiboBindText.setHint(R.string.third_not_binded);
      weiboBindText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    } else {
      weiboBindText.setText(R.string.third_binded);
      Drawable forword = ContextCompat.getDrawable(this, R.mipmap.icon_forward);
      weiboBindText.setCompoundDrawablesWithIntrinsicBounds(null, null, forword, null);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 272 is the request code used to launch ChangePNActivity below. On RESULT_OK only the display
    // is redrawn from the current user field; nothing is re-fetched here.
    if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
      refreshBindState();
    }
  }

  /**
   * Success replaces the screen's user and the cached user, then redraws; failure shows the
   * load-failed state with retry. onComplete clears requestDisposable so that the next load can
   * start.
   */
  private final ResultCallback<User> userObserver = new ResultCallback<User>() {
    @Override
    public void onSuccess(User data) {
      loadingHelper.showLoadSuccess();
      user = data;
      UserManager.getInstance().updateUser(data);
      refreshBindState();
    }

    @Override
    public void onError(Throwable e) {
      loadingHelper.showLoadFailed();
    }

    @Override
    public void onComplete() {
      requestDisposable = null;
    }
  };

  private void requestUserInfo () {
    // A held request of any kind (load, unbind or refresh) makes this a no-op.
    if (requestDisposable == null) {
      // The uid is read from UserManager's current user, not from the user field.
      requestDisposable = ServerApi.getUserInfo(userObserver,
          UserManager.getInstance().getCurrentUser().getUid());
    }
  }

  /**
   * The view binding routes four rows here. A third-party row opens the unbind dialog only when
   * that account is bound; tapping an unbound row does nothing.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.change_pn_layout:
        startActivityForResult(ChangePNActivity.createIntent(this),
            272);
        break;

      case R.id.qq_layout:
        if (!TextUtils.isEmpty(user.getQq_openid())) {
          showUnbindDialog(1);
        }
        break;

      case R.id.wechat_layout:
        if (!TextUtils.isEmpty(user.getWx_openid())) {
          showUnbindDialog(2);
        }
        break;

      case R.id.weibo_layout:
        if (!TextUtils.isEmpty(user.getWb_openid())) {
          showUnbindDialog(3);
        }
        break;

      default:
        break;
    }
  }

  /**
   * Confirming passes the same type to unbindThirdParty; cancelling or dismissing the dialog does
   * nothing.
   */
  private void showUnbindDialog (final int type) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LogoutDialogStyle);
    builder.setTitle(R.string.unbind_third);
    builder.setMessage(R.string.unbind_third_message);
    builder.setCancelable(true);
    builder.setNegativeButton(R.string.cancel, null);
    builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
      unbindThirdParty(type);
    });
    builder.show();
  }

  /**
   * On success this shows the server's message and chains refreshUserInfo, which overwrites
   * requestDisposable with the refresh request. On error it clears the request and the loading
   * dialog so that another unbind can start.
   */
  private final ResultCallback<String> unbindObserver = new ResultCallback<String>() {
    @Override
    public void onSuccess(String data) {
      ToastUtils.showShort(data);
      refreshUserInfo();
    }

    @Override
    public void onError(Throwable e) {
      requestDisposable = null;
      dismissLoadingDialog();
      ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
  };

  /** 1: QQ, 2: WeChat, 3: Weibo, 0: none */
  private int unbindType;

  /**
   * Skipped while another request is held, so a double confirm sends one request. The loading
   * dialog stays up until a refresh or error handler dismisses it, and the screen user's token
   * goes with the call.
   */
  private void unbindThirdParty (int type) {
    if (requestDisposable == null) {
      showLoadingDialog();
      unbindType = type;
      requestDisposable = ServerApi.unbindThirdParty(unbindObserver,
          user.getToken(), type);
    }
  }

  private void refreshUserInfo () {
    // Fetches the user on an IO thread. A reply with a non-empty uid is stored in UserManager and
    // read back into the user field; otherwise the old user is kept. The redraw happens on the
    // main thread.
    requestDisposable = ServerApi.fetchUser(user.getUid())
        .subscribeOn(Schedulers.io())
        .map(user -> {
          if (!TextUtils.isEmpty(user.getUid())) {
            UserManager.getInstance().setUser(user);
            this.user = UserManager.getInstance().getCurrentUser();
          }
          return this.user;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(u -> {
          refreshBindState();
        }, throwable -> {
          // If the fetch fails, the local field for the account type held in unbindType is cleared
          // and the rows are redrawn without fresh data.
          requestDisposable = null;
          switch (unbindType) {
            case 1:
              user.setQq_openid(null);
              break;

            case 2:
              user.setWeixin(null);
              break;

            case 3:
              user.setWb_openid(null);
              break;

            default:
              break;
          }
          refreshBindState();
          unbindType = 0;
          dismissLoadingDialog();
        }, () -> {
          // On completion, as on the error path, unbindType goes back to 0 and the request is
          // released so later actions can run.
          unbindType = 0;
          requestDisposable = null;
          dismissLoadingDialog();
        });
  }
}
