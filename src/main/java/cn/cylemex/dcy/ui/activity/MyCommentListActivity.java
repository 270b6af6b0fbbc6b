/*
 * Lists the current user's comments page by page in a pull-to-refresh list. A refresh resets
 * pageIndex to 1 and a load-more increments it, and both then call getUserCommentList(pageIndex,
 * pageSize). onDataSuccess replaces the list for page 1 and appends for later pages, and
 * onCompleted ends whichever gesture started the request. mDatas is the same list the
 * CommentUserAdapter holds, so it is changed in place and then followed by notifyDataSetChanged.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.NewsWithComment;
import cn.cylemex.dcy.presenter.UserCommentPresenter;
import cn.cylemex.dcy.ui.adapter.CommentUserAdapter;
import cn.cylemex.dcy.utils.NewsUtil;
import cn.cylemex.dcy.view.IUserCommentView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import common.vo.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论：分页列出评论及所评新闻；点新闻配图打开新闻，点评论打开评论详情
 */
public class MyCommentListActivity extends BaseMvpActivity<UserCommentPresenter> implements IUserCommentView {

    Toolbar mToolbar;
    SmartRefreshLayout refreshLayout;
    RecyclerView mListView;
    CommentUserAdapter mAdapter;
    /**
     * Shared by reference with mAdapter. Reassigning it would detach the adapter from the data.
     */
    List<NewsWithComment> mDatas = new ArrayList<>();
    /**
     * One-based number of the page last requested. It is raised before a load-more and lowered
     * again when that page comes back empty.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected UserCommentPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new UserCommentPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_comment_list);
    }

    @Override
    protected void refreshData() {
        // autoRefresh fires the onRefresh listener, which reloads from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.smartLayout);
        mListView = findViewById(R.id.listView);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdapter = new CommentUserAdapter(this, mDatas);
        // The empty view appears whenever mDatas is empty, including after a refresh that returns
        // no data.
        mAdapter.setEmptyView(noDataView());
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        // Load-more starts by itself when the list is scrolled to its end, with no pull gesture
        // needed.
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
                // Guards against a stale position if the list changed between layout and click.
                if (position < 0 || position >= mDatas.size()) {
                    return;
                }
                NewsWithComment item = mDatas.get(position);
                // A tap on the root view opens the comment detail, and any other registered child
                // opens the commented article.
                if (view.getId() == R.id.root) {
                    // 评论详情按评论 id 取回复，按 docId 回复到所属文章
                    Intent intent = new Intent(MyCommentListActivity.this, CommentDetailActivity.class);
                    // The converted CommentEntity is passed as a JSON string, not as a
                    // Serializable.
                    intent.putExtra("entity", new Gson().toJson(NewsWithComment.switch2CommentEntity(item)));
                    intent.putExtra("docId", item.getDocId());
                    startActivity(intent);
                } else {
                    NewsUtil.goDetail(NewsWithComment.switch2News(item), MyCommentListActivity.this);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-advances the page, e.g. 2 becomes 3. If page 3 is empty, onDataSuccess steps
                // back to 2.
                pageIndex++;
                createPresenter().getUserCommentList(pageIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                createPresenter().getUserCommentList(pageIndex, pageSize);
            }
        });
    }

    @Override
    protected String gogTitle() {
        return "我的评论";
    }

    @Override
    public void onDataSuccess(Object data) {
        // Unchecked cast: the presenter must deliver a Page of NewsWithComment. Example: a refresh
        // returns 10 items, so the list is cleared and filled with 10, then page 2 returns 4,
        // giving 14. An empty first page clears the list so the empty view shows.
        Page<NewsWithComment> page = (Page<NewsWithComment>) data;
        // 翻过最后一页时退回页码，下次上拉仍请求这一页
        if (page == null || page.getData() == null || page.getData().isEmpty()) {
            if (pageIndex > 1) {
                pageIndex--;
            } else {
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (pageIndex == 1) {
            mDatas.clear();
        }
        mDatas.addAll(page.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompleted() {
        // Both are called because one listener serves refresh and load-more. This ends whichever
        // animation is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
