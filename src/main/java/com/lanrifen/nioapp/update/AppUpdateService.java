/*
 * Checks a server for a newer app build, decides whether to show an update dialog, and then
 * downloads and installs the APK. checkAppUpdate sends the request through UpdateAppManager.
 * parseJson turns the JSON reply into an UpdateAppBean, and hasNewApp hands that bean to
 * showUpdateDialog. The dialog's confirm button starts the download with this object as the
 * callback, so the DownloadCallback methods drive the dialog held in updateDialogFragment and then
 * launch the package installer. Dismissing the dialog stores a date-plus-version flag in shared
 * preferences, which silences automatic, non-forced checks for the rest of that day.
 */
package com.lanrifen.nioapp.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.lanrifen.nioapp.R;
import com.rentafen.toolkit.storage.FilePathHelpers;
import com.rentafen.toolkit.storage.SharePreferenceUtil;
import com.rentafen.toolkit.time.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalviren.community.dialog.UpdateDialogFragment;
import com.dalviren.community.utils.BusDialogUtil;
import com.tencent.mars.xlog.Log;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.ExceptionHandlerHelper;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Serves as its own download callback. showUpdateDialog sets updateDialogFragment and the
 * callbacks read it, so progress only appears while a dialog is held.
 */
public class AppUpdateService implements DownloadService.DownloadCallback {
    public BaseActivity context;
    public UpdateDialogFragment updateDialogFragment;
    public String updateUrl = "这里为空会编译不过，url在接口里面注解了";
    public String path = "";
    /**
     * Overwritten by every checkAppUpdate call and read later inside the parse callback, so
     * overlapping checks all see the latest value.
     */
    public boolean isFromClick;
    //这里只记录一下最近的弹窗结果
    public static boolean showRedPoint;

    public AppUpdateService(BaseActivity context) {
        this.context = context;
        FilePathHelpers filePathHelpers = new FilePathHelpers(context);
        // Directory where the downloaded APK is written; it is passed to setTargetPath.
        path = filePathHelpers.getDefaultAPKDownLoadPath().getAbsolutePath();
    }

    /**
     * Returns true only when no entry in Build.SUPPORTED_ABIS is arm64-v8a or x86_64. For example,
     * a device listing only armeabi-v7a and armeabi returns true, and parseJson then prefers
     * apk32Url.
     */
    public final boolean isOnly32Bit() {
        boolean has64Bit = false;
        String[] supportedABIs = Build.SUPPORTED_ABIS;
        for (String item : supportedABIs) {
            if (item.equals("arm64-v8a") || item.equals("x86_64")) {
                has64Bit = true;
                break;
            }
        }
        return !has64Bit;
    }

