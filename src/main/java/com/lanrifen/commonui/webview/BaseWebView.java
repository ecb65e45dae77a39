/*
 * Abstract WebView base whose four constructors each pass the incoming context through
 * getFixedContext before reaching WebView, giving subclasses one place where the view's context is
 * chosen.
 */
package com.lanrifen.commonui.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public abstract class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(getFixedContext(context));
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * This four-argument form uses the WebView constructor that exists from Lollipop on, as the
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the given context unchanged; it is static because it runs inside the super(...)
     * argument list, before the instance exists.
     */
    public static Context getFixedContext(Context context) {
        return context;
    }

}
