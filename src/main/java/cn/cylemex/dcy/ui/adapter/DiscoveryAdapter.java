/*
 * Binds a mixed discovery feed to a list. Each DiscoveryWrapNews element has an item type and an
 * object type. The item type picks one of eight registered layouts, and the object type picks
 * which payload is bound into it: a News, an OrderUnitEntity, a topic list or a blank entry. For
 * news, convert fills the type-specific image area, then the shared badges, divider, title and
 * time through BuildText, and the author block. Taps reach the host only through child-click ids
 * registered on each bind.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.DiscoveryWrapNews;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.OrderUnitEntity;
import cn.cylemex.dcy.utils.FrescoUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.internal.FlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import common.utils.DateUtils;
import common.utils.DisplayUtil;
import common.utils.PicassoLoader;

import java.util.List;

public class DiscoveryAdapter extends BaseMultiItemQuickAdapter<DiscoveryWrapNews, BaseViewHolder> {

    int appInt = 2;
    protected Activity context;

    public DiscoveryAdapter(Activity context, List<DiscoveryWrapNews> data) {
        super(data);
        this.context = context;


        // Each layout is keyed by the value getItemType returns for an element. 0 to 4 are the
        // news layouts that the switch in convert fills, 11 the unit card, 12 the topic container
        // and 13 the blank entry. No other type has a layout here.
        addItemType(0, R.layout.item_text_news);  //BaseViewHolder onCreateViewHolder 匹配布局
        addItemType(1, R.layout.item_singlle_img_article_news);
        addItemType(2, R.layout.item_single_right_img_news);
        addItemType(3, R.layout.item_three_img_news);
        addItemType(4, R.layout.item_video_news);


        addItemType(11, R.layout.item_of_dch_danwei);
        addItemType(12, R.layout.item_topic_container);

        addItemType(13, R.layout.item_dis_blank);

    }

    public void setAppInt(int appInt) {
        this.appInt = appInt;
    }

    /**
     * The layout comes from getItemType, but the branch below comes from getObjectType. The two
     * must agree, or the views looked up by id may not exist in the inflated layout.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, DiscoveryWrapNews discoveryWrapNews) {

        if (discoveryWrapNews.getObjectType() == DiscoveryWrapNews.NEWS_OBJECTTYPE) {
            News expItem = discoveryWrapNews.getNews(); //得到新闻

            // A news wrapper without a News payload returns here, so nothing on the holder is
            // bound for it.
            if (expItem == null) {
                return;
            }

            switch (discoveryWrapNews.getItemType()) {  //区分新闻item的类型 item单图 item有图 item多图 video
                case 1:
                    // Only the first header image is loaded, stretched to the view's width, while
                    // tvImgCount shows the full list size. For example, five URLs give one picture
                    // and the count "5". The video logo shows only for media type 3 and is hidden
                    // otherwise.
                    if (expItem.getHeaderImageFileList().size() > 0) {

                        ImageView ivBigImg = baseViewHolder.getView(R.id.ivBigImg);

                        PicassoLoader.displayImageWidthMatchParent(mContext, expItem.getHeaderImageFileList().get(0).getUrl(), ivBigImg);
                    }
                    baseViewHolder.setVisible(R.id.rlBigImg, true)
                            .setText(R.id.tvImgCount, expItem.getHeaderImageFileList().size() + "");
                    if (expItem.getMediaType() == 3) {
                        baseViewHolder.setVisible(R.id.video_logo, true);
                    } else {
                        baseViewHolder.setVisible(R.id.video_logo, false);
                    }
                    break;
                case 2:
                    // A new Fresco hierarchy with 4 dp rounded corners, converted to pixels for
                    // the screen density, is built on every bind and replaces the view's previous
                    // one. Only the first header image is loaded, and prefixing "" turns a null
                    // URL into the text "null".
                    SimpleDraweeView ivRightImg1 = baseViewHolder.getView(R.id.ivRightImg1);

                    RoundingParams rps = new RoundingParams();
                    rps.setCornersRadius(DisplayUtil.dip2px(mContext, 4));///设置圆角半径

                    //通过DraweeHierarchy设置
                    GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
                    GenericDraweeHierarchy hierarchy = builder.build();
                    hierarchy.setRoundingParams(rps);
                    ivRightImg1.setHierarchy(hierarchy);


                    //只支持单张图
                    if (expItem.getHeaderImageFileList().size() > 0) {
                        FrescoUtil.loadGifPicOnNet(ivRightImg1,"" + expItem.getHeaderImageFileList().get(0).getUrl());
                    }
                    baseViewHolder.setVisible(R.id.rlRightImg, true);


                    if (expItem.getMediaType() == 3) {
                        baseViewHolder.setVisible(R.id.video_logo, true);
                    } else {
                        baseViewHolder.setVisible(R.id.video_logo, false);
                    }

                    break;

                case 3:
                    baseViewHolder.setVisible(R.id.llCenterImg, true);
                    SimpleDraweeView ivCenterImg1 = baseViewHolder.getView(R.id.ivCenterImg1);
                    SimpleDraweeView ivCenterImg2 = baseViewHolder.getView(R.id.ivCenterImg2);
                    SimpleDraweeView ivCenterImg3 = baseViewHolder.getView(R.id.ivCenterImg3);

                    RoundingParams rp1 = new RoundingParams();
                    rp1.setCornersRadius(DisplayUtil.dip2px(mContext, 4));///设置圆角半径
                    GenericDraweeHierarchyBuilder centerBuilder1 = new GenericDraweeHierarchyBuilder(mContext.getResources());
                    GenericDraweeHierarchy centerHierarchy1 = centerBuilder1.build();
                    centerHierarchy1.setRoundingParams(rp1);
                    ivCenterImg1.setHierarchy(centerHierarchy1);

                    RoundingParams rp2 = new RoundingParams();
                    rp2.setCornersRadius(DisplayUtil.dip2px(mContext, 4));///设置圆角半径
                    GenericDraweeHierarchyBuilder centerBuilder2 = new GenericDraweeHierarchyBuilder(mContext.getResources());
                    GenericDraweeHierarchy centerHierarchy2 = centerBuilder2.build();
                    centerHierarchy2.setRoundingParams(rp2);
                    ivCenterImg2.setHierarchy(centerHierarchy2);

                    RoundingParams rp3 = new RoundingParams();
                    rp3.setCornersRadius(DisplayUtil.dip2px(mContext, 4));///设置圆角半径
                    GenericDraweeHierarchyBuilder centerBuilder3 = new GenericDraweeHierarchyBuilder(mContext.getResources());
                    GenericDraweeHierarchy centerHierarchy3 = centerBuilder3.build();
                    centerHierarchy3.setRoundingParams(rp3);
                    ivCenterImg3.setHierarchy(centerHierarchy3);
                    // Loading stops at the first missing index. With two URLs, get(2) throws, the
                    // catch prints it, and only the first two views get an image; an empty list
                    // loads none.
                    try {

                        FrescoUtil.loadGifPicOnNet(ivCenterImg1, expItem.getHeaderImageFileList().get(0).getUrl());
                        FrescoUtil.loadGifPicOnNet(ivCenterImg2, expItem.getHeaderImageFileList().get(1).getUrl());
                        FrescoUtil.loadGifPicOnNet(ivCenterImg3, expItem.getHeaderImageFileList().get(2).getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Type 0 has no image area to bind; its text comes from the shared code after the
                // switch.
                case 0:
                    break;
                // The video layout reuses the ivRightImg1 id and gets the same rounded hierarchy,
                // but loads its cover through Picasso at match-parent width. An empty image list
                // throws inside the try and leaves the cover unloaded.
                case 4:
                    SimpleDraweeView ivRightImg3 = baseViewHolder.getView(R.id.ivRightImg1);

                    RoundingParams rp = new RoundingParams();
                    rp.setCornersRadius(DisplayUtil.dip2px(mContext, 4));///设置圆角半径
                    GenericDraweeHierarchyBuilder centerBuilder = new GenericDraweeHierarchyBuilder(mContext.getResources());
                    GenericDraweeHierarchy centerHierarchy = centerBuilder.build();
                    centerHierarchy.setRoundingParams(rp);
                    ivRightImg3.setHierarchy(centerHierarchy);


                    try {
                        PicassoLoader.displayImageWidthMatchParent(mContext, expItem.getHeaderImageFileList().get(0).getUrl(), ivRightImg3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    baseViewHolder.setVisible(R.id.rlRightImg, true)
                            .setVisible(R.id.viewFill, true);

                    break;
            }

            // Child clicks on root and category_name are registered only when getDchRecommend is
            // null. For other items, taps on these views are not passed to the child-click
            // listener.
            if (expItem.getDchRecommend() == null) {
                baseViewHolder.addOnClickListener(R.id.root);
                baseViewHolder.addOnClickListener(R.id.category_name);
            }

            //分类
            TextView category_name = baseViewHolder.getView(R.id.category_name);
            TextView banner_read_count = baseViewHolder.getView(R.id.banner_read_count);

            // getView returns null when the layout has no view with that id, which is why every
            // lookup here is checked. The category label and read count are always hidden.
            if (banner_read_count != null) banner_read_count.setVisibility(View.GONE);
            if (category_name != null)
                category_name.setVisibility(View.GONE);


            //是否热门
            TextView news_type_hot = baseViewHolder.getView(R.id.news_type_hot);

            //是否置顶
            TextView news_type_Level = baseViewHolder.getView(R.id.news_type_Level);

            //专题
            TextView news_type_topic = baseViewHolder.getView(R.id.news_type_topic);

            //广告
            TextView news_type_ad = baseViewHolder.getView(R.id.news_type_ad);

            // Each badge is set to visible or gone on every bind so no state is left over from a
            // recycled holder. topLevel 1 shows the pinned badge, hotLevel 1 the hot badge, media
            // type 5 the topic badge and media type 7 the ad badge.
            if (news_type_Level != null) {
                if (expItem.getTopLevel() == 1) {    //置顶
                    news_type_Level.setVisibility(View.VISIBLE);
                } else {
                    news_type_Level.setVisibility(View.GONE);
                }
            }

            if (news_type_hot != null) {
                if (expItem.getHotLevel() == 1) {   //热门
                    news_type_hot.setVisibility(View.VISIBLE);
                } else {
                    news_type_hot.setVisibility(View.GONE);
                }
            }

            if (news_type_topic != null) {
                if (expItem.getMediaType() == 5) {   //专题
                    news_type_topic.setVisibility(View.VISIBLE);
                } else {
                    news_type_topic.setVisibility(View.GONE);
                }
            }


            if (news_type_ad != null) {
                if (expItem.getMediaType() == 7) {   //广告
                    news_type_ad.setVisibility(View.VISIBLE);
                } else {
                    news_type_ad.setVisibility(View.GONE);
                }
            }

            // The last position in mData gets an invisible divider that still keeps its space.
            // With ten items, position 9 hides it and positions 0 to 8 show it.
            if ((baseViewHolder.getView(R.id.divider) != null)) {
                if (baseViewHolder.getAdapterPosition() == mData.size() - 1) {
                    baseViewHolder.getView(R.id.divider).setVisibility(View.INVISIBLE);
                } else {
                    baseViewHolder.getView(R.id.divider).setVisibility(View.VISIBLE);

                }
            }


            BuildText(baseViewHolder, expItem);

            // Name and icon are chosen by the same test on agencyName. A non-empty agency name
            // therefore always pairs with the agency icon, and if that icon is empty the icon view
            // is hidden rather than showing the site icon.
            if (baseViewHolder.getView(R.id.author_icon) != null && baseViewHolder.getView(R.id.tvAuthorName) != null) {
                final String name;
                if (TextUtils.isEmpty(expItem.getAgencyName())) {
                    name = expItem.getSiteName();
                } else {
                    name = expItem.getAgencyName();
                }

                String url;
                if (TextUtils.isEmpty(expItem.getAgencyName())) {
                    url = expItem.getSiteIcon();
                } else {
                    url = expItem.getAgencyIcon();
                }
                // The literal string "null" counts as empty here and for the name below.
                if (TextUtils.isEmpty(url) || "null".equals(url)) {
                    baseViewHolder.getView(R.id.author_icon).setVisibility(View.GONE);
                } else {
                    PicassoLoader.displayImage(mContext, url, baseViewHolder.getView(R.id.author_icon), R.mipmap.me_user_logo);
                    baseViewHolder.getView(R.id.author_icon).setVisibility(View.VISIBLE);

                }

                if (TextUtils.isEmpty(name) || "null".equals(name)) {
                    baseViewHolder.getView(R.id.tvAuthorName).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.tvAuthorName).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tvAuthorName, name);
                }
            }
        } else if (discoveryWrapNews.getObjectType() == DiscoveryWrapNews.ORDERUNITENTITY_OBJECTTYPE) {
            baseViewHolder.addOnClickListener(R.id.root);


            // A unit wrapper without an OrderUnitEntity only gets its root click registered.
            if (discoveryWrapNews.getOrg() != null) {
                RoundedImageView logo = baseViewHolder.getView(R.id.logo);
                OrderUnitEntity org = discoveryWrapNews.getOrg();

                // With no icon, nothing is loaded: a recycled logo's pending load is cancelled and
                // the placeholder shown again.
                if (!TextUtils.isEmpty(org.getIcon())) {
                    Picasso.get()
                            .load(org.getIcon())
                            .config(Bitmap.Config.RGB_565)  //质量
                            .placeholder(R.mipmap.me_user_logo)  //占位图
                            .noFade()   //关闭淡入效果
                            .into(logo);
                } else {
                    Picasso.get().load((String) null).placeholder(R.mipmap.me_user_logo).into(logo);
                }

                TextView name = baseViewHolder.getView(R.id.name);
                name.setText(org.getSiteName());

                TextView discribe = baseViewHolder.getView(R.id.discribe);
                // The description is parsed as HTML before display; an empty one is set to GONE
                // and takes no space.
                if (TextUtils.isEmpty(org.getDescription())) {
                    discribe.setVisibility(View.GONE);
                } else {
                    discribe.setText(Html.fromHtml(org.getDescription()));
                    discribe.setVisibility(View.VISIBLE);
                }

                baseViewHolder.addOnClickListener(R.id.root);
                TextView statusView = baseViewHolder.getView(R.id.dch_dy_btn);
                // Only orderFlag 1 shows the followed state: black "已关注" on a stroked background.
                // Any other value shows white "关注" on the active follow background.
                if (org.getOrderFlag() == 1) {
                    statusView.setTextColor(Color.BLACK);
                    statusView.setText("已关注");
                    statusView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_round_corner));
                } else {
                    statusView.setTextColor(Color.WHITE);
                    statusView.setText("关注");
                    statusView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_follow_active));

                }
            }
        } else if (discoveryWrapNews.getObjectType() == DiscoveryWrapNews.TOPICBEAN_OBJECTTYPE) {

            FlowLayout flow_root = baseViewHolder.getView(R.id.flow_root);
            // A recycled holder still holds the cells of its last topics.
            flow_root.removeAllViews();

            // Because the flow layout was cleared first, a null or empty topic list leaves it with
            // no cells.
            if (discoveryWrapNews.getZt() == null) {
                return;
            }

            if (discoveryWrapNews.getZt().size() == 0) {
                return;
            }

            // Each cell shows its topic's name and cover.
            for (int i = 0; i < discoveryWrapNews.getZt().size(); i++) {
                View v = LayoutInflater.from(context).inflate(R.layout.item_topic_grid, null);
                ((TextView) v.findViewById(R.id.name)).setText(discoveryWrapNews.getZt().get(i).getName());
                PicassoLoader.displayImage(context, discoveryWrapNews.getZt().get(i).getIcon(), v.findViewById(R.id.topic_cover));

                // Cells are half the screen width with a 16:9 height, computed with integer
                // division. On a 1080 px wide screen each cell is 540 by 540*9/16 = 303 px.
                flow_root.addView(v, DisplayUtil.screenWidth(context) / 2, (DisplayUtil.screenWidth(context) / 2) * 9 / 16);
            }

        } else if (discoveryWrapNews.getObjectType() == DiscoveryWrapNews.BLANK_OBJECTTYPE) {
            // getBlank must be non-null for this object type, since its name is read without a
            // check.
            baseViewHolder.addOnClickListener(R.id.root);
            baseViewHolder.setText(R.id.name, discoveryWrapNews.getBlank().getName());
        }
    }

    private String dealCount(int count) {

        String resultCount;
        if (count > 9999) {
            resultCount = count / 10000 + "w";
        } else {
            resultCount = count + "";
        }
        return resultCount;
    }

    /**
     * Sets the title as parsed HTML and shows publishTime as month and day via DateUtils. The
     * author name and time use the application's number typeface, and the comment count is always
     * hidden.
     */
    private void BuildText(BaseViewHolder baseViewHolder, News expItem) {


        // A news item with id 1221 returns before any text is set.
        if (expItem.getId() == 1221) {
            return;
        }

        TextView mTitle = baseViewHolder.getView(R.id.tvTitle);
        mTitle.setText(Html.fromHtml(expItem.getTitle()));

        /**
         * 字体
         */

        baseViewHolder.setTypeface(R.id.tvAuthorName, GogApplication.getInstance().getNumTypeFace()).setTypeface(R.id.tvTime, GogApplication.getInstance().getNumTypeFace()).setText(R.id.tvTime, DateUtils.getMouthAndDayFormatedTime(expItem.getPublishTime()));
        baseViewHolder.getView(R.id.tvCommentCount).setVisibility(View.GONE);
    }
}
