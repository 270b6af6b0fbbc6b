/*
 * Shows a paged order list for the showFlag passed in the fragment arguments, fetched through
 * OrderPresent and drawn by an OrderAdapter over mDatas. The auto refresh in processLogic, a pull
 * refresh and a matching RxBus Notice all ask for page one, and load-more asks for the page after
 * pageIndex. The presenter answers through getOrderListOk, which clears rows on page one, appends
 * the page and sets whether more can load; onCompleted then stops both spinners. setListener needs
 * the adapter made in bindViews, and the Notice subscription lasts from processLogic to
 * onDestroyView.
 */
package cn.cylemex.dcy.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.fragment.BaseMvpFragment;
import cn.cylemex.dcy.model.OrderEntity;
import cn.cylemex.dcy.presenter.OrderPresent;
import cn.cylemex.dcy.ui.activity.OrderDetailActivity;
import cn.cylemex.dcy.ui.adapter.OrderAdapter;
import cn.cylemex.dcy.view.IOrderView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import common.model.Notice;
import common.utils.NoticeOberver;
import common.utils.RxBus;
import common.vo.Page;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseMvpFragment<OrderPresent> implements IOrderView {

    /**
     * Rows the click listener reads by position and getOrderListOk clears and refills.
     */
    public List<OrderEntity> mDatas = new ArrayList<>();

    @BindView(R.id.smartLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.listView)
    RecyclerView mListView;
    protected BaseQuickAdapter mAdapter;

    /**
     * Read from the "showFlag" argument, sent with every list request and passed to the detail
     * screen as "type".
     */
    int showFlag;
    /**
     * Page number of the last reply shown, as the server reported it, and 1 after a refresh.
     */
    private int pageIndex = 1;
    /**
     * Only used to judge whether a reply is the last page; the list requests do not send it.
     */
    private int pageSize = 10;
    /**
     * The Notice subscription made in processLogic, disposed in onDestroyView.
     */
    private Disposable noticeDisposable;

    @Override
    protected OrderPresent createPresenter() {
        // Creates the presenter on first call and keeps it in mvpPresenter, so every later request
        // goes through the same instance.
        if (mvpPresenter == null) {
            mvpPresenter = new OrderPresent(this);
        }
        return mvpPresenter;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragmeng_order_list, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void refreshData() {
        refreshLayout.autoRefresh();
    }

    @Override
    protected void bindViews(View view) {
        // Needs arguments set when the fragment is made; a missing "showFlag" key reads as 0.
        showFlag = getArguments().getInt("showFlag");
        Log.e("jin",showFlag+":showFlag");
        mAdapter = new OrderAdapter(getActivity(), mDatas,showFlag);
        mAdapter.setEmptyView(noDataView());
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setAdapter(mAdapter);
        // Auto load-more starts on; getOrderListOk turns it off after a short page.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    protected void processLogic() {
        // autoRefresh shows the header and fires the onRefresh listener set in setListener, so the
        // first load goes through page one.
        refreshLayout.autoRefresh();
        // Notices are handled on the main thread because onNext changes pageIndex and starts a
        // request that updates views.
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
                        // reload the first page when this notice arrives
                        if (message.type == 145) {
                            // The reply is page one, so getOrderListOk clears the old rows.
                            pageIndex = 1;
                            createPresenter().getNoticeList(pageIndex, showFlag);
                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void setListener() {


        // Tapping a row's child view opens OrderDetailActivity with that row's id, instructId and
        // the list's showFlag.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(getActivity(), OrderDetailActivity.class);
                // The position is used straight into mDatas, so it assumes the adapter has no
                // header offset.
                mIntent.putExtra("id", mDatas.get(position).getId());
                mIntent.putExtra("instructId", mDatas.get(position).getInstructId());
                mIntent.putExtra("type", showFlag);
                getActivity().startActivity(mIntent);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks the page after the shown one; pageIndex moves only when that page arrives,
                // so a failed load is asked again next time.
                createPresenter().getNoticeList(pageIndex + 1, showFlag);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page one is set before the request, so a later load-more counts on from 1 even
                // before the reply comes.
                pageIndex = 1;
                createPresenter().getNoticeList(pageIndex, showFlag);
            }
        });

    }

    @Override
    public void noticeReplyOk() {

    }


    @Override
    public void getOrderUnreadNum(int result) {

    }

    @Override
    public void getOrderListOk(Page<OrderEntity> result, int status) {
        // refreshLayout is null once the view bindings are cleared, so a reply arriving after that
        // is dropped.
        if (null == refreshLayout) {
            return;
        }
        refreshLayout.finishRefresh();
        // The server's page number becomes the current page, so the next load-more asks for it
        // plus one.
        pageIndex = result.getPageIndex();
        // Page one replaces the list: old rows are cleared before the new ones are appended below.
        if (pageIndex == 1) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }

        // A short page, for example 7 rows when pageSize is 10, means the server has nothing more,
        // so the footer is closed and reaching the end no longer asks for more; a full page
        // (as after a refresh) turns that back on.
        refreshLayout.setEnableAutoLoadMore(result.getData().size() >= pageSize);
        if (result.getData().size() < pageSize) {
            refreshLayout.finishLoadMore();
        }

        // Rows are appended in reply order after any clear above, and the adapter is told to
        // redraw.
        mDatas.addAll(result.getData());
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The disposable is null if the subscription never reached onSubscribe.
        if (noticeDisposable != null) {
            noticeDisposable.dispose();
        }
    }

    @Override
    public void onCompleted() {
        // Same guard as getOrderListOk, for a completion that arrives after the bindings are
        // cleared.
        if (null == refreshLayout) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The empty view is shown only after both spinners stop and no rows came back.
        if (mDatas.isEmpty()) {
            showEmptyDataView();
        }

    }


    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
