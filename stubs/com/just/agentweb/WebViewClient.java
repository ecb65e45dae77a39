// Stand-in for AgentWeb (com.just.agentweb:agentweb): a WebView host built by a fluent builder.
package com.just.agentweb;

/** The page client type the builder takes. */
public class WebViewClient extends android.webkit.WebViewClient {
}
