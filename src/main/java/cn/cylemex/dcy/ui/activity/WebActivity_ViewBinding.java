/*
 * Binds WebActivity's root layout, progress web view, title, share button and close button into
 * the activity's fields, and sends clicks on share, close and back to the activity's
 * onClick(View). All lookups are required, so a missing id or a wrong widget type fails during
 * construction. unbind() clears the five fields and removes the three listeners, and it throws if
 * called twice.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

import common.widget.ProgressWebView;

/** Binds WebActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class WebActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(). Its null state marks the binding as released.
     */
    private WebActivity target;

    /**
     * References to the clickable views. btn_back has no activity field, so this is the only
     * handle used to detach its listener.
     */
    private View btnBackView;
    private View btnCloseView;
    private View shareBtnView;

    public WebActivity_ViewBinding(WebActivity target) {
        // Binds against the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", ProgressWebView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        // mShareBtn comes from id share_btn and imgClose from btn_close. Lookups go by id, and the
        // quoted names appear only in error messages.
        view = Utils.findRequiredView(source, R.id.share_btn, "field 'mShareBtn' and method 'onClick'");
        target.mShareBtn = Utils.castView(view, R.id.share_btn, "field 'mShareBtn'", ImageView.class);
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views share onClick, which must branch on the view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'imgClose' and method 'onClick'");
        target.imgClose = Utils.castView(view, R.id.btn_close, "field 'imgClose'", ImageView.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.webView = null;
        target.txt_title = null;
        target.mShareBtn = null;
        target.imgClose = null;

        // Detaching the listeners drops the activity captured by each anonymous listener.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
    }
}
