/*
 * Base MVP fragment whose presenter lives from onCreate to onDestroy, so it outlasts view
 * recreation.
 */
package cn.cylemex.dcy.base.fragment;

import android.os.Bundle;

import common.presenter.BasePresenter;

/**
 * MVP Fragment 基类：创建时生成 Presenter，销毁时解除与界面的关联
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and before onCreateView, where processLogic may use it.
        mvpPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
