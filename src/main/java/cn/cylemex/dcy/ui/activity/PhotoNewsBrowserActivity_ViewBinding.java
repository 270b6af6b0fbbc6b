/*
 * Looks up the views of PhotoNewsBrowserActivity's layout, stores ten of them in the activity's
 * fields and sends clicks on eight views to the activity's single onClick(View), which has to tell
 * them apart by view id. The constructor does all the binding, and unbind() undoes it once by
 * clearing the activity's fields and detaching every listener set here. Every lookup is required,
 * so a layout that lacks one of these ids, or holds one with the wrong widget type, fails in the
 * constructor rather than later when the field is used.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

import com.makeramen.roundedimageview.RoundedImageView;

/** Binds PhotoNewsBrowserActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class PhotoNewsBrowserActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null by unbind(), and that null is how a second unbind() is
     * detected.
     */
    private PhotoNewsBrowserActivity target;

    /**
     * Clickable views kept only so unbind() can remove their listeners. For photo_cross_iv,
     * photo_save_tv, share_l, like_l and comment_l these are the only references, because the
     * activity has no field for them.
     */
    private View dchNameView;
    private View dchLogoView;
    private View photoCrossIvView;
    private View photoSaveTvView;
    private View bottomNewsShowView;
    private View shareLView;
    private View likeLView;
    private View commentLView;

    public PhotoNewsBrowserActivity_ViewBinding(PhotoNewsBrowserActivity target) {
        // Binds against the whole window's decor view, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoNewsBrowserActivity_ViewBinding(final PhotoNewsBrowserActivity target, View source) {
        this.target = target;

        View view;
        target.caishi_like = Utils.findRequiredViewAsType(source, R.id.caishi_like, "field 'caishi_like'", ImageView.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.photo_browser_pager, "field 'mPager'", ViewPager.class);
        target.photoOrderTv = Utils.findRequiredViewAsType(source, R.id.img_indicator, "field 'photoOrderTv'", TextView.class);
        // A view that is both a field and a click target is fetched once, cast to the field's
        // type, and then kept here for unbinding.
        view = Utils.findRequiredView(source, R.id.bottom_news_show, "field 'bottom_news_show' and method 'onClick'");
        target.bottom_news_show = Utils.castView(view, R.id.bottom_news_show, "field 'bottom_news_show'", LinearLayout.class);
        bottomNewsShowView = view;
        // Every handler forwards to the same target.onClick. The ButterKnife debouncing base class
        // filters repeated taps before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dch_logo, "field 'dch_logo' and method 'onClick'");
        target.dch_logo = Utils.castView(view, R.id.dch_logo, "field 'dch_logo'", RoundedImageView.class);
        dchLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dch_name, "field 'dch_name' and method 'onClick'");
        target.dch_name = Utils.castView(view, R.id.dch_name, "field 'dch_name'", TextView.class);
        dchNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
        target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
        target.top_f = Utils.findRequiredViewAsType(source, R.id.top_f, "field 'top_f'", FrameLayout.class);
        // These views have a click handler but no activity field, so only the untyped lookup is
        // needed.
        view = Utils.findRequiredView(source, R.id.photo_cross_iv, "method 'onClick'");
        photoCrossIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_save_tv, "method 'onClick'");
        photoSaveTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_l, "method 'onClick'");
        shareLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.like_l, "method 'onClick'");
        likeLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_l, "method 'onClick'");
        commentLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoNewsBrowserActivity target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's references to these views lets the view tree be collected while
        // the activity object itself may live on.
        target.caishi_like = null;
        target.mPager = null;
        target.photoOrderTv = null;
        target.bottom_news_show = null;
        target.dch_logo = null;
        target.dch_name = null;
        target.content = null;
        target.like_tv = null;
        target.comment_tv = null;
        target.top_f = null;

        // Each anonymous listener captured the final target, so removing the listeners cuts the
        // link from the views back to the activity.
        dchNameView.setOnClickListener(null);
        dchNameView = null;
        dchLogoView.setOnClickListener(null);
        dchLogoView = null;
        photoCrossIvView.setOnClickListener(null);
        photoCrossIvView = null;
        photoSaveTvView.setOnClickListener(null);
        photoSaveTvView = null;
        bottomNewsShowView.setOnClickListener(null);
        bottomNewsShowView = null;
        shareLView.setOnClickListener(null);
        shareLView = null;
        likeLView.setOnClickListener(null);
        likeLView = null;
        commentLView.setOnClickListener(null);
        commentLView = null;
    }
}
