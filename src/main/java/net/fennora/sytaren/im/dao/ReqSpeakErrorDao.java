/*
 * Stores error records in a local SQLite table so they can be read back and removed later. One
 * helper, created lazily, opens the database file, which holds a single table. insert adds a row,
 * query loads every row into beans, and delete removes rows by their generated id. Every public
 * method returns early on a null context, and database exceptions are logged rather than thrown.
 */
package net.fennora.sytaren.im.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.utils.L;

public class ReqSpeakErrorDao {
    public String tag = ReqSpeakErrorDao.class.getSimpleName();
    private ReqSpeakErrorHelper helper;

    /**
     * Builds the helper on the first call, using that call's context. Later calls reuse it and
     * ignore their context argument. The method already locks this object, and the inner block
     * also locks the class.
     */
    private synchronized ReqSpeakErrorHelper getHelper(Context context) {
        if(helper == null) {
            synchronized (ReqSpeakErrorDao.class) {
                if(helper == null) {
                    helper = new ReqSpeakErrorHelper(context);
                }
            }
        }
        return helper;
    }


    /**
     * Stores one record, and the table's autoincrement key assigns its row id. A failed insert is
     * only logged, so the caller gets no signal that it failed.
     */
    public void insert(Context context, String name, String detail, long time, int level) {
        if(context == null) {
            return;
        }
        try {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("detail", detail);
                values.put("time", time);
                values.put("level", level);
                db.insert("error_stats", null, values);
            }
        } catch (Exception e) {
            L.e(tag, e);
        }
    }

    /**
     * Wraps the single bean in a list so that both overloads share one deletion path.
     */
    public void delete(Context context, ReqSpeakErrorBean reqSpeakErrorBean) {
        List<ReqSpeakErrorBean> reqSpeakErrorBeans = new ArrayList<>();
        reqSpeakErrorBeans.add(reqSpeakErrorBean);
        delete(context, reqSpeakErrorBeans);
    }

    /**
     * Removes each bean's row by matching its id against the _id column, with one statement per
     * bean. An empty list deletes nothing, and an id with no row simply matches nothing.
     */
    public void delete(Context context, List<ReqSpeakErrorBean> reqSpeakErrorBeans) {
        if(context == null) {
            return;
        }
        try {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            if (db.isOpen()) {
                for (ReqSpeakErrorBean reqSpeakErrorBean : reqSpeakErrorBeans) {
                    db.delete("error_stats", String.format("%s = ?", "_id"), new String[]{Long.toString(reqSpeakErrorBean.getId())});
                }
            }
        } catch (Exception e) {
            L.e(tag, e);
        }
    }

    /**
     * Returns null only when context is null. On a database error it returns the rows read before
     * the failure, which may be an empty list.
     */
    public List<ReqSpeakErrorBean> query(Context context) {
        if (context == null) {
            return null;
        }
        List<ReqSpeakErrorBean> reqSpeakErrorBeans = new ArrayList<>();
        try {
            SQLiteDatabase db = getHelper(context).getReadableDatabase();
            if (db.isOpen()) {
                // The try-with-resources block closes the cursor even if reading a column throws.
                // No ordering clause is given, so rows come back in whatever order SQLite returns
                // them.
                try (Cursor cursor = db.query("error_stats", new String[]{"*"}, null, null, null, null, null)) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndex("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String detail = cursor.getString(cursor.getColumnIndex("detail"));
                        long time = cursor.getLong(cursor.getColumnIndex("time"));
                        int level = cursor.getInt(cursor.getColumnIndex("level"));
                        ReqSpeakErrorBean reqSpeakErrorBean = new ReqSpeakErrorBean();
                        reqSpeakErrorBean.setId(id);
                        reqSpeakErrorBean.setName(name);
                        reqSpeakErrorBean.setDetail(detail);
                        reqSpeakErrorBean.setTime(time);
                        reqSpeakErrorBean.setLevel(level);
                        reqSpeakErrorBeans.add(reqSpeakErrorBean);
                    }
                }
            }
        } catch (Exception e) {
            L.e(tag, e);
        }
        return reqSpeakErrorBeans;
    }


    /**
     * Opens version 1 of the database file, and the table is created when the file is first made.
     */
    public class ReqSpeakErrorHelper extends SQLiteOpenHelper {
        public ReqSpeakErrorHelper(Context context) {
            super(context, "req_speak.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS error_stats(_id integer primary key autoincrement, name text, detail text, time long, level integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

}
