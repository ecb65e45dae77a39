/*
 * Generic SQLite access base: subclasses supply the readable and writable database handles and the
 * table name, and this class provides single-column lookups and deletes, plus overridable defaults
 * for typed CRUD and sync operations. The shared operations are synchronized on the instance, so
 * calls on one DAO object run one at a time. deleteExceptByColumName calls isColumnExists while
 * already holding that lock, which works because Java monitors are reentrant. Each database step
 * catches Exception and only logs it, so callers see a failure as a false result or an unchanged
 * table rather than a thrown error.
 */
package net.fennora.sytaren.common.database.dao.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.utils.L;

/**
 * D is the item type for queryAll, add, update and remove; S is the element type of the sync
 * lists.
 */
public abstract class BaseDao<D, S> {
    public static String TAG = "";

    public abstract SQLiteDatabase getReadableDatabase(Context context);
    public abstract SQLiteDatabase getWritableDatabase(Context context);

    @NonNull
    public abstract String getTableName();

    /**
     * Logging out only empties this DAO's table through clear.
     */
    public synchronized void loginOut(Context context){
        clear(context);
    }

    /**
     * Returns true when at least one row has columnName equal to value, judged by whether the
     * cursor can move to a first row. The value is bound as a selection argument, while columnName
     * is concatenated into the clause. Returns false when the database is closed or the query
     * throws.
     */
    public synchronized boolean isColumnExists(Context context, String columnName, String value) {
        boolean exist = false;
        String sql;
        try {
            SQLiteDatabase l_db = getReadableDatabase(context);
            if (l_db.isOpen()) {
                try (Cursor cursor = l_db.query(getTableName(), null, columnName + "=?",
                        new String[]{value}, null, null, null)) {
                    if (cursor != null) {
                        exist = cursor.moveToFirst();
                    }
                    sql = "value:" + value + ",result:" + exist;
                    L.e("sql", sql);
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return exist;
    }

    /**
     * Deletes every row whose column equals value, with value bound as an argument. Does nothing
     * when the database is closed.
     */
    public synchronized void deleteByColumName(Context context, String columnName, String value) {
        try {
            SQLiteDatabase l_db = getWritableDatabase(context);
            if (l_db.isOpen()) {
                l_db.delete(getTableName(), columnName + "= ?", new String[]{value});
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Keeps only rows whose column matches one of values and deletes the rest. Only values already
     * present in the table count toward the kept set, and if none are present the method returns
     * early, so the table is left untouched rather than emptied.
     */
    public synchronized void deleteExceptByColumName(Context context, String columnName, @NonNull String[] values) {
        try {
            SQLiteDatabase l_db = getWritableDatabase(context);
            if (l_db.isOpen()) {
                String tableName = getTableName();
                String whereClause = " where " + columnName + " !=";
                List<String> names = new ArrayList<>();
                for (String value : values) {
                    if (isColumnExists(context, columnName, value)) {
                        // Existence is checked with the untrimmed value, but the trimmed form is
                        // the one bound in the delete.
                        names.add(value.trim());// 去除空格
                    }
                }
                if (names.isEmpty()) {
                    return;
                }
                // values are bound as arguments instead of being quoted into the statement
                for (int i = 0; i < names.size(); i++) {
                    // Example: names [a, b] with column id build " where id !=? and id !=?" with
                    // args [a, b]; a single name builds " where id !=?".
                    if (i < names.size() - 1) {
                        whereClause += "? and " + columnName + " !=";
                    } else {
                        whereClause += "?";
                    }
                }
                String sqlDelete = "delete from " + tableName + whereClause;
                L.e("sql", "sql:" + sqlDelete);
                l_db.execSQL(sqlDelete, names.toArray());
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * These default to null, 0 or doing nothing, so a subclass overrides only the operations its
     * table supports.
     */
    @Nullable
    public List<D> queryAll(Context context){ return null;}
    public int add(Context context, D d){ return 0;}
    public int update(Context context, D d){ return 0;}
    public int remove(Context context, D d){ return 0;}
    @Nullable
    public List<S> queryLoginNoSyncData(Context context){ return null; }
    @Nullable
    public List<S> queryNoLoginWaitSyncData(Context context){ return null; }
    public void saveLoginSuccessData(Context context, List<S> datas){}
    public void changeSyncServiceStatus(Context context, List<S> datas){}

    /**
     * A null where clause removes every row but keeps the table, and this happens only when the
     * database is open and the table-name check passes.
     */
    public synchronized void clear(Context context){
        try {
            SQLiteDatabase l_db = getWritableDatabase(context);
            if (l_db.isOpen() && getTableName()!= "common_destination") {
                l_db.delete(getTableName(), null, null);
            }
        } catch (Exception e){
            L.e(TAG, e);
        }
    }
}
