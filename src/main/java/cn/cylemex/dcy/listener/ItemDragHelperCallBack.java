/*
 * ItemTouchHelper callback for drag-only channel reordering that reports each accepted move to
 * OnChannelDragListener. Swiping is off and long press does not start a drag.
 */
package cn.cylemex.dcy.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.dcy.ui.activity.ChannelActivity;

/**
 * 频道拖拽排序：只在同一列表内拖动，固定频道不参与
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {
    private final OnChannelDragListener mOnChannelDragListener;

    public ItemDragHelperCallBack(OnChannelDragListener onChannelDragListener) {
        mOnChannelDragListener = onChannelDragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Grid layouts may drag in all four directions, other layout managers only vertically.
        // Swipe flags are 0, so onSwiped is not reached.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // 不同类型或移到固定频道的位置不处理
        if (viewHolder.getItemViewType() != target.getItemViewType() || to < ChannelActivity.sFixCount) {
            return false;
        }
        if (mOnChannelDragListener != null) {
            // This callback changes no data itself; onItemMove gets both adapter positions. true
            // is returned even when no listener is set.
            mOnChannelDragListener.onItemMove(from, to);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 拖动由适配器里的长按调用 onStarDrag 开始
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
