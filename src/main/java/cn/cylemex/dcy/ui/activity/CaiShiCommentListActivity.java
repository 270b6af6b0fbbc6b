/*
 * Lists the comments on one article, whose id comes from the intent, and lets a logged-in user
 * post new ones. processLogic fetches the article title and page 1 together. commentGetListSuccess
 * then clears or appends to commentList based on pageIndex, decides whether more pages exist, and
 * posts the total count; the adapter shares that list. Load-more bumps pageIndex before each
 * request, while refreshData and a successful post reset it to 1, so the list is rebuilt from the
 * first page.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.presenter.CashiCommentPresent;
import cn.cylemex.dcy.ui.adapter.CommentCaiShiAdapter;
import cn.cylemex.dcy.utils.KeyboardUtils;
import cn.cylemex.dcy.view.ICashiCommentView;

import com.google.gson.Gson;

import common.model.Notice;
import common.utils.RxBus;
import common.utils.StringUtils;
import common.utils.ToastUtils;
import common.vo.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 采视（视频、图集）的评论列表（extra "id" 文章 id）：分页加载，发表评论（需登录），
 * 评论数通过 Notice 141 回传给视频页，点击评论进入评论详情。
 */
public class CaiShiCommentListActivity extends BaseMvpActivity<CashiCommentPresent> implements ICashiCommentView {
    /**
     * Not sent with requests; the end-of-list check is only right if it equals the number of items
     * the server returns per page.
     */
    private static final int PAGE_SIZE = 10;

    RecyclerView comment_list;
    EditText sendEdt;
    TextView top_title;
    TextView article_title;

    private long docId;
    /**
     * 1-based page number, read by commentGetListSuccess to choose between clearing and appending.
     */
    private int pageIndex = 1;
    /**
     * The adapter holds this same list instance, so item positions in click callbacks index it
     * directly.
     */
    private final List<CommentEntity> commentList = new ArrayList<>();
    private CommentCaiShiAdapter mAdapter;

    @Override
    protected CashiCommentPresent createPresenter() {
        if (null == mvpPresenter) {
            mvpPresenter = new CashiCommentPresent(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_caishi_comment_list);
    }

    @Override
    protected void refreshData() {
        pageIndex = 1;
        createPresenter().commentGetList(docId, pageIndex);
    }

    @Override
    protected void bindViews() {
        // A missing extra yields 0, which processLogic rejects.
        docId = getIntent().getLongExtra("id", 0L);
        comment_list = findViewById(R.id.comment_list);
        sendEdt = findViewById(R.id.send_edt);
        top_title = findViewById(R.id.top_title);
        article_title = findViewById(R.id.article_title);
        mAdapter = new CommentCaiShiAdapter(this, commentList);
        mAdapter.setEmptyView(noDataView());
        comment_list.setLayoutManager(new LinearLayoutManager(this));
        comment_list.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (docId == 0L) {
            ToastUtils.showShort("文章不存在");
            finish();
            return;
        }
        showLoadingDialog();
        createPresenter().getArticle(docId);
        createPresenter().commentGetList(docId, pageIndex);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_send).setOnClickListener(v -> comment());
        // Pre-increment: after page 1 has loaded, the next scroll requests page 2.
        mAdapter.setOnLoadMoreListener(() -> createPresenter().commentGetList(docId, ++pageIndex), comment_list);
        // 点击评论进入评论详情
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent mIntent = new Intent(mContext, CommentDetailActivity.class);
            mIntent.putExtra("entity", new Gson().toJson(commentList.get(position)));
            mIntent.putExtra("docId", docId);
            startActivity(mIntent);
        });
    }

    private void comment() {
        if (!isLogin(true)) return;
        String content = sendEdt.getText().toString();
        // Whitespace-only text is rejected, but the untrimmed text is what gets sent.
        if (StringUtils.isEmpty(content.trim())) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        createPresenter().comment(content, docId, 0);
    }

    @Override
    protected String gogTitle() {
        return null;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @Override
    public void getArticleOK(News data) {
        // The title view is made visible only here, once a non-empty title arrives, and the title
        // is parsed as HTML.
        if (data == null || StringUtils.isEmpty(data.getTitle())) {
            return;
        }
        article_title.setText(Html.fromHtml(data.getTitle()));
        article_title.setVisibility(View.VISIBLE);
    }

    @Override
    public void commentGetListSuccess(Page<CommentEntity> data) {
        if (data == null) {
            return;
        }
        top_title.setText(data.getCount() + "条评论");
        // 评论数回传给视频页（CaiShiFragment、VideoDetailListActivity）
        Notice notice = new Notice();
        notice.type = 141;
        notice.content = data.getCount();
        // Posted for every page result, load-more pages included, so listeners get the latest
        // total each time.
        RxBus.getDefault().post(notice);

        // Page 1 replaces the list, so a refresh does not duplicate comments already shown.
        if (pageIndex == 1) {
            commentList.clear();
        }
        if (data.getData() != null) {
            commentList.addAll(data.getData());
        }
        // 不足一页即没有更多
        if (data.getData() == null || data.getData().size() < PAGE_SIZE) {
            // E.g. a page of 7 items ends loading; exactly 10 allows another request, which ends
            // loading if it comes back short or empty.
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentSuccess() {
        sendEdt.setText("");
        sendEdt.clearFocus();
        // Reloads from page 1 so the new comment and the updated count appear.
        refreshData();
    }

    @Override
    public void commentError(String msg) {
        // 失败提示由 CashiCommentPresent 弹出，输入内容保留以便重发
    }
}
