/*
 * Runs the splash screen: it calls appStart through a SplashPresenter and, once the presenter
 * reports completion, opens MainDemoActivity. bindViews() picks a cached ad image from preferences
 * before the request starts. onCompleted() starts a fresh ad fetch, then either leaves at once or
 * shows that cached image for 1.5 seconds first.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.AdInfo;
import cn.cylemex.dcy.presenter.SplashPresenter;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.ISplashView;
import cn.cylemex.xifeng.ui.activity.MainDemoActivity;

import com.google.gson.Gson;

import common.utils.PicassoLoader;
import common.utils.StringUtils;

/**
 * 启动页：请求 appStart（站点 id、顶部图、协议），成功或失败都进入首页；
 * 上次缓存的启动广告图有则先短暂显示，本次的广告信息缓存给下次启动。
 */
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements ISplashView {
    /**
     * How long, in milliseconds, the cached ad stays on screen before goMain runs.
     */
    private static final long AD_SHOW_TIME = 1500;

    ImageView splash_ad;
    /**
     * 上次缓存的广告图地址，没有为 null
     */
    private String adImageUrl;
    /**
     * appStart 失败时 onCompleted 可能回调两次，只跳转一次
     */
    private boolean started = false;

    @Override
    protected SplashPresenter createPresenter() {
        // Creates the presenter on the first call and returns the same instance on later calls.
        if (null == mvpPresenter) {
            mvpPresenter = new SplashPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        splash_ad = findViewById(R.id.splash_ad);
        // 读取的是上次启动缓存的广告，本次的 geAdInfo 结果留给下次
        String adInfo = SharedPreferencesUtils.readAdInfo();
        if (!StringUtils.isEmpty(adInfo)) {
            AdInfo info = new Gson().fromJson(adInfo, AdInfo.class);
            // Only the first adVideo entry is considered. A null or empty list leaves adImageUrl
            // null, and the ad is skipped.
            if (info != null && info.getAdVideo() != null && info.getAdVideo().size() > 0) {
                AdInfo.AdVideoBean ad = info.getAdVideo().get(0);
                // type 1 为视频，只显示图片广告
                if (ad.getType() != 1 && !StringUtils.isEmpty(ad.getUrl())) {
                    adImageUrl = ad.getUrl();
                }
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        createPresenter().appStart();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String gogTitle() {
        return null;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    /**
     * appStart 结束（成功或失败）
     */
    @Override
    public void onCompleted() {
        if (started) return;
        started = true;
        // 广告请求用站点 id，放在 appStart 之后；它不回调界面，用单独的 Presenter，本页关闭时不被取消
        new SplashPresenter(null).geAdInfo();
        // With no usable cached image, the screen goes straight to the main activity without any
        // delay.
        if (adImageUrl == null) {
            goMain();
            return;
        }
        splash_ad.setVisibility(View.VISIBLE);
        PicassoLoader.displayImage(this, adImageUrl, splash_ad);
        // goMain runs after the delay even if the image has not finished loading.
        splash_ad.postDelayed(this::goMain, AD_SHOW_TIME);
    }

    private void goMain() {
        // Skips navigation if the activity is already closing, for example when the user backs out
        // during the ad delay.
        if (isFinishing()) return;
        startActivity(new Intent(this, MainDemoActivity.class));
        finish();
    }
}
