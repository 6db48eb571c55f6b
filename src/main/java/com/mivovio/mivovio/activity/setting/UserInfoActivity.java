/*
 * Profile editing screen. It starts from the user cached in UserManager and shows it at once, then
 * loads the latest copy with getUserInfo behind a Gloading holder around container, whose retry
 * repeats the request. The avatar goes picker, then UCrop, then onActivityResult; the nickname
 * comes back as NicknameEditActivity's result; gender and birthday come from dialogs. Each path
 * ends in editUserInfo, and after a successful edit the user is requested again, so userObserver
 * stores the fresh copy here and in UserManager. Two Disposables mark requests in flight and are
 * disposed in onDestroy.
 */
package com.mivovio.mivovio.activity.setting;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.user.NicknameEditActivity;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.files.CacheFiles;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.imagepicker.ImagePicker;
import com.mivovio.mivovio.view.imagepicker.PickerConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mycroft.androidlib.util.RxUtils;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 个人信息界面: shows the current user's avatar, nickname, gender and birthday. Each row edits
 * one of them and sends it through edit_user_info; the user is then fetched again and handed to
 * UserManager.
 */
public class UserInfoActivity extends BaseCommonActivity {

  /** Request code of NicknameEditActivity, which returns the name under "new_nickname.result". */
  private static final int REQUEST_NICKNAME = 273;

  public static Intent newIntent(Context context) {
    return new Intent(context, UserInfoActivity.class);
  }

  TitleBarView titleBar;

  View container;

  SimpleDraweeView draweeView;
  TextView nicknameTextView;
  TextView genderTextView;
  TextView birthdayTextView;

