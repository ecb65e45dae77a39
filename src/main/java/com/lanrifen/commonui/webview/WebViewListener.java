package com.lanrifen.commonui.webview;

public interface WebViewListener {
    /**
     * Notify the host application of a change in the document title.
     *
     * @param title: A String containing the new title of the document.
     */
    void onReceivedTitle(String title);
}
