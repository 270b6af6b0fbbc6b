/*
 * Binds the child districts of a Distrit as selectable name chips. Each row shows the item's name,
 * and the item's isShow flag drives both the background's selected state and the text colour. Taps
 * on the row's root view go to the adapter's child-click listener.
 */
package cn.cylemex.dcy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.Distrit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DisAdapter extends BaseQuickAdapter<Distrit.ChildBean, BaseViewHolder> {
    Context mContext;

    public DisAdapter(Context context, List<Distrit.ChildBean> data) {
        super(R.layout.item_string_dis, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, Distrit.ChildBean item) {
        helper.addOnClickListener(R.id.root);
        helper.setText(R.id.name, item.getName());

        TextView name_bg = helper.getView(R.id.name_bg);


        // Both branches set the selected state and the colour because a recycled holder keeps them
        // from its previous item. Selected chips get white text; the rest get dark grey #333333.
        if (item.isShow()) {
            name_bg.setSelected(true);
            helper.setTextColor(R.id.name, Color.WHITE);
        } else {
            name_bg.setSelected(false);
            helper.setTextColor(R.id.name, Color.parseColor("#333333"));
        }
    }
}
