/*
 * Runs the startup sequence behind a splash screen, then routes to login or the main screen.
 * onResume starts one RxJava chain. It sets up UI helpers, analytics and the X5 web engine, then
 * refreshes the stored user from the server. It pads the wait to five seconds from entry, then
 * asks for phone-state and storage permissions on the main thread. onPermissionResult finishes the
 * splash whatever the answer is, and an error anywhere in the chain goes straight to the
 * permission request. The started flag and disposable tie the chain to this activity's lifetime.
 */
package com.mivovio.mivovio.activity.splash;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.main.MainActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.app.AppInitializer;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.util.AppPrefs;
import com.mycroft.androidlib.util.RxUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tomer.fadingtextview.FadingTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {

  /**
   * Set once the chain is subscribed, so later resumes of the same activity do not start a second
   * startup sequence.
   */
  private boolean started = false;
  /**
   * Holds the startup chain; it is cleared when the chain completes and disposed in onDestroy so a
   * finished activity gets no callbacks.
   */
  private io.reactivex.disposables.Disposable disposable;

  /**
   * Static, so the X5 callback holds no reference to any activity instance; it only logs init
   * progress.
   */
  private static final QbSdk.PreInitCallback initCallback = new QbSdk.PreInitCallback() {
    @Override
    public void onCoreInitFinished() {
      LogUtils.d("onCoreInitFinished");
    }

    @Override
    public void onViewInitFinished(boolean arg0) {
      LogUtils.d(" onViewInitFinished is " + arg0);
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    ((ImageView) findViewById(R.id.imageView)).setImageResource(R.mipmap.svg_logoimg);

    FadingTextView fadingTextView = findViewById(R.id.fadingTextView);
    fadingTextView.setTexts(R.array.splash_fading_text);
    // Each string from the array stays on screen for 1200 ms before the view fades to the next.
    fadingTextView.setTimeout(1200, TimeUnit.MILLISECONDS);
  }

  /**
   * Back presses are swallowed, so the user cannot leave the splash while the startup chain runs.
   */
  @Override public void onBackPressed() {
    // Do nothing at all
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);

    if (started) return;
    final long enterAt = System.currentTimeMillis();
    final SplashActivity self = this;
    // Init, user fetch and the wait run on the scheduler set by subscribeOn(...); the switch
    // before the permission request moves back to the Android main thread for the dialog.
    disposable = Observable.just(enterAt)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .map((Function<Long, Long>) o -> initApp(enterAt))
        .map((Function<Long, Long>) aLong -> initX5())
        .flatMap((Function<Long, ObservableSource<User>>) aLong -> fetchUserInfo())
        .map((Function<User, User>) user -> self.saveUser(user))
        .map((Function<User, Long>) user -> waitRemaining(enterAt))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap((Function<Long, ObservableSource<Boolean>>) aBoolean -> new com.tbruyelle.rxpermissions2.RxPermissions(SplashActivity.this)
            .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        .subscribe(
            (Consumer<Boolean>) result -> self.onPermissionResult(result),
            (Consumer<Throwable>) throwable -> new com.tbruyelle.rxpermissions2.RxPermissions(SplashActivity.this)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Consumer<Boolean>) result -> self.onPermissionResult(result)),
            () -> disposable = null);

    // subscribeOn moves the work to the io scheduler, so subscribe returns at once and this line
    // runs before the startup work finishes.
    started = true;
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /**
   * Sleeps until 5000 ms have passed since enterAt and returns the time measured before sleeping;
   * 1200 ms elapsed gives a 3800 ms sleep, and 6000 ms elapsed gives none because of Math.max.
   */
  private Long waitRemaining(long enterAt) {
    long costTime = (System.currentTimeMillis() - enterAt);
    try {
      TimeUnit.MILLISECONDS.sleep(Math.max(0, 5000 - costTime));
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return costTime;
  }

  /**
   * Initialize app(sdk) and analytics, then wait out the rest of the splash time.
   */
  private Long initApp(long enterAt) {
    // UI initialization
    AppInitializer.initUi(this.getApplicationContext());
    initPlaceholder();
    // Init umeng analytics
    UMConfigure.init(this
        , "YOUR_UMENG_APPKEY"
        , "app"
        , UMConfigure.DEVICE_TYPE_PHONE, null);
    UMConfigure.setLogEnabled(true);
    MobclickAgent.setSessionContinueMillis(60 * 1000);

    // Pads this step to 5000 ms from enterAt; if init took 800 ms the thread sleeps 4200 ms, and
    // an interrupt only logs and ends the wait early.
    long costTime = (System.currentTimeMillis() - enterAt);
    try {
      TimeUnit.MILLISECONDS.sleep(Math.max(0, 5000 - costTime));
    } catch (InterruptedException e) {
      LogUtils.d(e);
    }

    // Returns enterAt unchanged, though the next step ignores its input.
    return enterAt;
  }

  /**
   * Starts X5 setup with the static callback; the returned timestamp is not used by the next step.
   */
  private Long initX5() {
    QbSdk.initX5Environment(this.getApplicationContext(), initCallback);

    return System.currentTimeMillis();
  }

  private void initPlaceholder() {
  }

  /**
   * Fresco is set up here, on the io thread, before any user data loads; with a current user the
   * profile is fetched again by uid, otherwise a newly constructed User flows on.
   */
  private Observable<User> fetchUserInfo() {
    AppInitializer.initFresco(this.getApplicationContext());
    User user = UserManager.getInstance().getCurrentUser();
    if (user != null) return ServerApi.fetchUser(user.getUid());
    else return Observable.just(new User());
  }

  /**
   * Stores the user only when its uid is non-empty, so a User without a uid passes through and
   * leaves the current user as it was.
   */
  private User saveUser(User userInfo) {
    if (!TextUtils.isEmpty(userInfo.getUid())) {
      UserManager.getInstance().setUser(userInfo);
    }
    return userInfo;
  }

  /**
   * Streaming setup runs for both granted and denied results.
   */
  private void onPermissionResult(Boolean granted) {
    AppInitializer.initStreaming(this.getApplicationContext());

    if (granted) {
      // Login is shown only on first use with no stored user; every other granted case opens the
      // main screen.
      if (AppPrefs.getInstance().isFirstUse()
              && UserManager.getInstance().getCurrentUser() == null) {
        startActivity(LoginActivity.createIntent(SplashActivity.this, true));
      } else {
        startActivity(MainActivity.newIntent(SplashActivity.this));
      }
    }
    // Finishing in every case means a denied permission closes the splash without opening any
    // other screen.
    finish();
  }

  @Override protected void onDestroy() {
    // Stops the chain if the activity is destroyed first, so no sleep result or permission
    // callback reaches a dead activity.
    RxUtils.dispose(disposable);
    disposable = null;
    super.onDestroy();
  }
}
