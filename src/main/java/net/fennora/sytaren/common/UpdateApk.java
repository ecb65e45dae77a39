/*
 * Decides whether a newer build of the app should be offered, shows the update dialog, and then
 * downloads or installs the package. checkUpdateContext reads a server response. When the response
 * has a client version and isRemind is set, it passes the version fields to doUpdateApk.
 * doUpdateApk stores them in the instance fields, compares them with the installed version and
 * with any package already saved as update.apk, and posts a message to this instance's handler.
 * UpdateApkHandler turns each message into a dialog, an install or a toast, and the dialog's
 * update button either installs the saved package or starts UpdateApkService. The static apkStatus
 * binder is set once the service connects, and it lets isDownloading ask the service whether a
 * download is running.
 */
package net.fennora.sytaren.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.trinea.android.common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorNewVersionUpdateDialog;
import net.fennora.sytaren.common.httpapi.response.CheckUpdateResponse;
import net.fennora.sytaren.common.httpapi.response.ClientSettings;
import net.fennora.sytaren.common.httpapi.response.ClientVersion;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

import org.jetbrains.annotations.NotNull;

public class UpdateApk {
    /**
     * Message codes that UpdateApkHandler reacts to; UPDATE_REMIND opens the optional-update
     * dialog that leads to a download.
     */
    public static final int UPDATE_REMIND = 1105;
    public static final int UPDATE_START = 1106;
    public static final int FIRST_START = 1107;
    /**
     * 没有新版本
     */
    public static final int UPDATE_REMIND_NONEWVERSION = 1108;
    /**
     * 本地安装包提示
     */
    public static final int UPDATE_REMIND_LOCAL = 1111;
    /**
     * Posted by the dialog's update button when the package is already saved; the handler then
     * checks its MD5 and installs it.
     */
    public static final int INSTALL_LOCAL_APK =1112;


    public static final int VERSION_NORMAL = 0;
    public static final int VERSION_UPDATE = 1;
    public static final int VERSION_FINISH = 2;

    /**
     * 环境参数
     */
    @NotNull
    private Context context;
    /**
     * 下载apk的名称
     */
    public static final String UPDATE_SAVENAME = "update.apk";
    public static final String PATCH_SAVENAME = "patch_signed_7zip.apk";
    public static final String SHEF_AUTO_DOWNLOAD_WIFI_KEY = "auto_down_wifi";
    /**
     * 保存新版本的版本号
     */
    private int versionCode = 0;
    /**
     * 保存新版本的版本名
     */
    private String versionName = "";
    /**
     * 保存下载地址
     */
    private String fileUrl = "";
    /**
     * Change log of the offered version, shown with versionName in the update dialog.
     */
    private String changeLog = "";
    /**
     * 保存更新文件的MD5
     */
    private String fileSum = "";

    /**
     * Set only when the forced text is exactly "1" or "0"; any other text keeps the previous
     * value, which starts as false.
     */
    private boolean forced = false;

    /**
     * 更新消息的Handler类
     */
    private Handler handler = new UpdateApkHandler(this);

    /**
     * The context is used for package-manager lookups, preferences and the install intent.
     */
    public UpdateApk(@NotNull Context context) {
        this.context = context;
    }

