/*
 * Connects CaiShiFragment's view fields to views in its inflated layout and sends clicks on eight
 * of those views to its onClick. The constructor looks up each view by id, throwing if one is
 * missing or has the wrong class, and keeps every clicked view in its own field. unbind clears the
 * fragment's fields, detaches those listeners, and may be called only once.
 */
package cn.cylemex.dcy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CaiShiFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null in unbind, which is how a second call is
     * detected.
     */
    private CaiShiFragment target;

    /**
     * Each clicked view is kept in its own field so that unbind can remove its listener; these
     * eight fields are not used for anything else.
     */
    private View view7f0800e3;
    private View view7f0800fc;
    private View view7f0800fb;
    private View view7f0800e7;
    private View view7f080096;
    private View view7f0802c6;
    private View view7f0801d4;
    private View view7f0800db;

    public CaiShiFragment_ViewBinding(final CaiShiFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception that names the field when the id is absent or
        // the view is not of the given class.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mRootView'", LinearLayout.class);
        target.color_view_list = Utils.findRequiredViewAsType(source, R.id.color_view_list, "field 'color_view_list'", RecyclerView.class);
        target.recommend = Utils.findRequiredViewAsType(source, R.id.recommend, "field 'recommend'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.cai_fresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Views that are both a field and a click target are found once and then cast, so the same
        // View object gets the field and the listener.
        view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onClick'");
        target.content = Utils.castView(view, R.id.content, "field 'content'", TextView.class);
        view7f0800e3 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottom_news_show = Utils.findRequiredViewAsType(source, R.id.bottom_news_show, "field 'bottom_news_show'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.dch_name, "field 'dch_name' and method 'onClick'");
        target.dch_name = Utils.castView(view, R.id.dch_name, "field 'dch_name'", TextView.class);
        view7f0800fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dch_logo, "field 'dch_logo' and method 'onClick'");
        target.dch_logo = Utils.castView(view, R.id.dch_logo, "field 'dch_logo'", RoundedImageView.class);
        view7f0800fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
        target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.content_s, "field 'content_s' and method 'onClick'");
        target.content_s = Utils.castView(view, R.id.content_s, "field 'content_s'", TextView.class);
        view7f0800e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.content_sc = Utils.findRequiredViewAsType(source, R.id.content_sc, "field 'content_sc'", ScrollView.class);
        target.caishi_like = Utils.findRequiredViewAsType(source, R.id.caishi_like, "field 'caishi_like'", ImageView.class);
        // btn_follow, share_l, like_l and comment_l have no field in the fragment; they are looked
        // up only to attach click listeners.
        view = Utils.findRequiredView(source, R.id.btn_follow, "method 'onClick'");
        view7f080096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_l, "method 'onClick'");
        view7f0802c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.like_l, "method 'onClick'");
        view7f0801d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_l, "method 'onClick'");
        view7f0800db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CaiShiFragment target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null releases the fragment's references to the views.
        target.mRootView = null;
        target.color_view_list = null;
        target.recommend = null;
        target.refreshLayout = null;
        target.content = null;
        target.bottom_news_show = null;
        target.dch_name = null;
        target.dch_logo = null;
        target.like_tv = null;
        target.comment_tv = null;
        target.content_s = null;
        target.content_sc = null;
        target.caishi_like = null;

        // Removing each listener drops the views' references back to the fragment, and clearing
        // the field lets this binding drop the views too.
        view7f0800e3.setOnClickListener(null);
        view7f0800e3 = null;
        view7f0800fc.setOnClickListener(null);
        view7f0800fc = null;
        view7f0800fb.setOnClickListener(null);
        view7f0800fb = null;
        view7f0800e7.setOnClickListener(null);
        view7f0800e7 = null;
        view7f080096.setOnClickListener(null);
        view7f080096 = null;
        view7f0802c6.setOnClickListener(null);
        view7f0802c6 = null;
        view7f0801d4.setOnClickListener(null);
        view7f0801d4 = null;
        view7f0800db.setOnClickListener(null);
        view7f0800db = null;
    }
}
