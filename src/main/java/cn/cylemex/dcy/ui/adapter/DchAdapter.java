/*
 * Lists OrderUnitEntity sites with a logo, name, optional HTML description and a follow button
 * styled by the entity's order flag. Taps on the row root come back as child clicks.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.OrderUnitEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DchAdapter extends BaseQuickAdapter<OrderUnitEntity, BaseViewHolder> {
    /**
     * Shadows the base adapter's mContext with the activity from the constructor. It is used to
     * look up the button backgrounds.
     */
    Context mContext;
    public DchAdapter(Activity mContent, List<OrderUnitEntity> mUnitList) {
        super(R.layout.item_of_dch_danwei, mUnitList);
        mContext=mContent;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderUnitEntity entity) {
        RoundedImageView logo = helper.getView(R.id.logo);
        if(!TextUtils.isEmpty(entity.getIcon())){
            // RGB_565 decodes at two bytes per pixel with no alpha, half the memory of the default
            // ARGB_8888.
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
        // An empty or null description hides the view. Otherwise the text is parsed as HTML and
        // the view is made visible again, which a recycled row needs.
        if(TextUtils.isEmpty(entity.getDescription())){
            discribe.setVisibility(View.GONE);
        }else {
            discribe.setText(Html.fromHtml(entity.getDescription()));
            discribe.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.root);

        TextView statusView=helper.getView(R.id.dch_dy_btn);
        // Only a flag of 1 counts as followed, drawing black text on the stroked background. Any
        // other value gives white text on the active follow background.
        if(entity.getOrderFlag()==1){
            statusView.setTextColor(Color.BLACK);
            statusView.setText("已关注");
            statusView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_round_corner));
        }else {
            statusView.setTextColor(Color.WHITE);
            statusView.setText("关注");
            statusView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_follow_active));
        }
    }
}
