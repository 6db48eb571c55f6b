/*
 * A slide-in panel that loads filter groups from the server, lets the user pick options and a
 * price range, and hands the result to GoodsFilterActivity through the activity-scoped
 * FilterViewModel. dataObserver puts visible groups in displayItems, which the adapter shows, and
 * every group in allItems, which is what gets published. When the view model has a designer id,
 * the designer group is preselected at position 0 and kept out of the visible list. The filter
 * button writes the minimum price, then the maximum, then the list, because the activity's
 * observer reads the prices when the list arrives. The panel hides itself instead of being
 * removed, so its lists persist and reopening skips the reload.
 */
package com.mivovio.mivovio.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.billy.android.loading.Gloading;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.adapter.recycler.GoodsFilterItemAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.GoodsFilterItemData;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.viewmodel.FilterViewModel;
import com.mivovio.mivovio.wrapper.GoodsFilterHolder;
import com.mycroft.androidlib.util.PriceFormatter;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment : filter goods
 */
public class GoodsFilterFragment extends BaseLoadingFragment {

    /**
     * The id of the designer filter group; reset leaves it untouched and it is hidden when the
     * view model has a designer id.
     */
    private static final String DESIGNER_ID = "4";

    private FilterViewModel viewModel;

    private EditText minPriceEdit;

    private EditText maxPriceEdit;

    /**
     * reset: displayItems, vm items; filter: vm items
     */
    private final List<GoodsFilterSelection> displayItems = new ArrayList<>();

    /**
     * save items to vm
     */
    private final List<GoodsFilterSelection> allItems = new ArrayList<>();

    private GoodsFilterItemAdapter itemAdapter;

    private Gloading.Holder loadingService;

    /**
     * Non-null while the filter request is pending; loadFilterItems starts no second request until
     * onComplete clears it.
     */
    private Disposable disposable;

