/*
 * Shows the user's news history as a paged list with pull-to-refresh and automatic load-more. The
 * refresh and load-more callbacks ask HistoryPresent for a page of 20 items. onGetNewsListSuccess
 * replaces the list for page 1 and appends later pages, and onCompleted stops both spinners.
 * Tapping an item opens its topic or, with a 500 ms guard against repeated taps, its detail screen
 * through NewsUtil.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.presenter.HistoryPresent;
import cn.cylemex.dcy.ui.adapter.NewsAdapter;
import cn.cylemex.dcy.utils.NewsUtil;
import cn.cylemex.dcy.view.IHistoryView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import common.utils.LogUtil;
import common.vo.Page;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseMvpActivity<HistoryPresent> implements IHistoryView {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.listView)
    RecyclerView mListView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout refreshLayout;
    protected BaseQuickAdapter mAdapter;
    public List<News> mDatas = new ArrayList<>();
    /**
     * The page last asked for or received. Load-more moves it forward, refresh sets it back to 1,
     * and the response can overwrite it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected HistoryPresent createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new HistoryPresent(this);
        }
        return mvpPresenter;
    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_history);
    }

    @Override
    protected void refreshData() {
        // autoRefresh fires the onRefresh listener, which resets the paging to page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void bindViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdapter = new NewsAdapter(this, mDatas);
        mAdapter.setEmptyView(noDataView());
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        refreshLayout.autoRefresh();
    }

    @Override
    protected void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions that are no longer in mDatas, for example after the list has
                // changed under the click.
                if (mDatas == null || position >= mDatas.size() || mDatas.size() <= position) {
                    return;
                }
                final News news = mDatas.get(position);
                int id = view.getId();
                if (id == R.id.more_topic || id == R.id.title_topic) {
                    Intent mIntent = new Intent(HistoryActivity.this, TopicActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("news", news);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                } else if (id == R.id.root) {
                    // A tap while isFirstClick is false is dropped.
                    if (isFirstClick) {
                        goDetail(news);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The index moves forward before the request. onGetNewsListSuccess moves it back
                // if the page turns out to be empty.
                pageIndex++;
                createPresenter().getHistoryNewsList(pageIndex, 20);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                createPresenter().getHistoryNewsList(pageIndex, 20);

            }
        });
    }
    /**
     * Cleared by goDetail and set again 500 ms later. For example, taps at 0 ms and 300 ms open
     * one detail screen, and a tap at 600 ms opens another.
     */
    boolean isFirstClick = true;
    private void goDetail(News news) {
        LogUtil.e("DLY", "是否要推荐融媒体 -----" + news.getMediaType(), true);
        isFirstClick = false;
        // The reset is posted on the refresh layout's handler, so it runs on the UI thread after
        // the delay.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirstClick = true;
            }
        }, 500);
        NewsUtil.goDetail(news, HistoryActivity.this);

    }

    @Override
    protected String gogTitle() {
        return null;
    }

    @Override
    public void onGetNewsListSuccess(Page<News> result) {
        // An empty page after the first one means there is no more data, so the page index bumped
        // by load-more is rolled back; page 1 stays page 1.
        if (result == null || result.getData() == null || (pageIndex > 1 && result.getData().size() < 1)) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        // The response's page number is used from here on. Page 1 clears the old items, so a
        // refresh replaces the list instead of adding to it.
        pageIndex = result.getPageIndex();
        if (pageIndex == 1) {
            mDatas.clear();
        }
        mDatas.addAll(result.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataSuccess(Object o) {

    }

    @Override
    public void onCompleted() {
        // Both spinners are stopped, since this callback does not say whether a refresh or a
        // load-more finished.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
