/*
 * Base for the app's activities. It keeps Rx subscriptions registered through addDisposable and
 * disposes of them all in onDestroy. It also supplies LoadingDialog whenever the base class asks
 * for a loading dialog, and reports each resume and pause to Umeng analytics.
 */
package com.mivovio.mivovio.activity.common;

import android.app.Dialog;
import android.os.Bundle;

import com.mycroft.androidlib.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseCommonActivity extends BaseActivity {
    private io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected final void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // The container is made on first use, so an activity that never adds a subscription
        // allocates none.
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    protected Dialog createLoadingDialog(boolean cancelable) {
        Dialog dialog = new LoadingDialog(this);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
