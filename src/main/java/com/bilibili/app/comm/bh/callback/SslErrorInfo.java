package com.bilibili.app.comm.bh.callback;

/**
 * Marker for the details of an SSL error, whichever web view core reported it; handed to the
 * client where a settings marker is taken.
 */
public interface SslErrorInfo extends WebSettingsMarker {
}
