// Stand-in for the Tencent LiteAV SDK preload listener ITXVodPreloadListener.
package com.tencent.rtmp.downloader;

public interface ITXVodPreloadListener {
    void onComplete(int taskID, String url);

    void onError(int taskID, String url, int code, String msg);
}
