/*
 * Shows each Category as an item_un_channel row whose text is the name with a plus sign in front,
 * and reports taps on the row root as child clicks.
 */
package cn.cylemex.dcy.ui.adapter;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.Category;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChannelUnAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {


    public ChannelUnAdapter(List<Category> categoryList) {
        super(R.layout.item_un_channel, categoryList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Category channel) {
        baseViewHolder.addOnClickListener(R.id.root);
        // A category named News is displayed as "+News".
        baseViewHolder.setText(R.id.tvChannel, "+"+channel.getName());
    }
}
