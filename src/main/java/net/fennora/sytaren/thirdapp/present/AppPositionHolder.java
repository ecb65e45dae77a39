/*
 * Keeps the user's ordering of app package names as a list and saves it to shared preferences as
 * one string, with each name followed by ";". onCreate loads that string, drops packages that are
 * no longer installed and keeps the "blank" marker. Insert, delete and move actions then edit the
 * list in memory, and onUpdate or onDestroy runs saveTask to prune uninstalled packages and write
 * the list back. onLoginAction replaces the whole list with a remote one and writes it directly.
 * Every path that rebuilds the list appends "blank" when it is missing.
 */
package net.fennora.sytaren.thirdapp.present;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.BaseHolder;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.response.UserAppsEntity;
import net.fennora.sytaren.common.utils.HolderSPUtils;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppPositionActon;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;

class AppPositionHolder extends BaseHolder<String> implements AppPositionActon {

    private static AppPositionHolder instance;

    @NonNull
    private StringBuilder positionBuilder = new StringBuilder();
    /**
     * Runs on the shared thread pool when started by onUpdate, or inline when started by
     * onDestroy. It walks the list, removes packages that are no longer installed and rebuilds the
     * stored string from the packages that remain.
     */
    private final Runnable saveTask = () -> {
        if (positionBuilder.length() > 0) {
            positionBuilder.delete(0, positionBuilder.length() - 1);
        }
        for (int i = 0; i < size(); i++) {
            String packageName = get(i);
            if (!AppCommonUtils.isAppExistByCache(packageName, MainApplication.getInstance()) && !"blank".equals(packageName)) {//判断已删除的应用
                // Removing shifts later entries left, so the index steps back to check the entry
                // that moved into slot i. For [a, x, b] with x uninstalled, i returns to 1 and the
                // next read is b.
                remove(packageName);
                --i;
            } else {
                positionBuilder.append(packageName);
                positionBuilder.append(";");
            }
        }

        // Writes under the same preferences key that onCreate reads and onClearAction resets.
        HolderSPUtils.put(MainApplication.getInstance(), "sp_thirdapp_postiion", positionBuilder.toString());
    };

    private AppPositionHolder() {

    }

