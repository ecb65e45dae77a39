/*
 * Coordinates the third-party app page through one shared instance that keeps three holders in
 * step: an ordered list of package names for the page slots, the AppInfo entries shown on the
 * page, and the list of locally installed apps. Data loads on the shared thread pool through
 * initAppInfoData and initLocalListData, and the first of these matches stored positions to the
 * app entries. Each insert, delete, move or login edit updates the position list, then the app
 * entries, re-sorts them by position, updates the local list, calls the caller's listener, asks
 * the sync bridge to push data to the service, and posts a notification for registered
 * AppNotifyAction listeners to the main thread. Package install and removal broadcasts arrive
 * through InstallPackageAction and feed the same paths. It also decides whether the app feature
 * and landscape adaptation are on, using build flavour, saved preferences and the connected
 * client's info.
 */
package net.fennora.sytaren.thirdapp.present;

import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.RunnableWithName;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.ConnectType;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.database.http.HttpEvent;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.response.UserAppsEntity;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppHolderPiper;
import net.fennora.sytaren.thirdapp.inter.AppNotifyAction;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Only one instance is created, lazily, by getInstance; the constructor registers it for install
 * broadcasts and custom-made results, and onDestroy removes both registrations.
 */
public class AppInfoManager implements AppHolderPiper, InstallPackageAction, CustomMadeManager.OnCustomMadeListener {

    private static final String TAG = "AppInfoManager";
    private Utils utils;
    private static AppInfoManager instance;
    private final @NonNull AppPositionHolder positionHolder;
    private final @NonNull AppInfoHolder appInfoHolder;
    private final @NonNull LocalListAppHolder localListHolder;
    /**
     * Each flag is set once, inside the instance lock, by its init runnable, so later init calls
     * skip the loading work.
     */
    private boolean appInfoInitialized = false;
    private boolean localListInitialized = false;
    private boolean supportApp = true; // 是否支持第三方应用功能
    private boolean supportLandscapeAdaptive = true; // 是否支持横屏适配
    private final @NonNull List<AppNotifyAction> actions = new ArrayList<>();
    /**
     * Package-name key of the placeholder slot in the position list; reconcilePositions places
     * apps with no stored slot at this key's index.
     */
    public static final String BLANK = "blank";

    /**
     * The three holders are fetched before loadSupportState and before the listener registrations,
     * so any callback that arrives sees initialized fields.
     */
    private AppInfoManager() {
        positionHolder = AppPositionHolder.getInstance();
        appInfoHolder = AppInfoHolder.getInstance();
        localListHolder = LocalListAppHolder.getInstance();

        if (utils == null) {
            utils = new Utils();
        }

        loadSupportState();
        InstallAppBroadcastReceiver.registInstallPackageListener(this);
        CustomMadeManager.get().registerCustomMadeListener(this);
    }

