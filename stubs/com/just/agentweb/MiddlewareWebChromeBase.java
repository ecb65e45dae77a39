// Stand-in for AgentWeb (com.just.agentweb:agentweb): a WebView host built by a fluent builder.
package com.just.agentweb;

import android.webkit.WebView;

/** A chrome client that hands every call on to the next client in the chain. */
public class MiddlewareWebChromeBase extends WebChromeClient {
    private android.webkit.WebChromeClient next;

    void setNext(android.webkit.WebChromeClient next) {
        this.next = next;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) next.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (next != null) next.onReceivedTitle(view, title);
    }
}
