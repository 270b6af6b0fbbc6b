/*
 * Handles the calls made at startup. appStart fetches site settings, saves them in
 * SharedPreferences and then calls statistics to record the launch. geAdInfo fetches ad data,
 * caches it as JSON and, for a video ad of type 1, downloads the first video to external storage.
 * Calls that read the site id, geAdInfo among them, use whatever appStart last saved.
 */
package cn.cylemex.dcy.presenter;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.AdInfo;
import cn.cylemex.dcy.model.AppStartInfo;
import cn.cylemex.dcy.model.TopicInfo;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.ISplashView;

import com.google.gson.Gson;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.ConstanceValue;
import common.utils.DownloadUtil;
import common.utils.LogUtil;
import common.vo.SubscriberCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SplashPresenter extends BasePresenter<ISplashView> {

    public SplashPresenter(ISplashView mvpView) {
        super(mvpView);
    }

    /**
     * 获取广告信息
     */
    public void geAdInfo() {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> map = new HashMap<>();
        // siteId is read from SharedPreferences, where appStart stores it.
        map.put("siteId", SharedPreferencesUtils.readSiteId());
        RequestBody body = JsonRequestBody.createJsonBody(map);
        addSubscription(apiService.getAdInfo(body), new SubscriberCallBack<AdInfo>("SplashPresenter_geAdInfo") {
            @Override
            protected void onSuccess(AdInfo data) {
                Log.e("jin", "data" + data);
                // The data is serialized and saved before the null check, so a null response
                // replaces the cached ad info with the Gson text "null".
                Gson gson = new Gson();
                String ds = gson.toJson(data);
                SharedPreferencesUtils.saveAdInfo(ds);
                if (data != null) {
                    // Only the first entry in the video list is looked at, and only when its type
                    // equals 1.
                    if (data.getAdVideo() != null && data.getAdVideo().size() > 0) {
                        AdInfo.AdVideoBean adVideo = data.getAdVideo().get(0);
                        if (adVideo.getType() == 1) {
                            final String PATH = Environment.getExternalStorageDirectory() + "/";
                            // Videos are stored under ids/video in the external storage root, each
                            // named by its ad id with a .mp4 suffix.
                            File specItemDir = new File(PATH + File.separator + "/ids/video");
                            // A download starts only when the URL is non-empty and no file for
                            // this ad id exists yet, so a video already on disk is reused.
                            if (!TextUtils.isEmpty(adVideo.getUrl())&&! DownloadUtil.getInstance().isFileExist(specItemDir.getPath() + "/" + adVideo.getId() + ".mp4")) {
                                // The files already in the directory are deleted first, so old ad
                                // videos do not pile up next to the new one.
                                if (specItemDir.isDirectory()) {
                                    String[] children = specItemDir.list();
                                    for (int i = 0; i < children.length; i++) {
                                        File file = new File(specItemDir, children[i]);
                                        file.delete();
                                    }
                                }

                                // All three listener methods are empty. Neither success, progress
                                // nor failure reaches the view, and after a failed download the
                                // existence check fails again, so the next geAdInfo call downloads
                                // once more.
                                DownloadUtil.getInstance().download(adVideo.getUrl(), specItemDir.getPath(), new DownloadUtil.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(String outputPath) {
                                    }

                                    @Override
                                    public void onDownloading(int progress) {

                                    }

                                    @Override
                                    public void onDownloadFailed() {

                                    }


                                }, adVideo.getId() + ".mp4");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * app启动接口
     *
     */
    public void appStart() {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        // The body carries the access credentials and the app id from ConstanceValue.
        param.put("accessKey", "YOUR_ACCESS_KEY");
        param.put("accessSecret", "YOUR_ACCESS_SECRET");
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        Log.e("jin25814", ConstanceValue.APP_ID_INTERFACE);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.appStart(body), new SubscriberCallBack<AppStartInfo>("UserPresenter_msgLogin") {
            @Override
            protected void onSuccess(AppStartInfo data) {

                LogUtil.e("DLY", "启动成功 data: " + data, true);
                // A null response ends here, so no settings are saved and no launch statistic is
                // sent.
                if (data == null)
                    return;
                // These four values are saved so that later screens and requests can read them
                // from SharedPreferences.
                SharedPreferencesUtils.saveSiteId(data.getSiteId());
                SharedPreferencesUtils.savaTopBg(data.getExt());
                SharedPreferencesUtils.savePrivacy(data.getPrivacyAgreement());
                SharedPreferencesUtils.savePrivacyUser(data.getUserAgreement());

                //最后发起统计
                statistics(data.getSiteId() + "");
            }

            @Override
            public void onComplete() {
                // onError below only logs, so onCompleted reaches the view only through this
                // method.
                super.onComplete();
                if (mvpView != null) {
                    mvpView.onCompleted();
                }
            }


            @Override
            protected void onError(String msg) {
                super.onError(msg);
                LogUtil.e("DLY", "onError data: " + msg, true);
            }
        });
    }

    /**
     * 启动统计
     *
     *
     */
    public void statistics(String id) {
        // Sends type 1 with the given site id. The reply, typed as TopicInfo, is ignored, and
        // errors go to the base handler.
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("type", 1);
        param.put("id", id);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.statisticAdd(body), new SubscriberCallBack<TopicInfo>("UserPresenter_msgLogin") {
            @Override
            protected void onSuccess(TopicInfo data) {

            }
        });
    }

}
