/*
 * Hosts a tabbed favorites screen: a TabLayout with three tabs above a ViewPager whose adapter
 * holds the fragment list built in initFragments. Tab taps move the pager through onTabSelected,
 * and page changes select a tab back through onPageSelected, so the two follow each other in both
 * directions. The go helper starts the screen with an optional starting page in the PAGE extra.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseActivity;
import cn.cylemex.dcy.ui.adapter.CustomPagerAdapter;
import cn.cylemex.dcy.ui.fragment.LikeDuowenFragment;
import cn.cylemex.dcy.ui.widgets.MyMainTabViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    private static final String TAG = FavoriteActivity.class.getSimpleName();
    private static final String PAGE = "PAGE";

    @BindView(R.id.btn_back)
    ImageView mBack;
    @BindView(R.id.table_layout)
    TabLayout mTableLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @BindView(R.id.container)
    MyMainTabViewPager mViewPager;

    LikeDuowenFragment mLikeDuowenFragment;

    private List<Fragment> mFragments;
    private Fragment mCurrentFragment = null;

    private TabLayout.Tab mNewsTab;
    private TabLayout.Tab mVideosTab;
    private TabLayout.Tab mYunduanTab;

    /**
     * Passes page as the PAGE extra; bindViews treats only the value 1 specially.
     */
    public static void go(Context context, int page) {
        Intent intent = new Intent(context, FavoriteActivity.class);
        intent.putExtra(PAGE, page);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_favorite);
    }

    @Override
    protected void refreshData() {

    }

    /**
     * initFragments must run before the adapter is built, because it fills mFragments and creates
     * the tabs used below.
     */
    @Override
    protected void bindViews() {
        setSupportActionBar(mToolbar);
        initFragments();
        mViewPager.setScrollable(true);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(new CustomPagerAdapter(getSupportFragmentManager(), mFragments));

        // A PAGE of 1 opens on pager item 1. Any other value, including the -1 default when the
        // extra is missing, selects the first tab while the pager stays on its default item.
        if (getIntent().getIntExtra(PAGE, -1) == 1) {
            mViewPager.setCurrentItem(1);
        } else {
            mNewsTab.select();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected String gogTitle() {
        return null;
    }

    /**
     * Calls finish after the default back handling; the toolbar back button reaches this same path
     * through setListener.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Creates the fragment list and three tabs. The selection listener is added after the tabs, so
     * adding them does not run onTabSelected.
     */
    private void initFragments() {
        mLikeDuowenFragment = LikeDuowenFragment.newInstance();
        mFragments = new ArrayList<>();
        mFragments.add(mLikeDuowenFragment);
        mNewsTab = mTableLayout.newTab().setText(R.string.duowen);
        mVideosTab = mTableLayout.newTab().setText(R.string.caishi);
        mYunduanTab = mTableLayout.newTab().setText(R.string.yunduan);
        mTableLayout.addTab(mNewsTab);
        mTableLayout.addTab(mVideosTab);
        mTableLayout.addTab(mYunduanTab);
        mTableLayout.addOnTabSelectedListener(this);
    }

    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment);
            }
            transaction.add(R.id.container, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(mCurrentFragment).show(targetFragment);
        }
        mCurrentFragment = targetFragment;
        return transaction;
    }

    private void clearFragments() {
        mLikeDuowenFragment.onDestroy();
        mLikeDuowenFragment = null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab's position is used directly as the pager item index.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 selects the first tab and every other page selects the second, so a swipe never
        // selects the third tab.
        if (i == 0) {
            mNewsTab.select();
        } else {
            mVideosTab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
