/*
 * Shows Category items in the item_string_grid layout. convert binds no field of the Category and
 * only registers each cell's root view for child clicks.
 */
package cn.cylemex.dcy.ui.adapter;

import android.content.Context;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.Category;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GridAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    Context mContext;
    public GridAdapter(Context context, List<Category> data) {
        super(R.layout.item_string_grid, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {

        helper.addOnClickListener(R.id.root);

    }
}
