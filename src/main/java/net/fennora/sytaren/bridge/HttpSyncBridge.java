package net.fennora.sytaren.bridge;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.database.http.HttpEvent;
import net.fennora.sytaren.common.httpapi.model.UserDestinationsEntity;
import net.fennora.sytaren.common.httpapi.model.UserSettingsEntity;
import net.fennora.sytaren.common.httpapi.response.LoginResponse;
import net.fennora.sytaren.common.httpapi.response.LoginResponseOnSdk;
import net.fennora.sytaren.common.httpapi.response.UserAppsEntity;
import net.fennora.sytaren.common.httpapi.response.UserFavoritesEntity;
import net.fennora.sytaren.common.httpapi.response.UserRemindEntity;
import net.fennora.sytaren.utils.L;

/**
 * Facade that forwards every sync call to HttpSyncBridgeImpl, loaded by name. Without it each
 * call does nothing or returns an empty list.
 */
public class HttpSyncBridge implements HttpSyncBridgeInterface {
    private static final String TAG = "HttpSyncBridge";
    private static HttpSyncBridgeInterface sInstance;

    private HttpSyncBridgeInterface mImpl;

    public static HttpSyncBridgeInterface getImpl() {
        if (sInstance == null) {
            synchronized (HttpSyncBridge.class) {
                if (sInstance == null) {
                    sInstance = new HttpSyncBridge();
                }
            }
        }
        return sInstance;
    }

    private HttpSyncBridge() {
        final String classname = String.format("%sImpl", this.getClass().getName());
        try {
            mImpl = (HttpSyncBridgeInterface) Class.forName(classname).newInstance();
        } catch (Exception e) {
            L.e(TAG, String.format("not support %s", classname));
        }
    }

    @Override
    public void clearPreAddAppsConfig() {
        if (mImpl != null) {
            mImpl.clearPreAddAppsConfig();
        }
    }

    @Override
    public List<UserAppsEntity> getNoLoginWaitSyncUserApps() {
        if (mImpl != null) {
            return mImpl.getNoLoginWaitSyncUserApps();
        }
        return new ArrayList<>();
    }

    @Override
    public List<UserDestinationsEntity> getNoLoginWaitSyncUserDestinations() {
        if (mImpl != null) {
            return mImpl.getNoLoginWaitSyncUserDestinations();
        }
        return new ArrayList<>();
    }

    @Override
    public List<UserFavoritesEntity> getNoLoginWaitSyncUserFavorites() {
        if (mImpl != null) {
            return mImpl.getNoLoginWaitSyncUserFavorites();
        }
        return new ArrayList<>();
    }

    @Override
    public List<UserRemindEntity> getNoLoginWaitSyncUserRemind() {
        if (mImpl != null) {
            return mImpl.getNoLoginWaitSyncUserRemind();
        }
        return new ArrayList<>();
    }

    @Override
    public List<UserSettingsEntity> getNoLoginWaitSyncUserSettings() {
        if (mImpl != null) {
            return mImpl.getNoLoginWaitSyncUserSettings();
        }
        return new ArrayList<>();
    }

    @Override
    public void loginOut() {
        if (mImpl != null) {
            mImpl.loginOut();
        }
    }

    @Override
    public void retrySync() {
        if (mImpl != null) {
            mImpl.retrySync();
        }
    }

    @Override
    public void saveLoginSuccessData(LoginResponse response) {
        if (mImpl != null) {
            mImpl.saveLoginSuccessData(response);
        }
    }

    @Override
    public void saveLoginSuccessDataOnSdk(LoginResponseOnSdk response) {
        if (mImpl != null) {
            mImpl.saveLoginSuccessDataOnSdk(response);
        }
    }

    @Override
    public void syncDatabaseData2Service(HttpEvent httpEvent) {
        if (mImpl != null) {
            mImpl.syncDatabaseData2Service(httpEvent);
        }
    }

    @Override
    public void uploadExtraDataToServer() {
        if (mImpl != null) {
            mImpl.uploadExtraDataToServer();
        }
    }
}
