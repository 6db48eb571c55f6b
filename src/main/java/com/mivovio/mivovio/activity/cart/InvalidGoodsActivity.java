/*
 * Shows the current user's invalid cart goods in a list and lets the user clear them. initData
 * reads the user, initView wraps the RecyclerView in a Gloading holder and attaches an adapter
 * over the shared invalidGoods list, and loadData starts the fetch. A successful fetch fills the
 * list and shows a Clear action in the title bar, which calls ServerApi.clearCart. Each Disposable
 * field marks a request in flight: it blocks repeat calls and is reset in onComplete.
 */
package com.mivovio.mivovio.activity.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.InvalidGoodsAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.InvalidGoods;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 失效商品列表
 */
public class InvalidGoodsActivity extends BaseCommonActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, InvalidGoodsActivity.class);
    }

    TitleBarView titleBar;
    TextView invalidGoodsTextView;
    RecyclerView recyclerView;
    /**
     * The adapter shares this list, so each change is followed by notifyDataSetChanged.
     */
    private final List<InvalidGoods> invalidGoods = new ArrayList<>();
    private InvalidGoodsAdapter adapter;
    private Gloading.Holder loadingHelper;
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalid_goods;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fetch and clear both call user.getUid(), so this must be set before either runs.
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        loadingHelper = Gloading.getDefault().wrap(recyclerView);
        // After a failed load, the retry view shows loading again and repeats the same fetch.
        loadingHelper.withRetry(() -> {
            loadingHelper.showLoading();
            fetchInvalidGoods();
        });
        titleBar.setCloseClickListener(v -> finish());
        adapter = new InvalidGoodsAdapter(invalidGoods);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingHelper.showLoading();
        fetchInvalidGoods();
    }

    @Override
    protected void onDestroy() {
        // Disposing both requests keeps their callbacks from touching views or the nulled adapter
        // after destroy.
        RxUtils.dispose(fetchDisposable, clearDisposable);
        fetchDisposable = null;
        clearDisposable = null;
        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;
        super.onDestroy();
    }

    private Disposable fetchDisposable;
    private void fetchInvalidGoods() {
        // A fetch already in flight is not repeated, so a quick retry cannot add the same goods
        // twice.
        if (fetchDisposable != null) {
            return;
        }
        fetchDisposable = ServerApi.getInvalidCartGoods(fetchObserver, user.getUid());
    }

    private final ResultCallback<List<InvalidGoods>> fetchObserver = new ResultCallback<List<InvalidGoods>>() {
        @Override
        public void onSuccess(List<InvalidGoods> data) {
            loadingHelper.showLoadSuccess();
            // The Clear action appears only after a load succeeds, so it cannot run before the
            // list has content.
            titleBar.setActionText(R.string.clear);
            titleBar.setActionClickListener(clearClickListener);
            invalidGoodsTextView.setVisibility(View.VISIBLE);
            // Adds to any goods already in the list rather than replacing them.
            invalidGoods.addAll(data);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable) {
            loadingHelper.showLoadFailed();
        }

        @Override
        public void onComplete() {
            fetchDisposable = null;
        }
    };

    private Disposable clearDisposable;
    private final ResultCallback<String> clearObserver = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            invalidGoods.clear();
            adapter.notifyDataSetChanged();
            // RESULT_OK tells the caller that the cart changed.
            setResult(RESULT_OK);
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            clearDisposable = null;
            dismissLoadingDialog();
        }
    };

    private final View.OnClickListener clearClickListener = v -> {
        // Repeated taps while a clear is pending are ignored.
        if (clearDisposable != null) {
            return;
        }
        showLoadingDialog(false);
        clearDisposable = ServerApi.clearCart(clearObserver, user.getUid());
    };
}
