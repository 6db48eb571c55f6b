/*
 * Events the post image adapter sends to its screen: a drag start from a holder, plus remove, tap
 * and add clicks identified by position.
 */
package com.mivovio.mivovio.activity.fashion;

import com.mivovio.mivovio.adapter.recycler.FashionerPostAdapter;

public interface FashionerPostListener {
    void onStartDrag(FashionerPostAdapter.PostViewHolder holder);
    void onRemoveImageClick(int position);
    void onImageClick(int position);
    void onAddImageClick();
}
