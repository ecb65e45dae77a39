/*
 * Callback reporting install progress as an integer with a message.
 */
package com.galtator.sdk.listeners;

public interface OnVMOSEngineInstallListener {
    /** 安装虚拟机进度回调 */
    void onVmInstallProgress(int progress, String infoMessage);
}