    /**
     * Lazily created singleton; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized AppPositionHolder getInstance() {
        if (instance == null) {
            instance = new AppPositionHolder();
        }
        return instance;
    }

    @Override
    public int getPosition(@Nullable String packageName) {
        // Returns -1 for null or empty names as well as for names not in the list.
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }

        return indexOf(packageName);
    }

    @Override
    public void onClearAction() {
        // Resets to a list holding only the "blank" marker and stores that same value, so the next
        // onCreate starts from it.
        clear();
        add("blank");
        HolderSPUtils.put(MainApplication.getInstance(), "sp_thirdapp_postiion", "blank");
    }

    @Override
    public synchronized void onCreate() {
        // Falls back to "blank" when nothing has been stored, so a first run yields a list holding
        // just the marker.
        String ret = HolderSPUtils.getString(MainApplication.getInstance(), "sp_thirdapp_postiion", "blank");
        String[] packageNames = ret.split(";");
        for (String packageName : packageNames) {
            if (AppCommonUtils.isAppExistByCache(packageName, MainApplication.getInstance()) || "blank".equals(packageName)) {
                add(packageName);
            }
        }
        if (!contains("blank")) {
            super.add("blank");
        }
        // Schedules saveTask so that the pruned list replaces the stored string.
        onUpdate();
    }

    @Override
    public void onDeleteAction(int position, @Nullable AppInfo appInfo, AppInfoManager.DeletePositionListener listener) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getPackage_name())) {
            return;
        }

        remove(appInfo.getPackage_name());
    }

    @Override
    public void onDeleteAction(int position, List<AppInfo> appInfos, AppInfoManager.DeletePositionListener listener) {
        if (appInfos == null || appInfos.isEmpty()) {
            return;
        }
        // Stops at the first null or nameless entry, so entries after it are not removed.
        for (AppInfo appInfo : appInfos) {
            if (appInfo == null || TextUtils.isEmpty(appInfo.getPackage_name())) {
                return;
            }
            remove(appInfo.getPackage_name());
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending delayed save, then saves synchronously before the list is cleared,
        // so the current order is written before it is discarded.
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(saveTask);
        saveTask.run();
        clear();
    }

    @Override
    public void onInsertAction(int position, @Nullable AppInfo appInfo, AppInfoManager.InsertPositionListener listener) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getPackage_name())) {
            return;
        }
        String packageName = appInfo.getPackage_name();
        // An index equal to the size appends at the end; any other index inserts there and shifts
        // later entries right.
        if (position == size()) {
            add(packageName);
        } else {
            add(position, packageName);
        }
    }

    @Override
    public void onInsertAction(int position, List<AppInfo> appInfos, AppInfoManager.InsertPositionListener listener) {
        if (appInfos == null || appInfos.isEmpty()) {
            return;
        }
        for (AppInfo appInfo : appInfos) {
            String packageName = appInfo.getPackage_name();
            if (position == size()) {
                add(packageName);
            } else {
                add(position, packageName);
            }
            // Advancing the index keeps the inserted apps in their given order: inserting a and b
            // at 2 places a at 2 and b at 3.
            position++;
        }
    }

    @Override
    public void onLoginAction(@NonNull List<UserAppsEntity> remoteList) {
        if (positionBuilder.length() > 0) {
            positionBuilder.delete(0, positionBuilder.length() - 1);
        }
        // Uses the base clear and add directly, so the list is rebuilt without going through this
        // class's overridden add.
        super.clear();
        int size = remoteList.size();
        for (int i = 0; i < size; i++) {
            String packageName = remoteList.get(i).getApp_package_name();
            // Skips duplicates and packages that are not installed on the device.
            if (packageName != null && !contains(packageName)) {
                if (AppCommonUtils.isAppExistByCache(packageName, MainApplication.getInstance())) {
                    positionBuilder.append(packageName).append(";");
                    super.add(packageName);
                } else {
                    continue;
                }
                // Checked after each add, so the loop stops once the list holds 51 entries; with
                // the marker appended below, the list can reach 52.
                if (size() > 50) {
                    break;
                }
            }
        }
        if (!contains("blank")) {
            super.add("blank");
            positionBuilder.append("blank");
            positionBuilder.append(";");
        }
        // Saved directly instead of through saveTask, because the string was built alongside the
        // list.
        HolderSPUtils.put(MainApplication.getInstance(), "sp_thirdapp_postiion", positionBuilder.toString());
    }

    @Override
    public void onMoveAction(int fromPosition, int endPosition, AppInfoManager.MovePositionListener listener) {
        // Removing first means endPosition indexes the shortened list. Moving from 1 to 3 in [a,
        // b, c, d] gives [a, c, d] and then [a, c, d, b].
        String ret = remove(fromPosition);
        if (fromPosition < endPosition) {
            add(endPosition, ret);
        } else if (fromPosition > endPosition) {
            add(endPosition, ret);
        }
    }

    @Override
    public synchronized void onUpdate() {
        // Drops any pending delayed run of saveTask before executing it, so repeated updates don't
        // queue duplicate saves.
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(saveTask);
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(saveTask);
    }

    @Override
    public boolean add(String packageName) {
        if (TextUtils.isEmpty(packageName) && !contains(packageName)) {
            return false;
        }

        return super.add(packageName);
    }

    @Override
    public void add(int location, String packageName) {
        if (TextUtils.isEmpty(packageName) && !contains(packageName)) {
            return;
        }

        super.add(location, packageName);
    }

    @NonNull
    @Override
    public String defineVersionKey() {
        return "AppPositionHolder";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void onUpdateVersion(int oldV, int newV) {
    }
}
