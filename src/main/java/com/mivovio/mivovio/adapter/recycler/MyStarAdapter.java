/*
 * Lists the accounts the user follows, with an empty-state view when the list has no items. Each
 * row loads an image from the item's img path prefixed with a fixed host and shows the nickname.
 * The star is selected when is_follow is 1 and is registered so taps reach the adapter's
 * item-child click listener.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.MyStarModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public final class MyStarAdapter extends BaseQuickAdapter<MyStarModel, BaseViewHolder> {

    public MyStarAdapter(RecyclerView recyclerView, LayoutInflater inflater, List<MyStarModel> data) {
        super(R.layout.item_brands, data);
        // Inflated with the RecyclerView as parent only for layout params and not attached; it
        // then goes to setEmptyView.
        TextView emptyView = (TextView) inflater.inflate(R.layout.fashioner_empty_info, recyclerView, false);
        emptyView.setText(R.string.label_empty_star);
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyStarModel item) {
        SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
        // No target size is passed here, unlike the sized image loads in the other adapters.
        ImageLoader.a(draweeView, "http://img.example" + item.getImg());
        helper.setText(R.id.name_text_view, item.getNickname())
                .addOnClickListener(R.id.star_view);

        View starView = helper.getView(R.id.star_view);
        // Any is_follow other than 1 clears the selection, so a recycled row does not keep the
        // previous item's state.
        starView.setSelected(item.getIs_follow() == 1);
    }
}
