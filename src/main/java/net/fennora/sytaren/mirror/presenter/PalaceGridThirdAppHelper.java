/*
 * Forwards third-party app insert and delete events to an optional OnActionListener and decides
 * whether third-party apps may be displayed. onCreate stores the listener and registers three
 * observers: card reset, app manager and install receiver. onDestroy clears the listener and
 * removes the same three observers, so the two calls must be paired. Events reach the listener
 * only when the helper's type is TYPE_SPLIT_MIRROR_MANAGER or supportDisplayThirdApp(context)
 * holds at that moment. Card resets and package removals also resend the page list through
 * DisplayService.
 */
package net.fennora.sytaren.mirror.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.common.base.ConnectType;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.inter.OnCardResetListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ecsdk.DisplayService;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppNotifyAction;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PageSetting;
import net.fennora.sytaren.utils.SpUtil;

public class PalaceGridThirdAppHelper {
    private static final String TAG = "PalaceGridThirdAppHelper";
    /**
     * With this type, events are forwarded without the display-support check. The one-argument
     * constructor uses -1, which always goes through the check.
     */
    public static final int TYPE_SPLIT_MIRROR_MANAGER = 2;

    private final int type;
    @NonNull
    private final Context context;

    @Nullable
    private OnActionListener actionListener;

    @NonNull
    private final OnCardResetListener cardResetListener = new OnCardResetListener() {
        @Override
        public void onResetCard(int type) {
            L.d(TAG, "onResetCard() resetType:" + type);
            DisplayService.sendPageList(MainApplication.getInstance());
        }
    };

    @NonNull
    private final AppNotifyAction appNotifyAction = new AppNotifyAction() {
        @Override
        public void onDeleteAction(int appPosition, @NonNull List<AppInfo> appInfos) {
            L.d(TAG, "onDeleteAction() appPosition:" + appPosition + ", appInfos:" + appInfos);
            callbackOnDeleteAppInfo(appInfos);
        }

        @Override
        public void onMoveAction(int fromAppPosition, int endAppPosition) {
            L.d(TAG, "onMoveAction() fromAppPosition:" + fromAppPosition + ", endAppPosition:" + endAppPosition);
        }

        @Override
        public void onInsertAction(int appPosition, @NonNull List<AppInfo> appInfos) {
            L.d(TAG, "onInsertAction() appPosition:" + appPosition + ", appInfos:" + appInfos);
            callbackOnInsertAppInfo(appInfos);
        }

        @Override
        public void onLoginAction(List<AppInfo> appInfoList) {
            L.d(TAG, "onLoginAction() appInfoList:" + appInfoList);
        }

        @Override
        public void onClearAction() {
            L.d(TAG, "onClearAction()");
        }

        @Override
        public void onDeleteAction(int appPosition, @NonNull String packageName) {
            L.d(TAG, "onDeleteAction() appPosition:" + appPosition + ", packageName:" + packageName);
        }

        @Override
        public void onInsertAction(int appPosition, @NonNull String packageName) {
            L.d(TAG, "onInsertAction() appPosition:" + appPosition + ", packageName:" + packageName);
        }
    };

    @NonNull
    private final InstallPackageAction installPackageAction = new InstallPackageAction() {
        @Override
        public int getInstallActionOrder() {
            return 0;
        }

        @Override
        public void onPackageAdd(AppInfo appInfo) {
            L.d(TAG, "onPackageAdd() appInfo:" + appInfo);
        }

        // Wraps the removed app in an immutable single-element list and forwards it as a delete.
        // Only then does it resend the page list, so the listener sees the removal before the page
        // list goes out.
        @Override
        public void onPackageRemove(AppInfo appInfo) {
            L.d(TAG, "onPackageRemove() appInfo:" + appInfo);
            callbackOnDeleteAppInfo(Collections.singletonList(appInfo));
            DisplayService.sendPageList(MainApplication.getInstance());
        }

    };

