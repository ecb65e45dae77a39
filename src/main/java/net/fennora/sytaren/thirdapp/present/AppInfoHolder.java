/*
 * Keeps the process-wide ordered list of the user's home apps, backed by ThirdAppDao. A sentinel
 * entry whose package name is "blank" is held at the end, and new apps are inserted just before
 * it. Each AppInfo stores its own position, and add, remove and updatePositions rewrite these
 * positions to match list indices after a change. onCreate loads the list from the DAO, and the
 * insert, delete, login and clear callbacks pair each list change with a matching DAO write. Adds
 * through add() are refused once the list holds more than 50 entries.
 */
package net.fennora.sytaren.thirdapp.present;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.BaseHolder;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.response.UserAppsEntity;
import net.fennora.sytaren.common.utils.HolderSPUtils;
import net.fennora.sytaren.thirdapp.db.ThirdAppDao;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppInfoAction;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;

/**
 * Only one instance exists, obtained from getInstance(). The private constructor seeds the list
 * with the sentinel.
 */
class AppInfoHolder extends BaseHolder<AppInfo> implements AppInfoAction {
    @NonNull
    public static String TAG = AppInfoHolder.class.getSimpleName();

    private static AppInfoHolder instance;

    /**
     * Sentinel row with package name "blank", kept as the last element. Non-blank apps are
     * inserted at its index so it stays at the end, and clear() adds it back.
     */
    @NonNull
    public AppInfo blankInfo;

