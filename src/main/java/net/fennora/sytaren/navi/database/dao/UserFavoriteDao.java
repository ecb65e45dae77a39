package net.fennora.sytaren.navi.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.httpapi.response.UserFavoritesEntity;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.utils.L;

/**
 * DAO for the "favorite" table. "sync_service": 0 waits for upload, 1 is in step with the server,
 * 2 waits for server deletion (such rows are hidden). Sticky rows come first, newest stick first.
 */
public class UserFavoriteDao extends YoungDao<SearchAddress, UserFavoritesEntity> {
    private static final String TABLE = "favorite";
    private static volatile UserFavoriteDao instance;

    private UserFavoriteDao() {
    }

    @NonNull
    public static UserFavoriteDao get() {
        if (instance == null) {
            synchronized (UserFavoriteDao.class) {
                if (instance == null) {
                    instance = new UserFavoriteDao();
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE;
    }

    private static SearchAddress read(Cursor c) {
        SearchAddress a = new SearchAddress();
        a.set_id(integer(c, "_id"));
        a.setUser_id(str(c, "user_id"));
        a.setUuid(str(c, "uuid"));
        a.setTime(lng(c, "time"));
        a.setType(integer(c, "type"));
        a.setSync_service(integer(c, "sync_service"));
        a.setAd_code(str(c, "ad_code"));
        a.setDistrict(str(c, "district"));
        a.setPoi_id(str(c, "poi_id"));
        a.setPoint_latitude(str(c, "point_latitude"));
        a.setPoint_longitude(str(c, "point_longitude"));
        a.setNew_name(str(c, "new_name"));
        a.setIsStick(integer(c, "is_sticky"));
        a.setStickTime(lng(c, "sticky_time"));
        a.setName(str(c, "name"));
        a.setFavorite(true);
        return a;
    }

    /** The owner's visible row for this place: same id, else same poi id, else same name and point. */
    @Nullable
    public synchronized SearchAddress query(@NonNull Context context, @Nullable SearchAddress address) {
        if (address == null) {
            return null;
        }
        String[] owner = owner(context);
        String sel;
        String[] args;
        if (address.get_id() > 0) {
            sel = "_id = ?";
            args = new String[]{owner[1], Integer.toString(address.get_id())};
        } else if (!TextUtils.isEmpty(address.getPoi_id())) {
            sel = "poi_id = ?";
            args = new String[]{owner[1], address.getPoi_id()};
        } else {
            sel = "name = ? AND point_latitude = ? AND point_longitude = ?";
            args = new String[]{owner[1], String.valueOf(address.getName()), String.valueOf(address.getPoint_latitude()),
                    String.valueOf(address.getPoint_longitude())};
        }
        try (Cursor c = getReadableDatabase(context).query(TABLE, null,
                owner[0] + " = ? AND sync_service != 2 AND " + sel, args, null, null, null)) {
            if (c.moveToFirst()) {
                return read(c);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return null;
    }

    @NonNull
    @Override
    public synchronized List<SearchAddress> queryAll(@NonNull Context context) {
        List<SearchAddress> list = new ArrayList<>();
        String[] owner = owner(context);
        try (Cursor c = getReadableDatabase(context).query(TABLE, null, owner[0] + " = ? AND sync_service != 2",
                new String[]{owner[1]}, null, null, "is_sticky DESC, sticky_time DESC, time DESC")) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return list;
    }

    /** Stores the place (once) and answers its row id, 0 on failure. */
    @Override
    public synchronized int add(@NonNull Context context, @NonNull SearchAddress address) {
        SearchAddress stored = query(context, address);
        if (stored != null) {
            return stored.get_id();
        }
        String[] owner = owner(context);
        ContentValues values = new ContentValues();
        values.put(owner[0], owner[1]);
        values.put("time", System.currentTimeMillis());
        values.put("type", address.getType());
        values.put("sync_service", 0);
        values.put("ad_code", address.getAd_code());
        values.put("district", address.getDistrict());
        values.put("poi_id", address.getPoi_id());
        values.put("point_latitude", address.getPoint_latitude());
        values.put("point_longitude", address.getPoint_longitude());
        values.put("new_name", address.getNew_name());
        values.put("is_sticky", address.getIsStick());
        values.put("sticky_time", address.getStickTime());
        values.put("name", address.getName());
        try {
            long id = getWritableDatabase(context).insert(TABLE, null, values);
            return id > 0 ? (int) id : 0;
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return 0;
    }

    /** A row the server knows (server id set) is marked for server deletion, any other is deleted. */
    @Override
    public synchronized int remove(@NonNull Context context, @NonNull SearchAddress address) {
        SearchAddress stored = query(context, address);
        if (stored == null) {
            return 0;
        }
        String[] id = {Integer.toString(stored.get_id())};
        try {
            SQLiteDatabase db = getWritableDatabase(context);
            int serverId = 0;
            try (Cursor c = db.query(TABLE, new String[]{"id"}, "_id = ?", id, null, null, null)) {
                if (c.moveToFirst()) {
                    serverId = c.getInt(0);
                }
            }
            if (serverId > 0) {
                ContentValues values = new ContentValues();
                values.put("sync_service", 2);
                return db.update(TABLE, values, "_id = ?", id);
            }
            return db.delete(TABLE, "_id = ?", id);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return 0;
    }

    /** Saves the user's name and stick state of a stored place. */
    @Override
    public synchronized int update(@NonNull Context context, @NonNull SearchAddress address) {
        SearchAddress stored = query(context, address);
        if (stored == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("new_name", address.getNew_name());
        values.put("is_sticky", address.getIsStick());
        values.put("sticky_time", address.getStickTime());
        values.put("edit_status", 1);
        values.put("sync_service", 0);
        try {
            return getWritableDatabase(context).update(TABLE, values, "_id = ?",
                    new String[]{Integer.toString(stored.get_id())});
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return 0;
    }

    /** Places saved without a login that are still waiting for upload. */
    @NonNull
    @Override
    public synchronized List<UserFavoritesEntity> queryNoLoginWaitSyncData(@NonNull Context context) {
        List<UserFavoritesEntity> list = new ArrayList<>();
        String[] owner = owner(context);
        if (!"uuid".equals(owner[0])) {
            return list;
        }
        try (Cursor c = getReadableDatabase(context).query(TABLE, null, "uuid = ? AND sync_service = 0",
                new String[]{owner[1]}, null, null, "time ASC")) {
            while (c.moveToNext()) {
                UserFavoritesEntity e = new UserFavoritesEntity();
                e.setId(integer(c, "id"));
                e.setAddress_name(str(c, "name"));
                e.setShow_name(str(c, "new_name"));
                e.setDistrict(str(c, "district"));
                e.setLatitude(str(c, "point_latitude"));
                e.setLongitude(str(c, "point_longitude"));
                e.setPoi_id(str(c, "poi_id"));
                e.setAdcode(str(c, "ad_code"));
                e.setIs_sticky(integer(c, "is_sticky"));
                e.setSticky_time(Long.toString(lng(c, "sticky_time")));
                e.setCreate_time(Long.toString(lng(c, "time")));
                e.setActions("add");
                list.add(e);
            }
        } catch (Exception ex) {
            L.e(TAG, ex);
        }
        return list;
    }
}
