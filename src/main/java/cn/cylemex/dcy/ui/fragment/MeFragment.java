/*
 * Shows the profile tab: the logged-in user's name and avatar or a login prompt, a pending-order
 * badge, the cache size, and entry points to other screens. bindViews registers the fragment on
 * EventBus and onDestroyView unregisters it. While registered, login and profile-edit events
 * redraw the header through showUserInfo. processLogic runs again on every onResume; each run
 * rereads the user and creates a new OrderPresent, whose list reply drives the badge. Most click
 * targets check isLogin and open LoginActivity when logged out, and sharing first fetches the
 * latest app version before it builds the share screen.
 */
package cn.cylemex.dcy.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.fragment.BaseFragment;
import cn.cylemex.dcy.db.CheckUpdateManager;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.AppVersion;
import cn.cylemex.dcy.model.OrderEntity;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.presenter.AppVersionPresenter;
import cn.cylemex.dcy.presenter.OrderPresent;
import cn.cylemex.dcy.presenter.UserPresenter;
import cn.cylemex.dcy.ui.activity.AboutUsActivity;
import cn.cylemex.dcy.ui.activity.ComingDealActivity;
import cn.cylemex.dcy.ui.activity.FavoriteActivity;
import cn.cylemex.dcy.ui.activity.FeedBackActivity;
import cn.cylemex.dcy.ui.activity.HistoryActivity;
import cn.cylemex.dcy.ui.activity.LoginActivity;
import cn.cylemex.dcy.ui.activity.ModifyCountActivity;
import cn.cylemex.dcy.ui.activity.ModifyUserActivity;
import cn.cylemex.dcy.ui.activity.MyCommentListActivity;
import cn.cylemex.dcy.ui.activity.OrderListActivity;
import cn.cylemex.dcy.ui.activity.ShareAppActivity;
import cn.cylemex.dcy.ui.widgets.LogoutDialog;
import cn.cylemex.dcy.utils.CatchUtil;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IAppUpdateView;
import cn.cylemex.dcy.view.IOrderView;
import cn.cylemex.dcy.view.IUserView;

