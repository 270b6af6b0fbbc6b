/*
 * Builds one full-size ImageView per page on demand, loads the image URL into it with
 * PicassoLoader, and removes it from the container when the ViewPager destroys the page.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.cylemex.dcy.model.ImageInfoBean;

import common.utils.PicassoLoader;

import java.util.List;

/**
 * 图集新闻的图片翻页，每页一张图片
 */
public class MyPagerAdapter extends PagerAdapter {
    private final Activity context;
    private final List<ImageInfoBean> images;

    public MyPagerAdapter(Activity context, List<ImageInfoBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned from instantiateItem is the view itself, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        // FIT_CENTER scales the whole image into the page without cropping it.
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PicassoLoader.displayImage(context, images.get(position).getUrl(), view);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // No view is reused, so each revisit to a page builds and loads a new ImageView.
        container.removeView((View) object);
    }
}
