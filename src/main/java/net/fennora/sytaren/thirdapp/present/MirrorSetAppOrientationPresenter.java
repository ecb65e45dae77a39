/*
 * Backs the mirror app-orientation screen: it turns the app list passed in a Bundle into page
 * entries for the ISetAppOrientationUI, relays package add and remove events to that UI, and
 * writes apps' landscape flags to LandScapeHolder. The constructor registers the presenter with
 * InstallAppBroadcastReceiver and AppInfoManager, and onDestroy removes both registrations. All of
 * its AppNotifyAction list-change callbacks do nothing.
 */
package net.fennora.sytaren.thirdapp.present;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppNotifyAction;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.thirdapp.ui.mirror.ISetAppOrientationUI;
import net.fennora.sytaren.utils.L;

import org.jetbrains.annotations.NotNull;

public class MirrorSetAppOrientationPresenter implements InstallPackageAction, AppNotifyAction {
    private static final String TAG = "MirrorSetAppOrientationPresenter";
    private ISetAppOrientationUI ui;

    public MirrorSetAppOrientationPresenter(ISetAppOrientationUI ui, Context context) {
        this.ui = ui;
        InstallAppBroadcastReceiver.registInstallPackageListener(this);
        AppInfoManager.getInstance().addAppActions(this);
    }

    public void loadAppInfoList(Bundle arguments) {
        List<ISetAppOrientationUI.PageAppInfo> result = new ArrayList<>();
        // When the Bundle has no list under "addedApp" the UI is not called at all; a present list
        // whose entries are all null or "blank" yields an empty result that is still delivered.
        List<AppInfo> addedApp = arguments.getParcelableArrayList("addedApp");
        if (addedApp != null) {
            for (AppInfo appInfo : addedApp) {
                if (appInfo != null && !"blank".equals(appInfo.getPackage_name())) {
                    L.d(TAG, "loadAppInfoList() " + appInfo);
                    result.add(new ISetAppOrientationUI.PageAppInfo(appInfo));
                }
            }

            if (ui != null) {
                ui.onDataLoad(result);
            }
        }
    }

    public void onDestroy() {
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(this);
        AppInfoManager.getInstance().removeAppActions(this);
    }

    @Override
    public void onPackageAdd(AppInfo info) {
        if (ui != null) {
            ui.onPackageAdd(info);
        }
    }

    @Override
    public void onPackageRemove(AppInfo info) {
        if (ui != null) {
            ui.onPackageRemove(info);
        }
    }

    @Override
    public void onInsertAction(int position, @NotNull String addedApp) {
        // nothing to do
    }

    @Override
    public void onInsertAction(int position, @NotNull List<AppInfo> addedApp) {
        // nothing to do
    }

    @Override
    public void onDeleteAction(int position, @NotNull String removedApp) {
        // nothing to do
    }

    @Override
    public void onDeleteAction(int position, @NotNull List<AppInfo> removedApp) {
        // nothing to do
    }

    @Override
    public void onMoveAction(int fromPosition, int toPosition) {
        // nothing to do
    }

    @Override
    public void onLoginAction(List<AppInfo> loginAppList) {
        // nothing to do
    }

    @Override
    public void onClearAction() {
        // nothing to do
    }

    @Override
    public int getInstallActionOrder() {
        // MirrorManageAppNewPresenter reports the same order value.
        return 2;
    }

    /**
     * Writes each app's landscape flag, as read from the entry itself through
     * getIs_landscape_srceen, to LandScapeHolder with false as the third argument; an empty list
     * is only logged.
     */
    public void update(@NonNull List<AppInfo> changedList) {
        int size = changedList.size();
        L.d(TAG, "update() changedList.size: " + size);
        if (size > 0) {
            for (AppInfo appInfo : changedList) {
                LandScapeHolder.getInstance().updateAppLandScape(appInfo, appInfo.getIs_landscape_srceen(), false);
            }
        }
    }
}
