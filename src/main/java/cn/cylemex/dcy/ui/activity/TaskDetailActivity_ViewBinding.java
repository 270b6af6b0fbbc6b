/*
 * Finds TaskDetailActivity's toolbar, web view, two buttons and bottom layout, stores them in the
 * activity's fields, and sends clicks on both buttons to the activity's click(View). unbind()
 * clears those fields and detaches both listeners, and it may run only once.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

/** Binds TaskDetailActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class TaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), so a second unbind() throws.
     */
    private TaskDetailActivity target;

    /**
     * Kept so unbind() can remove the listeners set on the two buttons.
     */
    private View rejectBtnView;
    private View adoptBtnView;

    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        // Uses the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        // A missing id or a wrong widget type throws here, during construction.
        view = Utils.findRequiredView(source, R.id.adopt_btn, "field 'adopt_btn' and method 'click'");
        target.adopt_btn = Utils.castView(view, R.id.adopt_btn, "field 'adopt_btn'", TextView.class);
        adoptBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons share one handler, so click must branch on the view id.
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reject_btn, "field 'reject_btn' and method 'click'");
        target.reject_btn = Utils.castView(view, R.id.reject_btn, "field 'reject_btn'", TextView.class);
        rejectBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TaskDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.webview = null;
        target.adopt_btn = null;
        target.reject_btn = null;
        target.mBottomLayout = null;

        // Removing the listeners drops the activity reference that each anonymous listener
        // captured.
        rejectBtnView.setOnClickListener(null);
        rejectBtnView = null;
        adoptBtnView.setOnClickListener(null);
        adoptBtnView = null;
    }
}
