/*
 * Lists NewsLike records, each row showing its title and its creation time as formatted by
 * DateUtils.getCurrentTimeDown. Taps on a row's root view are forwarded to the adapter's
 * child-click listener.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.content.Context;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.NewsLike;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.utils.DateUtils;

import java.util.List;

/**
 * 点赞adapter
 */

public class LikeAdapter extends BaseQuickAdapter<NewsLike, BaseViewHolder> {

    private Context mContent;

    public LikeAdapter(Activity context, List<NewsLike> data) {
        super(R.layout.item_news_like, data);
        this.mContent = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsLike recommends) {

        baseViewHolder.addOnClickListener(R.id.root);


        // createTime is passed to DateUtils as is, and the returned string is shown under the
        // title.
        baseViewHolder.setText(R.id.title, recommends.getTitle())
                .setText(R.id.coment_time, DateUtils.getCurrentTimeDown(recommends.getCreateTime()));
    }
}
