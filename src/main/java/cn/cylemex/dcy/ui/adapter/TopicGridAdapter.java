/*
 * Fills one grid cell per topic with its name and a cover loaded from the topic's icon URL,
 * reporting taps on the cell root through the adapter's child-click listener.
 */
package cn.cylemex.dcy.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.TopicBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.utils.PicassoLoader;

import java.util.List;

public class TopicGridAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {
    Context mContext;

    public TopicGridAdapter(Context context, List<TopicBean> listData) {
        super(R.layout.item_topic_grid, listData);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        helper.addOnClickListener(R.id.root);
        helper.setText(R.id.name, item.getName());
        ImageView imageView = helper.getView(R.id.topic_cover);
        // The context passed to the constructor is used for loading the cover.
        PicassoLoader.displayImage(mContext, item.getIcon(), imageView);
    }

}
