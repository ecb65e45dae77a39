// Stand-in for AgentWeb (com.just.agentweb:agentweb): a WebView host built by a fluent builder.
package com.just.agentweb;

/** How links to other apps are opened. */
public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DIRECT, ASK, DISALLOW
    }
}
