/*
 * Binds Category items to the item_activity_list row. convert writes no data into the row. It only
 * registers the row's root view as a child-click target, so the host receives taps through the
 * adapter's item-child-click listener.
 */
package cn.cylemex.dcy.ui.adapter;

import android.content.Context;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.Category;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityListAdapter extends BaseQuickAdapter<Category,BaseViewHolder> {
    Context mContext;

    public ActivityListAdapter(Context context, List<Category> categories) {
        super(R.layout.item_activity_list, categories);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        helper.addOnClickListener(R.id.root);


    }
}
