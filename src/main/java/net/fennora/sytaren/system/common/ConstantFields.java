/*
 * Constants shared by the system package: table, column and key names for a settings store and its
 * database file, plus offline-map keys. Interface fields are implicitly public static final, so
 * CAR_URL is computed once from carUrl() when the interface is initialized.
 */
package net.fennora.sytaren.system.common;

public interface ConstantFields {
    String CAR_URL = carUrl();
    String TABLE_NAME = "settings";
    String COLUMN_ID = "_id";
    String COLUMN_APP_NAME = "appName";
    String COLUMN_PACKAGE_NAME = "packageName";
    String COLUMN_APP_ID = "app_id";
    String COMPLETECODE = "completeCode";
    String COLUMN_UDID = "uDID";
    String COLUMN_PAGE = "page";

    String MAP_NEW_KEY = "isNew";

    String CITY_NAME = "cityname";
    String DATA_MODEL = "datamodel";
    String STATUS = "status";

    String COLUMN_ICON = "icon";
    String COLUMN_IS_LANDSCAPE_SRCEEN = "is_landscape_srceen";
    String DB_NAME = "settings.db";
    int DB_VERSION = 1;

    String OFFLINE_MAP_DOWNLOAD_MANAGER = "offline_map_download_manager";
    String OFFLINE_MAP_CITYLIST = "offline_map_citylist";

    /**
     * Returns a fixed string; CAR_URL holds the same value.
     */
    static String carUrl() {
        return "http://static.example";
    }
}
