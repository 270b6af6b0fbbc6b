/*
 * Shows a full-screen, swipeable gallery for a photo news item passed in the intent. bindViews
 * reads the news, processLogic asks the presenter for the article and the first comment page, and
 * getArticleOK fills the image list and attaches the pager adapter. Each page loads its image with
 * Picasso into a zoomable PhotoView, and the load callbacks record loaded pages in
 * initialedPositions. Only the page whose index equals curPosition changes the loading or error
 * indicator, and onPageSelected checks that array before it updates curPosition and the "n/total"
 * label. A bottom bar shows site, like and comment counts and opens sharing, the comment list or a
 * like request; likeSuccess flips the stored like state.
 */
package cn.cylemex.dcy.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.ImageInfoBean;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.presenter.ArticleDetailPresent;
import cn.cylemex.dcy.utils.FileUtils;
import cn.cylemex.dcy.view.IArticleDView;

import com.bm.library.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import common.utils.PicassoLoader;
import common.utils.ToastUtils;
import common.vo.Page;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoNewsBrowserActivity extends BaseMvpActivity<ArticleDetailPresent> implements View.OnClickListener, IArticleDView {

    @BindView(R.id.caishi_like)
    ImageView caishi_like;

    public static final String ROUTER_PARAMS_NEWS = "news";

    private String curImageUrl = "";                             //当前正在浏览的图片Url
    private List<ImageInfoBean> imageUrls = new ArrayList<ImageInfoBean>();//全部图片Urls
    private int curPosition = -1;                               //当前所在图片的position
    private int[] initialedPositions = null;                    //只记录初始化完成的position

    @BindView(R.id.photo_browser_pager)
    ViewPager mPager;

    @BindView(R.id.img_indicator)
    TextView photoOrderTv;
    private TextView saveTv;
    private ImageView loadingIv;
    private ImageView crossIv;

    /**
     * Creates the presenter on first use and returns the same instance after that, so the repeated
     * createPresenter() calls in this class all reach one presenter.
     */
    @Override
    protected ArticleDetailPresent createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new ArticleDetailPresent(this);
        }
        return mvpPresenter;
    }

    /**
     * Returns the index of the first entry equal to curImageUrl. Returns -1 when the list or the
     * URL is null or when no entry matches, and getArticleOK then falls back to page 0.
     */
    private int returnClickedPosition() {
        if (this.imageUrls == null || this.curImageUrl == null) {
            return -1;
        }
        for (int i = 0; i < this.imageUrls.size(); i++) {
            if (this.curImageUrl.equals(this.imageUrls.get(i))) return i;
        }
        return -1;
    }

    private ObjectAnimator objectAnimator;

    //加载动画开始
    private void showLoadingAnimation() {
        loadingIv.setVisibility(View.VISIBLE);
        loadingIv.setImageResource(R.drawable.loading_gif);
        // The animator is built once and reused: a full 0 to 360 degree turn every 2000 ms,
        // repeating until releaseResource cancels it. On API 18 and later, setAutoCancel makes a
        // new start cancel other running animators on the same target and property.
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 360f);
            objectAnimator.setDuration(2000);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                objectAnimator.setAutoCancel(true);
            }
        }
        objectAnimator.start();
    }

    //加载结束，隐藏loading动画
    private void hideLoadingAnimation() {
        releaseResource();
        loadingIv.setVisibility(View.GONE);
    }

    /**
     * 加载失败
     */
    private void showErrorLoading() {
        // showErrorLoading is called right after hideLoadingAnimation has set the view to GONE, so
        // it makes the view visible again before it swaps the spinner for the error image.
        loadingIv.setVisibility(View.VISIBLE);
        releaseResource();
        loadingIv.setImageResource(R.drawable.load_error);
    }

    //释放资源，停止动画
    private void releaseResource() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // Cancels any view Animation as well as the ObjectAnimator, so the image stops turning
        // whichever mechanism started it.
        if (loadingIv.getAnimation() != null) {
            loadingIv.getAnimation().cancel();
        }
    }

    /**
     * A loaded page stores its own index and an unloaded one stores -1. Because -1 never equals an
     * index, the test initialedPositions[p] != p means "not loaded yet". Example: with 3 images
     * the array starts as [-1,-1,-1], and after page 1 loads it is [-1,1,-1].
     */
    private void occupyOnePosition(int position) {
        this.initialedPositions[position] = position;
    }

    private void releaseOnePosition(int position) {
        this.initialedPositions[position] = -1;
    }

    private void initInitialedPositions() {
        for (int i = 0; i < this.initialedPositions.length; i++) {
            this.initialedPositions[i] = -1;
        }
    }

    /*保存到本地*/
    private void savePhotoToLocal() {
        // Each page's PhotoView carries its own position as tag (set in instantiateItem).
        PhotoView photoViewTemp = mPager.findViewWithTag(mPager.getCurrentItem());
        if (photoViewTemp != null) {
            // While a page still shows its color placeholder, its drawable is not a
            // BitmapDrawable, so nothing is saved until Picasso has delivered the image.
            if (!(photoViewTemp.getDrawable() instanceof BitmapDrawable)) {
                return;
            }
            BitmapDrawable bitmapDrawable = (BitmapDrawable) photoViewTemp.getDrawable();
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap == null) {
                return;
            }
            FileUtils.savePhoto(this, bitmap, new FileUtils.SaveResultCallback() {
                @Override
                public void onSavedSuccess(final File file) {
                    // Both save callbacks post to the UI thread, so the toasts appear on the main
                    // thread whatever thread FileUtils reports from.
                    PhotoNewsBrowserActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhotoNewsBrowserActivity.this, "已保存至SD卡news_photo文件夹", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onSavedFailed() {
                    PhotoNewsBrowserActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("保存失败");
                        }
                    });
                }
            });
        }
    }

    /**
     * Creates one PhotoView per image on demand. The pager keeps only nearby pages alive, which is
     * why load state is tracked per position and cleared in destroyItem.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if (imageUrls.get(position) == null || "".equals(imageUrls.get(position))) {
                return null;
            }

            PhotoView view = new PhotoView(PhotoNewsBrowserActivity.this);
            view.enable();
            view.setTag(position);
            // The position tag is what savePhotoToLocal uses to find the page currently on screen.
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the bitmap memory
            // of each page.
            Picasso.get().load(imageUrls.get(position).getUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.color.gray_divider)
                    .into(view, new Callback() {
                        @Override
                        public void onSuccess() {
                            // A page is marked loaded even when it is off screen, so swiping to it
                            // later hides the spinner at once in onPageSelected.
                            occupyOnePosition(position);
                            if (position == curPosition) {
                                hideLoadingAnimation();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            // Only the visible page shows the error image; a failed neighbour
                            // leaves the page on screen as it is.
                            if (position == curPosition) {
                                hideLoadingAnimation();
                                showErrorLoading();
                            }
                        }
                    });
            //添加到容器
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the mark means that returning to a destroyed page shows the spinner again
            // until instantiateItem reloads it.
            releaseOnePosition(position);
            container.removeView((View) object);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the endless rotation before the activity goes away, then removes the pager's page
        // views and drops the pager reference.
        this.releaseResource();
        if (mPager != null) {
            mPager.removeAllViews();
            mPager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_photo_news_browser);
    }

    @Override
    protected void refreshData() {
        // Re-requests the article and the first comment page. The results arrive in getArticleOK
        // and commentGetListSuccess.
        createPresenter().getArticle(news.getId(), news.getSiteId());
        createPresenter().commentGetList(news.getId(),1);
    }

    @Override
    protected void bindViews() {

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true, 0.2f)
                .navigationBarColor(R.color.navibar_bg)
                .init();
        // Pads the top bar by the status bar height so its content sits below the status bar that
        // ImmersionBar styles.
        top_f.setPadding(0, getStatusBarHeight(this), 0, 0);
        news = (News) getIntent().getSerializableExtra(ROUTER_PARAMS_NEWS);
        // Without a news processLogic tells the user and closes the screen.
        if (news == null) {
            return;
        }
        dch_name.setText(news.getSiteName());
        PicassoLoader.displayImage(mContext, news.getSiteIcon(), dch_logo, R.mipmap.me_user_logo);
        // Counts come from the passed-in news first. commentGetListSuccess and likeSuccess
        // overwrite them later with server values.
        like_tv.setText(news.getLikeCount() + "");
        comment_tv.setText(news.getCommentCount() + "");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // These three views are looked up by hand. Save and close are also wired to this
        // activity's onClick, the same handler that @OnClick binds.
        saveTv = findViewById(R.id.photo_save_tv);
        saveTv.setOnClickListener(this);
        loadingIv = findViewById(R.id.photo_loading_iv);
        crossIv = findViewById(R.id.photo_cross_iv);
        crossIv.setOnClickListener(this);
        if (null != news) {
            content.setText(Html.fromHtml(GogApplication.ToSBC(news.getTitle())));
        } else {
            ToastUtils.showShort("该新闻已被删除");
            // Finishing is delayed by one second so the toast can be seen before the screen
            // closes.
            content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

        createPresenter().getArticle(news.getId(), news.getSiteId());
        createPresenter().commentGetList(news.getId(),1);
    }

    @Override
    protected void setListener() {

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

    }

    News news;

    @Override
    public void getArticleOK(News data) {
        // A null image list ends the screen after the toast. An empty list reaches the else branch
        // below and finishes immediately.
        if (null == data.getImageFileList()) {
            ToastUtils.showShort("该新闻为图片新闻，然而却没有图片");
            content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        imageUrls.addAll(data.getImageFileList());
        if (imageUrls.size() > 0) {
            curImageUrl = imageUrls.get(0).getUrl();
            news = data;
            if (data.getUserLikeType() == 0) {
                caishi_like.setBackgroundResource(R.mipmap.caishi_like);
            }else {
                caishi_like.setBackgroundResource(R.mipmap.caishi_liked);
            }
            // The array is created and reset to -1 before setAdapter, because the adapter's
            // Picasso callbacks write into it by position.
            this.initialedPositions = new int[imageUrls.size()];
            this.initInitialedPositions();

            // 15 dp converted to pixels for the gap between pages. For example, a density of 3.0
            // gives 45 px.
            mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
            mPager.setAdapter(new MyPagerAdapter());

            // Must be set before the page becomes current, since Picasso callbacks compare their
            // position with curPosition to decide who controls the indicator.
            this.curPosition = returnClickedPosition() != -1 ? returnClickedPosition() : 0;
            mPager.setCurrentItem(this.curPosition);

            // The first page is usually still loading at this point, so the spinner starts. If
            // Picasso already finished from memory, the page is marked and no spinner is shown.
            if (this.initialedPositions[this.curPosition] != this.curPosition) {
                showLoadingAnimation();
            }
            // Evaluation runs left to right, so curPosition + 1 is added as numbers before the
            // string join. For example, position 0 of 5 images gives "1/5".
            photoOrderTv.setText(this.curPosition + 1 + "/" + imageUrls.size());

            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The spinner state is decided before curPosition changes. After that, only
                    // callbacks for the new page can hide it or show the error image.
                    if (initialedPositions[position] != position) {
                        showLoadingAnimation();
                    } else {
                        hideLoadingAnimation();
                    }
                    curPosition = position;
                    photoOrderTv.setText(curPosition + 1 + "/" + imageUrls.size() + "" + "    ");
                }
            });
        } else {
            ToastUtils.showShort("没有图片");
            finish();
        }
    }

    @Override
    public void commentGetListSuccess(Page<CommentEntity> data) {
        // Replaces the comment count taken from the intent with the count reported by the first
        // comment page.
        comment_tv.setText(data.getCount()+"");
    }

    @Override
    public void commentSuccess() {

    }

    @BindView(R.id.bottom_news_show)
    LinearLayout bottom_news_show;

    @BindView(R.id.dch_logo)
    RoundedImageView dch_logo;
    @BindView(R.id.dch_name)
    TextView dch_name;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.like_tv)
    TextView like_tv;
    @BindView(R.id.comment_tv)
    TextView comment_tv;
    @BindView(R.id.top_f)
    FrameLayout top_f;

    @OnClick({R.id.dch_name, R.id.dch_logo, R.id.photo_cross_iv, R.id.photo_save_tv, R.id.bottom_news_show, R.id.share_l, R.id.like_l, R.id.comment_l})
    @Override
    public void onClick(View v) {
        // dch_name, dch_logo and bottom_news_show are bound in @OnClick but have no case here, so
        // clicks on them do nothing.
        switch (v.getId()) {
            case R.id.photo_save_tv:
                savePhotoToLocal();
                break;
            case R.id.photo_cross_iv:
                finish();
                break;
            case R.id.like_l:
                like();
                break;
            case R.id.comment_l:
                showConmentList();
                break;
            case R.id.share_l:
                share();
                break;
        }
    }

    private void share() {
        // Copies brief, URL, title and share image from the loaded news into a serializable
        // ShareEntity, which ShareAppActivity receives under the key "shareItem".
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

    private void showConmentList() {
        Intent mIntent = new Intent(this, CaiShiCommentListActivity.class);
        mIntent.putExtra("id", news.getId());
        startActivity(mIntent);
    }

    private void like() {
        // Sends the like request only. The counter and icon change in likeSuccess when the
        // presenter reports back.
        createPresenter().like(news.getId());
    }

    @Override
    public void likeSuccess(Integer data) {
        // data is the new like count from the server. The stored like type toggles between 0 and
        // 1, and the icon follows it, matching how getArticleOK chose the first icon.
        like_tv.setText(data + "");
        if (news.getUserLikeType() == 0) {
            news.setUserLikeType(1);
            caishi_like.setBackgroundResource(R.mipmap.caishi_liked);
        }else {
            news.setUserLikeType(0);
            caishi_like.setBackgroundResource(R.mipmap.caishi_like);
        }
    }
}
