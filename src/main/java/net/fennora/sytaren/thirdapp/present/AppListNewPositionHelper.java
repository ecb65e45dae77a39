/*
 * Holds the flat row list for the app list screen, which AppListNewPresenter.init() fills in this
 * order: user apps (type 1), a landscape-settings row (type 2), a more-apps title (type 3) and
 * local apps (type 5). landscapePosition caches the landscape row's index, derived from
 * AppInfoManager's full app list. resetPosition() must therefore run after a rebuild or removal,
 * before findLandscapePosition(), findLocalPosition() or onPackageAdd() are used. onAppAdd and
 * onAppDelete change an app row's type without moving it.
 */
package net.fennora.sytaren.thirdapp.present;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.base.BaseHolder;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.HolderSPUtils;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.entity.AppListNewEntity;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PageSetting;

public class AppListNewPositionHelper extends BaseHolder<AppListNewEntity> {

    /**
     * Set by resetPosition() to getAllAppInfos().size() - 1. This equals the landscape row's index
     * when addAppEntities skips exactly one entry of that list, such as the "blank" one.
     */
    private int landscapePosition;

    /**
     * Counts the home pages whose preference flag is true, keyed "AppListNewPositionHelper" plus
     * the page index. An unset flag counts as true. This does not read the row list.
     */
    public static int getTotalFixCount() {
        int fixCount = 0;
        for (int i = 0; i < PageSetting.getHomeArray().size(); i++) {
            boolean isFix = HolderSPUtils.getBoolean(MainApplication.getInstance(),
                    "AppListNewPositionHelper" + i, true);
            if (isFix) {
                fixCount += 1;
            }
        }
        return fixCount;
    }

    public void addAppEntities(@NonNull List<AppInfo> list, int type) {
        for (AppInfo appInfo : list) {
            // Nulls and the "blank" sentinel get no row.
            if (appInfo != null && !"blank".equals(appInfo.getPackage_name())) {
                AppListNewEntity<AppInfo> appInfoEntity = new AppListNewEntity<>();
                appInfoEntity.setT(appInfo);
                appInfoEntity.setType(type);
                add(appInfoEntity);
            }
        }
    }

    public int findLandscapePosition() {
        return landscapePosition;
    }

    public int findLocalPosition() {
        // This is the index of the more-apps title row. Local app rows start one after it.
        return landscapePosition + 1;
    }

    public int getAppPosition(@Nullable String packageName) {
        if (packageName == null) {
            return -1;
        }
        for (int i = 0; i < size(); i++) {
            AppListNewEntity entity = get(i);
            if (entity == null) {
                continue;
            }
            // Text rows fail the instanceof check. Package names are compared ignoring case.
            if (entity.getT() instanceof AppInfo &&
                    packageName.equalsIgnoreCase(((AppInfo) entity.getT()).getPackage_name())) {
                return i;
            }
        }
        return -1;
    }

    public void onAppAdd(int endPosition) {
        L.d("AppListNewPositionHelper", "onAppAdd, endPosition = " + endPosition);
        // Indices at or past the end are ignored.
        if (endPosition >= size()) {
            return;
        }
        AppListNewEntity entity = get(endPosition);
        if (entity == null) {
            return;
        }
        // Only app rows change type; text rows keep theirs.
        if (entity.getT() instanceof AppInfo) {
            entity.setType(1);
        }
    }

    public void onAppDelete(int endIndex) {
        L.d("AppListNewPositionHelper", "onAppDelete, endIndex = " + endIndex);
        if (endIndex >= size()) {
            return;
        }
        AppListNewEntity entity = get(endIndex);
        if (entity == null) {
            return;
        }
        if (entity.getT() instanceof AppInfo) {
            entity.setType(5);
        }
    }

    public int onPackageAdd(AppInfo pck) {
        int position = -1;
        List<AppInfo> localList = AppInfoManager.getInstance().getLocalList();
        int index = localList.indexOf(pck);
        if (index == -1) {
            // ignore
        } else {
            // Example: with landscapePosition 3 the title sits at 4, so the local app at index 2
            // lands in row 7.
            position = index + findLocalPosition() + 1;
            AppListNewEntity<AppInfo> appInfo = new AppListNewEntity<>();
            appInfo.setT(pck);
            appInfo.setType(5);
            // Skipped if an equal row already exists, but the computed position is still returned.
            if (!contains(appInfo)) {
                add(position, appInfo);
            }
        }
        return position;
    }

    public int onPackageRemove(AppInfo pck) {
        int position = -1;
        if (pck != null && pck.getPackage_name() != null) {
            // find item
            for (int i = 0; i < size(); i++) {
                AppListNewEntity entity = get(i);
                if (entity == null) {
                    continue;
                }
                if (entity.getT() instanceof AppInfo &&
                        pck.getPackage_name().equalsIgnoreCase(((AppInfo) entity.getT()).getPackage_name())) {
                    position = i;
                    break;
                }
            }
        }
        if (position != -1 && position < size()) {
            // remove(int) returns the row that was at this position.
            AppListNewEntity appInfo = remove(position);
            // After removal, the row that followed now sits at this index; a following user app
            // keeps type 1.
            if (appInfo != null && appInfo.getType() == 1
                    && position < size() && get(position) != null && get(position).getType() != 1) {
                // handle >> onAppAdd -> onAppDelete
                onAppDelete(position);
            }
            // Recomputes the cached landscape index from AppInfoManager's current list.
            resetPosition();
        }
        // Returns the removed row's index, or -1 when nothing matched.
        return position;
    }

    public void resetPosition() {
        this.landscapePosition = AppInfoManager.getInstance().getAllAppInfos().size() - 1;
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
    public void onUpdateVersion(int oldVersion, int newVersion) {

    }
}
