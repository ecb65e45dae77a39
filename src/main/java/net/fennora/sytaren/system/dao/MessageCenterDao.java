/*
 * Keeps a local record of message-center news in the SQLite table message_center, with a read
 * state per news id of 0, 1 or 2, as the inline comments describe. One shared instance, created by
 * getInstance together with the shared MessageCenterDaoHelper, exposes synchronized methods, so
 * calls on that instance run one at a time. Each write opens a transaction, logs any exception
 * through L.e and ends the transaction in finally, so a failure before setTransactionSuccessful
 * rolls its changes back. Every public query and write filters on the user id string "0" held in
 * the local id. getInstance must run before any database method, because they all read the static
 * helper it sets.
 */
package net.fennora.sytaren.system.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.response.MessageCenterItem;
import net.fennora.sytaren.utils.L;

public class MessageCenterDao {

    private final static String TAG = "MessageCenterDao";
    /**
     * The shared instance; putAllNotRead and putAllMessage call findExits through it rather than
     * through this.
     */
    private static MessageCenterDao systemCenterDao;

    /**
     * Locks on the class and creates the DAO and the helper on first use; the helper gets the
     * application instance as its context, so the database outlives any single screen.
     */
    public static synchronized MessageCenterDao getInstance() {
        if (null == systemCenterDao) {
            systemCenterDao = new MessageCenterDao();
        }
        if (null == helper) {
            helper = MessageCenterDaoHelper.getInstance(MainApplication.getInstance());
        }
        return systemCenterDao;
    }

