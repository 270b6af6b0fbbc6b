/*
 * Shows the pending approval tasks in a list with pull-to-refresh and load-more, and opens a
 * task's detail screen when a child view of an item is tapped. Refresh and load-more both call
 * getData, which asks ApprovalPresenter for a page number. The presenter answers through
 * getComingDealList, which merges the page into mList, and through onCompleted, which stops the
 * refresh and load-more animations. curPage is the shared cursor: refresh resets it to 1,
 * load-more advances it, and a missing or empty reply rolls it back. EventBus subscriptions,
 * registered in bindViews and dropped in onDestroyView, reload the list from page 1.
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

import common.event.RefreshListEvent;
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
 * @title 待处理 Fragment
 */
public class UnDealFragment extends BaseMvpFragment<ApprovalPresenter> implements IApprovalView {
    /**
     * Equals the simple class name, so findFragment finds the fragment only if it was added under
     * this tag.
     */
    private static final String TAG = UnDealFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.searcher)
    SimpleSearchView mSearchView;
    @BindView(R.id.all_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * The adapter is built on this same list, so changes here show after notifyDataSetChanged, and
     * item positions index into it.
     */
    List<ApprovalTask> mList = new ArrayList<>();
    TaskAdapter mAdapter;
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * 1-based page that was last requested, or the page index from the last accepted reply.
     */
    private int curPage=1;

    public static UnDealFragment newInstance() {

        Bundle args = new Bundle();

        UnDealFragment fragment = new UnDealFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static UnDealFragment findFragment(FragmentManager manager) {
        return (UnDealFragment) manager.findFragmentByTag(TAG);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_undeal, null);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews(View view) {
        // The binding set up here is cleared again by unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // EventBus rejects registering the same subscriber twice, so this must stay paired with
        // the unregister in onDestroyView for each time the view is created.
        EventBus.getDefault().register(this);
        // Creates mAdapter, which setListener needs before it attaches the item click listener.
        setRecyclerView();
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    protected void processLogic() {
        // The first load runs through the refresh listener, so it starts from page 1.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void setListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage=1;
                getData(curPage);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Advanced before the request; getComingDealList steps it back if the page comes
                // back missing or empty.
                curPage++;
                getData(curPage);
            }
        });

        mSearchView.setOnSearchClickListener(new SimpleSearchView.OnSearchClickListener() {
            @Override
            public void onSearchClick(String content) {

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList because the adapter shares that list; putExtra
                // accepts the task only as a Serializable or Parcelable.
                ApprovalTask entity=mList.get(position);
                Intent intent=new Intent(getContext(), TaskDetailActivity.class);
                intent.putExtra("entity",entity);
                startActivity(intent);
            }
        });
    }

    private void getData(int page) {
        // createPresenter creates the presenter on first use and then returns it, so every page
        // request goes to the same instance.
        createPresenter().getComingDealList(page);
    }

    @Override
    protected ApprovalPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new ApprovalPresenter(this);
        }
        return mvpPresenter;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field makes a second call skip unbind, which would otherwise throw
        // IllegalStateException from the binding.
        if(unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
        EventBus.getDefault().unregister(this);
    }
    /**
     * 刷新列表事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangePageEvent(RefreshListEvent event) {
        // autoRefresh fires the refresh listener, which resets curPage to 1 and reloads.
        mSmartRefreshLayout.autoRefresh();
    }
    private void setRecyclerView() {

        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter holds mList itself, not a copy made here, so getComingDealList only has to
        // change mList and notify.
        mAdapter = new TaskAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    public void getComingDealList(Page<ApprovalTask> page) {
        // A missing reply, or an empty one for a later page, leaves the list untouched and only
        // rolls curPage back. For example, asking for page 3 and getting no tasks sets curPage to
        // 2, so the next load-more asks for page 3 again. An empty reply to page 1 is not caught
        // here and clears the list below.
        if(page==null||page.getData()==null||(curPage>1&&page.getData().size()<1)){
            if(curPage>1){
                curPage--;
            }
            return;
        }
        // The reply's own index becomes the cursor, and page 1 replaces the list instead of adding
        // to it: a refresh answered with 10 tasks leaves exactly those 10.
        curPage=page.getPageIndex();
        if(curPage==1){
            mList.clear();
        }
        mList.addAll(page.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDealedList(Page<ApprovalTask> page) {

    }

    @Override
    public void queryFailed() {

    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // unbind nulls the view fields, so a reply that arrives after onDestroyView stops here.
        if (mSmartRefreshLayout == null) {
            return;
        }
        // Both are finished because either a refresh or a load-more may be the request that just
        // ended.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshListAfterLogin(TaskApprovalEvent event) {
        // Restarts at page 1, whose reply replaces the list, so a handled task leaves it and no
        // later page is appended twice.
        curPage = 1;
        getData(curPage);
    }
}
