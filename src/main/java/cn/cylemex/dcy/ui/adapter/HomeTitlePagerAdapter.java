/*
 * Pages a list of BaseFragment channels with a title per page and resumes only the visible one.
 */
package cn.cylemex.dcy.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.cylemex.dcy.base.fragment.BaseFragment;

import java.util.List;

/**
 * 带标题的频道页面。每次刷新频道都会清空旧列表并新建本适配器，旧页面不能保留：
 * 不在列表里的页面返回 POSITION_NONE，由 FragmentStatePagerAdapter 移除
 */
public class HomeTitlePagerAdapter extends FragmentStatePagerAdapter {
    private final List<BaseFragment> fragments;
    private final String[] titles;

    public HomeTitlePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // indexOf matches by equals, so a fragment still in the list reports its current index and
        // one no longer present reports POSITION_NONE. For example, a removed fragment gives -1
        // from indexOf, which maps to POSITION_NONE.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, because it is indexed by the
        // same position.
        return titles[position];
    }
}
