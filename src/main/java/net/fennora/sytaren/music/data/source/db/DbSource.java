/*
 * Stores favourite entries in a "collection" table and play-history rows in a "history" table of
 * one SQLite database, reached through a single shared DbSource. Each data method is synchronized
 * and gets the shared handle from getWritableDatabase. It runs its reads or writes inside a
 * transaction, marks the transaction successful only when no exception was thrown, and ends it in
 * finally. Exceptions are logged and turned into a default result (false, 0 or a list of what was
 * read) rather than rethrown. Rows whose status is 0 are read back by getNotUploadedList and
 * getHistoryList.
 */
package net.fennora.sytaren.music.data.source.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.music.data.model.HistoryPlayRecord;
import net.fennora.sytaren.utils.L;

/**
 * Singleton data-access object; every caller shares the instance returned by get() and therefore
 * the same database handle and open counter.
 */
public class DbSource {

    private static final String TAG = "DbSource";

    /**
     * Static handle shared by every call; it keeps its reference even after closeDb closes it, and
     * the next open that takes the counter back to 1 replaces it.
     */
    private static SQLiteDatabase mDatabase;
    /**
     * Counts calls to getWritableDatabase minus calls to closeDb, so the handle is closed only
     * when the last matching user releases it.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Private so that the only instance is the one held by SingletonInstance.
     */
    private DbSource() {
    }

    @NonNull
    public static DbSource get() {
        // The holder class is initialised on first access to INSTANCE, and the JVM runs class
        // initialisation once, so creation is lazy and happens a single time even with concurrent
        // callers.
        return SingletonInstance.INSTANCE;
    }

