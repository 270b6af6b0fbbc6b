/*
 * Shows a news topic whose id comes from the News passed under ROUTER_PARAMS_NEWS. An id of -1
 * closes the screen with a toast. Any other id prepares a share entity and then asks the presenter
 * for the topic details behind a loading dialog. onGetTopicInfoSuccess sets the share URL, fills
 * the header and builds one TopicNewsListFragment page per tag in a ViewPager tabbed by
 * SmartTabLayout. onCompleted hides the loader and shows the empty view when no tags arrived.
 * Sharing opens ShareAppActivity, but only once a URL has been set from the details.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.base.fragment.BaseFragment;
import cn.cylemex.dcy.base.fragment.IBackHandled;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.model.Topic;
import cn.cylemex.dcy.model.TopicInfo;
import cn.cylemex.dcy.model.TopicTag;
import cn.cylemex.dcy.presenter.TopicPresenter;
import cn.cylemex.dcy.ui.adapter.HomeTitlePagerAdapter;
import cn.cylemex.dcy.ui.fragment.TopicNewsListFragment;
import cn.cylemex.dcy.utils.smarttab.SmartTabLayout;
import cn.cylemex.dcy.view.ITopicView;

import com.gyf.immersionbar.ImmersionBar;

import common.utils.PicassoLoader;
import common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseMvpActivity<TopicPresenter> implements ITopicView {
    /**
     * Intent extra key for the News whose id names the topic to show.
     */
    public final static String ROUTER_PARAMS_NEWS = "news";

    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.back)
    FrameLayout back_btn;
    @BindView(R.id.share_btn)
    FrameLayout share_btn;

    @BindView(R.id.stl_main)
    SmartTabLayout stl_main;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * These header views are looked up by addView, not by BindView; showData and the expand click
     * use them.
     */
    ImageView imgHeader;
    TextView txtTitle;
    TextView txtBrief;
    FrameLayout expand_brief;
    ImageView expand_ic;
    /**
     * Created in processLogic before the request, then refilled from each topic response;
     * bindFragments builds one page per entry.
     */
    private List<TopicTag> tags;
    List<BaseFragment> fragments;
    private HomeTitlePagerAdapter adapter;

    private long mTopicId;
    List<News> mDatas = new ArrayList<>();
    ShareEntity shareEntity;

    @Override
    protected TopicPresenter createPresenter() {
        if (null == mvpPresenter) {
            mvpPresenter = new TopicPresenter(TopicActivity.this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_topic);
    }

    @Override
    protected void refreshData() {

    }

    News newsTopic;

    /**
     * Tracks whether the brief is expanded; each tap on expand_brief flips it.
     */
    boolean isTopShow = false;

    @Override
    protected void bindViews() {
        // addView fills the header fields before anything reads them.
        addView();
        shareEntity = new ShareEntity();
        newsTopic = (News) getIntent().getSerializableExtra(ROUTER_PARAMS_NEWS);
        mTopicId = newsTopic.getId();
        // An id of -1 means the topic was deleted. Otherwise the share entity takes its title and
        // brief from the News and a fixed image. Its URL stays unset until details arrive, so the
        // share button refuses until then.
        if (newsTopic.getId() != -1) {
            mTopicId = newsTopic.getId();
            shareEntity.setBrief(newsTopic.getTopicBrief());
            shareEntity.setTitle(newsTopic.getTopicTitle());
            shareEntity.setHeaderImage("http://share.example/imgs/share_pic.png");
        } else {
            ToastUtils.showShort("专题已删除");
            finish();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        //沉浸式状态栏
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .navigationBarDarkIcon(true, 0.2f) //导航栏图标是深色，不写默认为亮色
                .navigationBarColor(R.color.navibar_bg)
                .init();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the top padding equals the status bar height, so the toolbar's
            // content sits below a status bar drawn over the layout.
            mToolbar.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        tags = new ArrayList<>();
        // The loader stays up until onCompleted hides it.
        showLoadingDialog();
        mvpPresenter.getTopicDetail(mTopicId);
    }

    private void addView() {
        imgHeader = findViewById(R.id.img_header);
        txtTitle = findViewById(R.id.txt_title);
        txtBrief = findViewById(R.id.txt_brief);
        expand_brief = findViewById(R.id.expand_brief);
        expand_ic = findViewById(R.id.expand_ic);
    }

    @Override
    protected void setListener() {
        expand_brief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing turns the arrow back to 0°, hides the brief and limits the title to 2
                // lines. Expanding shows the brief, turns the arrow to 180° and allows up to 20
                // title lines.
                if (isTopShow) {
                    expand_ic.setRotation(0);
                    txtBrief.setVisibility(View.GONE);
                    txtTitle.setMaxLines(2);
                } else {
                    txtBrief.setVisibility(View.VISIBLE);
                    expand_ic.setRotation(180);
                    txtTitle.setMaxLines(20);
                }
                isTopShow = !isTopShow;
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike, so sharing works only after
                // onGetTopicInfoSuccess stored a non-empty URL.
                if (!TextUtils.isEmpty(shareEntity.getUrl())) {
                    share();
                } else {
                    ToastUtils.showShort("暂不支持分享");
                }
            }
        });
    }

    @Override
    protected String gogTitle() {
        return "";
    }


    @Override
    public void onGetTopicInfoSuccess(TopicInfo topic) {
        if (topic == null)
            return;
        // The share URL comes from the nested topic; without one it stays as it was and showData
        // returns early.
        if (topic.getTopic() != null) {
            shareEntity.setUrl(topic.getTopic().getWebUrl());
        }
        // The tag list is cleared before the copy, so a second response rebuilds the pages from
        // its own tags only.
        info = topic;
        showData(topic);
        tags.clear();
        tags.addAll(topic.getTagList());
        bindFragments();
    }

    TopicInfo info;

    /**
     * With no nested topic, no header view is touched. The title goes to both the header and the
     * toolbar text.
     */
    private void showData(TopicInfo info) {
        Topic topic = info.getTopic();
        if (topic == null)
            return;

        txtTitle.setText(topic.getTitle());
        top_title.setText(topic.getTitle());
        String brief = "缩进" + topic.getBrief();
        SpannableStringBuilder styled = new SpannableStringBuilder(brief);
        styled.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        txtBrief.setText(topic.getBrief());
        // Loads the topic's back image into the header image view.
        PicassoLoader.displayImageWidthMatchParent(mContext, info.getTopic().getBackImage(), imgHeader);
    }


    @Override
    public void onDataSuccess(Object data) {
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
        // The empty view is for a topic that brought no tag lists.
        if (null == tags || tags.isEmpty()) {
            showEmptyDataView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Passes the live share entity to ShareAppActivity under the "shareItem" key.
     */
    protected void share() {
        Intent mIntent = new Intent(this, ShareAppActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("shareItem", shareEntity);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    IBackHandled currentFrame;

    /**
     * Returns the field itself, so changes made by the caller are seen by this activity.
     */
    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public News getNews() {
        return newsTopic;
    }


    private void bindFragments() {
        // With no tags nothing is built and the pager keeps its old pages. Before rebuilding, the
        // old fragment list is emptied and the old adapter notified.
        if (tags != null && tags.size() >= 1) {
            if (fragments != null & adapter != null) {
                fragments.clear();
                adapter.notifyDataSetChanged();
            }

            fragments = new ArrayList<>();
            String[] titles = new String[tags.size()];

            //为每个标签创建一个新闻列表页
            for (int i = 0; i < tags.size(); i++) {
                Bundle bundle = new Bundle();
                // "" + value turns the tag id into text, so an id of 12 is passed as "12"; the
                // fragment reads both values as strings.
                bundle.putString("tagId", "" + tags.get(i).getTagId());
                bundle.putString("tagName", "" + tags.get(i).getTagName());
                TopicNewsListFragment topicNewsListFragment = new TopicNewsListFragment();
                topicNewsListFragment.setArguments(bundle);
                fragments.add(topicNewsListFragment);
                // Titles share the loop index with fragments, so tab i names the page for tag i.
                titles[i] = tags.get(i).getTagName();
            }

            adapter = new HomeTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position indexes fragments in tag order, so currentFragment follows the
                    // selected page.
                    currentFragment = fragments.get(position);
                    if (tags != null && position < tags.size() && position >= 0) {

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vp.setAdapter(adapter);
            stl_main.setViewPager(vp);
            // Opens on the first tag's page.
            vp.setCurrentItem(0);
            // The limit equals the tag count, so with 4 tags every other page stays loaded while
            // one is shown.
            vp.setOffscreenPageLimit(tags.size());
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Assigned only in onPageSelected, so it stays null until the pager reports a selection.
     */
    BaseFragment currentFragment;
}
