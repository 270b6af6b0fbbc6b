/*
 * Serves a fixed list of fragments to a ViewPager and resumes only the page on screen.
 */
package cn.cylemex.dcy.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定的一组 Fragment 页面
 */
public class CustomPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public CustomPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is used as given, and each position indexes straight into it.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
