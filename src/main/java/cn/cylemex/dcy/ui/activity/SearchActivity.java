/*
 * Lets the user search news by keyword. Typed text or a tapped history chip becomes keyWords,
 * pageIndex is reset to 1, and the presenter is asked for that page; a page of results arrives
 * through onGetNewsListSuccess and fills mDatas, which NewsAdapter shows. keyWords and pageIndex
 * are shared by the search button, swipe refresh, load-more and that callback, so page 1 replaces
 * the list and later pages append. Saved keywords live in KeyWordsManager and are copied into
 * historyDataList for the history grid. The text watcher switches between the history panel and
 * the result list.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.db.KeyWordsManager;
import cn.cylemex.dcy.model.KeyWords;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.presenter.SearchPresenter;
import cn.cylemex.dcy.ui.adapter.NewsAdapter;
import cn.cylemex.dcy.ui.widgets.SearchHistoryDataAdapter;
import cn.cylemex.dcy.utils.NewsUtil;
import cn.cylemex.dcy.utils.layout.FlowLayoutManager;
import cn.cylemex.dcy.utils.layout.SpaceItemDecoration;
import cn.cylemex.dcy.utils.recyckeviewwrap.WrapLinearLayoutManager;
import cn.cylemex.dcy.view.ISearchView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import common.utils.ToastUtils;
import common.vo.Page;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements ISearchView{

    private String backtitle = "取消";
    private String searchtitle = "搜索";
    /**
     * In-memory copy of the stored keywords; the history adapter holds this same list, so it is
     * cleared and refilled in place, never replaced.
     */
    private ArrayList<String> historyDataList = new ArrayList<>();//关键字历史
    private String keyWords = "";//搜索关键字
    /**
     * Current page; 1 means a fresh search whose results replace mDatas, while higher values
     * append to it.
     */
    private int pageIndex;//页数
    /**
     * Backing list shared with NewsAdapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    public List<News> mDatas = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;
    Menu pMenu;
    @BindView(R.id.resultList)
    RecyclerView resultList;

    @BindView(R.id.et_searchtext_search)
    EditText et_searchtext_search;

    @BindView(R.id.ib_searchtext_delete)
    ImageView ib_searchtext_delete;

    @BindView(R.id.history_grid)
    RecyclerView historyGrid;

    @BindView(R.id.scrollView)
    LinearLayout scrollView;

    @BindView(R.id.clear_history)
    ImageView clearHistory;

    @BindView(R.id.history_tv)
    TextView history_tv;

    @BindView(R.id.cancel_tv)
    TextView cancel_tv;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private SearchHistoryDataAdapter historyDataAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
        // Binding must come after setContentView so the @BindView fields can find their views.
        ButterKnife.bind(this);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        backtitle = getResources().getString(R.string.search_cancel);
        searchtitle = getResources().getString(R.string.search_verify);

        List<String> skills = KeyWordsManager.getInstance().getKeywors();
        // A null list from the manager leaves the history empty instead of failing.
        if (null != skills) {
            historyDataList.clear();
            historyDataList.addAll(skills);
        }
        historyDataAdapter = new SearchHistoryDataAdapter(this,historyDataList);

        historyGrid.setLayoutManager(new FlowLayoutManager());
        historyGrid.addItemDecoration(new SpaceItemDecoration(10));
        historyGrid.setAdapter(historyDataAdapter);
        mAdapter = new NewsAdapter(this,mDatas);
        resultList.setAdapter(mAdapter);
        resultList.setLayoutManager(new WrapLinearLayoutManager(this));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /*
     * 显示搜索历史
     */
    public void showHistory() {
        // Shows the history panel and hides the results; the watcher calls this whenever the
        // search box becomes empty.
        scrollView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
    }
    @Override
    protected void setListener() {
        // Tapping a history chip reruns that keyword from page 1 and puts it back in the box;
        // setting the text also fires the watcher, which switches the button to search mode.
        historyDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showLoadingDialog();
                keyWords = historyDataList.get(position);
                pageIndex = 1;
                et_searchtext_search.setText(keyWords);
                et_searchtext_search.setSelection(keyWords.length()); //将光标移至文字末尾
                et_searchtext_search.requestFocus();

                createPresenter().getSearch(keyWords, pageIndex);
            }
        });

        et_searchtext_search.addTextChangedListener(new MyTextWatcher());
        ib_searchtext_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_searchtext_search.setText("");
            }
        });

        et_searchtext_search.addTextChangedListener(new MyTextWatcher());

        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the stored keywords and the in-memory list, so the grid redraws
                // empty.
                KeyWordsManager.getInstance().clear();
                historyDataList.clear();
                historyDataAdapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // With no keyword yet there is nothing to reload, so the spinner is stopped at
                // once instead of waiting for a response.
                if (TextUtils.isEmpty(keyWords)) {
                    refreshLayout.setRefreshing(false);
                }else {
                    createPresenter().getSearch(keyWords, pageIndex);
                }
            }
        });

        mAdapter.enableLoadMoreEndClick(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, e.g. after page 1 the next request is
                // page 2 with the same keyWords.
                pageIndex++;
                createPresenter().getSearch(keyWords, pageIndex);
            }
        },resultList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Ignores a tap whose index is no longer in mDatas, e.g. after a new search
                // cleared the list.
                if (mDatas == null || mDatas.size() <= i) {
                    return;
                }
                News news = mDatas.get(i);
                switch (view.getId()) {
                    case R.id.title_topic:
                    case R.id.more_topic:
                        Intent mIntent = new Intent(SearchActivity.this, TopicActivity.class);
                        Bundle mBundle = new Bundle();
                        // The whole News item travels as a Serializable extra under the key
                        // "news".
                        mBundle.putSerializable("news", news);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                        break;
                    case R.id.root:
                        // isFirstClick is false for 500 ms after a detail opens, so a quick double
                        // tap opens only one screen.
                        if (isFirstClick) {
                            goDetail(news);
                        }
                        break;
                }
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the mode: the watcher sets it to this search literal whenever
                // the box holds text; otherwise the button closes the activity.
                if (TextUtils.equals(cancel_tv.getText().toString(), "搜索")) {
                    if (TextUtils.isEmpty(et_searchtext_search.getText().toString())) {
                        return;
                    }
                    keyWords = et_searchtext_search.getText().toString();
                    pageIndex = 1;
                    // Old results are cleared before the request so page 1 starts from an empty
                    // list.
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();

                    KeyWords mkeyWords = new KeyWords();
                    mkeyWords.setWords(keyWords);
                    // The keyword is saved first and the history then re-read, so the grid shows
                    // the manager's stored list including this word.
                    KeyWordsManager.getInstance().saveOrUpdate(mkeyWords);


                    List<String> skills = KeyWordsManager.getInstance().getKeywors();
                    if (null != skills) {
                        historyDataList.clear();
                        historyDataList.addAll(skills);
                    }
                    historyDataAdapter.notifyDataSetChanged();
                    createPresenter().getSearch(keyWords, pageIndex);

                } else {
                    finish();
                }
            }

        });
    }

    @Override
    protected String gogTitle() {
        return "新闻搜索";
    }

    @Override
    protected SearchPresenter createPresenter() {
        // Created on first use and then reused, so every getSearch call in this activity goes to
        // the same presenter.
        if (mvpPresenter == null) {
            mvpPresenter = new SearchPresenter(this);
        }
        return mvpPresenter;
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows the clear icon and turns the button into search; empty text
            // returns to the history view with the button set back to cancel.
            if (s.length() > 0) {
                ib_searchtext_delete.setVisibility(View.VISIBLE);
                cancel_tv.setText("搜索");
            } else {
                showHistory();
                ib_searchtext_delete.setVisibility(View.GONE);
                cancel_tv.setText("取消");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onGetNewsListSuccess(Page<News> response) {
        // A null page or null data returns early, before the spinner check at the end.
        if (response == null) {
            return;
        }
        if (response.getData() == null) {
            return;
        }
        // Page 1 with results replaces mDatas and shows the result list; page 1 with none only
        // shows a toast and keeps the current view.
        if (pageIndex == 1) {
            if (response.getData().size() == 0) {
                ToastUtils.showShort(this, "没有搜索到相关记录");
            } else {
                mAdapter.loadMoreComplete();
                scrollView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                mDatas.addAll(response.getData());
                mAdapter.notifyDataSetChanged();
            }
        }else {
            if (response.getData().size() == 0) {
                // An empty later page tells the adapter there is nothing more to load.
                mAdapter.loadMoreEnd(true);
            }else {
                mAdapter.loadMoreComplete();
                scrollView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                mDatas.addAll(response.getData());
                mAdapter.notifyDataSetChanged();
            }
        }

        // Stops the swipe spinner when this response answered a pull-to-refresh.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Hides the dialog shown by a history tap; refreshLayout is checked because the binding's
        // unbind sets it to null.
        hideLoadingDialog();
        if (null != refreshLayout) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }else {
            return;
        }

    }

    /**
     * Opens the detail through NewsUtil and blocks further row taps until the task posted on
     * refreshLayout sets isFirstClick back 500 ms later.
     */
    private void goDetail(News news){
        isFirstClick = false;
        // 500 毫秒内忽略重复点击
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirstClick = true;
            }
        }, 500);
        NewsUtil.goDetail(news,this);
    }

    /**
     * Gate for row taps; it starts true and is cleared only by goDetail.
     */
    boolean isFirstClick = true;

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the keyboard on stop and on destroy keeps it from staying open after the screen
        // leaves.
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    private void hideKeyboard() {
        // The decor view's token lets the keyboard be hidden whichever field holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void isNetConnect(Boolean netStatus) {
        super.isNetConnect(netStatus);
    }
}
