/*
 * Lists the attachments of an InstructDetailEntity, one row per AttachmentsBean showing its file
 * title. Taps on the row's root are forwarded to the adapter's child-click listener for the host
 * to handle.
 */
package cn.cylemex.dcy.ui.adapter;

import android.content.Context;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.InstructDetailEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FujianAdapter extends BaseQuickAdapter<InstructDetailEntity.AttachmentsBean, BaseViewHolder> {
    Context mContext;
    public FujianAdapter(Context context, List<InstructDetailEntity.AttachmentsBean> data) {
        super(R.layout.item_order_fj_list, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, InstructDetailEntity.AttachmentsBean item) {
        helper.addOnClickListener(R.id.root);
        helper.setText(R.id.title, item.getFileTitle());
    }
}
