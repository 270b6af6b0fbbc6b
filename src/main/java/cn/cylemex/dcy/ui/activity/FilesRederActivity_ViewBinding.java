/*
 * Assigns FilesRederActivity's toolbar, open_file button and small progress bar from a root view,
 * the window's decor view by default, and nulls them in unbind; no click handlers are attached
 * here. Each lookup throws if the id is missing or the view type differs.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

/** Binds FilesRederActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class FilesRederActivity_ViewBinding implements Unbinder {
    private FilesRederActivity target;

    public FilesRederActivity_ViewBinding(FilesRederActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FilesRederActivity_ViewBinding(final FilesRederActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.open_file = Utils.findRequiredViewAsType(source, R.id.open_file, "field 'open_file'", Button.class);
        target.progressBarSmall = Utils.findRequiredViewAsType(source, R.id.progressBarSmall, "field 'progressBarSmall'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FilesRederActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.open_file = null;
        target.progressBarSmall = null;
    }
}
