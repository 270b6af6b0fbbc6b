/*
 * Base fragment that builds its view through subclass hooks and turns visibility changes into
 * lazyLoad and onInVisible calls. It also keeps a reusable loading dialog, a loading view that can
 * be swapped for an empty-data view, and a login check. View references are cleared in
 * onDestroyView so a recreated view starts fresh.
 */
package cn.cylemex.dcy.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.db.UserManager;

/**
 * Fragment 基类：onCreateView 依次执行 loadViewLayout → ButterKnife.bind → bindViews → processLogic → setListener；
 * 可见时回调 lazyLoad()，不可见时回调 onInVisible()（ViewPager2 只走 onResume/onPause，ViewPager 还会走 setUserVisibleHint）。
 */
public abstract class BaseFragment extends Fragment implements IBackHandled {

    protected Activity mContext;
    protected View rootView;
    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;
    private FrameLayout mLoadView;
    private View mNoDataView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity, which the dialog and view helpers use as their context; it is
        // null until the fragment is attached.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = loadViewLayout(inflater, container);
        mUnbinder = ButterKnife.bind(this, rootView);
        bindViews(rootView);
        processLogic();
        setListener();
        return rootView;
    }

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void processLogic();

    protected abstract void setListener();

    protected abstract void refreshData();

    /**
     * 页面对用户可见
     */
    protected void lazyLoad() {
    }

    /**
     * 页面对用户不可见
     */
    protected void onInVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint can arrive before onCreateView, when there is no view yet. Such early calls are
        // ignored, and onResume triggers lazyLoad instead.
        if (rootView == null) return;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onInVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint defaults to true, so a fragment outside a pager loads on every
        // resume. An off-screen pager page waits for setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause whatever the hint is, so onInVisible can fire for a page that was
        // already hidden.
        onInVisible();
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Dropping these lets the next onCreateView start over: noDataView() inflates a new empty
        // view, and loadView() always builds a new frame.
        rootView = null;
        mLoadView = null;
        mNoDataView = null;
    }

    /**
     * 返回 true 表示已处理返回键
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    protected boolean isLogin() {
        return UserManager.getInstance().userIsLogin();
    }

    public void showLoadingDialog() {
        if (mContext == null || mContext.isFinishing()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(mContext);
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
     * 加载中视图（用作列表的空视图），数据为空时 showEmptyDataView() 把它换成无数据视图
     */
    protected View loadView() {
        // Each call builds a new frame with a centred ProgressBar and replaces the stored one, so
        // showEmptyDataView acts on the most recent loading view.
        mLoadView = new FrameLayout(mContext);
        mLoadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadView.addView(new ProgressBar(mContext), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return mLoadView;
    }

    /**
     * 无数据视图，每个视图周期只创建一次
     */
    protected View noDataView() {
        if (mNoDataView == null) {
            mNoDataView = View.inflate(mContext, R.layout.view_empty, null);
            mNoDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mNoDataView;
    }

    protected void showEmptyDataView() {
        View empty = noDataView();
        // The swap happens only when a loading view exists and does not already hold the empty
        // view; otherwise only visibility changes.
        if (mLoadView != null && empty.getParent() != mLoadView) {
            // A view can have only one parent, so it is detached from any earlier container first;
            // otherwise addView would throw IllegalStateException.
            if (empty.getParent() instanceof ViewGroup) {
                ((ViewGroup) empty.getParent()).removeView(empty);
            }
            // Clearing the frame removes the ProgressBar, so the empty view replaces it instead of
            // sitting beside it.
            mLoadView.removeAllViews();
            mLoadView.addView(empty);
        }
        empty.setVisibility(View.VISIBLE);
    }

    public int getStatusBarHeight(Context context) {
        // Same lookup as in BaseActivity: the status bar's pixel height, or 0 if the resource is
        // missing.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
