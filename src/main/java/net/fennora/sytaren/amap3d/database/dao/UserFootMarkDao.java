package net.fennora.sytaren.amap3d.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.amap3d.database.model.FootMarkModel;
import net.fennora.sytaren.amap3d.database.model.FootMarkResult;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.response.FootMarkResponse;
import net.fennora.sytaren.navi.database.dao.YoungDao;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MyUuid;

/**
 * DAO for the "foot_mark" table: one row per navigation ("navigation_code"). The trip being driven
 * has "recording" 1. "sync_service" 0 waits for upload, 1 is known to the server.
 */
public class UserFootMarkDao extends YoungDao<FootMarkModel, FootMarkModel> {
    private static final String TABLE = "foot_mark";
    private static volatile UserFootMarkDao instance;

    private UserFootMarkDao() {
    }

    @NonNull
    public static UserFootMarkDao get() {
        if (instance == null) {
            synchronized (UserFootMarkDao.class) {
                if (instance == null) {
                    instance = new UserFootMarkDao();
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

    private static FootMarkModel read(Cursor c) {
        FootMarkModel m = new FootMarkModel();
        m.setEst_distance(c.getFloat(c.getColumnIndexOrThrow("est_distance")));
        m.setEst_toll_cost(integer(c, "est_toll_cost"));
        m.setEst_time(c.getFloat(c.getColumnIndexOrThrow("est_time")));
        m.setRoute_type(str(c, "route_type"));
        m.setRe_plan_count(integer(c, "re_plan_count"));
        m.setStrategy(integer(c, "strategy"));
        m.setUuid(str(c, "uuid"));
        m.setUser_id(str(c, "user_id"));
        m.setOrder_id(integer(c, "order_id"));
        m.setComplete_type(str(c, "complete_type"));
        m.setNavigation_code(str(c, "navigation_code"));
        m.setOrigin_name(str(c, "origin_name"));
        m.setDestination_name(str(c, "destination_name"));
        m.setDistance(c.getFloat(c.getColumnIndexOrThrow("distance")));
        m.setMax_speed(c.getFloat(c.getColumnIndexOrThrow("max_speed")));
        m.setNavigation_start_time(lng(c, "navigation_start_time"));
        m.setNavigation_end_time(lng(c, "navigation_end_time"));
        return m;
    }

    @NonNull
    private List<FootMarkModel> query(Context context, @Nullable String where, @Nullable String[] args, String order) {
        List<FootMarkModel> list = new ArrayList<>();
        String[] owner = owner(context);
        String sel = owner[0] + " = ?" + (where == null ? "" : " AND " + where);
        String[] all = new String[1 + (args == null ? 0 : args.length)];
        all[0] = owner[1];
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        try (Cursor c = getReadableDatabase(context).query(TABLE, null, sel, all, null, null, order)) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return list;
    }

    private int update(Context context, @NonNull String code, @NonNull ContentValues values) {
        try {
            return getWritableDatabase(context).update(TABLE, values, "navigation_code = ?", new String[]{code});
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return 0;
    }

    /** Starts the record of a planned trip (or refreshes it when the code is known). */
    public synchronized void addRoutePlanInfo(@NonNull Context context, @NonNull FootMarkModel model) {
        String code = model.getNavigation_code();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String[] owner = owner(context);
        ContentValues values = new ContentValues();
        values.put("est_distance", model.getEst_distance());
        values.put("est_toll_cost", model.getEst_toll_cost());
        values.put("est_time", model.getEst_time());
        values.put("route_type", model.getRoute_type());
        values.put("strategy", model.getStrategy());
        values.put("order_id", model.getOrder_id());
        values.put("origin_name", model.getOrigin_name());
        values.put("navigation_start_time", model.getNavigation_start_time());
        values.put("recording", 1);
        try {
            SQLiteDatabase db = getWritableDatabase(context);
            boolean known;
            try (Cursor c = db.query(TABLE, new String[]{"re_plan_count"}, "navigation_code = ?", new String[]{code},
                    null, null, null)) {
                known = c.moveToFirst();
                if (known) {
                    values.put("re_plan_count", c.getInt(0) + 1);
                }
            }
            if (known) {
                values.remove("navigation_start_time");
                db.update(TABLE, values, "navigation_code = ?", new String[]{code});
            } else {
                values.put(owner[0], owner[1]);
                values.put("navigation_code", code);
                values.put("sync_service", 0);
                values.put("distance", 0f);
                values.put("max_speed", 0f);
                values.put("navigation_end_time", model.getNavigation_start_time());
                db.insert(TABLE, null, values);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /** Keeps the trip's end time, top speed and destination up to date while driving. */
    public synchronized void updateOnLocationMove(@NonNull Context context, @NonNull FootMarkModel model) {
        String code = model.getNavigation_code();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("navigation_end_time", model.getNavigation_end_time());
        if (!TextUtils.isEmpty(model.getDestination_name())) {
            values.put("destination_name", model.getDestination_name());
        }
        update(context, code, values);
        try {
            getWritableDatabase(context).execSQL("UPDATE " + TABLE + " SET max_speed = ? WHERE navigation_code = ? AND max_speed < ?",
                    new Object[]{model.getMax_speed(), code, model.getMax_speed()});
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /** Closes the trip with its driven distance and answers the stored record, null when there is none. */
    @Nullable
    public synchronized FootMarkModel queryItem(@NonNull Context context, @Nullable String destinationName, int orderId,
            float distance, @Nullable String navigationCode) {
        if (TextUtils.isEmpty(navigationCode)) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("distance", distance);
        values.put("order_id", orderId);
        values.put("recording", 0);
        if (!TextUtils.isEmpty(destinationName)) {
            values.put("destination_name", destinationName);
        }
        update(context, navigationCode, values);
        List<FootMarkModel> list = query(context, "navigation_code = ?", new String[]{navigationCode}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void delete(@NonNull Context context, @Nullable String navigationCode) {
        if (TextUtils.isEmpty(navigationCode)) {
            return;
        }
        try {
            getWritableDatabase(context).delete(TABLE, "navigation_code = ?", new String[]{navigationCode});
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public synchronized void delete(@NonNull Context context, @Nullable List<String> navigationCodes) {
        if (navigationCodes != null) {
            for (String code : navigationCodes) {
                delete(context, code);
            }
        }
    }

    /** No trip is being recorded any more. */
    public synchronized void clearOnNavigationCode() {
        try {
            ContentValues values = new ContentValues();
            values.put("recording", 0);
            getWritableDatabase(MainApplication.getInstance())
                    .update(TABLE, values, "recording = ?", new String[]{"1"});
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /** Finished trips not yet uploaded. */
    @NonNull
    public synchronized List<FootMarkModel> getNoSyncServiceData(@NonNull Context context) {
        return query(context, "sync_service = ? AND recording = ?", new String[]{"0", "0"}, "navigation_start_time ASC");
    }

    /** The server's answer names (comma separated) the trips it wants uploaded again. */
    public synchronized void disposeFootMarkResponse(@NonNull Context context, @Nullable String reupload) {
        if (TextUtils.isEmpty(reupload)) {
            return;
        }
        for (String code : reupload.split(",")) {
            String c = code.trim();
            if (!c.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("sync_service", 0);
                update(context, c, values);
            }
        }
    }

    /** Stores the server's trips that the phone does not have yet. */
    public synchronized void addFromService(@NonNull Context context, @Nullable List<FootMarkResponse.NaviHistory> histories) {
        if (histories == null) {
            return;
        }
        String[] owner = owner(context);
        try {
            SQLiteDatabase db = getWritableDatabase(context);
            for (FootMarkResponse.NaviHistory h : histories) {
                String code = h.getNavi_code();
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                try (Cursor c = db.query(TABLE, new String[]{"_id"}, "navigation_code = ?", new String[]{code}, null, null, null)) {
                    if (c.moveToFirst()) {
                        continue;
                    }
                }
                ContentValues values = new ContentValues();
                values.put(owner[0], owner[1]);
                values.put("navigation_code", code);
                values.put("origin_name", h.getOrigin_name());
                values.put("destination_name", h.getDestination_name());
                values.put("distance", h.getDistance());
                values.put("max_speed", h.getMax_sph());
                values.put("navigation_start_time", h.getStart_time());
                values.put("navigation_end_time", h.getStart_time() + h.getSpend_time());
                values.put("sync_service", 1);
                values.put("recording", 0);
                db.insert(TABLE, null, values);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /** All finished trips on the phone, newest first. */
    @NonNull
    public synchronized FootMarkResult queryAllFromFootMark(@NonNull Context context) {
        return new FootMarkResult(query(context, "recording = ?", new String[]{"0"}, "navigation_start_time DESC"));
    }

    public synchronized int queryNativeCount(@NonNull Context context) {
        return query(context, "recording = ?", new String[]{"0"}, null).size();
    }

    /** Trips recorded before the login become the user's and are uploaded again. */
    public synchronized void onLoginSuccess(@NonNull Context context) {
        String[] owner = owner(context);
        if (!"user_id".equals(owner[0])) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", owner[1]);
        values.put("sync_service", 0);
        try {
            getWritableDatabase(context).update(TABLE, values, "uuid = ? AND (user_id IS NULL OR user_id = '')",
                    new String[]{MyUuid.getUuid(context)});
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }
}
