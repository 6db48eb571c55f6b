/*
 * Shows after-sales reasons fetched from AfterSalesApi and returns the tapped one to the caller.
 * The list loads once in loadData and again through the retry view. A tap puts the chosen
 * AfterSalesReasonModel in the result under "after_sales_reason.result", sets RESULT_OK and
 * finishes. The disposable field keeps one request in flight at a time and is disposed in
 * onDestroy.
 */
package com.mivovio.mivovio.activity.order.after;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.ChooseAfterSalesReasonAdapter;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.trade.AfterSalesApi;
import com.mivovio.mivovio.trade.AfterSalesApiImpl;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.net.model2.AfterSalesReasonModel;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择申请售后理由
 */
public class ChooseAfterSalesReasonActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AfterSalesApi repository;

    private ChooseAfterSalesReasonAdapter adapter;
    /**
     * Shared with the adapter; onSuccess appends to it and the click handler reads from it by
     * position.
     */
    private final List<AfterSalesReasonModel> reasons = new ArrayList<>();

    private Disposable disposable;

    private Gloading.Holder loadingController;


    public static Intent newIntent(Context context) {
        return new Intent(context, ChooseAfterSalesReasonActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_after_sales_reason;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        repository = AfterSalesApiImpl.getInstance();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(v -> finish());

        // Only the RecyclerView is wrapped, so the loading and failure states cover the list
        // rather than the whole screen.
        loadingController = Gloading.getDefault().wrap(recyclerView);
        loadingController.withRetry(() -> {
            loadingController.showLoading();
            requestReasons();
        });

        adapter = new ChooseAfterSalesReasonAdapter(reasons);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));

        // The lambda's own adapter parameter shadows the field. The item comes from reasons at the
        // tapped position, which matches the adapter's rows because both use the same list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            AfterSalesReasonModel selectedReason = reasons.get(position);

            Intent result = new Intent();
            // Callers read the chosen reason back under this exact key.
            result.putExtra("after_sales_reason.result", selectedReason);
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingController.showLoading();
        requestReasons();
    }


    private void requestReasons() {
        // A request already in flight makes this a no-op, so a retry during loading starts nothing
        // new.
        if (disposable != null) {
            return;
        }

        disposable = repository.loadAfterSalesReasons(
                new SimpleCallback<List<AfterSalesReasonModel>>() {
                    @Override
                    public void onSuccess(List<AfterSalesReasonModel> data) {
                        loadingController.showLoadSuccess();

                        reasons.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {
                        loadingController.showLoadFailed();
                    }

                    @Override
                    public void onComplete() {
                        // Clearing the reference allows the next requestReasons call to start a
                        // fresh request.
                        disposable = null;
                    }
                });

    }


    @Override
    protected void onDestroy() {
        // Disposing stops callbacks from touching the adapter or views after destroy.
        RxUtils.dispose(disposable);
        disposable = null;

        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;

        super.onDestroy();
    }
}
