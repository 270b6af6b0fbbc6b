/*
 * Lists OrderUnitEntity sites for selection, showing a logo, name, optional HTML description and a
 * checkbox. Taps on the row root are reported as child clicks.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.OrderUnitEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DchSelectAdapter extends BaseQuickAdapter<OrderUnitEntity, BaseViewHolder> {
    /**
     * Activity from the constructor, shadowing the base adapter's field of the same name.
     */
    Context mContext;
    public DchSelectAdapter(Activity mContent, List<OrderUnitEntity> mUnitList) {
        super(R.layout.item_of_dch_select, mUnitList);
        mContext=mContent;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderUnitEntity entity) {
        RoundedImageView logo = helper.getView(R.id.logo);
        if(!TextUtils.isEmpty(entity.getIcon())){
            Picasso.get()
                    .load(entity.getIcon())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.mipmap.me_user_logo)
                    .noFade().into(logo);
        } else {
            // Loading no image cancels the row's pending load and shows the placeholder again.
            Picasso.get().load((String) null).placeholder(R.mipmap.me_user_logo).into(logo);
        }
        TextView name=helper.getView(R.id.name);
        name.setText(entity.getSiteName());

        TextView discribe=helper.getView(R.id.discribe);
        // An empty description hides the view. A non-empty one is rendered as HTML and the view is
        // shown again for recycled rows.
        if(TextUtils.isEmpty(entity.getDescription())){
            discribe.setVisibility(View.GONE);
        }else {
            discribe.setText(Html.fromHtml(entity.getDescription()));
            discribe.setVisibility(View.VISIBLE);
        }

        CheckBox checkBox=helper.getView(R.id.checkbox);
        // Each bind sets the checkbox to checked whatever the entity holds, so any unchecked state
        // a row had is reset when it is rebound.
        checkBox.setChecked(true);

        // Only the row root is a click target; the checkbox reports no child click through the
        // adapter.
        helper.addOnClickListener(R.id.root);
    }
}