    /**
     * The null check is repeated inside the class lock, so two threads that race on the first call
     * still build a single instance.
     */
    public static AppInfoManager getInstance() {
        if (instance == null) {
            synchronized (AppInfoManager.class) {
                if (instance == null) {
                    instance = new AppInfoManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCustomMadeResult() {
        String channelId = ChannelUtil.getLinkChannel(MainApplication.getInstance());
        boolean supportJovi = SpUtil.getBoolean(MainApplication.getInstance(), channelId + ".sp_is_show_jovi_card",false)
                && MediaProjectService.getInstance().canUseSystemVirtualDisplay();
        supportApp = supportApp && !supportJovi;
        SpUtil.put(MainApplication.getInstance(), "support_app", supportApp);
        L.d(TAG, "onCustomMadeResult supportApp = " + supportApp + "supportJovi = " + supportJovi);
    }

    /**
     * Listeners are kept once each by equals; null is ignored, so calling this twice with the same
     * listener registers it a single time.
     */
    public synchronized void addAppActions(@Nullable AppNotifyAction appAction) {
        if (appAction != null && !actions.contains(appAction)) {
            this.actions.add(appAction);
        }
    }

    public synchronized void removeAppActions(@Nullable AppNotifyAction appAction) {
        if (appAction != null) {
            this.actions.remove(appAction);
        }
    }

    @Override
    public int getInstallActionOrder() {
        return 0;
    }

    @Override
    public void onCreate() {

    }

    /**
     * Removing both keys makes the next loadSupportState fall back to deciding support from the
     * channel id instead of saved values.
     */
    public void clearClientInfos() {
        SpUtil.remove(MainApplication.getInstance(), "support_app");
        SpUtil.remove(MainApplication.getInstance(), "support_landscape_adaptive");
    }

    /**
     * Loads the position list and app entries, then aligns them. The listener is called on the
     * pool thread, outside the lock, and it is called on every run, even when loading was skipped.
     */
    public static class InitAppInfoRunnable extends RunnableWithName {

        private final @Nullable OnRefreshThirdAppListener listener;

        public InitAppInfoRunnable(@Nullable OnRefreshThirdAppListener listener) {
            super("initAppInfoData");
            this.listener = listener;
        }

        @Override
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            AppInfoManager outer = AppInfoManager.getInstance();
            // The singleton's monitor is the same lock the synchronized instance methods use, so
            // loading cannot overlap edits. The flag makes repeated calls cheap, and
            // each later call still fires the listener.
            synchronized (outer) {
                if (!outer.appInfoInitialized) {
                    outer.positionHolder.onCreate();
                    L.p(TAG, outer.positionHolder.toString());
                    outer.appInfoHolder.onCreate();
                    L.p(TAG, outer.appInfoHolder.toString());
                    // Must run after both holders are loaded, because it reads stored positions to
                    // place each app entry.
                    Utils.reconcilePositions(outer.utils);
                    L.d(TAG, "time1 = " + (System.currentTimeMillis() - currentTimeMillis));
                    L.p(TAG, outer.appInfoHolder.toString());
                    outer.appInfoInitialized = true;
                }
            }
            if (listener != null) {
                listener.onRefreshThirdApp();
            }
        }
    }

    /**
     * Returns at once; the load and the listener callback both happen on a thread-pool thread.
     */
    public void initAppInfoData(@Nullable OnRefreshThirdAppListener listener) {
        CBThreadPoolExecutor.getThreadPoolExecutor()
                .execute(new InitAppInfoRunnable(listener));
    }

    /**
     * Builds the installed-app list once and merges in the page's app entries; the listener runs
     * on every call, as in InitAppInfoRunnable.
     */
    public static class InitLocalRunnable extends RunnableWithName {

        private final @Nullable OnRefreshAppListListener listener;

        public InitLocalRunnable(@Nullable OnRefreshAppListListener listener) {
            super("initLocalListData");
            this.listener = listener;
        }

        @Override
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            AppInfoManager outer = AppInfoManager.getInstance();
            synchronized (outer) {
                if (!outer.localListInitialized) {
                    outer.localListHolder.onCreate();
                    // Copies whatever appInfoHolder holds at this moment, so the page data shows
                    // up here only if the app-info load has already run.
                    outer.localListHolder.onInserts(outer.appInfoHolder);
                    L.d(TAG, "time2 = " + (System.currentTimeMillis() - currentTimeMillis));
                    outer.localListInitialized = true;
                }
            }
            if (listener != null) {
                listener.onRefreshAppList();
            }
        }
    }

    public void initLocalListData(@Nullable OnRefreshAppListListener listener) {
        CBThreadPoolExecutor.getThreadPoolExecutor()
                .execute(new InitLocalRunnable(listener));
    }

    @Override
    public synchronized List<AppInfo> getAllAppInfos() {
        return new ArrayList<>(appInfoHolder);
    }

    @Override
    @Deprecated
    public synchronized void onClearAction() {
        L.d(TAG, "onClearAction");
        // Both holders are cleared before visibility is applied again, so the local list shows
        // every app as no longer on the page.
        appInfoHolder.onClearAction();
        positionHolder.onClearAction();
        LocalListAppHolder.getInstance().applyVisibility(AppInfoHolder.getInstance());
        CBThreadPoolExecutor.runOnMainThread(new ClearRunnable());
    }

    /**
     * The private constructor means only this class posts it; it runs on the main thread and gives
     * the clear event to every registered action.
     */
    public static class ClearRunnable implements Runnable {
        private ClearRunnable() {
        }

        @Override
        public void run() {
            AppInfoManager outer = AppInfoManager.getInstance();
            synchronized (AppInfoManager.class) {
                final List<AppNotifyAction> actions = outer.actions;
                for (AppNotifyAction action : actions) {
                    action.onClearAction();
                }
            }
        }
    }

    @Override
    @Deprecated
    public synchronized void onLoginAction(@Nullable List<UserAppsEntity> appInfo) {
        L.d(TAG, "onLoginAction , appInfo = " + (appInfo == null ? "null" : appInfo.toString()));
        // With no server data, nothing local changes; the current local data is only pushed to the
        // service.
        if (appInfo == null || appInfo.isEmpty()) {
            HttpSyncBridge.getImpl().syncDatabaseData2Service(new HttpEvent(3));
            return;
        }
        // Entries are put in ascending position order before either holder reads them, so both
        // build their lists in slot order.
        sortUserApps(appInfo);
        positionHolder.onLoginAction(appInfo);
        appInfoHolder.onLoginAction(appInfo);
        LocalListAppHolder.getInstance().applyVisibility(appInfoHolder);
        CBThreadPoolExecutor.runOnMainThread(new LoginRunnable());
    }

    public static class LoginRunnable implements Runnable {
        private LoginRunnable() {
        }

        @Override
        public void run() {
            AppInfoManager outer = AppInfoManager.getInstance();
            synchronized (AppInfoManager.class) {
                final List<AppNotifyAction> actions = outer.actions;
                for (AppNotifyAction action : actions) {
                    action.onLoginAction(outer.appInfoHolder);
                }
            }
        }
    }

    @Override
    public synchronized void onPackageRemove(@Nullable AppInfo appInfo) {
        L.d(TAG, "onPackageRemove appInfo = " + (appInfo == null ? "null" : appInfo.toString()));
        if (appInfo == null) {
            L.d(TAG, "onPackageRemove appInfo = null");
            return;
        }

        String packageName = appInfo.getPackage_name();
        if (packageName == null) {
            return;
        }

        // A result of -1 means the package has no slot in the position list.
        int position = positionHolder.getPosition(packageName);
        if (position == -1) {
            localListHolder.onUnInstall(appInfo);
        } else {
            // The listener removes the app from the installed list only after the slot delete has
            // finished.
            onDeleteAction(position, appInfo, new PackageRemoveDeleteAction(localListHolder, appInfo));
        }
    }

    /**
     * Bridges a slot delete to an uninstall: when onDeleteAction reports it has finished, the app
     * is dropped from the installed list.
     */
    public static class PackageRemoveDeleteAction implements DeletePositionListener {

        private final @NonNull LocalListAppHolder localListHolder;
        private final @NonNull AppInfo appInfo;

        public PackageRemoveDeleteAction(@NonNull LocalListAppHolder localListHolder, @NonNull AppInfo appInfo) {
            this.localListHolder = localListHolder;
            this.appInfo = appInfo;
        }

        /**
         * 删除position成功回调
         */
        @Override
        public void onDeletePositionFinish() {
            localListHolder.onUnInstall(appInfo);
        }
    }

    @Override
    public synchronized void onPackageAdd(@Nullable AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }

        String packageName = appInfo.getPackage_name();
        if (packageName == null) {
            return;
        }

        // Only entries whose type is not 1 are refused when the page already holds 51 or more
        // entries; type 1 entries are added to the installed list regardless.
        if (1 != appInfo.getType()) {
            if (pageIsFull()) {
                CToast.show(R.string.no_availabe_empty_position);
                return;
            }

            localListHolder.onInstall(appInfo);
            return;
        }

        localListHolder.onInstall(appInfo);
    }

    public List<ResolveInfo> getAllLauncherPackage() {
        return localListHolder.getAllLauncherPackage();
    }

    /**
     * Saves the current position list before removing both registrations made by the constructor.
     */
    @Override
    public void onDestroy() {
        positionHolder.onUpdate();
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(this);
        CustomMadeManager.get().unRegisterCustomMadeListener(this);
    }

    /**
     * Carries the move's two indexes to the main thread and hands them to every registered action
     * in turn.
     */
    public static class MoveAppsRunnable implements Runnable {

        private final int fromPosition;
        private final int toPosition;

        public MoveAppsRunnable(int fromPosition, int toPosition) {
            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
        }

        @Override
        public void run() {
            AppInfoManager outer = AppInfoManager.getInstance();
            synchronized (AppInfoManager.class) {
                final List<AppNotifyAction> actions = outer.actions;
                for (AppNotifyAction action : actions) {
                    action.onMoveAction(fromPosition, toPosition);
                }
            }
        }
    }

    @Override
    public synchronized void onMoveAction(int fromPosition, int toPosition, @Nullable MovePositionListener listener) {
        L.d(TAG, "onMoveAction begin = " + fromPosition + ", end = " + toPosition);
        // Both indexes must fall in 0 to size minus 1 of the position list, and a move onto the
        // same slot does nothing; for a list of 5, moving 4 to 5 is dropped.
        if (isInvalidPosition(fromPosition) || isInvalidPosition(toPosition) || fromPosition == toPosition) {
            return;
        }
        positionHolder.onMoveAction(fromPosition, toPosition, listener);
        // Saves both holders and re-sorts the app entries by position, so their order follows the
        // moved slots.
        onUpdate();

        // The caller's listener runs synchronously on the calling thread, before the service sync
        // and before the main-thread notification.
        if (listener != null) {
            listener.onMovePositionFinish();
        }

        HttpSyncBridge.getImpl().syncDatabaseData2Service(new HttpEvent(3));

        CBThreadPoolExecutor.runOnMainThread(new MoveAppsRunnable(fromPosition, toPosition));
    }

    @Override
    public synchronized void onInsertAction(int index, @NonNull AppInfo appInfo, @Nullable InsertPositionListener listener) {
        L.d(TAG, "onInsertAction index = " + index + " appInfo =" + (appInfo == null ? "null" : appInfo.toString()));
        // Entries with no package name are rejected, and so is an index outside the current
        // position list, so an insert can never append past the last slot.
        if (isInvalidInfo(appInfo) || isInvalidPosition(index)) {
            return;
        }
        positionHolder.onInsertAction(index, appInfo, listener);
        appInfoHolder.onInsertAction(index, appInfo, listener);
        onUpdate();

        LocalListAppHolder.getInstance().onInsert(appInfo);

        if (listener != null) {
            listener.onInsertPositionFinish();
        }

        HttpSyncBridge.getImpl().syncDatabaseData2Service(new HttpEvent(3));

        // The notification carries the position the entry holds after the holders processed it,
        // not necessarily the index that was passed in.
        if (appInfo.getPackage_name() != null) {
            CBThreadPoolExecutor.runOnMainThread(new InsetPackageRunnable(appInfo.getPosition(), appInfo.getPackage_name()));
        }
    }

    public static class InsetPackageRunnable implements Runnable {

        private final int position;
        private final String packageName;

        public InsetPackageRunnable(int position, String packageName) {
            this.position = position;
            this.packageName = packageName;
        }

        @Override
        public void run() {
            AppInfoManager outer = AppInfoManager.getInstance();
            synchronized (AppInfoManager.class) {
                final List<AppNotifyAction> actions = outer.actions;
                for (AppNotifyAction action : actions) {
                    action.onInsertAction(position, packageName);
                }
            }
        }
    }

    @Override
    public synchronized void onDeleteAction(int index, @NonNull AppInfo appInfo, @Nullable DeletePositionListener listener) {

        L.d(TAG, "onDeleteAction index = " + index + " appInfo =" + (appInfo == null ? "null" : appInfo.toString()));
        if (isInvalidInfo(appInfo) || isInvalidPosition(index)) {
            return;
        }
        positionHolder.onDeleteAction(index, appInfo, listener);
        appInfoHolder.onDeleteAction(index, appInfo, listener);
        onUpdate();

        // Runs before the caller's listener, so a PackageRemoveDeleteAction sees the installed
        // list already updated for the delete.
        LocalListAppHolder.getInstance().onDelete(appInfo);

        if (listener != null) {
            listener.onDeletePositionFinish();
        }

        HttpSyncBridge.getImpl().syncDatabaseData2Service(new HttpEvent(3));
        CBThreadPoolExecutor.runOnMainThread(new DeletePackageRunnable(appInfo.getPosition(), appInfo.getPackage_name()));
    }

    public static class DeletePackageRunnable implements Runnable {

        private final int position;
        private final String packageName;

        public DeletePackageRunnable(int position, String packageName) {
            this.position = position;
            this.packageName = packageName;
        }

        @Override
        public void run() {
            AppInfoManager outer = AppInfoManager.getInstance();
            synchronized (AppInfoManager.class) {
                final List<AppNotifyAction> actions = outer.actions;
                for (AppNotifyAction action : actions) {
                    action.onDeleteAction(position, packageName);
                }
            }
        }
    }

    @Override
    public void onDeleteAction(int index, List<AppInfo> appInfos, DeletePositionListener listener) {
        L.d(TAG, "onDeleteAction index = " + index + "  appInfos =" + appInfos);
        if (appInfos == null) {
            return;
        }
        positionHolder.onDeleteAction(index, appInfos, listener);
        appInfoHolder.onDeleteAction(index, appInfos, listener);
        onUpdate();
        LocalListAppHolder.getInstance().onDeletes(appInfos);

        if (listener != null) {
            listener.onDeletePositionFinish();
        }

        HttpSyncBridge.getImpl().syncDatabaseData2Service(new HttpEvent(3));
        // Listeners receive the batch index with the whole list, not each entry's own position.
        CBThreadPoolExecutor.runOnMainThread(new DeleteAppsRunnable(index, appInfos));
    }

    public static class DeleteAppsRunnable implements Runnable {

        private final int position;
        private final @NonNull List<AppInfo> appInfos;

        public DeleteAppsRunnable(int position, @NonNull List<AppInfo> appInfos) {
            this.position = position;
            this.appInfos = appInfos;
        }

        @Override
        public void run() {
            AppInfoManager outer = AppInfoManager.getInstance();
            synchronized (AppInfoManager.class) {
                final List<AppNotifyAction> actions = outer.actions;
                for (AppNotifyAction action : actions) {
                    action.onDeleteAction(position, appInfos);
                }
            }
        }
    }

    @Override
    public void onInsertAction(int index, List<AppInfo> appInfos, InsertPositionListener listener) {
        L.d(TAG, "onInsertAction index = " + index + " appInfo =" + (appInfos == null ? "null" : appInfos.toString()));
        // Any missing or invalid entry rejects the whole batch
        boolean isInvalidInfo = true;
        if (appInfos != null && !appInfos.isEmpty()) {
            isInvalidInfo = false;
            for (AppInfo appInfo : appInfos) {
                if (isInvalidInfo(appInfo)) {
                    isInvalidInfo = true;
                    break;
                }
            }
        }
        if (isInvalidInfo || isInvalidPosition(index)) {
            return;
        }
        positionHolder.onInsertAction(index, appInfos, listener);
        appInfoHolder.onInsertAction(index, appInfos, listener);
        onUpdate();
        LocalListAppHolder.getInstance().onInserts(appInfos);
        // The installed list is re-sorted after the batch is merged, since several entries may
        // land out of order.
        LocalListAppHolder.getInstance().sortSelf();

        if (listener != null) {
            listener.onInsertPositionFinish();
        }

        HttpSyncBridge.getImpl().syncDatabaseData2Service(new HttpEvent(3));

        if (appInfos != null) {
            CBThreadPoolExecutor.runOnMainThread(new InsetAppsRunnable(index, appInfos));
        }
    }

    /**
     * Delivers a batch insert on the main thread, giving each registered action the start index
     * and the full list.
     */
    public static class InsetAppsRunnable implements Runnable {

        private final int position;
        private final @NonNull List<AppInfo> appInfos;

        public InsetAppsRunnable(int position, @NonNull List<AppInfo> appInfos) {
            this.position = position;
            this.appInfos = appInfos;
        }

        @Override
        public void run() {
            AppInfoManager outer = AppInfoManager.getInstance();
            synchronized (AppInfoManager.class) {
                final List<AppNotifyAction> actions = outer.actions;
                for (AppNotifyAction action : actions) {
                    action.onInsertAction(position, appInfos);
                }
            }
        }
    }

    @Override
    public void onUpdate() {
        this.positionHolder.onUpdate();
        this.appInfoHolder.onUpdate();
        sortAppInfos(this.appInfoHolder);
    }

    @Override
    public boolean pageIsFull() {
        return appInfoHolder.size() >= 51;
    }

    @Override
    @Nullable
    public AppInfo getAppInfo(String packageName) {
        return appInfoHolder.getAppInfo(packageName);
    }

    @Nullable
    @Override
    public AppInfo getAppInfo(int position) {
        return appInfoHolder.getAppInfo(position);
    }

    @Override
    public @Nullable AppInfo getAppInfoByEcpAppPage(int appId) {
        return appInfoHolder.getAppInfoByEcpAppPage(appId);
    }

    /**
     * Returns the list index of the first entry with this package name in the sorted app entries;
     * if none matches, it falls back to the position list, which may give -1.
     */
    @Override
    public int getPosition(String packageName) {
        for (int index = 0; index < appInfoHolder.size(); index++) {
            AppInfo appInfo = appInfoHolder.get(index);
            if (!TextUtils.isEmpty(appInfo.getPackage_name()) && appInfo.getPackage_name().equals(packageName)) {
                return index;
            }
        }
        return positionHolder.getPosition(packageName);
    }

    @Override
    @NonNull
    public List<String> getPreAddAppPackges() {
        return appInfoHolder.getPreAddAppPackges();
    }

    public synchronized int getAllAppInfoSize() {
        return appInfoHolder.size();
    }

    public class Utils {
        private Utils() {
        }

        /**
         * Gives each app entry its slot from the stored position list. An app with no slot is
         * inserted at the blank slot's index, and the blank moves one further on. If any app was
         * inserted, the position list is rebuilt from the sorted entries and positions are
         * renumbered from 0 so they stay contiguous.
         */
        public static void reconcilePositions(Utils utils) {
            // Align each app's position with the stored position list; unknown apps take the blank slot
            boolean isReconcile = false;
            for (AppInfo appInfo : utils.getOuter().appInfoHolder) {
                if (appInfo == null || TextUtils.isEmpty(appInfo.getPackage_name())) {
                    continue;
                }
                int position = utils.getOuter().positionHolder.getPosition(appInfo.getPackage_name());
                if (position != -1) {
                    appInfo.setPosition(position);
                } else {
                    // Example: stored slots a, b, blank; new app c gets blank index 2, the list
                    // becomes a, b, c, blank, c takes position 2 and the blank entry takes 3. A
                    // missing blank key yields -1, which is raised to 0.
                    int blankPosition = utils.getOuter().positionHolder.getPosition(BLANK);
                    blankPosition = Math.max(blankPosition, 0);
                    utils.getOuter().positionHolder.add(blankPosition, appInfo.getPackage_name());
                    appInfo.setPosition(blankPosition);
                    utils.getOuter().appInfoHolder.blankInfo.setPosition(blankPosition + 1);
                    isReconcile = true;
                }
            }
            sortAppInfos(utils.getOuter().appInfoHolder);
            // Rebuilding only when something was inserted avoids rewriting the saved position list
            // on every load.
            if (isReconcile) {
                int realPosition = 0;
                utils.getOuter().positionHolder.clear();
                for (AppInfo appInfo : utils.getOuter().appInfoHolder) {
                    utils.getOuter().positionHolder.add(appInfo.getPackage_name());
                    if (realPosition != appInfo.getPosition()) {
                        appInfo.setPosition(realPosition);
                    }
                    realPosition++;
                }
                utils.getOuter().positionHolder.onUpdate();
            }
        }

        /**
         * Gives the static reconcile method access to the enclosing manager's holders.
         */
        private AppInfoManager getOuter() {
            return AppInfoManager.this;
        }
    }

    /**
     * Orders entries by ascending position; equal positions keep their relative order because
     * Collections.sort is stable.
     */
    private static void sortAppInfos(@NonNull List<AppInfo> targetList) {
        Collections.sort(targetList, (app1, app2) -> {
            return app1.getPosition() - app2.getPosition();
        });
    }

    private static void sortUserApps(@NonNull List<UserAppsEntity> userApps) {
        Collections.sort(userApps, (entity1, entity2) -> {
            return entity1.getPosition() - entity2.getPosition();
        });
    }

    private boolean isInvalidInfo(@Nullable AppInfo appInfo) {
        return appInfo == null || TextUtils.isEmpty(appInfo.getPackage_name());
    }

    /**
     * An empty position list makes every index invalid, so no edit can run before positions are
     * loaded.
     */
    private boolean isInvalidPosition(int position) {
        return positionHolder.isEmpty() || position < 0 || position >= positionHolder.size();
    }

    public interface OnRefreshThirdAppListener {
        void onRefreshThirdApp();
    }

    public interface OnRefreshAppListListener {
        void onRefreshAppList();
    }

    public interface InsertPositionListener {
        void onInsertPositionFinish();
    }

    public interface DeletePositionListener {
        void onDeletePositionFinish();
    }

    public interface MovePositionListener {
        void onMovePositionFinish();
    }

    /**
     * The checks run in a fixed order: Ford builds are always off and LHU builds always on before
     * any other rule. Next the motor build, the SDK's third-app switch and the jovi card state can
     * turn it off.
     */
    public boolean isSupportApp() {
        if (Config.isFord()) {
            return false;
        }

        if (Config.isLHU()) {
            return true;
        }

        if (Config.isMotorGy()) {
            return false;
        }

        // 是否支持第三方app功能
        if (!KeyConfig.sdkConfig().supportThirdApp()) {
            return false;
        }

        String channelId = ChannelUtil.getLinkChannel(MainApplication.getInstance());
        boolean supportJovi = SpUtil.getBoolean(MainApplication.getInstance(), channelId + ".sp_is_show_jovi_card", false)
                && MediaProjectService.getInstance().canUseSystemVirtualDisplay();
        if (supportJovi) {
            return false;
        }

        // Non-neutral builds pass once the earlier checks pass; neutral builds depend on the saved
        // or client-reported supportApp flag.
        return supportApp || (!Config.isNeutral());
    }

    /**
     * Ford builds are off and non-neutral builds are on; only neutral builds use the stored flag.
     */
    public boolean isSupportLandscapeAdaptive() {
        if (Config.isFord()) {
            return false;
        }

        if (!BuildConfigBridge.getImpl().isNeutral()) {
            return true;
        }

        return supportLandscapeAdaptive;
    }

    /**
     * Saved values are used only when both keys exist, and the jovi check can still turn
     * supportApp off. Otherwise both flags come from the channel id: "12345" parses as a long and
     * turns both on, while "abc" or an empty id turns both off.
     */
    private void loadSupportState() {
        String channelId = ChannelUtil.getLinkChannel(MainApplication.getInstance());
        if (SpUtil.contains(MainApplication.getInstance(), "support_app")
                && SpUtil.contains(MainApplication.getInstance(), "support_landscape_adaptive")) {
            supportApp = SpUtil.getBoolean(MainApplication.getInstance(), "support_app", true);
            boolean supportJovi = SpUtil.getBoolean(MainApplication.getInstance(), channelId + ".sp_is_show_jovi_card", false)
                    && MediaProjectService.getInstance().canUseSystemVirtualDisplay();
            supportApp = supportApp && !supportJovi;
            supportLandscapeAdaptive = SpUtil.getBoolean(MainApplication.getInstance(), "support_landscape_adaptive", true);
        } else {
            if (TextUtils.isEmpty(channelId)) {
                supportApp = false;
                supportLandscapeAdaptive = false;
            } else {
                try {
                    Long.parseLong(channelId);
                    supportApp = true;
                    supportLandscapeAdaptive = true;
                } catch (Exception e) {
                    supportApp = false;
                    supportLandscapeAdaptive = false;
                }
            }
        }
        L.d(TAG, "init supportApp = " + supportApp + ",supportLandscapeAdaptive = " + supportLandscapeAdaptive);
    }

    public void saveClientInfo(ECP_C2P_CLIENT_INFO clientInfo) {
        // A client on the NI connect type enables the app feature even when it does not report
        // third-party app support.
        supportApp = clientInfo.isSupportThirdPartyApp() || clientInfo.calculateCarConnectType() == ConnectType.NI;
        supportLandscapeAdaptive = clientInfo.isSupportLandscapeAdaptive();

        boolean isDa = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isDAProduct();
        // DA products get the installed list laid out for landscape, all others for portrait.
        localListHolder.onOrientationChange(isDa ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);

        L.d(TAG, "saveClientInfo isSupportApp = " + supportApp + ",isSupportLandscapeAdaptive = " + supportLandscapeAdaptive);
        // Persisting both keys lets the next loadSupportState take its saved-value branch.
        SpUtil.put(MainApplication.getInstance(), "support_app", supportApp);
        SpUtil.put(MainApplication.getInstance(), "support_landscape_adaptive", supportLandscapeAdaptive);
    }

    /**
     * Overwrites supportApp with the mirror flag and saves it, leaving the landscape setting
     * unchanged.
     */
    public void saveSupportMirror(boolean supportMirror) {
        L.d(TAG, "saveSupportMirror isSupportApp = " + supportMirror);
        supportApp = supportMirror;
        SpUtil.put(MainApplication.getInstance(), "support_app", supportMirror);
    }

    /**
     * Counts only visible entries, so the result is an index into the visible list: for A visible,
     * B hidden, C visible, C gives 1. It returns -1 for a null or unknown name.
     */
    public synchronized int findLocalPosition(@Nullable String pkgName) {
        int i = -1;
        for (AppInfo appInfo : localListHolder) {
            if (appInfo == null || !appInfo.isVisible()) {
                continue;
            }
            i++;
            if (pkgName != null && pkgName.equals(appInfo.getPackage_name())) {
                return i;
            }
        }
        return -1;
    }

    public synchronized List<AppInfo> getAllLocalAppInfos() {
        return new ArrayList<>(localListHolder);
    }

    /**
     * Returns a new list of the visible installed entries, in the installed list's own order.
     */
    public synchronized @NonNull List<AppInfo> getLocalList() {
        final List<AppInfo> result = new ArrayList<>();
        for (AppInfo app : localListHolder) {
            if (app.isVisible()) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * The placeholder entry whose position reconcilePositions moves each time it places an app in
     * the blank slot.
     */
    public @NonNull AppInfo getBlankAppInfo() {
        return appInfoHolder.blankInfo;
    }

    public @Nullable AppInfo getInstalledAppInfo(String packageName) {
        return localListHolder.getAppInfo(packageName);
    }

    public void setNeedUpdateAllResolveInfo() {
        localListHolder.setNeedUpdate();
    }

    /**
     * Keeps installed entries that are not one of the listed own packages; iterating over a copy
     * keeps the holder unchanged while each install check runs.
     */
    public synchronized List<AppInfo> getLocalInstalledList() {
        List<String> filterPackageList = Arrays.asList("net.fennora.sytaren",
                "net.fennora.sytaren.neutral",
                "net.fennora.sytaren.motofun",
                "net.fennora.sytaren.easyride",
                "net.fennora.sytaren.guangyang");
        List<AppInfo> list = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        for (AppInfo info : new ArrayList<>(localListHolder)) {
            if (AppUtil.isAppInstalled(MainApplication.getInstance(), info.getPackage_name()) &&
                    !filterPackageList.contains(info.getPackage_name())) {
                list.add(info);
            } else {
                L.d(TAG, info.getPackage_name() + " not installed or belonging to filtering app");
            }
        }
        L.d(TAG, "getLocalInstalledList cost: " + (System.currentTimeMillis() - startTime));
        return list;
    }

    /**
     * Ford builds and NI products are the two cases that turn off landscape in showLandScape.
     */
    public boolean hasLandException() {
        if (Config.isFord()) {
            return true;
        }

        if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isNiProduct()) {
            return true;
        }

        return false;
    }

    /**
     * Outside those cases, landscape follows the saved "forceLandscape" flag and is on when no
     * value has been saved.
     */
    public boolean showLandScape() {
        if (hasLandException()) {
            return false;
        }

        return SpUtil.getBoolean(MainApplication.getInstance(), "forceLandscape", true);
    }
}
