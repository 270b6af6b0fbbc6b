/*
 * Shows a web page inside the app: the URL, title and share permission come from the launching
 * intent, and the page can call back into the app through a script bridge named "moblie". The
 * WebViewClient records each main page that starts loading in pageUrl. Both the bridge and the
 * event-bus handler compare that page's host with the launch URL's host before handing the
 * signed-in user's phone, avatar and device id to the page. Event-bus notices also push share
 * results and login state into the page by loading script URLs. The back key and the back button
 * step through web history before the screen closes.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseActivity;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.utils.VerifyIdentityUtil;
import cn.cylemex.dcy.utils.des.JDKRSAUtil;

import common.model.Notice;
import common.utils.AppUtils;
import common.utils.DateUtils;
import common.utils.NoticeOberver;
import common.utils.RxBus;
import common.vo.LocationResp;
import common.widget.ProgressWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that a caller sets. share() reads the same extras again by the literal
     * strings "uri" and "title", so changing one of these constants alone would make share() read
     * a different extra.
     */
    public static final String ROUTER_PARAMS_URI = "uri";
    public static final String ROUTER_PARAMS_TITLE = "title";
    public static final String ROUTER_PARAMS_CAN_SHARE = "can_share";
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.web)
    ProgressWebView webView;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.share_btn)
    ImageView mShareBtn;
    @BindView(R.id.btn_close)
    ImageView imgClose;
    String uri;
    String title;
    /**
     * Stays false when the caller omits the extra, which hides the share button.
     */
    private boolean mCanShare = false;
    /**
     * The page the view shows now; the bridge tells the user's data only to the site the screen
     * was opened on, not to another site a link leads to in the same view.
     */
    private volatile String pageUrl;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The bound views are used just below, so they must already be bound when processLogic
        // runs.
        Intent mIntent = getIntent();
        uri = mIntent.getStringExtra(ROUTER_PARAMS_URI);
        title = mIntent.getStringExtra(ROUTER_PARAMS_TITLE);
        mCanShare = mIntent.getBooleanExtra(ROUTER_PARAMS_CAN_SHARE, false);
        mShareBtn.setVisibility(mCanShare ? View.VISIBLE : View.GONE);

        txt_title.setText(title);
        // Seeds pageUrl with the launch URL before loading, so the host check in isOpenedSite
        // already passes if the bridge is called before onPageStarted reports the first page.
        pageUrl = uri;
        webView.loadUrl(uri);
        // Exposes the inner JavascriptInterface to page scripts as a global object named "moblie".
        // Only methods marked with the @JavascriptInterface annotation can be called from script.
        webView.addJavascriptInterface(new JavascriptInterface(), "moblie");

        //android获取来自h5的分享结果,html中的android调用成功方法
        RxBus.getDefault().toObservable(Notice.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new NoticeOberver<Notice>() {
            @Override
            public void onNext(Notice message) {
                super.onNext(message);
                // 页面关闭后控件已解绑，不再通知网页
                if (webView == null) {
                    return;
                }
                // The notice content is cast to Integer. For type 135, content that is not an
                // Integer throws ClassCastException, and null content throws NullPointerException
                // on unboxing. Only the value 2 calls the page's androidFunction with
                // "successShare".
                if (message.type == 135) {
                    if (((Integer) (message.content)) == 2) {
                        webView.loadUrl("javascript:androidFunction(\"successShare\")");
                    }
                } else if (message.type == 103) {
                    // Login details go to the page only when a user is signed in and the current
                    // page is on the launch host; otherwise the notice is dropped silently. The
                    // payload is JSON text built by concatenation and passed as a single-quoted
                    // string to the page's isLoginOk, with ver fixed at 21 and rtime set to the
                    // current time.
                    if (UserManager.getInstance().userIsLogin() && isOpenedSite()) {
                        //通知H5登录成功
                        webView.loadUrl("javascript:isLoginOk('{\n" +
                                "\t\"status\": true,\n" +
                                "\t\"imei\": \"" + AppUtils.getDeviceId(GogApplication.getInstance()) + "\",\n" +
                                "\t\"mtype\": \"android\",\n" +
                                "\t\"phone\": \"" + UserManager.getInstance().getUser().getPhone() + "\",\n" +
                                "\t\"headerImage\": \"" + UserManager.getInstance().getUser().getAvatar() + "\",\n" +
                                "\t\"ver\": " + 21 + ",\n" +
                                "\t\"rtime\": \"" + DateUtils.toDateStr(new Date()) + "\"}');");
                    }

                }
            }
        });
    }

    private boolean isOpenedSite() {
        // Reads the volatile field once, so the null test and the parse use the same value even if
        // onPageStarted replaces it in between. The bridge calls this method from a WebView
        // background thread, not the UI thread.
        String page = pageUrl;
        // Only hosts are compared; scheme, port and path are ignored. A page at another path on
        // the same host passes, while a subdomain or a different host does not. TextUtils.equals
        // also treats two null hosts as equal.
        return page != null && uri != null && TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(uri).getHost());
    }

    private Map<String, String> getHeader() {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        String phoneNo = "";
        if (UserManager.getInstance().userIsLogin()) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())) {
                phoneNo = UserManager.getInstance().getUser().getPhone();
            }
            String phoneNoEncode = JDKRSAUtil.sign(phoneNo, this);
            extraHeaders.put("zwphoneno", phoneNoEncode);
            if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getNickName())) {
                extraHeaders.put("zwnick", JDKRSAUtil.sign(UserManager.getInstance().getUser().getNickName(), this));
            } else {
                extraHeaders.put("zwnick", "");
            }

        }
        extraHeaders.put("zwcid", "");
        return extraHeaders;
    }

    @Override
    protected void setListener() {
        // onFinished turns the web view's background white once the page reports that it is done.
        // onCloseDcbHomePage lets the page close this screen.
        webView.setOnHtmlEventListener(new ProgressWebView.OnHtmlEventListener() {
            @Override
            public void onFinished(String html) {
                webView.setBackgroundColor(Color.WHITE);//设置webview背景颜色
            }

            @Override
            public void onUriLoading(Uri uri) {

            }

            @Override
            public void onCloseDcbHomePage() {
                finish();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // the default implementation cancels the load
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            // Returning false keeps every link inside this WebView instead of handing it to
            // another app, so navigation to any site stays here and pageUrl follows it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated whenever a new main page starts loading, so isOpenedSite judges the page
                // that is actually showing and not the launch URL.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected String gogTitle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private Map<String, String> getheader() {

        Map<String, String> extraHeaders = new HashMap<String, String>();

        String longitude = "106.644372";
        String latitude = "26.217996";
        LocationResp locationResp = SharedPreferencesUtils.readLastLocation();

        if (locationResp != null) {
            longitude = "" + locationResp.getLongitude();
            latitude = "" + locationResp.getLatitude();
        }

        Long systemTime = System.currentTimeMillis();

        String deviceId = AppUtils.getDeviceId(GogApplication.getInstance());

        String platform = "android";

        String releaseCode = android.os.Build.VERSION.RELEASE;

        String deviceFamily = "android";

        String phoneNo = "";
        if (UserManager.getInstance().userIsLogin() && !TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())) {
            phoneNo = UserManager.getInstance().getUser().getPhone();
        }

        String versionCode = "" + AppUtils.getVersionCode(GogApplication.getInstance());

        String osVersion = "" + Build.VERSION.SDK_INT;


        String src = deviceId +
                "," + platform +
                "," + longitude +
                "," + releaseCode +
                "," + latitude +
                "," + deviceFamily +
                "," + phoneNo +
                "," + versionCode +
                "," + systemTime +
                "," + osVersion;

        String secret = JDKRSAUtil.initSign(src, this);
        extraHeaders.put("scretyKey", secret);

        String systemTimeEncode = VerifyIdentityUtil.encrypt("" + systemTime, VerifyIdentityUtil.key, VerifyIdentityUtil.iv);
        extraHeaders.put("systemTime", systemTimeEncode);

        String deviceIdEncode = VerifyIdentityUtil.encrypt(deviceId +
                "," + systemTime, VerifyIdentityUtil.key, VerifyIdentityUtil.iv);
        extraHeaders.put("deviceId", deviceIdEncode);

        String longitudeEncode = VerifyIdentityUtil.encrypt(longitude +
                "," + systemTime, VerifyIdentityUtil.key, VerifyIdentityUtil.iv);
        extraHeaders.put("longitude", longitudeEncode);

        String latitudeEncode = VerifyIdentityUtil.encrypt(latitude +
                "," + systemTime, VerifyIdentityUtil.key, VerifyIdentityUtil.iv);
        extraHeaders.put("latitude", latitudeEncode);

        String phoneNoEncode = VerifyIdentityUtil.encrypt(phoneNo +
                "," + systemTime, VerifyIdentityUtil.key, VerifyIdentityUtil.iv);
        extraHeaders.put("phoneNo", phoneNoEncode);

        String versionCodeEncode = VerifyIdentityUtil.encrypt(versionCode +
                "," + systemTime, VerifyIdentityUtil.key, VerifyIdentityUtil.iv);
        extraHeaders.put("versionCode", versionCodeEncode);

        String osVersionEncode = VerifyIdentityUtil.encrypt(osVersion +
                "," + systemTime, VerifyIdentityUtil.key, VerifyIdentityUtil.iv);
        extraHeaders.put("osVersion", osVersionEncode);

        extraHeaders.put("platform", platform);

        String releaseCodeEncode = VerifyIdentityUtil.encrypt(releaseCode +
                "," + systemTime, VerifyIdentityUtil.key, VerifyIdentityUtil.iv);
        extraHeaders.put("releaseCode", releaseCodeEncode);

        String deviceFamilyEncode = VerifyIdentityUtil.encrypt(deviceFamily +
                "," + systemTime, VerifyIdentityUtil.key, VerifyIdentityUtil.iv);
        extraHeaders.put("deviceFamily", deviceFamilyEncode);


        return extraHeaders;
    }

    /**
     * btn_close always finishes. btn_back steps one page back in web history and finishes only
     * when there is no history left. share_btn opens the share screen. Any other id reaches
     * default and does nothing.
     */
    @Override
    @OnClick({R.id.btn_back, R.id.btn_close, R.id.share_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.share_btn:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled, so holding the key does not step
        // back through many pages. With history, the event is consumed here; otherwise it is left
        // to the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Shares the URL the screen was launched with, not the page currently shown. It packs that URL
     * and the title into a ShareEntity passed to ShareAppActivity under the key "shareItem".
     */
    protected void share() {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setUrl(getIntent().getStringExtra("uri"));
        shareEntity.setTitle(getIntent().getStringExtra("title"));
        Intent mIntent = new Intent(WebActivity.this, ShareAppActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("shareItem", shareEntity);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }


    //h52app
    public class JavascriptInterface {
        //h5需要登录的时候
        @android.webkit.JavascriptInterface
        public void needLogin() {
            goLogin();
        }

        //h5加载分享图片
        @android.webkit.JavascriptInterface
        public void h52APPImage(String imgsUrl) {

            // Null or empty input falls back to a fixed poster image, so the share screen always
            // receives an image URL. This path sends shareType 1 and imgsUrl, unlike share(),
            // which sends a ShareEntity.
            if (TextUtils.isEmpty(imgsUrl)) {
                imgsUrl = "https://static.example/article/activity/img/andriodPoster.jpg";
            }
            Intent mIntent = new Intent(WebActivity.this, ShareAppActivity.class);
            mIntent.putExtra("shareType", 1);
            mIntent.putExtra("imgsUrl", imgsUrl);
            startActivity(mIntent);
        }

        //h5查询第三方app
        @android.webkit.JavascriptInterface
        public boolean isExistApp(String packageName) {
            return false;
        }

        //app2h5
        @android.webkit.JavascriptInterface
        public String getMessageFromMoblie() {
            String uid = "";
            // Uses the same gate as the login notice: a signed-in user and a page on the launch
            // host. The page then receives JSON text with the user's phone, avatar, device id, ver
            // fixed at 21 and the current time.
            if (UserManager.getInstance().userIsLogin() && isOpenedSite()) {
                return "{\n" +
                        "\t\"status\": true,\n" +
                        "\t\"imei\": \"" + AppUtils.getDeviceId(GogApplication.getInstance()) + "\",\n" +
                        "\t\"mtype\": \"android\",\n" +
                        "\t\"phone\": \"" + UserManager.getInstance().getUser().getPhone() + "\",\n" +
                        "\t\"headerImage\": \"" + UserManager.getInstance().getUser().getAvatar() + "\",\n" +
                        "\t\"ver\": " + 21 + ",\n" +
                        "\t\"uid\": \"" + uid + "\",\n" +
                        "\t\"rtime\": \"" + DateUtils.toDateStr(new Date()) + " \"}";
            } else {
                // Returns the four-character string "null", not a Java null. Page script therefore
                // gets a string back and must compare it against "null" to detect the signed-out
                // or off-site case.
                return "null";
            }
        }
    }
}