    private synchronized SQLiteDatabase getWritableDatabase() {
        // The call that moves the counter from 0 to 1, or any call while mDatabase is null,
        // fetches the database from DBHelper. Later calls reuse mDatabase. If an open throws,
        // mDatabase stays as it was, possibly null, and callers get that value.
        if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null) {
            try {
                mDatabase = DBHelper.getInstance().getWritableDatabase();
            } catch (SQLiteException e) {
                L.d(TAG, e.getMessage());
            }
        }
        return mDatabase;
    }

    private synchronized void closeDb() {
        // Closes only when this release brings the count to exactly 0; with three opens, the first
        // two closes leave the handle open and the third closes it.
        if (mOpenCounter.decrementAndGet() == 0) {
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }

    /**
     * 新增或更新收藏表
     *
     * @param key   主键id
     * @param value 收藏状态
     * @return success or fail
     */
    public synchronized boolean addOrUpdate(String key, int value) {
        // Looks up audio_info_id, then inserts when no row matches or updates every matching row.
        // The result is true when x is positive: a new row id from insert (say 5) or an update
        // count (say 1). An insert failure gives -1, and an exception leaves x at 0, so both
        // return false.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Starts at 0 so that any exception before the write yields false.
        long x = 0;
        boolean success = true;
        try {
            sqLiteDatabase.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("audio_info_id", key);
            values.put("status", value);
            // 第一个参数String：表名
            // 第二个参数String[]:要查询的列名
            // 第三个参数String：查询条件
            // 第四个参数String[]：查询条件的参数
            // 第五个参数String:对查询的结果进行分组
            // 第六个参数String：对分组的结果进行限制
            // 第七个参数String：对查询的结果进行排序
            try (Cursor cursor = sqLiteDatabase.query("collection", new String[]{"audio_info_id"},
                    "audio_info_id = ?", new String[]{key}, null, null, null)) {
                // A null or empty cursor means no row has this key, so insert is chosen; otherwise
                // the status of the existing rows is overwritten.
                x = (cursor == null || cursor.getCount() <= 0) ?
                        sqLiteDatabase.insert("collection", null, values) :
                        sqLiteDatabase.update("collection", values, "audio_info_id = ?", new String[]{key});
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        } finally {
            // Ends only a transaction that is actually open, which is not the case when
            // beginTransaction itself threw.
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
        return x > 0 && success;
    }

    /**
     * Writes a batch of play records in one transaction, so an exception on any record rolls back
     * the writes already made for earlier records in this call. The status argument is stored in
     * both the content_type and status columns.
     */
    public synchronized void addOrUpdateHistorys(@NonNull List<HistoryPlayRecord> historys, int status) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long x = 0;
        try {
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < historys.size(); i++) {
                HistoryPlayRecord historyPlayRecord = historys.get(i);
                int album_id = historyPlayRecord.getAlbum_id();
                // Records with 0 played seconds are skipped entirely and leave any stored row for
                // that track unchanged.
                if (historyPlayRecord.getPlayed_secs() == 0) {
                    continue;
                }
                int track_id = historyPlayRecord.getTrack_id();
                ContentValues values = new ContentValues();
                values.put("content_type", status);
                values.put("album_id", album_id);
                values.put("track_id", track_id);
                values.put("status", status);
                values.put("played_secs", historyPlayRecord.getPlayed_secs());
                values.put("started_at", historyPlayRecord.getStarted_at());
                values.put("ended_at", historyPlayRecord.getEnded_at());

                L.d(TAG, "addOrUpdateHistorys album_id: " + album_id + "  trackid： " + track_id + " played_secs: " + historyPlayRecord.getPlayed_secs());

                // Matches on track_id alone, so a record for the same track under another album_id
                // overwrites the stored row.
                x = sqLiteDatabase.update("history", values, "track_id = ?", new String[]{String.valueOf(track_id)});
                // If several rows share this track_id, all are deleted and x is reset so a single
                // fresh row is inserted. For example, two rows for track 7 make update return 2;
                // the delete and the insert then leave exactly one row.
                if (x > 1) {
                    sqLiteDatabase.execSQL("delete from history where track_id = ? ", new String[]{String.valueOf(track_id)});
                    x = 0;
                }
                // A zero update count, meaning the track has no row yet or its duplicates were
                // just removed, falls through to insert.
                x = x <= 0 ? sqLiteDatabase.insert("history", null, values) : x;

            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * Single-record version of addOrUpdateHistorys that always stores content_type 1. It returns
     * true when update hit exactly one row or insert returned a positive row id.
     */
    public synchronized boolean addOrUpdate(@NonNull HistoryPlayRecord historyPlayRecord, int status) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long x = 0;
        boolean success = true;
        try {
            sqLiteDatabase.beginTransaction();
            int album_id = historyPlayRecord.getAlbum_id();
            // Returns false before any write; the finally block still ends the transaction,
            // without marking it successful.
            if (historyPlayRecord.getPlayed_secs() == 0) {
                return false;
            }
            int track_id = historyPlayRecord.getTrack_id();
            // 第二个参数ContentValues:要向表插入的值
            ContentValues values = new ContentValues();
            values.put("content_type", 1);
            values.put("album_id", album_id);
            values.put("track_id", track_id);
            values.put("status", status);
            values.put("played_secs", historyPlayRecord.getPlayed_secs());
            values.put("started_at", historyPlayRecord.getStarted_at());
            values.put("ended_at", historyPlayRecord.getEnded_at());

            L.d(TAG, "addOrUpdate album_id: " + album_id + "  trackid： " + track_id + " played_secs: " + historyPlayRecord.getPlayed_secs());

            x = sqLiteDatabase.update("history", values, " track_id = ?", new String[]{String.valueOf(track_id)});
            if (x > 1) {
                sqLiteDatabase.execSQL("delete from history where track_id = ? ", new String[]{String.valueOf(track_id)});
                x = 0;
            }
            // x is 1 here after a one-row update, or the new row id after an insert.
            x = x <= 0 ? sqLiteDatabase.insert("history", null, values) : x;
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
        return x > 0 && success;
    }

    /**
     * 批量插入收藏表
     *
     * @param collectionHistoryMap 主键id与收藏状态
     */
    public synchronized void batchAdd(@NonNull Map<String, Integer> collectionHistoryMap) {
        // Inserts each entry without first looking for an existing row, and ignores each insert
        // result; an insert that fails returns -1 rather than throwing, so the loop continues with
        // the next entry.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            for (Map.Entry<String, Integer> entry : collectionHistoryMap.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("audio_info_id", entry.getKey());
                values.put("status", entry.getValue());
                sqLiteDatabase.insert("collection", null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * 查询收藏
     *
     * @param key 主键id
     * @return isExist
     */
    public synchronized boolean isExist(String key) {
        // True as soon as one row with this audio_info_id is found. The read is wrapped in a
        // transaction like the writes, and an exception leaves the result false.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        boolean isExist = false;
        try {
            sqLiteDatabase.beginTransaction();
            try (Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT * FROM collection where audio_info_id = ?", new String[]{key})) {
                if (rawQuery != null && rawQuery.moveToNext()) {
                    isExist = true;
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
        return isExist;
    }

    /**
     * 删除收藏表数据
     *
     * @param key 主键id
     */
    public synchronized void delete(String key) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            // Removes every row with this key; nothing reports whether a row existed.
            sqLiteDatabase.execSQL("delete from collection where audio_info_id = ? ", new Object[]{key});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * 删除所有数据
     */
    public synchronized void deleteAll() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            // Both tables are cleared in one transaction, so a failure leaves both unchanged.
            sqLiteDatabase.delete("collection", null, null);
            sqLiteDatabase.delete("history", null, null);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * @return List<String> 所有未上传收藏记录的key
     */
    public synchronized @NonNull
    List<String> getNotUploadedList() {
        // Stays empty when no row has status 0; an exception part-way through keeps the keys read
        // so far.
        List<String> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            // Only the table name is formatted into the SQL; the status filter is a literal 0.
            try (Cursor rawQuery = sqLiteDatabase.rawQuery(String.format("select * from %s where status = 0 ", "collection"), null)) {
                while (rawQuery != null && rawQuery.moveToNext()) {
                    String collectionStatus = rawQuery.getString(rawQuery.getColumnIndex("audio_info_id"));
                    list.add(collectionStatus);
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
        return list;
    }

    /**
     * @return List<HistoryPlayRecord> 所有未上传的播放记录
     */
    @NonNull
    public synchronized List<HistoryPlayRecord> getHistoryList() {
        // Builds one record per history row with status 0; an exception part-way through returns
        // the records read so far.
        List<HistoryPlayRecord> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            try (Cursor rawQuery = sqLiteDatabase.rawQuery(String.format("select * from %s where status = 0 ", "history"), null)) {
                while (rawQuery != null && rawQuery.moveToNext()) {
                    HistoryPlayRecord historyPlayRecord = new HistoryPlayRecord();
                    int album_id = rawQuery.getInt(rawQuery.getColumnIndex("album_id"));
                    int track_id = rawQuery.getInt(rawQuery.getColumnIndex("track_id"));
                    int played_secs = rawQuery.getInt(rawQuery.getColumnIndex("played_secs"));
                    long started_at = rawQuery.getLong(rawQuery.getColumnIndex("started_at"));
                    long ended_at = rawQuery.getLong(rawQuery.getColumnIndex("ended_at"));

                    // content_type is always set to 1 on the returned record, whatever value the
                    // row holds.
                    historyPlayRecord.setContent_type(1);
                    historyPlayRecord.setAlbum_id(album_id);
                    historyPlayRecord.setTrack_id(track_id);
                    historyPlayRecord.setPlayed_secs(played_secs);
                    historyPlayRecord.setStarted_at(started_at);
                    historyPlayRecord.setEnded_at(ended_at);

                    list.add(historyPlayRecord);
                    L.d(TAG, "getHistoryList album_id: " + album_id + "  trackid： " + track_id + " played_secs: " + historyPlayRecord.getPlayed_secs());
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
        return list;
    }


    /**
     * Returns the played seconds of the history row for this track, or 0 when there is none or a
     * query fails.
     */
    public synchronized int getPlayedSeconds(String trackId) {
        int playeds = 0;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            try (Cursor rawQuery = sqLiteDatabase.rawQuery("select * from history where track_id = ? ",
                    new String[]{trackId})) {
                // When several rows match, each overwrites playeds, so the last row visited by the
                // cursor decides the result.
                while (rawQuery != null && rawQuery.moveToNext()) {
                    int played_secs = rawQuery.getInt(rawQuery.getColumnIndex("played_secs"));
                    playeds = played_secs;

                    L.d(TAG, "getPlayedSecond  trackid： " + trackId + " played_secs: " + played_secs);
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
        return playeds;
    }

    /**
     * Holder whose static field creates the one DbSource when this class is first initialised.
     */
    public static class SingletonInstance {
        private static final DbSource INSTANCE = new DbSource();

        private SingletonInstance() {
        }
    }
}
