/*
 * Lets the user pick up to 12 of one designer's goods from pages fetched through
 * ServerApi.getUserCenter, then hands the picks back as an Intent extra. selectedGoods holds the
 * picks and is saved across recreation. items wraps loaded goods with a selected flag for the
 * adapter. requestDisposable allows only one request at a time, and loadedPage drives load-more.
 * The header first shows the pick count, switches to the designer's total goods count when data
 * arrives, then shows the pick count again after each tap.
 */
package com.mivovio.mivovio.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.ChooseGoodsDetailAdapter;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.FashionerGoodsModel;
import com.mivovio.mivovio.net.model.UserCenterModel;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mivovio.mivovio.view.loadmore.FrescoLoadMoreView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooseGoodsActivity extends BaseCommonActivity {

  private static final String ARG_DESIGNER_ID = "designer_id.extra";
  /**
   * Used both as the Intent extra key and the saved-state key for the selection.
   */
  private static final String ARG_GOODS_LIST = "selected_model.extra";
  public static final String EXTRA_RESULT = "select_goods.result";

  private String designerId;
  private ChooseGoodsDetailAdapter adapter;
  private Gloading.Holder loadingHelper;
  private Disposable requestDisposable;
  private final ArrayList<FashionerGoodsModel> selectedGoods = new ArrayList<>();
  private final ArrayList<GoodsSelection> items = new ArrayList<>();

  private int loadedPage = 0;
  private int requestPage = 0;

  TitleBarView titleBar;

  TextView filterInfoText;

  RecyclerView recyclerView;

  /**
   * Reused for the count text; it is reset before each append, so only the latest count shows.
   */
  private final StringBuilder countTextBuilder = new StringBuilder();

  private final ResultCallback<UserCenterModel> requestCallback = new ResultCallback<UserCenterModel>() {
    @Override public void onSuccess(UserCenterModel data) {
      loadingHelper.showLoadSuccess();

      titleBar.setActionText(R.string.ok);
      titleBar.setActionClickListener(selectDoneListener);

      // The count text is written only while the view field is set, and it replaces the pick-count
      // header until the next tap.
      if (null != filterInfoText) {
        countTextBuilder.setLength(0);
        filterInfoText.setText(countTextBuilder.append(data.getGoods_count()).append("作品"));
      }

      List<FashionerGoodsModel> goodsModelList = data.getGoods();
      // A null or empty goods list ends load-more without touching items or loadedPage. The flag
      // is set when 4 or fewer rows are loaded.
      if (null == goodsModelList || goodsModelList.isEmpty()) {
        adapter.loadMoreEnd(items.size() <= 4);
        adapter.notifyDataSetChanged();
      } else {
        // loadedPage records this page, so after pages 1 and 2 load-more asks for 3. Page 1
        // replaces the rows through setNewData, while later pages append and close the load-more
        // footer.
        loadedPage = requestPage;
        if (1 == requestPage) {
          items.clear();
        } else {
          adapter.loadMoreComplete();
        }

        for (FashionerGoodsModel model : data.getGoods()) {
          // Previously picked goods come back checked, decided by contains and therefore by
          // FashionerGoodsModel's equals.
          items.add(new GoodsSelection(model, selectedGoods.contains(model)));
        }

        if (1 == requestPage) {
          adapter.setNewData(items);
        } else {
          adapter.notifyDataSetChanged();
        }
      }
    }

    @Override public void onError(Throwable throwable) {
      if (items.isEmpty()) {
        loadingHelper.showLoadFailed();
      } else {
        adapter.loadMoreFail();
      }
    }

    // Clearing requestDisposable reopens loadGoods for the next page.
    @Override public void onComplete() {
      requestPage = 0;
      requestDisposable = null;
    }
  };

  private final View.OnClickListener selectDoneListener = v -> {
    Intent intent = new Intent();
    intent.putExtra(EXTRA_RESULT, selectedGoods);
    setResult(RESULT_OK, intent);
    finish();
  };

  public static Intent createIntent(Context context, String designerId,
      ArrayList<FashionerGoodsModel> goodsModels) {
    Intent intent = new Intent(context, ChooseGoodsActivity.class);
    intent.putExtra(ARG_DESIGNER_ID, designerId);
    // The list extra is omitted for null, which initData treats as no prior selection.
    if (goodsModels != null) {
      intent.putExtra(ARG_GOODS_LIST, goodsModels);
    }
    return intent;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_choose_goods;
  }

  /**
   * Saved state takes precedence over the Intent, so picks and the designer id survive recreation.
   */
  @Override protected void initData(Bundle savedInstanceState) {
    ArrayList<FashionerGoodsModel> list;
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      designerId = intent.getStringExtra(ARG_DESIGNER_ID);
      list = intent.getParcelableArrayListExtra(ARG_GOODS_LIST);
    } else {
      designerId = savedInstanceState.getString(ARG_DESIGNER_ID);
      list = savedInstanceState.getParcelableArrayList(ARG_GOODS_LIST);
    }
    if (list != null) {
      selectedGoods.addAll(list);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(ARG_DESIGNER_ID, designerId);
    outState.putParcelableArrayList(ARG_GOODS_LIST, selectedGoods);
  }

  @Override protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());

    // Wrapping recyclerView lets the loading and failure states cover the list; retry restarts
    // from page 1.
    Gloading.Holder holder = Gloading.getDefault().wrap(recyclerView);
    holder.withRetry(() -> {
      loadingHelper.showLoading();
      loadGoods(1);
    });
    loadingHelper = holder;

    adapter = new ChooseGoodsDetailAdapter(items);
    adapter.setLoadMoreView(new FrescoLoadMoreView());
    adapter.setOnItemClickListener((adapter, view, position) -> {
      GoodsSelection item = items.get(position);
      if (item.isSelected()) {
        selectedGoods.remove(item.getGoodsModel());
        item.setSelected(false);
        this.adapter.refreshNotifyItemChanged(position);
      } else {
        // At 12 picks, taps on unselected rows change nothing, but they still rewrite the header.
        if (selectedGoods.size() < 12) {
          selectedGoods.add(item.getGoodsModel());
          item.setSelected(true);
          this.adapter.notifyDataSetChanged();
        }
      }
      filterInfoText.setText(String.format(Locale.CHINA, "已选%d / %d", selectedGoods.size(), 12));
    });
    recyclerView.setAdapter(adapter);
    // Load-more requests the page after the last one that returned goods.
    adapter.setOnLoadMoreListener(() -> loadGoods(loadedPage + 1), recyclerView);
    adapter.disableLoadMoreIfNotFullPage();
    // Sets the header before any data arrives; onSuccess later swaps in the goods count.
    filterInfoText.setText(String.format(Locale.CHINA, "已选%d / %d", selectedGoods.size(), 12));
  }

  @Override protected void loadData(Bundle savedInstanceState) {
    loadingHelper.showLoading();
    loadGoods(1);
  }

  @Override protected void onDestroy() {
    RxUtils.dispose(requestDisposable);
    requestDisposable = null;
    AdapterUtils.detachRecyclerView(adapter);
    adapter = null;
    super.onDestroy();
  }

  /**
   * Dropped while a request is in flight. designerId is passed in two argument positions, and the
   * last argument is null.
   */
  private void loadGoods(int page) {
    if (null != requestDisposable) {
      return;
    }
    requestPage = page;
    requestDisposable = ServerApi.getUserCenter(requestCallback,
        designerId, designerId, page, null);
  }
}
