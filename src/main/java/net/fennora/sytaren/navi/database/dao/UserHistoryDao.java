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

import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.utils.L;

/**
 * DAO for the "history" table: searched places (type 0, or the type the caller set) and searched
 * keywords (type 1, name only). Adding an entry that is already stored only refreshes its time.
 */
public class UserHistoryDao extends YoungDao<SearchAddress, SearchAddress> {
    private static final String TABLE = "history";
    private static final int TYPE_KEYWORD = 1;
    private static volatile UserHistoryDao instance;

    private UserHistoryDao() {
    }

    @NonNull
    public static UserHistoryDao get() {
        if (instance == null) {
            synchronized (UserHistoryDao.class) {
                if (instance == null) {
                    instance = new UserHistoryDao();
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

    public int addHistory(@NonNull Context context, @Nullable String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return 0;
        }
        SearchAddress address = new SearchAddress();
        address.setName(keyword);
        address.setType(TYPE_KEYWORD);
        return addHistory(context, address);
    }

    public int addByNearby(@NonNull Context context, @Nullable String poiType) {
        return addHistory(context, poiType);
    }

    public int addByPoi(@NonNull Context context, @Nullable NaviSpeechItem item) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return 0;
        }
        SearchAddress address = new SearchAddress();
        address.setName(item.getTitle());
        address.setDistrict(item.getLocation());
        address.setPoi_id(item.getPoiId());
        address.setAd_code(item.getAdCode());
        address.setPoint_latitude(Double.toString(item.getLat()));
        address.setPoint_longitude(Double.toString(item.getLng()));
        address.setType(0);
        return addHistory(context, address);
    }

    /** Inserts the entry, or moves an equal stored one to now; answers the row id, 0 on failure. */
    public synchronized int addHistory(@NonNull Context context, @Nullable SearchAddress address) {
        if (address == null || TextUtils.isEmpty(address.getName())) {
            return 0;
        }
        String[] owner = owner(context);
        try {
            SQLiteDatabase db = getWritableDatabase(context);
            int id = findId(db, owner, address);
            ContentValues values = new ContentValues();
            values.put("time", System.currentTimeMillis());
            if (id > 0) {
                db.update(TABLE, values, "_id = ?", new String[]{Integer.toString(id)});
                return id;
            }
            values.put(owner[0], owner[1]);
            values.put("type", address.getType());
            values.put("ad_code", address.getAd_code());
            values.put("district", address.getDistrict());
            values.put("poi_id", address.getPoi_id());
            values.put("point_latitude", address.getPoint_latitude());
            values.put("point_longitude", address.getPoint_longitude());
            values.put("name", address.getName());
            return (int) db.insert(TABLE, null, values);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return 0;
    }

    private int findId(SQLiteDatabase db, String[] owner, SearchAddress address) {
        String sel = owner[0] + " = ? AND name = ? AND type = ? AND IFNULL(district, '') = ?";
        String[] args = {owner[1], address.getName(), Integer.toString(address.getType()),
                address.getDistrict() == null ? "" : address.getDistrict()};
        try (Cursor c = db.query(TABLE, new String[]{"_id"}, sel, args, null, null, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Newest first. */
    @NonNull
    @Override
    public synchronized List<SearchAddress> queryAll(@NonNull Context context) {
        List<SearchAddress> list = new ArrayList<>();
        String[] owner = owner(context);
        try (Cursor c = getReadableDatabase(context).query(TABLE, null, owner[0] + " = ?", new String[]{owner[1]},
                null, null, "time DESC")) {
            while (c.moveToNext()) {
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
                a.setName(str(c, "name"));
                list.add(a);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return list;
    }

    /** Removes the row by id when it has one, else the owner's rows equal to it. */
    public synchronized int delete(@NonNull Context context, @Nullable SearchAddress address) {
        if (address == null) {
            return 0;
        }
        try {
            SQLiteDatabase db = getWritableDatabase(context);
            int id = address.get_id() > 0 ? address.get_id() : findId(db, owner(context), address);
            return id > 0 ? db.delete(TABLE, "_id = ?", new String[]{Integer.toString(id)}) : 0;
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return 0;
    }

    public synchronized int deleteList(@NonNull Context context, @Nullable List<SearchAddress> addresses) {
        int n = 0;
        if (addresses != null) {
            for (SearchAddress address : addresses) {
                n += delete(context, address);
            }
        }
        return n;
    }
}
