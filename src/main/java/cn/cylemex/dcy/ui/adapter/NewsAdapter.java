/*
 * Binds News items to list rows in seven layouts, with the layout picked by each item's type id
 * through the multi-item adapter base class. For each row, convert first sets the author-name
 * width and then does work specific to the type: rounded image loading, a three-image strip, a
 * list video player, or a panel of up to six followable sites filled by dealRecommendDch. It then
 * applies the parts common to the layouts: click targets, tag badges, the divider, title and time
 * through BuildText, and the author line. One GSYVideoOptionBuilder belongs to the adapter and is
 * reconfigured on every video bind before being built onto that row's player. isShowSiteName is
 * set from outside and decides whether the author line uses site data or agency data.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.OrderUnitEntity;
import cn.cylemex.dcy.utils.FrescoUtil;
import cn.cylemex.dcy.utils.video.SampleCoverVideo2;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import common.utils.DateUtils;
import common.utils.DisplayUtil;
import common.utils.PicassoLoader;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {
    /**
     * The Activity passed in, kept apart from the base class's mContext; full-screen video and the
     * icon loads in dealRecommendDch use it.
     */
    protected Activity context;
    /**
     * Shared by every video row: each bind of type 11 overwrites its settings and then builds them
     * onto that row's player, so a bind must set every option it relies on.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Registers one layout per item type id; News.getItemType picks among 0 to 5 and 11, and the
     * switch in convert branches on the same ids.
     */
    public NewsAdapter(Activity context, List<News> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_text_news);
        addItemType(1, R.layout.item_singlle_img_article_news);
        addItemType(2, R.layout.item_single_right_img_news);
        addItemType(3, R.layout.item_three_img_news);
        addItemType(4, R.layout.item_video_news);
        addItemType(5, R.layout.item_recommend_horizental);
        addItemType(11, R.layout.item_pure_video_news);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    /**
     * Returns the same instance convert reconfigures, so options set through it carry into later
     * video binds unless convert sets them again.
     */
    public GSYVideoOptionBuilder getGsyVideoOptionBuilder() {
        return gsyVideoOptionBuilder;
    }

    public static final String TAG = "NewsAdapter";

    int appInt = 2;

    public void setAppInt(int appInt) {
        this.appInt = appInt;
    }

    /**
     * When true, the author line shows the site icon and name; when false, it shows the agency's
     * if the agency has a name, else the site's.
     */
    boolean isShowSiteName = false;

    public void setIsShowSiteName(boolean isShowSiteName) {
        this.isShowSiteName = isShowSiteName;
    }

    /**
     * Called by the base adapter for each row; the type switch runs first, then the common badge,
     * divider, text and author steps for every type.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, News news) {
        // The max width is set on every bind and overridden to 54 dp in case 2; for example, on a
        // 1080-pixel-wide screen three fifths is 648 pixels, less 28 dp converted to pixels.
        TextView tvAuthorName = baseViewHolder.getView(R.id.tvAuthorName);
        //设置最大宽度为屏幕的五分之三
        tvAuthorName.setMaxWidth(DisplayUtil.screenWidth(context) * 3 / 5 - DisplayUtil.dip2px(context, 28));
        switch (news.getItemType()) {
            case 0:
                break;
            case 1:
                // Only the first header image is loaded, but the badge shows the whole list size;
                // an empty list requests no image and shows 0.
                if (news.getHeaderImageFileList().size() > 0) {
                    PicassoLoader.displayImageWidthMatchParent(mContext, news.getHeaderImageFileList().get(0).getUrl(), baseViewHolder.getView(R.id.ivBigImg));
                }
                baseViewHolder.setVisible(R.id.rlBigImg, true)
                        .setText(R.id.tvImgCount, news.getHeaderImageFileList().size() + "");
                break;
            case 2:
                // Narrower author name for the right-image layout, replacing the width set above.
                tvAuthorName.setMaxWidth(DisplayUtil.dip2px(context, 54));
                SimpleDraweeView ivRightImg1 = baseViewHolder.getView(R.id.ivRightImg1);
                // A new hierarchy with 4 dp rounded corners is built on each bind and replaces the
                // view's current one before the image loads.
                RoundingParams roundingParams2 = new RoundingParams();
                roundingParams2.setCornersRadius(DisplayUtil.dip2px(mContext, 4));
                GenericDraweeHierarchyBuilder builder2 = new GenericDraweeHierarchyBuilder(mContext.getResources());
                GenericDraweeHierarchy hierarchy2 = builder2.build();
                hierarchy2.setRoundingParams(roundingParams2);
                ivRightImg1.setHierarchy(hierarchy2);

                if (news.getHeaderImageFileList().size() > 0) {
                    // Appending an empty string passes a null URL on as the text "null".
                    FrescoUtil.loadGifPicOnNet(ivRightImg1, news.getHeaderImageFileList().get(0).getUrl() + "");
                }
                baseViewHolder.setVisible(R.id.rlRightImg, true);
                // Media type 3 shows video_logo and every other value hides it, so a reused row
                // does not keep it.
                if (news.getMediaType() == 3) {
                    baseViewHolder.setVisible(R.id.video_logo, true);
                } else {
                    baseViewHolder.setVisible(R.id.video_logo, false);
                }
                break;
            case 4:
                SimpleDraweeView ivRightImg3 = baseViewHolder.getView(R.id.ivRightImg1);
                RoundingParams roundingParams3 = new RoundingParams();
                roundingParams3.setCornersRadius(DisplayUtil.dip2px(mContext, 4));
                GenericDraweeHierarchyBuilder builder3 = new GenericDraweeHierarchyBuilder(mContext.getResources());
                GenericDraweeHierarchy hierarchy3 = builder3.build();
                hierarchy3.setRoundingParams(roundingParams3);
                ivRightImg3.setHierarchy(hierarchy3);
                // An empty header list throws inside the try and is caught, leaving the image
                // unloaded while the rest of the bind continues.
                try {
                    PicassoLoader.displayImageWidthMatchParent(mContext, news.getHeaderImageFileList().get(0).getUrl(), ivRightImg3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                baseViewHolder.setVisible(R.id.rlRightImg, true)
                        .setVisible(R.id.viewFill, true);
                // 无break，继续执行下方标题和推荐面板逻辑
            case 5:
                // An empty title leaves the title view's current text unchanged.
                if (!TextUtils.isEmpty(news.getTitle())) {
                    baseViewHolder.setText(R.id.title, news.getTitle());
                }
                // A null recommendation list returns at once, leaving the panel's views as they
                // were.
                dealRecommendDch(news.getDchRecommend(), baseViewHolder);
                break;
            case 3:
                baseViewHolder.setVisible(R.id.llCenterImg, true);
                SimpleDraweeView ivCenterImg1 = baseViewHolder.getView(R.id.ivCenterImg1);
                SimpleDraweeView ivCenterImg2 = baseViewHolder.getView(R.id.ivCenterImg2);
                SimpleDraweeView ivCenterImg3 = baseViewHolder.getView(R.id.ivCenterImg3);

                // Each of the three views gets its own RoundingParams and hierarchy, all with 4 dp
                // corners.
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadius(DisplayUtil.dip2px(mContext, 4));
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
                GenericDraweeHierarchy hierarchy = builder.build();
                hierarchy.setRoundingParams(roundingParams);
                ivCenterImg1.setHierarchy(hierarchy);


                RoundingParams roundingParams00 = new RoundingParams();
                roundingParams00.setCornersRadius(DisplayUtil.dip2px(mContext, 4));
                GenericDraweeHierarchyBuilder builder00 = new GenericDraweeHierarchyBuilder(mContext.getResources());
                GenericDraweeHierarchy hierarchy00 = builder00.build();
                hierarchy00.setRoundingParams(roundingParams00);
                ivCenterImg2.setHierarchy(hierarchy00);

                RoundingParams roundingParams0 = new RoundingParams();
                roundingParams0.setCornersRadius(DisplayUtil.dip2px(mContext, 4));
                GenericDraweeHierarchyBuilder builder0 = new GenericDraweeHierarchyBuilder(mContext.getResources());
                GenericDraweeHierarchy hierarchy0 = builder0.build();
                hierarchy0.setRoundingParams(roundingParams0);
                ivCenterImg3.setHierarchy(hierarchy0);
                // With fewer than three header images, the first get past the end throws and is
                // caught: a list of two loads views 1 and 2 and leaves view 3 as it was.
                try {
                    FrescoUtil.loadGifPicOnNet(ivCenterImg1, news.getHeaderImageFileList().get(0).getUrl());
                    FrescoUtil.loadGifPicOnNet(ivCenterImg2, news.getHeaderImageFileList().get(1).getUrl());
                    FrescoUtil.loadGifPicOnNet(ivCenterImg3, news.getHeaderImageFileList().get(2).getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                // Passed to the player as its play position below, together with the play tag.
                int position = baseViewHolder.getPosition();
                SampleCoverVideo2 gsyVideoPlayer = baseViewHolder.getView(R.id.video_player);
                String url = news.getVideoFileInfo().getUrl();
                String title = news.getTitle();
                // Cover choice: the first header image, else the video's own cover URL; if both
                // are empty, no cover is loaded.
                String img = null;
                if (news.getHeaderImageFileList().size() > 0) {
                    img = news.getHeaderImageFileList().get(0).getUrl();
                }
                if (TextUtils.isEmpty(img)) {
                    img = news.getVideoFileInfo().getCoverUrl();
                }
                if (!TextUtils.isEmpty(img))
                    gsyVideoPlayer.loadCoverImage(img);

                // Sent to the player as its request header data.
                Map<String, String> header = new HashMap<>();
                header.put("ee", "33");
                // The shared builder is reconfigured for this row and then built onto this row's
                // player, so the options apply to this player only from build onward.
                gsyVideoOptionBuilder
                        .setIsTouchWiget(false)
                        .setUrl(url).setVideoTitle(title)
                        .setCacheWithPlay(false).setRotateViewAuto(true).setLockLand(true)
                        .setPlayTag("NewsAdapter").setNeedShowWifiTip(false)
                        .setMapHeadData(header).setShowFullAnimation(true)
                        .setNeedLockFull(true).setPlayPosition(position)
                        .setVideoAllCallBack(new GSYSampleCallBack(){
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                            }
                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                            }
                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);
                                // In full screen the title is set from the callback's first extra
                                // argument; the row itself hides its title view just below.
                                gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                            }
                        })
                        .build(gsyVideoPlayer);
                // Title and back button are hidden in the list row, and the full-screen button's
                // own click handler is then replaced with resolveFullBtn.
                gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                //全屏
                gsyVideoPlayer.getFullscreenButton().setOnClickListener(v -> resolveFullBtn(gsyVideoPlayer));
                break;
        }

        // Without a recommendation list, the row root and category label become click targets;
        // with one, dealRecommendDch registers its own targets instead.
        if (news.getDchRecommend() == null) {
            baseViewHolder.addOnClickListener(R.id.root);
            baseViewHolder.addOnClickListener(R.id.category_name);
        }

        TextView category_name = baseViewHolder.getView(R.id.category_name);
        TextView banner_read_count = baseViewHolder.getView(R.id.banner_read_count);
        // The count is formatted through dealCount, so 15000 gives "1.5w浏览", yet the view ends up
        // hidden on both branches.
        if (banner_read_count != null && news.getReadCount() > 0) {
            banner_read_count.setText(dealCount(news.getReadCount()) + "浏览");
            banner_read_count.setVisibility(View.GONE);
        } else {
            banner_read_count.setVisibility(View.GONE);
        }
        if (category_name != null) {
            category_name.setVisibility(View.GONE);
        }
        TextView news_type_hot = baseViewHolder.getView(R.id.news_type_hot);
        TextView news_type_Level = baseViewHolder.getView(R.id.news_type_Level);
        TextView news_type_ad = baseViewHolder.getView(R.id.news_type_ad);

        // Each badge is explicitly shown or hidden so a reused row does not keep a badge from an
        // earlier item: a nonzero top level, hot level 1, media type 5 and media type 7 each show
        // one badge.
        if (news_type_Level != null) {
            if (news.getTopLevel() == 0) {
                news_type_Level.setVisibility(View.GONE);
            } else {
                news_type_Level.setVisibility(View.VISIBLE);
            }
        }
        if (news_type_hot != null) {
            if (news.getHotLevel() == 1) {
                news_type_hot.setVisibility(View.VISIBLE);

            } else {
                news_type_hot.setVisibility(View.GONE);

            }
        }

        TextView news_type_topic = baseViewHolder.getView(R.id.news_type_topic);
        if (news_type_topic != null) {
            if (news.getMediaType() == 5) {
                news_type_topic.setVisibility(View.VISIBLE);

            } else {
                news_type_topic.setVisibility(View.GONE);

            }
        }
        if (news_type_ad != null) {
            if (news.getMediaType() == 7) {
                news_type_ad.setVisibility(View.VISIBLE);

            } else {
                news_type_ad.setVisibility(View.GONE);

            }
        }

        //分割线
        if (baseViewHolder.getView(R.id.divider) != null) {
            // The last row's divider is INVISIBLE rather than GONE, so it keeps its space; with 10
            // items, position 9 hides it.
            if (baseViewHolder.getAdapterPosition() == mData.size() - 1) {
                baseViewHolder.getView(R.id.divider).setVisibility(View.INVISIBLE);
            } else {
                baseViewHolder.getView(R.id.divider).setVisibility(View.VISIBLE);
            }
        }

        // Title, time and comment count are set for every type.
        BuildText(baseViewHolder, news);
        // Runs only for layouts that have both an author icon and a name view.
        if (baseViewHolder.getView(R.id.author_icon) != null && baseViewHolder.getView(R.id.tvAuthorName) != null) {
            String icon = null;
            String name = null;
            if (isShowSiteName) {

                icon = news.getSiteIcon();
                name = news.getSiteName();

            } else {
                // The emptiness of the agency name picks both values, so an item with an agency
                // name but an empty agency icon shows no icon.
                name = TextUtils.isEmpty(news.getAgencyName()) ? news.getSiteName() : news.getAgencyName();
                if (TextUtils.isEmpty(news.getAgencyName())) {
                    icon = news.getSiteIcon();
                } else {
                    icon = news.getAgencyIcon();
                }
            }
            // The literal text "null" counts as missing, like an empty string; a missing icon or
            // name hides its view, and icon loads fall back to me_user_logo.
            if (!TextUtils.isEmpty(icon) && !"null".equals(icon)) {
                PicassoLoader.displayImage(mContext, icon,
                        baseViewHolder.getView(R.id.author_icon), R.mipmap.me_user_logo);
                baseViewHolder.getView(R.id.author_icon).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.author_icon).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(name) && !"null".equals(name)) {
                baseViewHolder.getView(R.id.tvAuthorName).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tvAuthorName, name + "");
            } else {
                baseViewHolder.getView(R.id.tvAuthorName).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts above 9999 become tens of thousands with one decimal, rounded half up: 12345 gives
     * 1.2345 and then "1.2w", and 99999 gives "10.0w". Counts up to 9999 are printed as they are.
     */
    private String dealCount(int readCount) {
        if (readCount > 9999) {
            BigDecimal bigDecimal = new BigDecimal((float) readCount / 10000);
            double res = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            return res + "w";
        } else {
            return readCount + "";
        }
    }

    /**
     * Returns at once for the item with id 1221, leaving that row's title and time as the holder
     * last had them. Otherwise the title is parsed as HTML, the publish time is formatted by
     * DateUtils, and the comment count view is hidden.
     */
    private void BuildText(BaseViewHolder baseViewHolder, News news) {
        if (news.getId() == 1221) {
            return;
        }
        TextView mTitle = baseViewHolder.getView(R.id.tvTitle);
        mTitle.setText(Html.fromHtml(news.getTitle()));
        baseViewHolder.setText(R.id.tvTime, DateUtils.getMouthAndDayFormatedTime(news.getPublishTime()));
        TextView textView = baseViewHolder.getView(R.id.tvCommentCount);
        textView.setVisibility(View.GONE);
    }

    /**
     * Fills up to six site slots from the list, and entries past the sixth are ignored. An empty
     * list hides root, and slot 1 is filled inside the branch that shows it. A followed site
     * (order flag 1) gets black "已关注" text on the stroke background; any other flag gets white
     * "关注" text on the active background.
     */
    private void dealRecommendDch(List<OrderUnitEntity> list, BaseViewHolder baseViewHolder) {
        if (list == null) return;
        if (list.size() > 0) {
            baseViewHolder.getView(R.id.root).setVisibility(View.VISIBLE);
            RoundedImageView img1 = baseViewHolder.getView(R.id.avatar_1);
            baseViewHolder.setText(R.id.name_1, list.get(0).getSiteName());
            TextView statusView1 = baseViewHolder.getView(R.id.btn_follow_1);
            if (list.get(0).getOrderFlag() == 1) {
                statusView1.setTextColor(Color.BLACK);
                statusView1.setText("已关注");
                statusView1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_round_corner));
            } else {
                statusView1.setTextColor(Color.WHITE);
                statusView1.setText("关注");
                statusView1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_follow_active));
            }
            PicassoLoader.displayImage(context, list.get(0).getIcon(), img1, R.mipmap.me_user_logo);
        } else {
            baseViewHolder.getView(R.id.root).setVisibility(View.GONE);
        }
        // Each slot beyond the list size is hidden and each filled one shown again. For example, a
        // list of 3 hides items 4 to 6.
        if (list.size() > 1) {
            baseViewHolder.getView(R.id.item_2).setVisibility(View.VISIBLE);
            RoundedImageView img2 = baseViewHolder.getView(R.id.avatar_2);
            baseViewHolder.setText(R.id.name_2, list.get(1).getSiteName());
            TextView statusView2 = baseViewHolder.getView(R.id.btn_follow_2);
            if (list.get(1).getOrderFlag() == 1) {
                statusView2.setTextColor(Color.BLACK);
                statusView2.setText("已关注");
                statusView2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_round_corner));
            } else {
                statusView2.setTextColor(Color.WHITE);
                statusView2.setText("关注");
                statusView2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_follow_active));
            }
            PicassoLoader.displayImage(context, list.get(1).getIcon(), img2, R.mipmap.me_user_logo);
        } else {
            baseViewHolder.getView(R.id.item_2).setVisibility(View.GONE);
        }
        if (list.size() > 2) {
            baseViewHolder.getView(R.id.item_3).setVisibility(View.VISIBLE);
            RoundedImageView img3 = baseViewHolder.getView(R.id.avatar_3);
            baseViewHolder.setText(R.id.name_3, list.get(2).getSiteName());
            TextView statusView3 = baseViewHolder.getView(R.id.btn_follow_3);
            if (list.get(2).getOrderFlag() == 1) {
                statusView3.setTextColor(Color.BLACK);
                statusView3.setText("已关注");
                statusView3.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_round_corner));
            } else {
                statusView3.setTextColor(Color.WHITE);
                statusView3.setText("关注");
                statusView3.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_follow_active));
            }
            PicassoLoader.displayImage(context, list.get(2).getIcon(), img3, R.mipmap.me_user_logo);
        } else {
            baseViewHolder.getView(R.id.item_3).setVisibility(View.GONE);
        }
        if (list.size() > 3) {
            baseViewHolder.getView(R.id.item_4).setVisibility(View.VISIBLE);
            RoundedImageView img4 = baseViewHolder.getView(R.id.avatar_4);
            baseViewHolder.setText(R.id.name_4, list.get(3).getSiteName());
            TextView statusView2 = baseViewHolder.getView(R.id.btn_follow_4);
            if (list.get(3).getOrderFlag() == 1) {
                statusView2.setTextColor(Color.BLACK);
                statusView2.setText("已关注");
                statusView2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_round_corner));
            } else {
                statusView2.setTextColor(Color.WHITE);
                statusView2.setText("关注");
                statusView2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_follow_active));
            }
            PicassoLoader.displayImage(context, list.get(3).getIcon(), img4, R.mipmap.me_user_logo);
        } else {
            baseViewHolder.getView(R.id.item_4).setVisibility(View.GONE);
        }
        if (list.size() > 4) {
            baseViewHolder.getView(R.id.item_5).setVisibility(View.VISIBLE);
            RoundedImageView img5 = baseViewHolder.getView(R.id.avatar_5);
            baseViewHolder.setText(R.id.name_5, list.get(4).getSiteName());
            TextView statusView2 = baseViewHolder.getView(R.id.btn_follow_5);
            if (list.get(4).getOrderFlag() == 1) {
                statusView2.setTextColor(Color.BLACK);
                statusView2.setText("已关注");
                statusView2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_round_corner));
            } else {
                statusView2.setTextColor(Color.WHITE);
                statusView2.setText("关注");
                statusView2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_follow_active));
            }
            PicassoLoader.displayImage(context, list.get(4).getIcon(), img5, R.mipmap.me_user_logo);
        } else {
            baseViewHolder.getView(R.id.item_5).setVisibility(View.GONE);
        }
        if (list.size() > 5) {
            baseViewHolder.getView(R.id.item_6).setVisibility(View.VISIBLE);
            RoundedImageView img6 = baseViewHolder.getView(R.id.avatar_6);
            baseViewHolder.setText(R.id.name_6, list.get(5).getSiteName());
            TextView statusView2 = baseViewHolder.getView(R.id.btn_follow_6);
            if (list.get(5).getOrderFlag() == 1) {
                statusView2.setTextColor(Color.BLACK);
                statusView2.setText("已关注");
                statusView2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_round_corner));
            } else {
                statusView2.setTextColor(Color.WHITE);
                statusView2.setText("关注");
                statusView2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_follow_active));
            }
            PicassoLoader.displayImage(context, list.get(5).getIcon(), img6, R.mipmap.me_user_logo);
        } else {
            baseViewHolder.getView(R.id.item_6).setVisibility(View.GONE);
        }
        // Click targets for go_more and all six slots are registered whatever the list size,
        // including slots hidden above.
        baseViewHolder.addOnClickListener(R.id.go_more)
                .addOnClickListener(R.id.item_1).addOnClickListener(R.id.item_2)
                .addOnClickListener(R.id.item_3).addOnClickListener(R.id.item_4)
                .addOnClickListener(R.id.item_5).addOnClickListener(R.id.item_6);


    }

    /**
     * Opens full screen straight from the button, given the Activity held in context and with both
     * flags true.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        //直接全屏
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

}
