/*
 * Lists Distrit entries by name in item_string_city rows and highlights the ones whose isShow flag
 * is set. Taps on a row root come back as child clicks.
 */
package cn.cylemex.dcy.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.Distrit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<Distrit, BaseViewHolder> {
    Context mContext;

    public CityAdapter(Context context, List<Distrit> mCityList) {
        super(R.layout.item_string_city, mCityList);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Distrit item) {
        helper.addOnClickListener(R.id.root);
        helper.setText(R.id.name, item.getName());
        // Both branches set the marker's visibility and the text colour, so a recycled row never
        // keeps the highlight of its previous item. Shown entries get the marker view and red
        // text; the others hide the marker and use dark gray.
        if(item.isShow())
        {
            helper.setVisible(R.id.view,true);
            helper.setTextColor(R.id.name, Color.parseColor("#dc1400"));
        }else {
            helper.setVisible(R.id.view,false);
            helper.setTextColor(R.id.name, Color.parseColor("#2d2d2d"));
        }
    }
}
