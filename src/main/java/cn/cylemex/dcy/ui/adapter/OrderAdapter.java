/*
 * Binds each order into the order-list layout: an icon and label for its order type, its deliver
 * time, its issue code in brackets, and an unread indicator.
 */
package cn.cylemex.dcy.ui.adapter;

import android.content.Context;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.OrderEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.utils.DateUtils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    /**
     * 0 shows the unread indicator on every row; any other value hides it on all rows, since the
     * flag belongs to the adapter rather than to each order.
     */
    int showFlag;
    Context mContext;

    /**
     * @param showFlag 0-显示 未读点
     */
    public OrderAdapter(Context context, List<OrderEntity> listData, int showFlag) {
        super(R.layout.item_order_list, listData);
        this.mContext = context;
        this.showFlag = showFlag;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderEntity entity) {
        helper.addOnClickListener(R.id.root);
        // Type 0 is a propaganda order; every other type, not just 1, is shown as a control order.
        if (entity.getType() == 0) {
            helper.setBackgroundRes(R.id.logo, R.mipmap.type_of_order_xc);
            helper.setText(R.id.logo_tv,"宣传指令");
        } else {
            helper.setBackgroundRes(R.id.logo, R.mipmap.type_of_order_gk);
            helper.setText(R.id.logo_tv,"管控指令");
        }
        helper.setText(R.id.time, DateUtils.getFormatedDateTime(entity.getDeliverTime()));//发布时间
        helper.setText(R.id.order_number_tv, "[" + entity.getIssueCode() + "]");//指令编号
        if (showFlag==0) {
            helper.setVisible(R.id.indicator_view,true);
        } else {
            helper.setVisible(R.id.indicator_view, false);
        }
    }
}