    /**
     * PackageInfoCompat reads the long version code on every API level; the result is sent as a
     * decimal string.
     */
    private String getCurrentVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(PackageInfoCompat.getLongVersionCode(info));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, a fixed code is sent instead of failing
            // the request.
            return "33920";
        }
    }

    public void checkAppUpdate(boolean isFromClick) {
        this.isFromClick = isFromClick;
        Map<String, String> map = new HashMap<>();
        map.put("systemId", "1");
        map.put("appId", "1");
        map.put("versionCode", getCurrentVersionCode());
        // Sends a GET request (setPost false) carrying systemId, appId and the installed
        // versionCode as parameters, and downloads into path.
        new UpdateAppManager.Builder()
                //当前Activity
                .setActivity(context)
                .setHttpManager(new okHttpUpdate())
                .setUpdateUrl(updateUrl)
                .setPost(false)
                .setAppKey("-100")
                //额外的更新参数
                .setParams(map)
                .setTopPic(R.drawable.ic_launcher)
                .setThemeColor(R.color.primary)
                .setTargetPath(path)
                .build().checkNewApp(new UpdateCallback() {
            @Override
            public UpdateAppBean parseJson(String json) {
                UpdateAppBean updateAppBean = new UpdateAppBean();
                JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);

                //是否更新版本, true或false
                boolean isUpdate = jsonObject.get("isUpdate").getAsBoolean();
                // isUpdate, updateLevel, versionName, apkUrl and updateContent are required keys,
                // because JsonObject.get returns null for a missing key and the getAs call then
                // throws.
                String updateLevel = jsonObject.get("updateLevel").getAsString();
                String versionName = jsonObject.get("versionName").getAsString();
                boolean finalIsUpdate = isUpdate;
                // Marks the bean for a popup only when an update exists and either the user asked
                // or the level is not NOT_POP. Example: isUpdate true, level NOT_POP, automatic
                // check gives false, so the bean is marked "No".
                boolean isPop = isUpdate && (AppUpdateService.this.isFromClick || !isNoPopUpdate(updateLevel)) ? true : false;
                // Records the server's update flag even when no popup is chosen, so an indicator
                // can still reflect a pending update.
                showRedPoint = isUpdate;
                if (AppUpdateService.this.isFromClick && !isUpdate) {
                    context.showToast(R.string.activity_toast_no_need_update);
                }

                String isUpdateString = isPop ? "Yes" : "No";
                String apkUrl = jsonObject.get("apkUrl").getAsString();
                // The 32-bit build is chosen only when the device lacks a 64-bit ABI and the reply
                // actually contains apk32Url; otherwise apkUrl stands.
                if (isOnly32Bit() && jsonObject.has("apk32Url")) {
                    apkUrl = jsonObject.get("apk32Url").getAsString();
                }
                //是否为强制更新
                boolean finalIsForce = !finalIsUpdate ? false : isForceUpdate(updateLevel);
                // The raw JSON is kept through setOriginRes so that isTodayHasShowUpdate and the
                // dismiss handler can later read versionCode from it.
                updateAppBean
                        //（必须）是否更新Yes,No
                        .setUpdate(isUpdateString)
                        //（必须）新版本号，
                        .setNewVersion(versionName)
                        //（必须）下载地址
                        .setApkFileUrl(apkUrl)
                        //（必须）更新内容
                        .setUpdateLog(jsonObject.get("updateContent").getAsString())
                        //是否强制更新，可以不设置
                        .setConstraint(finalIsForce)
                        .setOriginRes(json);
                return updateAppBean;
            }

            /**
             * 有新版本
             *
             * @param updateApp        新版本信息
             * @param updateAppManager app更新管理器
             */
            @Override
            public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                showUpdateDialog(updateApp, updateAppManager);
            }

            /**
             * 强制更新
             */
            public final Boolean isForceUpdate(@Nullable String updateLevel) {
                // Each level check matches one exact string; null, empty or unknown levels all
                // give false.
                return !TextUtils.isEmpty(updateLevel) && "FORCE_UPDATE_POP".equals(updateLevel);
            }

            public final Boolean isPopUpdate(@Nullable String updateLevel) {
                return !TextUtils.isEmpty(updateLevel) && "UPDATE_POP".equals(updateLevel);
            }

            public final Boolean isNoPopUpdate(@Nullable String updateLevel) {
                return !TextUtils.isEmpty(updateLevel) && "NOT_POP".equals(updateLevel);
            }

            /**
             * 网络请求之前
             */
            @Override
            public void onBefore() {

            }

            /**
             * 网路请求之后
             */
            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Builds the key as the current date string followed by the server's versionCode, for example
     * the date followed by "120". If the raw JSON is empty or unparsable, the key is the date
     * alone. A missing key reads as false.
     */
    public boolean isTodayHasShowUpdate(UpdateAppBean updateApp) {
        String versionCode = "";
        if (!TextUtils.isEmpty(updateApp.getOriginRes())) {
            try {
                JsonObject jsonObject = new Gson().fromJson(updateApp.getOriginRes(), JsonObject.class);
                versionCode += jsonObject.get("versionCode").getAsInt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Boolean result = (Boolean) SharePreferenceUtil.get(context, TimeUtils.getCurrDate() + versionCode, false);
        return result;
    }


    /**
     * Returns without a dialog only when this version was already dismissed today, the check was
     * automatic, and the update is not forced.
     */
    public final void showUpdateDialog(UpdateAppBean updateAppBean, UpdateAppManager updateAppManager) {
        //不弹窗，直接取消；
        if (isTodayHasShowUpdate(updateAppBean) && !isFromClick && !updateAppBean.isConstraint()) {
            return;
        }
        // Button 0 starts the download; any other button counts as a dismissal. The constraint
        // flag is passed to the dialog so a forced update can be shown differently.
        BaseAlertDialogFragment baseAlertDialogFragment = BusDialogUtil.showUpdateDialog(context, updateAppBean.getNewVersion(), updateAppBean.getUpdateLog(), (bundle, whichButton) -> {
            if (whichButton == 0) {
                context.showToastLong(R.string.activity_toast_update_app);
                // Passes this object as the callback, so the onStart, onProgress, onFinish and
                // onError methods below receive the download events.
                updateAppManager.download(AppUpdateService.this);
                if (updateDialogFragment != null) {
                    updateDialogFragment.updateStart();
                }
            } else {
                String versionCode = "";
                Log.d("APP UPDATE: ", TimeUtils.getCurrDate() + " has show dialog");
                if (!TextUtils.isEmpty(updateAppBean.getOriginRes())) {
                    try {
                        JsonObject jsonObject = new Gson().fromJson(updateAppBean.getOriginRes(), JsonObject.class);
                        versionCode += jsonObject.get("versionCode").getAsInt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Must build exactly the same key as isTodayHasShowUpdate, or the daily
                // suppression stops matching. Clearing the field stops later download callbacks
                // from touching the dismissed dialog.
                SharePreferenceUtil.put(context, TimeUtils.getCurrDate() + versionCode, true);
                updateDialogFragment = null;
            }
        }, updateAppBean.isConstraint());
        // Only an UpdateDialogFragment is kept; any other dialog type leaves the previous field
        // value unchanged.
        if (baseAlertDialogFragment instanceof UpdateDialogFragment) {
            updateDialogFragment = (UpdateDialogFragment) baseAlertDialogFragment;
        }
    }

    @Override
    public void onStart() {
        // 这里能做一些更新开始的样式转变，相对的是OnFinish。
        if (updateDialogFragment != null) {
            // Same visual change as the confirm button makes, in case the download starts by
            // another route.
            updateDialogFragment.updateStart();
        }
    }

    @Override
    public void setMax(long maxLength) {

    }

    @Override
    public void onProgress(float progress, long total) {
        if (updateDialogFragment != null) {
            // progress and total are forwarded unchanged; the dialog decides how to render them.
            updateDialogFragment.updateProgress(progress, total);
        }
    }

    @Override
    public boolean onFinish(File file) {
        if (updateDialogFragment != null) {
            // Restores the dialog's button once the file is complete so the user can act again.
            updateDialogFragment.resetButton();
        }
        return true;
    }

    @Override
    public void onError(String msg) {
        if (updateDialogFragment != null) {
            // On failure the button is reset just as on success, so the user can retry from the
            // same dialog.
            updateDialogFragment.resetButton();
        }
    }

    @Override
    public boolean onInstallAppAndAppOnForeground(File file) {
        try {
            Intent installAppIntent = getInstallAppIntent(context, file);
            PackageManager packageManager = context.getPackageManager();
            // The installer is started only if some activity resolves the intent; if none does,
            // nothing starts but true is still returned.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(installAppIntent, 0);
            if (activities.size() > 0) {
                context.startActivity(installAppIntent);
            }
        } catch (Exception e) {
            // Any exception goes to the shared ExceptionHandler when one is registered, and false
            // reports that installation did not start.
            ExceptionHandler exceptionHandler = ExceptionHandlerHelper.getInstance();
            if (exceptionHandler != null) {
                exceptionHandler.onException(e);
            }
            return false;
        }
        return true;
    }

    public Intent getInstallAppIntent(Context context, File file) {
        try {
            Intent installAppIntent = new Intent(Intent.ACTION_VIEW);
            installAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // The authority is the package name plus ".fileProvider" and must match a FileProvider
            // in the manifest covering this file, or getUriForFile throws. The read grant lets the
            // installer open the content URI.
            installAppIntent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file), "application/vnd.android.package-archive");
            return installAppIntent;
        } catch (Exception e) {
            ExceptionHandler exceptionHandler = ExceptionHandlerHelper.getInstance();
            if (exceptionHandler != null) {
                exceptionHandler.onException(e);
            }
            // On failure the error is reported and null is returned, so callers must expect a null
            // intent.
            return null;
        }
    }
}
