/*
 * Observer with empty callbacks, so subscribers override only onNext; errors and completion are
 * silently ignored.
 */
package common.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RxBus 订阅者，按需重写 onNext
 */
public class NoticeOberver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
