/*
 * Screen that fetches the available design styles, shows them as selectable "#title" labels and
 * returns the chosen ones to the caller. loadData and the retry action both show the loading state
 * and call requestStyles, which sends at most one request at a time. styleObserver fills the
 * labels and clears the in-flight marker in onComplete. The title bar's action button returns the
 * selection with RESULT_OK as an ArrayList under the extra key "style_list.result".
 */
package com.mivovio.mivovio.activity.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.DesignerStyleModel;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.CollectionUtils;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChooseStyleActivity extends BaseCommonActivity {
    /**
     * Package-private so the generated binding class can assign these fields during
     * ButterKnife.bind.
     */
    TitleBarView titleBar;
    View labelTitleText;
    LabelsView labelsView;

    /**
     * Receives every style the server returns and serves as the label data, not only the chosen
     * ones.
     */
    private final List<DesignerStyleModel> selectedStyles = new ArrayList<>();


    private Disposable requestDisposable;
    private com.billy.android.loading.Gloading.Holder loadingService;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChooseStyleActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_style;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setCloseClickListener(v -> finish());
        titleBar.setActionClickListener(v -> submitSelection());

        // Only the label area is wrapped, so the title bar stays usable during loading and
        // failure.
        loadingService = com.billy.android.loading.Gloading.getDefault().wrap(labelsView);
        loadingService.withRetry(() -> {
            loadingService.showLoading();
            requestStyles();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingService.showLoading();
        requestStyles();
    }

    @Override
    protected void onDestroy() {
        RxUtils.dispose(requestDisposable);
        requestDisposable = null;

        super.onDestroy();
    }

    private void submitSelection() {
        List<DesignerStyleModel> styleModels = labelsView.getSelectLabelDatas();
        // An empty selection keeps the screen open with a hint instead of returning an empty
        // result.
        if (CollectionUtils.isEmpty(styleModels)) {
            ToastUtils.showShort(R.string.toast_no_selected_style);
        } else {
            Intent result = new Intent();
            // Copied into a new ArrayList because putExtra accepts a Serializable list type rather
            // than the List interface.
            result.putExtra("style_list.result", new ArrayList<>(styleModels));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void requestStyles() {
        if (requestDisposable != null) {
            return;
        }
        requestDisposable = ServerApi.getBrandStyles(styleObserver);
    }

    private final ResultCallback<List<DesignerStyleModel>> styleObserver = new ResultCallback<List<DesignerStyleModel>>() {
        @Override
        public void onSuccess(List<DesignerStyleModel> styleModels) {
            loadingService.showLoadSuccess();
            // A null list still counts as loaded: the success state is shown, but the heading and
            // labels stay as they were.
            if (styleModels == null) {
                return;
            }
            labelTitleText.setVisibility(View.VISIBLE);
            selectedStyles.addAll(styleModels);
            StringBuilder builder = new StringBuilder();
            // One StringBuilder is reused for every label, so it is reset before each one; a style
            // titled Modern yields "#Modern".
            labelsView.setLabels(selectedStyles, (label, position, data) -> {
                label.setGravity(Gravity.CENTER);
                builder.setLength(0);
                builder.append("#").append(data.getTitle());
                return builder.toString();
            });
        }

        @Override
        public void onError(Throwable t) {
            loadingService.showLoadFailed();
        }

        @Override
        public void onComplete() {
            // Clearing the marker lets a later retry send a new request.
            requestDisposable = null;
        }
    };
}
