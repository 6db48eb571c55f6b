/*
 * A base fragment that owns one loading dialog, created on first show and reused until the view is
 * destroyed. Show and hide can be called from any thread, because off the main thread they post to
 * the activity's UI thread.
 */
package com.mivovio.mivovio.base;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.mivovio.mivovio.activity.common.LoadingDialog;

/**
 * 带有common loading dialog的基类
 */

public abstract class BaseLoadingFragment extends Fragment {
    private Dialog loadingDialog;

    protected final void showLoading() {
        showLoadingDialog(false);
    }

    protected final void showLoadingDialog(boolean cancelable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, creating and showing is posted to the UI; getActivity() is null
            // after detach and would throw.
            getActivity().runOnUiThread(() -> showLoadingDialog(cancelable));
            return;
        }
        // The dialog is built only once, so the cancelable flag of the first show wins, and later
        // calls with another flag reuse it unchanged.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(cancelable);
        }
        loadingDialog.show();
    }

    protected Dialog createLoadingDialog(boolean cancelable) {
        Dialog dialog = new LoadingDialog(getContext());
        dialog.setCancelable(cancelable);
        return dialog;
    }

    protected final void hideLoading() {
        // Does nothing when no dialog exists or it is already hidden, so extra hide calls are
        // harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadingDialog.cancel();
            } else {
                getActivity().runOnUiThread(loadingDialog::cancel);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            // Clearing the field makes the next show build a fresh dialog with the new view's
            // context.
            loadingDialog = null;
        }
        super.onDestroyView();
    }

}
