/*
 * Lists live or playback entries for a fashioner. Each row shows a cover image from the image
 * host, the title, a relative creation time from TimeUtils.formatRelativeTime and a type label
 * from getName. A TextView with label_fashioner_empty_live is registered as the empty view for
 * when the list has no data.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.FashionerLiveOrPlaybackModel;
import com.mivovio.mivovio.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public final class FashionerVideoAdapter extends BaseQuickAdapter<FashionerLiveOrPlaybackModel, BaseViewHolder> {

    public FashionerVideoAdapter(RecyclerView recyclerView, LayoutInflater inflater, List<FashionerLiveOrPlaybackModel> data) {
        super(R.layout.item_fashioner_video, data);
        // Inflated with the RecyclerView as parent so it gets matching layout params, but not
        // attached to it. BaseQuickAdapter places it itself.
        TextView tv = (TextView) inflater.inflate(R.layout.fashioner_empty_info, recyclerView, false);
        tv.setText(R.string.label_fashioner_empty_live);
        setEmptyView(tv);
    }

    @Override
    protected void convert(BaseViewHolder helper, FashionerLiveOrPlaybackModel item) {
        SimpleDraweeView drawee = helper.getView(R.id.drawee_view);
        // Unlike the other adapters here, the cover goes straight to setImageURI with no target
        // size passed.
        drawee.setImageURI("http://img.media-host.example" + item.getImg());
        helper.setText(R.id.title_text_view, item.getTitle())
                .setText(R.id.date_text_view, TimeUtils.formatRelativeTime(item.getCreate_time()))
                .setText(R.id.type_text_view, item.getName());
    }
}
