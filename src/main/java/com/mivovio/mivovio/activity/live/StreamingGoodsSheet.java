/*
 * Bottom sheet that only displays a goods list. newInstance puts the list in the arguments, and
 * onSaveInstanceState saves it under the same key. onCreate reloads it from whichever bundle
 * applies, and onCreateView hands it to the adapter. No click handling is set up.
 */
package com.mivovio.mivovio.activity.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.adapter.recycler.StreamingGoodsAdapter;
import com.mivovio.mivovio.net.model.Goods;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class StreamingGoodsSheet extends BottomSheetDialogFragment {

  private final ArrayList<Goods> goodsList = new ArrayList<>();

  public static StreamingGoodsSheet newInstance(List<Goods> goodsList) {
    Bundle args = new Bundle();
    args.putParcelableArrayList("goods_list.args", new ArrayList<>(goodsList));

    StreamingGoodsSheet fragment = new StreamingGoodsSheet();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    List<Goods> goods;
    // A fresh instance reads the list from its arguments, and a recreated one reads it from the
    // saved bundle. The key is the same in both cases.
    if (savedInstanceState == null) {
      goods = getArguments().getParcelableArrayList("goods_list.args");
    } else {
      goods = savedInstanceState.getParcelableArrayList("goods_list.args");
    }

    goodsList.clear();
    goodsList.addAll(goods);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelableArrayList("goods_list.args", goodsList);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_streaming_goods, parent, false);

    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
    // The adapter is created on each onCreateView and is not kept in a field.
    StreamingGoodsAdapter adapter = new StreamingGoodsAdapter(goodsList);
    recyclerView.setAdapter(adapter);

    return view;
  }
}
