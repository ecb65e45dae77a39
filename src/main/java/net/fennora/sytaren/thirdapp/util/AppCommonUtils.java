/*
 * Turns installed packages into AppInfo records or labels, checks whether a package is launchable,
 * and launches a package from a BaseActivity while screen projection is in use. Launchability is
 * checked either live through PackageManager or against the launcher list cached by
 * AppInfoManager. openApp picks one path: hand off to system virtual display mirroring, refuse on
 * a locked screen, request media projection and call itself again, or send a PendingIntent for the
 * package's launch intent. After a send, a restore step runs once the activity's pause finishes,
 * restarting mirroring and applying setOrientation. Several failure paths reset
 * ActivityStackManager's opened page to -1, and lastOpenPackageTimeInBackGround is shared static
 * state stamped by the launch paths.
 */
package net.fennora.sytaren.thirdapp.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.present.LandScapeHolder;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.PendingIntentUtil;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

public class AppCommonUtils {
    private static final String TAG = "AppCommonUtils";
    /**
     * Wall-clock millis of the last launch sent while the activity was not showing; it stays 0
     * until such a launch happens.
     */
    public static long lastOpenPackageTimeInBackGround = 0;

    static {
        Arrays.asList("com.autonavi.minimap", "com.autonavi.amapauto", "com.baidu.BaiduMap",
                "com.tencent.map", "com.baidu.navi", "com.autonavi.xmgd.navigator");
    }

    /**
     * 通过包名获取AppInfo数据类
     *
     * @return the app info from package name
     */
    @Nullable
    public static AppInfo getAppInfoFromPackageName(@NonNull Context context, String packageName) {
        // Any exception from the lookup, such as NameNotFoundException for a package that is not
        // installed, is logged and turns into a null result.
        try {

            PackageManager manager = context.getPackageManager();
            ApplicationInfo applicationInfo = manager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                AppInfo app = new AppInfo();
                app.setPackage_name(applicationInfo.packageName);
                app.setName(applicationInfo.loadLabel(manager).toString().trim());
                // Every record built here gets 1 for is_landscape_srceen, whatever the package is.
                app.setIs_landscape_srceen(1);
                // A failed version lookup does not drop the record; only the version fields stay
                // unset.
                try {
                    PackageInfo packageInfo = manager.getPackageInfo(applicationInfo.packageName, 0);
                    app.setVersionCode(packageInfo.versionCode);
                    app.setVersionName(packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                app.setUserId(Accounts.getUserId(context));

                return app;
            }
        } catch (Exception e) {
            L.p(TAG, "package :" + packageName + " not found !");
        }
        return null;
    }

    @Nullable
    public static String getAppName(@NonNull Context context, String packageName) {
        // On NameNotFoundException the error is logged and the method falls through to return an
        // empty string, so an unknown package gives "" rather than null.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return packageManager.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            L.d(TAG, e.getMessage());
        }

        return "";
    }

    public static String getMoreAppTitle() {
        Context context = MainApplication.getInstance();
        String title = context.getString(R.string.app_list_more);
        // Both listed channels swap the default title for the app_manager string; every other
        // channel keeps app_list_more.
        if (ChannelUtil.isYQHQ02Channel()) {
            title = context.getString(R.string.app_manager);
        } else if (ChannelUtil.isYF08Channel()) {
            title = context.getString(R.string.app_manager);
        }
        return  title;
    }


