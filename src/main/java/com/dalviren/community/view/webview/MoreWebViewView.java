/*
 * Wraps a RichTextWebView in a vertical layout and folds its content to a fixed height, with an
 * expand bar underneath, whenever the content is taller than HEIGHT. loadData stores the HTML in
 * data and loads it into the web view. The web view's height callback passes the height to
 * showViewH, which decides between folded and full height. If the reported height is 0, data is
 * parsed with Html.fromHtml and UrlImageGetter instead, and each loaded image's height is added up
 * and passed to showViewH. Tapping the layout clears the fold.
 */
package com.dalviren.community.view.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.R;
import com.orhanobut.logger.Logger;

/**
 * <p>使用WebViewView实现
 */
public class MoreWebViewView extends LinearLayout {

    /**
     * Fold threshold and folded height, used directly as a pixel layout height with no dp
     * conversion.
     */
    public static final int HEIGHT = 640;
    public boolean isExpand = false;   // 是否展开
    // 内部View
    public RichTextWebView contentView;

    public LinearLayout expandView;
    public String data;
    /**
     * Last height reported by the web view; 0 means it was not known and the image-height path was
     * taken.
     */
    public int mHeight;

    /**
     * initalize must run first because bindListener and bindTextView use contentView and
     * expandView, which it creates.
     */
    public MoreWebViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initalize(context);
        bindListener();
        bindTextView();
    }

    /**
     * <p>初始化View
     */
    public void initalize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 文本内容
        contentView = new RichTextWebView(getContext());
        contentView.setWebChromeClient(new WebChromeClient());
        contentView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.getSettings().setLoadWithOverviewMode(true);
        contentView.getSettings().setDomStorageEnabled(true);
        contentView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);


        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //通过加载布局文件的方式来创建控件
        expandView = (LinearLayout) inflater.inflate(R.layout.expand_button_layout, this, false);
        // The bar is 44 dp; at density 3 that is 44*3+0.5 = 132.5, truncated to 132 px.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(context, 44));
        // Stays hidden until showViewH finds content taller than HEIGHT.
        expandView.setVisibility(GONE);
        addView(expandView, layoutParams);
    }

    public void bindTextView() {
        contentView.setOnMyWebViewHeightListener(new RichTextWebView.MyWebViewHeightListener() {
            @Override
            public void onMyWebViewHeightListener(int minHeight) {
                mHeight = minHeight;
                Logger.e("MoreWebViewView:minHeight=" + minHeight);
                if (minHeight == 0) {
                    // 高度未知时，通过加载图片获取高度
                    UrlImageGetter imgGetter = new UrlImageGetter();
                    // This TextView is never added to the layout; it exists only so that
                    // Html.fromHtml calls UrlImageGetter.getDrawable for each image tag in data.
                    TextView textView = new TextView(getContext());
                    textView.setText(Html.fromHtml(data, imgGetter, null));

                } else {
                    showViewH(mHeight);
                }

            }
        });
    }

    public final void showViewH(int minHeight) {
        // A height of 900 folds the content to 640 and shows the bar, while 500 keeps it at full
        // height; once isExpand is true, every call gives full height.
        if (minHeight > HEIGHT && !isExpand) {
            expandView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HEIGHT);
            contentView.setLayoutParams(lp);

        } else {
            expandView.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(lp1);
        }
    }

    /**
     * <p>绑定监听事件
     */
    public void bindListener() {
        // View点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is set to full height whatever the new flag value is; the flag only
                // changes what later showViewH calls do.
                isExpand = !isExpand;
                expandView.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                contentView.setLayoutParams(lp1);
            }
        });

    }

    public class UrlImageGetter implements Html.ImageGetter {
        /**
         * Sums image heights for this getter only; each zero-height callback creates a new getter,
         * so the sum starts again from 0.
         */
        private int totalHeight = 0;

        @Override
        public Drawable getDrawable(String source) {
            ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), source, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    if (bitmap == null) return;
                    int height = bitmap.getHeight();
                    totalHeight += height;
                    // The sum is copied at the time each image arrives, so images of 300 and 400
                    // px post showViewH(300) and then showViewH(700), and the second call folds
                    // the content.
                    final int total = totalHeight;
                    Logger.e("bitmap:Height=" + height);
                    // Moves the layout change onto this view's UI thread, because the image
                    // callback is not run through the view.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showViewH(total);
                        }
                    });

                }
            });
            // No drawable is returned, so the parsed text has no images; only the heights matter.
            return null;

        }

    }

    /**
     * <p>设置内容
     */
    public void loadData(String htmlText) {
        String head = "<style>p{line-height:48px !important}</style>";
        data = head + htmlText;
        // The web view gets htmlText without the style head; only data carries the line-height
        // rule.
        contentView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
    }


    /**
     * <p>根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    public RichTextWebView getContentView() {
        return contentView;
    }
}
