// Stand-in for AgentWeb (com.just.agentweb:agentweb): a WebView host built by a fluent builder.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/** A caller-made layout holding the WebView. */
public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
