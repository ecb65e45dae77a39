/*
 * Connects AppInfoManager and package install broadcasts to an AppListNewView. It registers itself
 * with both on construction and must be unregistered through onDestroy(). init() rebuilds the
 * position helper's rows and hands them to the view, and clear, move and login notifications all
 * rebuild this way. Single-app insert/delete and package add/remove are passed to the view with
 * their arguments. List-based insert and delete notifications are ignored.
 */
package net.fennora.sytaren.thirdapp.present;

import android.content.Context;

import java.util.List;

import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.entity.AppListNewEntity;
import net.fennora.sytaren.thirdapp.inter.AppListNewView;
import net.fennora.sytaren.thirdapp.inter.AppNotifyAction;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;

import org.jetbrains.annotations.NotNull;

public class AppListNewPresenter implements AppNotifyAction, InstallPackageAction {
    private AppListNewPositionHelper positionHelper;
    private Context context;
    private AppListNewView view;

    public AppListNewPresenter(Context context, AppListNewView view) {
        this.context = context;
        this.view = view;
        this.positionHelper = new AppListNewPositionHelper();
        AppInfoManager.getInstance().addAppActions(this);
        InstallAppBroadcastReceiver.registInstallPackageListener(this);
    }

    public AppListNewPositionHelper getPositionList() {
        return positionHelper;
    }

    public void init() {
        // Rows are appended in a fixed order that the helper's cached indices rely on: user apps,
        // landscape row, more-apps title, local apps.
        positionHelper.clear();
        AppInfoManager manager = AppInfoManager.getInstance();

        List<AppInfo> appInfoList = manager.getAllAppInfos();
        positionHelper.addAppEntities(appInfoList, 1);
        String data = context.getString(R.string.landscape_setting);
        AppListNewEntity<String> landscapeEntity = new AppListNewEntity<>();
        landscapeEntity.setT(data);
        landscapeEntity.setType(2);
        positionHelper.add(landscapeEntity);
        data = AppCommonUtils.getMoreAppTitle();
        AppListNewEntity<String> moreAppEntity = new AppListNewEntity<>();
        moreAppEntity.setT(data);
        moreAppEntity.setType(3);
        positionHelper.add(moreAppEntity);
        List<AppInfo> localList = manager.getLocalList();
        this.positionHelper.addAppEntities(localList, 5);
        // Must follow the last add so the cached landscape index reflects the current app list.
        positionHelper.resetPosition();
        view.onDataLoad(positionHelper);
    }

    @Override
    public int getInstallActionOrder() {
        return 3;
    }

    @Override
    public void onClearAction() {
        init();
    }

    @Override
    public void onInsertAction(int endPosition, @NotNull List<AppInfo> appPackges) {
    }

    @Override
    public void onDeleteAction(int endPosition, @NotNull List<AppInfo> appPackges) {
    }

    @Override
    public void onInsertAction(int endPosition, @NotNull String appPackge) {
        // Without a view the event is dropped.
        if (view != null) {
            view.onInsertAction(endPosition, appPackge);
        }
    }

    @Override
    public void onDeleteAction(int endPosition, @NotNull String appPackge) {
        if (view != null) {
            view.onDeleteAction(endPosition, appPackge);
        }
    }

    @Override
    public void onMoveAction(int startPosition, int endPosition) {
        // A move rebuilds all rows rather than shifting them.
        init();
    }

    @Override
    public void onLoginAction(List<AppInfo> appPackges) {
        init();
    }

    @Override
    public void onPackageAdd(AppInfo pck) {
        if (view != null) {
            view.onPackageAdd(pck);
        }
    }

    @Override
    public void onPackageRemove(AppInfo pck) {
        if (view != null) {
            view.onPackageRemove(pck);
        }
    }

    public void onDestroy() {
        // Removes both registrations made in the constructor, after which the presenter receives
        // no further events.
        AppInfoManager.getInstance().removeAppActions(this);
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(this);
    }
}
