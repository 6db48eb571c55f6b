/*
 * Shows the user's past searches and recommended searches for one search type, fetched from the
 * server each time the view is built. Results are written in place into the two lists handed to
 * the adapters, and the adapters are then notified. Tapping a chip writes its title to the
 * SearchViewModel shared with the host activity, which runs the search. The clear button deletes
 * every shown history entry on the server and, on success, empties the local list. Each server
 * call has its own disposable, which acts as an in-flight guard, is cleared in onComplete and is
 * disposed in onDestroyView.
 */
package com.mivovio.mivovio.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.adapter.recycler.SearchHistoryAdapter;
import com.mivovio.mivovio.adapter.recycler.SearchHotAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.viewmodel.SearchViewModel;
import com.mivovio.mivovio.net.model.SearchItemData;
import com.mivovio.mivovio.net.model.SearchResultModel;
import com.mivovio.mivovio.net.model.User;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseLoadingFragment {
    /**
     * Captured once in onCreate and used only by the clear action; requestHistory reads the uid
     * from UserManager at call time instead.
     */
    private User user;
    private int type;
    public static SearchHistoryFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type.args", type);
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(args);

        return fragment;
    }
    private SearchViewModel viewModel;

    private Unbinder unbinder;
    View historyContainer;

    TextView hotLabelTextView;
    RecyclerView historyRecyclerView;

    RecyclerView hotRecyclerView;
    private SearchHistoryAdapter historyAdapter;
    private SearchHotAdapter hotAdapter;

    /**
     * Handed to the adapters and indexed by position in the click listeners, so a tap maps to the
     * title at that index in these lists.
     */
    private List<SearchItemData> historyItems = new ArrayList<>();
    private List<SearchItemData> hotItems = new ArrayList<>();

    private Disposable searchDisposable;
    private Disposable clearDisposable;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserManager.getInstance().getCurrentUser();

        if (savedInstanceState == null) {
            // A fresh fragment reads its newInstance argument; after recreation, the value saved
            // in onSaveInstanceState is used.
            type = getArguments().getInt("type.args");
        } else {
            type = savedInstanceState.getInt("type.args");
        }

        // Scoped to the activity rather than the fragment, so setKeyword here reaches the observer
        // registered in SearchActivity.
        viewModel = new ViewModelProvider(getActivity()).get(SearchViewModel.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type.args", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        historyAdapter = new SearchHistoryAdapter(historyItems);
        // Position indexes historyItems directly; tapping the third chip, for example, sets the
        // keyword to historyItems.get(2).getTitle().
        historyAdapter.setOnItemClickListener((adapter, view1, position) -> {
            viewModel.setKeyword(historyItems.get(position).getTitle());
        });
        historyRecyclerView.setAdapter(historyAdapter);
        ChipsLayoutManager.b builder = ChipsLayoutManager.newBuilder(getContext());
        builder.a(Gravity.TOP);
        builder.a(true);
        builder.b(10);
        builder.a(position -> Gravity.CENTER);
        builder.c(1);
        final ChipsLayoutManager layoutManager = builder.d(4).a();
        historyRecyclerView.setLayoutManager(layoutManager);
        // Converts 4dp to pixels and passes the result as both spacing arguments of the
        // decoration.
        final int spacing = SizeUtils.dp2px(4.0F);
        historyRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));

        hotAdapter = new SearchHotAdapter(hotItems);
        hotAdapter.setOnItemClickListener((adapter, view1, position) -> {
            viewModel.setKeyword(hotItems.get(position).getTitle());
        });
        hotRecyclerView.setAdapter(hotAdapter);
        // Fetched every time the view is created. The lists are cleared before new items are
        // added, so recreating the view does not add duplicates.
        requestHistory();
        return view;
    }

    private void requestHistory() {
        // Skips the call while an earlier fetch is still in flight.
        if (searchDisposable != null) {
            return;
        }
        // designer search (9) asks for the history of type 4
        int t = type;
        if (t == 9) {
            t = 4;
        }
        // One response carries both the history and the recommended items.
        searchDisposable = ServerApi.getHotSearch(historyObserver, UserManager.getInstance().getUid(), t);
    }

    private final ResultCallback<SearchResultModel> historyObserver =
            new ResultCallback<SearchResultModel>() {
                @Override
                public void onSuccess(SearchResultModel data) {
                    // History may be missing from the response; the list then stays empty and
                    // updateHistoryVisibility hides its views.
                    historyItems.clear();
                    if (data.getUser() != null) {
                        historyItems.addAll(data.getUser());
                    }
                    updateHistoryVisibility();

                    hotItems.clear();
                    hotItems.addAll(data.getRecomand());
                    // The hot views are made visible here because an earlier failure in onError
                    // may have hidden them.
                    hotLabelTextView.setVisibility(View.VISIBLE);
                    hotRecyclerView.setVisibility(View.VISIBLE);
                    hotAdapter.notifyDataSetChanged();
                    LogUtils.d(GsonUtils.toJson(data));
                    LogUtils.d(GsonUtils.toJson(hotAdapter.getData()));
                    LogUtils.d(GsonUtils.toJson(historyAdapter.getData()));
                }

                @Override
                public void onError(Throwable throwable) {
                    // Views are hidden only when nothing recommended has loaded yet; after a later
                    // failed refresh, the lists already loaded stay on screen.
                    if (hotItems.isEmpty()) {
                        historyContainer.setVisibility(View.GONE);
                        historyRecyclerView.setVisibility(View.GONE);
                        hotLabelTextView.setVisibility(View.GONE);
                        hotRecyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onComplete() {
                    // Clearing the guard lets the next onCreateView fetch again.
                    searchDisposable = null;
                }
            };

    @Override
    public void onDestroyView() {
        // Running fetches and deletes are disposed before the views are unbound, so their
        // callbacks do not write to views that are about to become null.
        RxUtils.dispose(searchDisposable, clearDisposable);
        searchDisposable = null;
        clearDisposable = null;
        AdapterUtils.detachRecyclerView(historyAdapter);
        historyAdapter = null;
        AdapterUtils.detachRecyclerView(hotAdapter);
        hotAdapter = null;
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * An empty list hides both the container and the list view; otherwise both are shown and the
     * adapter refreshed. The hot list's visibility is handled separately in historyObserver.
     */
    private void updateHistoryVisibility() {
        if (historyItems.isEmpty()) {
            historyContainer.setVisibility(View.GONE);
            historyRecyclerView.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            historyRecyclerView.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private final ResultCallback<String> clearObserver =
            new ResultCallback<String>() {

                @Override
                public void onSuccess(String data) {
                    // The local list is emptied only after the server confirms; onError leaves the
                    // list and views unchanged.
                    historyItems.clear();
                    updateHistoryVisibility();
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {
                    clearDisposable = null;
                }
            };

    /**
     * Bound to clear_history_view. Does nothing for a user without a uid or while a delete is
     * pending. The ids of all entries currently shown are sent, so with three chips the request
     * carries three ids, and with none it carries an empty list.
     */
    public void onViewClicked() {
        if (TextUtils.isEmpty(user.getUid())) {
            return;
        }
        if (clearDisposable != null) {
            return;
        }
        List<String> ids = new ArrayList<>(historyItems.size());
        for (SearchItemData item : historyItems) {
            ids.add(item.getId());
        }
        clearDisposable = ServerApi.deleteSearchHistory(clearObserver, user.getUid(), ids);
    }
}