    /**
     * A package counts as existing only if PackageManager can build a launch intent for it, so an
     * installed package with no launcher activity reports false; an empty name or null context
     * also gives false.
     */
    public static boolean isAppExist(@Nullable String packageName, @Nullable Context context) {
        boolean isExist = false;
        if (!TextUtils.isEmpty(packageName) && context != null) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Matches case-insensitively against AppInfoManager's cached launcher ResolveInfo list instead
     * of asking PackageManager; a null list or an entry without activityInfo simply yields no
     * match.
     */
    public static synchronized boolean isAppExistByCache(@Nullable String packageName, @Nullable Context context) {
        if (!TextUtils.isEmpty(packageName) && context != null) {
            List<ResolveInfo> allLaunchers = AppInfoManager.getInstance().getAllLauncherPackage();
            boolean contains = false;
            if (allLaunchers != null) {
                String packageName1;
                for (ResolveInfo info : allLaunchers) {
                    if (info.activityInfo != null) {
                        packageName1 = info.activityInfo.packageName;
                        if (packageName1 != null && packageName1.equalsIgnoreCase(packageName)) {
                            contains = true;
                            break;
                        }
                    }
                }
            }
            return contains;
        }
        return false;
    }

    public static void openApp(@Nullable final BaseActivity activity, @NonNull final String packageName) {
        L.ps(TAG, "openApp() --->>>>>>>>>>>>>>>>>> " + ScreenBrightnessUtils.isScreenOffOrLocked());
        if (activity == null) {
            L.d(TAG, "openApp context null");
            return;
        }
        // When the system virtual display can be used, the task goes to the back and the
        // projection type switches to TRUE_MIRROR; the package itself is not launched on this
        // path.
        boolean isTrueMirror = MediaProjectService.getInstance().canUseSystemVirtualDisplay();
        if (isTrueMirror) {
            ActivityBridge.getImpl().moveTaskToBack("openApp", true);
            MediaProjectService.getInstance().setTrueMirror(true);
            ActivityBridge.getImpl().onProjectionTypeChanged(ProjectionType.TRUE_MIRROR);
            ActivityStackManager.getInstance().setOpenedPage(-1);
            return;
        }

        if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
            MToast.show(R.string.not_support_operation_unlock_screen);
            ActivityStackManager.getInstance().setOpenedPage(-1);
            return;
        }


        // Recorded before the projection checks, so it is already set when the method returns
        // early to request permission.
        ActivityStackManager.getInstance().setOpenedPackageName(packageName);
        // Permission handling applies only outside the virtual-map channel, off LHU, and while
        // projection is connected.
        if (!activity.isVirtualMapChannel() && !Config.isLHU() && MediaProjectService.getInstance().isProjectionConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("mirror_source", packageName);
            map.put("Mirror_Thirdapp_hengshuping", LandScapeHolder.getInstance().isLandscapeApp(packageName) ? "\u6a2a\u5c4f" : "\u7ad6\u5c4f");
            if (!MediaProjectService.getInstance().canUseTrueMirror()) {
                PXCBasePair pxcForCar = PXCService.getInstance(activity).getPXCForCar();
                // With the activity in front and the PXC link connecting, the user is asked to
                // switch and retry instead of being shown a permission request.
                if (activity.isShowing() && pxcForCar.isConnecting()) {
                    MToast.show(String.format(activity.getString(R.string.switch_front_and_retry), activity.getString(R.string.app_name)));
                    ActivityStackManager.getInstance().setOpenedPage(-1);
                    return;
                }
                MToast.show(R.string.please_allow_request_of_permission);
                activity.lightScreenAndDarkLater();
                // On a grant, openApp is called again with the same arguments and goes through
                // every check once more; a denied request ends here without resetting the opened
                // page.
                activity.requestMediaProjection((projection, resultCode) -> {
                    L.d(TAG, "startMediaProjectionService result :" + projection + " code:" + resultCode);
                    if (Activity.RESULT_OK == resultCode && null != projection) {
                        AppCommonUtils.openApp(activity, packageName);
                    }
                });
                return;
            }
        }

        PXCForCar pxcForCar = PXCService.getInstance(activity).getPXCForCar();
        // The isNiProduct path needs all three: a connecting link, isNiProduct() true, and not
        // LHU.
        boolean isNiProduct = pxcForCar.isConnecting() && pxcForCar.isNiProduct() && !Config.isLHU();
        if (isNiProduct) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK is required because the intent is started through a
                // PendingIntent built on the application context, outside an activity task.
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntentUtil.getActivity(activity.getApplicationContext(), 0, intent);
                BacKMirrorTools.Companion.stopSafeDriveOverlay();

                // Runs once after the activity's pause finishes, that is, after the launched app
                // has come forward. It either restarts split mirroring or turns on true mirror and
                // applies the orientation, then resets the opened page.
                Runnable restoreRunnable = () -> {
                    if (SplitMirrorManager.getInstance().supportSplitMirror()) {
                        SplitMirrorManager.getInstance().restartMirror();
                    } else {
                        MediaProjectService.getInstance().setTrueMirror(true);
                        setOrientation(packageName);
                    }
                    ActivityStackManager.getInstance().setOpenedPage(-1);
                };
                // If the PendingIntent was cancelled, the error is only logged and restoreRunnable
                // is never registered.
                Runnable sendRunnable = () -> {
                    try {
                        pendingIntent.send();
                        if (!activity.isShowing()) {
                            lastOpenPackageTimeInBackGround = System.currentTimeMillis();
                        }
                        activity.runOnceOnPauseFinished(restoreRunnable);
                    } catch (PendingIntent.CanceledException e) {
                        L.e(TAG, e);
                    }
                };
                // Without true-mirror capability, sending waits for the projection grant; a denial
                // resets the opened page and shows a toast instead of launching.
                if (!MediaProjectService.getInstance().canUseTrueMirror()) {

                    activity.requestMediaProjection((projection, resultCode) -> {
                        L.d(TAG, "startMediaProjectionService by niProduct result :" + projection + " code:" + resultCode);
                        if (null != projection && Activity.RESULT_OK == resultCode) {
                            sendRunnable.run();
                        } else {
                            ActivityStackManager.getInstance().setOpenedPage(-1);
                            CToast.show("\u8bf7\u5141\u8bb8\u6295\u5c4f\u6743\u9650\u540e\u91cd\u8bd5");
                        }
                    });
                } else {
                    activity.runOnUiThread(sendRunnable);
                }
            } else {
                // The package has no launch intent, so the user is told the app could not be
                // opened.
                CToast.show("\u6253\u5f00app\u5931\u8d25");
                ActivityStackManager.getInstance().setOpenedPage(-1);
            }
        } else {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            ActivityStackManager.getInstance().setOpenedPackageName(packageName);
            // The overlay is stopped before the intent is checked, so it stops even when the
            // package has no launch intent.
            BacKMirrorTools.Companion.stopSafeDriveOverlay();
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntentUtil.getActivity(activity.getApplicationContext(), 0, intent);
                // Unlike the isNiProduct path, this also closes the speech dialog if the voice
                // presenter is alive. setOrientation is called again after the branch, so on the
                // non-split path it runs twice.
                Runnable restoreRunnable = () -> {
                    if (SplitMirrorManager.getInstance().supportSplitMirror()) {
                        SplitMirrorManager.getInstance().restartMirror();
                    } else {
                        MediaProjectService.getInstance().setTrueMirror(true);
                        setOrientation(packageName);
                    }
                    if (VoicePresenter.getPresenter().isAlive()) {
                        VoiceBridge.getImpl().dismissSpeechDialog();
                    }
                    setOrientation(packageName);
                    ActivityStackManager.getInstance().setOpenedPage(-1);
                };
                try {
                    L.d(TAG, "moveTaskToBack = isDataReceiving" + MediaProjectService.isDataReceiving());
                    // With the PXC link connecting, the follow-up (dismiss the operate-on-phone
                    // prompt, stamp the background time, register restoreRunnable) is handed to
                    // runOnEasyConnect; the intent is sent in either case.
                    if (PXCService.getInstance(activity).getPXCForCar().isConnecting()) {
                        Runnable sendRunnable = () -> {
                            OpenAndSafeDriveAppState.getInstance().dismissOperateOnPhone(activity, false);

                            if (!activity.isShowing()) {
                                lastOpenPackageTimeInBackGround = System.currentTimeMillis();
                            }
                            activity.runOnceOnPauseFinished(restoreRunnable);
                        };
                        OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(sendRunnable);
                    }
                    pendingIntent.send(0);

                } catch (Exception e) {
                    L.e(TAG, "message = " + e.getMessage());
                    // If the send throws, restoreRunnable is unregistered so a later pause does
                    // not restore mirroring for a launch that failed.
                    activity.removeRunOnceOnPauseFinishedRunnable(restoreRunnable);
                }

            }
        }
    }

    /**
     * Picks 100 only when AppInfoManager reports no landscape exception and LandScapeHolder lists
     * the package; otherwise it picks 200. The same choice is logged as packageName plus "-enable"
     * or "-disable". For example, "com.example.app" not in the landscape list gives 200 and the
     * event "com.example.app-disable".
     */
    public static void setOrientation(String packageName) {

        if (!AppInfoManager.getInstance().hasLandException() && LandScapeHolder.getInstance().isLandscapeApp(packageName)) {
            ChangeOrientationHandle.setOrientation(100, MainApplication.getInstance());
            MobclickAgent.onAction(NewMotion.GLOBAL_OPEN_APP, packageName + "-enable");
        } else {
            ChangeOrientationHandle.setOrientation(200, MainApplication.getInstance());
            MobclickAgent.onAction(NewMotion.GLOBAL_OPEN_APP, packageName + "-disable");
        }
    }
}
