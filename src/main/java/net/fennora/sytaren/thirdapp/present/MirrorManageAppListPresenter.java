/*
 * Builds the row list for a MirrorManageAppListView and keeps it in step with app changes. The
 * constructor registers this presenter with AppInfoManager and InstallAppBroadcastReceiver, and it
 * stays registered with both until onDestroy runs. init rebuilds the rows in this order: a type 6
 * start row, the all-app list as type 1, a type 3 title row, then the local list as type 5; it
 * then recomputes landscapePosition and hands the list to the view. Login, move and clear rebuild
 * through init, while single inserts, deletes and package changes are passed on to the view.
 */
package net.fennora.sytaren.thirdapp.present;

import android.content.Context;

import java.util.List;

import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.entity.AppListNewEntity;
import net.fennora.sytaren.thirdapp.inter.AppNotifyAction;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.inter.MirrorManageAppListView;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;

import org.jetbrains.annotations.NotNull;

public class MirrorManageAppListPresenter implements AppNotifyAction, InstallPackageAction {


    /**
     * Owned by this presenter and rebuilt in place by init, so a view that keeps the reference
     * sees later rebuilds.
     */
    private final MirrorAppListPositionHelper positionList;
    private MirrorManageAppListView view;

    public MirrorManageAppListPresenter(Context context, MirrorManageAppListView view) {
        this.view = view;
        positionList = new MirrorAppListPositionHelper();
        AppInfoManager.getInstance().addAppActions(this);
        InstallAppBroadcastReceiver.registInstallPackageListener(this);
    }

    public MirrorAppListPositionHelper getPositionList() {
        return positionList;
    }

    @Override
    public int getInstallActionOrder() {
        return 3;
    }

    public void init() {
        // Cleared first so repeated init calls do not pile up rows.
        this.positionList.clear();

        AppListNewEntity<String> start = new AppListNewEntity<>();
        start.setT("");
        start.setType(6);
        this.positionList.add(start);

        AppInfoManager appInfoManager = AppInfoManager.getInstance();
        List<AppInfo> allAppInfos = appInfoManager.getAllAppInfos();
        this.positionList.addAppInfos(allAppInfos, 1);
        String title = AppCommonUtils.getMoreAppTitle();
        AppListNewEntity<String> noGoodApp = new AppListNewEntity<>();
        noGoodApp.setT(title);
        noGoodApp.setType(3);
        this.positionList.add(noGoodApp);
        List<AppInfo> localList = appInfoManager.getLocalList();
        this.positionList.addAppInfos(localList, 5);
        // Runs after the rows are added, so landscapePosition reflects the current all-app list.
        this.positionList.resetPosition();
        view.onDataLoad(this.positionList);
    }

    @Override
    public void onLoginAction(List<AppInfo> allAppInfos) {
        init();
    }

    @Override
    public void onDeleteAction(int position, @NotNull String packageName) {
        if (view != null) {
            view.onDeleteAction(position, packageName);
        }
    }

    /**
     * The list forms of delete and insert do nothing here.
     */
    @Override
    public void onDeleteAction(int position, @NotNull List<AppInfo> packageNames) {

    }

    @Override
    public void onInsertAction(int position, @NotNull String packageName) {
        if (view != null) {
            view.onInsertAction(position, packageName);
        }
    }

    @Override
    public void onInsertAction(int position, @NotNull List<AppInfo> packageNames) {

    }

    @Override
    public void onMoveAction(int fromPosition, int endPosition) {
        init();
    }

    @Override
    public void onClearAction() {
        init();
    }

    @Override
    public void onPackageAdd(AppInfo appInfo) {
        if (view != null) {
            view.onPackageAdd(appInfo);
        }
    }

    @Override
    public void onPackageRemove(AppInfo appInfo) {
        if (view != null) {
            view.onPackageRemove(appInfo);
        }
    }

    public void onDestroy() {
        AppInfoManager.getInstance().removeAppActions(this);
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(this);
    }
}
