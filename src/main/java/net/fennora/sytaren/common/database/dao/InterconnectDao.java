/*
 * Records connection sessions in the "interconnect_integral" SQLite table. onConnect inserts a row
 * with a start time and sync_service 0 and returns its row id, and onDisconnect later uses that id
 * to stamp an end time or, with an empty user id, to drop the row. getAll and getWaitSendAll (rows
 * with sync_service 0 only) read back finished sessions and delete rows whose start is 0 in the
 * same transaction, while delete removes given sessions by _id. One lazily created instance serves
 * all callers; its synchronized methods share one helper taken from the first Context passed in,
 * and failures inside their try blocks are logged through L rather than thrown.
 */
package net.fennora.sytaren.common.database.dao;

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

import net.fennora.sytaren.common.database.model.Interconnect;
import net.fennora.sytaren.utils.L;

public class InterconnectDao {

    /**
     * Tag passed to L.e with every caught exception in this class.
     */
    public static String TAG = "InterconnectDao";

    /**
     * Set by whichever method runs first, from that call's Context, and reused afterwards, so
     * Contexts passed to later calls are not used for it.
     */
    private SQLiteOpenHelper dbHelper;
    private static InterconnectDao instance;


    /**
     * Creates the instance on first use under the class lock; later calls return that same object.
     */
    public static InterconnectDao get() {
        if (instance == null) {
            synchronized (InterconnectDao.class) {
                if(instance == null){
                    instance = new InterconnectDao();
                }
            }
        }
        return instance;
    }

    private InterconnectDao() {

    }

    /**
     * Runs all the deletes in one transaction, so if any throws, none of them commit; an _id with
     * no matching row deletes nothing and is not an error. A null or empty list returns before the
     * database is touched.
     */
    public synchronized void delete(Context context, @Nullable List<Interconnect> interconnects) {
        if (interconnects == null || interconnects.isEmpty()) {
            return;
        }
        if (dbHelper == null) {
            dbHelper = InterconnectSQLiteOpenHelper.getInstance(context);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            if (db.isOpen()) {
                db.beginTransaction();
                for (Interconnect interconnect : interconnects) {
                    db.delete("interconnect_integral"
                            , "_id = ?"
                            , new String[]{Long.toString(interconnect.get_id())});
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, otherwise it
            // rolls back; the inTransaction check covers a closed database where no transaction
            // began.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns every finished session, meaning start and end are both non-zero, as a new list,
     * which is empty if the database cannot be opened or the transaction cannot start. The read
     * and the cleanup deletes share one transaction, so a failure rolls the deletes back, yet rows
     * already added to the list are still returned.
     */
    @NonNull
    public synchronized List<Interconnect> getAll(Context context){
        List<Interconnect> interconnects = new ArrayList();
        List<Long> errorDataIds = new ArrayList<>();
        if (dbHelper == null) {
            dbHelper = InterconnectSQLiteOpenHelper.getInstance(context);
        }
        SQLiteDatabase db;
        try {
            db = dbHelper.getReadableDatabase();
            if (!db.isOpen()) return interconnects;
            db.beginTransaction();
        } catch (Exception e) {
            L.e(TAG, e);
            return interconnects;
        }
        try {
            try (Cursor cursor = db.query("interconnect_integral",
                    new String[]{"*"}, null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    long start = cursor.getLong(cursor.getColumnIndex("start"));
                    long end = cursor.getLong(cursor.getColumnIndex("end"));
                    // A row with start still 0 is invalid, so it is left out and deleted below; a row
                    // with end still 0 is a session still open, so it is left out and kept.
                    if (start != 0 && end != 0) {
                        Interconnect interconnect = new Interconnect();
                        interconnect.set_id(id);
                        interconnect.setStart(start);
                        interconnect.setEnd(end);
                        interconnects.add(interconnect);
                    } else if (start == 0) {
                        errorDataIds.add(id);
                    }
                }
                // Ids are gathered in the loop and deleted afterwards. Example: rows (1, start 0),
                // (2, start 5, end 0) and (3, start 5, end 9) return a list holding only row 3,
                // delete row 1 and leave row 2 in place.
                if (!errorDataIds.isEmpty()) {
                    for (long errorDataId : errorDataIds) {
                        db.delete("interconnect_integral"
                                , "_id = ?"
                                , new String[]{Long.toString(errorDataId)});
                    }
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            // endTransaction is wrapped on its own so that a failure while ending still returns
            // the list built so far.
            try {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        return interconnects;
    }


    /**
     * Works like getAll, but the query keeps only rows with sync_service 0, which is the value
     * onConnect writes into every new row.
     */
    @NonNull
    public synchronized List<Interconnect> getWaitSendAll(Context context){
        List<Interconnect> interconnects = new ArrayList();
        List<Long> errorDataIds = new ArrayList<>();
        if (dbHelper == null) {
            dbHelper = InterconnectSQLiteOpenHelper.getInstance(context);
        }
        SQLiteDatabase db;
        try {
            db = dbHelper.getReadableDatabase();
            if (!db.isOpen()) return interconnects;
            db.beginTransaction();
        } catch (Exception e) {
            L.e(TAG, e);
            return interconnects;
        }
        try {
            // Only rows not yet marked as synced are returned; the same cleanup of rows with start
            // at 0 applies, and open sessions are kept.
            try (Cursor cursor = db.query("interconnect_integral"
                    , new String[]{"*"}
                    , "sync_service = 0"
                    , null
                    , null
                    ,  null
                    , null
                    , null)) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    long start = cursor.getLong(cursor.getColumnIndex("start"));
                    long end = cursor.getLong(cursor.getColumnIndex("end"));
                    if (start != 0 && end != 0) {
                        Interconnect interconnect = new Interconnect();
                        interconnect.set_id(id);
                        interconnect.setStart(start);
                        interconnect.setEnd(end);
                        interconnects.add(interconnect);
                    } else if (start == 0) {
                        errorDataIds.add(id);
                    }
                }
                if (!errorDataIds.isEmpty()) {
                    for (long errorDataId : errorDataIds) {
                        db.delete("interconnect_integral"
                                , "_id = ?"
                                , new String[]{Long.toString(errorDataId)});
                    }
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
           L.e(TAG, e);
        } finally {
            try {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        return interconnects;
    }

    /**
     * Returns the new row id, or -1 when userId is null or empty, the database is not open, or the
     * insert fails. end is not written here, so the readers treat the row as an open session until
     * onDisconnect sets it.
     */
    public synchronized long onConnect(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) return -1;
        if (dbHelper == null) {
            dbHelper = InterconnectSQLiteOpenHelper.getInstance(context);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long uid = -1;
        try {
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("user_id", userId);
                values.put("start", System.currentTimeMillis());
                values.put("sync_service", 0);
                uid = db.insert("interconnect_integral", null, values);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return uid;
    }

    /**
     * uid should be the id that onConnect returned; -1, or any id with no row, matches nothing and
     * changes nothing. An empty userId deletes the session instead of closing it, and start and
     * sync_service are left as they are.
     */
    public synchronized void onDisconnect(long uid, Context context, String userId) {
        if (dbHelper == null) {
            dbHelper = InterconnectSQLiteOpenHelper.getInstance(context);
        }
        SQLiteOpenHelper helper = this.dbHelper;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.isOpen()) {
                if (TextUtils.isEmpty(userId)) {
                    db.delete("interconnect_integral"
                            , "_id = ?"
                            , new String[]{Long.toString(uid)});
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("end", System.currentTimeMillis());
                    db.update("interconnect_integral", contentValues, "_id = ?", new String[]{Long.toString(uid)});
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }
}
