/*
 * Base class for presenters; it holds a view reference that detachView clears when the screen goes
 * away.
 */
package common.presenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter 基类：持有 View，统一管理请求订阅
 */
public class BasePresenter<V> {
    /**
     * Public and mutable, so callbacks read it when they are delivered and see null once
     * detachView has run.
     */
    public V mvpView;

    public BasePresenter(V mvpView) {
        this.mvpView = mvpView;
    }

    /**
     * 在 io 线程请求，主线程回调；界面销毁后请求照常完成（如登录后保存用户），回调只在 mvpView 非空时通知界面
     */
    @SuppressWarnings("unchecked")
    public void addSubscription(Observable observable, Observer observer) {
        ((Observable<Object>) observable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void detachView() {
        mvpView = null;
    }
}
