/*
 * Shows city names as selectable chips and marks a city that matches the current location with a
 * pin. Each item's chosen flag drives the selected state and the text colour. setLocation supplies
 * the location that checkIsLocation tests against; with no location set, no pin is shown.
 */
package cn.cylemex.dcy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.YCityEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.vo.LocationResp;

import java.util.List;

public class YunShangCityAdapter extends BaseQuickAdapter<YCityEntity, BaseViewHolder> {
    Context mContext;
    private LocationResp location = null;

    public void setLocation(LocationResp location) {
        this.location = location;
    }

    public YunShangCityAdapter(Context context, List<YCityEntity> data) {
        super(R.layout.item_string_city_l, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, YCityEntity item) {
        helper.addOnClickListener(R.id.root);
        helper.setText(R.id.name, item.getCityName());
        FrameLayout container_l = helper.getView(R.id.container_l);
        ImageView icon = helper.getView(R.id.icon);
        TextView name = helper.getView(R.id.name);
        if (item.isChosen()) {
            container_l.setSelected(true);
            name.setTextColor(Color.parseColor("#ffffff"));
        } else {
            container_l.setSelected(false);

            name.setTextColor(Color.parseColor("#333333"));
        }


        // The null check comes first because checkIsLocation reads the location's address.
        if (location==null) {
            icon.setVisibility(View.GONE);
        } else {
            // The pin is white on a chosen chip and black on an unchosen one, matching the text
            // colours above.
            if (item.isChosen() && checkIsLocation(item)) {
                icon.setVisibility(View.VISIBLE);
                icon.setBackgroundResource(R.mipmap.location_white);
            } else if (!item.isChosen() && checkIsLocation(item)) {
                icon.setVisibility(View.VISIBLE);
                icon.setBackgroundResource(R.mipmap.location_black);
            } else {
                icon.setVisibility(View.GONE);
            }
        }

    }

    private boolean checkIsLocation(YCityEntity item) {
        // Matches by substring: a city counts when its name appears anywhere in the address text,
        // so more than one city can match.
        if (location.getAddress().contains(item.getCityName())) {
            return true;
        }
        return false;
    }
}
