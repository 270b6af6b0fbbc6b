/*
 * Binds News items to one of six row layouts for a topic's news list, choosing the layout by each
 * item's item type. The constructor registers the type-to-layout map. convert first fills the
 * images for that type, then, for every type except -2, sets flag badges, the divider, the read
 * count and the title, source and time through dealCount and BuildText. Type -2 rows get only a
 * bracketed title and the root click listener. Images load through Picasso for types 1 and 4 and
 * through Fresco for types 2 and 3.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.utils.FrescoUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.DateUtils;
import common.utils.PicassoLoader;

import java.math.BigDecimal;
import java.util.List;

public class TopicNewsListAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {

    protected Activity context;
    String[] keywords;

    public TopicNewsListAdapter(Activity context, List<News> data) {
        super(data);
        this.context = context;
        // These keys match the cases in convert; -2 is the tag row, which convert handles apart
        // from the news rows.
        addItemType(0, R.layout.item_text_news);
        addItemType(1, R.layout.item_singlle_img_article_news);
        addItemType(2, R.layout.item_single_right_img_news);
        addItemType(3, R.layout.item_three_img_news);
        addItemType(4, R.layout.item_video_news);
        addItemType(-2, R.layout.item_list_topic_news_tag);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, News news) {
        switch (news.getItemType()) {
            case 0:
                break;
            case 1:
                // Only the first header image is shown, but the count label shows the list size,
                // e.g. a list of 5 images reads "5".
                if (news.getHeaderImageFileList().size() > 0)
                    PicassoLoader.displayImageWidthMatchParent(mContext, news.getHeaderImageFileList().get(0).getUrl(), baseViewHolder.getView(R.id.ivBigImg));
                baseViewHolder.setVisible(R.id.rlBigImg, true)
                        .setText(R.id.tvImgCount, "" + news.getHeaderImageFileList().size());
                // Media type 3 shows the play badge; the explicit else clears it, so a reused
                // holder does not keep a badge from another item.
                if (news.getMediaType() == 3)
                    baseViewHolder.setVisible(R.id.video_logo, true);
                else
                    baseViewHolder.setVisible(R.id.video_logo, false);
                break;
            case 2:
                SimpleDraweeView sdvSingle = baseViewHolder.getView(R.id.ivRightImg1);
                if (news.getHeaderImageFileList().size() > 0) {
                    // The +"" turns a null URL into the text "null" rather than passing null to
                    // the Fresco helper.
                    FrescoUtil.loadGifPicOnNet(sdvSingle, news.getHeaderImageFileList().get(0).getUrl()+"");
                }
                baseViewHolder.setVisible(R.id.rlRightImg, true);
                if (news.getMediaType() == 3)
                    baseViewHolder.setVisible(R.id.video_logo, true);
                else
                    baseViewHolder.setVisible(R.id.video_logo, false);
                break;
            case 3:
                baseViewHolder.setVisible(R.id.llCenterImg, true);
                SimpleDraweeView ivCenterImg1 = baseViewHolder.getView(R.id.ivCenterImg1);
                SimpleDraweeView ivCenterImg2 = baseViewHolder.getView(R.id.ivCenterImg2);
                SimpleDraweeView ivCenterImg3 = baseViewHolder.getView(R.id.ivCenterImg3);
                // With fewer than three header images, get throws at the first missing index and
                // the exception is printed, so the slots from that index on are not loaded.
                try {
                    FrescoUtil.loadGifPicOnNet(ivCenterImg1, news.getHeaderImageFileList().get(0).getUrl());
                    FrescoUtil.loadGifPicOnNet(ivCenterImg2, news.getHeaderImageFileList().get(1).getUrl());
                    FrescoUtil.loadGifPicOnNet(ivCenterImg3, news.getHeaderImageFileList().get(2).getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 4:
                try {
                    // An empty image list throws here; the catch lets the row still show its right
                    // image area and title.
                    PicassoLoader.displayImageWidthMatchParent(mContext, news.getHeaderImageFileList().get(0).getUrl(), baseViewHolder.getView(R.id.ivRightImg1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                baseViewHolder.setVisible(R.id.rlRightImg, true)
                        .setVisible(R.id.viewFill, true);
                // falls through: the title is set as well
            case -2:
                // The title is wrapped in corner brackets, e.g. "Spring" becomes 「Spring」.
                baseViewHolder.setText(R.id.itemTitle, "「" + news.getTitle() + "」");
                break;
        }
        baseViewHolder.addOnClickListener(R.id.root);

        // Tag rows skip this block; the null checks below let one block serve news layouts that
        // lack some of these views.
        if (news.getItemType() != -2) {
            View tag = baseViewHolder.getView(R.id.topic_f);
            tag.setVisibility(View.GONE);
            TextView hotflag = baseViewHolder.getView(R.id.news_type_hot);
            TextView levelflag = baseViewHolder.getView(R.id.news_type_Level);
            TextView topicflag = baseViewHolder.getView(R.id.news_type_topic);
            TextView adflag = baseViewHolder.getView(R.id.news_type_ad);

            // Each badge is set both ways so a reused row does not keep a badge from the previous
            // item.
            if (levelflag != null) {
                if (news.getTopLevel() == 1) {
                    levelflag.setVisibility(View.VISIBLE);
                } else {
                    levelflag.setVisibility(View.GONE);

                }
            }
            if (hotflag != null) {
                if (news.getHotLevel() == 1) {
                    hotflag.setVisibility(View.VISIBLE);
                } else {
                    hotflag.setVisibility(View.GONE);
                }
            }
            if (topicflag != null) {
                if (news.getMediaType() == 5) {
                    topicflag.setVisibility(View.VISIBLE);
                } else {
                    topicflag.setVisibility(View.GONE);
                }
            }
            if (adflag != null) {
                if (news.getMediaType() == 7) {
                    adflag.setVisibility(View.VISIBLE);
                } else {
                    adflag.setVisibility(View.GONE);
                }
            }
            if (baseViewHolder.getView(R.id.divider) != null) {
                // The last row hides its divider with INVISIBLE, which keeps its space, rather
                // than GONE.
                if (baseViewHolder.getAdapterPosition() == this.mData.size() - 1) {
                    baseViewHolder.getView(R.id.divider).setVisibility(View.INVISIBLE);
                } else {
                    baseViewHolder.getView(R.id.divider).setVisibility(View.VISIBLE);
                }
            }
            TextView tv_count = baseViewHolder.getView(R.id.banner_read_count);
            if (tv_count != null) {
                // Zero or negative counts hide the label; positive counts get the formatted number
                // plus a "浏览" suffix.
                if (news.getReadCount() > 0) {
                    tv_count.setText(dealCount(news.getReadCount()) + "浏览");
                    tv_count.setVisibility(View.VISIBLE);
                } else {
                    tv_count.setVisibility(View.GONE);
                }
            }
            BuildText(baseViewHolder, news);
        }

    }

    /**
     * Counts up to 9999 print as they are. Larger ones are divided by 10000 and rounded half-up to
     * one decimal with a "w" suffix, e.g. 12500 gives 1.25 and then "1.3w", and 10000 gives
     * "1.0w".
     */
    private String dealCount(int readCount) {
        String result = "";
        if (readCount > 9999) {
            float finalresult = readCount / 10000f;
            // new BigDecimal takes the float's exact binary value, so rounding applies to that
            // value, not to its decimal text.
            BigDecimal b = new BigDecimal(finalresult);
            double newresult = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            result += newresult + "w";
        } else {
            result += readCount;
        }
        return result;
    }

    /**
     * Fills the title, source name and month-day time; the title is parsed as HTML so markup in it
     * renders as styled text. The author name is forced visible and the comment count hidden.
     */
    private void BuildText(BaseViewHolder baseViewHolder, News news) {
        // The item with id 1221 returns before anything is set.
        if (news.getId() == 1221L) {
            return;
        }
        TextView mTitle = baseViewHolder.getView(R.id.tvTitle);
        Spanned spanned = Html.fromHtml(news.getTitle());
        mTitle.setText(spanned);
        baseViewHolder.setText(R.id.tvAuthorName, news.getSiteName())
                .setText(R.id.tvTime, DateUtils.getMouthAndDayFormatedTime(news.getPublishTime()));
        TextView tvAuthorName = baseViewHolder.getView(R.id.tvAuthorName);
        TextView tvCommentCount = baseViewHolder.getView(R.id.tvCommentCount);
        tvAuthorName.setVisibility(View.VISIBLE);
        tvCommentCount.setVisibility(View.GONE);
    }
}
