/*
 * Binds each push record to a row of its news title and push time, and reports taps on the row
 * root through the adapter's child-click listener.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.PushNewsEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class PushHistoryAdapter extends BaseQuickAdapter<PushNewsEntity, BaseViewHolder> {
    protected Activity context;

    public PushHistoryAdapter(Activity context, List<PushNewsEntity> listData) {
        super(R.layout.item_push_list, listData);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, PushNewsEntity entity) {
        baseViewHolder.addOnClickListener(R.id.root);
        baseViewHolder.setText(R.id.title, entity.getNewsTitle());
        // Push time is read as epoch milliseconds and formatted by DateUtils.toDateStr.
        baseViewHolder.setText(R.id.time, DateUtils.toDateStr(new Date(entity.getPushTime())));
    }
}
