/*
 * Shows the message overview: loadMessages fetches the current user's message index, and
 * dataObserver writes the latest comment and system notification, with relative times, into the
 * views before switching the loading holder to success. onStart decides whether to show the
 * notification-permission hint. onViewClicked, wired by the view binding, opens app settings,
 * dismisses the hint or moves to the comment or notification list. user is read in initData and
 * used by every load.
 */
package com.mivovio.mivovio.activity.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.MessageModel;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AppPrefs;
import com.mivovio.mivovio.util.TimeUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class MessageActivity extends BaseCommonActivity {

  public static Intent newIntent(Context context) {
    return new Intent(context, MessageActivity.class);
  }

  TitleBarView titleBar;
  View container;
  FrameLayout messageHintLayout;

  TextView commentContentText;
  TextView timeTextView;
  View starContainer;
  TextView starContentText;
  TextView timeTextView2;
  TextView notificationContentText;
  TextView timeTextView3;

  private Gloading.Holder loadingService;
  private io.reactivex.disposables.Disposable disposable;

  /**
   * loadMessages reads its uid, so it must be set before loadData or a retry runs.
   */
  private User user;

  private MessageModel messageModel;

  /**
   * Each section is filled only when its item exists and has a non-empty uid; otherwise the texts
   * from the layout stay, and this callback never fills the star section.
   */
  private final ResultCallback<MessageModel> dataObserver = new ResultCallback<MessageModel>() {
    @Override
    public void onSuccess(MessageModel data) {
      messageModel = data;
      MessageModel.MessageItemData comment = data.getComment();
      if (comment != null && !TextUtils.isEmpty(comment.getUid())) {
        commentContentText.setText(comment.getContent());
        timeTextView.setText(TimeUtils.formatRelativeTime(comment.getCreate_time()));
      }

      MessageModel.MessageItemData notification = data.getSystem();
      if (notification != null && !TextUtils.isEmpty(notification.getUid())) {
        notificationContentText.setText(notification.getContent());
        timeTextView3.setText(TimeUtils.formatRelativeTime(notification.getCreate_time()));
      }
      loadingService.showLoadSuccess();
    }

    @Override
    public void onError(Throwable throwable) {
      loadingService.showLoadFailed();
    }

    @Override
    public void onComplete() {
      disposable = null;
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.activity_message;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    user = UserManager.getInstance().getCurrentUser();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());

    Gloading.Holder holder = Gloading.getDefault().wrap(container);
    holder.withRetry(() -> {
      loadingService.showLoading();
      loadMessages();
    });
    loadingService = holder;
  }

  /**
   * Checked on every start rather than once, so coming back from the settings page hides the hint
   * if notifications were switched on there.
   */
  @Override
  protected void onStart() {
    super.onStart();
    if (AppPrefs.getInstance().isNotificationDue() && !NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {
      messageHintLayout.setVisibility(View.VISIBLE);
    } else {
      messageHintLayout.setVisibility(View.GONE);
    }
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    loadMessages();
  }

  @Override
  protected void onDestroy() {
    com.mycroft.androidlib.util.RxUtils.dispose(disposable);
    disposable = null;
    super.onDestroy();
  }

  /**
   * The returned disposable is kept so onDestroy can dispose the request.
   */
  private void loadMessages() {
    String uid = user.getUid();
    disposable = ServerApi.getMessageIndex(dataObserver, uid);
  }

  /**
   * Handles the clicks bound in MessageActivity_ViewBinding; star_container is bound too but has
   * no case, so its click ends in default.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.open_button: {
        // open this app's details page in the system settings
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a package: URI from this app's package name, which tells the details screen which
        // app to show.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        break;
      }
      case R.id.close_view: {
        // The hint is hidden now and the time saved through AppPrefs; onStart shows it again only
        // when isNotificationDue returns true and notifications are still off.
        messageHintLayout.setVisibility(View.GONE);
        AppPrefs.getInstance().saveNotificationTime();
        break;
      }
      case R.id.comment_container: {
        startActivity(CommentMessageActivity.newIntent(this));
        break;
      }

      case R.id.notification_container: {
        startActivity(NotificationMessageActivity.newIntent(this));
        break;
      }
      default:
        break;
    }
  }
}
