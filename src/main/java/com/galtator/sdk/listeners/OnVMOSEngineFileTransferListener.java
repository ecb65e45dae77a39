/*
 * Callback reporting file transfer progress per request as transferred versus total size.
 */
package com.galtator.sdk.listeners;

public interface OnVMOSEngineFileTransferListener {
    /** 文件传输进度回调 */
    void onFileTransferProgress(int requestId, long fileSize, long transferredSize);
}
