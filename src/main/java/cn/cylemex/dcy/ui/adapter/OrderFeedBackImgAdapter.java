/*
 * Shows a list of screenshot URLs and loads each one into its row's image view through
 * PicassoLoader.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;

import cn.cylemex.dcy.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.utils.PicassoLoader;

import java.util.List;

/**
 * 反馈详情里的截图，一行一张
 */
public class OrderFeedBackImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Passed to PicassoLoader as the load context for every row.
     */
    protected Activity context;

    public OrderFeedBackImgAdapter(Activity context, List<String> data) {
        super(R.layout.item_order_feedback_img, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String url) {
        // Each bind starts a load, so a recycled row receives its new URL.
        PicassoLoader.displayImage(context, url, baseViewHolder.getView(R.id.img));
    }
}
