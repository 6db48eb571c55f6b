package com.mivovio.mivovio.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.fashion.OnItemMoveListener;
import com.mivovio.mivovio.activity.live.ChooseGoodsListener;
import com.mivovio.mivovio.net.model.FashionerGoodsModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.PriceFormatter;

import java.util.List;
import java.util.Locale;

/**
 * Adapter for up to 12 chosen goods. While fewer than 12 are chosen, position 0 is an add tile and
 * goods sit at adapter position = list index + 1; at 12, position = list index.
 */
public class ChooseGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    private static final int TYPE_PLUS = 0x1110;
    private static final int TYPE_ITEM = 0x1111;

    private final List<FashionerGoodsModel> goodsList;
    private final ChooseGoodsListener goodsListener;
    private final StringBuilder priceBuilder = new StringBuilder();       // builds the price text

    public ChooseGoodsAdapter(List<FashionerGoodsModel> data, ChooseGoodsListener onGoodsItemClickListener) {
        goodsList = data;
        goodsListener = onGoodsItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int indicesType) {
        if (indicesType == TYPE_PLUS) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_goods_plus, viewGroup, false);
            return new PostPlusViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_goods, viewGroup, false);
            return new PostViewHolder(view);       // normal item
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int indices) {
        if (getItemViewType(indices) == TYPE_PLUS) {
            // add item
            PostPlusViewHolder vh = (PostPlusViewHolder) viewHolder;
            vh.itemView.setOnClickListener(new ItemClickListener(vh, goodsListener, goodsList));
            vh.itemView.setOnLongClickListener(null);

            // Remaining slots are 12 minus the chosen count, e.g. 3 goods chosen gives 9.
            vh.mHintTextView.setText(String.format(Locale.CHINA, "（还可以添加%d张）", 12 - goodsList.size()));

            return;
        }

        // normal item
        PostViewHolder vh = (PostViewHolder) viewHolder;
        // Adapter positions are shifted by one from list indices while the add tile shows.
        FashionerGoodsModel item = goodsList.get(indices - offset());
        ImageLoader.a(vh.mDraweeView, "http://img.media.example" + item.getImg());

        // set price
        priceBuilder.setLength(0);
        vh.mPriceTextView.setText(priceBuilder.append("¥ ").append(
                PriceFormatter.parseInt(item.getPrice(), 0)));

        vh.mCloseView.setVisibility(View.VISIBLE);                          // set close image visible

        vh.itemView.setOnClickListener(new ItemClickListener(vh, goodsListener, goodsList));
        vh.itemView.setOnLongClickListener(new PostLongClickListener(goodsListener, vh));
        vh.mCloseView.setOnClickListener(new CloseClickListener(vh, goodsListener));
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile shows only while the list holds fewer than 12 goods; at 12, position 0 is
        // an ordinary item.
        if (position == 0 && goodsList.size() < 12) {
            return TYPE_PLUS;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile, capped at 12. With 5 goods this gives 6 rows; with 12
        // goods it gives 12.
        return Math.min(goodsList.size() + 1, 12);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only item positions may move, so the add tile at 0 stays fixed. Out-of-range moves are
        // ignored but still return true.
        if (inRange(fromPosition) && inRange(toPosition)) {
            // Converts adapter positions to list indices by subtracting the add tile's offset.
            goodsList.add(toPosition - offset(), goodsList.remove(fromPosition - offset()));
            notifyItemMoved(fromPosition, toPosition);
        }

        return true;
    }

    /**
     * True for positions that map to a list element, i.e. 1 through size while the add tile
     * shows, else 0 through size - 1.
     */
    private boolean inRange(int pos) {
        return pos >= offset() && pos < goodsList.size() + offset();
    }

    /**
     * 1 while the add tile takes position 0 (fewer than 12 goods), else 0.
     */
    private int offset() {
        return goodsList.size() < 12 ? 1 : 0;
    }

    /**
     * pos is an adapter position; the item at list index pos - offset is removed, and an
     * out-of-range pos throws from the list. Removing one of 12 brings the add tile back.
     */
    public boolean removeItem(int pos) {            // 在列表中移除指定位置的一项
        int offset = offset();
        goodsList.remove(pos - offset);
        notifyItemRemoved(pos);
        if (offset == 0) {
            notifyItemInserted(0);
        }
        return true;
    }

    static class PostPlusViewHolder extends RecyclerView.ViewHolder {
        TextView mHintTextView;

        public PostPlusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class PostViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mDraweeView;
        View mCloseView;
        TextView mPriceTextView;

        public PostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class PostLongClickListener implements View.OnLongClickListener {
        private final ChooseGoodsListener goodsListener;
        private final PostViewHolder viewHolder;

        PostLongClickListener(ChooseGoodsListener onGoodsItemClickListener, PostViewHolder viewHolder) {
            goodsListener = onGoodsItemClickListener;
            this.viewHolder = viewHolder;
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press reports through onItemClick, not a separate long-click callback.
            goodsListener.onItemClick(viewHolder);
            return true;
        }
    }

    static class CloseClickListener implements View.OnClickListener {
        private final PostViewHolder viewHolder;
        private final ChooseGoodsListener goodsListener;

        CloseClickListener(PostViewHolder viewHolder, ChooseGoodsListener itemClickListener) {
            this.viewHolder = viewHolder;
            this.goodsListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Passes the adapter position, which includes the add tile offset.
            goodsListener.onItemRemove(viewHolder.getAdapterPosition());
        }
    }

    static class ItemClickListener implements View.OnClickListener {
        private final RecyclerView.ViewHolder viewHolder;
        private final ChooseGoodsListener goodsListener;
        private final List<FashionerGoodsModel> goodsList;

        ItemClickListener(RecyclerView.ViewHolder viewHolder, ChooseGoodsListener itemClickListener, List<FashionerGoodsModel> data) {
            this.viewHolder = viewHolder;
            this.goodsListener = itemClickListener;
            this.goodsList = data;
        }

        @Override
        public void onClick(View v) {
            // Position 0 is the add tile only when fewer than 12 goods are chosen; otherwise it is
            // an item and is reported as checked.
            if (viewHolder.getAdapterPosition() == 0 && goodsList.size() != 12) {
                goodsListener.onConfirm();
            } else {
                goodsListener.onItemChecked(viewHolder.getAdapterPosition());
            }
        }
    }
}