import common.event.LoginSuccessEvent;
import common.event.UserModifyEvent;
import common.utils.LogUtil;
import common.utils.PicassoLoader;
import common.utils.StatusBarCompat;
import common.utils.ToastUtils;
import common.vo.Page;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment implements IUserView {

    @BindView(R.id.iv_user_ico)
    ImageView mAvatar;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.me_msg)
    FrameLayout me_msg;
    @BindView(R.id.me_msg_indicator)
    TextView me_msg_indicator;
    @BindView(R.id.modify_user)
    TextView modify_user;
    /**
     * Reassigned on every processLogic call, which means every onResume. The chained request in
     * getOrderListOk goes through whatever instance the field holds at that moment.
     */
    OrderPresent orderPresent;

    private UserPresenter userPresenter = new UserPresenter(this);

    @BindView(R.id.txt_clear_num)
    TextView txt_clear_num;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.me_home, null);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void bindViews(View view) {
        // Must stay paired with the unregister in onDestroyView. The two RefreshLoginInfo
        // subscribers below receive events only between these two calls.
        EventBus.getDefault().register(this);// 订阅注册
        showUserInfo();
        StatusBarCompat.translucentStatusBar(getActivity());
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), so older devices get only the
        // StatusBarCompat call above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The size is turned into text by concatenating it with an empty string. The clear-cache
        // click recomputes the label the same way after wiping.
        txt_clear_num.setText(CatchUtil.getInstance().getCacheSize() + "");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call, login and profile events no longer reach this fragment, so they cannot
        // redraw views that have already been released.
        EventBus.getDefault().unregister(this);// 最后取消订阅
    }

    @Override
    protected void processLogic() {
        // Rereads UserManager before asking for the badge data, so a login or logout made on
        // another screen shows as soon as this tab resumes.
        showUserInfo();
        // A fresh presenter and callback on each call. Only getOrderListOk has logic; the other
        // callbacks are left empty.
        orderPresent = new OrderPresent(new IOrderView() {
            @Override
            public void onDataSuccess(Object data) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void getOrderListOk(Page<OrderEntity> result, int status) {
                // A reply can arrive after onDestroyView has unbound the views.
                if (me_msg == null) return;
                // Status 0 fills in the badge text. Any other status only reveals the badge for a
                // non-empty page and sends a second request with 0 as its second argument, and
                // that reply comes back into this same method.
                if (status == 0) {
                    // The badge is made visible here but never hidden. Only showUserInfo hides it,
                    // and only when the user is logged out.
                    if (result.getData().size() > 0) {
                        me_msg.setVisibility(View.VISIBLE);
                    }
                    // The badge text shows only the size of the page returned, e.g. 3 items
                    // gives "3条指令待处理", not a server-side total; an empty page gives 0.
                    me_msg_indicator.setText(result.getData().size() + "条指令待处理");
                } else {
                    if (result.getData().size() > 0) {
                        me_msg.setVisibility(View.VISIBLE);
                    }
                    orderPresent.getNoticeList(1, 0);
                }
            }

            @Override
            public void getOrderUnreadNum(int result) {

            }

            @Override
            public void noticeReplyOk() {

            }
        });
        // The first request passes 1 as its second argument. The status carried by the reply
        // decides which branch of getOrderListOk runs.
        orderPresent.getNoticeList(1, 1);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Reads login state straight from UserManager. When logged out, it restores the default avatar
     * and the 登录/注册 label and hides both the edit entry and the order badge. When logged in, it
     * loads the avatar URL with Picasso.
     */
    private void showUserInfo() {
        if (UserManager.getInstance().userIsLogin()) {
            modify_user.setVisibility(View.VISIBLE);
            mUserName.setText(UserManager.getInstance().getUser().getNickName());
            PicassoLoader.displayImage(mContext, UserManager.getInstance().getUser().getAvatar(), mAvatar);
        } else {
            modify_user.setVisibility(View.GONE);
            mAvatar.setImageResource(R.mipmap.me_user_logo);
            mUserName.setText("登录/注册");
            me_msg.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_user_ico, R.id.user_name, R.id.feedback_f, R.id.my_order_list, R.id.my_like, R.id.me_setting, R.id.me_about, R.id.tuijian, R.id.me_msg, R.id.view_clear_cache, R.id.view_comment, R.id.modify_user, R.id.me_approval, R.id.me_update})
    public void onClick(View v) {
        // Feedback, favorites, settings, comments, profile edit and approvals check isLogin and
        // open LoginActivity instead when logged out. Order history, about, the order badge, cache
        // clearing, sharing and the update check open without a login check.
        switch (v.getId()) {
            case R.id.iv_user_ico:
            case R.id.user_name:
                // When the user is already logged in, tapping the avatar or name does nothing;
                // only a logged-out tap leads anywhere.
                if (!isLogin()) {
                    goLogin();
                }
                break;
            case R.id.feedback_f:
                if (!isLogin()) {
                    goLogin();
                } else {
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                }
                break;
            case R.id.my_order_list:
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.my_like:
                if (!isLogin()) {
                    goLogin();
                } else {
                    startActivity(new Intent(getActivity(), FavoriteActivity.class));
                }
                break;
            case R.id.me_setting:
                if (!isLogin()) {
                    goLogin();
                } else {
                    startActivity(new Intent(getActivity(), ModifyCountActivity.class));
                }
                break;
            case R.id.me_about:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.me_msg:
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;

            case R.id.view_clear_cache://清除缓存
                // The site id is read before the wipe and written back after it, so the stored
                // value is kept even if the clear removes it.
                Long siteId = SharedPreferencesUtils.readSiteId();
                // The && short-circuits: if the disk clear returns false, the memory clear is
                // skipped and no toast shows. The size label below is refreshed either way.
                if (CatchUtil.getInstance().cleanCatchDisk() && CatchUtil.getInstance().clearCacheMemory(getActivity())) {
                    ToastUtils.showShort("清除成功");
                }
                SharedPreferencesUtils.saveSiteId(siteId);
                txt_clear_num.setText(CatchUtil.getInstance().getCacheSize() + "");
                break;
            case R.id.tuijian:
                shareApp();
                break;
            case R.id.view_comment:
                if (!isLogin()) {
                    goLogin();
                } else {
                    startActivity(new Intent(getActivity(), MyCommentListActivity.class));
                }
                break;
            case R.id.modify_user:
                if (!isLogin()) {
                    goLogin();
                } else {
                    startActivity(new Intent(getActivity(), ModifyUserActivity.class));
                }
                break;
            case R.id.me_approval:
                if (!isLogin()) {
                    goLogin();
                } else {
                    ComingDealActivity.go(getActivity(), 0);
                }
                break;
            case R.id.me_update:
                CheckUpdateManager.checkUpdate(getActivity(), true);
                break;
        }
    }

    private void shareApp() {
        // getLastVersion(0) is sent first and the loading dialog is shown right after.
        // onDataSuccess and onCompleted both hide the dialog, and only onDataSuccess goes on to
        // share.
        new AppVersionPresenter(new IAppUpdateView() {
            @Override
            public void getInfoSuccess(AppVersion info, int type) {

            }

            @Override
            public void onDataSuccess(AppVersion data) {
                hideLoadingDialog();
                share(data);
            }

            @Override
            public void onCompleted() {
                hideLoadingDialog();
            }
        }).getLastVersion(0);
        showLoadingDialog();
    }

    private void share(AppVersion data) {
        // Sharing needs a version record with a non-empty web URL; null data or an empty URL gives
        // the not-online toast instead. For example, with URL u the brief becomes the app name
        // followed by ",下载地址为:" and u.
        if (data != null && !TextUtils.isEmpty(data.getWebUrl())) {
            ShareEntity shareItem = new ShareEntity();
            shareItem.setTitle(getContext().getString(R.string.app_name));
            shareItem.setUrl(data.getWebUrl());
            shareItem.setBrief(getContext().getString(R.string.app_name) + ",下载地址为:" + data.getWebUrl());
            shareItem.setHeaderImage(data.getIcon());
            Intent mIntent = new Intent(getActivity(), ShareAppActivity.class);
            Bundle mBundle = new Bundle();
            // The entity travels as a Serializable extra under the key shareItem, so the receiving
            // screen must look it up by that exact key.
            mBundle.putSerializable("shareItem", shareItem);
            mIntent.putExtras(mBundle);
            getActivity().startActivity(mIntent);
        } else {
            ToastUtils.showShort("APP未上线，暂时不能分享");
        }
    }

    /**
     * Builds a two-button confirm dialog. Cancel only dismisses it, while confirm calls
     * UserManager.logout and then dismisses. setCanceledOnTouchOutside(false) is applied after
     * show, so a tap outside the dialog does not close it.
     */
    protected void logout() {
        LogoutDialog.Builder builder = new LogoutDialog.Builder(getActivity());
        builder.setTitle("温馨提示").setMessage("确定要退出账户吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                UserManager.getInstance().logout();
                dialog.dismiss();
            }
        });
        LogoutDialog mDialog = builder.create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
    }

    private void goLogin() {
        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
        startActivity(mIntent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rerunning processLogic on every resume refreshes the header and sends a new order
        // request each time the user comes back from any screen opened here.
        processLogic();
    }

    /**
     * This override and the other IUserView overrides below are empty, so no user-presenter reply
     * changes this screen. The header is drawn only from UserManager through showUserInfo.
     */
    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onGetVerificationCodeSuccess(String code) {
        //获取验证码成功
    }

    @Override
    public void onLoginSuccess() {
        //登录成功
    }

    @Override
    public void onLoginPwSuccess() {
        //登录成功
    }

    @Override
    public void onSubmitCodeSuccess() {
        //验证码通过
    }

    @Override
    public void onGetUserDataSuccess(User userData) {
        //获取资料成功
    }

    @Override
    public void onEditPwdSuccess(String msg) {

    }

    public void BindUserData() {
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onGetCodeFailed() {

    }

    @Override
    public void onLoginFailed(String msg) {
        //登录失败
    }

    @Override
    public void onEditPwdFailed(String msg) {

    }

    //绑定eventbus事件总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshLoginInfo(LoginSuccessEvent event) {
        // Runs on the main thread, so it can touch views directly. EventBus picks this overload by
        // its LoginSuccessEvent parameter type.
        showUserInfo();//刷新登录信息
    }

    //绑定eventbus事件总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshLoginInfo(UserModifyEvent event) {
        // Handles UserModifyEvent the same way, so an edited nickname or avatar shows without
        // waiting for the next onResume.
        showUserInfo();//刷新登录信息
    }

    /**
     * Unlike showUserInfo, this does nothing when no user is stored. It also keeps the current
     * avatar when the stored avatar is empty, instead of loading the default image.
     */
    private void refreshLoginInfo() {
        User user = UserManager.getInstance().getUser();
        LogUtil.e("DLY", "onLoginSuccess " + user, true);
        if (user == null) return;
        mUserName.setText(user.getNickName());//显示用户名
        if (TextUtils.isEmpty(user.getAvatar()))
            return;
        PicassoLoader.displayImage(getContext(), user.getAvatar(), mAvatar);
    }
}
