/*
 * Bottom sheet that lists goods, opens a goods page on a row tap, and lets a logged-in user add an
 * item to the cart. The list arrives in the arguments and is restored from saved state on
 * recreation. A child-view tap fetches goods details and shows a feature chooser. The chosen
 * features are turned into a code product that picks one info entry, and then the add-to-cart
 * request is posted. A single disposable field tracks whichever request is running; each
 * callback's onComplete clears it.
 */
package com.mivovio.mivovio.activity.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.common.LoadingDialog;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.activity.goods.GoodsInfo;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.adapter.recycler.PhoneLiveGoodsAdapter;
import com.mivovio.mivovio.component.service.BackgroundService;
import com.mivovio.mivovio.dialog.ChooseFeatureDialogFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.history.DesignerHistory;
import com.mivovio.mivovio.net.model.Goods;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.cart.ShoppingCartView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mycroft.androidlib.base.LoadingDialogHelper;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PhoneLiveGoodsSheet extends BottomSheetDialogFragment {

  /**
   * This list is passed to the adapter and indexed by position in both click listeners, so its
   * order must match the rows shown.
   */
  private final ArrayList<Goods> goodsList = new ArrayList<>();

  private PhoneLiveGoodsAdapter adapter;
  private LoadingDialogHelper loadingHelper;
  /**
   * Non-null while a details or add-to-cart request is running. requestGoodsInfo checks it to
   * ignore taps during a request.
   */
  private Disposable disposable;
  /**
   * Holds the last details response. addToCart and findMatchedInfo read it, so they depend on a
   * successful details fetch having happened first.
   */
  private GoodsInfo goodsInfo;

  public static PhoneLiveGoodsSheet newInstance(List<Goods> goodsList) {
    Bundle args = new Bundle();
    // The list is copied into an ArrayList because the Bundle needs one. onCreate and
    // onSaveInstanceState use the same key.
    args.putParcelableArrayList("goods_list.args", new ArrayList<>(goodsList));

    PhoneLiveGoodsSheet fragment = new PhoneLiveGoodsSheet();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    List<Goods> goods;
    // On first creation the list comes from the arguments; after recreation it comes from the
    // bundle written by onSaveInstanceState.
    if (savedInstanceState == null) {
      goods = getArguments().getParcelableArrayList("goods_list.args");
    } else {
      goods = savedInstanceState.getParcelableArrayList("goods_list.args");
    }

    goodsList.clear();
    goodsList.addAll(goods);

    loadingHelper = new LoadingDialogHelper(getContext(), () -> new LoadingDialog(getContext()));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelableArrayList("goods_list.args", goodsList);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_phone_live_goods, parent, false);

    TextView countText = view.findViewById(R.id.countText);
    // The count label is set once from the list size, so with 3 goods it shows 3.
    countText.setText(String.format(Locale.CHINA, "共%d件商品", goodsList.size()));

    ShoppingCartView shoppingCartView = view.findViewById(R.id.shoppingCartView);
    shoppingCartView.setOnClickListener(v -> startActivity(ShoppingCartActivity.newIntent(getContext())));

    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
    adapter = new PhoneLiveGoodsAdapter(goodsList);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(itemClickListener);
    adapter.setOnItemChildClickListener(itemChildClickListener);

    return view;
  }

  @Override
  public void onDestroyView() {
    // Detaches the adapter and cancels any running request, so no callback touches a torn-down
    // view. The disposable is nulled so that a later request is allowed to start.
    AdapterUtils.detachRecyclerView(adapter);
    adapter = null;
    RxUtils.dispose(disposable);
    disposable = null;
    super.onDestroyView();
  }

  /**
   * A row tap opens the goods page for that position's id.
   */
  private final BaseQuickAdapter.OnItemClickListener itemClickListener =
      (adapter, view, position) -> startActivity(GoodsActivity.createIntent(getContext(), goodsList.get(position).getId()));

  private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener =
      (adapter, view, position) -> {
        // A logged-out user is sent to login, and no request is made.
        if (!UserManager.getInstance().isLoggedIn()) {
          startActivity(LoginActivity.createIntent(getContext()));
          return;
        }

        requestGoodsInfo(goodsList.get(position).getId());
      };

  private void requestGoodsInfo(String id) {
    // A tap is skipped while a request is running, so repeated taps do not stack requests or
    // loading dialogs.
    if (disposable == null) {
      loadingHelper.showLoading();
      disposable = ServerApi.getGoodsDetails(goodsCallback, id, UserManager.getInstance().getUid(), null);
    }
  }

  private final ChooseFeatureDialogFragment.OnChooseFeatureListener featureChooseListener =
      (featureMap, which) -> addToCart(UserManager.getInstance().getCurrentUser(), featureMap, which);

  private final ResultCallback<GoodsInfo> goodsCallback = new ResultCallback<GoodsInfo>() {
    @Override
    public void onSuccess(GoodsInfo info) {
      // The response is stored before the chooser opens, because the chooser's callback later
      // reads goodsInfo in addToCart.
      goodsInfo = info;

      showFeatureDialog(info);

      DesignerHistory.getInstance().addDesigner(info.getDetailInfo().getCover_img(),
          info.getDetailInfo().getGoods_name(), info.getDetailInfo().getUid());
    }

    @Override
    public void onError(Throwable throwable) {
      ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onComplete() {
      // Clears the in-flight marker and hides the loading dialog. Until this runs,
      // requestGoodsInfo ignores new taps.
      disposable = null;
      loadingHelper.dismissLoading();
    }
  };

  private void showFeatureDialog(GoodsInfo info) {
    ChooseFeatureDialogFragment.newInstance(info, null, 0)
        .setOnChooseFeatureListener(featureChooseListener)
        .show(getChildFragmentManager(), "choose_feature.tag");
  }

  private void addToCart(User user, HashMap<String, GoodsInfo.Feature> featureMap, int goodsCount) {
    GoodsInfo.Info info = findMatchedInfo(featureMap);
    // If no info entry matches the chosen features, the method returns without sending a request.
    if (info == null) {
      return;
    }

    loadingHelper.showLoading();
    // The add request is tracked in the same disposable field, so onDestroyView cancels it too and
    // cartCallback clears it.
    disposable = ServerApi.addToCart(cartCallback,
        user.getUid(), goodsInfo.getDetailInfo().getId(), info.getId(), goodsCount, user.getYoubian_code());
  }

  private GoodsInfo.Info findMatchedInfo(HashMap<String, GoodsInfo.Feature> featureMap) {
    // Each chosen feature contributes a code factor; the product identifies the matching SKU
    int code = 1;
    // For example, with two categories whose chosen features have codes 2 and 5, code becomes 10,
    // and the info whose getZhishu() equals 10 is returned.
    List<GoodsInfo.FeatureWrapper> wrappers = goodsInfo.getFeatureInfo().getFeatures();
    for (int i = 0; i < wrappers.size(); i++) {
      GoodsInfo.FeatureWrapper wrapper = wrappers.get(i);
      // featureMap must hold a feature for every category in the list, because getCode is called
      // on each lookup result.
      GoodsInfo.Feature feature = featureMap.get(wrapper.getCategory());

      code *= feature.getCode();
    }

    List<GoodsInfo.Info> infos = goodsInfo.getFeatureInfo().getInfos();
    for (GoodsInfo.Info info : infos) {
      // The first info entry with an equal code is returned. If none matches, the method returns
      // null.
      if (code == info.getZhishu()) {
        return info;
      }
    }

    return null;
  }

  private final ResultCallback<String> cartCallback = new ResultCallback<String>() {
    @Override
    public void onSuccess(String data) {
      ToastUtils.showShort(data);
      // After a successful add, a background cart query is started so the cart state refreshes.
      BackgroundService.startShoppingCartQuery(getActivity());
    }

    @Override
    public void onError(Throwable throwable) {
      ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onComplete() {
      disposable = null;
      loadingHelper.dismissLoading();
    }
  };
}
