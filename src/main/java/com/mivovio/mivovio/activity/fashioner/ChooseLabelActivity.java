/*
 * Fetches the talent labels from the server, shows them as selectable labels prefixed with '#',
 * and returns the chosen ones to the caller. A Gloading holder wraps the labels view to show
 * loading, success and failure states, and its retry action reloads. The action button returns the
 * selected labels as an ArrayList under 'label.result' with RESULT_OK, or shows a toast if none is
 * selected.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChooseLabelActivity extends BaseCommonActivity {

    public static Intent createIntent(final Context context) {
        return new Intent(context, ChooseLabelActivity.class);
    }

    TitleBarView titleBar;

    View labelTitleText;

    LabelsView labelsView;

    /**
     * Filled from each successful response and handed to labelsView for display.
     */
    private final List<String> labelDatas = new ArrayList<>();

    private Gloading.Holder loadingController;
    /**
     * Non-null while a label request is running; loadLabels checks it so a second request is not
     * started.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_label;
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void initView(Bundle bundle) {
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(v -> finish());

        titleBar.setActionClickListener(v -> submitSelectedLabels());

        loadingController = Gloading.getDefault().wrap(labelsView);
        // Retry shows the loading state again and requests the labels.
        loadingController.withRetry(() -> {
            loadingController.showLoading();
            loadLabels();
        });
    }

    private void submitSelectedLabels() {
        final List<String> labels = labelsView.getSelectLabelDatas();
        // Null and empty selections are treated the same way: a toast is shown and the screen
        // stays open.
        if (labels == null || labels.isEmpty()) {
            ToastUtils.showShort("\u60a8\u8fd8\u6ca1\u6709\u9009\u62e9\u60a8\u7684\u6807\u7b7e");
        } else {
            Intent intent = new Intent();
            // The ArrayList copy makes the value Serializable for putExtra; the caller reads it
            // under 'label.result'.
            intent.putExtra("label.result", new ArrayList<>(labels));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void loadData(Bundle bundle) {
        loadingController.showLoading();
        loadLabels();
    }

    private void loadLabels() {
        // A retry while a request is still pending does nothing, so only one request runs at a
        // time.
        if (disposable == null) {
            disposable = ServerApi.getTalentLabels(labelObserver);
        }
    }

    private final ResultCallback<List<String>> labelObserver = new ResultCallback<List<String>>() {
        @Override
        public void onSuccess(List<String> result) {
            // The loading state is hidden even for a null result, which then leaves the rest of
            // the screen unchanged.
            loadingController.showLoadSuccess();
            if (result == null) {
                return;
            }
            titleBar.setActionText(R.string.ok);
            titleBar.setActionClickListener(view -> submitSelectedLabels());
            labelTitleText.setVisibility(View.VISIBLE);
            labelDatas.addAll(result);
            // One builder is reused for every label and cleared with setLength(0) each time, so
            // the label 'art' is shown as '#art'.
            final StringBuilder builder = new StringBuilder();
            labelsView.setLabels(labelDatas, (label, position, data) -> {
                label.setGravity(Gravity.CENTER);
                builder.setLength(0);
                builder.append("#");
                builder.append(data);
                return builder.toString();
            });
        }

        @Override
        public void onError(Throwable throwable) {
            loadingController.showLoadFailed();
        }

        @Override
        public void onComplete() {
            // Clearing the disposable here lets the next retry start a new request.
            disposable = null;
        }
    };

    @Override
    protected void onDestroy() {
        // Disposes a request still in flight so its callback does not reach views of a destroyed
        // screen.
        RxUtils.dispose(disposable);
        disposable = null;
        super.onDestroy();
    }
}
