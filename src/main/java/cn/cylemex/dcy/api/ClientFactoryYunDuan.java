/*
 * Builds Retrofit YunService instances whose requests carry deviceId and systemTime headers, plus
 * the saved login token when there is one. Each call derives a fresh OkHttpClient from one shared
 * base client with the configured timeout, so a subclass changes only the timeout.
 */
package cn.cylemex.dcy.api;

import android.content.Context;
import android.text.TextUtils;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;

import common.ContextHolder;
import common.utils.AppUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口服务工厂：每个请求带上 token、deviceId、systemTime 请求头
 */
public class ClientFactoryYunDuan {
    /**
     * 共用连接池
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    /**
     * Used for the connect, read and write timeouts alike; the public constructor sets 15 seconds.
     */
    private final long timeoutSeconds;

    public ClientFactoryYunDuan() {
        this(15);
    }

    protected ClientFactoryYunDuan(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public YunService getNewsService(final String timestamp) {
        Context context = ContextHolder.getContext();
        final String deviceId = AppUtils.getDeviceId(context);
        // newBuilder() shares the base client's connection pool and dispatcher, so building a
        // client per service does not create a new pool.
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // header() replaces any existing value. timestamp is fixed when the
                        // service is created, so every request through this service sends the same
                        // systemTime, and deviceId is read only once, above.
                        Request.Builder builder = request.newBuilder()
                                .header("deviceId", deviceId)
                                .header("systemTime", timestamp);
                        // The token is read again on each request, so a login after the service
                        // was built still applies. A token header the request already carries is
                        // kept.
                        String token = SharedPreferencesUtils.readLoginToken();
                        if (!TextUtils.isEmpty(token) && request.header("token") == null) {
                            builder.header("token", token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(YunService.class);
    }
}
