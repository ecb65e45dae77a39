/*
 * Keeps the launch count and last sync time as decimal strings in the settings table, through one
 * SettingDao held by a lazily built singleton. Reads parse the stored text back, and a missing key
 * reads as 0.
 */
package app.database.settings;

public class SettingsManager {

    private static SettingsManager instance;

    private SettingDao settingDao;

    private static final String LAUNCH_COUNT_KEY = "launch_count";
    private static final String LAST_SYNC_TIME_KEY = "last_sync_time";

    private SettingsManager() {
        settingDao = new SettingDao();
    }

    public static SettingsManager getInstance() {
        synchronized (SettingsManager.class) {
            if (instance == null) {
                synchronized (SettingsManager.class) {
                    if (instance == null)
                        instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    public long getLastSyncTime() {
        SettingTable setting = settingDao.findByKey(LAST_SYNC_TIME_KEY);
        // Long.parseLong throws on non-numeric text; values written by setLastSyncTime always come
        // from String.valueOf(long).
        return setting == null ? 0 : Long.parseLong(setting.value);
    }

    public int getLaunchCount() {
        SettingTable setting = settingDao.findByKey(LAUNCH_COUNT_KEY);
        return setting == null ? 0 : Integer.valueOf(setting.value);
    }

    public void incrementLaunchCount() {
        // A read followed by a write: with the count stored as "4", this saves "5" under the same
        // key, replacing that row.
        int launchCount = getLaunchCount();
        SettingTable setting = new SettingTable(LAUNCH_COUNT_KEY, String.valueOf(launchCount + 1));
        settingDao.save(setting);
    }

    public void setLastSyncTime(long time) {
        SettingTable setting = new SettingTable(LAST_SYNC_TIME_KEY, String.valueOf(time));
        settingDao.save(setting);
    }
}
