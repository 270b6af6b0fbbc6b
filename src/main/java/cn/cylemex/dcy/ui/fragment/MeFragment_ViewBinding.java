/*
 * Binds MeFragment's views: six go into the fragment's fields, and fourteen clickable views route
 * clicks to its single onClick(View). There is no one-argument constructor, so the caller must
 * supply the fragment's root view as the source. Lookups are required, so construction fails on a
 * missing id or a wrong widget type. unbind() clears the six fields and detaches all fourteen
 * listeners, and it throws if called a second time.
 */
package cn.cylemex.dcy.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

/** Binds MeFragment's @BindView fields and @OnClick handlers (ButterKnife form). */
public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which is how a second unbind() is rejected.
     */
    private MeFragment target;

    /**
     * One reference per clicked view. Ten of them have no fragment field, so this class holds the
     * only reference needed to detach their listeners.
     */
    private View ivUserIcoView;
    private View userNameView;
    private View feedbackFView;
    private View myOrderListView;
    private View myLikeView;
    private View meSettingView;
    private View meAboutView;
    private View tuijianView;
    private View meMsgView;
    private View viewClearCacheView;
    private View viewCommentView;
    private View meApprovalView;
    private View meUpdateView;
    private View modifyUserView;

    /**
     * Each id is searched beneath the given source view, so the source must be the fragment's
     * inflated root.
     */
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        // The avatar and the user name are both fields and click targets, so each is found once,
        // cast to its type, and wired to onClick.
        view = Utils.findRequiredView(source, R.id.iv_user_ico, "field 'mAvatar' and method 'onClick'");
        target.mAvatar = Utils.castView(view, R.id.iv_user_ico, "field 'mAvatar'", ImageView.class);
        ivUserIcoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All handlers call the same onClick, which must branch on the clicked view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'onClick'");
        target.mUserName = Utils.castView(view, R.id.user_name, "field 'mUserName'", TextView.class);
        userNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_msg, "field 'me_msg' and method 'onClick'");
        target.me_msg = Utils.castView(view, R.id.me_msg, "field 'me_msg'", FrameLayout.class);
        meMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The message indicator and the cache-size text are display-only, so they get a field but
        // no listener.
        target.me_msg_indicator = Utils.findRequiredViewAsType(source, R.id.me_msg_indicator, "field 'me_msg_indicator'", TextView.class);
        view = Utils.findRequiredView(source, R.id.modify_user, "field 'modify_user' and method 'onClick'");
        target.modify_user = Utils.castView(view, R.id.modify_user, "field 'modify_user'", TextView.class);
        modifyUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txt_clear_num = Utils.findRequiredViewAsType(source, R.id.txt_clear_num, "field 'txt_clear_num'", TextView.class);
        // From here on the views are click targets only, found with the untyped lookup.
        view = Utils.findRequiredView(source, R.id.feedback_f, "method 'onClick'");
        feedbackFView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_order_list, "method 'onClick'");
        myOrderListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_like, "method 'onClick'");
        myLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_setting, "method 'onClick'");
        meSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_about, "method 'onClick'");
        meAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tuijian, "method 'onClick'");
        tuijianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_clear_cache, "method 'onClick'");
        viewClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_comment, "method 'onClick'");
        viewCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_approval, "method 'onClick'");
        meApprovalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_update, "method 'onClick'");
        meUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        // Fails on a second call because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the fragment's hold on these views so a destroyed view tree can be collected
        // while the fragment object lives on.
        target.mAvatar = null;
        target.mUserName = null;
        target.me_msg = null;
        target.me_msg_indicator = null;
        target.modify_user = null;
        target.txt_clear_num = null;

        // Each listener captured the fragment, so removing it cuts the link from the views back to
        // the fragment.
        ivUserIcoView.setOnClickListener(null);
        ivUserIcoView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        feedbackFView.setOnClickListener(null);
        feedbackFView = null;
        myOrderListView.setOnClickListener(null);
        myOrderListView = null;
        myLikeView.setOnClickListener(null);
        myLikeView = null;
        meSettingView.setOnClickListener(null);
        meSettingView = null;
        meAboutView.setOnClickListener(null);
        meAboutView = null;
        tuijianView.setOnClickListener(null);
        tuijianView = null;
        meMsgView.setOnClickListener(null);
        meMsgView = null;
        viewClearCacheView.setOnClickListener(null);
        viewClearCacheView = null;
        viewCommentView.setOnClickListener(null);
        viewCommentView = null;
        meApprovalView.setOnClickListener(null);
        meApprovalView = null;
        meUpdateView.setOnClickListener(null);
        meUpdateView = null;
        modifyUserView.setOnClickListener(null);
        modifyUserView = null;
    }
}
