/*
 * Runs the APK download for UpdateApk: every bind or start request hands its intent to a single
 * DownLoadApk created in onCreate, unless a download is already running. The binder returned from
 * onBind reports that download state through UpdateApkStatus, and unbinding or destruction clears
 * the download notification.
 */
package net.fennora.sytaren.common;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

public class UpdateApkService extends Service {
    public final static String TAG = UpdateApkService.class.getSimpleName();

    private DownLoadApk downloader;

    /**
     * onCreate must have created the downloader before this runs; the service lifecycle calls
     * onCreate before any bind or start.
     */
    public boolean isDownlaodStart(){
        L.v(TAG, "isStart:" + downloader.getDownloadState());
        return downloader.getDownloadState();
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        L.i(TAG, "---onBind");
        if (!isDownlaodStart()) {
            downloader.downloadNewApk(intent);
        }
        // The same binder field is returned for every bind, so all callers query one status
        // object.
        return binder;
    }

    @NonNull
    public UpdateApkStatus.Stub binder = new UpdateApkStatus.Stub() {
        @Override
        public boolean isAPKDownloading() {
            return isDownlaodStart();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        if (downloader == null) {
            downloader = new DownLoadApk();
        }

        L.i(TAG, "---onCreate");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        L.i(TAG, "onStartCommand");
        if (intent != null) {
            if (!isDownlaodStart()) {
                downloader.downloadNewApk(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloader.clearNotification();
        // Also removes the foreground notification, if one was shown.
        stopForeground(true);
        L.i(TAG, "---onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        L.i(TAG, "---onUnbind");
        downloader.clearNotification();
        return super.onUnbind(intent);
    }

}
