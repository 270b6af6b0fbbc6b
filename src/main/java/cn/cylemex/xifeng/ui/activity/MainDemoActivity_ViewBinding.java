package cn.cylemex.xifeng.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.xifeng.R;

public class MainDemoActivity_ViewBinding implements Unbinder {
    private MainDemoActivity target;

    @UiThread
    public MainDemoActivity_ViewBinding(MainDemoActivity target) {
        // With no root given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainDemoActivity_ViewBinding(MainDemoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager2.class);
        target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainDemoActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBottom = null;
        target.mViewPager = null;
        target.main_content = null;
    }
}
