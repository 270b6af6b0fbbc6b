/*
 * Callback interface for reporting when a drag starts on a view holder and each time an item
 * moves.
 */
package cn.cylemex.dcy.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener {
  void onItemMove(int starPos, int endPos);

  void onStarDrag(BaseViewHolder viewHolder);
}
