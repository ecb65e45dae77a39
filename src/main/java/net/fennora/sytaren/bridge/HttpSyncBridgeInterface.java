package net.fennora.sytaren.bridge;

import java.util.List;

import net.fennora.sytaren.common.database.http.HttpEvent;
import net.fennora.sytaren.common.httpapi.model.UserDestinationsEntity;
import net.fennora.sytaren.common.httpapi.model.UserSettingsEntity;
import net.fennora.sytaren.common.httpapi.response.LoginResponse;
import net.fennora.sytaren.common.httpapi.response.LoginResponseOnSdk;
import net.fennora.sytaren.common.httpapi.response.UserAppsEntity;
import net.fennora.sytaren.common.httpapi.response.UserFavoritesEntity;
import net.fennora.sytaren.common.httpapi.response.UserRemindEntity;

/**
 * Syncing of the user's local data (apps, destinations, favourites, reminders, settings) with the
 * account on the server, and the local side of login and logout.
 */
public interface HttpSyncBridgeInterface {

    void clearPreAddAppsConfig();

    List<UserAppsEntity> getNoLoginWaitSyncUserApps();

    List<UserDestinationsEntity> getNoLoginWaitSyncUserDestinations();

    List<UserFavoritesEntity> getNoLoginWaitSyncUserFavorites();

    List<UserRemindEntity> getNoLoginWaitSyncUserRemind();

    List<UserSettingsEntity> getNoLoginWaitSyncUserSettings();

    void loginOut();

    void retrySync();

    void saveLoginSuccessData(LoginResponse response);

    void saveLoginSuccessDataOnSdk(LoginResponseOnSdk response);

    void syncDatabaseData2Service(HttpEvent httpEvent);

    void uploadExtraDataToServer();
}
