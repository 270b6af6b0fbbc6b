/*
 * Base activity that runs subclass hooks during onCreate and supplies shared helpers: a reusable
 * loading dialog, an empty-data view, login checks, activity navigation and a network-loss toast.
 * The connectivity receiver exists only between onResume and onPause and routes changes to
 * isNetConnect.
 */
package cn.cylemex.dcy.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.receiver.NetBroadcastReceiver;
import cn.cylemex.dcy.ui.activity.LoginActivity;

/**
 * 界面基类：onCreate 依次执行 loadViewLayout → ButterKnife.bind → bindViews → processLogic → setListener，
 * 并提供加载框、空数据视图、登录判断和网络变化回调。
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView, NetBroadcastReceiver.NetStatusMonitor {

    protected Context mContext;
    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;
    private View mNoDataView;
    private NetBroadcastReceiver mNetReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so subclasses can use mContext from loadViewLayout onward.
        mContext = this;
        // 设置布局
        loadViewLayout();
        // 查找控件
        mUnbinder = ButterKnife.bind(this);
        // 初始化布局
        bindViews();
        // 业务处理
        processLogic(savedInstanceState);
        // 绑定监听器
        setListener();
    }

    /**
     * 载入布局
     */
    protected abstract void loadViewLayout();

    protected abstract void refreshData();

    /**
     * 初始化布局View,配置控件
     */
    protected abstract void bindViews();

    /**
     * 业务逻辑操作
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void setListener();

    /**
     * 页面名称
     */
    protected abstract String gogTitle();

    @Override
    protected void onResume() {
        super.onResume();
        // 只有前台页面监听网络变化
        mNetReceiver = new NetBroadcastReceiver();
        mNetReceiver.setStatusMonitor(this);
        registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNetReceiver != null) {
            unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the activity window still exists, avoiding a leaked-window
        // error.
        hideLoadingDialog();
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onNetChange(boolean netStatus) {
        // Subclasses override isNetConnect rather than this callback to react to connectivity
        // changes.
        isNetConnect(netStatus);
    }

    /**
     * 网络变化回调，断网时提示
     */
    protected void isNetConnect(Boolean netStatus) {
        if (!netStatus) {
            Toast.makeText(this, "网络不可用，请检查您的网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog() {
        // Returns without showing anything once the activity is finishing, since its window is
        // going away.
        if (isFinishing()) return;
        // The dialog is built once and reused. A call while it is already showing does nothing,
        // and touches outside it do not dismiss it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(R.layout.dialog_loading);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 无数据视图，只创建一次
     */
    protected View noDataView() {
        if (mNoDataView == null) {
            mNoDataView = View.inflate(this, R.layout.view_empty, null);
        }
        return mNoDataView;
    }

    protected void showEmptyDataView() {
        // Only changes visibility; a subclass must have placed noDataView() in a layout for
        // anything to appear.
        noDataView().setVisibility(View.VISIBLE);
    }

    /**
     * 是否已登录；未登录且 goLoginIfNot 为 true 时打开登录页
     */
    protected boolean isLogin(boolean goLoginIfNot) {
        boolean login = UserManager.getInstance().userIsLogin();
        if (!login && goLoginIfNot) {
            goLogin();
        }
        return login;
    }

    protected void goLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the platform status_bar_height dimension by name and returns its pixel size, or
        // 0 when the resource is not found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    @Override
    public void showActivity(Activity aty, Intent it) {
        aty.startActivity(it);
    }

    @Override
    public void showActivity(Activity aty, Class<?> cls) {
        // Every showActivity overload ends in the Intent variant, which starts the activity from
        // aty, not necessarily from this one.
        showActivity(aty, new Intent(aty, cls));
    }

    @Override
    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        showActivity(aty, new Intent(aty, cls).putExtras(extras));
    }

    @Override
    public void skipActivity(Activity aty, Intent it) {
        // Starts the target and then finishes aty, so aty leaves the back stack.
        showActivity(aty, it);
        aty.finish();
    }

    @Override
    public void skipActivity(Activity aty, Class<?> cls) {
        skipActivity(aty, new Intent(aty, cls));
    }

    @Override
    public void skipActivity(Activity aty, Class<?> cls, Bundle extras) {
        skipActivity(aty, new Intent(aty, cls).putExtras(extras));
    }

    @Override
    public Context getContext() {
        return this;
    }
}