    /**
     * 检测版本更新信息 并检查是否要安装
     */
    public boolean checkUpdateContext(@Nullable CheckUpdateResponse result, boolean isRemind) {
        // Returns true only when isRemind is set and doUpdateApk posts a dialog message; a null
        // response gives false.
        if (result == null) return false;
        // A response with a client version takes only this branch; client settings are read only
        // when no version is present.
        if (result.getClient_version() != null) {
            ClientVersion clientVersion = result.getClient_version();
            int versionCodeNew = clientVersion.getVersion_code();
            String versionNameNew = clientVersion.getVersion_name();
            String fileUrl = clientVersion.getFile_url();
            String changeLog = clientVersion.getChange_log();
            // forced is turned into text so that doUpdateApk gets a string; for example, a forced
            // value of 1 becomes "1" and sets the forced flag there.
            String forced = clientVersion.getForced() + "";

            String fileSum = clientVersion.getFile_sum();
            //服务器检查到APP有新版本,设置新版本的信息
            if (isRemind) {
                // With isRemind set, the version goes straight into the update decision and that
                // result is returned.
                return doUpdateApk(handler, versionCodeNew, versionNameNew, fileUrl, changeLog, forced, fileSum);
            }
            // Without isRemind, the version is only saved under the preference key
            // update_version_info and no dialog is shown.
            ClientVersion version = new ClientVersion();
            try {
                version.setChange_log(changeLog);
                version.setVersion_code(versionCodeNew);
                version.setVersion_name(versionNameNew);
                version.setFile_url(fileUrl);
                version.setFile_sum(fileSum);
                // If the text does not parse, as with "null", the error is logged and the version
                // is still saved without a forced value.
                version.setForced(Integer.valueOf(forced));
            } catch (NumberFormatException e) {
                L.e("UpdateApk", e);
            }
            SpUtil.saveObject(context, "update_version_info", version);
            return false;
        } else if (result.getClient_settings() != null) {
            // Each constant is stored under client_settings_constants_ followed by its name; a
            // constant named timeout is stored under client_settings_constants_timeout.
            ArrayList<ClientSettings.ClientSettingsItem> constants = result.getClient_settings().getConstants();
            if (constants != null && constants.size() > 0) {
                for (ClientSettings.ClientSettingsItem constant : constants) {
                    SpUtil.put(context, "client_settings_constants_" + constant.getName(), constant.getValue());
                }
            }
            // Switches get their own client_settings_switch_ prefix, so they never share a key
            // with a constant of the same name.
            ArrayList<ClientSettings.ClientSettingsItem> switches = result.getClient_settings().getSwitch();
            if (switches != null && switches.size() > 0) {
                for (ClientSettings.ClientSettingsItem aSwitch : switches) {
                    L.d("UpdateApk", "==========name:" + aSwitch.getName() + "========" + aSwitch.getValue());
                    SpUtil.put(context, "client_settings_switch_" + aSwitch.getName(), aSwitch.getValue());
                }
            }
        }
        // Responses that carry only settings, or neither part, return false.
        return false;
    }

    /**
     * Stores the offered version in the instance fields and then picks one of three outcomes by
     * comparing it with the installed version and the saved package; it returns true only when it
     * posts a dialog message.
     */
    public boolean doUpdateApk(@Nullable Handler handler, int versionCodeNew, String versionNameNew, String fileUrl, String changeLog, @NonNull String forced, String fileSum) {
        if ("1".equals(forced)) {
            this.forced = true;
        } else if ("0".equals(forced)) {
            this.forced = false;
        }
        this.versionCode = versionCodeNew;
        this.versionName = versionNameNew;
        this.fileUrl = fileUrl;
        this.changeLog = changeLog;
        this.fileSum = fileSum;

        // getVerCode gives -1 when the lookup fails; getDownloadAPKVersion gives 0 when no
        // readable update.apk of this package exists.
        int mVerCode = getVerCode(context);
        int localApkVersion = getDownloadAPKVersion(context);
        L.d("UpdateApk", "server code: " + versionCode + " local code:" + localApkVersion);
        // A saved package that is not newer than the installed app is stale, so it is deleted and
        // nothing is shown; for example, installed 40 and saved 40 returns false here.
        if (localApkVersion > 0 && localApkVersion <= mVerCode) {
            L.v("UpdateApk", "UpdateApk loacal apk version code < server apk code");
            FileUtils.deleteFile(new File(FileStorageManager.getDownloadDir(), UPDATE_SAVENAME).getAbsolutePath());
            return false;
        } else if (versionCode > localApkVersion) {
            FileUtils.deleteFile(new File(FileStorageManager.getDownloadDir(), UPDATE_SAVENAME).getAbsolutePath());
            // The server may offer a code no higher than the installed one, for example server 40
            // with installed 40, which returns false with no message.
            if (versionCode > mVerCode) {
                if (this.forced) {
                    // 强制更新提示
                    this.handler.sendEmptyMessage(1104);
                } else {
                    this.handler.sendEmptyMessage(UPDATE_REMIND);
                }

                return true;
            }
            return false;
        } else {
            // Reached when the saved package is newer than the installed app and at least as new
            // as the server's version, for example installed 40, saved 42, server 42; the saved
            // package is then offered for install instead of a download.
            this.handler.sendEmptyMessage(UPDATE_REMIND_LOCAL);
            return true;
        }
    }

