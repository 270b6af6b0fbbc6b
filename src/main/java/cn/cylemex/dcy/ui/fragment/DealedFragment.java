/*
 * Shows the paged list of approval tasks already handled, fed by an ApprovalPresenter through the
 * IApprovalView callbacks. A pull-to-refresh asks for page 1 and each load-more asks for the next
 * page. getDealedList then replaces the list on page 1 or appends to it otherwise, and onCompleted
 * stops both spinners. Tapping a child view of a row opens TaskDetailActivity with that task, and
 * a TaskApprovalEvent from the EventBus reloads from page 1. mList, mAdapter and curPage are
 * shared by these paths, and bindViews must create them before setListener runs.
 */
package cn.cylemex.dcy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.fragment.BaseMvpFragment;
import cn.cylemex.dcy.model.ApprovalTask;
import cn.cylemex.dcy.presenter.ApprovalPresenter;
import cn.cylemex.dcy.ui.activity.TaskDetailActivity;
import cn.cylemex.dcy.ui.adapter.TaskAdapter;
import cn.cylemex.dcy.ui.widgets.SimpleSearchView;
import cn.cylemex.dcy.view.IApprovalView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import common.event.TaskApprovalEvent;
import common.vo.Page;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已办理
 */

public class DealedFragment extends BaseMvpFragment<ApprovalPresenter> implements IApprovalView {
    /**
     * Used by findFragment as the fragment manager tag, so the lookup finds this fragment only if
     * it was added under the same tag.
     */
    private final static String TAG = DealedFragment.class.getSimpleName();

    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases it and sets it to null so the
     * views are unbound once per view lifetime.
     */
    Unbinder unbinder;
    @BindView(R.id.searcher)
    SimpleSearchView mSearchView;
    @BindView(R.id.all_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The adapter is built over this list in setRecyclerView. Every update changes the list in
     * place and then calls notifyDataSetChanged, and click positions are looked up in it.
     */
    List<ApprovalTask> mList = new ArrayList<>();
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    TaskAdapter mAdapter;
    /**
     * Page number of the last request or reply, starting at 1. Load-more increments it before
     * asking, and a reply overwrites it with the page index it carries.
     */
    private int curPage = 1;

    public static DealedFragment newInstance() {
        Bundle args = new Bundle();
        DealedFragment fragment = new DealedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when no fragment has this tag. The cast throws ClassCastException if the tagged
     * fragment is of another type.
     */
    public static DealedFragment findFragment(FragmentManager fragmentManager) {
        return (DealedFragment) fragmentManager.findFragmentByTag(TAG);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_dealed, null);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews(View view) {
        // Binds the annotated views before anything touches them and registers for EventBus
        // events; onDestroyView undoes both.
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        setRecyclerView();
        // Lets the refresh layout start a load-more by itself when the list is scrolled to its
        // end, which reaches the OnLoadMoreListener below.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    protected void processLogic() {
        // Starts the first load: the refresh layout shows its header and fires the
        // OnRefreshListener, which requests page 1.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void setListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the counter so a later load-more continues from page 2.
                curPage = 1;
                getData(1);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page before the request: after page 1 the request is for page
                // 2, and the reply's page index then sets curPage.
                curPage++;
                getData(curPage);
            }
        });
        mSearchView.setOnSearchClickListener(new SimpleSearchView.OnSearchClickListener() {
            @Override
            public void onSearchClick(String content) {

            }
        });
        // Needs mAdapter, so setRecyclerView in bindViews must have run first. The position
        // indexes mList directly, and the task is passed to TaskDetailActivity under the key
        // entity.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApprovalTask task = mList.get(position);
                Intent intent = new Intent(getContext(), TaskDetailActivity.class);
                intent.putExtra("entity", task);
                startActivity(intent);
            }
        });
    }

    private void getData(int page) {
        // Goes through createPresenter so every request uses the same lazily created presenter.
        createPresenter().getDealedList(page);
    }

    @Override
    protected ApprovalPresenter createPresenter() {
        // Creates the presenter on first use and caches it in mvpPresenter, so repeated getData
        // calls reuse one instance.
        if (mvpPresenter == null) {
            mvpPresenter = new ApprovalPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in bindViews, so the event bus stops delivering events once
        // the fragment's views are gone.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void setRecyclerView() {
        // Turns off nested scrolling so the RecyclerView does not pass scroll deltas to a
        // nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Declares that adapter changes do not change the RecyclerView's own size, so it can skip
        // a relayout on updates.
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new TaskAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void getComingDealList(Page<ApprovalTask> page) {

    }

    @Override
    public void getDealedList(Page<ApprovalTask> page) {
        // A null page clears the list, so the screen shows no rows.
        if (page == null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Takes the page number from the reply. Page 1 replaces the rows, so a refresh does not
        // duplicate them, while page 2 is appended after page 1.
        curPage = page.getPageIndex();
        if (curPage == 1) mList.clear();
        mList.addAll(page.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryFailed() {

    }


    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // unbind sets the refresh layout field to null when the view is destroyed, so a reply that
        // arrives later returns here instead of touching a missing view.
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshListAfterLogin(TaskApprovalEvent event) {
        // Restarts at page 1, whose reply replaces the list, so no later page is appended twice.
        curPage = 1;
        getData(curPage);
    }
}
