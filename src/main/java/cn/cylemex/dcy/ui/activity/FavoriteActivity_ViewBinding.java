/*
 * Assigns FavoriteActivity's back button, tab layout, toolbar and pager from a root view, which
 * defaults to the window's decor view, and nulls them in unbind. Each lookup throws if its id is
 * missing or the view has another type.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.ui.widgets.MyMainTabViewPager;

import com.google.android.material.tabs.TabLayout;

/** Binds FavoriteActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class FavoriteActivity_ViewBinding implements Unbinder {
    private FavoriteActivity target;

    public FavoriteActivity_ViewBinding(FavoriteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
        this.target = target;
        target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageView.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'mTableLayout'", TabLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The view with id container must be a MyMainTabViewPager, or the type check throws.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", MyMainTabViewPager.class);
    }

    @Override
    public void unbind() {
        FavoriteActivity target = this.target;
        // Target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTableLayout = null;
        target.mToolbar = null;
        target.mViewPager = null;
    }
}
