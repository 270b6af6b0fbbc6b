/*
 * Process-wide event bus over a PublishSubject: posted events reach only current subscribers, and
 * toObservable filters by class, subclasses included.
 */
package common.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于 RxJava 的事件总线
 */
public class RxBus {
    private static final RxBus sDefault = new RxBus();
    /**
     * toSerialized lets post be called from several threads without breaking the subject's
     * contract.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return sDefault;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
