package cn.cylemex.xifeng.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.base.fragment.BaseFragment;
import cn.cylemex.dcy.db.CheckUpdateManager;
import cn.cylemex.dcy.db.ReadMsgManager;
import cn.cylemex.dcy.model.UnReadMsgEvent;
import cn.cylemex.dcy.receiver.NetBroadcastReceiver;
import cn.cylemex.dcy.ui.fragment.CaiShiFragment;
import cn.cylemex.dcy.ui.fragment.MeFragment;
import cn.cylemex.dcy.ui.widgets.PrivacyDialog;
import cn.cylemex.dcy.utils.AppDownloadManager;
import cn.cylemex.dcy.utils.BadgeUtils;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.xifeng.R;
import cn.cylemex.xifeng.ui.fragment.HomeFragment;

import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.manager.AppStackManager;
import common.manager.LocationManager;
import common.model.Notice;
import common.utils.DisplayUtil;
import common.utils.NetworkUtil;
import common.utils.NoticeOberver;
import common.utils.RxBus;
import common.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: a ViewPager2 of tab fragments switched only by taps on the children of llBottom,
 * plus network, location, privacy and WeChat registration setup.
 */
public class MainDemoActivity extends AppCompatActivity implements NetBroadcastReceiver.NetStatusMonitor {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String TAG = "gog";

    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.container)
    ViewPager2 mViewPager;
    @BindView(R.id.main_content)
    FrameLayout main_content;

    /**
     * Static state outlives this instance; currentItem is also read by onKeyDown and mirrored into
     * GogApplication.currentItem by setSelectIcon.
     */
    public static boolean isDataLoaded = false;
    public static int currentItem = 0;
    private IWXAPI api;
    private BroadcastReceiver wxRefreshReceiver;
    private Disposable noticeDisposable;

    private ArrayList<BaseFragment> fragments;
    // 记录上次选中的图标和文字
    private View lastSelectedIcon, lastSelectedText;

    protected AppDownloadManager appDownloadManager;

    /**
     * Request code matched in onRequestPermissionsResult; any other code is ignored there.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    private String permissionInfo;

    /**
     * 权限申请结果回调
     */
    public static AppDownloadManager.AndroidOInstallPermissionListener sListener;

    /**
     * LayoutComplete. 标识页面布局加载是否完毕
     */
    private boolean mLayoutComplete = false;

    /**
     * Content. 页面内容
     */
    protected Context mContext;
    private int width;
    NetBroadcastReceiver netBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it calls setContentView and ButterKnife.bind, and the lines
        // below dereference the bound main_content.
        initView(savedInstanceState);
        AppStackManager.addActivity(this);
        mContext = this;
        // Styling the bars is delayed 100 ms after creation rather than applied immediately.
        main_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImmersionBar.with(MainDemoActivity.this)
                        .keyboardEnable(true)  // 是否启用软键盘适配
                        .statusBarDarkFont(false)    // 状态栏字体是否为深色
                        .navigationBarDarkIcon(true, 0.2f) // 设置导航栏深色图标
                        .navigationBarColor(R.color.navibar_bg)  //设置导航栏色
                        .init();
            }
        }, 100);
        // The update check runs only once the privacy agreement is recorded as accepted (value 1);
        // on first launch showPrivacy runs instead.
        if (SharedPreferencesUtils.readIsShowPrivacy() == 1) {
            // check app version update
            CheckUpdateManager.checkUpdate(this, false);
        }
    }

    /**
     * Order matters: the layout must be set before binding, binding before bindViews touches the
     * views, and bindViews builds the snackbar that network callbacks later use.
     */
    protected void initView(Bundle savedInstanceState){
        // 设置布局
        loadViewLayout();

        // 查找控件
        ButterKnife.bind(this);

        // 初始化布局
        bindViews();

        // 业务处理
        processLogic(savedInstanceState);

        // 绑定监听器
        setListener();

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onResume() {
        hideKeyboard();
        // Entering the foreground clears stored unread messages and resets the launcher badge to
        // 0.
        ReadMsgManager.getInstance().clear();
        BadgeUtils.setBadgeCount(this, 0);
        if (appDownloadManager != null) {
            appDownloadManager.resume();
        }
        super.onResume();

        // A new subscription is made on every resume; onPause disposes it, so one listener for
        // type 140 is active at a time.
        RxBus.getDefault().toObservable(Notice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoticeOberver<Notice>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        noticeDisposable = d;
                    }

                    @Override
                    public void onNext(Notice message) {
                        super.onNext(message);
                        // For type 140 the content must be an Integer; 1 selects a dark status bar
                        // font, any other value a light one.
                        if (message.type == 140) {
                            int content = (int) message.content;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (content == 1) {
                                        ImmersionBar.with(MainDemoActivity.this)
                                                .keyboardEnable(true)  // 是否启用软键盘适配
                                                .statusBarDarkFont(true)    // 状态栏字体是否为深色
                                                .navigationBarDarkIcon(true, 0.2f) // 设置导航栏深色图标
                                                .navigationBarColor(R.color.navibar_bg)  //设置导航栏色
                                                .init();
                                    } else {
                                        ImmersionBar.with(MainDemoActivity.this)
                                                .keyboardEnable(true)  // 是否启用软键盘适配
                                                .statusBarDarkFont(false)    // 状态栏字体是否为深色
                                                .navigationBarDarkIcon(true, 0.2f) // 设置导航栏深色图标
                                                .navigationBarColor(R.color.navibar_bg)  //设置导航栏色
                                                .init();
                                    }
                                }
                            });

                        }
                    }
                });
    }

    protected void setListener() {
        // Runs both for taps and for programmatic setCurrentItem, so the tab highlight and bar
        // style follow the page actually shown.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 1 gets a translucent black bottom bar, every other page the opaque
                // navibar_bg colour.
                if (position == 1) {
                    llBottom.setBackgroundColor(Color.parseColor("#88000000"));
                } else {
                    llBottom.setBackgroundColor(getResources().getColor(R.color.navibar_bg));
                }
                // The body does not use i, so it repeats the same clear-and-select once per bottom
                // child; one pass would give the same result.
                for (int i = 0; i < llBottom.getChildCount(); i++) {
                    if (lastSelectedIcon != null) {
                        lastSelectedIcon.setSelected(false);
                    }
                    if (lastSelectedText != null) {
                        lastSelectedText.setSelected(false);
                    }
                    setSelectIcon(position);
                }
                // Cases 2 and 3 are reached only if the adapter has that many pages; bindViews
                // registers three fragments.
                switch (position) {
                    case 0:
                        ImmersionBar.with(MainDemoActivity.this)
                                .keyboardEnable(true)  // 是否启用软键盘适配
                                .statusBarDarkFont(false)    // 状态栏字体是否为深色
                                .navigationBarDarkIcon(true, 0.2f) // 设置导航栏深色图标
                                .navigationBarColor(R.color.navibar_bg)  //设置导航栏色
                                .init();
                        break;
                    case 1:
                        ImmersionBar.with(MainDemoActivity.this)
                                .keyboardEnable(false)  // 是否启用软键盘适配
                                .statusBarDarkFont(false, 0.2f)    // 状态栏字体是否为深色
                                .navigationBarDarkIcon(true, 0.2f) // 设置导航栏深色图标
                                .navigationBarColor(R.color.navibar_bg)  //设置导航栏色
                                .init();
                        break;
                    case 2:
                        ImmersionBar.with(MainDemoActivity.this)
                                .keyboardEnable(true)  // 是否启用软键盘适配
                                .statusBarDarkFont(true)    // 状态栏字体是否为深色
                                .navigationBarDarkIcon(true, 0.3f) // 设置导航栏深色图标
                                .navigationBarColor(R.color.navibar_bg)  //设置导航栏色
                                .init();
                        break;
                    case 3:
                        ImmersionBar.with(MainDemoActivity.this)
                                .keyboardEnable(true)  // 是否启用软键盘适配
                                .statusBarDarkFont(true)    // 状态栏字体是否为深色
                                .navigationBarDarkIcon(true, 0.2f) // 设置导航栏深色图标
                                .navigationBarColor(R.color.navibar_bg)  //设置导航栏色
                                .init();
                        break;
                }

            }
        });
        // Highlight tab 0 at start-up, then give each bottom child a click handler that switches
        // to the page with the same index.
        for (int i = 0; i < llBottom.getChildCount(); i++) {
            if (i == 0) {
                setSelectIcon(0);
            }
            final int position = i;
            llBottom.getChildAt(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab already shown does nothing, so no repeated page switch or
                    // type 137 notice is sent.
                    if (currentItem == position) {
                        return;
                    }
                    if (lastSelectedIcon != null) {
                        lastSelectedIcon.setSelected(false);
                    }
                    if (lastSelectedText != null) {
                        lastSelectedText.setSelected(false);
                    }
                    mViewPager.setCurrentItem(position);
                    setSelectIcon(position);
                }
            });
        }
    }

    /**
     * Each child of llBottom must be a RelativeLayout whose child 0 is an ImageView and child 1 a
     * TextView, or the casts throw.
     */
    private void setSelectIcon(int currentItemIndex) {
        currentItem = currentItemIndex;
        GogApplication.currentItem = currentItem;
        RelativeLayout rl = (RelativeLayout) llBottom.getChildAt(currentItemIndex);
        ImageView icon = (ImageView) rl.getChildAt(0);
        TextView text = (TextView) rl.getChildAt(1);
        icon.setSelected(true);
        text.setSelected(true);
        lastSelectedIcon = icon;
        lastSelectedText = text;
        // Posts a type 137 notice with content 1 for tabs 0, 2 and 3 and content 0 for tab 1,
        // matching the translucent bar used on page 1.
        if (currentItemIndex == 0 || currentItemIndex == 2 || currentItemIndex == 3) {
            Notice notice = new Notice();
            notice.type = 137;
            notice.content = 1;
            RxBus.getDefault().post(notice);
            return;
        }
        Notice notice = new Notice();
        notice.type = 137;
        notice.content = 0;
        RxBus.getDefault().post(notice);
    }

    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        //将应用的appId注册到微信
        api.registerApp(APP_ID);

        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in processLogic; unregistering an object that was never
        // registered makes EventBus log a warning.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(wxRefreshReceiver);
        unregisterReceiver(netBroadcastReceiver);
        LocationManager.stopLocation();
        GogApplication.isAlive = false;
    }


    /**
     * 载入布局
     */
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main_demo);
    }

    protected void refreshData() {

    }

    /**
     * 初始化布局View,配置控件
     */
    protected void bindViews() {
        GogApplication.isAlive = true;
        mContext = this;
        width = DisplayUtil.screenWidth(this);
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new CaiShiFragment());
        fragments.add(new MeFragment());
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The adapter returns the same prebuilt instances, so each page always maps to its
        // fragment in the list, index for index.
        mViewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // A limit of 3 keeps every page of the three-page list alive once created.
        mViewPager.setOffscreenPageLimit(3);
        // Swiping is off; pages change only through the bottom tabs.
        mViewPager.setUserInputEnabled(false);
        mViewPager.setCurrentItem(0);
        currentItem = 0;
        llBottom.setBackgroundColor(getResources().getColor(R.color.navibar_bg));

        // Built once and reused by isNetConnect; the 44 dp bottom margin keeps it above the bottom
        // tab bar.
        snackbar = Snackbar.make(main_content, "网络不可用，请检查您的网络设置", Snackbar.LENGTH_INDEFINITE);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        p.bottomMargin = DisplayUtil.dip2px(this, 44);
        p.gravity = Gravity.BOTTOM;
        snackbarView.setLayoutParams(p);
        snackbarView.setBackgroundColor(Color.WHITE);
        snackbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));// 打开网络设置
            }
        });
    }

    /**
     * 业务逻辑操作
     *
     * @param savedInstanceState
     */
    protected void processLogic(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        appDownloadManager = new AppDownloadManager(this);
        processLocation();
        regToWx();
        registerBroadcastReceiver();
        showPrivacy();
    }

    /**
     * show privacy
     **/
    private void showPrivacy() {
        // Value 1 means the user already agreed, so the dialog is skipped.
        if (SharedPreferencesUtils.readIsShowPrivacy() == 1) {
            return;
        }
        PrivacyDialog.Builder builder = new PrivacyDialog.Builder(this);
        builder.setTitle("服务协议和隐私政策")
                .setNegativeButton("暂不使用",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                dialog.dismiss();
                                // Declining closes this screen and records nothing, so the dialog
                                // shows again on next launch.
                                finish();
                            }
                        }).setPositiveButton("同意",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Notice notice = new Notice();
                        notice.type = 144;
                        RxBus.getDefault().post(notice);
                        // Agreeing posts a type 144 notice and then records acceptance, so later
                        // launches skip the dialog and run the update check.
                        SharedPreferencesUtils.saveIsShowPrivacy(1);
                        dialog.dismiss();
                    }
                });
        PrivacyDialog mDialog = builder.create();
        mDialog.show();
        // Taps outside the dialog do not close it; a choice is required.
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * process location
     **/
    private void processLocation() {
        // Before API 23 permissions are granted at install time, so location starts straight away
        // when a network is present.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (NetworkUtil.isConnected(MainDemoActivity.this)) {
                LocationManager.startAsyncLocation();
            }
            return;
        }
        getPersimmions();
    }

    /**
     * 获取权限集中管理类
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        // Repeats the pre-23 path so this @TargetApi(23) method is safe to call on its own.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (NetworkUtil.isConnected(MainDemoActivity.this)) {
                LocationManager.startAsyncLocation();
            }
            return;
        }
        ArrayList<String> permissions = new ArrayList<String>();
        // 权限列表
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Only permissions still missing are requested; if none are, location starts immediately
        // when online.
        if (permissions.size() > 0) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
        } else {
            if (NetworkUtil.isConnected(MainDemoActivity.this)) {
                LocationManager.startAsyncLocation();
            }
        }
    }

    /**
     * 权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SDK_PERMISSION_REQUEST && grantResults.length > 0) {
            // Only the first result is checked, so location may start even if a later permission
            // in the same request was refused.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (NetworkUtil.isConnected(MainDemoActivity.this)) {
                    LocationManager.startAsyncLocation();
                }
            } else {
                Toast.makeText(this, "获得权限失败,您可以设置中打开", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 权限判断
     *
     * @param permissionsList
     * @param permission
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果没有授权
            if (shouldShowRequestPermissionRationale(permission))
                return true;
            else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK counts as the install permission being granted; every
        // other result, including other request codes, is reported to sListener as a failure.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (sListener != null) {
                sListener.permissionSuccess();
            }
        } else {
            if (sListener != null) {
                sListener.permissionFail();
            }
        }

    }
  @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any tab except index 2 sends the app to the home screen instead of closing it;
        // on tab 2 it posts a type 143 notice. Other keys keep their normal handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (currentItem != 2) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            Notice notice = new Notice();
            notice.type = 137;
            notice.content = 1;
            RxBus.getDefault().post(notice);
        } else {
            Notice notice = new Notice();
            notice.type = 143;
            notice.content = 1;
            RxBus.getDefault().post(notice);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a non-default font scale before the superclass handles
        // the new configuration.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //避免字体调整
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unReadCountEvent(UnReadMsgEvent unReadMsgEvent) {
        ReadMsgManager readMsgManager = new ReadMsgManager();
        List<UnReadMsgEvent> msgEventList = readMsgManager.getList();
        if (msgEventList != null) {
            // Only events with a non-empty news id that are not already stored are saved; the
            // badge is then recounted from storage, and an empty list removes it.
            if (!StringUtils.isEmpty(unReadMsgEvent.getNewsId())) {
                if (!msgEventList.contains(unReadMsgEvent)) {
                    readMsgManager.create(unReadMsgEvent);
                }
            }
        }
        msgEventList = readMsgManager.getList();
        if (msgEventList != null && msgEventList.size() > 0) {
            BadgeUtils.setBadgeCount(this, msgEventList.size());
        } else {
            BadgeUtils.removeCount(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appDownloadManager != null) {
            appDownloadManager.onPause();
        }
        noticeDisposable.dispose();
        Notice notice = new Notice();
        notice.type = 137;
        notice.content = 1;
        RxBus.getDefault().post(notice);
    }

    private void registerBroadcastReceiver() {
        // The null check keeps the network receiver from being registered twice.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            //注册 netBroadcastReceiver
            registerReceiver(netBroadcastReceiver, filter);
            netBroadcastReceiver.setStatusMonitor(this);
        }
    }

    Snackbar snackbar;
    boolean netStatus = false;

    @Override
    public void onNetChange(boolean netStatus) {//网络变化的监控
        // Type 142 carries a Boolean content, true when the network is reachable.
        this.netStatus = netStatus;
        Notice notice = new Notice();
        notice.type = 142;
        notice.content = netStatus;
        RxBus.getDefault().post(notice);
        isNetConnect(netStatus);
    }

    protected void isNetConnect(final boolean netStatus) {
        // The 200 ms delay lets the view be ready; isShown checks stop the snackbar from being
        // shown or dismissed twice.
        main_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!netStatus) {
                    if (!snackbar.isShown()) {
                        snackbar.show();
                    }
                } else {
                    if (snackbar.isShown()) {
                        snackbar.dismiss();
                    }
                }
            }
        }, 200);

    }

}
