/*
 * Lists courier companies from AfterSalesApi and returns the tapped company's name to the caller.
 * Rows use the platform's single-line list item to show each company name. A tap puts that name in
 * the result under "express.result", sets RESULT_OK and finishes. Companies are requested once in
 * loadData and again through the retry view; the disposable field keeps one request in flight, and
 * onDestroy disposes it.
 */
package com.mivovio.mivovio.activity.order.after;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.request.ResultCallback2;
import com.mivovio.mivovio.request.SimpleCallback;
import com.mivovio.mivovio.trade.AfterSalesApi;
import com.mivovio.mivovio.trade.AfterSalesApiImpl;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.net.model2.AfterSalesExpressCompanyModel;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择寄件快递公司
 */
public class ChooseExpressCompanyActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AfterSalesApi repository;

    /**
     * Owns its data list, which is created empty in initView; onSuccess appends to it with
     * addData.
     */
    private BaseQuickAdapter<AfterSalesExpressCompanyModel, BaseViewHolder> adapter;

    private Disposable disposable;
    private Gloading.Holder loadingController;

    /**
     * 快递公司列表请求结果观察者
     */
    private final ResultCallback2<List<AfterSalesExpressCompanyModel>> companyObserver
            = new SimpleCallback<List<AfterSalesExpressCompanyModel>>() {
        @Override
        public void onSuccess(List<AfterSalesExpressCompanyModel> data) {
            // Rows are appended, not replaced, before the loading view is dismissed.
            adapter.addData(data);

            loadingController.showLoadSuccess();
        }

        @Override
        public void onError(String error) {
            loadingController.showLoadFailed();
        }

        @Override
        public void onComplete() {
            // Clearing the reference lets the next requestCompanies call start a fresh request.
            disposable = null;
        }
    };


    public static Intent newIntent(Context context) {
        return new Intent(context, ChooseExpressCompanyActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_express_company;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        repository = AfterSalesApiImpl.getInstance();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(v -> finish());

        // Each row binds only the company name into the standard text1 view.
        adapter = new BaseQuickAdapter<AfterSalesExpressCompanyModel, BaseViewHolder>(
                android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AfterSalesExpressCompanyModel item) {
                helper.setText(android.R.id.text1, item.getName());
            }
        };
        recyclerView.setAdapter(adapter);

        // The lambda parameter named adapter shadows the field, so this.adapter is used to read
        // the tapped company by position.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // Only the name is returned, not the whole model; callers read it under this key.
            intent.putExtra("express.result", this.adapter.getData().get(position).getName());

            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        // Only the list is wrapped, so the loading and failure states cover it and not the title
        // bar; retry shows loading and requests again.
        loadingController = Gloading.getDefault().wrap(recyclerView);
        loadingController.withRetry(() -> {
            loadingController.showLoading();
            requestCompanies();
        });
    }


    @Override
    protected void onDestroy() {
        // Disposing keeps companyObserver from touching the adapter after destroy.
        RxUtils.dispose(disposable);
        disposable = null;

        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;

        super.onDestroy();
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingController.showLoading();
        requestCompanies();
    }


    private void requestCompanies() {
        // A request that is still running makes this a no-op.
        if (disposable != null) {
            return;
        }

        disposable = repository.loadExpressCompanies(companyObserver);
    }
}
