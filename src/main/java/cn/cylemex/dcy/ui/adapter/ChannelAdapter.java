/*
 * Renders subscribed channels through BaseQuickAdapter and shows a delete icon on non-fixed
 * channels while edit mode is on. A long press on any item turns edit mode on for all rows and
 * posts a ChannelEditEvent, then asks the drag listener to start dragging that holder if the
 * channel is not fixed. Clicks on root and on the delete icon are reported through the adapter's
 * child-click listener.
 */
package cn.cylemex.dcy.ui.adapter;

import android.view.View;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.listener.OnChannelDragListener;
import cn.cylemex.dcy.model.Category;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.event.ChannelEditEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已订阅频道：编辑状态下非固定频道显示删除按钮；长按进入编辑状态并开始拖动排序
 */
public class ChannelAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    /**
     * Shared by every row, and convert reads it to show or hide the delete icons. Changing it
     * through setmIsEdit therefore needs a refresh before the rows reflect it.
     */
    private boolean mIsEdit = false;
    private OnChannelDragListener onChannelDragListener;

    public ChannelAdapter(List<Category> categoryList) {
        super(R.layout.item_channel, categoryList);
    }

    public boolean ismIsEdit() {
        return mIsEdit;
    }

    public void setmIsEdit(boolean mIsEdit) {
        this.mIsEdit = mIsEdit;
    }

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Category channel) {
        // Registers root and ivDelete for the adapter's item-child click callback.
        baseViewHolder.addOnClickListener(R.id.root, R.id.ivDelete);
        baseViewHolder.setText(R.id.tvChannel, channel.getName());
        // 固定频道不可删除
        baseViewHolder.setVisible(R.id.ivDelete, mIsEdit && !channel.isFix());
        baseViewHolder.getView(R.id.root).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Edit mode is entered only once. Later long presses skip the refresh and the
                // event but can still start a drag.
                if (!mIsEdit) {
                    mIsEdit = true;
                    // 带 payload 刷新，复用当前 holder，拖动不受影响
                    notifyItemRangeChanged(0, getItemCount(), "edit");
                    EventBus.getDefault().post(new ChannelEditEvent());
                }
                if (!channel.isFix() && onChannelDragListener != null) {
                    onChannelDragListener.onStarDrag(baseViewHolder);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
}
