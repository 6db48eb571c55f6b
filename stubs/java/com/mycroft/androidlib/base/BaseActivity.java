// Stand-in for the app maker's android library (com.mycroft.androidlib): the base activity that
// sets the layout, runs the init hooks in order and shows or hides one loading dialog.
package com.mycroft.androidlib.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initView(savedInstanceState);
        loadData(savedInstanceState);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Reads the intent extras or the saved state, before any view exists.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Binds and sets up the views of the layout.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Starts the first loading, once the views are ready.
     */
    protected abstract void loadData(Bundle savedInstanceState);

    /**
     * Creates the dialog that showLoadingDialog shows; subclasses give their own.
     */
    protected Dialog createLoadingDialog(boolean cancelable) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(new ProgressBar(this));
        dialog.setCancelable(cancelable);
        return dialog;
    }

    protected void showLoadingDialog() {
        showLoadingDialog(false);
    }

    /**
     * Shows the one loading dialog, made by createLoadingDialog on first use; off the main thread
     * the showing is posted to it.
     */
    protected void showLoadingDialog(boolean cancelable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> showLoadingDialog(cancelable));
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(cancelable);
        } else {
            loadingDialog.setCancelable(cancelable);
        }
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::dismissLoadingDialog);
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        loadingDialog = null;
        super.onDestroy();
    }
}