    /**
     * Support is checked again on every event with the stored context, so the same helper may
     * forward one event and drop a later one if the configuration or connection changes in
     * between.
     */
    private void callbackOnInsertAppInfo(@NonNull List<AppInfo> appInfos) {
        boolean isSupportDisplayThirdApp = supportDisplayThirdApp(context);
        L.d(TAG, "callbackOnInsertAppInfo() "
                + "type:" + type + ", supportDisplayThirdApp:" + isSupportDisplayThirdApp);
        if (type == TYPE_SPLIT_MIRROR_MANAGER || isSupportDisplayThirdApp) {
            if (this.actionListener != null) {
                this.actionListener.onInsertAppInfo(appInfos);
            }
        }
    }

    private void callbackOnDeleteAppInfo(@NonNull List<AppInfo> appInfos) {
        boolean isSupportDisplayThirdApp = supportDisplayThirdApp(context);
        L.d(TAG, "callbackOnDeleteAppInfo() "
                + "type:" + type + ", supportDisplayThirdApp:" + isSupportDisplayThirdApp);
        if (type == TYPE_SPLIT_MIRROR_MANAGER || isSupportDisplayThirdApp) {
            if (this.actionListener != null) {
                this.actionListener.onDeleteAppInfo(appInfos);
            }
        }
    }

    public PalaceGridThirdAppHelper(@NonNull Context context) {
        this(context, -1);
    }

    public PalaceGridThirdAppHelper(@NonNull Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Reads the recorded connection type, using the STANDARD value when nothing is stored. It
     * returns true only when that type converts to NI.
     */
    public static boolean isNiConnectedRecord() {
        int connectType = SpUtil.getInt(MainApplication.getInstance(), "KEY_RECORD_CONNECT_TYPE", ConnectType.STANDARD.value());
        return ConnectType.convertType(connectType) == ConnectType.NI;
    }

    /**
     * 是否支持显示第三方应用
     *
     * @param context Context
     * @return true 支持；false 不支持
     */
    public static boolean supportDisplayThirdApp(Context context) {
        // An Activity context counts as the desk palace; any other context takes the non-Activity
        // path.
        return supportDisplayThirdApp(context instanceof Activity);
    }

    /**
     * 是否支持显示第三方应用
     *
     * @param isActivityPalace true 桌宫；false 宫殿
     * @return true 支持；false 不支持
     */
    public static boolean supportDisplayThirdApp(boolean isActivityPalace) {
        if (!KeyConfig.sdkConfig().supportThirdApp()) {
            return false;
        }
        if (!supportThirdApp()) {
            return false;
        }
        if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().supportScreenMirroring()) {
            return false;
        }
        if (SplitMirrorManager.getInstance().supportSplitMirror()) {
            return false;
        }
        boolean isNiConnectedRecord = isNiConnectedRecord();// 连接NI
        if (isActivityPalace) {
            //isActivityPalace true 桌宫
            return isNiConnectedRecord;
        }
        return true;
    }

    /**
     * 是否支持第三方应用
     *
     * @return true 支持；false 不支持
     */
    public static boolean supportThirdApp() {
        // Either the car-side capability or the app manager's own support is enough.
        return PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().supportThirdPartyApp()
                || AppInfoManager.getInstance().isSupportApp();
    }

    /**
     * The listener may be null. Events are then still observed, but nothing is forwarded.
     */
    public void onCreate(@Nullable OnActionListener listener) {
        this.actionListener = listener;
        PageSetting.getInstance().addCardResetListener(cardResetListener);
        AppInfoManager.getInstance().addAppActions(appNotifyAction);
        InstallAppBroadcastReceiver.registInstallPackageListener(installPackageAction);
    }

    public void onDestroy() {
        // The listener is cleared before unregistering, so any event that arrives during teardown
        // is dropped instead of delivered.
        this.actionListener = null;
        PageSetting.getInstance().removeCardResetListener(cardResetListener);
        AppInfoManager.getInstance().removeAppActions(appNotifyAction);
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(installPackageAction);
    }

    public interface OnActionListener {

        void onInsertAppInfo(@NonNull List<AppInfo> appInfos);

        void onDeleteAppInfo(@NonNull List<AppInfo> appInfos);
    }
}
