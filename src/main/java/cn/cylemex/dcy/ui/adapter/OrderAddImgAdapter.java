/*
 * Binds a grid of order images: type 0 rows load an image URL through PicassoLoader, and type 1
 * rows are the add button. Only the add button reports taps, through the adapter's child-click
 * listener on its root view, so image rows are not clickable here.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.OrderAddImgEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import common.utils.PicassoLoader;

import java.util.List;

public class OrderAddImgAdapter extends BaseMultiItemQuickAdapter<OrderAddImgEntity, BaseViewHolder> {
    public static final String TAG = "NewsAdapter";

    int appInt = 2;

    boolean isShowSiteName = false; // 决定是否显示来源 默认不显示
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    protected Activity context;

    /**
     * Type 0 maps to the image layout and type 1 to the add-button layout; entities must report
     * one of these two types.
     */
    public OrderAddImgAdapter(Activity context, List<OrderAddImgEntity> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_order_img);
        addItemType(1, R.layout.item_order_img_btn);
    }

    public GSYVideoOptionBuilder getGsyVideoOptionBuilder() {
        return gsyVideoOptionBuilder;
    }
    public void setAppInt(int appInt) {
        this.appInt = appInt;
    }

    public void setIsShowSiteName(boolean isShowSiteName) {
        this.isShowSiteName = isShowSiteName;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderAddImgEntity news) {
        switch (news.getItemType()) {
            // 图片
            case 0:
                // The activity given to the constructor is the context for loading the image.
                PicassoLoader.displayImage(context, news.getImgUrl(), baseViewHolder.getView(R.id.img));
                break;
            // 添加按钮
            case 1:
                baseViewHolder.addOnClickListener(R.id.root);
                break;
        }
    }

}
