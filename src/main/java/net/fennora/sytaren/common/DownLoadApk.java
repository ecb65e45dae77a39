/*
 * Downloads either a full update APK or a patch file over HTTP on a worker thread and saves it
 * under the download directory. The thread reports readiness, progress and failure as messages to
 * a handler. The handler updates a progress notification and, at 100 percent, checks the file's
 * MD5 against the FILE_SUM extra. A matching file either opens the system package installer or is
 * passed to CrashReport.onReceiveUpgradePatch. downloadNewApk must run first, because it creates
 * the handler that the thread posts to; the static downloading flag blocks a second download until
 * the first finishes or fails.
 */
package net.fennora.sytaren.common;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import cn.trinea.android.common.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.PendingIntentUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class DownLoadApk {
    /**
     * Message code for progress reports: arg1 is the percent, arg2 the total byte count and obj
     * the file name; a percent of 100 also triggers verification.
     */
    public static final  int               UPDATE_START        = 1106;
    private final static String            TAG                 = "DownLoadApk";
    private static final int               MSG_DOWNLOAD_FAILED = 1107;
    private static final int               MSG_DOWNLOAD_READY  = 1109;
    private static final int               MSG_DOWNLOAD_START  = 1200;
    /**
     * Application context, used for system services, string resources, the file provider and
     * starting the installer from outside an activity.
     */
    private              Context           context             = MainApplication.getInstance();
    private              DownloadAPKHandler handler;
    /**
     * Expected MD5 taken from the intent; both verification paths compare it with String.equals,
     * so a missing extra (null) always counts as a mismatch.
     */
    private              String            fileSum             = "";
    @Nullable
    private              NotificationManager notificationManager;
    private              boolean           silent              = false;
    private              boolean           patch               = false;
    /**
     * Static, so it is shared by every instance: set in startDownloadThread and cleared only by
     * resetDownloadState after completion or failure.
     */
    private static boolean downloading = false;


    /**
     * Holds the DownLoadApk weakly; once that instance has been collected, every message is
     * dropped at the null check.
     */
    public static class DownloadAPKHandler extends WeakReferenceHandler<DownLoadApk> {

        public DownloadAPKHandler(DownLoadApk instance) {
            super(instance);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            DownLoadApk downLoadApk = mWeakReferenceInstance.get();
            if (downLoadApk == null) return;
            switch (msg.what) {
                case MSG_DOWNLOAD_START:
                    String url = (String) msg.obj;
                    // arg1 is 1 for a patch; the chosen file name later decides which verification
                    // path runs.
                    if (msg.arg1 == 1) {
                        downLoadApk.startDownloadThread(url, "patch_signed_7zip.apk");
                    } else {
                        downLoadApk.startDownloadThread(url, "update.apk");
                    }
                    break;
                case MSG_DOWNLOAD_READY:
                    // The start toast appears only for a visible full update, not for silent or
                    // patch downloads.
                    if (!downLoadApk.isSilent() && !downLoadApk.isPatch())
                        CToast.show(R.string.update_start_download);
                    break;
                case MSG_DOWNLOAD_FAILED:
                    downLoadApk.clearNotification();
                    CToast.show(R.string.update_faiure);
                    // obj carries the file name, so the partly written file is deleted before the
                    // state is reset.
                    final File file = new File(FileStorageManager.getDownloadDir(), (String) msg.obj);
                    FileUtils.deleteFile(file.getAbsolutePath());
                    downLoadApk.resetDownloadState();
                    break;
                case UPDATE_START:
                    int percent = msg.arg1;
                    int length = msg.arg2;
                    L.v(TAG, "DownlaodStart() length:" + length + ",progress:" + percent);
                    // The notification is posted before the 100 check, so the final 100% state is
                    // shown and then cleared at once by clearNotification.
                    showProgressNotification(downLoadApk, percent, length);
                    if (percent == 100) {
                        downLoadApk.clearNotification();
                        Object obj = msg.obj;
                        String result = "";
                        if (obj != null) {
                            result = obj.toString();
                        }
                        final String compare = "update.apk";
                        // Traced: obj "update.apk" gives "update.apk".endsWith("update.apk") true
                        // and installs; obj "patch_signed_7zip.apk" gives false and takes the
                        // patch path.
                        if (compare.endsWith(result)) {
                            installApk(downLoadApk);
                        } else {
                            handlePatchResult(downLoadApk);
                        }
                        // Runs after either verification outcome, so even a checksum mismatch
                        // frees the flag for a new request.
                        downLoadApk.resetDownloadState();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Only downloading and silent are cleared; patch and fileSum keep their values until the next
     * downloadNewApk call overwrites them.
     */
    private void resetDownloadState() {
        downloading = false;
        silent = false;
    }

    /**
     * Verifies update.apk against fileSum. On a match, and only when not silent, it asks the top
     * activity for install permission if needed, then sends the view intent immediately without
     * waiting for a permission result.
     */
    private static void installApk(DownLoadApk downLoadApk) {
        final File file = new File(FileStorageManager.getDownloadDir(), "update.apk");
        String localMD5 = MD5Utils.getFileMD5(file);
        L.d(TAG, "server MD5:" + downLoadApk.fileSum + "localMD5:" + localMD5);
        if (localMD5.equals(downLoadApk.fileSum)) {
            if (!downLoadApk.silent) {
                PackageManager manager = downLoadApk.context.getPackageManager();
                if (!manager.canRequestPackageInstalls()) {
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    if (activity != null) {
                        final int REQUEST_INSTALLPAGE_CODE = 9100;
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                                REQUEST_INSTALLPAGE_CODE);
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setFlags replaces all flags, so it must come before addFlags; otherwise NEW_TASK
                // would be lost. The read grant lets the installer open the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".fileprovider" and must match a
                // FileProvider authority declared for this app, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(downLoadApk.context,
                        downLoadApk.context.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // NEW_TASK is needed because startActivity is called on a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                downLoadApk.context.startActivity(intent);
            }
        } else {
            // The mismatched file is deleted so that a later request downloads it again from
            // scratch.
            FileUtils.deleteFile(file.getAbsolutePath());
            L.e(TAG, "local md5:" + localMD5 + " server md5:" + downLoadApk.fileSum);
            CrashReport.postCatchedException(new Exception("local md5:" + localMD5 + " server md5:" + downLoadApk.fileSum));
        }
    }

    /**
     * Patch counterpart of installApk; a match is handed to the upgrade-patch entry point and both
     * outcomes are logged as analytics actions.
     */
    private static void handlePatchResult(DownLoadApk downLoadApk) {
        final File file = new File(FileStorageManager.getDownloadDir(), "patch_signed_7zip.apk");
        String localMD5 = MD5Utils.getFileMD5(file);
        L.d(TAG, "patchTinker server MD5:" + downLoadApk.fileSum + "localMD5:" + localMD5);
        if (localMD5.equals(downLoadApk.fileSum)) {
            // apk包校验无误，运行热更新接口
            CrashReport.onReceiveUpgradePatch(downLoadApk.context, file.getAbsolutePath());
            MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.TINKER_UPGRADEPATCH.toString());
        } else {
            // 补丁文件校验有问题，终止更新
            file.delete();
            L.e(TAG, "patchTinker local md5:" + localMD5 + " server md5:" + downLoadApk.fileSum);
            CrashReport.postCatchedException(new Exception("patchTinker local md5:" + localMD5 + " server md5:" + downLoadApk.fileSum));
            MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.TINKER_MD5_NOT_MATCH.toString());
        }
    }

    /**
     * Returns early when silent, so notificationManager stays null and clearNotification then has
     * nothing to cancel.
     */
    private static void showProgressNotification(DownLoadApk downLoadApk, int percent, int length) {
        if (downLoadApk.isSilent()) {
            return;
        }
        downLoadApk.notificationManager = (NotificationManager) downLoadApk.context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews views = new RemoteViews(downLoadApk.context.getPackageName(), R.layout.update_download_notification);
        views.setImageViewResource(R.id.iv_icon, R.mipmap.icon);
        views.setTextViewText(R.id.tv_app_name, downLoadApk.context.getString(R.string.app_name));
        views.setProgressBar(R.id.pb, 100, percent, false);
        views.setTextViewText(R.id.tv_progress, downLoadApk.context.getString(R.string.update_download_progress) + "  " + percent + "%");
        final float MEGABYTES = 1024.0f * 1024.0f;
        float totalMBSize = length / MEGABYTES;
        // Keeps one decimal by truncation: 12,345,678 bytes / 1,048,576 = 11.7737…, and cutting at
        // the '.' index plus 2 gives "11.7M".
        String fileSize = String.valueOf(totalMBSize).substring(0, String.valueOf(totalMBSize).lastIndexOf(".") + 2) + "M";
        views.setTextViewText(R.id.tv_total, fileSize);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(downLoadApk.context);
        String channelId = Config.getBuildFlavor();
        // The build flavor serves as channel id, name and description; calling
        // createNotificationChannel again with the same id on every progress update does not
        // create a second channel.
        NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(channelId);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        if (downLoadApk.notificationManager != null) {
            downLoadApk.notificationManager.createNotificationChannel(channel);
        }

        builder.setContent(views)
                .setTicker("")
                .setWhen(0)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setChannelId(Config.getBuildFlavor())
                .setSmallIcon(R.mipmap.icon);

        // Tapping the notification starts whatever activity handles the home action, in a new
        // task.
        Intent intent = new Intent();
        intent.setAction("net.fennora.sytaren.action.home");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = builder.build();
        notification.contentIntent = PendingIntentUtil.getActivity(downLoadApk.context, 0, intent);
        if (downLoadApk.notificationManager != null) {
            // Id 1 matches cancel(1) in clearNotification; reposting the same id updates the
            // existing notification in place.
            downLoadApk.notificationManager.notify(1, notification);
        }
    }

    private void startDownloadThread(String url, String fileName) {
        // Set before the thread starts, so any downloadNewApk call from here on is ignored until
        // reset.
        downloading = true;
        final Thread downLoadThread = new DownloadNewApkThread("downFile", url, fileName);
        downLoadThread.setPriority(Thread.NORM_PRIORITY);
        downLoadThread.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        downLoadThread.start();
    }

    private boolean isSilent() {
        return silent;
    }

    private boolean isPatch() {
        return patch;
    }

    private DownloadAPKHandler getHandler() {
        return handler;
    }

    public void clearNotification() {
        if (notificationManager != null)
            notificationManager.cancel(1);
    }

    /**
     * Extras are copied into fields on every call, and later handler messages read them during
     * notification and verification. The download starts only if none is running, the URL is not
     * empty, and no start message is already queued.
     */
    public void downloadNewApk(@NonNull Intent intent) {
        if (handler == null) {
            handler = new DownloadAPKHandler(this);
        }
        fileSum = intent.getStringExtra("FILE_SUM");
        patch = intent.getBooleanExtra("isPATCH", false);
        silent = intent.getBooleanExtra("SILENCE_DOWNLOAD", false);
        String url = intent.getStringExtra("URL");
        if (!downloading) {
            if (!TextUtils.isEmpty(url)) {
                // Blocks a second start message queued in the gap before startDownloadThread sets
                // downloading.
                if (!(handler.hasMessages(MSG_DOWNLOAD_START))) {
                    Message message = handler.obtainMessage();
                    message.obj = url;
                    message.arg1 = patch ? 1 : 0;
                    message.what = MSG_DOWNLOAD_START;
                    handler.sendMessage(message);
                }
            }
        }
    }

    public boolean getDownloadState() {
        return downloading;
    }

    /**
     * Inner class, so it posts through the outer instance's handler, which is only non-null after
     * downloadNewApk.
     */
    public class DownloadNewApkThread extends Thread {
        /**
         * Starting at 0 lets the first chunk of a known-length download pass the 1500 ms throttle
         * at once.
         */
        private long   lastUpdateTime = 0;
        private String url;
        private String fileName;

        public DownloadNewApkThread(String name, String url, String fileName) {
            super(name);
            this.url = url;
            this.fileName = fileName;
            this.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        }

        @Override
        public void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // getContentLength returns -1 when the server sends no length, which switches to
                // the completion message after the loop.
                int length = connection.getContentLength();
                InputStream is = connection.getInputStream();
                FileOutputStream fos = null;
                long process = 0;
                if (is != null) {
                    File file = new File(FileStorageManager.getDownloadDir(), fileName);
                    fos = new FileOutputStream(file);
                    Message ready = getHandler().obtainMessage();
                    ready.what = MSG_DOWNLOAD_READY;
                    getHandler().sendMessage(ready);

                    byte[] buf = new byte[8192];
                    int ch;
                    while ((ch = is.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                        process += ch;
                        long current = System.currentTimeMillis();
                        // Throttles progress to at most one message per 1.5 s while the length is
                        // known, plus one when the byte count reaches the length, which yields
                        // percent 100.
                        if ((length > 0 && (current - lastUpdateTime) > 1500)
                                || (length == process)) {
                            // process is a long, so the product cannot overflow int: 5,000,000 of
                            // 10,000,000 bytes gives 500,000,000 / 10,000,000 = 50.
                            final int percent = (int) (100 * process / length);
                            final Message message = getHandler().obtainMessage();
                            message.arg1 = percent;
                            message.arg2 = length;
                            message.what = UPDATE_START;
                            message.obj = fileName;
                            getHandler().sendMessage(message);
                            lastUpdateTime = current;
                        }
                    }
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                    // With an unknown length the loop never sends progress, so one message with
                    // 100 percent and the received byte count as length completes the download.
                    if (length <= 0) {
                        final Message done = getHandler().obtainMessage();
                        done.arg1 = 100;
                        done.arg2 = (int) process;
                        done.what = UPDATE_START;
                        done.obj = fileName;
                        getHandler().sendMessage(done);
                    }
                }
            } catch (Throwable e) {
                // Any Throwable, including network and file errors, sends the failure message with
                // the file name, so the handler deletes the partial file and resets the state.
                L.e(TAG, e);
                final Message msg = getHandler().obtainMessage();
                msg.what = MSG_DOWNLOAD_FAILED;
                msg.obj = fileName;
                getHandler().sendMessage(msg);
                CrashReport.postCatchedException(e);
            }
        }
    }
}
