/*
 * Lists the current user's own circle posts grouped under day headers, lets the user tick posts
 * one by one or all at once, and deletes the ticked ones on submit. loadCircles starts a paged
 * user-center request, and userCenterObserver flattens the response into header and post rows in
 * sectionItems, which the adapter shares. Pull-to-refresh and retry ask for page 1, and the
 * adapter's load-more asks for currentPage + 1. A single requestDisposable is shared by loading
 * and deleting, so while either is in flight, further loads and submit clicks are ignored. After a
 * successful delete the list is emptied and reloaded from page 1.
 */
package com.mivovio.mivovio.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.CircleEditAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mivovio.mivovio.net.model.CircleData;
import com.mivovio.mivovio.net.model.FashionerCircleData;
import com.mivovio.mivovio.net.model.UserCenterModel;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CircleEditActivity extends BaseCommonActivity {

    /**
     * These four views are assigned by CircleEditActivity_ViewBinding when ButterKnife.bind runs
     * in initView. They are package-private so that class can set them, and they stay null before
     * that call.
     */
    TitleBarView titleBar;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    TextView submitButton;

    private CircleEditAdapter adapter;
    private Gloading.Holder loadingHolder;
    /**
     * Header and post rows interleaved in display order; the adapter holds this same list, so an
     * adapter position indexes it directly.
     */
    private final List<CircleEditSectionItem> sectionItems = new ArrayList<>();
    /**
     * Non-null while a load or delete request runs and doubles as the busy flag that loadCircles
     * and onViewClicked check.
     */
    private Disposable requestDisposable;
    /**
     * currentPage is the last page that returned data; requestPage is the page in flight, reset to
     * 0 in onComplete. After page 2 loads, load-more asks for page 3; if page 3 comes back empty,
     * currentPage stays 2.
     */
    private int currentPage = 0;
    private int requestPage = 0;

    public static Intent newIntent(Context context) {
        return new Intent(context, CircleEditActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setCloseClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        // The loading, failure and retry views cover refreshLayout; retry shows the loading view
        // again and refetches page 1.
        loadingHolder = Gloading.getDefault().wrap(refreshLayout);
        loadingHolder.withRetry(new Runnable() {
            @Override public void run() {
                loadingHolder.showLoading();
                loadCircles(1);
            }
        });

        // The refresh layout only handles pull-to-refresh; paging comes from the adapter's
        // load-more footer instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                loadCircles(1);
            }
        });

        adapter = new CircleEditAdapter(sectionItems);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new FrescoLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                loadCircles(currentPage + 1);
            }
        }, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows ignore taps; a post row flips its stored checked flag, and the whole
                // list is redrawn to show it.
                CircleEditSectionItem sectionItem = sectionItems.get(position);
                if (!sectionItem.isHeader) {
                    sectionItem.setChecked(!sectionItem.isChecked());
                    CircleEditActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CircleEditSectionItem sectionItem = sectionItems.get(position);
                if (!sectionItem.isHeader) {
                    // Reads the tapped button's new state rather than flipping the flag, so the
                    // item matches what is on screen; the child view is cast to CompoundButton.
                    sectionItem.setChecked(((CompoundButton) view).isChecked());
                    CircleEditActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingHolder.showLoading();
        loadCircles(1);
    }

    @Override
    protected void onDestroy() {
        // Stops any running load or delete and detaches the adapter before the views are torn
        // down.
        RxUtils.dispose(requestDisposable);
        requestDisposable = null;
        AdapterUtils.detachRecyclerView(adapter);
        adapter = null;
        super.onDestroy();
    }

    private final ResultCallback<UserCenterModel> userCenterObserver =
            new ResultCallback<UserCenterModel>() {
        @Override public void onSuccess(UserCenterModel data) {
            // 标题栏有个全选按钮
            loadingHolder.showLoadSuccess();
            titleBar.setActionText(R.string.all_choose);
            titleBar.setActionClickListener(selectAllListener);

            List<FashionerCircleData> allData = data.getCircle();
            // With an empty page, page 1 clears the list while later pages keep it, and
            // currentPage is not advanced. loadMoreEnd receives true when fewer than 6 rows are
            // listed, so 4 rows pass true and 20 rows pass false.
            if (null == allData || allData.isEmpty()) {
                if (1 == requestPage) {
                    sectionItems.clear();
                }
                adapter.loadMoreEnd(sectionItems.size() < 6);
                adapter.notifyDataSetChanged();
                return;
            }

            currentPage = requestPage;
            if (1 == requestPage) {
                sectionItems.clear();
            } else {
                adapter.loadMoreComplete();
            }

            for (FashionerCircleData sectionData : allData) {
                if (null == sectionData) {
                    continue;
                }

                // Each day adds one header row, then one row per post carrying the response user's
                // avatar and nickname. Two days with 3 and 2 posts add 7 rows.
                sectionItems.add(new CircleEditSectionItem(sectionData.getDay()));
                List<CircleData> circleData = sectionData.getData();
                for (CircleData circle : circleData) {
                    circle.setImg(data.getUser().getImg());
                    circle.setTitle(data.getUser().getNickname());
                    sectionItems.add(new CircleEditSectionItem(circle));
                }
            }

            // Page 1 hands the rebuilt list over with setNewData; later pages only appended to the
            // shared list, so a notify is enough.
            if (1 == requestPage) {
                adapter.setNewData(sectionItems);
            } else {
                adapter.notifyDataSetChanged();
            }
            submitButton.setVisibility(sectionItems.isEmpty() ? View.GONE : View.VISIBLE);
        }

        @Override public void onError(Throwable throwable) {
            // A failure with nothing listed shows the full failed view with retry; otherwise only
            // the load-more footer shows the failure.
            if (sectionItems.isEmpty()) {
                loadingHolder.showLoadFailed();
            } else {
                adapter.loadMoreFail();
            }
        }

        @Override public void onComplete() {
            // Clears the busy flag so the next load or submit can start, and ends a running
            // pull-to-refresh with a 1500 ms delay.
            requestPage = 0;
            requestDisposable = null;
            if (RefreshState.Refreshing == refreshLayout.getState()) {
                refreshLayout.finishRefresh(1500);
            }
        }
    };

    /**
     * Checks every post row and skips headers; it never unchecks anything.
     */
    private final View.OnClickListener selectAllListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            for (CircleEditSectionItem item : sectionItems) {
                if (!item.isHeader) {
                    item.setChecked(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Does nothing while any load or delete is running. requestPage tells the observer whether to
     * replace the list (page 1) or append to it.
     */
    private void loadCircles(int page) {
        if (null != requestDisposable) {
            return;
        }
        requestPage = page;
        String uid = UserManager.getInstance().getUid();
        requestDisposable = ServerApi.getUserCenterByPage(userCenterObserver,
                uid, uid, page);
    }

    /**
     * Called through the ViewBinding's debouncing click listener on the submit button. It collects
     * the ids of checked post rows, shows a toast if none are checked, and otherwise shows the
     * loading dialog and sends the delete.
     */
    public void onViewClicked() {
        if (null != requestDisposable) {
            return;
        }

        List<String> selectedNews = new ArrayList<>();
        for (CircleEditSectionItem item : sectionItems) {
            if (!item.isHeader && item.isChecked()) {
                selectedNews.add(item.t.getId());
            }
        }

        if (selectedNews.isEmpty()) {
            ToastUtils.showShort(R.string.no_selected_circle);
        } else {
            showLoadingDialog();

            requestDisposable = ServerApi.deleteCircles(submitObserver,
                    UserManager.getInstance().getUid(), selectedNews);
        }
    }

    private final ResultCallback<String> submitObserver = new ResultCallback<String>() {
        @Override public void onSuccess(String data) {
            // The busy flag is cleared before loadCircles(1) below, otherwise that reload would be
            // skipped as still busy.
            requestDisposable = null;
            ToastUtils.showShort(data);

            sectionItems.clear();
            adapter.notifyDataSetChanged();

            loadCircles(1);
        }

        @Override public void onError(Throwable throwable) {
            requestDisposable = null;
            // Shows the failure message and leaves the list and the check marks unchanged, so the
            // user can submit again.
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override public void onComplete() {
            dismissLoadingDialog();
        }
    };
}
