/*
 * Callbacks a fashioner-choosing list raises: confirm, a click on a row's view holder, and check
 * or removal by adapter position.
 */
package com.mivovio.mivovio.activity.live;

import com.mivovio.mivovio.adapter.recycler.ChooseFashionerAdapter;

public interface ChooseFashionerListener {
  void onConfirm();
  void onItemClick(ChooseFashionerAdapter.PostViewHolder viewHolder);
  void onItemChecked(int position);
  void onItemRemove(int position);
}
