// Stand-in for the Tencent LiteAV SDK player settings TXVodPlayConfig.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    /** Player buffer in MB. */
    public int maxBufferSize;
    /** Preload buffer in MB. */
    public int maxPreloadSize;
}
