/*
 * Builds a combined list of AppListNewEntity wrappers around AppInfo entries, each tagged with an
 * int type, and tracks landscapePosition, with findLocalPosition returning the index one past it.
 * resetPosition sets landscapePosition to the size of AppInfoManager's full app list. onPackageAdd
 * uses it to insert a newly installed app at that app's local-list index, offset past this point.
 * onPackageRemove deletes an app's wrapper, retags the entry that moves into its slot when needed
 * and recomputes the index.
 */
package net.fennora.sytaren.thirdapp.present;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.base.BaseHolder;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.entity.AppListNewEntity;
import net.fennora.sytaren.utils.L;

public class MirrorAppListPositionHelper extends BaseHolder<AppListNewEntity> implements Cloneable {

    private int landscapePosition;

    public void addAppInfos(@NonNull List<AppInfo> appInfos, int type) {
        for (AppInfo appInfo : appInfos) {
            // Null entries and the "blank" marker never get a wrapper.
            if (appInfo == null || "blank".equals(appInfo.getPackage_name())) {
                continue;
            }
            AppListNewEntity<AppInfo> appListNewEntity = new AppListNewEntity<>();
            appListNewEntity.setT(appInfo);
            appListNewEntity.setType(type);
            add(appListNewEntity);
        }
    }

    public int findLandscapePosition() {
        return landscapePosition;
    }

    public int findLocalPosition() {
        return landscapePosition + 1;
    }

    /**
     * Matches package names case-insensitively and skips wrappers that hold something other than
     * an AppInfo.
     */
    public int getAppPosition(@Nullable String packageName) {
        if (packageName == null) {
            return -1;
        }

        for (int position = 0; position < size(); position++) {
            AppListNewEntity appListNewEntity = get(position);
            if (appListNewEntity == null) {
                continue;
            }
            if (appListNewEntity.getT() instanceof AppInfo && packageName.equalsIgnoreCase(((AppInfo) appListNewEntity.getT()).getPackage_name())) {
                return position;
            }
        }

        return -1;
    }

    public void onAppAdd(int endPosition) {
        L.d("AppListNewPositionHelper", "onAppAdd, endPosition = " + endPosition);
        // Only wrappers holding an AppInfo are retagged; get is called directly, so endPosition
        // must be in range.
        AppListNewEntity appListNewEntity = get(endPosition);
        if (appListNewEntity != null && appListNewEntity.getT() instanceof AppInfo) {
            appListNewEntity.setType(1);
        }
    }

    public void onAppDelete(int endIndex) {
        L.d("AppListNewPositionHelper", "onAppDelete, endIndex = " + endIndex);
        AppListNewEntity appListNewEntity = get(endIndex);
        if (appListNewEntity != null && appListNewEntity.getT() instanceof AppInfo) {
            appListNewEntity.setType(5);
        }
    }

    public int onPackageAdd(AppInfo appInfo) {
        List<AppInfo> localList = AppInfoManager.getInstance().getLocalList();
        int position = -1;
        int index = localList.indexOf(appInfo);
        if (index != -1) {
            // Example: with 4 entries in the full list, landscapePosition is 4 and
            // findLocalPosition is 5, so an app at local index 2 goes to position 7. That position
            // is returned even when an equal wrapper is already present and nothing is inserted.
            position = findLocalPosition() + index;
            AppListNewEntity<AppInfo> appListNewEntity = new AppListNewEntity<>();
            appListNewEntity.setT(appInfo);
            appListNewEntity.setType(5);
            if (!contains(appListNewEntity)) {
                add(position, appListNewEntity);
            }
        }
        return position;
    }

    public int onPackageRemove(AppInfo appInfo) {
        int position = -1;
        if (appInfo != null && appInfo.getPackage_name() != null) {
            for (int i = 0; i < size(); i++) {
                AppListNewEntity appListNewEntity = get(i);
                if (appListNewEntity == null) {
                    continue;
                }
                if (appListNewEntity.getT() instanceof AppInfo) {
                    AppInfo tmp = (AppInfo) appListNewEntity.getT();
                    if (appInfo.getPackage_name().equalsIgnoreCase(tmp.getPackage_name())) {
                        position = i;
                        break;
                    }
                }
            }
        }

        if (position != -1) {
            AppListNewEntity appListNewEntity = remove(position);
            // If the removed wrapper had type 1 and the wrapper that moved into its slot does not,
            // that slot is retagged 5 through onAppDelete.
            if (appListNewEntity != null && appListNewEntity.getType() == 1
                    && position < size() && get(position) != null && get(position).getType() != 1) {
                onAppDelete(position);
            }

            // The index is recomputed only when something was removed.
            resetPosition();
        }

        return position;
    }

    public void resetPosition() {
        //推荐使用列表的lastPosition
        landscapePosition = AppInfoManager.getInstance().getAllAppInfos().size() - 1 + 1;
    }

    @NonNull
    @Override
    public String defineVersionKey() {
        return "AppListNewPositionHelper";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void onUpdateVersion(int oldV, int newV) {
    }
}
