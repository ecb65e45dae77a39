package cn.rentafen.it.database.daohelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Cache of any object as JSON, keyed by a name and the user id. */
public class CommonEntityDaoHelper {
    private static final CommonEntityDaoHelper INSTANCE = new CommonEntityDaoHelper();
    private final Gson gson = new Gson();

    public static CommonEntityDaoHelper get() {
        return INSTANCE;
    }

    public void saveCommonData(String key, String userId, Object data) {
        ContentValues v = new ContentValues();
        v.put("key", key);
        v.put("user_id", userId == null ? "" : userId);
        v.put("data", gson.toJson(data));
        AppDatabase.db().insertWithOnConflict("common", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** @return the stored object read as {@code type}, or null when nothing is stored */
    public Object getCommonData(String key, String userId, Type type) {
        try (Cursor c = AppDatabase.db().query("common", new String[]{"data"}, "key = ? AND user_id = ?",
                new String[]{key, userId == null ? "" : userId}, null, null, null)) {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), type) : null;
        }
    }
}
