/*
 * Shows the full paged search results for one keyword, either the talent list or the circle-post
 * list, as chosen by isFashioner from the launch intent. The flag and the keywords survive
 * recreation through the saved state. The flag decides the adapter, the click target and which
 * part of each server answer is kept. loadPage sends one request at a time, guarded by disposable,
 * and searchCallback replaces items on page 1 or appends later pages before notifying the adapter.
 * onComplete clears the guard and closes whichever refresh or load-more indicator is showing.
 */
package com.mivovio.mivovio.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.circle.CircleDetailActivity;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.adapter.recycler.FashionerSearchAdapter;
import com.mivovio.mivovio.adapter.recycler.NewsAndVideosSearchAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.AllSearchItemData;
import com.mivovio.mivovio.net.model.FashionerAndCircleSearchModel;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FashionerOrCircleSearchActivity extends BaseCommonActivity {

    TitleBarView titleBar;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Held as the raw base type so it can hold either adapter; both are given the same items list.
     */
    private BaseQuickAdapter listAdapter;
    private String keywords;
    private boolean isFashioner;

    /**
     * isFashioner true asks for the talent list, false for the circle-post list.
     */
    public static Intent newIntent(Context context, String searchKeywords, boolean isFashioner) {
        Intent intent = new Intent(context, FashionerOrCircleSearchActivity.class);
        intent.putExtra("keywords.extra", searchKeywords);
        intent.putExtra("is_fashioner.extra", isFashioner);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_search_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            keywords = getIntent().getStringExtra("keywords.extra");
            // Without the extra, the activity defaults to the talent list.
            isFashioner = getIntent().getBooleanExtra("is_fashioner.extra", true);
        } else {
            keywords = savedInstanceState.getString("keywords.extra");
            // getBoolean gives false for a missing key, but onSaveInstanceState writes this key on
            // every save.
            isFashioner = savedInstanceState.getBoolean("is_fashioner.extra");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keywords.extra", keywords);
        outState.putBoolean("is_fashioner.extra", isFashioner);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(view -> finish());
        titleBar.setTitle(keywords);

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        // Both adapters display the same items list; the one built here decides how each
        // AllSearchItemData row is rendered.
        if (isFashioner) {
            listAdapter = new FashionerSearchAdapter(items, keywords);
        } else {
            listAdapter = new NewsAndVideosSearchAdapter(items, keywords, false);
        }
        // isFashioner is set only in initData, so at click time it still matches the adapter
        // chosen above.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFashioner) {
                AllSearchItemData itemData = items.get(position);
                // Type "2" opens a fashioner profile and type "3" a designer profile; other types
                // ignore the tap.
                if (TextUtils.equals("2", itemData.getType())) {
                    startActivity(FashionerInfoActivity.newIntent(this, itemData.getUid()));
                } else if (TextUtils.equals("3", itemData.getType())) {
                    startActivity(DesignerInfoActivity.getStartIntent(this, itemData.getUid()));
                }
            } else {
                // Circle rows are opened by their id rather than their uid.
                startActivity(CircleDetailActivity.newIntent(this, items.get(position).getId()));
            }
        });

        recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // No loading overlay wraps this screen, so the list stays as it is until the first page
        // arrives.
        loadPage(1);
    }

    @Override
    protected void onDestroy() {
        // Disposes any pending request before the adapter it would update is released.
        RxUtils.dispose(disposable);
        disposable = null;

        AdapterUtils.detachRecyclerView(listAdapter);
        listAdapter = null;

        super.onDestroy();
    }

    /**
     * Created with the activity, before initView passes this instance to the adapter.
     */
    private final List<AllSearchItemData> items = new ArrayList<>();

    private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // loadedPage is the last page that succeeded: after page 2 loads, load-more asks for
            // page 3; a failure leaves it unchanged, so the same page is asked for again.
            loadPage(loadedPage + 1);
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            loadPage(1);
        }
    };

    private int loadedPage = 0;
    private int requestPage = 1;
    private Disposable disposable;

    private void loadPage(final int page) {
        // only one request at a time
        if (disposable != null) {
            return;
        }
        
        // Saved so that onSuccess can tell a fresh page 1 from a page to append.
        requestPage = page;
        // isFashioner is sent with the keywords and page.
        disposable = ServerApi.searchFashionAndCirclePage(searchCallback, keywords, isFashioner, page);
    }

    private final ResultCallback<FashionerAndCircleSearchModel> searchCallback = new ResultCallback<FashionerAndCircleSearchModel>() {
        @Override
        public void onSuccess(FashionerAndCircleSearchModel result) {
            loadedPage = requestPage;
            // Page 1 comes from the first load or a pull-to-refresh, so earlier results are
            // dropped before the new ones are added.
            if (requestPage == 1) {
                items.clear();
            }
            // The answer carries both lists; only the one matching the chosen adapter is kept.
            if (isFashioner) {
                items.addAll(result.getTalent());
            } else {
                items.addAll(result.getDynamic());
            }
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable) {
            // Errors only show a toast; items and loadedPage stay as they were.
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            // Clearing disposable lets loadPage send the next request.
            requestPage = 0;
            disposable = null;
            // The request may have come from either gesture, so both states are checked; the
            // refresh header closes after a 1500 ms delay.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(1500);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
        }
    };
}
