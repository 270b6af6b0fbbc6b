/*
 * Shows each history keyword as a tag in a list. The text view is registered as a child click
 * target, so taps arrive through the adapter's item child click listener.
 */
package cn.cylemex.dcy.ui.widgets;

import android.content.Context;

import cn.cylemex.dcy.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 搜索历史关键字标签，点击通过 setOnItemChildClickListener 回调
 */
public class SearchHistoryDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryDataAdapter(Context context, ArrayList<String> data) {
        super(R.layout.item_search_history, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.history_word, item);
        // Without this registration the child click listener would not fire for the keyword.
        helper.addOnClickListener(R.id.history_word);
    }
}
