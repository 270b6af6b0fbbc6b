/*
 * Runs the home screen, a tab strip over a pager with one NewsListFragment per news category.
 * Categories are first read from the local CategoryManager store so tabs can show at once, then
 * fetched through the presenter. Each successful fetch replaces categoryList, saves it back to the
 * store and rebuilds every page and the adapter. RxBus notices can trigger a reload or change
 * which tab is selected after the next rebuild. Back presses go to the page picked as default when
 * the tabs were last built.
 */
package cn.cylemex.xifeng.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.dcy.base.fragment.BaseFragment;
import cn.cylemex.dcy.base.fragment.BaseMvpFragment;
import cn.cylemex.dcy.base.fragment.IBackHandled;
import cn.cylemex.dcy.db.CategoryManager;
import cn.cylemex.dcy.model.Category;
import cn.cylemex.dcy.model.HomeBannerEntity;
import cn.cylemex.dcy.model.TopBgBean;
import cn.cylemex.dcy.presenter.HomePresenter;
import cn.cylemex.dcy.ui.activity.ChannelActivity;
import cn.cylemex.dcy.ui.activity.SearchActivity;
import cn.cylemex.dcy.ui.adapter.HomeTitlePagerAdapter;
import cn.cylemex.dcy.ui.fragment.NewsListFragment;
import cn.cylemex.dcy.ui.widgets.popupwindow.DensityUtils;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.utils.smarttab.SmartTabLayout;
import cn.cylemex.dcy.view.IHomeView;
import cn.cylemex.xifeng.R;

import com.google.gson.Gson;

