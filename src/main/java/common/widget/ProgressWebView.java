/*
 * WebView that overlays a thin horizontal progress bar at its top and reports page events to one
 * optional listener. The constructor adds the bar as a child at the top left, sets up the web
 * settings, and installs a WebViewClient for navigation and load completion plus a WebChromeClient
 * for progress and window close. Each listener call is guarded by a null check, so events that
 * happen before setOnHtmlEventListener are dropped.
 */
package common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 顶部带细进度条的 WebView，页面事件通过 OnHtmlEventListener 回调
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;
    private OnHtmlEventListener onHtmlEventListener;

    public interface OnHtmlEventListener {
        /**
         * 页面加载完成，参数为页面标题
         */
        void onFinished(String title);

        void onUriLoading(Uri uri);

        /**
         * 页面调用 window.close()
         */
        void onCloseDcbHomePage();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // 3 dp converted to pixels; at density 2 the bar is 6 px tall.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // The inherited absolute-layout params pin the bar to x 0, y 0 at full width.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (onHtmlEventListener != null) {
                    onHtmlEventListener.onUriLoading(request.getUrl());
                }
                // Returning false lets the WebView load the URL itself; the listener is only told
                // about it, not asked to decide.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown at each page start and hidden again once progress reaches 100.
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onHtmlEventListener != null) {
                    onHtmlEventListener.onFinished(view.getTitle());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Any value below 100 keeps the bar visible, so a page that stalls at 80 leaves it
                // showing.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                if (onHtmlEventListener != null) {
                    onHtmlEventListener.onCloseDcbHomePage();
                }
            }
        });
    }

    public void setOnHtmlEventListener(OnHtmlEventListener onHtmlEventListener) {
        this.onHtmlEventListener = onHtmlEventListener;
    }
}