    private AppInfoHolder() {
        // blankInfo has no initializer, so it is null here and the sentinel is always created.
        if (blankInfo == null) {
            blankInfo = new AppInfo();
            blankInfo.setPackage_name("blank");
            add(blankInfo);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppInfoHolder getInstance() {
        if (instance == null) {
            instance = new AppInfoHolder();
        }
        return instance;
    }

    @Override
    public void clear() {
        super.clear();
        // Re-adding the sentinel means clearing never leaves the list without it. It becomes the
        // only entry, at index 0.
        blankInfo.setPosition(0);
        add(blankInfo);
    }

    @Override
    @Nullable
    public AppInfo getAppInfo(int position) {
        // Out-of-range indices, including negatives, return null instead of throwing.
        if (position < size() && position >= 0) {
            return get(position);
        }
        return null;
    }

    @Override
    @Nullable
    public AppInfo getAppInfoByEcpAppPage(int ecpAppPage) {
        for (AppInfo one : this) {
            // Entries whose ecpAppPage is 0 never match, so a query for 0 always returns null.
            if (one != null && one.getEcpAppPage() != 0 && ecpAppPage == one.getEcpAppPage()) {
                return one;
            }
        }
        return null;
    }

    /**
     * 获取需要无网络兼容添加的App列表
     */
    @NonNull
    public List<String> getPreAddAppPackges() {
        List<String> data = new ArrayList<>();
        return data;
    }

    @Override
    public void onClearAction() {
        // Rows are deleted from storage before the list is reset, which leaves only the sentinel
        // in memory.
        ThirdAppDao.getInstance().deleteAll();
        clear();
    }

    @Override
    public void onCreate() {
        try {
            // Exceptions from loading or from the pre-add check are logged, and the list keeps
            // whatever was added before the failure.
            addAll(ThirdAppDao.getInstance().queryAll());
            checkVersionUpdate();
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @Override
    public void onDeleteAction(int endPosition, List<AppInfo> appPackges, AppInfoManager.DeletePositionListener listener) {
        if (appPackges == null) {
            return;
        }
        // Uses the list's bulk removal rather than the remove(AppInfo) overload, so positions are
        // rebuilt afterwards in one pass from index 0.
        removeAll(appPackges);
        updatePositions(0, true);
        int ret = ThirdAppDao.getInstance().deleteAll(appPackges);
        // The DAO result is only logged.
        L.d(TAG, "deleteAll() ret: " + ret);
    }

    @Override
    public void onDeleteAction(int endPosition, @Nullable AppInfo appInfo, AppInfoManager.DeletePositionListener listener) {
        if (appInfo == null) {
            return;
        }
        // Goes through the remove(AppInfo) overload, which renumbers the following entries before
        // removing this one.
        remove(appInfo);
        ThirdAppDao.getInstance().deleteApp(MainApplication.getInstance(), appInfo);
    }

    @Override
    public void onDestroy() {
        // Leaves only the sentinel in memory. Storage is not touched.
        clear();
    }

    @Override
    public void onInsertAction(int endPosition, @Nullable AppInfo appInfo, AppInfoManager.InsertPositionListener listener) {
        if (appInfo == null) {
            return;
        }
        // add() puts a new app just before the sentinel, or moves an existing one there.
        add(appInfo);
        ThirdAppDao.getInstance().add(appInfo);
    }

    @Override
    public void onInsertAction(int startPosition, List<AppInfo> appPackges, AppInfoManager.InsertPositionListener listener) {
        if (appPackges == null) {
            return;
        }
        // Clamps the index into [0, size - 1] so it never passes the last slot. Example: for [A,
        // B, C, blank] with startPosition 1 and packages [X, Y], X goes to index 1 and Y to index
        // 2, giving [A, X, Y, B, C, blank].
        int endPosition = Math.max(startPosition, 0);
        endPosition = Math.min(size() - 1, endPosition);
        for (AppInfo entity : appPackges) {
            if (entity == null || entity.getPackage_name() == null) {
                continue;
            }
            if (!contains(entity)) {
                entity.setPosition(endPosition);
                // super.add bypasses this class's add overrides, so the 50-entry cap and the
                // sentinel handling do not apply here. min(size() - 1, ...) keeps the new entry in
                // front of the last element.
                super.add(Math.min(size() - 1, endPosition), entity);
            } else {
                // An app that is already present is moved to just before the last element rather
                // than to endPosition, but endPosition still advances.
                super.remove(entity);
                entity.setPosition(endPosition);
                super.add(size() - 1, entity);
            }
            endPosition++;
        }
        // Positions set in the loop go stale as later inserts shift entries, so every entry is
        // renumbered to its index.
        updatePositions(0, true);
        ThirdAppDao.getInstance().addAll(appPackges);
    }

    @Override
    public void onLoginAction(@NonNull List<UserAppsEntity> option) {
        // Starts from just the sentinel, because the login list replaces the current apps.
        clear();
        try {
            int endPosition = 0;
            for (UserAppsEntity entity : option) {
                if (entity == null) {
                    continue;
                }
                String packageName = entity.getApp_package_name();
                if (packageName == null) {
                    continue;
                }
                // The package must be installed on this device or carry the sentinel name.
                if (AppCommonUtils.isAppExist(packageName, MainApplication.getInstance())
                        ||  // 判断当前设备是否已安装 或 是否是主页App信息
                        "blank".equals(packageName)) {
                    AppInfo info = new AppInfo();
                    info.setIs_landscape_srceen(entity.getIs_landscape());
                    info.setPackage_name(entity.getApp_package_name());
                    info.setUserId(Accounts.getUserId(MainApplication.getInstance()));
                    info.setPosition(endPosition);
                    add(info);
                    endPosition++;
                    // Stops reading once the list exceeds 50 entries, in line with add()'s cap.
                    if(size() > 50) {
                        break;
                    }
                }
            }
        }catch (Exception e){
            L.e(TAG, e);
        }
        // Runs even after an exception. It replaces all stored rows with the current list,
        // sentinel included.
        ThirdAppDao.getInstance().deleteAll();
        ThirdAppDao.getInstance().addAll(this);
    }

    @Override
    public void onMoveAction(int startPosition, int endPosition, AppInfoManager.MovePositionListener listener) {
        // remove(int) takes the item out by index and does not renumber.
        AppInfo entity = remove(startPosition);
        if(startPosition < endPosition) {
            if (entity != null) {
                // Moving down: the removal shifted later items up by one, so the target is
                // endPosition - 1. Renumbering from startPosition then covers every shifted item.
                // Example: moving index 0 to 3 in [A, B, C, D] gives [B, C, A, D].
                add(endPosition - 1, entity);
                updatePositions(startPosition, true);
            }
        } else {
            if (entity != null) {
                // Moving up: add(int, AppInfo) inserts at endPosition and renumbers from there,
                // which covers the range between the two indices.
                add(endPosition, entity);
            }
        }
    }

    @Override
    public void onUpdate() {
        AppPositionHolder holder = AppPositionHolder.getInstance();
        for (AppInfo one : this) {
            int positionLoad = one.getPosition();
            int position = holder.getPosition(one.getPackage_name());
            // A position of -1 means AppPositionHolder has none for that package, so the stored
            // position is kept. Only stored positions change here, never the list order.
            if(positionLoad == position || position == -1) {
                continue;
            }
            one.setPosition(position);
        }
    }

    /**
     * Overload of the list's remove(Object) for AppInfo arguments. Removal through other list
     * methods skips this renumbering.
     */
    public boolean remove(@Nullable AppInfo object) {
        if (object == null) {
            return false;
        }
        int startPosition = object.getPosition();
        // Renumbering starts from the stored position clamped into [0, size - 1], which assumes
        // stored positions match indices.
        startPosition = startPosition < 0 ? 0 : Math.min(startPosition, size() - 1);
        // Positions are lowered before removing, so each entry ends up at its index once the
        // object is gone. Example: removing A from [A0, B1, blank2] leaves B0 and blank1.
        updatePositions(startPosition, false);
        return super.remove(object);
    }

    /**
     * 针对新的APP列表，如果需要新增内置APP，在这里判断处理
     */
    private void checkVersionUpdate() {
        List<String> packages = getPreAddAppPackges();
        String userId = Accounts.getUserId(MainApplication.getInstance());
        for (int i = 0; i < packages.size(); i++) {
            // Each pre-add package is added at most once, tracked by a boolean preference keyed by
            // package name. The flag is set only when the add succeeds, which needs an empty user
            // id and an app that is not already listed.
            boolean isAdd = HolderSPUtils.getBoolean(MainApplication.getInstance(), packages.get(i), false);
            if (isAdd) {
                continue;
            }

            AppInfo info = AppCommonUtils.getAppInfoFromPackageName(MainApplication.getInstance(), packages.get(i));
            if (info != null && TextUtils.isEmpty(userId) && !contains(info)) {
                add(info);
                HolderSPUtils.put(MainApplication.getInstance(), packages.get(i), Boolean.TRUE);
                ThirdAppDao.getInstance().add(info);
            }
        }
    }

    /**
     * Overrides BaseHolder's version hooks with a fixed key and version 0. onUpdateVersion does
     * nothing.
     */
    @NonNull
    @Override
    public String defineVersionKey() {
        return "AppInfoHolder";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void onUpdateVersion(int oldVersion, int newVersion) {

    }


    @Override
    public boolean add(@Nullable AppInfo object) {
        // Entries without a package name are rejected. Once size exceeds 50 every add is refused,
        // the sentinel's included.
        if (object == null || object.getPackage_name() == null) {
            return false;
        }

        if (size() > 50) {
            return false;
        }

        int position;
        // The sentinel always goes to the end. If it is already present, it is removed with
        // renumbering, and the recursive call appends it again.
        if (object.equals(blankInfo)) {
            if (!contains(object)) {
                object.setPosition(size());
                return super.add(object);
            } else {
                remove(object);
                return add(object);
            }
        }
        if (!contains(object)) {
            // A new app takes the sentinel's index, so the sentinel shifts back one. If the
            // sentinel is missing, indexOf gives -1 and the app goes to index 0. Example: adding D
            // to [A, B, C, blank] gives [A, B, C, D, blank] with D at 3.
            position = indexOf(blankInfo);
            position = Math.max(position, 0);
            object.setPosition(position);
            super.add(position, object);
        } else {
            // An existing app is moved to just before the last element.
            super.remove(object);
            position = indexOf(blankInfo);
            position = Math.max(position, 0);
            object.setPosition(position);
            super.add(size() - 1, object);
        }
        // Renumbers from the insertion slot onward, so the sentinel ends up at its new index.
        updatePositions(position, true);
        return true;
    }

    @Override
    public void add(int location, @Nullable AppInfo object) {
        // Unlike add(AppInfo), this overload does not check for a missing package name.
        if (object == null) {
            return;
        }
        if (size() > 50) {
            return;
        }
        if (!contains(object)) {
            // A location at or beyond size appends the item instead.
            if (location < size()) {
                object.setPosition(location);
                super.add(location, object);
                updatePositions(location, true);
            } else {
                object.setPosition(size());
                super.add(object);
            }
        } else {
            int oldPosition = indexOf(object);
            super.remove(object);
            // When an existing item moves later, its removal shifts the target back by one, so
            // location - 1 is used. Example: moving A to 3 in [A, B, C, D] gives [B, C, A, D].
            if (location > oldPosition && location - 1 < size()) {
                object.setPosition(location - 1);
                super.add(location - 1, object);
                updatePositions(location - 1, true);
            } else {
                if (location < size()) {
                    object.setPosition(location);
                    super.add(location, object);
                    updatePositions(location, true);
                } else {
                    object.setPosition(size());
                    super.add(object);
                }
            }
        }
    }

    /**
     * Sets each entry from startPosition onward to its index when isIncrease is true. Otherwise it
     * sets index minus one, which is used just before removing the entry at startPosition.
     */
    private void updatePositions(int startPosition, boolean isIncrease) {
        for (int i = startPosition; i < size(); i++) {
            get(i).setPosition(isIncrease ? i : i - 1);
        }
    }

    @Override
    @Nullable
    public AppInfo getAppInfo(String packageName) {
        // Matches the package name exactly and case-sensitively. A null packageName matches
        // nothing and returns null.
        for (AppInfo one : this) {
            if (one != null && one.getPackage_name() != null && one.getPackage_name().equals(packageName)) {
                return one;
            }
        }
        return null;
    }
}
