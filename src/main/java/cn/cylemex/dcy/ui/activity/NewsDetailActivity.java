/*
 * Shows one article with its comments. The News passed in the "news" extra is rendered straight
 * away in a header view that holds the title, the source and time, the HTML body in a WebView, and
 * a nested list for the like/share row and related articles. That header is attached to the
 * comment adapter, so the whole page scrolls as one list. processLogic asks for the full article
 * and the first comment page. getArticleOK then replaces news and rebuilds the nested list, while
 * commentGetListSuccess pages comments into commentList. Posting a comment, or toggling a like,
 * updates the same state and reloads.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.presenter.ArticleDetailPresent;
import cn.cylemex.dcy.ui.adapter.CommentAdapter;
import cn.cylemex.dcy.ui.adapter.NewsDetailListAdapter;
import cn.cylemex.dcy.ui.adapter.WrapNews;
import cn.cylemex.dcy.utils.KeyboardUtils;
import cn.cylemex.dcy.utils.NewsUtil;
import cn.cylemex.dcy.view.IArticleDView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import common.utils.DateUtils;
import common.utils.StringUtils;
import common.utils.ToastUtils;
import common.vo.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情（extra "news"）：列表头为标题、来源、正文和点赞分享栏与相关推荐，列表为评论（分页），
 * 底部输入栏发表评论（需登录）。
 */
public class NewsDetailActivity extends BaseMvpActivity<ArticleDetailPresent> implements IArticleDView {
    /**
     * Intent extra key under which the caller passes a Serializable News.
     */
    private static final String ROUTER_PARAMS_NEWS = "news";
    /**
     * Used only to judge whether more comments exist. The page size itself is not sent with
     * commentGetList.
     */
    private static final int PAGE_SIZE = 10;

    RecyclerView comment_list;
    EditText sendEdt;
    TextView news_title;
    TextView news_source;
    TextView comment_title;
    WebView news_content;

    /**
     * 传入的新闻；文章详情返回后换成完整的文章
     */
    private News news;
    /**
     * One-based comment page. The load-more listener pre-increments it, and commentSuccess resets
     * it to 1.
     */
    private int pageIndex = 1;
    private final List<CommentEntity> commentList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Rows of the nested header list: the like/share row, an optional recommendation heading, and
     * one row for each related article.
     */
    private final List<WrapNews> detailList = new ArrayList<>();
    private NewsDetailListAdapter detailAdapter;

