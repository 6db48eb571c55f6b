/*
 * Manages a grid of up to 12 chosen designers plus an optional plus tile, turning adapter
 * positions into list indexes through offset(). Binding, moving and removing all depend on that
 * offset, so it must be read from the list size before the list changes. This class handles no
 * taps itself and forwards them all to the ChooseFashionerListener. The plus tile reports
 * onConfirm and a tapped post reports onItemChecked with its position. A long press reports
 * onItemClick with the holder, and the close view reports onItemRemove with its position.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.fashion.OnItemMoveListener;
import com.mivovio.mivovio.activity.live.ChooseFashionerListener;
import com.mivovio.mivovio.net.model.MyStarModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

/**
 * Position 0 is a plus tile while fewer than 12 entries exist; entry i is then shown at adapter
 * position i + 1, and at 12 entries at position i.
 */
public class ChooseFashionerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    private final List<MyStarModel> data;
    private final ChooseFashionerListener listener;

    private final StringBuilder textBuilder = new StringBuilder();

    public ChooseFashionerAdapter(List<MyStarModel> data, ChooseFashionerListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0x1110 marks the plus tile and 0x1111 a post, matching what getItemViewType returns.
        if (viewType == 0x1110) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choose_fashioner_plus, parent, false);
            return new PlusViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choose_fashioner, parent, false);
            return new PostViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0x1110) {
            PlusViewHolder viewHolder = (PlusViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new ItemClickListener(viewHolder, listener, data));
            viewHolder.itemView.setOnLongClickListener(null);
        } else {
            PostViewHolder viewHolder = (PostViewHolder) holder;
            // Post rows are offset by the plus tile while it shows, so adapter position 1 is then
            // data index 0.
            MyStarModel item = data.get(position - offset());

            ImageLoader.a(viewHolder.mDraweeView, "http://img.shop.example" + item.getImg());

            textBuilder.setLength(0);

            viewHolder.mCloseView.setVisibility(View.VISIBLE);

            // The listeners keep the holder rather than a fixed position, so they read its current
            // adapter position at click time, even after moves.
            viewHolder.itemView.setOnClickListener(new ItemClickListener(viewHolder, listener, data));
            viewHolder.itemView.setOnLongClickListener(new PostLongClickListener(listener, viewHolder));
            viewHolder.mCloseView.setOnClickListener(new CloseClickListener(viewHolder, listener));
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at 12. With 11 entries it is 12 (the tile plus 11 posts); with 12
        // entries it is still 12 and the tile is gone.
        return Math.min(data.size() + 1, 12);
    }

    @Override
    public int getItemViewType(int position) {
        // The tile exists only at position 0 and only below 12 entries, the same test offset()
        // uses.
        if (position == 0 && data.size() < 12) {
            return 0x1110;
        } else {
            return 0x1111;
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves that touch the plus tile or fall outside the data are ignored, though true is
        // still returned.
        if (inRange(fromPosition) && inRange(toPosition)) {
            // Both positions are shifted by the plus tile's offset; with the tile, moving 3 to 1
            // takes data index 2 and inserts it at index 0.
            data.add(toPosition - offset(), data.remove(fromPosition - offset()));
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    private boolean inRange(int position) {
        // Position 0 is excluded while it holds the plus tile, so the tile can't be moved.
        return position >= offset() && position < data.size() + offset();
    }

    /**
     * 1 while the plus tile takes position 0 (fewer than 12 entries), else 0.
     */
    private int offset() {
        return data.size() < 12 ? 1 : 0;
    }

    /**
     * The adapter position is turned into a data index by subtracting the offset before removal.
     * Removing one of 12 brings the plus tile back.
     */
    public boolean removeItem(int position) {
        // Cached before the removal, because removing one of 12 entries turns offset() into 1 and
        // the check below needs the old value. With 8 entries, position 5 removes index 4.
        int offset = offset();
        data.remove(position - offset);
        notifyItemRemoved(position);
        if (offset == 0) {
            // The returning tile is announced as an insert at 0 after the removal, so the count
            // stays at 12 (11 posts plus the tile).
            notifyItemInserted(0);
        }
        return true;
    }

    static class PlusViewHolder extends RecyclerView.ViewHolder {

        public PlusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class PostViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mDraweeView;

        View mCloseView;

        public PostViewHolder(View itemView) {
            super(itemView);
            // mDraweeView and mCloseView are filled through the matching _ViewBinding class and
            // stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

    }

    static class PostLongClickListener implements View.OnLongClickListener {

        private final ChooseFashionerListener listener;
        private final PostViewHolder viewHolder;

        PostLongClickListener(ChooseFashionerListener listener, PostViewHolder viewHolder) {
            this.listener = listener;
            this.viewHolder = viewHolder;
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press on a post reports onItemClick with the holder itself rather than a
            // position.
            listener.onItemClick(viewHolder);
            return true;
        }
    }

    static class CloseClickListener implements View.OnClickListener {

        private final PostViewHolder viewHolder;
        private final ChooseFashionerListener listener;

        public CloseClickListener(PostViewHolder viewHolder, ChooseFashionerListener listener) {
            this.viewHolder = viewHolder;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Only the holder's current adapter position is passed on; nothing is removed in this
            // class until removeItem is called.
            listener.onItemRemove(viewHolder.getAdapterPosition());
        }
    }

    static class ItemClickListener implements View.OnClickListener {

        private final RecyclerView.ViewHolder viewHolder;
        private final ChooseFashionerListener listener;
        private final List<MyStarModel> data;

        public ItemClickListener(RecyclerView.ViewHolder viewHolder, ChooseFashionerListener listener, List<MyStarModel> data) {
            this.viewHolder = viewHolder;
            this.listener = listener;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Position 0 is the plus tile only while the list is not at 12 entries; otherwise
            // position 0 is a post and goes to onItemChecked.
            if (viewHolder.getAdapterPosition() == 0 && data.size() != 12) {
                listener.onConfirm();
            } else {
                listener.onItemChecked(viewHolder.getAdapterPosition());
            }
        }
    }


}
