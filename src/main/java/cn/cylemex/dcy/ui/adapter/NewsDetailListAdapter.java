/*
 * Binds an article detail list: a like-and-share bar, and related-news rows in a text layout (type
 * 0) or a right-image layout (types 1–4 and 11). The base multi-item adapter picks each row's
 * layout from the types registered in the constructor and calls convert for every bound row.
 * convert runs a type-specific branch, then a shared block for the news types that fills read
 * count, badges, divider, title and time. The like bar reads the article and like count held here,
 * so setArticle must run before that row binds.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.utils.FrescoUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.DateUtils;
import common.utils.DisplayUtil;

import java.text.DecimalFormat;
import java.util.List;

public class NewsDetailListAdapter extends BaseMultiItemQuickAdapter<WrapNews, BaseViewHolder> {
    /**
     * Keeps at most two decimals and drops trailing zeros, so 1.5 prints as "1.5" and 2.0 as "2".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    ImageView like_icon;
    TextView like_cnt;
    /**
     * Shown as the like-bar count; a new value here only appears after the like row is bound
     * again.
     */
    int likeCount = 0;

    News article;
    String[] keywords;
    protected Activity context;

    /**
     * Types 1, 2, 3, 4 and 11 share one right-image layout, and type 0 uses the text-only layout.
     */
    public NewsDetailListAdapter(Activity context, List<WrapNews> data) {
        super(data);
        this.context = context;
        addItemType(WrapNews.TYPE_TUIJIAN, R.layout.item_tuijian_list);
        addItemType(WrapNews.TYPE_LIKE_SHARE, R.layout.item_share_detail);
        addItemType(0, R.layout.item_text_news);
        addItemType(1, R.layout.item_single_right_img_news);
        addItemType(2, R.layout.item_single_right_img_news);
        addItemType(3, R.layout.item_single_right_img_news);
        addItemType(4, R.layout.item_single_right_img_news);
        addItemType(11, R.layout.item_single_right_img_news);
    }

    public News getArticle() {
        return article;
    }

    public void setArticle(News article) {
        this.article = article;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }



    /**
     * Each row reports taps on its root view through the adapter's child-click listener; the like
     * row also reports the like button and the three share targets.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, WrapNews newsEntity) {
        baseViewHolder.addOnClickListener(R.id.root);
        News news = newsEntity.getNews();
        switch (newsEntity.getItemType()) {
            // 点赞与分享栏
            case WrapNews.TYPE_LIKE_SHARE:
                like_icon = baseViewHolder.getView(R.id.like_icon);
                like_cnt = baseViewHolder.getView(R.id.like_tv);
                like_cnt.setTypeface(GogApplication.getInstance().getNumTypeFace());
                // A user like type of 1 marks the article as liked, with a red heart and black
                // count; any other value shows the outlined heart in grey. A null article fails
                // here.
                if (article.getUserLikeType() == 1) {
                    like_icon.setImageResource(R.mipmap.ic_heart_red);
                    like_cnt.setTextColor(Color.BLACK);
                } else {
                    like_icon.setImageResource(R.mipmap.ic_heart_strok);
                    like_cnt.setTextColor(Color.parseColor("#868686"));
                }
                baseViewHolder.setText(R.id.like_tv, "" + likeCount);
                baseViewHolder.addOnClickListener(R.id.like_detail_f, R.id.share_wechat, R.id.share_friend, R.id.share_qq);
                break;
            //右图
            case 1:
            case 2:
            case 3:
            case 4:
            case 11:
                SimpleDraweeView ivRightImg1 = baseViewHolder.getView(R.id.ivRightImg1);
                // A new hierarchy with 4dp rounded corners is built on every bind, replacing
                // whatever the recycled view held.
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadius(DisplayUtil.dip2px(mContext, 4));
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
                GenericDraweeHierarchy hierarchy = builder.build();
                hierarchy.setRoundingParams(roundingParams);
                ivRightImg1.setHierarchy(hierarchy);
                // Only the first header image is loaded; with an empty list nothing is fetched and
                // the view keeps its new empty hierarchy.
                if(news.getHeaderImageFileList().size()>0){
                    FrescoUtil.loadGifPicOnNet(ivRightImg1, "" + news.getHeaderImageFileList().get(0).getUrl());
                }
                baseViewHolder.setVisible(R.id.rlRightImg, true);
                // Media type 3 shows the video badge; it is set both ways so a recycled view never
                // keeps a stale badge.
                if(news.getMediaType()==3){
                    baseViewHolder.setVisible(R.id.video_logo, true);
                } else{
                    baseViewHolder.setVisible(R.id.video_logo, false);
                }
                break;

        }

        int entityType = newsEntity.getItemType();
        if (entityType == 0 || entityType == 1 || entityType == 2 || entityType == 3 || entityType == 4||entityType == 11) {
            baseViewHolder.addOnClickListener(R.id.root);
            baseViewHolder.addOnClickListener(R.id.category_name);

            TextView category_name = baseViewHolder.getView(R.id.category_name);
            TextView banner_read_count = baseViewHolder.getView(R.id.banner_read_count);
            if (banner_read_count != null) {
                // Zero or negative counts hide the label; otherwise dealCount shortens it, e.g.
                // 12345 becomes "1.23w浏览".
                if (news.getReadCount() > 0) {
                    banner_read_count.setTypeface(GogApplication.getInstance().getNumTypeFace());
                    banner_read_count.setText(dealCount(news.getReadCount()) + "浏览");
                    banner_read_count.setVisibility(View.VISIBLE);
                } else {
                    banner_read_count.setVisibility(View.GONE);
                }
            }
            if (category_name != null) {
                category_name.setVisibility(View.GONE);
            }

            TextView news_type_hot = baseViewHolder.getView(R.id.news_type_hot);
            TextView news_type_Level = baseViewHolder.getView(R.id.news_type_Level);
            TextView news_type_topic = baseViewHolder.getView(R.id.news_type_topic);
            TextView news_type_ad = baseViewHolder.getView(R.id.news_type_ad);
            // Level and hot badges are always hidden. The badge views are used without null
            // checks, so both news layouts must contain all four.
            news_type_Level.setVisibility(View.GONE);
            news_type_hot.setVisibility(View.GONE);
            // Media type 5 shows the topic badge and 7 the ad badge; each is set in both branches
            // so recycled rows are reset.
            if (news.getMediaType()==5) {
                news_type_topic.setVisibility(View.VISIBLE);
            }else{
                news_type_topic.setVisibility(View.GONE);
            }
            if (news.getMediaType()==7) {
                news_type_ad.setVisibility(View.VISIBLE);
            }else{
                news_type_ad.setVisibility(View.GONE);
            }
            // The last adapter position hides its divider with INVISIBLE, which keeps that row the
            // same height as the others.
            if (baseViewHolder.getView(R.id.divider) != null) {
                if (baseViewHolder.getAdapterPosition() == mData.size() - 1) {
                    baseViewHolder.getView(R.id.divider).setVisibility(View.INVISIBLE);
                } else {
                    baseViewHolder.getView(R.id.divider).setVisibility(View.VISIBLE);
                }
            }
            BuildText(baseViewHolder, news);
        }
    }

    /**
     * Counts above 9999 are shown in units of ten thousand with "w", above 999 in thousands with
     * "k", e.g. 1500 gives "1.5k" and 10000 gives "1w"; smaller counts print as they are.
     */
    private String dealCount(int readCount) {
        if (readCount > 9999) {
            return decimalFormat.format(readCount / 10000f) + "w";
        } else if (readCount > 999) {
            return decimalFormat.format(readCount / 1000f) + "k";
        } else {
            return "" + readCount;
        }
    }

    /**
     * The title is parsed as HTML so markup renders as styled text; publish time uses the numeric
     * typeface, and the author and comment-count views are always hidden.
     */
    private void BuildText(final BaseViewHolder baseViewHolder, News news) {
        TextView mTitle = baseViewHolder.getView(R.id.tvTitle);
        mTitle.setText(Html.fromHtml(news.getTitle()));
        baseViewHolder.setTypeface(R.id.tvTime, GogApplication.getInstance().getNumTypeFace()).setText(R.id.tvTime, DateUtils.getMouthAndDayFormatedTime(news.getPublishTime()));
        TextView tvAuthorName = baseViewHolder.getView(R.id.tvAuthorName);
        TextView tvCommentCount = baseViewHolder.getView(R.id.tvCommentCount);
        tvAuthorName.setVisibility(View.GONE);
        tvCommentCount.setVisibility(View.GONE);
    }
}
