/*
 * Lists the user's addresses page by page, with pull-to-refresh and load-more, and lets the user
 * add, edit, delete or mark one as default. Page loads go through loadAddresses and listCallback.
 * Delete and set-default share requestDisposable and their own callbacks, with selectedPosition
 * carrying the tapped row from the request to the callback. Each action is refused while any
 * request is in flight. In choose mode, tapping a row returns it to the caller under
 * "address.result".
 */
package com.mivovio.mivovio.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.AddressAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.net.model.AddressModel;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseCommonActivity {

  /**
   * Boolean extra for choose mode; it is read with a default of false.
   */
  private static final String EXTRA_CHOOSE_MODEL = "choose_model.extra";

  TitleBarView titleBar;
  RecyclerView recyclerView;
  SmartRefreshLayout refreshLayout;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_address_manager;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    chooseMode = getIntent().getBooleanExtra(EXTRA_CHOOSE_MODEL, false);
  }

  /**
   * Opens the plain management list, where tapping a row does nothing.
   */
  public static Intent newIntent(Context context) {
    return newIntent(context, false);
  }

  public static Intent newIntent(Context context, boolean chooseMode) {
    Intent intent = new Intent(context, AddressManagerActivity.class);
    intent.putExtra(EXTRA_CHOOSE_MODEL, chooseMode);
    return intent;
  }

  private AddressAdapter adapter;
  private boolean chooseMode;

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());
    refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
    adapter = new AddressAdapter(recyclerView, getLayoutInflater(), addresses);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemChildClickListener(itemChildClickListener);
    DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.address_divider);
    decoration.setDrawable(drawable);
    recyclerView.addItemDecoration(decoration);
    // Gloading wraps the refresh layout so that loading and failure states can be shown in its
    // place; retry shows loading again and refetches page 1.
    Gloading.Holder loadingHolder = Gloading.getDefault().wrap(refreshLayout);
    loadingHolder.withRetry(() -> {
      loadingService.showLoading();
      loadAddresses(1);
    });
    loadingService = loadingHolder;

    // In choose mode a tapped address is returned to the caller
    if (chooseMode) {
      adapter.setOnItemClickListener(itemClickListener);
    }
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    loadingService.showLoading();
    loadAddresses(1);
  }

  /**
   * currentPage is the last page loaded successfully, and requestPage is the page in flight, with
   * 0 meaning none. For example, after pages 1 and 2 have loaded, load-more asks for page 3.
   */
  private int currentPage = 0;
  private int requestPage = 0;
  private final List<AddressModel> addresses = new ArrayList<>();
  /**
   * A page 1 result replaces the list and later pages are appended. Only a failure on page 1 shows
   * the failure view; a failed later page leaves the list as it was. onComplete resets the request
   * state and ends whichever refresh or load-more animation is running.
   */
  private final ResultCallback<List<AddressModel>> listCallback = new ResultCallback<List<AddressModel>>() {
    @Override
    public void onSuccess(List<AddressModel> result) {
      loadingService.showLoadSuccess();
      // currentPage moves forward only on success, so after a failed load-more the next attempt
      // asks for the same page again.
      currentPage = requestPage;
      if (requestPage == 1) {
        addresses.clear();
      }
      addresses.addAll(result);
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable error) {
      if (requestPage == 1) {
        loadingService.showLoadFailed();
      }
    }

    @Override
    public void onComplete() {
      requestPage = 0;
      listDisposable = null;
      if (refreshLayout.getState() == RefreshState.Refreshing) {
        refreshLayout.finishRefresh(1500);
      }
      if (refreshLayout.getState() == RefreshState.Loading) {
        refreshLayout.finishLoadMore();
      }
    }
  };
  private Disposable listDisposable;

  /**
   * Ignores the call while a page load is running, so a refresh during load-more, or a reload
   * after an edit, is dropped. Pages are numbered from 1.
   */
  private void loadAddresses(int pageNo) {
    if (listDisposable != null) {
      return;
    }
    requestPage = pageNo;
    listDisposable = ServerApi.getAddressList(listCallback, UserManager.getInstance().getUid(), pageNo);
  }

  /**
   * Refresh always reloads page 1, which replaces the whole list.
   */
  private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
      loadAddresses(currentPage + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
      loadAddresses(1);
    }
  };
  private Gloading.Holder loadingService;
  /**
   * Tracks the single delete or set-default request in flight; null when none.
   */
  private Disposable requestDisposable;

  @Override
  protected void onDestroy() {
    RxUtils.dispose(listDisposable, requestDisposable);
    listDisposable = null;
    requestDisposable = null;
    AdapterUtils.detachRecyclerView(adapter);
    adapter = null;
    super.onDestroy();
  }

  /**
   * The add button opens the form with no model; request code 1361 is the one that
   * onActivityResult treats as an add.
   */
  public void onViewClicked() {
    startActivityForResult(AddAddressActivity.newIntent(this, null), 1361);
  }

  /**
   * Row index of the pending delete or set-default request, or -1 when there is none.
   */
  private int selectedPosition = -1;

  /**
   * Refuses while any request is in flight, so the stored position still matches the list. The row
   * is read only when OK is pressed, and the loading dialog is shown before the delete request
   * starts.
   */
  private void confirmDelete(int position) {
    if (requestDisposable != null || listDisposable != null) {
      return;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.hint);
    builder.setMessage(R.string.hint_delete_address);
    builder.setPositiveButton(R.string.ok, (dialog, which) -> {
      AddressModel model = addresses.get(position);
      showLoadingDialog(false);
      selectedPosition = position;
      requestDisposable = ServerApi.deleteGoodsAddress(deleteCallback, UserManager.getInstance().getUid(), model.getId());
    });
    builder.setNegativeButton(R.string.cancel, null);
    builder.show();
  }

  /**
   * Nothing is sent when the tapped row is already the default.
   */
  private void setDefaultAddress(int position) {
    if (requestDisposable != null || listDisposable != null) {
      return;
    }
    AddressModel model = addresses.get(position);
    if (model.getIs_default() == 1) {
      return;
    }
    selectedPosition = position;
    showLoadingDialog();
    requestDisposable = ServerApi.setDefaultAddress(defaultCallback, UserManager.getInstance().getUid(), addresses.get(position).getId());
  }

  /**
   * On success, removes the row at selectedPosition and animates its removal. An error only ends
   * the request, so the list is left unchanged.
   */
  private ResultCallback<String> deleteCallback = new ResultCallback<String>() {
    @Override
    public void onSuccess(String result) {
      com.blankj.utilcode.util.ToastUtils.showShort(R.string.toast_delete_address_success);
      if (selectedPosition != -1) {
        addresses.remove(selectedPosition);
        adapter.notifyItemRemoved(selectedPosition);
      }
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onComplete() {
      selectedPosition = -1;
      requestDisposable = null;
      dismissLoadingDialog();
    }
  };

  /**
   * Updates the rows locally instead of reloading: the selected row becomes 1 and every other row
   * 0. For example, with row 0 as default and row 2 selected, row 2 becomes 1 and row 0 becomes 0.
   * On error the rows are redrawn from their unchanged models.
   */
  private ResultCallback<String> defaultCallback = new ResultCallback<String>() {
    @Override
    public void onSuccess(String result) {
      for (int i = 0; i < addresses.size(); i++) {
        AddressModel model = addresses.get(i);
        if (selectedPosition == i) {
          model.setIs_default(1);
        } else {
          model.setIs_default(0);
        }
      }
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable error) {
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
      selectedPosition = -1;
      requestDisposable = null;
      dismissLoadingDialog();
    }
  };

  /**
   * Sends child-view taps by id: delete asks for confirmation, edit opens the form with request
   * code 1360, and the default check sets the default.
   */
  private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
    if (R.id.delete_view == view.getId()) {
      confirmDelete(position);
    } else if (R.id.edit_view == view.getId()) {
      startActivityForResult(AddAddressActivity.newIntent(this, addresses.get(position)), 1360);
    } else if (R.id.default_check_view == view.getId()) {
      setDefaultAddress(position);
    }
  };

  /**
   * Set only in choose mode; returns the tapped address to the caller and closes.
   */
  private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
    Intent intent = new Intent();
    intent.putExtra("address.result", addresses.get(position));
    setResult(RESULT_OK, intent);
    finish();
  };


  /**
   * A successful edit (1360) or add (1361) reloads page 1 to show the change. Any other result,
   * including a cancel, is ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1360 && resultCode == RESULT_OK) {
      //edit
      loadAddresses(1);
    } else if (requestCode == 1361 && resultCode == RESULT_OK) {
      //add
      loadAddresses(1);
    }
  }
}
