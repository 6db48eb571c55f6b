/*
 * Shows a list of goods that is handed in when the fragment is created, and opens the goods detail
 * screen for the tapped item. newInstance puts the list into the arguments bundle. onCreate copies
 * it into goodsList, taking it from saved state when present and from the arguments otherwise.
 * onSaveInstanceState writes the list back under the same key, so it survives recreation.
 * onCreateView binds the RecyclerView and gives the same list to the adapter, and onDestroyView
 * releases the adapter and the bindings.
 */
package com.mivovio.mivovio.activity.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.adapter.recycler.LiveGoodsAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.net.model.Goods;

import java.util.ArrayList;
import java.util.List;

public class LiveGoodsFragment extends BaseLoadingFragment {

    public static LiveGoodsFragment newInstance(List<Goods> goodsList) {
        Bundle bundle = new Bundle();
        // Copied into a new ArrayList because the bundle call takes an ArrayList. An empty list
        // gives an empty screen.
        bundle.putParcelableArrayList(ARG_PARAM, new ArrayList<>(goodsList));

        LiveGoodsFragment fragment = new LiveGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String ARG_PARAM = "live_id.args";
    /**
     * Final and passed by reference to the adapter, so the click handler's position indexes the
     * same list the adapter shows.
     */
    private final ArrayList<Goods> goodsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred when present. Otherwise the arguments, which hold the list from
        // newInstance, are read.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        List<Goods> goodsList = bundle.getParcelableArrayList(ARG_PARAM);
        if (goodsList != null) {
            this.goodsList.addAll(goodsList);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(ARG_PARAM, goodsList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_live_goods, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        goodsAdapter = new LiveGoodsAdapter(goodsList);
        goodsAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(GoodsActivity.createIntent(getContext(), goodsList.get(position).getId())));
        recyclerView.setAdapter(goodsAdapter);
        return contentView;
    }

    /**
     * Package-visible so the generated binding class can assign it.
     */
    RecyclerView recyclerView;
    private Unbinder unbinder;
    private LiveGoodsAdapter goodsAdapter;

    @Override
    public void onDestroyView() {
        // Runs before unbind sets recyclerView to null.
        AdapterUtils.detachRecyclerView(goodsAdapter);
        goodsAdapter = null;
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }
}
