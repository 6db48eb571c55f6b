/*
 * Shows a grid of photo Uris for a post and appends one trailing "add" cell while fewer than
 * maxCount photos are held. getItemCount and getItemViewType decide where that cell sits.
 * onCreateViewHolder and onBindViewHolder pick the layout and holder from the view type. Taps,
 * long presses and close-button taps are forwarded to a FashionerPostListener, using the holder's
 * adapter position at the moment of the event. The photos list is shared with the caller and with
 * each PostClickListener, and onItemMove and removeItem change it in place, then send the matching
 * RecyclerView notifications.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.net.Uri;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.fashion.FashionerPostListener;
import com.mivovio.mivovio.activity.fashion.OnItemMoveListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class FashionerPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * View-type codes. getItemViewType returns one of them, and onCreateViewHolder chooses a
     * layout only by comparing against ITEM_PLUS.
     */
    private static final int ITEM_PLUS = 4368;
    private static final int ITEM_NORMAL = 4369;

    /**
     * The caller's own list, stored as passed in. Reorders and removals here mutate it directly,
     * and the click listeners read the same instance.
     */
    private final List<Uri> photos;
    private final FashionerPostListener listener;
    private final Size thumbSize;

    private final int maxCount;

    public FashionerPostAdapter(List<Uri> data, FashionerPostListener listener) {
        // Defaults to a limit of nine photos.
        this(data, listener, 9);
    }

    public FashionerPostAdapter(List<Uri> data, FashionerPostListener listener, int maxCount) {
        photos = data;
        this.listener = listener;
        this.maxCount = maxCount;
        // Each thumbnail is a square one third of ScreenUtils.getScreenWidth(); for a width of 1080 px that gives 360 x
        // 360.
        int slide = ScreenUtils.getScreenWidth() / 3;
        thumbSize = new Size(slide, slide);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == ITEM_PLUS) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fashioner_post_plus, viewGroup, false);
            return new PostPlusViewHolder(v);
        }
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fashioner_post_image, viewGroup, false);
        return new PostViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The add cell and the photo cells use different holder classes, so the cast must match
        // the type getItemViewType reports for this position.
        if (getItemViewType(position) == ITEM_PLUS) {
            PostPlusViewHolder holder = (PostPlusViewHolder) viewHolder;

            // Builds a "res" scheme Uri whose path is the numeric resource id of
            // R.mipmap.icon_plus, so the plus icon goes through the same ImageLoader.a call as the
            // photos.
            Uri uri = new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.mipmap.icon_plus))
                    .build();
            ImageLoader.a(holder.mDraweeView, uri, thumbSize.getWidth(), thumbSize.getHeight(), null, null, true);
            // Listeners are rebuilt on every bind but read getAdapterPosition only when clicked,
            // so positions stay correct after drags and removals without a rebind.
            holder.itemView.setOnClickListener(new PostClickListener(holder, listener, photos));
            // The add cell gets no long-press handler, so it can never start a drag.
            holder.itemView.setOnLongClickListener(null);
        } else {
            PostViewHolder holder = (PostViewHolder) viewHolder;
            ImageLoader.a(holder.mDraweeView, photos.get(position), thumbSize.getWidth(), thumbSize.getHeight(), null, null, false);
            holder.mCloseView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new PostClickListener(holder, listener, photos));
            holder.itemView.setOnLongClickListener(new PostLongClickListener(listener, holder));
            holder.mCloseView.setOnClickListener(new PostRemoveClickListener(holder, listener));
        }
    }

    @Override
    public int getItemCount() {
        // one extra slot for the "add" item until the limit is reached
        return photos.size() >= maxCount ? maxCount : photos.size() + 1;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both ends must be photo indices, so the add cell, whose position equals photos.size(),
        // can neither be dragged nor be a drop target. The method returns true in both branches.
        if (inRange(fromPosition) && inRange(toPosition)) {
            // The photo is removed and reinserted at the target index. For [A, B, C] moving 0 to
            // 2: removing A leaves [B, C], and inserting at 2 gives [B, C, A].
            photos.add(toPosition, photos.remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
            return true;
        } else {
            return true;
        }
    }

    private boolean inRange(int position) {
        return position >= 0 && position < photos.size();
    }

    /**
     * Takes an adapter position, which must be a photo index; passing the add cell's position
     * throws. Removing one of maxCount photos brings the add cell back.
     */
    public boolean removeItem(int position) {
        photos.remove(position);
        notifyItemRemoved(position);
        // With maxCount 9 and nine photos, removing index 4 leaves eight. The removal is reported
        // at 4, then the add cell is reported as inserted at index 8.
        if (photos.size() == maxCount - 1) {
            notifyItemInserted(photos.size());
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell exists only at index photos.size() and only below the limit. With 3 photos
        // and a limit of 9, position 3 is ITEM_PLUS. With 9 photos, no position is.
        if (position == photos.size() && photos.size() < maxCount) {
            return ITEM_PLUS;
        } else {
            return ITEM_NORMAL;
        }
    }

    /**
     * An inner (non-static) class because onClick reads the adapter's maxCount. It is attached to
     * both cell kinds and tells them apart at click time.
     */
    class PostClickListener implements View.OnClickListener {

        private final RecyclerView.ViewHolder viewHolder;
        private final FashionerPostListener listener;
        private final List<Uri> data;

        PostClickListener(RecyclerView.ViewHolder viewHolder, FashionerPostListener itemClickListener, List<Uri> data) {
            this.viewHolder = viewHolder;
            this.listener = itemClickListener;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // This is the same test getItemViewType uses for the add cell: below the limit and at
            // index data.size(). Any other position is reported as a photo tap.
            if (data.size() != maxCount && data.size() == viewHolder.getAdapterPosition()) {
                listener.onAddImageClick();
            } else {
                listener.onImageClick(viewHolder.getAdapterPosition());
            }
        }
    }

    static class PostRemoveClickListener implements View.OnClickListener {
        private final PostViewHolder viewHolder;
        private final FashionerPostListener listener;

        PostRemoveClickListener(PostViewHolder holder, FashionerPostListener listener) {
            this.viewHolder = holder;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Only reports the current adapter position. Nothing is removed from photos here.
            listener.onRemoveImageClick(viewHolder.getAdapterPosition());
        }
    }

    static class PostLongClickListener implements View.OnLongClickListener {

        private final FashionerPostListener listener;
        private final PostViewHolder viewHolder;

        PostLongClickListener(FashionerPostListener onItemActionListener, PostViewHolder viewHolder) {
            this.listener = onItemActionListener;
            this.viewHolder = viewHolder;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so the same gesture does not also deliver
            // the item's click.
            listener.onStartDrag(viewHolder);
            return true;
        }
    }

    public static class PostViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mDraweeView;

        View mCloseView;

        public PostViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills mDraweeView and mCloseView through the matching _ViewBinding
            // class, so both fields are set before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    static class PostPlusViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mDraweeView;

        PostPlusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
