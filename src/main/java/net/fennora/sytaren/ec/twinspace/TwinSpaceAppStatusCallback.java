/*
 * Callback contract through which a listener receives twin-space events: app-list changes,
 * download progress and errors, install and uninstall status, requests to install an app, page
 * open and close, and whether VM dual-screen control is supported. The list, download, install and
 * uninstall methods pass the full current app list; all but the list-change method also pass the
 * single app that changed.
 */
package net.fennora.sytaren.ec.twinspace;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;

public interface TwinSpaceAppStatusCallback {
    // 双空间应用列表数据变更
    void onAppListChanged(List<TwinSpaceApp> twinSpaceAppList);

    // 应用状态变更
    void onAppDownloadStatusChanged(List<TwinSpaceApp> twinSpaceAppList, TwinSpaceApp twinSpaceApp, int progress);

    // 应用下载出错
    void onAppDownloadError(List<TwinSpaceApp> twinSpaceAppList, TwinSpaceApp twinSpaceApp);

    void onInstallAppStatusChanged(List<TwinSpaceApp> infoList, TwinSpaceApp latestApp, TwinSpaceInstallStatus status);

    void onUninstallAppStatusChanged(List<TwinSpaceApp> infoList, TwinSpaceApp latestApp, TwinSpaceInstallStatus status);

    /**
     * The three receive methods take an app annotated non-null; the two variants ending in
     * ByDownload and ByMarker also take a non-null Activity.
     */
    void onReceiveInstallApp(@NonNull TwinSpaceApp twinSpaceApp);

    void onReceiveInstallAppByDownload(@NonNull Activity activity, @NonNull TwinSpaceApp twinSpaceApp);

    void onReceiveInstallAppByMarker(@NonNull Activity activity, @NonNull TwinSpaceApp twinSpaceApp);

    void onAppOpenPage(TwinSpaceApp twinSpaceApp);

    void onAppClosePage(TwinSpaceApp twinSpaceApp);

    // 是否支持车机双屏管控
    void onSupportVm(boolean support);
}
