/*
 * Abstract RxJava observer base for network calls that turns failed responses into app-wide events
 * and reduces stream errors to a string error hook. Subclasses supply onSubscribe and onNext, and
 * may override onError(String) and onFailure. By default the string hook just calls onComplete,
 * which drops the main-thread handler, so any error path ends in completion.
 */
package common.vo;

import android.os.Handler;
import android.os.Looper;

import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.WechatCheckBean;

import com.google.gson.Gson;

import common.event.Go2BindPhoneEvent;
import common.event.Go2CheckUserEvent;
import common.model.Notice;
import common.utils.LogUtil;
import common.utils.RxBus;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCallBack<T> implements Observer<T> {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());
    /**
     * Label appended to error logs here and used as the log tag in onFailure.
     */
    String tag;

    public BaseCallBack(String tag) {
        this.tag = tag;
    }

    @Override
    public void onComplete() {
        // After this, mDelivery is null, so a later onError(Throwable) skips the post.
        mDelivery = null;
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("livegz", e.getMessage() + ":" + e.getStackTrace() + "______" + tag, true);
        if (mDelivery != null) mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // Network errors are classified here but not acted on
                if (e instanceof SocketTimeoutException) {
                } else if (e instanceof SocketException) {
                    if (e instanceof ConnectException) {
                    } else {
                    }
                }
            }
        });
        // The default onError(String) calls onComplete, which clears the handler after the post
        // above, if any.
        onError(e.getMessage());
    }

    protected void onError(String e) {
        onComplete();
    }

    /**
     * Only the first matching condition is acted on. The message is logged and passed to
     * onError(String) in every case, including when none matches.
     */
    protected void onFailure(ResultResponse response) {
        if (response.tokenInvalid()) {
            // Tell subscribers that the user has been logged out
            Notice notice = new Notice();
            notice.type = 104;
            // Logout runs before the notice is posted.
            UserManager.getInstance().logout();
            RxBus.getDefault().post(notice);
        } else if (response.needBindPhone()) {
            EventBus.getDefault().post(new Go2BindPhoneEvent());
        } else if (response.needCheckUser()) {
            // Double quotes are stripped from the data's string form before Gson parses it.
            WechatCheckBean checkBean = new Gson().fromJson(response.getData().toString().replace("\"", ""), WechatCheckBean.class);
            EventBus.getDefault().post(new Go2CheckUserEvent(checkBean));
        }
        LogUtil.e(tag, response.getMsg(), true);
        // With the default onError(String), onComplete runs here and again on the next line.
        onError(response.getMsg());
        onComplete();
    }
}
