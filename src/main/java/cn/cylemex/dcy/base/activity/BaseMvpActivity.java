/*
 * Base MVP activity that creates its presenter before BaseActivity.onCreate runs the layout hooks,
 * and detaches it after the activity is destroyed.
 */
package cn.cylemex.dcy.base.activity;

import android.os.Bundle;

import common.presenter.BasePresenter;

/**
 * MVP 界面基类：布局初始化前创建 Presenter，销毁时解除与界面的关联
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that processLogic and setListener can already use
        // mvpPresenter.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
