package net.fennora.sytaren.navi.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.driver.bean.TextChatResult;
import net.fennora.sytaren.navi.utils.TextChatUtils;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;

/**
 * Local store of the team chat's text and picture messages, per signed-in user ("owner_id") and
 * room. Rows are keyed by the message uuid. Every call runs on the caller's thread; the helper
 * calls it from its thread pool.
 */
public class TextChatDao {
    private static final String TAG = "TextChatDao";
    private static final String TABLE = "text_chat";
    /**
     * Messages returned by one history query.
     */
    private static final int PAGE_SIZE = 20;

    @Nullable
    private static TextChatDao instance;

    @NonNull
    private final Context context;
    @NonNull
    private final SQLiteOpenHelper helper;
    @NonNull
    private Set<IUser> members = new HashSet<>();

    private TextChatDao(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.helper = new Helper(this.context);
    }

    @NonNull
    public static synchronized TextChatDao getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new TextChatDao(context);
        }
        return instance;
    }

    /**
     * The room members whose current alias and avatar are put on the messages read back.
     */
    public synchronized void setMembers(@Nullable Set<IUser> members) {
        this.members = members == null ? new HashSet<>() : new HashSet<>(members);
    }

    public synchronized void putTextChat(@NonNull ITalkieMessage message) {
        try {
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(message),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Writes the message over the stored row with the same uuid, or stores it when there is none.
     */
    public synchronized void updateTextChat(@NonNull ITalkieMessage message) {
        putTextChat(message);
    }

    public synchronized void delteTextChat(@Nullable String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        try {
            helper.getWritableDatabase().delete(TABLE, "uuid = ?", new String[]{uuid});
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Drops the whole history of the room for the given user.
     */
    public synchronized void deleteAll(@Nullable String roomId, @Nullable String userId) {
        try {
            helper.getWritableDatabase().delete(TABLE, "room_id = ? AND owner_id = ?",
                    new String[]{nonNull(roomId), nonNull(userId)});
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Messages of the room still marked as being sent are marked as not sent, so they show the
     * resend state next time.
     */
    public synchronized void clearNotSend(@Nullable String roomId) {
        try {
            ContentValues values = new ContentValues();
            values.put("progress", ITalkieMessage.PROGRESS_NOT_SEND);
            helper.getWritableDatabase().update(TABLE, values, "room_id = ? AND owner_id = ? AND progress = ?",
                    new String[]{nonNull(roomId), owner(), String.valueOf(ITalkieMessage.PROGRESS_SENDING)});
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public synchronized void clearNotRead(@Nullable String roomId) {
        try {
            ContentValues values = new ContentValues();
            values.put("state", ITalkieMessage.STATE_READED);
            helper.getWritableDatabase().update(TABLE, values, "room_id = ? AND owner_id = ? AND state = ?",
                    new String[]{nonNull(roomId), owner(), String.valueOf(ITalkieMessage.STATE_NOT_READED)});
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public synchronized int findNotReadByRoomId(@Nullable String roomId) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE room_id = ? AND owner_id = ? AND state = ?",
                new String[]{nonNull(roomId), owner(), String.valueOf(ITalkieMessage.STATE_NOT_READED)})) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return 0;
    }

    /**
     * One page of the room's history for the given user: the newest {@link #PAGE_SIZE} messages
     * older than the timestamp, oldest first. Own messages that were not sent are also listed
     * apart.
     */
    @NonNull
    public synchronized TextChatResult findByRoomId(@NonNull String roomId, @Nullable String userId, long beforeTimestamp) {
        TextChatResult result = new TextChatResult();
        IRoom room = new IRoom();
        room.setId(roomId);
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null,
                "room_id = ? AND owner_id = ? AND timestamp < ?",
                new String[]{roomId, nonNull(userId), String.valueOf(beforeTimestamp)},
                null, null, "timestamp DESC", String.valueOf(PAGE_SIZE))) {
            while (cursor.moveToNext()) {
                ITalkieMessage message = fromCursor(cursor, room);
                TextChatUtils.updateTextChatData(message, members);
                result.getTotalTextChatList().add(message);
                if (message.getFrom() == ITalkieMessage.FROM_SELF
                        && message.getProgress() != ITalkieMessage.PROGRESS_FINISH) {
                    result.getNotSendTextChatList().add(message);
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        Collections.reverse(result.getTotalTextChatList());
        Collections.reverse(result.getNotSendTextChatList());
        return result;
    }

    @NonNull
    private ContentValues toValues(@NonNull ITalkieMessage message) {
        ContentValues values = new ContentValues();
        values.put("uuid", message.getUuid().toString());
        values.put("owner_id", owner());
        IRoom room = message.getRoom();
        values.put("room_id", room == null ? "" : nonNull(room.getId()));
        IUser user = message.getUser();
        values.put("user_id", user == null ? "" : nonNull(user.getId()));
        values.put("user_name", user == null ? null : user.getAliasName());
        values.put("user_avatar", user == null ? null : user.getAvatar());
        values.put("msg_from", message.getFrom());
        values.put("progress", message.getProgress());
        values.put("state", message.getState());
        values.put("type", message.getType());
        values.put("timestamp", message.getTimestamp());
        values.put("time_str", message.getTimeStr());
        values.put("data", message.getData());
        values.put("url_path", message.getUrlPath());
        values.put("multiple", message.multiple);
        return values;
    }

    @NonNull
    private static ITalkieMessage fromCursor(@NonNull Cursor cursor, @NonNull IRoom room) {
        ITalkieMessage message = new ITalkieMessage();
        try {
            message.setUuid(UUID.fromString(cursor.getString(cursor.getColumnIndexOrThrow("uuid"))));
        } catch (IllegalArgumentException e) {
            L.e(TAG, e);
        }
        IUser user = new IUser();
        user.setId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
        user.setAliasName(cursor.getString(cursor.getColumnIndexOrThrow("user_name")));
        user.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("user_avatar")));
        message.setUser(user);
        message.setRoom(room);
        message.setFrom(cursor.getInt(cursor.getColumnIndexOrThrow("msg_from")));
        message.setProgress(cursor.getInt(cursor.getColumnIndexOrThrow("progress")));
        message.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
        message.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
        message.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
        message.setTimeStr(cursor.getString(cursor.getColumnIndexOrThrow("time_str")));
        message.setData(cursor.getString(cursor.getColumnIndexOrThrow("data")));
        message.setUrlPath(cursor.getString(cursor.getColumnIndexOrThrow("url_path")));
        message.multiple = cursor.getInt(cursor.getColumnIndexOrThrow("multiple"));
        return message;
    }

    @NonNull
    private String owner() {
        return nonNull(Accounts.getUserId(context));
    }

    @NonNull
    private static String nonNull(@Nullable String s) {
        return s == null ? "" : s;
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "text_chat.db", null, 1);
        }

        @Override
        public void onCreate(@NonNull SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                    "uuid text primary key, " +
                    "owner_id text, " +
                    "room_id text, " +
                    "user_id text, " +
                    "user_name text, " +
                    "user_avatar text, " +
                    "msg_from integer, " +
                    "progress integer, " +
                    "state integer, " +
                    "type integer, " +
                    "timestamp long, " +
                    "time_str text, " +
                    "data text, " +
                    "url_path text, " +
                    "multiple integer DEFAULT 1" +
                    ")");
        }

        /**
         * Schema version is 1, so no upgrade path runs.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
