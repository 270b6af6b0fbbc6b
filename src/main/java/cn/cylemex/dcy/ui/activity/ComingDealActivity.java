/*
 * Shows two fragment pages, undealt first and dealt second, in a swipeable pager under a matching
 * two-tab bar, and keeps tab and page selection in step through its two listeners. Callers open it
 * with go(), whose page argument travels as the "PAGE" extra; a value of 1 opens the dealt page
 * and anything else opens the undealt one. A static helper also turns approval status codes 1 to 3
 * into display strings.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseActivity;
import cn.cylemex.dcy.ui.adapter.CustomPagerAdapter;
import cn.cylemex.dcy.ui.fragment.DealedFragment;
import cn.cylemex.dcy.ui.fragment.UnDealFragment;
import cn.cylemex.dcy.ui.widgets.MyMainTabViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ComingDealActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    private static final String TAG = ComingDealActivity.class.getSimpleName();
    private static final String PAGE = "PAGE";

    /**
     * The page value is read in bindViews, where only 1 has a special meaning.
     */
    public static void go(Context context, int page) {
        Intent intent = new Intent(context, ComingDealActivity.class);
        intent.putExtra(PAGE, page);
        context.startActivity(intent);
    }

    @BindView(R.id.table_layout)
    TabLayout mTableLayout;
    @BindView(R.id.container)
    MyMainTabViewPager mViewPager;
    @BindView(R.id.btn_back)
    ImageView mBack;
    private TabLayout.Tab mUndealTab;
    private TabLayout.Tab mDealedTab;
    private Fragment mCurrentFragment = null;
    UnDealFragment mUndealFragment;
    DealedFragment mDealedFragment;

    /**
     * The order of this list is the pager's page order and must match the tab positions used by
     * onTabSelected and onPageSelected.
     */
    private List<Fragment> mFragments;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_come_deal);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        // Fragments and tabs must exist before the adapter is set and before the PAGE check
        // selects a tab.
        initFragments();
        mViewPager.setScrollable(true);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(new CustomPagerAdapter(getSupportFragmentManager(), mFragments));
        // A missing extra reads as -1 and, like any value other than 1, leads to the undealt tab.
        if (getIntent().getIntExtra(PAGE, -1) == 1) {
            mViewPager.setCurrentItem(1);
        } else {
            mUndealTab.select();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initFragments() {
        mDealedFragment = DealedFragment.newInstance();
        mUndealFragment = UnDealFragment.newInstance();
        mFragments = new ArrayList<>();
        mFragments.add(mUndealFragment);
        mFragments.add(mDealedFragment);

        // Tabs are added in the same order as the fragments, so a tab's position equals its page
        // index.
        mUndealTab = mTableLayout.newTab().setText(R.string.come_undeal_title);
        mDealedTab = mTableLayout.newTab().setText(R.string.come_deal_title);

        mTableLayout.addTab(mUndealTab);//添加tab选项卡
        mTableLayout.addTab(mDealedTab);
        // The listener is attached after both tabs are added, so any tab selection made while
        // adding them does not reach onTabSelected.
        mTableLayout.addOnTabSelectedListener(this);
    }

    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (mCurrentFragment != null)
                transaction.hide(mCurrentFragment);
            transaction.add(R.id.container, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction
                    .hide(mCurrentFragment)
                    .show(targetFragment);
        }
        mCurrentFragment = targetFragment;
        return transaction;
    }

    private void clearFragments() {
        mDealedFragment.onDestroy();
        mDealedFragment = null;
        mUndealFragment.onDestroy();
        mUndealFragment = null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the page index: tapping the second tab (position 1)
        // shows the dealt fragment.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Swiping updates the tab, whose listener then calls setCurrentItem on the page already
        // shown; ViewPager does not fire onPageSelected again for that, so the two listeners stop
        // after one round.
        if (position == 0) {
            mUndealTab.select();
        } else {
            mDealedTab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Maps status n to the resource approval_status_(n-1), so 1 gives approval_status_0 and 3
     * gives approval_status_2. Any other value, including 0 or negatives, yields an empty string.
     * The application context's resources are used, so no activity is needed.
     */
    public static String getApprovalStatusName(int approval_status) {
        String approval = "";
        switch (approval_status) {
            case 1:
                approval = GogApplication.getAppContext().getResources().getString(R.string.approval_status_0);
                break;
            case 2:
                approval = GogApplication.getAppContext().getResources().getString(R.string.approval_status_1);
                break;
            case 3:
                approval = GogApplication.getAppContext().getResources().getString(R.string.approval_status_2);
                break;
            default:
                approval = "";
                break;
        }
        return approval;
    }
}
