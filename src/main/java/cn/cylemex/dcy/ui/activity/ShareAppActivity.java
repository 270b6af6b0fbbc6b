/*
 * Shows a share sheet that sends either a web page or a poster image through the WeChat SDK.
 * bindViews() reads the intent extras, registers with the SDK and fills the grid with two send
 * items, plus a copy-link item in web mode or a poster preview in image mode. processLogic()
 * closes the sheet when web mode has no ShareEntity. A tap either copies the URL, or loads a
 * bitmap with Picasso and, from its callback, builds a WXMediaMessage, sends it and finishes the
 * activity.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseActivity;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.model.ShareOpenItem;
import cn.cylemex.dcy.ui.adapter.ShareItemAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.utils.PicassoLoader;
import common.utils.StringUtils;
import common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板：extra "shareItem"（ShareEntity，分享网页）或 "shareType"=1 + "imgsUrl"（分享海报图片）。
 * 通过微信 SDK 分享到好友或朋友圈，网页还可复制链接；分享结果由 WXEntryActivity 回传（Notice 135）。
 */
public class ShareAppActivity extends BaseActivity {
    /**
     * The same id is passed to both createWXAPI and registerApp.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The "shareType" value that selects poster mode. Any other value, including the default 0,
     * means web-page mode.
     */
    private static final int SHARE_TYPE_IMAGE = 1;
    /**
     * Thumbnail edge in pixels. Web thumbnails are resized and center-cropped to 120x120 by
     * Picasso, while poster thumbnails are scaled to 120x120 afterwards without keeping the aspect
     * ratio.
     */
    private static final int THUMB_SIZE = 120;

    private IWXAPI api;
    private ShareEntity shareItem;
    private int shareType;
    private String imgsUrl;
    /**
     * Grid items in display order. The click handler relies on this order: 0 is a chat, 1 is the
     * timeline, 2 is copy link.
     */
    private final List<ShareOpenItem> shareItems = new ArrayList<>();
    private ShareItemAdapter mAdapter;
    /**
     * Picasso 只弱引用 Target，加载期间由这里持有
     */
    private Target mTarget;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_share_app);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        shareItem = (ShareEntity) getIntent().getSerializableExtra("shareItem");
        shareType = getIntent().getIntExtra("shareType", 0);
        imgsUrl = getIntent().getStringExtra("imgsUrl");
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);

        addShareItem(R.drawable.ic_wechat, "微信好友");
        addShareItem(R.drawable.ic_share_timeline, "朋友圈");
        // Image mode gets only the two WeChat items. The grid then has positions 0 and 1 only, so
        // copyLink, which reads shareItem, is never reached in that mode.
        if (shareType != SHARE_TYPE_IMAGE) {
            addShareItem(R.drawable.ic_share_link, "复制链接");
        } else {
            ImageView poster = findViewById(R.id.poster_img);
            poster.setVisibility(View.VISIBLE);
            PicassoLoader.displayImage(this, imgsUrl, poster);
        }
        RecyclerView share_grid = findViewById(R.id.share_grid);
        // Four columns, so the at most three items fit on a single row.
        share_grid.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new ShareItemAdapter(this, shareItems);
        share_grid.setAdapter(mAdapter);
    }

    private void addShareItem(int logoResId, String name) {
        ShareOpenItem item = new ShareOpenItem();
        item.setLogoResId(logoResId);
        item.setOpenName(name);
        shareItems.add(item);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Web mode needs a ShareEntity for the URL, title and thumbnail, so without one the sheet
        // closes at once. Image mode is not checked here, so an empty imgsUrl only shows up later
        // as the load-failure toast.
        if (shareType != SHARE_TYPE_IMAGE && shareItem == null) {
            ToastUtils.showShort("没有可分享的内容");
            finish();
        }
    }

    @Override
    protected void setListener() {
        // A click on the root view or on cancel closes the sheet without sharing.
        findViewById(R.id.share_root).setOnClickListener(v -> finish());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Maps a grid position to an action using the order built in bindViews. Position 0
            // sends to a chat session, 1 to the timeline, and 2 copies the link.
            if (position == 2) {
                copyLink();
            } else {
                shareToWechat(position == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
            }
        });
    }

    private void copyLink() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("url", shareItem.getUrl()));
        ToastUtils.showShort("链接已复制");
        finish();
    }

    private void shareToWechat(final int scene) {
        // Checked before any image is downloaded, so nothing loads when the client is missing. The
        // sheet stays open in that case because this path does not call finish.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        if (shareType == SHARE_TYPE_IMAGE) {
            // 海报：先下载图片再分享
            loadBitmap(imgsUrl, false, bitmap -> {
                if (bitmap == null) {
                    ToastUtils.showShort("图片加载失败");
                    return;
                }
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
                send(msg, "img", scene);
            });
        } else {
            // 网页：缩略图取 headerImage，加载不到时不带缩略图
            loadBitmap(shareItem.getHeaderImage(), true, bitmap -> {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareItem.getUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareItem.getTitle();
                msg.description = shareItem.getBrief();
                if (bitmap != null) {
                    msg.setThumbImage(bitmap);
                }
                send(msg, "webpage", scene);
            });
        }
    }

    private void send(WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type followed by the current time in milliseconds, for example
        // "img" at 42 ms gives "img42", so two requests differ unless they are made within the
        // same millisecond.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
        // The sheet closes as soon as the request is handed to the SDK, whether or not the user
        // finishes the share.
        finish();
    }

    /**
     * A single-method callback, so the callers of loadBitmap can pass a lambda.
     */
    private interface OnBitmapListener {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * 加载网络图片；thumb 为 true 时缩成缩略图大小。失败或无地址时回调 null
     */
    private void loadBitmap(String url, boolean thumb, final OnBitmapListener listener) {
        // An empty value and the literal text "null" both count as no address. Either one calls
        // back synchronously with null before any Picasso request is made.
        if (StringUtils.isEmpty(url) || "null".equals(url)) {
            listener.onBitmap(null);
            return;
        }
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Clearing the field on either outcome releases the Target once Picasso is done
                // with it.
                mTarget = null;
                listener.onBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                mTarget = null;
                listener.onBitmap(null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Web thumbnails are sized by Picasso. Posters load at full size and are scaled for the
        // thumbnail later in shareToWechat.
        if (thumb) {
            Picasso.get().load(url).resize(THUMB_SIZE, THUMB_SIZE).centerCrop().into(mTarget);
        } else {
            Picasso.get().load(url).into(mTarget);
        }
    }

    @Override
    protected String gogTitle() {
        return null;
    }
}