    /**
     * Gathers the unread news ids and the newest read id, then hands both to the listener instead
     * of returning them. The listener is called exactly once on every path, including a closed
     * database and an exception.
     */
    public synchronized void getLastRead(String uid, @NonNull SQLMessageNotReadListener listener) {
        SQLiteDatabase database = helper.getReadableDatabase();
        String id = String.valueOf(0);
        List<String> allNotRead = new ArrayList<>();
        // Stays 0 when no row has a nonzero state, which matches the listener contract for nothing
        // read.
        long lastId = 0;
        // With no usable database the listener still gets an empty list and 0.
        if (null == database || !database.isOpen()) {
            listener.findMessageNotRead(allNotRead, lastId);
            return;
        }
        try {
            database.beginTransaction();
            String[] columns = new String[]{"message_center_news_id"};
            String[] selectionArgs = new String[]{id};
            // 数据库中未读
            try (Cursor query = database.query("message_center", columns, "message_center_read = 0 and message_center_user_id = ?", selectionArgs, null, null, "message_center_news_id desc")) {
                while (query.moveToNext()) {
                    String id_news = query.getString(0);
                    // Drops repeated news ids while keeping the descending order; for example,
                    // rows 9, 9 and 5 give [9, 5].
                    if (!allNotRead.contains(id_news)) {
                        allNotRead.add(id_news);
                    }
                }
            }
            // 数据库中最新已读
            try (Cursor query = database.query("message_center", new String[]{"message_center_news_id"}, "message_center_read != 0 and message_center_user_id = ? ", selectionArgs, null, null, "message_center_news_id desc", String.valueOf(1))) {
                if (query.moveToNext()) {
                    lastId = query.getLong(0);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
        // Runs after the transaction has ended; after an exception the listener gets whatever was
        // collected before it.
        listener.findMessageNotRead(allNotRead, lastId);
    }

    /**
     * Sets state 2 for the given news ids unless findRead reports them as read. For example, a
     * stored 0 becomes 2, a stored 1 stays 1, and an id with no row matches nothing.
     */
    public synchronized void updateVisbilisy(@NonNull Set<String> ids, String uid) {
        SQLiteDatabase database = helper.getWritableDatabase();
        String id = String.valueOf(0);
        if (null == database || !database.isOpen()) {
            return;
        }
        try {
            database.beginTransaction();
            for (String newsId : ids) {
                // findRead takes the user id second, so id "0" is passed in that position.
                if (findRead(newsId, id, database)) {
                    continue;
                }
                ContentValues values = new ContentValues();
                // 2接收到未弹出
                values.put("message_center_read", 2);
                database.update("message_center", values, "message_center_news_id = ? and message_center_user_id = ? ", new String[]{newsId, id});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    /**
     * Counts the rows in state 0 for user "0". Returns 0 when the database is unusable or the
     * query throws.
     */
    public synchronized int findNotRead(String uid) {
        int result = 0;
        String id = String.valueOf(0);
        SQLiteDatabase database = helper.getReadableDatabase();
        if (null == database || !database.isOpen()) {
            return 0;
        }
        database.beginTransaction();
        // count(*) always produces one row, so on success result is the count, even when the count
        // is 0.
        try (Cursor query = database.query("message_center", new String[]{"count(*)"}, "message_center_user_id = ? and message_center_read = 0 ", new String[]{id}, null, null, null)) {
            if (query.moveToNext()) {
                result = query.getInt(0);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
        return result;
    }

    /**
     * Marks the matching row as read (state 1). A news id with no row updates nothing and raises
     * no error.
     */
    public synchronized void updateRead(long newsId, String uid) {
        SQLiteDatabase database = helper.getWritableDatabase();
        String id = String.valueOf(0);
        if (null == database || !database.isOpen()) {
            return;
        }
        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            // 0未读，1是已读,2接收到未弹出
            values.put("message_center_read", 1);
            database.update("message_center", values, "message_center_news_id = ? and message_center_user_id = ? ", new String[]{String.valueOf(newsId), id});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    /**
     * Inserts one row from the item without checking for an existing one; the schema has no unique
     * key on news id, so a second call for the same id stores a second row.
     */
    public synchronized void putMessage(@NonNull MessageCenterItem messageCenterItem, String uid) {
        SQLiteDatabase database = helper.getWritableDatabase();
        String id = String.valueOf(0);
        if (null == database || !database.isOpen()) {
            return;
        }
        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("message_center_news_id", messageCenterItem.getNewsId());
            StringBuilder sb = new StringBuilder();
            for (String s : messageCenterItem.getImgList()) {
                sb.append(s + ",");
            }
            // Strips the trailing comma of the join; for example, images a and b give "a,b," and
            // then "a,b". An empty image list stays "".
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            values.put("message_center_image", sb.toString());
            values.put("message_center_page", messageCenterItem.getType());
            values.put("message_center_profile", messageCenterItem.getContent());
            values.put("message_center_read", messageCenterItem.getRead());
            values.put("message_center_time", messageCenterItem.getCreatedAt());
            values.put("message_center_title", messageCenterItem.getTitle());
            values.put("message_center_url", messageCenterItem.getUrl());
            values.put("message_center_user_id", id);
            database.insert("message_center", "", values);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    /**
     * Inserts a state-0 row for each listed news id not yet stored. It then removes the
     * already-stored ids from the caller's list, so the list ends up holding only the ids it
     * inserted. A null list is a no-op.
     */
    public synchronized void putAllNotRead(@Nullable List<String> messageCenterItemList, String uid) {
        if (null == messageCenterItemList) {
            return;
        }
        List<String> exits = new ArrayList<>();
        SQLiteDatabase database = helper.getWritableDatabase();
        String id = String.valueOf(0);
        if (null == database || !database.isOpen()) {
            // exits is still empty here, so the caller's list is left unchanged.
            messageCenterItemList.removeAll(exits);
            return;
        }
        try {
            database.beginTransaction();
            int size = messageCenterItemList.size();
            // Walks from the last index down, so rows are inserted in the reverse of the list
            // order.
            for (int i = size - 1; i >= 0; i--) {
                String id_newsmessageCenterItemList = messageCenterItemList.get(i);
                if (!systemCenterDao.findExits(id_newsmessageCenterItemList, id)) {
                    ContentValues values = new ContentValues();
                    values.put("message_center_news_id", id_newsmessageCenterItemList);
                    values.put("message_center_read", 0);
                    values.put("message_center_user_id", id);
                    database.insert("message_center", "", values);
                } else {
                    exits.add(id_newsmessageCenterItemList);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
        // For example, [7, 8, 9] with 8 already stored inserts 9 and 7, and leaves [7, 9]. After
        // an exception, ids found before it are still removed, even though the inserts were rolled
        // back.
        messageCenterItemList.removeAll(exits);
    }

    /**
     * Deletes rows for user "0" whose news id appears in selectionArgs; a null array returns
     * before the database is opened.
     */
    public synchronized void delete(@Nullable String[] selectionArgs, String uid) {
        if (null == selectionArgs) {
            return;
        }
        SQLiteDatabase database = helper.getWritableDatabase();
        String id = String.valueOf(0);
        if (null == database || !database.isOpen()) {
            return;
        }
        try {
            database.beginTransaction();
            for (String news_id : selectionArgs) {
                database.delete("message_center", "message_center_news_id = ? and message_center_user_id = ?", new String[]{news_id, id});
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }

    }

    /**
     * Inserts items that are new and reconciles the read state of those already stored.
     */
    public synchronized void putAllMessage(@NonNull Set<MessageCenterItem> messageCenterItemList, String uid) {
        SQLiteDatabase database = helper.getWritableDatabase();
        String id = String.valueOf(0);
        if (null == database || !database.isOpen()) {
            return;
        }
        try {
            database.beginTransaction();
            for (MessageCenterItem messageCenterItem : messageCenterItemList) {
                // Captured before findExits, because findExits overwrites the item's read value
                // with the stored one.
                int read = messageCenterItem.getRead();
                if (systemCenterDao.findExits(messageCenterItem, id)) {
                    // Only a stored unread row is overwritten with the incoming state. For
                    // example, incoming 1 over stored 0 sets the row to 1, while the item keeps 0.
                    // Stored 1 or 2 is never changed, and incoming 0 over stored 0 writes nothing.
                    if (read != messageCenterItem.getRead() && messageCenterItem.getRead() == 0) {
                        ContentValues values = new ContentValues();
                        // 0未读，1是已读
                        values.put("message_center_read", read);
                        database.update("message_center", values, "message_center_news_id = ? and message_center_user_id = ? ", new String[]{String.valueOf(messageCenterItem.getNewsId()), id});
                    }
                } else {
                    // Row layout and image joining are the same as in putMessage, so both paths
                    // store identical rows.
                    ContentValues values = new ContentValues();
                    values.put("message_center_news_id", messageCenterItem.getNewsId());
                    StringBuilder sb = new StringBuilder();
                    for (String s : messageCenterItem.getImgList()) {
                        sb.append(s + ",");
                    }
                    if (sb.length() > 1) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    values.put("message_center_image", sb.toString());
                    values.put("message_center_page", messageCenterItem.getType());
                    values.put("message_center_profile", messageCenterItem.getContent());
                    values.put("message_center_read", messageCenterItem.getRead());
                    values.put("message_center_time", messageCenterItem.getCreatedAt());
                    values.put("message_center_title", messageCenterItem.getTitle());
                    values.put("message_center_url", messageCenterItem.getUrl());
                    values.put("message_center_user_id", id);
                    database.insert("message_center", "", values);
                }
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
    }


    /**
     * Runs on the caller's open database, inside its transaction. count(*) makes SQLite return one
     * row, and the bare read column comes from a matching row. The result is true only when a row
     * exists with state 1, so states 0, 2 and a missing row all give false.
     */
    private boolean findRead(String news_id, String uid, @NonNull SQLiteDatabase database) {
        try (Cursor query = database.query("message_center", new String[]{"count(*)", "message_center_read"}, "message_center_user_id = ? and message_center_news_id = ? ", new String[]{uid, news_id}, null, null, null, null)) {
            if (query.moveToNext()) {
                int count = query.getInt(0);
                if (count > 0) {
                    return 1 == query.getInt(1);
                }
            }
        }
        return false;
    }

    /**
     * Reports whether the item's news id is stored for the given user, and as a side effect copies
     * the stored read state into the item. A query error is logged and treated as not found.
     */
    private boolean findExits(@NonNull MessageCenterItem messageCenterItem, String uid) {
        int result = 0;
        SQLiteDatabase database = helper.getReadableDatabase();
        if (null == database || !database.isOpen()) {
            return false;
        }
        try (Cursor query = database.query("message_center", new String[]{"count(*)", "message_center_read"}, "message_center_user_id = ? and message_center_news_id = ? ", new String[]{uid, String.valueOf(messageCenterItem.getNewsId())}, null, null, null, null)) {
            if (query.moveToNext()) {
                result = query.getInt(0);
                if (result > 0) {
                    messageCenterItem.setRead(query.getInt(1));
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return result != 0;
    }

    /**
     * Same existence test by id string, without changing anything; a query error is logged and
     * gives false.
     */
    private boolean findExits(String news_id, String uid) {
        SQLiteDatabase database = helper.getReadableDatabase();
        int result = 0;
        if (null == database || !database.isOpen()) {
            return false;
        }
        try (Cursor query = database.query("message_center", new String[]{"count(*)"}, "message_center_user_id = ? and message_center_news_id = ? ", new String[]{uid, news_id}, null, null, null, null)) {
            if (query.moveToNext()) {
                result = query.getInt(0);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return result >= 1;
    }


    /**
     * Turns each remaining cursor row into an item appended to the list, splitting the stored
     * image string back on commas. For example, "a,b" gives [a, b] and "" gives [""]. News id and
     * page are not read back.
     */
    private void query(@NonNull List<MessageCenterItem> messageCenterItemtList, @NonNull Cursor query) {
        while (query.moveToNext()) {
            MessageCenterItem messageCenterItem = new MessageCenterItem();
            String message_center_title = query.getString(query.getColumnIndex("message_center_title"));
            String message_center_url = query.getString(query.getColumnIndex("message_center_url"));
            String message_center_time = query.getString(query.getColumnIndex("message_center_time"));
            String message_center_image = query.getString(query.getColumnIndex("message_center_image"));
            String message_center_profile = query.getString(query.getColumnIndex("message_center_profile"));
            int message_center_read = query.getInt(query.getColumnIndex("message_center_read"));
            String[] img = message_center_image.split(",");
            messageCenterItem.setUrl(message_center_url);
            messageCenterItem.setTitle(message_center_title);
            messageCenterItem.setCreatedAt(message_center_time);
            messageCenterItem.setImgList(img);
            messageCenterItem.setContent(message_center_profile);
            messageCenterItem.setRead(message_center_read);
            messageCenterItemtList.add(messageCenterItem);
        }
    }

    /**
     * Advances the cursor as a side effect, so the row it reports on is then current.
     */
    private boolean query(@NonNull Cursor query) {
        return query.moveToNext();
    }

    /**
     * Shared by every instance; set only inside getInstance.
     */
    @NonNull
    private static MessageCenterDaoHelper helper;

    /**
     * Called synchronously from getLastRead while the DAO's lock is held, so an implementation
     * that calls back into the DAO from another thread would wait until it returns.
     */
    public interface SQLMessageNotReadListener {
        /**
         * @param notRead ids of the unread messages
         * @param read    id of the latest read message; if nothing is read, it is 0
         */
        void findMessageNotRead(List<String> notRead, long read);
    }
}
