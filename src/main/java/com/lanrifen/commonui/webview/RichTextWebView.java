/*
 * WebView that shows an HTML fragment as a rich-text block and reports its height back to the
 * host. The constructor enables JavaScript, turns off caching, installs ImageWebViewClient and the
 * GacJSBridge interface, and hides the view until that client makes it visible when the page
 * finishes. loadDataWithBaseURL wraps the fragment in a full page with video and image width
 * rules, a dark style in night mode, a trailing invisible paragraph and the SDK script. After the
 * next draw, the content height goes once to the listener set through
 * setOnMyWebViewHeightListener.
 */
package com.lanrifen.commonui.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.lanrifen.common.utils.RichUtils;
import com.rentafen.toolkit.constant.HttpUrlConstant;
import com.rentafen.toolkit.theme.DayNightManager;

/**
 * 自适应高度的富文本webview
 */
public class RichTextWebView extends BaseWebView {

    /**
     * Built once when the class initialises, from whatever getH5Url returns then, and added as a
     * script tag to every page this view loads.
     */
    public static String JSURL = HttpUrlConstant.getH5Url() + "sdk/static/js/pgc-n.sdk.v0.1.js";

    public RichTextWebView(Context context) {
        // Delegates with null attrs so both constructors share the same setup.
        this(context, null);
    }

    public RichTextWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        initWebViewSettings(context);
        /**Create an int value of color with alpha*/
        setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    /**
     * Declared final because the constructor calls it, so a subclass cannot override it and run
     * before its own fields are set.
     */
    public final void initWebViewSettings(Context context) {
        //水平滚动条不显示
        this.setHorizontalScrollBarEnabled(false);
        //垂直滚动条不显示
        this.setVerticalScrollBarEnabled(false);
        //加载完成前隐藏
        this.setVisibility(GONE);

        //添加js
        WebSettings settings = this.getSettings();
        //启用JavaScript
        settings.setJavaScriptEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置js方法的拦截 用来处理标签的点击事件等等
        this.setWebViewClient(new ImageWebViewClient(context));
        //滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //传递js路径名称
        this.addJavascriptInterface(new JavaScriptInterface(context), "GacJSBridge");
    }

    /**
     * HTML富文本化操作
     * 夜间模式下设置文本颜色
     *
     * @param mimeType    MIME类型，默认值为text/html
     * @param historyUrl: 用作历史记录的URL
     */
    @Override
    public void loadDataWithBaseURL(@Nullable String baseUrl, String data, @Nullable String mimeType, @Nullable String encoding, @Nullable String historyUrl) {
        /**新版富文本的正则处理*/
        /***
         * 末尾追加一个不可见的文字节点<p style=\"opacity:0;\">-</p>
         */
        super.loadDataWithBaseURL(baseUrl, "<html><head>" +
                /***
                 * 网页适配视频播放缩放
                 */
                "<style>video{width:100% !important;}</style>" +
                (DayNightManager.isNightMode(this.getContext()) ? JS_DARK_MODE_BG_COLOR : "") +
                "<style>a{color:#00B9EF;text-decoration:none;}img{width:100% !important;}</style>" +
                "</head><body style='margin:0;padding:0;text-align: justify;word-break:break-all;'>" +
                RichUtils.richTextLabelHandling(data).toString() +
                "<p style=\"opacity:0;\">-</p>" +
                "</body>" +
                "<script src='" + JSURL +"'></script>\n"+
                "</html>", mimeType, encoding, historyUrl);
    }

    /**
     * Reading the height here, after drawing, gives a value from the laid-out content rather than
     * one taken before the page renders.
     */
    @Override
    public void onDraw(Canvas canvas) {
        /**
         * 自适应高度，获取WebView内容高度
         */
        super.onDraw(canvas);
        /**
         * 回调高度
         */
        if (onMyWebViewHeightListener != null) {
            // WebView reports this content height in CSS pixels, not screen pixels, and it is
            // passed on unscaled.
            int webViewContentHeight = getContentHeight();
            onMyWebViewHeightListener.onMyWebViewHeightListener(webViewContentHeight);
            // Clearing the field makes the callback fire once; GONE views are not drawn, so this
            // only runs after ImageWebViewClient makes the view visible.
            onMyWebViewHeightListener = null;
        }
    }

    /**
     * 高度回调，只回调一次
     */
    public MyWebViewHeightListener onMyWebViewHeightListener = null;

    /**
     * 设置高度回调
     */
    public void setOnMyWebViewHeightListener(
            MyWebViewHeightListener onMyWebViewHeightListener) {
        // Setting a listener again after one has fired arms it for one more draw.
        this.onMyWebViewHeightListener = onMyWebViewHeightListener;
    }

    /**
     * Receives the content height measured in onDraw.
     */
    public interface MyWebViewHeightListener {
        public void onMyWebViewHeightListener(int height);
    }

    /**
     * 字体颜色添加js
     */
    public String jsFont = "<script>document.getElementsByTagName('body')[0].style.webkitTextFillColor='#F8F8FF'</script>";

    /**
     * Used only in night mode: the transparent background lets the host's background show through
     * and near-white text stays readable, with !important overriding inline styles in the
     * fragment.
     */
    public static final String JS_DARK_MODE_BG_COLOR = "<style>html,body{" +
            "background-color:transparent!important;" +
            "color:#F8F8FF!important;" +
            "text-align:justify" + "}</style>";
}