    /**
     * 是否是静默下载
     */
    private void startDownloadService(String url, boolean isSilence) {
        // The extras give the service the version code, URL, expected MD5 and silent flag; the
        // service hands this same intent to its downloader.
        Intent startIntent = new Intent(context, UpdateApkService.class);
        startIntent.putExtra("NEWVERSIONCODE", versionCode);
        startIntent.putExtra("URL", url);
        startIntent.putExtra("FILE_SUM", fileSum);
        startIntent.putExtra("SILENCE_DOWNLOAD", isSilence);
        // While no status binder is held, the service is bound with BIND_AUTO_CREATE, which
        // creates it and lets onBind start the download; once a binder is held, the service is
        // started with the intent instead.
        if(apkStatus == null){
            MainApplication.getInstance().bindService(startIntent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    // Stored statically so that isDownloading can query the service from any
                    // instance.
                    apkStatus = UpdateApkStatus.Stub.asInterface(binder);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    L.d("UpdateApk", "download apk onServiceDisconnected ");
                    // Cleared so that the next request binds again instead of starting the
                    // service.
                    apkStatus = null;
                }
            }, Context.BIND_AUTO_CREATE);
        }else {
            MainApplication.getInstance().startService(startIntent);
        }
    }

    /**
     * Builds the update dialog from the instance's version name and change log; isLocal decides
     * between installing the saved package and downloading, and forced is passed on to the dialog.
     */
    private static void showUpdateDialog(final UpdateApk instance, final boolean isLocal, final boolean forced){
        // Outside split-screen mode the dialog is always built; in split-screen mode it is built
        // only when Config.isLHU() holds.
        if(!MediaProjectService.getInstance().isSplitScreenMode()){
            MirrorNewVersionUpdateDialog d = DialogFactory.createDialog(MirrorNewVersionUpdateDialog.class);
            // createDialog may return null, and then nothing is shown and no download starts.
            if (d == null) return;
            d.setLocal(isLocal, forced);
            d.setChangeLog(instance.versionName, instance.changeLog);
            d.setActionListener(new MirrorNewVersionUpdateDialog.OnActionListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onUpdateClick() {
                    if(isLocal){
                        instance.handler.sendEmptyMessage(INSTALL_LOCAL_APK);
                    }else {
                        // Starts a visible download, since isSilence is false.
                        instance.startDownloadService(instance.fileUrl, false);
                    }
                }
            });
            d.show();
        }else {
            if(Config.isLHU()){
                MirrorNewVersionUpdateDialog d = DialogFactory.createDialog(MirrorNewVersionUpdateDialog.class);
                if (d == null) return;
                d.setLocal(isLocal, forced);
                // In this branch the dialog is set cancelable, but touches outside it do not
                // cancel it.
                d.setCancelable(true);
                d.setCanceledOnTouchOutside(false);
                d.setChangeLog(instance.versionName, instance.changeLog);
                d.setActionListener(new MirrorNewVersionUpdateDialog.OnActionListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onUpdateClick() {
                        if(isLocal){
                            instance.handler.sendEmptyMessage(INSTALL_LOCAL_APK);
                        }else {
                            instance.startDownloadService(instance.fileUrl, false);
                        }
                    }
                });
                d.show();
            }

        }

    }

    /**
     * Maps message codes to actions on the weakly held UpdateApk; every case except the
     * no-new-version toast needs the instance and is skipped once it is gone.
     */
    public static class UpdateApkHandler extends WeakReferenceHandler<UpdateApk> {

        public UpdateApkHandler(UpdateApk updateApk) {
            super(updateApk);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            UpdateApk instance = mWeakReferenceInstance.get();
            switch (msg.what) {
                case INSTALL_LOCAL_APK:
                    if(instance != null){
                        // Uses the fileSum stored by doUpdateApk, so the file is checked against
                        // the MD5 of the version last offered.
                        installUpdate(instance.context, instance.fileSum);
                    }
                    break;
                case UPDATE_REMIND_LOCAL: {
                    if(instance != null){
                        // A saved package is offered for install and is never marked forced.
                        showUpdateDialog(instance, true, false);

                    }
                }
                break;
                // Code 1104 is posted by doUpdateApk for a forced update and opens the download
                // dialog with forced set.
                case 1104:
                    if(instance != null){
                        showUpdateDialog(instance, false, true);
                    }
                    break;
                case UPDATE_REMIND:
                    if(instance != null){
                        showUpdateDialog(instance, false, false);
                    }
                    break;
                case UPDATE_REMIND_NONEWVERSION:
                    CToast.show(R.string.toast_ver_content);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 获取当前客户端版本信息
     */
    private int getVerCode(@NonNull Context context) {
        // Stays -1 when the lookup fails, so any positive server or saved version counts as newer.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            L.e("UpdateApk", e, "getVerCode " + e.getMessage());
        }
        return verCode;
    }

    /**
     * 获取当前客户端版本信息
     */
    public static String getVerName(@NonNull Context context) {
        // The empty string is returned when the lookup fails.
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.e("UpdateApk", e, "getVerName " + e.getMessage());
        }
        return verName;
    }

    /**
     * Reads the version code from the saved update.apk without installing it; returns 0 when the
     * file cannot be parsed, belongs to another package, or reading it throws.
     */
    public int getDownloadAPKVersion(@NonNull Context context) {
        try {
            String path = new File(FileStorageManager.getDownloadDir(), UPDATE_SAVENAME).getAbsolutePath();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                String pkgName = info.applicationInfo.packageName;
                int version = info.versionCode;
                // The package-name check stops a file from another app from being taken as an
                // update.
                if (context.getPackageName().equals(pkgName))
                    return version;
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            L.e("UpdateApk", e);
        }
        return 0;
    }

    /**
     * 安装新版本
     */
    public static void installUpdate(@NonNull Context context, String fileSum) {
        // Installs only a file whose MD5 matches the server's fileSum; on a mismatch a toast is
        // shown and nothing is installed.
        File file = new File(FileStorageManager.getDownloadDir(), UPDATE_SAVENAME);
        String fileMD5 = MD5Utils.getFileMD5(file);
        L.d("UpdateApk", "server MD5:" + fileSum + "localMD5:" + fileMD5);
        // A null fileSum never matches, so the install is refused.
        if(fileMD5.equals(fileSum)) {
            // Without permission to install packages, the user is sent from the top activity to
            // the unknown-sources settings with request code 9101, and this call does not install;
            // with no top activity, nothing happens.
            boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!hasInstallPermission) {
                Activity currActivity = ActivityStackManager.getInstance().getTopActivity();
                if (currActivity != null) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    currActivity.startActivityForResult(intent, 9101);
                }
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the installer open the content URI served by this app's
                // FileProvider, whose authority is the package name plus .fileprovider.
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        file);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // NEW_TASK is needed because the context passed in may not be an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }else {
            CToast.show(R.string.md5_dismatch);
        }
    }

    /**
     * Shared by all instances; it is non-null only between the service connecting and
     * disconnecting, and it decides whether startDownloadService binds or starts the service.
     */
    @Nullable
    private static UpdateApkStatus apkStatus;

    /**
     * Returns false when no binder is held or the remote call fails.
     */
    public static boolean isDownloading(){
        try {
            if(apkStatus != null){
                return apkStatus.isAPKDownloading();
            }
        } catch (RemoteException e) {
            L.e("UpdateApk", e);
        }
        return false;
    }
    /**
     * 检查WiFi网络是否打开
     *
     * @return true 网络打开，false 网络关闭
     */
    public static boolean isWifiDataEnable(@NonNull Context context) {
        // Asks only about the Wi-Fi network type; returns false when the connectivity service is
        // unavailable.
        boolean ret = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            ret = mWiFiNetworkInfo.isConnectedOrConnecting();
        }
        return ret;
    }
}
