/*
 * Keeps a local SQLite table of third-party apps keyed by package name, and builds upload lists of
 * those apps. Each method fetches the ThirdAppSQLiteOpenHelper singleton and its database on the
 * spot. add and addAll write rows marked with the EXISTENCE edit status, and queryAll reads them
 * back while deleting rows whose app the cache says is not installed. The two sync queries build
 * UserAppsEntity lists from AppInfoManager's in-memory list rather than from the table.
 * openDatabase and closeDatabase share one readable handle through a counter, so every open must
 * be matched by one close.
 */
package net.fennora.sytaren.thirdapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.httpapi.response.UserAppsEntity;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;

public class ThirdAppDao {
    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from each building
     * an instance.
     */
    private static ThirdAppDao instance;
    /**
     * Shared handle given out by openDatabase; it is closed only when openCount drops back to
     * zero.
     */
    private SQLiteDatabase database;
    /**
     * Counts openDatabase calls not yet matched by closeDatabase. For example, open, open, close,
     * close moves it 1, 2, 1, 0, and only the last close shuts the handle.
     */
    @NonNull
    private AtomicInteger openCount = new AtomicInteger();

    private ThirdAppDao() {
    }

    public static synchronized ThirdAppDao getInstance() {
        if (instance == null) instance = new ThirdAppDao();
        return instance;
    }

