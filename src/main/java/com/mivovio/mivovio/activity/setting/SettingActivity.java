/*
 * Settings screen: opens the account page or login depending on login state, checks the server for
 * a newer version, and logs out after a confirmation dialog. All clicks reach onViewClicked from
 * SettingActivity_ViewBinding and are dispatched by view id. The version check keeps its
 * Disposable as an in-flight flag, cleared by every callback and disposed in onDestroy. The
 * log-out button's visibility is recomputed in each onResume, since login state can change while
 * this screen sits in the back stack.
 */
package com.mivovio.mivovio.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.activity.user.UserAccountActivity;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.VersionModel;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

/**
 * 设置界面: the account and binds, the version check and log out. Opened from the mine page
 * without a login check, so the account row asks for login and log out shows only when logged in.
 */
public class SettingActivity extends BaseCommonActivity {

  public static Intent newIntent(Context context) {
    return new Intent(context, SettingActivity.class);
  }

  TitleBarView titleBar;
  TextView versionTextView;
  View logoutButton;

  private Disposable versionDisposable;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());
    versionTextView.setText(getString(R.string.setting_current_version, AppUtils.getAppVersionName()));
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Back from login the log-out button shows again.
    logoutButton.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onDestroy() {
    RxUtils.dispose(versionDisposable);
    versionDisposable = null;
    super.onDestroy();
  }

  /**
   * Shared handler for the three bound clickable views; any other id falls through to default and
   * does nothing.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.account_view:
        if (UserManager.getInstance().isLoggedIn()) {
          startActivity(UserAccountActivity.newIntent(this));
        } else {
          startActivity(LoginActivity.createIntent(this));
        }
        break;

      case R.id.version_view:
        checkVersion();
        break;

      case R.id.logout_button:
        showLogoutDialog();
        break;

      default:
        break;
    }
  }

  private void checkVersion() {
    // Taps on the version row while a check runs are ignored.
    if (versionDisposable != null) {
      return;
    }
    versionDisposable = ServerApi.checkVersion(new ResultCallback<VersionModel>() {
      @Override
      public void onSuccess(VersionModel data) {
        versionDisposable = null;
        // Only a strictly newer server version changes the row text; an equal or older one just
        // toasts that this is the latest.
        if (compareVersion(data.getVersion(), AppUtils.getAppVersionName()) > 0) {
          versionTextView.setText(getString(R.string.setting_new_version, data.getVersion()));
        } else {
          ToastUtils.showShort(R.string.setting_latest_version);
        }
      }

      @Override
      public void onError(Throwable e) {
        versionDisposable = null;
        ToastUtils.showShort(e.getMessage());
      }

      @Override
      public void onComplete() {
        versionDisposable = null;
      }
    });
  }

  /**
   * Compares dotted versions number by number: "1.10" is newer than "1.9", "1.0.1" than "1.0".
   * A part that isn't a number counts as 0.
   */
  static int compareVersion(String first, String second) {
    // A null version becomes an empty array, so each of its parts reads as 0 and
    // compareVersion(null, "0.0") returns 0.
    String[] a = first == null ? new String[0] : first.trim().split("\\.");
    String[] b = second == null ? new String[0] : second.trim().split("\\.");
    // Walks the longer array, reading missing trailing parts as 0: "1.0" and "1.0.0" compare
    // equal, and "1.0.1" beats "1.0" at i = 2, 1 against 0.
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      int x = i < a.length ? parseVersionPart(a[i]) : 0;
      int y = i < b.length ? parseVersionPart(b[i]) : 0;
      if (x != y) {
        return x > y ? 1 : -1;
      }
    }
    return 0;
  }

  private static int parseVersionPart(String part) {
    try {
      // Non-digits are stripped first, so "1-beta" reads as 1; an empty leftover or one too large
      // for an int throws and is caught as 0.
      return Integer.parseInt(part.replaceAll("\\D", ""));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private void showLogoutDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LogoutDialogStyle);
    builder.setTitle(R.string.setting_logout);
    builder.setMessage(R.string.setting_logout_message);
    builder.setCancelable(true);
    builder.setNegativeButton(R.string.cancel, null);
    // Only the positive button logs out; cancel, back or a tap outside just close the dialog.
    builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> logout());
    builder.show();
  }

  /**
   * UserManager drops the user and its file; the mine page sees the change when it resumes.
   */
  private void logout() {
    // Passing null clears the stored user; login is started next and this screen finished, so back
    // does not return to a logged-out settings page.
    UserManager.getInstance().updateUser(null);
    startActivity(LoginActivity.createIntent(this));
    finish();
  }
}
