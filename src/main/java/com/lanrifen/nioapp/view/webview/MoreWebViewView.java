/*
 * Wraps a JavaScript-enabled RichTextWebView and an expand bar, clamping the web content to 640 px
 * until the user taps. The height listener feeds updateLayoutHeight, which either fixes the
 * content height at 640 and shows the bar, or lets the content wrap and hides it. When the
 * reported height is 0, the stored markup is parsed so that each image is downloaded and the
 * running sum of bitmap heights is posted back through applyMinHeight. A tap anywhere on the view
 * sets the content back to wrap height.
 */
package com.lanrifen.nioapp.view.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.nioapp.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import shared.app.core.context.AppContextHolder;
import shared.image.loader.ImageLoader;

/**
 * 带展开的webview
 *
 * @class: MoreWebViewView
 */
public class MoreWebViewView extends LinearLayout {

    public LinearLayout expandButton;//展开收缩按钮
    public RichTextWebView contentView;
    public boolean expanded = false;
    public int minHeight;

    /**
     * initView must run first, because both listener setups dereference contentView and
     * expandButton.
     */
    public MoreWebViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initClickListener();
        initHeightListener();
    }

    /**
     * Returns the style-prefixed markup stored by setHtml, or null before setHtml has been called.
     */
    public static String getHtml(MoreWebViewView view) {
        return view.html;
    }

    public void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The first tap makes expanded true, so later height reports keep wrap height. A
                // further tap flips it back to false, but the layout set here stays wrap height.
                expanded = !expanded;
                expandButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(expandButton, View.GONE);
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                contentView.setLayoutParams(layoutParams);
            }
        });
    }

    public void initHeightListener() {
        contentView.setOnMyWebViewHeightListener(new RichTextWebView.WebViewHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                // The last reported height is kept even when it is 0.
                minHeight = height;
                com.orhanobut.logger.Logger.e("MoreWebViewView:minHeight=" + height);
                if (height == 0) {
                    // Content height not yet known: parse the html so image loads report their heights
                    HtmlImageGetter imageGetter = new HtmlImageGetter();
                    // Html.fromHtml calls the image getter once per img tag while parsing, which
                    // starts the bitmap downloads.
                    Spanned spanned = Html.fromHtml(getHtml(MoreWebViewView.this), imageGetter, null);
                    TextView tempTextView = new TextView(getContext());
                    tempTextView.setText(spanned);
                } else {
                    applyMinHeight(MoreWebViewView.this, height);
                }

            }
        });
    }

    public RichTextWebView getContentView() {
        return contentView;
    }

    public static void applyMinHeight(MoreWebViewView view, int h) {
        view.updateLayoutHeight(h);
    }

    public String html;

    /**
     * Child order is fixed: the web content goes first and the 44dp expand bar below it, hidden
     * until a height over 640 is reported.
     */
    public void initView(Context mContext) {
        final LayoutInflater mInflater = LayoutInflater.from(mContext);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        contentView = new RichTextWebView(getContext());

        WebChromeClient chromeClient = new WebChromeClient();
        contentView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(contentView, chromeClient);

        // JavaScript, DOM storage and window opening are enabled on the WebView.
        contentView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        contentView.getSettings().setJavaScriptEnabled(true);

        contentView.getSettings().setLoadWithOverviewMode(true);
        contentView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, http resources may load inside https content.
            contentView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        }


        addView(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        expandButton = (LinearLayout) mInflater.inflate(R.layout.expand_button_layout, this, false);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, dpToPx(mContext, 44));
        expandButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(expandButton, View.GONE);
        addView(expandButton, layoutParams);
    }

    public final void updateLayoutHeight(int height) {
        // A height of 900 while collapsed shows the bar and clamps the content to 640 px. A height
        // of 500, or any height once expanded is true, hides the bar and lets the content wrap.
        if (height > 640 && !expanded) {
            expandButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(expandButton, View.VISIBLE);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, 640);
            contentView.setLayoutParams(layoutParams);
        } else {
            expandButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(expandButton, View.GONE);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(layoutParams);
        }
    }

    public void setHtml(String html) {
        String s = "<style>p{line-height:48px !important}</style>";
        // The stored copy gets a 48px line-height rule in front of it, and getHtml parses that
        // copy.
        this.html = s + html;
        // The WebView is handed the html argument itself, without a base URL.
        contentView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 44dp at density 3.0 gives
        // 132.5, stored as 132.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public class HtmlImageGetter implements Html.ImageGetter {
        /**
         * The running sum of loaded image heights, one per getter instance and so one per
         * zero-height report.
         */
        private int totalHeight = 0;

        @Override
        public Drawable getDrawable(String source) {
            ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), source,
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (null == bitmap) return;
                            final int height = bitmap.getHeight();
                            // With images of 300 and 400 px, the posts carry 300 (content wraps)
                            // and then 700 (content clamps to 640).
                            totalHeight += height;
                            final int total = totalHeight;
                            Logger.e("bitmap:Height=" + height);
                            // post() applies the layout change from the view's message queue.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    applyMinHeight(MoreWebViewView.this, total);
                                }
                            });

                        }
                    });
            // Returning null leaves the span without a drawable; only the height side effect is
            // used.
            return null;
        }
    }
}
