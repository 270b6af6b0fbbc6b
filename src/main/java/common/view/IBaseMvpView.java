/*
 * Generic view callbacks for delivering one loaded result and signalling completion.
 */
package common.view;

public interface IBaseMvpView<T> {
    void onDataSuccess(T object);

    void onCompleted();


}
