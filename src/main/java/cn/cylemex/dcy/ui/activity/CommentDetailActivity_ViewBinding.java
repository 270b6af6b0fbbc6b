/*
 * Connects CommentDetailActivity's annotated fields to views in its layout and routes btn_send
 * clicks to its click method; unbind undoes both. The one-argument constructor searches the
 * window's decor view, while the two-argument one accepts any root view. Views inflated later,
 * such as the comment header, are not covered here.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;
import cn.cylemex.dcy.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
    private CommentDetailActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View btnSendView;

    public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.comment_list = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'comment_list'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.like_img = Utils.findRequiredViewAsType(source, R.id.like_img, "field 'like_img'", ImageView.class);
        target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", KPSwitchFSPanelLinearLayout.class);
        target.edit_panel = Utils.findRequiredView(source, R.id.edit_panel, "field 'edit_panel'");
        target.likeCount_f = Utils.findRequiredViewAsType(source, R.id.likeCount_f, "field 'likeCount_f'", FrameLayout.class);
        target.sendEdt = Utils.findRequiredViewAsType(source, R.id.send_edt, "field 'sendEdt'", EditText.class);
        // btn_send is looked up once, stored as btnSend and also wired to click, which is why the
        // description names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'click'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
        btnSendView = view;
        // The debouncing listener ignores further clicks until the one being handled has finished,
        // which limits double sends.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommentDetailActivity target = this.target;
        // A second unbind throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.comment_list = null;
        target.title = null;
        target.like_img = null;
        target.panelRoot = null;
        target.edit_panel = null;
        target.likeCount_f = null;
        target.sendEdt = null;
        target.btnSend = null;

        // Removes the listener so the view no longer holds a reference back to the activity.
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
