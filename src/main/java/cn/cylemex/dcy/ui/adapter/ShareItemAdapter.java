/*
 * Fills one grid cell per share target with its name and logo, reporting taps on the cell root
 * through the adapter's child-click listener.
 */
package cn.cylemex.dcy.ui.adapter;

import android.content.Context;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.ShareOpenItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareItemAdapter extends BaseQuickAdapter<ShareOpenItem, BaseViewHolder> {
    protected Context context;

    public ShareItemAdapter(Context context, List<ShareOpenItem> listData) {
        super(R.layout.item_grid_share, listData);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareOpenItem entity) {
        baseViewHolder.addOnClickListener(R.id.root);
        baseViewHolder.setText(R.id.share_name, entity.getOpenName()); // 分享平台名称
        // The logo is a drawable resource id set as the view background, not a loaded image.
        baseViewHolder.setBackgroundRes(R.id.share_logo, entity.getLogoResId()); // 分享平台图标
    }
}
