/*
 * Binds News items to a two-column card with a title, month-day date, source logo and name, video
 * badge, and a header image sized before it loads. convert fills the text and logo first. It then
 * presizes the image view from the first image's height-to-width ratio and loads the image through
 * PicassoLoader. When there is no first image, it clears the view and returns early.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.ImageInfoBean;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.ui.widgets.ScaleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import common.utils.DisplayUtil;
import common.utils.PicassoLoader;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class YunShangNewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    protected Activity context;

    public YunShangNewsAdapter(Activity context, List<News> data) {
        super(R.layout.item_yun_news_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, News item) {
        //填充数据
        //addOnClickListener 可让子控件收到点击事件
        baseViewHolder.addOnClickListener(R.id.root);
        //填充视频播放按钮
        ImageView video_player = baseViewHolder.getView(R.id.video_player);
        baseViewHolder.setText(R.id.title, item.getTitle());
        // The date shows only month and day, as two-digit fields separated by a dash.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
        TextView count = baseViewHolder.getView(R.id.count);
        count.setText(sdf.format(item.getPublishTime()));
        //媒体logo
        ImageView logo = baseViewHolder.getView(R.id.logo);
        // Without a site icon, logo's pending load is cancelled and the placeholder shown again.
        if (TextUtils.isEmpty(item.getSiteIcon())) {
            Picasso.get().load((String) null).placeholder(R.mipmap.me_user_logo).into(logo);
            video_player.setVisibility(View.GONE);
        } else {
            PicassoLoader.displayImage(context, item.getSiteIcon(), logo, R.mipmap.me_user_logo);

            video_player.setVisibility(View.VISIBLE);
        }
        //媒体名称
        TextView siteName = baseViewHolder.getView(R.id.srouce_name);
        siteName.setText(item.getSiteName());
        //判断视频or 文章类型
        if (item.getMediaType() == 3) {
            video_player.setVisibility(View.VISIBLE);
        } else {
            video_player.setVisibility(View.GONE);
        }
        ScaleImageView imageView = baseViewHolder.getView(R.id.girl_item_iv);
        // With no usable first image, the recycled view drops its old image, pending load and size,
        // and the method returns without loading.
        if (item.getHeaderImageFileList().size() < 1 || item.getHeaderImageFileList().get(0) == null) {
            imageView.setInitSize(0, 0);
            Picasso.get().load((String) null).into(imageView);
            return;
        }
        ImageInfoBean bean = item.getHeaderImageFileList().get(0);
        // Height over width, e.g. an image 800 wide and 600 high gives 0.75.
        float hw = Float.valueOf(bean.getHeight()) / Float.valueOf(bean.getWidth());
        //按图片宽高比预设初始尺寸
        int itemWidhtMax = (DisplayUtil.screenWidth(context) - (DisplayUtil.dip2px(context, 16f) * 2)) - DisplayUtil.dip2px(context, 8f);
        imageView.setInitSize(itemWidhtMax / 2, (int) (itemWidhtMax * hw / 2f));

        PicassoLoader.displayImage(context, getImg(item), imageView);
    }

    /**
     * Returns the first header image URL, or an empty string when the list is empty.
     */
    private String getImg(News item) {
        if (item.getHeaderImageFileList().size() > 0) {
            return item.getHeaderImageFileList().get(0).getUrl();
        } else return "";
    }

}
