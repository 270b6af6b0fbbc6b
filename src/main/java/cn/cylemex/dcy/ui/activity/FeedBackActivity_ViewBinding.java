/*
 * Assigns five FeedBackActivity fields from a root view and routes clicks on the submit button to
 * the activity's onClick. The submit view is kept in its own field because unbind must detach that
 * listener after the target fields are cleared. Lookups throw on a missing id or a wrong view
 * type.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

/** Binds FeedBackActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    private View btnSubmitView;

    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.edFeedBack = Utils.findRequiredViewAsType(source, R.id.ed_feed, "field 'edFeedBack'", EditText.class);
        // The description names both the field and the method, and it is used in the exception if
        // btn_submit is absent.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        // DebouncingOnClickListener forwards a click only if no debounced click was handled just
        // before, so a fast double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.content_swatcher = Utils.findRequiredViewAsType(source, R.id.content_swatcher, "field 'content_swatcher'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.title = null;
        target.edFeedBack = null;
        target.btnSubmit = null;
        target.content_swatcher = null;

        // The anonymous listener holds the activity, so removing it drops that reference and stops
        // late clicks from reaching onClick.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