  /**
   * Set in initView; its calls switch the overlay on container between loading, failed and
   * success.
   */
  private com.billy.android.loading.Gloading.Holder loadingHelper;
  /** 用户信息 */
  private User user;
  /** The user-info request in flight; null when none runs. */
  private Disposable requestDisposable;
  /** The picker or the edit request in flight; null when none runs. */
  private Disposable editDisposable;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_info;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The later methods read user without a null check, so a current user has to exist here.
    user = UserManager.getInstance().getCurrentUser();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);

    titleBar.setCloseClickListener(v -> finish());
    // Wraps container so the loading and failed states cover the profile rows.
    com.billy.android.loading.Gloading.Holder loadingHolder = com.billy.android.loading.Gloading.getDefault().wrap(
        container);
    loadingHolder.withRetry(() -> {
      loadingHelper.showLoading();
      requestUserInfo();
    });
    // Assigned after withRetry, but the retry lambda reads the field only when it runs, by which
    // point it is set.
    loadingHelper = loadingHolder;
    refreshUserViews();
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    loadingHelper.showLoading();
    requestUserInfo();
  }

  @Override
  protected void onDestroy() {
    // Ends both pending requests along with the screen.
    RxUtils.dispose(requestDisposable);
    requestDisposable = null;
    RxUtils.dispose(editDisposable);
    editDisposable = null;
    super.onDestroy();
  }

  private void refreshUserViews() {
    // The avatar path is joined onto the image host, as on the mine page.
    final int size = getResources().getDimensionPixelOffset(R.dimen.slide_mine_avatar);
    // A user with no image path gets the bundled default avatar and no image request.
    if (TextUtils.isEmpty(user.getImg())) {
      draweeView.setImageResource(R.mipmap.icon_default_avatar);
    } else {
      com.facebook.fresco.helper.ImageLoader.b(draweeView, "http://img.example" + user.getImg(), size, size);
    }
    nicknameTextView.setText(user.getNickname());
    genderTextView.setText(User.getSexString(user.getSex()));
    birthdayTextView.setText(user.getBirthday());
  }

  /**
   * Shared by every getUserInfo call; onComplete clears requestDisposable so a later fetch can
   * start.
   */
  private final ResultCallback<User> userObserver = new ResultCallback<User>() {
    @Override
    public void onSuccess(User data) {
      loadingHelper.showLoadSuccess();
      user = data;
      // Handing the fresh copy to UserManager lets other screens read the updated profile.
      UserManager.getInstance().updateUser(data);
      refreshUserViews();
    }

    @Override
    public void onError(Throwable e) {
      // The overlay shows its failed state, whose retry repeats the fetch.
      loadingHelper.showLoadFailed();
    }

    @Override
    public void onComplete() {
      requestDisposable = null;
    }
  };

  private void requestUserInfo() {
    // Skips the call while an earlier fetch is still open, so an edit refresh and a retry never
    // overlap.
    if (requestDisposable == null) {
      requestDisposable = ServerApi.getUserInfo(userObserver, user.getUid());
    }
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.avatar_label_view:
        pickAvatar();
        break;

      case R.id.nickname_text_view:
        // The current nickname goes out as the starting text; the edited one returns in
        // onActivityResult under REQUEST_NICKNAME.
        startActivityForResult(NicknameEditActivity.createIntent(this, user.getNickname()),
            REQUEST_NICKNAME);
        break;

      case R.id.gender_text_view:
        showGenderDialog();
        break;

      case R.id.birthday_text_view:
        showBirthdayDialog();
        break;

      default:
        break;
    }
  }

  private void showGenderDialog() {
    // 1 男, 2 女, 0 保密, the values User.getSexString knows.
    final int[] sexes = {1, 2, 0};
    final String[] items = new String[sexes.length];
    for (int i = 0; i < sexes.length; i++) {
      items[i] = User.getSexString(sexes[i]);
    }
    new AlertDialog.Builder(this)
        .setItems(items, (dialog, which) -> {
          // Choosing the value already set sends nothing.
          if (sexes[which] != user.getSex()) {
            editUserInfo(null, user.getNickname(), sexes[which], user.getBirthday());
          }
        })
        .show();
  }

  private void showBirthdayDialog() {
    // Starts from the saved birthday ("yyyy-MM-dd") when it parses, else from today.
    final Calendar calendar = Calendar.getInstance();
    String birthday = user.getBirthday();
    if (!TextUtils.isEmpty(birthday)) {
      String[] parts = birthday.split("-");
      try {
        if (parts.length == 3) {
          // Calendar months are 0-based, so "1990-05-20" sets month 4. All three parts are parsed
          // before set runs, so any part that fails to parse leaves today's date.
          calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
              Integer.parseInt(parts[2]));
        }
      } catch (NumberFormatException ignored) {
      }
    }
    DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
      // Adds 1 back to the 0-based month and zero-pads: year 1990, month 4, day 7 gives
      // "1990-05-07", the same form parsed above.
      String newBirthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
      if (!TextUtils.equals(newBirthday, user.getBirthday())) {
        editUserInfo(null, user.getNickname(), user.getSex(), newBirthday);
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));
    // Dates after today can't be chosen.
    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    dialog.show();
  }

  private void pickAvatar() {
    // One picker or edit at a time: editDisposable also blocks while an edit request runs.
    if (editDisposable != null) {
      return;
    }
    ImagePicker imagePicker = RxImagePicker.create(ImagePicker.class);
    com.qingmei2.rximagepicker_extension_wechat.a builder =
        new com.qingmei2.rximagepicker_extension_wechat.a(MimeType.INSTANCE.a(), false);
    builder.a(PickerConfig.getInstance());
    builder.a(1);
    builder.a(true);
    builder.b(3);

    // The picked picture goes to cropping; the crop comes back in onActivityResult.
    editDisposable = imagePicker.pick(this, builder.a())
        .subscribe(
            result -> cropAvatar(result.getUri()),
            throwable -> editDisposable = null,
            () -> editDisposable = null
        );
  }

  private void cropAvatar(Uri sourceUri) {
    // With no target file the crop is not started, and only the toast shows.
    File targetFile = CacheFiles.createCropFile();
    if (targetFile == null) {
      ToastUtils.showShort(R.string.toast_error_create_dir);
      return;
    }
    UCrop.Options options = new UCrop.Options();
    options.setShowCropGrid(false);
    options.setMaxScaleMultiplier(8);
    options.setFreeStyleCropEnabled(false);
    options.setHideBottomControls(true);
    // The avatar is square, at most 400x400.
    UCrop.of(sourceUri, Uri.fromFile(targetFile))
        .withAspectRatio(1, 1)
        .withMaxResultSize(400, 400)
        .withOptions(options)
        .start(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A changed nickname from a RESULT_OK return is sent; an unchanged one is dropped.
    if (requestCode == REQUEST_NICKNAME && resultCode == Activity.RESULT_OK) {
      String nickname = data.getStringExtra("new_nickname.result");
      if (!TextUtils.equals(nickname, user.getNickname())) {
        editUserInfo(null, nickname, user.getSex(), user.getBirthday());
      }
    } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
      // UCrop.getOutput gives the cropped file's Uri, which is uploaded with the other fields kept
      // as they are.
      editUserInfo(UCrop.getOutput(data), user.getNickname(), user.getSex(), user.getBirthday());
    } else if (resultCode == UCrop.RESULT_ERROR) {
      ToastUtils.showShort(R.string.toast_error_crop_image);
    }
  }

  /**
   * editDisposable is cleared in onError and onComplete, so the pick and edit guards reopen when
   * the request ends.
   */
  private final ResultCallback<String> editObserver = new ResultCallback<String>() {
    @Override
    public void onSuccess(String data) {
      dismissLoadingDialog();
      ToastUtils.showShort(data);
      // The server holds the new values (and the new avatar's path): fetch the user again.
      requestUserInfo();
    }

    @Override
    public void onError(Throwable e) {
      editDisposable = null;
      dismissLoadingDialog();
      ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onComplete() {
      editDisposable = null;
    }
  };

  /**
   * Sends the whole profile: the unchanged fields keep the user's values. A null avatar keeps the
   * current one.
   */
  private void editUserInfo(Uri avatar, String nickname, int sex, String birthday) {
    // An edit started while another is pending is dropped without a message.
    if (editDisposable != null) {
      return;
    }
    showLoadingDialog();
    editDisposable = ServerApi.updateUserInfo(editObserver, user.getToken(), user.getUid(),
        avatar, nickname, user.getDescription(), sex, birthday, null, null);
  }
}
