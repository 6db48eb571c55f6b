// Stand-in for the app maker's android library (com.mycroft.androidlib): a loading dialog for
// fragments and sheets, made on first use by the given factory and dismissed when the observed
// lifecycle is destroyed.
package com.mycroft.androidlib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class LoadingDialogHelper implements LifecycleEventObserver {

    public interface DialogFactory {
        Dialog create();
    }

    private final Context context;
    private final DialogFactory factory;
    private Dialog dialog;

    public LoadingDialogHelper(Context context, DialogFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = factory.create();
        }
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismissLoading();
            dialog = null;
        }
    }
}
