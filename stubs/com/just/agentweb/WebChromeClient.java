// Stand-in for AgentWeb (com.just.agentweb:agentweb): a WebView host built by a fluent builder.
package com.just.agentweb;

/** The chrome client type the builder takes. */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
