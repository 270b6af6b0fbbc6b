/*
 * Subscriber for enveloped responses; subclasses implement only onSuccess, and failures go to the
 * inherited onFailure.
 */
package common.vo;

import io.reactivex.disposables.Disposable;

/**
 * 请求回调：code 为 200 时回调 onSuccess(data)，否则交给 onFailure
 */
public abstract class SubscriberCallBack<T> extends BaseCallBack<ResultResponse<T>> {

    public SubscriberCallBack(String tag) {
        super(tag);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResultResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            onFailure(response);
        }
    }

    protected abstract void onSuccess(T data);
}