import common.model.Notice;
import common.utils.NoticeOberver;
import common.utils.PicassoLoader;
import common.utils.RxBus;
import common.utils.StatusBarCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements IHomeView {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.stl_main)
    SmartTabLayout stl_main;
    @BindView(R.id.go_chanel)
    FrameLayout go_chanel;
    @BindView(R.id.search_btn)
    FrameLayout search_btn;
    @BindView(R.id.dw_top_img)
    ImageView dw_top_img;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mu)
    View mu;
    @BindView(R.id.dcy_img_logo)
    ImageView dcy_img_logo;


    /**
     * Replaced wholesale by the local store and by each presenter result; refreshData only fetches
     * while it is null or empty.
     */
    List<Category> categoryList;
    /**
     * One page per category in the same order, so an index into this list, categoryList and the
     * pager position all name the same category.
     */
    List<BaseFragment> fragments;
    BaseFragment currentFragment;
    /**
     * Assigned only in bindFragments to the default page, not on page swipes, so onBackPressed
     * goes to that page.
     */
    IBackHandled currentFrame;
    private HomeTitlePagerAdapter adapter;

    /**
     * Tab index from a type 138 notice, waiting to be checked against the next fetched list; 0
     * means nothing pending.
     */
    private int changedShowCategory = 0;

    /**
     * Last position sent to statistics; starting at -1 means the first selected page of any index
     * is reported.
     */
    private int statisticTag = -1;

    private Disposable noticeDisposable;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Creates the presenter lazily, so callers use this method rather than mvpPresenter to be sure
     * it exists.
     */
    @Override
    protected HomePresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new HomePresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    /**
     * Does nothing once categories are loaded. With no saved site id (-1) it calls appStart first,
     * and onAppStart then fetches the categories.
     */
    @Override
    protected void refreshData() {
        if (categoryList != null && categoryList.size() > 0) {
        } else {
            if (SharedPreferencesUtils.readSiteId() == -1) {

                createPresenter().appStart();
            } else {
                createPresenter().v2getCategoryList();
            }
        }
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
        StatusBarCompat.translucentStatusBar(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar is made translucent just above, so the toolbar is padded by its
            // height to keep its content below it.
            toolbar.setPadding(0, getStatusBarHeight(getActivity()), 0, 0);

        }
        categoryList = new ArrayList<>();
        String topBgString = SharedPreferencesUtils.readTopBg();
        String dwUrl = "";
        // Saved header style is JSON; a title image replaces the logo, shown 28dp high, and a back
        // image replaces the header picture.
        if (!TextUtils.isEmpty(topBgString)) {
            TopBgBean topBgBean = new Gson().fromJson(topBgString, TopBgBean.class);
            if (topBgBean != null) {
                if (!TextUtils.isEmpty(topBgBean.getBackImg())) {
                    dwUrl = topBgBean.getBackImg();
                }
                if (!TextUtils.isEmpty(topBgBean.getTitleImg())) {
                    PicassoLoader.displayImageWidthWithHeight(getActivity(), topBgBean.getTitleImg(), dcy_img_logo,
                            DensityUtils.dp2px(28), R.mipmap.home_logo);
                } else {
                    PicassoLoader.displayImageWidthWithHeight(getActivity(), dcy_img_logo,
                            DensityUtils.dp2px(28), R.mipmap.home_logo);
                }
            }
        } else {
            PicassoLoader.displayImageWidthWithHeight(getActivity(), dcy_img_logo,
                    DensityUtils.dp2px(28), R.mipmap.home_logo);
        }
        Log.e("jin", dwUrl);
        // With no saved back image the bundled header resource is used.
        if (TextUtils.isEmpty(dwUrl)) {
            dw_top_img.setBackgroundResource(R.mipmap.duowen_top);
        } else {
            PicassoLoader.displayImageMatchWidthAndAdapteHeight(mContext, dwUrl, dw_top_img);
        }
    }

    @Override
    protected void processLogic() {
        // Notices are delivered on the main thread; the subscription is kept in noticeDisposable
        // so onDestroyView can end it.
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
                        if (message.type == 136) {
                            int contentValue = (int) message.content;
                            //1,发送过来的标识，通知更新channel
                            if (contentValue == 1) {
                                createPresenter().v2getCategoryList();
                            }
                        } else if (message.type == 138) {
                            // The index becomes the default tab only if it fits the current list,
                            // and is also kept in changedShowCategory so getCategoryListOk can
                            // check it against the new list. Example: index 3 with 5 categories
                            // sets defaultShowCategory to 3 before the fetch.
                            int index = (int) message.content;
                            if (index >= 0 & index < categoryList.size()) {
                                defaultShowCategory = index;
                            }
                            createPresenter().v2getCategoryList();
                            changedShowCategory = index;
                        } else if (message.type == 142) {
                            // A true content calls refreshData, which fetches only when no
                            // categories are loaded.
                            Boolean netStatus = (Boolean) message.content;
                            if (netStatus) {
                                refreshData();
                            }
                        } else if (message.type == 144) {
                            // Fetches only when there are no categories yet, so a loaded tab set
                            // is left alone.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (categoryList == null || categoryList.size() == 0) {
                                        createPresenter().v2getCategoryList();
                                    }
                                }
                            });
                        }
                    }
                });
        // Local categories are bound first so tabs appear before the fetch below returns and
        // rebuilds them.
        initLocalData();
        createPresenter().v2getCategoryList();
    }

    @Override
    protected void setListener() {
        go_chanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChannelActivity.class);
                // Opens the channel screen with a CHANNEL_TYPE extra of 1.
                intent.putExtra("CHANNEL_TYPE", 1);
                startActivity(intent);
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    /**
     * 初始化本地数据
     */
    private void initLocalData() {
        categoryList = CategoryManager.getInstance().getMyCategory();
        bindFragments();
    }

    private void bindFragments() {
        // An empty or missing list returns early and keeps any tabs already shown.
        if (categoryList == null || categoryList.size() < 1) {
            return;
        }
        boolean tabsBuiltBefore = fragments != null & adapter != null;
        // The old page list is cleared and its adapter told before a new list and adapter are
        // made.
        if (tabsBuiltBefore) {
            fragments.clear();
            adapter.notifyDataSetChanged();
        }
        fragments = new ArrayList<>();
        String[] titles = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            Category category = categoryList.get(i);
            NewsListFragment fragment = new NewsListFragment();
            // Each page gets its channel id, name and position, plus flags banner and app set to
            // 1.
            Bundle bundle = new Bundle();
            bundle.putString("categoryId", category.getChannelId());
            bundle.putString("title", category.getName());
            bundle.putInt("index", i);
            bundle.putInt("banner", 1);
            bundle.putInt("app", 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles[i] = category.getName();
        }
        adapter = new HomeTitlePagerAdapter(getChildFragmentManager(), fragments, titles);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the same-position report is skipped: selecting page 2 reports once, and
                // selecting 2 again with no other page in between sends nothing.
                currentFragment = fragments.get(position);

                if (categoryList != null && position < categoryList.size() && position >= 0) {
                    if (statisticTag != position) {
                        statisticTag = position;
                        createPresenter().statistics(categoryList.get(position).getChannelId() + "");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vp.setAdapter(adapter);

        stl_main.setViewPager(vp);
        // The default tab is applied only when it exists. Example: with defaultShowCategory 1 and
        // one category the pager stays on page 0 and currentFrame is not changed.
        if (fragments.size() > defaultShowCategory) {
            vp.setCurrentItem(defaultShowCategory);
            currentFrame = fragments.get(defaultShowCategory);
            currentFragment = fragments.get(defaultShowCategory);
        }
        // Keeps up to three pages on each side of the current one alive.
        vp.setOffscreenPageLimit(3);
        adapter.notifyDataSetChanged();

    }

    /**
     * 保存本地
     */

    private void saveLocalData() {
        // Posted to the UI thread; the list saved is whatever categoryList holds when the runnable
        // runs.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (categoryList != null) {
                    CategoryManager.getInstance().saveOrUpdate(categoryList);
                }
            }
        });
    }

    /**
     * Starts at 1, so the second tab is shown first unless a notice or fetch changes it.
     */
    int defaultShowCategory = 1;

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    /**
     * Replaces the list, then saves it and rebuilds the tabs from it.
     */
    @Override
    public void getCategoryListOk(List<Category> lists) {
        categoryList = lists;
        // A pending index wins only if it is at least the current default and fits the new list.
        // Example: default 1, pending 4, six categories gives default 4; with three categories the
        // default stays 1.
        if (changedShowCategory != 0) {
            if (changedShowCategory >= defaultShowCategory && changedShowCategory >= 0 && changedShowCategory < categoryList.size()) {
                defaultShowCategory = changedShowCategory;
            }
        }
        saveLocalData();
        bindFragments();
    }

    @Override
    public void v2getCategoryListFailed() {

    }

    /**
     * Called once appStart completes, to fetch the categories.
     */
    @Override
    public void onAppStart() {
        createPresenter().v2getCategoryList();
    }

    @Override
    public void onGetBannersOk(List<HomeBannerEntity> list) {

    }




    /**
     * Delegates to the default page chosen at the last rebuild; with no page it returns true.
     */
    @Override
    public boolean onBackPressed() {
        if (currentFrame != null) {
            return currentFrame.onBackPressed();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the notice subscription so notices stop reaching this fragment once its views are
        // gone.
        noticeDisposable.dispose();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
