/*
 * Assigns six views from a root view to ChannelActivity's fields and clears them again in unbind.
 * The one-argument constructor uses the activity window's decor view as root.
 * findRequiredViewAsType throws when an id is absent from the layout or its view has another type,
 * so the layout and the field types must agree.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

/** Binds ChannelActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class ChannelActivity_ViewBinding implements Unbinder {
    private ChannelActivity target;

    public ChannelActivity_ViewBinding(ChannelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChannelActivity_ViewBinding(final ChannelActivity target, View source) {
        this.target = target;
        target.channel_title = Utils.findRequiredViewAsType(source, R.id.channel_title, "field 'channel_title'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // mRecyclerView and un_sub_list are two separate RecyclerViews, found by the recyclerView
        // and un_sub_list ids.
        target.un_sub_list = Utils.findRequiredViewAsType(source, R.id.un_sub_list, "field 'un_sub_list'", RecyclerView.class);
        target.edit_btn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'edit_btn'", TextView.class);
        target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChannelActivity target = this.target;
        // Binding is single-use: target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.channel_title = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.un_sub_list = null;
        target.edit_btn = null;
        target.back_btn = null;
    }
}
