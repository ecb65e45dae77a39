// Stand-in for AgentWeb (com.just.agentweb:agentweb): a WebView host built by a fluent builder.
package com.just.agentweb;

/** The caller's UI controller type; the host shows its own error view. */
public class AgentWebUIControllerImplBase {
}
