/*
 * Handles account-linked data sync: it hands out records stored locally while no user was logged
 * in so they can be uploaded, writes account state on login, wipes it on logout, and triggers
 * uploads of extra user info. All methods share the application Context and one
 * ExtraUserInfoHelper. syncExtraUserInfo runs after each login save, and upload is reached from
 * retrySync, syncDatabaseData2Service and uploadExtraDataToServer. Queries go straight to the DAO
 * singletons, and only retrySync moves work off the calling thread.
 */
package net.fennora.sytaren.bridge;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.RunnableWithName;
import net.fennora.sytaren.amap3d.database.dao.UserFootMarkDao;
import net.fennora.sytaren.common.TrueMirrorPayManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.database.http.HttpEvent;
import net.fennora.sytaren.common.httpapi.model.UserDestinationsEntity;
import net.fennora.sytaren.common.httpapi.model.UserSettingsEntity;
import net.fennora.sytaren.common.httpapi.response.LoginResponse;
import net.fennora.sytaren.common.httpapi.response.LoginResponseOnSdk;
import net.fennora.sytaren.common.httpapi.response.UserAppsEntity;
import net.fennora.sytaren.common.httpapi.response.UserFavoritesEntity;
import net.fennora.sytaren.common.httpapi.response.UserRemindEntity;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.dao.UserFavoriteDao;
import net.fennora.sytaren.thirdapp.db.ThirdAppDao;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.ExtraUserInfoHelper;
import net.fennora.sytaren.utils.SpUtil;

public class HttpSyncBridgeImpl implements HttpSyncBridgeInterface {
    /**
     * The application context from MainApplication, shared by every DAO and preference call below.
     */
    private final Context context = MainApplication.getInstance();
    private final ExtraUserInfoHelper extraUserInfoHelper = new ExtraUserInfoHelper();

    @Override
    public void clearPreAddAppsConfig() {
        // Resets the stored flag of each pre-added app package to false, using the package name
        // itself as the preference key. An empty list leaves preferences untouched.
        List<String> allPkg = AppInfoManager.getInstance().getPreAddAppPackges();
        for (String cp : allPkg) {
            SpUtil.put(context, cp, false);
        }
    }

    @Override
    public List<UserAppsEntity> getNoLoginWaitSyncUserApps() {
        return ThirdAppDao.getInstance().queryNoLoginWaitSyncData();
    }

    @Override
    public List<UserDestinationsEntity> getNoLoginWaitSyncUserDestinations() {
        return UserDestinationsDao.get().queryNoLoginWaitSyncData(context);
    }

    @Override
    public List<UserFavoritesEntity> getNoLoginWaitSyncUserFavorites() {
        return UserFavoriteDao.get().queryNoLoginWaitSyncData(context);
    }

    @Override
    public List<UserRemindEntity> getNoLoginWaitSyncUserRemind() {
        // Always returns a new empty list, so this implementation never offers reminders for
        // upload.
        return new ArrayList<>();
    }

    @Override
    public List<UserSettingsEntity> getNoLoginWaitSyncUserSettings() {
        return SettingsDao.getInstance(context).queryNoLoginWaitSyncData(context);
    }

    @Override
    public void loginOut() {
        // Clears the stored user id first, then per-user destinations, favorites and footmarks,
        // the two WeChat device preference keys and extra user info, and finally the paid state.
        Accounts.clearUserId(context);
        UserDestinationsDao.get().loginOut(context);
        UserFavoriteDao.get().loginOut(context);
        UserFootMarkDao.get().loginOut(context);
        SpUtil.remove(context, "SP_WECHAT_DEVICE_QR_URL");
        SpUtil.remove(context, "SP_WECHAT_DEVICE_ID");
        extraUserInfoHelper.clear(context);

        TrueMirrorPayManager.get().removePaid();
    }

    @Override
    public void retrySync() {
        // Runs on the shared pool so the seven sync calls don't block the caller; inside the
        // worker they run one after another in this order.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(new RunnableWithName("retrySync") {
            @Override
            public void run() {
                // Each event goes through syncDatabaseData2Service, which acts only when getType()
                // is 5; events of any other type do nothing.
                syncDatabaseData2Service(new HttpEvent("edit", 0));
                syncDatabaseData2Service(new HttpEvent("delete", 0));
                syncDatabaseData2Service(new HttpEvent(1));
                syncDatabaseData2Service(new HttpEvent(3));
                syncDatabaseData2Service(new HttpEvent(4));
                syncDatabaseData2Service(new HttpEvent(5));
                syncDatabaseData2Service(new HttpEvent(6));
            }
        });
    }

    @Override
    public void saveLoginSuccessData(LoginResponse response) {
        // A null response skips storing the user id, the analytics sign-in and the settings, but
        // extra user info is still synced afterwards.
        if (response != null) {
            String userId = response.getUser_id();
            Accounts.putUserId(context, userId);
            MobclickAgent.onProfileSignIn("PHONE", userId);

            List<UserSettingsEntity> list = response.getUser_settings();
            // Settings that came with the login response are handed to SettingsDao, and then
            // footmarks get their login hook.
            SettingsDao.getInstance(context).saveLoginSuccessData(context, list);
            UserFootMarkDao.get().onLoginSuccess(context);
        }

        extraUserInfoHelper.syncExtraUserInfo();
    }


    @Override
    public void saveLoginSuccessDataOnSdk(LoginResponseOnSdk response) {
        if (response != null) {
            // Unlike saveLoginSuccessData, the user id comes from the nested user object and no
            // settings are saved; a non-null response whose getUser() is null throws
            // NullPointerException here.
            String userId = response.getUser().getUser_id();
            Accounts.putUserId(context, userId);
            MobclickAgent.onProfileSignIn("PHONE", userId);
            UserFootMarkDao.get().onLoginSuccess(context);
        }

        extraUserInfoHelper.syncExtraUserInfo();
    }

    @Override
    public void syncDatabaseData2Service(HttpEvent httpEvent) {
        // Only type 5 is handled, by uploading extra user info; every other type falls through the
        // switch with no effect.
        switch (httpEvent.getType()) {
            case 5:
                extraUserInfoHelper.upload(context);
                break;
        }
    }

    @Override
    public void uploadExtraDataToServer() {
        // The same upload as a type-5 sync event, but run directly on the caller's thread.
        extraUserInfoHelper.upload(context);
    }

}
