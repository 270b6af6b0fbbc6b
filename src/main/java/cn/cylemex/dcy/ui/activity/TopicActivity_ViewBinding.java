/*
 * Assigns six views of TopicActivity's layout to the activity's fields and clears them again in
 * unbind(). No listener is attached here, so unbind() has only fields to clear.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.utils.smarttab.SmartTabLayout;

/** Binds TopicActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class TopicActivity_ViewBinding implements Unbinder {
    private TopicActivity target;

    public TopicActivity_ViewBinding(TopicActivity target) {
        // Binds against the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public TopicActivity_ViewBinding(final TopicActivity target, View source) {
        this.target = target;
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The field name and the id differ here (back_btn and back). The lookup goes by id, and
        // the quoted name is used only in error messages.
        target.back_btn = Utils.findRequiredViewAsType(source, R.id.back, "field 'back_btn'", FrameLayout.class);
        target.share_btn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'share_btn'", FrameLayout.class);
        target.stl_main = Utils.findRequiredViewAsType(source, R.id.stl_main, "field 'stl_main'", SmartTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TopicActivity target = this.target;
        // A second unbind() throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_title = null;
        target.mToolbar = null;
        target.back_btn = null;
        target.share_btn = null;
        target.stl_main = null;
        target.vp = null;
    }
}