    private final View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.blank_view:
                closeFragment();
                break;
            case R.id.reset_button:
                // displayItems and allItems hold the same wrapper objects, so clearing them here
                // also changes what the filter button publishes. Reset itself publishes nothing;
                // the activity sees it only after the filter button is pressed.
                for (GoodsFilterSelection item : displayItems) {
                    if (TextUtils.equals(item.getItemData().getId(), DESIGNER_ID)) {
                        continue;
                    }
                    List<Integer> selections = item.getSelectedPositions();
                    if (selections != null) {
                        selections.clear();
                    }
                }
                minPriceEdit.setText("");
                maxPriceEdit.setText("");
                itemAdapter.notifyDataSetChanged();
                break;
            case R.id.filter_button:
                // An empty or unreadable minimum becomes 0 and an empty maximum becomes
                // Integer.MAX_VALUE, the pair the activity treats as no price filter. Reversed
                // bounds are swapped, so 500 and 100 become 100..500.
                int minPrice = PriceFormatter.parseInt(minPriceEdit.getText(), 0);
                int maxPrice = PriceFormatter.parseInt(maxPriceEdit.getText(), Integer.MAX_VALUE);
                if (minPrice > maxPrice) {
                    int tmp = minPrice;
                    minPrice = maxPrice;
                    maxPrice = tmp;
                }
                viewModel.setMinPrice(String.valueOf(minPrice));
                viewModel.setMaxPrice(String.valueOf(maxPrice));
                // Publishes allItems, including the hidden designer group; the activity reads the
                // last element of this list as the price group.
                viewModel.setWrapperList(allItems);
                closeFragment();
                break;
        }
    };

    private final ResultCallback<List<GoodsFilterItemData>> dataObserver
            = new ResultCallback<List<GoodsFilterItemData>>() {
        @Override
        public void onSuccess(List<GoodsFilterItemData> data) {
            loadingService.showLoadSuccess();
            // Rebuilds the visible list from the server's groups in the order they arrive.
            displayItems.clear();
            for (GoodsFilterItemData itemData : data) {
                // With a designer id set, the designer group is added only to allItems,
                // preselected through an immutable one-element list holding position 0.
                if (!TextUtils.isEmpty(viewModel.getDesignerId())
                        && TextUtils.equals(itemData.getId(), DESIGNER_ID)) {
                    allItems.add(new GoodsFilterSelection(itemData, Collections.singletonList(0)));
                }
                else {
                    // A null position list means nothing is selected yet; the reset code and the
                    // activity both check for null.
                    GoodsFilterSelection wrapper = new GoodsFilterSelection(itemData, null);
                    displayItems.add(wrapper);
                    allItems.add(wrapper);
                }
            }
            itemAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable throwable) {
            loadingService.showLoadFailed();
        }

        @Override
        public void onComplete() {
            disposable = null;
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment GoodsFilterFragment.
     */
    public static GoodsFilterFragment newInstance() {
        Bundle args = new Bundle();
        GoodsFilterFragment fragment = new GoodsFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the activity as the owner shares the view model with GoodsFilterActivity.
        viewModel = new ViewModelProvider(getActivity()).get(FilterViewModel.class);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_goods_filter, container, false);
        View contentContainer = view.findViewById(R.id.container);
        minPriceEdit = (EditText) view.findViewById(R.id.min_price_edit);
        maxPriceEdit = (EditText) view.findViewById(R.id.max_price_edit);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        view.findViewById(R.id.blank_view).setOnClickListener(clickListener);
        view.findViewById(R.id.reset_button).setOnClickListener(clickListener);
        view.findViewById(R.id.filter_button).setOnClickListener(clickListener);

        itemAdapter = new GoodsFilterItemAdapter(displayItems);
        recyclerView.setAdapter(itemAdapter);

        // Gloading wraps the content container so it can switch between loading, failed and
        // success states; retry shows loading and fetches the groups again.
        Gloading.Holder holder = Gloading.getDefault().wrap(contentContainer);
        holder.withRetry(() -> {
            loadingService.showLoading();
            loadFilterItems();
        });
        loadingService = holder;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the view is recreated after the groups were loaded, the kept lists are shown without
        // another request.
        if (displayItems.isEmpty()) {
            loadingService.showLoading();
            loadFilterItems();
        }
        else {
            loadingService.showLoadSuccess();
        }
    }

    private void loadFilterItems() {
        if (disposable == null) {
            disposable = ServerApi.getGoodsFilters(dataObserver, viewModel.getDesignerId());
        }
    }

    /**
     * Handles an option click in a price group. A title such as "100,200" fills both fields.
     * Otherwise the text up to and including the last '0' becomes the minimum and the maximum is
     * set to 99999, so "500+" gives 500..99999. A title with neither a comma nor a '0' changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPriceChanged(GoodsFilterHolder clickEvent) {
        GoodsFilterItemData.DataBean data = clickEvent.getDataBean();
        if (data.getTitle().contains(",")) {
            String[] prices = data.getTitle().split(",");
            minPriceEdit.setText(prices[0]);
            maxPriceEdit.setText(prices[1]);
        }
        else {
            int index = data.getTitle().lastIndexOf("0");
            if (index >= 0) {
                minPriceEdit.setText(data.getTitle().substring(0, index + 1));
                maxPriceEdit.setText("99999");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so price events reach the panel only
        // while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        KeyboardUtils.hideSoftInput(minPriceEdit);
        KeyboardUtils.hideSoftInput(maxPriceEdit);
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Disposing the request keeps its callback from using loadingService after it is nulled;
        // the item lists are kept for the next view.
        RxUtils.dispose(disposable);
        disposable = null;
        AdapterUtils.detachRecyclerView(itemAdapter);
        itemAdapter = null;
        loadingService = null;
        super.onDestroyView();
    }

    /**
     * Hides instead of removing, so the activity can show the same instance again;
     * getFragmentManager returns null when the fragment is not attached.
     */
    private void closeFragment() {
        KeyboardUtils.hideSoftInput(minPriceEdit);
        KeyboardUtils.hideSoftInput(maxPriceEdit);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(this).commit();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        }
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
    }
}
