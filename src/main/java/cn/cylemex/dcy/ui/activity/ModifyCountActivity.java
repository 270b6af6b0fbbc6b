/*
 * Shows the signed-in user's masked phone number and whether a WeChat account is bound, lets the
 * user bind WeChat, and logs out after a confirmation dialog. bindViews loads the user and draws
 * the unbound state; processLogic then asks ModifyUserPresenter for the bind status. The reply, in
 * wechatStatusOk or wechatBindOk, redraws the WeChat row through refreshFollowBtn. Binding starts
 * with a WeChat auth request from onClick, while the bind call itself is made when a WXBindEvent
 * arrives. The activity stays registered with EventBus from bindViews until onDestroy.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.BindEntity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.presenter.ModifyUserPresenter;
import cn.cylemex.dcy.ui.widgets.LogoutDialog;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IModifyUserView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.event.LogoutSuccessEvent;
import common.event.UserModifyEvent;
import common.event.WXBindEvent;
import common.utils.LogUtil;
import common.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyCountActivity extends BaseMvpActivity<ModifyUserPresenter> implements
        IModifyUserView, View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_back)
    ImageView mBackBtn;
    @BindView(R.id.tel_num)
    TextView mTelNum;
    @BindView(R.id.wechat_num)
    TextView mWechatNick;
    @BindView(R.id.tel_status)
    TextView mTelStatus;
    @BindView(R.id.wechat_status)
    TextView mWechatStatus;
    @BindView(R.id.btn_bind_tel)
    TextView mBindTelBtn;
    @BindView(R.id.btn_bind_wechat)
    TextView mBindWechatBtn;
    @BindView(R.id.btn_logout)
    TextView mLogoutBtn;

    private IWXAPI api;

    /**
     * User loaded from UserManager in bindViews; when it is null the screen finishes, and
     * processLogic checks it again before using it.
     */
    private User user;

    @Override
    protected ModifyUserPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new ModifyUserPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_modify_count);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        EventBus.getDefault().register(this);
        mTelNum.setTypeface(GogApplication.getInstance().getNumTypeFace());
        user = UserManager.getInstance().getUser();
        // Without a user there is nothing to show, so the screen closes; the early return also
        // skips the WeChat API setup.
        if (user == null) {
            finish();
            return;
        }
        // Draws the unbound state until the presenter reports the real status.
        refreshFollowBtn(false);
        // Keeps the first three and last four digits of an 11-digit number: "13812345678" becomes
        // "138****5678". A number that does not match the pattern is shown unchanged.
        mTelNum.setText(user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * true shows the bound look with the nickname and disables the button, so a bound account
     * cannot start another bind; false restores the active bind button and clears the nickname.
     */
    private void refreshFollowBtn(boolean isFollowed) {

        if (isFollowed) {
            mBindWechatBtn.setTextColor(Color.BLACK);
            mBindWechatBtn.setText("已绑定");
            mWechatStatus.setText("已绑定");
            String wxdata = SharedPreferencesUtils.readWXUserInfo();
            int index = -1;
            if (!TextUtils.isEmpty(wxdata))
                index = wxdata.indexOf("nickname");
            String nick = "";

            // index + 11 skips the 8 letters of nickname plus the three characters ":" and lands
            // on the value; the second substring cuts at the next quote. With
            // {"nickname":"Ann",...} the index is 2, the value starts at 13 and the result is Ann.
            // Empty data or a missing key leaves the nickname empty.
            if (index >= 0) {
                nick = wxdata.substring(index + 11);
                nick = nick.substring(0, nick.indexOf("\""));
            }
            mWechatNick.setText(nick);
            mBindWechatBtn.setBackground(getResources().getDrawable(R.drawable.bg_stroke_round_corner));
            mBindWechatBtn.setEnabled(false);

        } else {
            mBindWechatBtn.setTextColor(Color.WHITE);
            mBindWechatBtn.setText("绑定");
            mWechatStatus.setText("未绑定");
            mWechatNick.setText("");
            mBindWechatBtn.setBackground(getResources().getDrawable(R.drawable.bg_btn_follow_active));
            mBindWechatBtn.setEnabled(true);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (user == null)
            return;
        // Asks for the bind list of this phone number; the answer arrives in wechatStatusOk.
        createPresenter().wechatBindStatus(user.getPhone());
    }

    @Override
    protected void setListener() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected String gogTitle() {
        return "";
    }

    @Override
    public void onDataSuccess(User data) {
    }

    @Override
    public void onLoginOut(String userData) {

    }

    @Override
    public void upLoadImageOk(String url) {

    }

    @Override
    public void modifyUserSuccess(String msg) {

    }

    @Override
    public void wechatStatusOk(List<BindEntity> list) {
        // A null or empty list keeps the unbound state drawn in bindViews.
        if (list == null || list.size() < 1)
            return;
        for (BindEntity b : list) {
            if (b == null)
                continue;
            // Only type 1 entries affect the WeChat row, and a non-empty openId means bound. When
            // several type 1 entries are present, the last one decides the state.
            if (b.getType() == 1) {
                String openid = b.getOpenId();
                boolean has = !TextUtils.isEmpty(openid);
                refreshFollowBtn(has);
            }
        }
    }

    @Override
    public void wechatBindOk() {
        refreshFollowBtn(true);
    }

    @Override
    public void onFailed(String msg) {
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @Override
    @OnClick({R.id.btn_bind_wechat, R.id.btn_bind_tel, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_wechat:

                String weChatID = "YOUR_WECHAT_APP_ID";
                if (TextUtils.equals("null", weChatID)) {
                    ToastUtils.showShort("该APP暂时不支持微信绑定");
                    return;
                }
                SharedPreferencesUtils.readWXOpenid();
                // Stops before sending when the client is not installed; otherwise the request
                // goes to the WeChat client, and the bind call waits for a WXBindEvent.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShort("您还未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            case R.id.btn_bind_tel:
                ToastUtils.showShort("开发中...");
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void logout() {


        LogoutDialog.Builder builder = new LogoutDialog.Builder(this);

        builder.setTitle("温馨提示").setMessage("确定要退出账户吗？").setNegativeButton("取消"
                , new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // 设置正面按钮
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Sends the server logout, clears the stored user, posts UserModifyEvent and
                // LogoutSuccessEvent for other subscribers, empties the three saved WeChat
                // preferences, then closes the dialog and this screen.
                createPresenter().loginOut();
                UserManager.getInstance().logout();
                EventBus.getDefault().post(new UserModifyEvent());
                EventBus.getDefault().post(new LogoutSuccessEvent());
                SharedPreferencesUtils.saveWXOpenid("");
                SharedPreferencesUtils.saveWXUserInfo("");
                SharedPreferencesUtils.saveWXNick("");
                dialog.dismiss();
                finish();
            }
        });
        LogoutDialog mDialog = builder.create();
        mDialog.show();
        // With this off, a tap outside the dialog does not dismiss it, so the two buttons are the
        // way out.
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshLoginInfo(WXBindEvent event) {
        LogUtil.e("DLY", "DDD ", true);
        createPresenter().wechatBind(
                SharedPreferencesUtils.readWXOpenid(),user.getPhone());
    }
}