    @Override
    protected ArticleDetailPresent createPresenter() {
        if (null == mvpPresenter) {
            mvpPresenter = new ArticleDetailPresent(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_news_detail);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        news = (News) getIntent().getSerializableExtra(ROUTER_PARAMS_NEWS);
        // With no article the activity finishes before any view is bound, so processLogic and
        // setListener check news for null and return.
        if (news == null) {
            ToastUtils.showShort("文章不存在");
            finish();
            return;
        }
        comment_list = findViewById(R.id.comment_list);
        sendEdt = findViewById(R.id.send_edt);

        // 正文、点赞分享栏、相关推荐放在评论列表的头部
        View mHead = getLayoutInflater().inflate(R.layout.head_of_news_detail, null);
        news_title = mHead.findViewById(R.id.news_title);
        news_source = mHead.findViewById(R.id.news_source);
        news_content = mHead.findViewById(R.id.news_content);
        comment_title = mHead.findViewById(R.id.comment_title);
        RecyclerView news_detail_list = mHead.findViewById(R.id.news_detail_list);
        news_detail_list.setLayoutManager(new LinearLayoutManager(this));
        // Turning off nested scrolling lets the inner list move with the outer comment list
        // instead of scrolling on its own.
        news_detail_list.setNestedScrollingEnabled(false);
        detailAdapter = new NewsDetailListAdapter(this, detailList);
        news_detail_list.setAdapter(detailAdapter);
        // Shows the fields the caller passed in until the full article arrives.
        showNews(news);

        commentAdapter = new CommentAdapter(this, commentList);
        commentAdapter.addHeaderView(mHead);
        comment_list.setLayoutManager(new LinearLayoutManager(this));
        comment_list.setAdapter(commentAdapter);
    }

    /**
     * Shows the source followed by two spaces and then the formatted publish time, or only the
     * time when the source is empty. Empty content leaves the WebView as it was. Otherwise a style
     * rule is prepended so images shrink to the screen width and keep their aspect ratio.
     */
    private void showNews(News data) {
        news_title.setText(Html.fromHtml(data.getTitle() + ""));
        news_source.setText((StringUtils.isEmpty(data.getSource()) ? "" : data.getSource() + "  ")
                + DateUtils.getFormatedDateTime(data.getPublishTime()));
        if (!StringUtils.isEmpty(data.getContent())) {
            news_content.loadDataWithBaseURL(null, "<style>img{max-width:100%;height:auto}</style>" + data.getContent(),
                    "text/html", "utf-8", null);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (news == null) return;
        showLoadingDialog();
        // The article and the first comment page are requested back to back, and onCompleted hides
        // the dialog opened just before.
        createPresenter().getArticle(news.getId(), news.getSiteId());
        createPresenter().commentGetList(news.getId(), pageIndex);
    }

    @Override
    protected void setListener() {
        if (news == null) return;
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.top_share).setOnClickListener(v -> share());
        findViewById(R.id.btn_send).setOnClickListener(v -> comment());
        // Pre-increment, so the first load-more asks for page 2.
        commentAdapter.setOnLoadMoreListener(() -> createPresenter().commentGetList(news.getId(), ++pageIndex), comment_list);
        // 回复某条评论：进入评论详情
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent mIntent = new Intent(mContext, CommentDetailActivity.class);
            mIntent.putExtra("entity", new Gson().toJson(commentList.get(position)));
            mIntent.putExtra("docId", news.getId());
            startActivity(mIntent);
        });
        detailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WrapNews item = detailList.get(position);
                switch (view.getId()) {
                    case R.id.like_detail_f:
                        createPresenter().like(news.getId());
                        break;
                    case R.id.share_wechat:
                    case R.id.share_friend:
                    case R.id.share_qq:
                        share();
                        break;
                    default:
                        // 相关推荐的新闻
                        if (item.getItemType() >= 0) {
                            NewsUtil.goDetail(item.getNews(), NewsDetailActivity.this);
                        }
                        break;
                }
            }
        });
    }

    private void comment() {
        // Stops here when isLogin(true) returns false.
        if (!isLogin(true)) return;
        // The text is sent untrimmed. Trimming is only used to reject input that is blank.
        String content = sendEdt.getText().toString();
        if (StringUtils.isEmpty(content.trim())) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        createPresenter().comment(content, news.getId(), 0);
    }

    /**
     * Reads the current news, which is the full article once getArticleOK has run.
     */
    private void share() {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setBrief(news.getBrief());
        shareEntity.setUrl(news.getUrl());
        shareEntity.setTitle(news.getTitle());
        shareEntity.setHeaderImage(news.getShareImage());
        Intent mIntent = new Intent(this, ShareAppActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("shareItem", shareEntity);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    @Override
    protected String gogTitle() {
        // Returns null, so this screen supplies no title.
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
        if (data == null) {
            return;
        }
        // Replacing news means later likes, shares and comments use the full article. Related
        // types 0–4 and 11 keep their row type, and any other type falls back to 0: for example, 3
        // stays 3 and 7 becomes 0.
        news = data;
        showNews(data);
        // The adapter keeps the article and its like count for the like/share row.
        detailAdapter.setArticle(data);
        detailAdapter.setLikeCount(data.getLikeCount());
        detailList.clear();
        detailList.add(new WrapNews(WrapNews.TYPE_LIKE_SHARE, data));
        if (data.getRelatedArticle() != null && data.getRelatedArticle().size() > 0) {
            detailList.add(new WrapNews(WrapNews.TYPE_TUIJIAN, data));
            for (News related : data.getRelatedArticle()) {
                // 相关推荐只有文字与右图两种行，其它类型按文字行显示
                int type = related.getItemType();
                detailList.add(new WrapNews((type >= 0 && type <= 4) || type == 11 ? type : 0, related));
            }
        }
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentGetListSuccess(Page<CommentEntity> data) {
        if (data == null) {
            return;
        }
        comment_title.setText("评论(" + data.getCount() + ")");
        if (pageIndex == 1) {
            commentList.clear();
        }
        if (data.getData() != null) {
            commentList.addAll(data.getData());
        }
        // 不足一页即没有更多
        if (data.getData() == null || data.getData().size() < PAGE_SIZE) {
            commentAdapter.loadMoreEnd(true);
        } else {
            commentAdapter.loadMoreComplete();
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentSuccess() {
        // Resets to page 1, so commentGetListSuccess clears the list and the new comment shows up
        // in the reloaded first page.
        sendEdt.setText("");
        sendEdt.clearFocus();
        pageIndex = 1;
        createPresenter().commentGetList(news.getId(), pageIndex);
    }

    @Override
    public void likeSuccess(Integer likeCount) {
        // 服务端切换点赞状态并返回新的点赞数
        news.setUserLikeType(news.getUserLikeType() == 1 ? 0 : 1);
        news.setLikeCount(likeCount);
        detailAdapter.setLikeCount(likeCount);
        detailAdapter.notifyDataSetChanged();
    }
}
