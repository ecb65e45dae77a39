/*
 * Reads and writes the is_landscape_srceen value of one app. isLandscapeApp looks the package up
 * through AppInfoHolder and returns true only when that value is 2; it returns false for unknown
 * packages. updateAppLandScape sets the value on the given AppInfo and writes the same column to
 * the ThirdAppDao row whose packageName matches. Unless sync is false, it then asks HttpSyncBridge
 * to sync with an HttpEvent(3); the two-argument overload always syncs. A null AppInfo is ignored.
 */
package net.fennora.sytaren.thirdapp.present;

import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.common.database.http.HttpEvent;
import net.fennora.sytaren.thirdapp.db.ThirdAppDao;
import net.fennora.sytaren.thirdapp.entity.AppInfo;

public class LandScapeHolder {

    private static LandScapeHolder instance;

    private LandScapeHolder() {
    }

    public static synchronized LandScapeHolder getInstance() {
        if (instance == null) {
            instance = new LandScapeHolder();
        }
        return instance;
    }

    public boolean isLandscapeApp(String packageName) {
        AppInfo appInfo = AppInfoHolder.getInstance().getAppInfo(packageName);
        if (appInfo == null) {
            return false;
        }
        return 2 == appInfo.getIs_landscape_srceen();
    }

    public void updateAppLandScape(@Nullable AppInfo appInfo, int isLandscape) {
        updateAppLandScape(appInfo, isLandscape, true);
    }

    public void updateAppLandScape(@Nullable AppInfo appInfo, int isLandscape, boolean sync) {
        if (appInfo == null) {
            return;
        }

        appInfo.setIs_landscape_srceen(isLandscape);
        ThirdAppDao.getInstance().updateByColumName("is_landscape_srceen", appInfo.getIs_landscape_srceen(), "packageName", appInfo.getPackage_name());
        if (sync) {
            HttpSyncBridge.getImpl().syncDatabaseData2Service(new HttpEvent(3));
        }
    }
}
