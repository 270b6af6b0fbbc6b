/*
 * Lists topic tags as selectable tabs; a row shows its tag name and turns red with an indicator
 * when its position equals selectIndex. selectIndex starts at -1, so no row is highlighted until
 * setSelectPosition or setSelectIndex is called. Neither method refreshes rows, so the highlight
 * changes only when rows are next bound.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.TopicTag;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicTagAdatper extends BaseQuickAdapter<TopicTag, BaseViewHolder> {

    private Context mContent;
    private List<TopicTag> mData;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    private String selectedTagId = "";
    private int selectIndex = -1;

    public TopicTagAdatper(Activity context, List<TopicTag> data) {
        super(R.layout.item_topic, data);
        this.mContent = context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicTag toipcInfo) {
        // Selection is matched by the row's position, not by the tag's identity.
        int currentIndex = baseViewHolder.getPosition();
        baseViewHolder.addOnClickListener(R.id.root);
        baseViewHolder.setText(R.id.tag_text, toipcInfo.getTagName());

        TextView textView = baseViewHolder.getView(R.id.tag_text);
        if (selectIndex == currentIndex) {
            textView.setSelected(true);
            textView.setTextColor(Color.parseColor("#dc1400"));
            baseViewHolder.setVisible(R.id.indicator_view, true);
        } else {
            textView.setSelected(false);
            textView.setTextColor(Color.parseColor("#666666"));
            baseViewHolder.setVisible(R.id.indicator_view, false);
        }
    }

    public void setSelectPosition(int position) {
        Log.e("TopicTagAdatper", "i:" + position);
        // Positions outside 0 to size-1 are ignored and leave the current selection as it was,
        // e.g. -1 or size.
        if (position >= this.getData().size())
            return;
        if (position <= -1)
            return;
        setSelectIndex(position);
    }
}