    /**
     * 如果存在，就不添加了
     */
    public synchronized void add(@Nullable AppInfo info) {
        // A null entry is ignored, so nothing is written.
        if (info == null) return;
        try {
            SQLiteOpenHelper helper = ThirdAppSQLiteOpenHelper.getInstance();
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.isOpen()) {

                String packageName = info.getPackage_name();

                // Any existing row with the same package name ends the method early, so that row's
                // orientation and user-set values are kept. packageName + "" turns a null name
                // into the text "null", so this lookup cannot match a NULL column.
                try (Cursor cursor = db.query(ThirdAppSQLiteOpenHelper.TABLE_NAME, null, ThirdAppSQLiteOpenHelper.packageName + "=?",
                        new String[]{packageName + ""}, null, null, null)) {
                    if (cursor != null && cursor.moveToNext()) {
                        return;
                    }
                }

                ContentValues values = new ContentValues();
                String userId = info.getUserId();
                int is_landscape_srceen = info.getIs_landscape_srceen();
                int is_user_set = info.getIs_user_set();
                // An empty or null package name or user id is left out of the values, so that
                // column is not set in the new row.
                if (!TextUtils.isEmpty(packageName))
                    values.put(ThirdAppSQLiteOpenHelper.packageName, packageName);
                if (!TextUtils.isEmpty(userId)) values.put(ThirdAppSQLiteOpenHelper.userId, userId);

                //动态保存横竖屏状态
                values.put(ThirdAppSQLiteOpenHelper.isLandscaperSrceen, is_landscape_srceen);
                values.put(ThirdAppSQLiteOpenHelper.isUserSet, is_user_set);
                // A row written here is marked as synced and as existing, so queryAll will return
                // it.
                values.put(ThirdAppSQLiteOpenHelper.syncServiceStatus, ThirdAppSQLiteOpenHelper.SyncStatus.HAS_SYNC);
                //编辑状态
                values.put(ThirdAppSQLiteOpenHelper.editStatus, ThirdAppSQLiteOpenHelper.EditStatus.EXISTENCE);
                // If the insert throws, the fallback update rewrites only the row with this
                // package name.
                try {
                    // SQLiteDatabase.insert reports most SQL errors by returning -1 rather than
                    // throwing, so the update below runs only when insert itself throws.
                    db.insert(ThirdAppSQLiteOpenHelper.TABLE_NAME, null, values);
                } catch (Exception e) {
                    db.update(ThirdAppSQLiteOpenHelper.TABLE_NAME, values, ThirdAppSQLiteOpenHelper.packageName + "=?",
                            new String[]{packageName + ""});
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, and the caller gets no signal that nothing was
            // stored.
            L.e("ThirdAppDao", e);
        }
    }

    /**
     * Writes all entries inside one transaction. Entries that fail to insert fall back to an
     * update of the row with the same package name, whose errors are logged so the loop goes
     * on. Unlike add, this method does not set the sync status, and position is read but never
     * stored.
     */
    public void addAll(@Nullable List<AppInfo> appInfos) {
        // The database is opened even when the list is null or empty, but nothing is written in
        // that case.
        SQLiteDatabase db = ThirdAppSQLiteOpenHelper.getInstance().getWritableDatabase();
        if (appInfos != null && !appInfos.isEmpty()) {
            try {
                // All inserts and updates commit together at setTransactionSuccessful. An
                // exception that escapes the loop skips that call, so endTransaction rolls back
                // the whole batch.
                db.beginTransaction();
                for (AppInfo info : appInfos) {
                    if (db.isOpen()) {
                        ContentValues values = new ContentValues();
                        String packageName = info.getPackage_name();
                        int position = info.getPosition();
                        int is_landscape_srceen = info.getIs_landscape_srceen();
                        int is_user_set = info.getIs_user_set();
                        String userId = info.getUserId();
                        if (!TextUtils.isEmpty(packageName))
                            values.put(ThirdAppSQLiteOpenHelper.packageName, packageName);
                        if (!TextUtils.isEmpty(userId))
                            values.put(ThirdAppSQLiteOpenHelper.userId, userId);


                        values.put(ThirdAppSQLiteOpenHelper.isLandscaperSrceen, is_landscape_srceen);
                        values.put(ThirdAppSQLiteOpenHelper.isUserSet, is_user_set);
                        values.put(ThirdAppSQLiteOpenHelper.editStatus, ThirdAppSQLiteOpenHelper.EditStatus.EXISTENCE);
                        try {
                            // A -1 result means the insert failed, for instance because of a
                            // constraint on the package name. The row with that name is then
                            // overwritten with these values.
                            if (db.insert(ThirdAppSQLiteOpenHelper.TABLE_NAME, null, values) == -1) {
                                db.update(ThirdAppSQLiteOpenHelper.TABLE_NAME, values, ThirdAppSQLiteOpenHelper.packageName + "=?",
                                        new String[]{packageName + ""});
                            }
                        } catch (Exception e) {
                            // This is the same fallback for an insert that throws. Its own failure
                            // is logged per entry, so one bad entry does not stop the batch.
                            try{
                                db.update(ThirdAppSQLiteOpenHelper.TABLE_NAME, values, ThirdAppSQLiteOpenHelper.packageName + "=?",
                                        new String[]{packageName + ""});
                            }catch (Exception e2){
                                L.e("ThirdAppDao",e2);
                            }
                        }
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                L.e("ThirdAppDao", e);
            } finally {
                // endTransaction is called only when the transaction actually began, since
                // beginTransaction itself may have thrown.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }
    }

    public synchronized void closeDatabase() {

        // Must follow an earlier openDatabase; the handle is closed only by the call that brings
        // the count to zero.
        if (openCount.decrementAndGet() == 0) database.close();
    }

    /**
     * 删除全部
     */
    public synchronized void deleteAll() {
        try {
            SQLiteOpenHelper helper = ThirdAppSQLiteOpenHelper.getInstance();
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.isOpen()) {
                // A null where clause deletes every row of the table, whatever the user.
                db.delete(ThirdAppSQLiteOpenHelper.TABLE_NAME, null, null);
            }
        } catch (Exception e) {
            L.e("ThirdAppDao", e);
        }
    }

    /**
     * 删除单个
     */
    public void deleteApp(Context context, @NonNull AppInfo appInfo) {
        String packageName = appInfo.getPackage_name();
        deleteByColumName(context, ThirdAppSQLiteOpenHelper.packageName, packageName);
    }

    /**
     * Deletes every row whose named column equals value. columName goes into the SQL text as it
     * stands, so it must name a real column; only value is bound as an argument.
     */
    public void deleteByColumName(Context context, String columName, String value) {
        String userId = Accounts.getUserId(context);
        try {
            SQLiteOpenHelper helper = ThirdAppSQLiteOpenHelper.getInstance();
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.isOpen()) {
                String select = columName + "= ?";
                int delete = db.delete(ThirdAppSQLiteOpenHelper.TABLE_NAME, select, new String[]{value});
            }
        } catch (Exception e) {
            L.e("ThirdAppDao", e);
        }
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the first of the outstanding callers opens the database. Later callers get the same
        // handle until the count returns to zero.
        if (openCount.incrementAndGet() == 1)
            database = ThirdAppSQLiteOpenHelper.getInstance().getReadableDatabase();
        return database;
    }

    @NonNull
    public synchronized List<AppInfo> queryAll() {
        List<AppInfo> list = new ArrayList<>();
        // While the system virtual display is usable, an empty list is returned and the table is
        // neither read nor cleaned.
        if(MediaProjectService.getInstance().canUseSystemVirtualDisplay()){//使用系统虚拟屏时
            return list;
        }

        try {
            SQLiteOpenHelper helper = ThirdAppSQLiteOpenHelper.getInstance();
            SQLiteDatabase db = helper.getReadableDatabase();
            if (db.isOpen()) {
                // Only rows whose edit status equals EXISTENCE are read; the number is passed as
                // text for the bound argument.
                try (Cursor cursor = db.query(ThirdAppSQLiteOpenHelper.TABLE_NAME, new String[]{"*"}, String.format("%s = ?", ThirdAppSQLiteOpenHelper.editStatus),
                        new String[]{"" + ThirdAppSQLiteOpenHelper.EditStatus.EXISTENCE}, null, null, null)) {
                    if (cursor != null)
                        while (cursor.moveToNext()) {
                            AppInfo appInfo = new AppInfo();
                            String packageName = cursor.getString(cursor.getColumnIndex(ThirdAppSQLiteOpenHelper.packageName));
                            int isLandscaperSrceenIndex = cursor.getColumnIndex(ThirdAppSQLiteOpenHelper.isLandscaperSrceen);
                            int isLandscaperSrceen = cursor.getInt(isLandscaperSrceenIndex);
                            int isUserSetIndex = cursor.getColumnIndex(ThirdAppSQLiteOpenHelper.isUserSet);
                            int isUserSet = cursor.getInt(isUserSetIndex);
                            int userIdIndex = cursor.getColumnIndex(ThirdAppSQLiteOpenHelper.userId);
                            String userId = cursor.getString(userIdIndex);
                            appInfo.setPackage_name(packageName);
                            appInfo.setIs_landscape_srceen(isLandscaperSrceen);
                            appInfo.setIs_user_set(isUserSet);
                            appInfo.setUserId(userId);


                            // An app the cache reports as present is returned. Otherwise its row
                            // is deleted, so later queries no longer see it.
                            boolean isExist = AppCommonUtils.isAppExistByCache(appInfo.getPackage_name(), MainApplication.getInstance());
                            if (isExist) {
                                list.add(appInfo);
                            } else {
                                String packName = appInfo.getPackage_name();

                                if (db.isOpen() && packName != null){
                                    db.delete(ThirdAppSQLiteOpenHelper.TABLE_NAME,  ThirdAppSQLiteOpenHelper.packageName+" = ? ",
                                            new String[]{packName});
                                }
                            }
                        }
                }
            }
        } catch (Exception e) {
            // On an error the list built so far is returned, so the caller may get only part of
            // the rows.
            L.e("ThirdAppDao", e);
        }
        return list;
    }

    /**
     * 不管有没有添加数据，只需要业务相关，存在的应用，一定要同步到服务器上
     */
    @NonNull
    public synchronized List<UserAppsEntity> queryLoginNoSyncData2() {
        // Every entry becomes an add action, whether or not the table holds it. Null entries and
        // the exact package name "blank" are skipped.
        List<UserAppsEntity> apps = new ArrayList<>();
        List<AppInfo> allAppInfos = AppInfoManager.getInstance().getAllAppInfos();
        for (AppInfo info : allAppInfos) {
            if (info == null || "blank".equals(info.getPackage_name())) continue;
            UserAppsEntity userAppsEntity = new UserAppsEntity();
            //app_package_name
            userAppsEntity.setApp_package_name(info.getPackage_name());
            //app_name
            userAppsEntity.setApp_name(info.getName());

            //是否横竖屏手动设置
            userAppsEntity.setIs_landscape(info.getIs_landscape_srceen());

            //排序
            userAppsEntity.setPosition(info.getPosition());

            //action 0：代表新增，1代表删除
            userAppsEntity.setAction(ThirdAppSQLiteOpenHelper.EditStatus.EXISTENCE);

            apps.add(userAppsEntity);
        }
        return apps;
    }

    /**
     * 得到没有同步过的数据
     */
    @NonNull
    public synchronized List<UserAppsEntity> queryNoLoginWaitSyncData() {
        List<UserAppsEntity> apps = new ArrayList<>();

        List<AppInfo> allAppInfos = AppInfoManager.getInstance().getAllAppInfos();
        for (AppInfo info : allAppInfos) {
            // Unlike queryLoginNoSyncData2, "blank" is matched ignoring case, a null package name
            // is skipped, and no action is set on the entity.
            if (info.getPackage_name() == null || info.getPackage_name().equalsIgnoreCase("blank")) continue;

            UserAppsEntity userAppsEntity = new UserAppsEntity();
            //app_name
            userAppsEntity.setApp_name(info.getName());
            //app_package_name
            userAppsEntity.setApp_package_name(info.getPackage_name());

            //是否横竖屏手动设置
            userAppsEntity.setIs_landscape(info.getIs_landscape_srceen());

            //排序
            userAppsEntity.setPosition(info.getPosition());

            apps.add(userAppsEntity);
        }
        return apps;
    }

    /**
     * 更新排序
     */
    public synchronized void updateByColumName(String columName, int columNewValue, String where, String value) {
        // Sets columName to the new value and marks the row as synced on every row where the
        // column named by where equals value. For example, a where of packageName with value "a"
        // updates only the row for package a.
        try {
            SQLiteOpenHelper helper = ThirdAppSQLiteOpenHelper.getInstance();
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(columName, columNewValue);
            contentValues.put(ThirdAppSQLiteOpenHelper.syncServiceStatus, ThirdAppSQLiteOpenHelper.SyncStatus.HAS_SYNC);

            String select = where + "= ?";
            // The count of updated rows is not returned, and errors are only logged.
            int update = db.update(ThirdAppSQLiteOpenHelper.TABLE_NAME, contentValues, select, new String[]{value});


        } catch (Exception e) {
            L.e("ThirdAppDao", e);
        }
    }

    /**
     * Deletes the rows for all listed packages in one statement and returns the number of rows
     * deleted. It returns 0 for a null or empty list, or when no entry has a non-empty package
     * name.
     */
    public int deleteAll(@Nullable List<AppInfo> launcherList) {
        int res = 0;
        if (launcherList != null && launcherList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            boolean isConnect = false;
            for (AppInfo mAppInfo : launcherList) {
                String packName = mAppInfo.getPackage_name();
                if (packName != null && packName.length() > 0) {
                    // isConnect adds " or " before every term but the first. Packages a and it's
                    // give the clause packageName = 'a' or packageName = 'it''s'.
                    if (isConnect) {
                        builder.append(" or ");
                    }
                    builder.append(ThirdAppSQLiteOpenHelper.packageName);
                    builder.append(" = ");
                    builder.append("'");
                    // escape quotes so the value stays a literal
                    builder.append(packName.replace("'", "''"));
                    builder.append("'");
                    isConnect = true;
                }
            }
            String whereClause = builder.toString();
            // When every package name was null or empty, the clause is empty and no delete runs,
            // so all rows are kept.
            if (whereClause.length() > 0) {
                SQLiteOpenHelper helper = ThirdAppSQLiteOpenHelper.getInstance();
                SQLiteDatabase db = helper.getWritableDatabase();
                if (db.isOpen()) {
                    try {
                        db.beginTransaction();
                        // The values are already inlined in the clause, so no bound arguments are
                        // passed.
                        res = db.delete(ThirdAppSQLiteOpenHelper.TABLE_NAME, whereClause, null);
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        L.e("ThirdAppDao", e);
                    }finally {
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                    }
                }
            }
        }

        return res;
    }
}
