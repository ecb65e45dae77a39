/*
 * Drives the mirror app-management screen: it reads an ordered whitelist of package names from an
 * asset, ranks the apps from AppInfoManager by it and hands the ranked list to the IManagerAppUI,
 * and it fetches custom-made settings to show the orientation switch and pass a portrait package
 * list to the UI. The constructor registers the presenter with InstallAppBroadcastReceiver and
 * AppInfoManager, and onDestroy undoes both, so the two calls must be paired. Package add and
 * remove events are relayed to the UI. The update methods push insertions and deletions into
 * AppInfoManager at the "blank" entry's position and trigger a page reset through
 * notifyResetRunnable, which also serves as a pending-reset marker.
 */
package net.fennora.sytaren.thirdapp.present;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.httpapi.model.PortAppInfo;
import net.fennora.sytaren.common.httpapi.response.CustomMadeResponse;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppNotifyAction;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.thirdapp.ui.mirror.IManagerAppUI;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PageSetting;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public class MirrorManageAppNewPresenter implements InstallPackageAction, AppNotifyAction {
    private static final String TAG = "MirrorManageAppNewPresenter";
    private IManagerAppUI ui;
    @Nullable
    private List<String> portraitPackageNameList;
    private boolean thirdPartyLandscape;
    /**
     * Sorts ascending by index using subtraction, so indices 2 and 5 give -3 and the entry with 2
     * comes first.
     */
    private final Comparator<IManagerAppUI.PageAppInfo> indexComparator = new Comparator<IManagerAppUI.PageAppInfo>() {
        @Override
        public int compare(IManagerAppUI.PageAppInfo o1, IManagerAppUI.PageAppInfo o2) {
            if (o1.index != null && o2.index != null) {
                return o1.index - o2.index;
            } else {
                return o2.index != null ? 1 : 0;
            }
        }
    };
    private Context context;

    /**
     * Non-null means a page reset is owed: the removal callback in the two-list update sets it
     * without running it, and the insertion callback or the no-insertion branch runs it, so a
     * combined removal and insertion resets the page once.
     */
    @Nullable
    private NotifyResetAppRunnable notifyResetRunnable = null;

    /**
     * Issues PageSetting.notifyReset(0); the private constructor lets only the enclosing presenter
     * create instances.
     */
    public static class NotifyResetAppRunnable implements Runnable {

        private NotifyResetAppRunnable() {
        }

        @Override
        public void run() {
            PageSetting.getInstance().notifyReset(0);
        }
    }

    // 获取顺序化白名单，越早加入的优先级越高
    public void loadAppInfoList() {
        Context context = this.context;
        // Maps each whitelisted package name to its position in the asset's JSON array, so earlier
        // entries get smaller indices and sort first; a name listed twice keeps its last position
        // because put overwrites the earlier one.
        Map<String, Integer> localWhiteMap = new HashMap<String, Integer>();
        InputStream in = null;
        ByteArrayOutputStream baos = null;
        try {
            in = context.getAssets().open("mirrorWhiteList.json");
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            String json = new String(baos.toByteArray(), StandardCharsets.UTF_8);
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                localWhiteMap.put(jsonArray.optString(i), i);
            }
        } catch (Exception e) {
            // A read or parse failure is only logged: entries already put stay in the map and the
            // method carries on, so with no asset every app falls into the unlisted range below.
            L.e(TAG, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        int whiteSize = localWhiteMap.size(); // 单独的白名单数量
        L.d(TAG, "loadAppInfoList() localWhiteMap.size()=" + localWhiteMap.size());
        List<IManagerAppUI.PageAppInfo> systemList = new ArrayList<>();
        // Unlisted apps get indices counting up from the whitelist size, so they sort after every
        // listed app. The counter is shared by both loops: with whitelist [x, y] and system apps
        // [z, y], z gets 2 and y gets 1, and an unlisted local app w then gets 3.
        int thirdPartyStart = whiteSize;
        for (AppInfo appInfo : AppInfoManager.getInstance().getAllAppInfos()) {
            if (appInfo != null && !"blank".equals(appInfo.getPackage_name())) {
                L.d(TAG, "loadAppInfoList() getAllAppInfos ->" + appInfo);
                Integer integer = localWhiteMap.get(appInfo.getPackage_name()); // 提前获取index
                if (integer != null) { // 只要在白名单中拿到index就可以
                    int index = integer;
                    systemList.add(new IManagerAppUI.PageAppInfo(appInfo, true, index));
                } else { // 否则如果查询不到表明不在白名单中
                    systemList.add(new IManagerAppUI.PageAppInfo(appInfo, true, thirdPartyStart++));
                }
            }
        }

        // Collections.sort is stable, so apps with equal indices keep their source order; each
        // list is sorted on its own because all system entries are placed before all local entries
        // whatever their indices.
        Collections.sort(systemList, indexComparator);

        List<IManagerAppUI.PageAppInfo> list = new ArrayList<>();
        for (AppInfo appInfo : AppInfoManager.getInstance().getLocalList()) {
            if (appInfo != null && !"blank".equals(appInfo.getPackage_name())) {
                L.d(TAG, "loadAppInfoList() getLocalList ->" + appInfo);
                Integer integer = localWhiteMap.get(appInfo.getPackage_name()); // 提前获取index
                if (integer != null) { // 只要在白名单中拿到index就可以
                    int index = integer;
                    list.add(new IManagerAppUI.PageAppInfo(appInfo, false, index));
                } else { // 否则如果查询不到表明不在白名单中
                    list.add(new IManagerAppUI.PageAppInfo(appInfo, false, thirdPartyStart++));
                }
            }
        }

        Collections.sort(list, indexComparator);

        // Continuing the example, local apps [w, x] sort to x (0) then w (3), giving y, z, x, w.
        List<IManagerAppUI.PageAppInfo> result = new ArrayList<>();
        result.addAll(systemList);
        result.addAll(list);

        IManagerAppUI ui = this.ui;
        if (ui != null) {
            ui.onLoadAppInfoList(result);
        }
    }

    public void loadCustomMade() {
        CustomMadeManager.get()
                .getCustomMade((CustomMadeResponse customMadeResponse) -> {
                    // Only ever makes the orientation control visible; a false flag leaves its
                    // current visibility as it was.
                    if (customMadeResponse.isForceLandscapeSwitchOpen()) {
                        ui.setOrientationSwitchVisible(View.VISIBLE);
                    }
                    thirdPartyLandscape = customMadeResponse.isThirdPartyLandscape();
                    List<PortAppInfo> port_app_infos = customMadeResponse.getPortrait_applications();
                    // The portrait list is replaced only when the response carries entries; a null
                    // or empty list leaves any earlier list in place, and that earlier list is
                    // still sent to the UI below.
                    if (port_app_infos != null && port_app_infos.size() > 0) {
                        portraitPackageNameList = new ArrayList<>();
                        for (PortAppInfo portAppInfo : port_app_infos) {
                            portraitPackageNameList.add(portAppInfo.getApp_package_name());
                            L.d(TAG, "loadCustomMade() portraitPackageNameList>>>" + portAppInfo.getApp_package_name());
                        }
                    }

                    if (portraitPackageNameList != null && portraitPackageNameList.size() > 0) {
                        if (ui != null) {
                            ui.onLoadCustomMade(portraitPackageNameList);
                        }
                    }
                });
    }

    public MirrorManageAppNewPresenter(IManagerAppUI ui, Context context) {
        this.ui = ui;
        this.context = context;
        InstallAppBroadcastReceiver.registInstallPackageListener(this);
        AppInfoManager.getInstance().addAppActions(this);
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

    /**
     * The list-change callbacks from AppInfoManager are accepted but ignored; this presenter
     * reacts only through the completion callbacks it passes in update.
     */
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
        // MirrorSetAppOrientationPresenter reports the same order value.
        return 2;
    }

    public void update(@NonNull List<AppInfo> addList, @NonNull List<AppInfo> removeList) {
        // With both lists empty nothing runs, no reset is triggered and any pending marker is left
        // as it is.
        if (addList.isEmpty() && removeList.isEmpty()) {
            return;
        }
        // Clears a marker left by an earlier call, so only this call's removal can make the
        // no-insertion branch below reset the page.
        notifyResetRunnable = null;
        final AppInfoManager appInfoManager = AppInfoManager.getInstance();
        // 对于移除与添加，需要首先执行移除，再执行添加
        if (removeList.size() > 0) {
            // Both actions are anchored at the current index of the "blank" entry.
            final int position = appInfoManager.getPosition("blank");
            appInfoManager.onDeleteAction(position, removeList, () -> {
                L.d(TAG, "onDeleteAction() current AppInfosize: " + appInfoManager.getAllAppInfoSize());
                // Only marks the reset as due; running it is left to the insertion callback or the
                // else branch so a combined update resets once.
                notifyResetRunnable = new NotifyResetAppRunnable();
            });
        }
        if (addList.size() > 0) {
            // Looked up again instead of reusing the removal's position, so the insert uses the
            // blank entry's index as it stands when the insert is requested.
            int position = appInfoManager.getPosition("blank");
            // 记录相关字段
            L.d(TAG, "update() thirdPartyLandSpace: " + thirdPartyLandscape + " portraitPackageNameList: " + portraitPackageNameList);
            appInfoManager.onInsertAction(position, addList, () -> {
                L.d(TAG, "onInsertAction() current AppInfosize: " + appInfoManager.getAllAppInfoSize());
                // Reuses the instance set by the removal callback when there is one; either way,
                // one reset runs per insertion completion.
                if (notifyResetRunnable == null) {
                    notifyResetRunnable = new NotifyResetAppRunnable();
                }
                notifyResetRunnable.run();
            });
        } else {
            // This sees a marker only if the removal callback has already run by the time
            // onDeleteAction returns.
            if (notifyResetRunnable != null) {
                // 不需要新增第三方，并且本次操作之前有需要重置页面来的改变，则手动提交
                notifyResetRunnable.run();
            }
        }
    }

    /**
     * Single-direction variant: each completion callback runs the reset itself, and unlike the
     * two-list update it does not clear notifyResetRunnable first, so an existing instance is
     * reused.
     */
    public void update(@NonNull List<AppInfo> changedList, boolean toAdd) {
        int size = changedList.size();
        if (size > 0) {
            final AppInfoManager appInfoManager = AppInfoManager.getInstance();
            final int position = appInfoManager.getPosition("blank");
            if (toAdd) {
                appInfoManager.onInsertAction(position, changedList, () -> {
                    L.d(TAG, "onInsertAction() current AppInfosize: " + appInfoManager.getAllAppInfoSize());
                    if (notifyResetRunnable == null) {
                        notifyResetRunnable = new NotifyResetAppRunnable();
                    }
                    notifyResetRunnable.run();
                });
            } else {
                appInfoManager.onDeleteAction(position, changedList, () -> {
                    L.d(TAG, "onDeleteAction() current AppInfosize: " + appInfoManager.getAllAppInfoSize());
                    if (notifyResetRunnable == null) {
                        notifyResetRunnable = new NotifyResetAppRunnable();
                    }
                    notifyResetRunnable.run();
                });
            }
        }
    }

    /**
     * Projects the entry count after the change and subtracts one: with 5 current entries, 2 to
     * add and 1 to remove, totalSize is 6 and 5 is returned; the lists' contents are not checked
     * against the current entries.
     */
    public int getTotalSize(@NonNull List<AppInfo> addList, @NonNull List<AppInfo> removeList) {
        int add = addList.size();
        int remove = removeList.size();
        int size = AppInfoManager.getInstance().getAllAppInfos().size();
        int totalSize = size + add - remove;
        L.d(TAG, String.format("getTotalSize() addSize:%s removeSize:%s currentSize:%s totalSize:%s", add, remove, size, totalSize));
        return totalSize - 1;
    }

    /**
     * True when AppInfoManager holds at least two entries: a count of 1 gives false and 2 gives
     * true.
     */
    public boolean hasSetOrientationAppList() {
        List<AppInfo> allAppInfos = AppInfoManager.getInstance().getAllAppInfos();
        return allAppInfos.size() > 1;
    }
}
