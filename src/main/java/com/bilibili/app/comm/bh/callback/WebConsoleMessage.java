package com.bilibili.app.comm.bh.callback;

/**
 * Marker for a console message from a page, whichever web view core reported it; handed to the
 * chrome client where a web view marker is taken.
 */
public interface WebConsoleMessage extends WebViewMarker {
}
