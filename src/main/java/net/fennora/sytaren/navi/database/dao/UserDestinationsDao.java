/*
 * Stores each owner's saved destinations in the common_destination table and tracks each row's
 * server sync state in its sync_service column. Order id 0 is shown as home and 1 as company. A
 * local edit sets the state to 0, a server acknowledgement sets it to 1, and a local delete sets
 * it to 2 until the server has handled it. Every read and write keys rows by the logged-in user
 * id, or by the device uuid from MyUuid when that id is empty. The update overloads and delete
 * change rows and then fire an "edit" or "delete" HttpEvent through HttpSyncBridge.
 * queryNoSyncEditData and queryNoSyncDeleteData read back rows in states 0 and 2,
 * changeSyncServiceStatus moves rows to 1, and realDelete removes rows in state 2; database errors
 * are logged and swallowed, so callers get empty lists, null or no change instead of exceptions.
 */
package net.fennora.sytaren.navi.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.amap3d.database.YoungSQLiteOpenHelper;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.common.database.dao.base.BaseDao;
import net.fennora.sytaren.common.database.http.HttpEvent;
import net.fennora.sytaren.common.httpapi.model.UserDestinationsEntity;
import net.fennora.sytaren.common.httpapi.response.LocationEntity;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MyUuid;

import org.jetbrains.annotations.NotNull;

/**
 * Every method that queries or changes rows is synchronized or delegates to one that is, so such
 * work from different threads runs one call at a time on the single shared instance. The location
 * getters and the update overloads reach the lock through getCoordinates and the five-argument
 * update.
 */
public class UserDestinationsDao extends BaseDao<Destination, UserDestinationsEntity> implements DaoField {

    /**
     * Holds the single shared instance; it is assigned only inside get().
     */
    private static UserDestinationsDao instance;

    /**
     * Private so that instances come only from get().
     */
    private UserDestinationsDao() {
    }

    /**
     * Returns the stored latitude and longitude for one order id as a two-element array, or null.
     * It relies on queryItem, so a missing row, a row pending deletion, an empty address or a zero
     * coordinate all give null. It is stricter still: either coordinate at or below zero gives
     * null, so a point at latitude -33.9 is treated as unset here even though queryItem returns
     * it. Being synchronized and calling the synchronized queryItem is fine, because the same
     * thread re-enters the lock.
     */
    @Nullable
    private synchronized double[] getCoordinates(@NonNull Context context, int orderId) {
        Destination destination = queryItem(context, orderId);
        if (null != destination) {
            LatLng point = destination.getPoint();
            if (null != point && point.latitude > 0 && point.longitude > 0) {
                return new double[]{point.latitude, point.longitude};
            }
        }
        return null;
    }

    /**
     * Double-checked creation. The first check skips the lock once the instance exists. The second
     * check, inside the lock, stops two threads that both saw null from each creating an instance.
     */
    @NotNull
    public static UserDestinationsDao get() {
        if (null == instance) {
            synchronized (UserDestinationsDao.class) {
                if (null == instance) {
                    instance = new UserDestinationsDao();
                }
            }
        }
        return instance;
    }

    /**
     * Records a server acknowledgement. For each entity, it sets sync_service to 1 and stores the
     * entity's id as service_id on the owner's row with the same order_id, whatever that row's
     * current state. Null or empty input returns at once. An entity whose order id has no row
     * changes nothing.
     */
    @Override
    public synchronized void changeSyncServiceStatus(@NonNull Context context, @Nullable List<UserDestinationsEntity> entities) {
        if (null == entities || entities.isEmpty()) {
            return;
        }
        String userId = Accounts.getUserId(context);
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase(context);
            if (writableDatabase.isOpen()) {
                // Both branches run the same loop and differ only in the owner column and its
                // value: uuid when no user is logged in, otherwise user_id.
                if (TextUtils.isEmpty(userId)) {
                    String uuid = MyUuid.getUuid(context);
                    for (UserDestinationsEntity entity : entities) {
                        ContentValues values = new ContentValues();
                        values.put("sync_service", 1);
                        values.put("service_id", entity.getId());
                        writableDatabase.update("common_destination", values, String.format("%s = ? AND %s = ?",
                                        "order_id", "uuid"),
                                new String[]{Integer.toString(entity.getOrder_id()), uuid});
                    }
                } else {
                    for (UserDestinationsEntity entity : entities) {
                        ContentValues values = new ContentValues();
                        values.put("sync_service", 1);
                        values.put("service_id", entity.getId());
                        writableDatabase.update("common_destination", values, String.format("%s = ? AND %s = ?",
                                        "order_id", "user_id"),
                                new String[]{Integer.toString(entity.getOrder_id()), userId});
                    }
                }
            }
        } catch (Exception e) {
            // No transaction wraps the loop, so an exception part way stops the remaining updates,
            // while rows already updated keep state 1.
            L.e(TAG, e);
        }
    }

    /**
     * Marks the row for this order_id as pending server deletion (2), then always fires a
     * "delete" sync event, even if the local update threw.
     */
    public synchronized void delete(@NonNull Context context, int orderId) {
        String userId = Accounts.getUserId(context);
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase(context);
            if (writableDatabase.isOpen()) {
                // The row is kept and set to sync_service 2 so the server deletion can find it.
                ContentValues values = new ContentValues();
                values.put("sync_service", 2);
                // Matches by owner and order id. If the owner has no row for this order id,
                // nothing is marked, though the event below is still sent.
                if (TextUtils.isEmpty(userId)) {
                    String uuid = MyUuid.getUuid(context);
                    writableDatabase.update("common_destination", values, String.format("%s = ? AND %s = ?", "uuid", "order_id")
                            , new String[]{uuid, Integer.toString(orderId)});
                } else {
                    writableDatabase.update("common_destination", values, String.format("%s = ? AND %s = ?", "user_id", "order_id")
                            , new String[]{userId, Integer.toString(orderId)});
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        HttpEvent event = new HttpEvent("delete", 0);
        HttpSyncBridge.getImpl().syncDatabaseData2Service(event);
    }

    /**
     * Company is order id 1. This returns null in the same cases as getCoordinates, including when
     * no company has been saved yet.
     */
    @Nullable
    public LatLng getCompanyLocation(@NonNull Context context) {
        double[] doubles = getCoordinates(context, 1);
        // When the array is not null it always has two elements, because getCoordinates builds no
        // other size; the length test just guards the indexing.
        if (null != doubles && doubles.length == 2) {
            return new LatLng(doubles[0], doubles[1]);
        }
        return null;
    }

    /**
     * Home is order id 0. It returns null when no usable home point is stored.
     */
    @Nullable
    public LatLng getHomeLocation(@NonNull Context context) {
        double[] doubles = getCoordinates(context, 0);
        if (null != doubles && doubles.length == 2) {
            return new LatLng(doubles[0], doubles[1]);
        }
        return null;
    }

    /**
     * General form of the two getters above for any order id. The same positive-coordinate rule
     * from getCoordinates applies.
     */
    @Nullable
    public LatLng getLocationByOrderId(@NonNull Context context, int orderId) {
        double[] doubles = getCoordinates(context, orderId);
        if (null != doubles && doubles.length == 2) {
            return new LatLng(doubles[0], doubles[1]);
        }
        return null;
    }

    /**
     * Both database getters go through the shared YoungSQLiteOpenHelper instance, so this table
     * lives in that helper's database. Callers still check isOpen before use.
     */
    @Override
    public SQLiteDatabase getReadableDatabase(Context context) {
        return YoungSQLiteOpenHelper.getInstance(context).getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase(Context context) {
        return YoungSQLiteOpenHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Returns the owner's rows sorted by order_id, and never returns null. When the table has no
     * rows for the owner, placeholder entries are added so the list always has home (0) and
     * company (1) first. Rows with sync_service 2 are left out, as in queryItem.
     */
    @NonNull
    @Override
    public synchronized List<Destination> queryAll(@NonNull Context context) {
        ArrayList<Destination> items = new ArrayList<>();
        String userId = Accounts.getUserId(context);
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase(context);
            if (readableDatabase.isOpen()) {
                String query_field = "user_id";
                String[] query_arg = new String[1];
                query_arg[0] = userId;
                if (TextUtils.isEmpty(userId)) {
                    query_field = "uuid";
                    query_arg[0] = MyUuid.getUuid(context);
                }
                // Filtering on sync_service in SQL hides rows pending deletion. Ascending order_id
                // puts home (0) before company (1) when both are stored.
                try (Cursor cursor = readableDatabase.query("common_destination", new String[]{"*"},
                        String.format("%s = ? AND sync_service != 2", query_field),
                        query_arg, null, null, "order_id ASC", null)) {
                    while (cursor.moveToNext()) {
                        final int order_id = cursor.getInt(cursor.getColumnIndex("order_id"));
                        final String dest_name = cursor.getString(cursor.getColumnIndex("dest_name"));
                        final String dest_address = cursor.getString(cursor.getColumnIndex("dest_address"));
                        final String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                        final String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                        // service_id may be null for rows the server has not acknowledged yet; it
                        // is copied as read.
                        String service_id = cursor.getString(cursor.getColumnIndex("service_id"));
                        Destination result = new Destination();
                        result.setOrder_id(order_id);
                        result.setService_id(service_id);
                        result.setDest_name(dest_name);
                        result.setDest_address(dest_address);
                        // Unlike queryItem, a row is kept here even with an empty address or
                        // empty, zero or unparsable coordinates. It just gets no location, so the
                        // entry still appears in the list.
                        try {
                            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                double latitudeD = Double.parseDouble(latitude);
                                double longitudeD = Double.parseDouble(longitude);
                                if (latitudeD != 0 && longitudeD != 0) {
                                    result.setLocation(latitudeD, longitudeD);
                                }
                            }
                        } catch (NumberFormatException e) {
                            L.e(TAG, e);
                        }
                        items.add(result);
                    }
                }

                // Placeholders carry the home or company name and the click_add text as address.
                // They have no location or service_id and are not written to the table.
                if (items.isEmpty()) {
                    Destination destinationHome = new Destination();
                    destinationHome.setOrder_id(0);
                    destinationHome.setDest_name(context.getString(R.string.home));
                    destinationHome.setDest_address(context.getString(R.string.click_add));
                    items.add(destinationHome);

                    Destination destinationComp = new Destination();
                    destinationComp.setOrder_id(1);
                    destinationComp.setDest_name(context.getString(R.string.company));
                    destinationComp.setDest_address(context.getString(R.string.click_add));
                    items.add(destinationComp);
                } else if (items.size() == 1) {
                    Destination destination = items.get(0);
                    int order_id = destination.getOrder_id();
                    Destination new_destination = new Destination();
                    new_destination.setDest_address(context.getString(R.string.click_add));
                    switch (order_id) {
                        case 0:
                            new_destination.setOrder_id(1);
                            new_destination.setDest_name(context.getString(R.string.company));
                            items.clear();
                            items.add(destination);
                            items.add(new_destination);
                            break;
                        case 1:
                            new_destination.setOrder_id(0);
                            new_destination.setDest_name(context.getString(R.string.home));
                            items.clear();
                            items.add(new_destination);
                            items.add(destination);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // If an exception occurs while reading, the rows collected so far are returned without
            // padding.
            L.e(TAG, e);
        }
        return items;
    }

    /**
     * Returns the owner's row for one order id, or null. It returns null when there is no such
     * row, when the row is pending deletion (2), when its address or either coordinate string is
     * empty, or when either parsed coordinate is zero. Unparsable coordinates also give null,
     * after being logged.
     */
    @Nullable
    public synchronized Destination queryItem(@NonNull Context context, int orderId) {
        Destination destination = null;
        String userId = Accounts.getUserId(context);
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase(context);
            if (readableDatabase.isOpen()) {
                String query_field = "user_id";
                // The two slots are owner value then order id, in the same order as the
                // placeholders in the selection built below.
                String[] query_arg = new String[2];
                query_arg[0] = userId;
                if (TextUtils.isEmpty(userId)) {
                    query_field = "uuid";
                    query_arg[0] = MyUuid.getUuid(context);
                }
                query_arg[1] = Integer.toString(orderId);
                try (Cursor cursor = readableDatabase.query("common_destination", new String[]{"*"},
                        String.format("%s = ? AND %s = ?", query_field, "order_id"),
                        query_arg, null, null, null)) {
                    // Only the first matching row is examined; further rows with the same owner
                    // and order id are ignored.
                    if (cursor.moveToNext()) {
                        try {
                            int sync_service = cursor.getInt(cursor.getColumnIndex("sync_service"));
                            // rows marked as deleted (2) are skipped
                            if (sync_service != 2) {
                                final String dest_name = cursor.getString(cursor.getColumnIndex("dest_name"));
                                final String dest_address = cursor.getString(cursor.getColumnIndex("dest_address"));
                                final String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                                final String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                                String service_id = cursor.getString(cursor.getColumnIndex("service_id"));
                                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                    double latitudeD = Double.parseDouble(latitude);
                                    double longitudeD = Double.parseDouble(longitude);
                                    // Stricter than queryAll: a row without an address or with a
                                    // zero coordinate counts as absent rather than being returned
                                    // without a location.
                                    if (!TextUtils.isEmpty(dest_address) && latitudeD != 0 && longitudeD != 0) {
                                        destination = new Destination(orderId, service_id, dest_name, dest_address, latitudeD, longitudeD);
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            L.e(TAG, e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return destination;
    }

    /**
     * Rows recorded under the device uuid, used while no user is logged in. The result is always
     * empty once a user id exists. Rows pending deletion (2) and rows with an empty address or
     * empty coordinate strings are dropped. A zero or unparsable coordinate keeps the entity but
     * leaves its location unset.
     */
    @NonNull
    @Override
    public synchronized List<UserDestinationsEntity> queryNoLoginWaitSyncData(@NonNull Context context) {
        ArrayList<UserDestinationsEntity> synchronizedEntities = new ArrayList<>();
        if (TextUtils.isEmpty(Accounts.getUserId(context))) {
            try {
                SQLiteDatabase readableDatabase = getReadableDatabase(context);
                if (readableDatabase.isOpen()) {
                    String query_field = "uuid";
                    String[] query_arg = new String[]{MyUuid.getUuid(context)};
                    // Only state 2 is excluded, so rows in state 0 and rows already in state 1 are
                    // both returned.
                    try (Cursor cursor = readableDatabase.query("common_destination", new String[]{"*"},
                            String.format("%s = ? AND sync_service != 2", query_field),
                            query_arg, null, null, "order_id ASC", null)) {
                        while (cursor.moveToNext()) {
                            final String dest_name = cursor.getString(cursor.getColumnIndex("dest_name"));
                            final String dest_address = cursor.getString(cursor.getColumnIndex("dest_address"));
                            final String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                            final String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                            final int order_id = cursor.getInt(cursor.getColumnIndex("order_id"));
                            if (!TextUtils.isEmpty(dest_address) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                // service_id is not copied into the entity id here. Among the sync
                                // queries, only queryNoSyncDeleteData sets it.
                                UserDestinationsEntity entity = new UserDestinationsEntity();
                                entity.setDest_name(dest_name);
                                entity.setDest_address(dest_address);
                                try {
                                    double latitudeD = Double.parseDouble(latitude);
                                    double longitudeD = Double.parseDouble(longitude);
                                    if (latitudeD != 0 && longitudeD != 0) {
                                        LocationEntity locationEntity = new LocationEntity();
                                        locationEntity.setLatitude(latitudeD);
                                        locationEntity.setLongitude(longitudeD);
                                        entity.setLocation(locationEntity);
                                    }
                                } catch (NumberFormatException e) {
                                    L.e(TAG, e);
                                }
                                // order_id is set whether or not the location was set, so every
                                // returned entity identifies its slot.
                                entity.setOrder_id(order_id);
                                synchronizedEntities.add(entity);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        return synchronizedEntities;
    }

    /**
     * Returns the owner's rows in state 2, the state delete writes, sorted by order_id. Each
     * entity carries service_id as its id, along with name, address and order id. Rows with an
     * empty address or empty coordinate strings are skipped. A zero or unparsable coordinate keeps
     * the entity but leaves its location unset.
     */
    @NonNull
    public synchronized List<UserDestinationsEntity> queryNoSyncDeleteData(@NonNull Context context) {
        ArrayList<UserDestinationsEntity> synchronizedEntities = new ArrayList<>();
        String userId = Accounts.getUserId(context);
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase(context);
            if (readableDatabase.isOpen()) {
                String query_field = "user_id";
                String[] query_arg = new String[2];
                query_arg[0] = userId;
                if (TextUtils.isEmpty(userId)) {
                    query_field = "uuid";
                    query_arg[0] = MyUuid.getUuid(context);
                }
                // The second argument selects state 2; the first is the owner value chosen just
                // above.
                query_arg[1] = Integer.toString(2);
                try (Cursor cursor = readableDatabase.query("common_destination", new String[]{"*"},
                        String.format("%s = ? AND %s = ?", query_field, "sync_service"),
                        query_arg, null, null, "order_id ASC", null)) {
                    while (cursor.moveToNext()) {
                        final int order_id = cursor.getInt(cursor.getColumnIndex("order_id"));
                        final String dest_name = cursor.getString(cursor.getColumnIndex("dest_name"));
                        final String dest_address = cursor.getString(cursor.getColumnIndex("dest_address"));
                        final String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                        final String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                        final String service_id = cursor.getString(cursor.getColumnIndex("service_id"));
                        // A skipped row is not returned here, yet it stays in state 2 in the
                        // table, and queryAll and queryItem keep hiding it.
                        if (!TextUtils.isEmpty(dest_address) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            UserDestinationsEntity entity = new UserDestinationsEntity();
                            entity.setDest_name(dest_name);
                            // Copied as is, so it is null when the server never acknowledged the
                            // row.
                            entity.setId(service_id);
                            entity.setDest_address(dest_address);
                            try {
                                double latitudeD = Double.parseDouble(latitude);
                                double longitudeD = Double.parseDouble(longitude);
                                if (latitudeD != 0 && longitudeD != 0) {
                                    LocationEntity locationEntity = new LocationEntity();
                                    locationEntity.setLatitude(latitudeD);
                                    locationEntity.setLongitude(longitudeD);
                                    entity.setLocation(locationEntity);
                                }
                            } catch (NumberFormatException e) {
                                L.e(TAG, e);
                            }
                            entity.setOrder_id(order_id);
                            synchronizedEntities.add(entity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return synchronizedEntities;
    }

    /**
     * Returns the owner's rows in state 0, the state every update call writes, sorted by order_id.
     * Entities get name, address, order id and, when both coordinates are non-zero, a location,
     * but no service_id. The filtering rules match queryNoSyncDeleteData.
     */
    @NonNull
    public synchronized List<UserDestinationsEntity> queryNoSyncEditData(@NonNull Context context) {
        ArrayList<UserDestinationsEntity> synchronizedEntities = new ArrayList<>();
        String userId = Accounts.getUserId(context);
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase(context);
            if (readableDatabase.isOpen()) {
                String query_field = "user_id";
                String[] query_arg = new String[2];
                query_arg[0] = userId;
                if (TextUtils.isEmpty(userId)) {
                    query_field = "uuid";
                    query_arg[0] = MyUuid.getUuid(context);
                }
                // The second argument selects state 0: rows changed locally and not yet
                // acknowledged.
                query_arg[1] = Integer.toString(0);
                try (Cursor cursor = readableDatabase.query("common_destination", new String[]{"*"},
                        String.format("%s = ? AND %s = ?", query_field, "sync_service"),
                        query_arg, null, null, "order_id ASC", null)) {
                    while (cursor.moveToNext()) {
                        final int order_id = cursor.getInt(cursor.getColumnIndex("order_id"));
                        final String dest_name = cursor.getString(cursor.getColumnIndex("dest_name"));
                        final String dest_address = cursor.getString(cursor.getColumnIndex("dest_address"));
                        final String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                        final String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                        if (!TextUtils.isEmpty(dest_address) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            UserDestinationsEntity entity = new UserDestinationsEntity();
                            entity.setDest_name(dest_name);
                            entity.setDest_address(dest_address);
                            try {
                                double latitudeD = Double.parseDouble(latitude);
                                double longitudeD = Double.parseDouble(longitude);
                                if (latitudeD != 0 && longitudeD != 0) {
                                    LocationEntity locationEntity = new LocationEntity();
                                    locationEntity.setLatitude(latitudeD);
                                    locationEntity.setLongitude(longitudeD);
                                    entity.setLocation(locationEntity);
                                }
                            } catch (NumberFormatException e) {
                                L.e(TAG, e);
                            }
                            entity.setOrder_id(order_id);
                            synchronizedEntities.add(entity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return synchronizedEntities;
    }

    /**
     * Physically removes, for each entity's order id, the owner's row that is in state 2. Rows in
     * other states are untouched, so a destination saved again after delete, which update puts
     * back to state 0, survives this call. Null or empty input does nothing.
     */
    public synchronized void realDelete(@NonNull Context context, List<UserDestinationsEntity> entities) {
        if (null != entities && entities.size() > 0) {
            String userId = Accounts.getUserId(context);
            try {
                SQLiteDatabase writableDatabase = getWritableDatabase(context);
                if (writableDatabase.isOpen()) {
                    String query_field = "user_id";
                    String query_arg = userId;
                    if (TextUtils.isEmpty(userId)) {
                        query_field = "uuid";
                        query_arg = MyUuid.getUuid(context);
                    }
                    for (UserDestinationsEntity destinationsEntity : entities) {
                        int order_id = destinationsEntity.getOrder_id();
                        // The owner column name is formatted into the SQL, while all values are
                        // bound as arguments.
                        String querySql = String.format("SELECT * FROM %s WHERE %s = ? and order_id = ? and sync_service = ?", "common_destination", query_field);
                        try (Cursor cursor = writableDatabase.rawQuery(querySql,
                                new String[]{query_arg, Integer.toString(order_id), Integer.toString(2)})) {
                            // Looks up the _id first and deletes by it, so at most one matching
                            // row is removed per entity.
                            if (cursor.moveToNext()) {
                                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                                writableDatabase.delete("common_destination", "_id = ?", new String[]{Integer.toString(_id)});
                            }
                        }
                    }
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
    }

    /**
     * Called with the server's list after login. clear(context) runs first, before the null, empty
     * and user-id checks, so it runs even when nothing is inserted afterwards. Each entity is then
     * inserted under the user id in state 1, with its id as service_id. An entity whose
     * getLocation() returns null throws there; the exception is logged and ends the loop, and the
     * rows inserted before it stay.
     */
    @Override
    public synchronized void saveLoginSuccessData(Context context, @Nullable List<UserDestinationsEntity> serverData) {
        clear(context);
        if (null == serverData || serverData.isEmpty()) {
            return;
        }
        String userId = Accounts.getUserId(context);
        // Rows are stored only under a user id here; without one, nothing is inserted.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase(context);
            if (writableDatabase.isOpen()) {
                for (UserDestinationsEntity entity : serverData) {
                    ContentValues values = new ContentValues();
                    values.put("user_id", userId);
                    // The time column holds the current epoch milliseconds, written here and by
                    // update.
                    values.put("time", System.currentTimeMillis());
                    values.put("order_id", entity.getOrder_id());
                    values.put("service_id", entity.getId());
                    values.put("dest_name", entity.getDest_name());
                    values.put("dest_address", entity.getDest_address());
                    values.put("sync_service", 1);
                    // Coordinates are stored as doubles here, whereas update stores them as
                    // strings. The readers fetch both with getString and parse the result.
                    values.put("latitude", entity.getLocation().getLatitude());
                    values.put("longitude", entity.getLocation().getLongitude());
                    writableDatabase.insert("common_destination", null, values);
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * The four overloads unpack latitude, longitude and address from the app's LocationInfo or
     * from the map, navi and search library point types. Each then delegates to the synchronized
     * update below, which holds all the logic.
     */
    public void update(@NonNull Context context, int orderId, @NonNull LocationInfo location) {
        update(context, orderId, location.latitude, location.longitude, location.address);
    }

    public void update(@NonNull Context context, int orderId, @NonNull NaviLatLng location, String address) {
        update(context, orderId, location.getLatitude(), location.getLongitude(), address);
    }

    public void update(@NonNull Context context, int orderId, @NonNull LatLng latLng, String address) {
        update(context, orderId, latLng.latitude, latLng.longitude, address);
    }

    public void update(@NonNull Context context, int orderId, @NonNull LatLonPoint latLonPoint, String address) {
        update(context, orderId, latLonPoint.getLatitude(), latLonPoint.getLongitude(), address);
    }

    /**
     * Upserts the owner's row for an order id with state 0, then fires an "edit" sync event. An
     * existing row in any state, including 2, is overwritten and set back to 0, so saving after
     * delete brings the destination back.
     */
    public synchronized void update(@NonNull Context context, int orderId, double latitude, double longitude, String address) {
        String userId = Accounts.getUserId(context);
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase(context);
            if (writableDatabase.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("time", System.currentTimeMillis());
                values.put("order_id", orderId);
                // dest_name comes from the order id: 0 gives the home string, 1 the company
                // string, and any other id an empty name. Any name already stored is replaced.
                String name = "";
                switch (orderId) {
                    case 0:
                        name = context.getString(R.string.home);
                        break;
                    case 1:
                        name = context.getString(R.string.company);
                        break;
                }
                values.put("dest_name", name);
                values.put("dest_address", address);
                values.put("sync_service", 0);
                // Coordinates are written as text; for example 31.2304 is stored as "31.2304", and
                // readers parse it back with Double.parseDouble. Zero is stored too, but readers
                // treat it as no location.
                values.put("latitude", Double.toString(latitude));
                values.put("longitude", Double.toString(longitude));
                if (TextUtils.isEmpty(userId)) {
                    String uuid = MyUuid.getUuid(context);
                    // The owner column goes into values as well, so an insert creates the row
                    // under the current uuid, or under the user id in the other branch.
                    values.put("uuid", uuid);
                    // Checks for an existing row first, so a second save of the same order id
                    // updates that row instead of adding a duplicate.
                    try (Cursor cursor = writableDatabase.query("common_destination", new String[]{"*"},
                            String.format("%s = ? AND %s = ?", "uuid", "order_id"),
                            new String[]{uuid, Integer.toString(orderId)}, null, null, null, null)) {
                        if (cursor.moveToNext()) {
                            writableDatabase.update("common_destination", values, String.format("%s = ? AND %s = ?",
                                            "uuid", "order_id"),
                                    new String[]{uuid, Integer.toString(orderId)});
                        } else {
                            writableDatabase.insert("common_destination", null, values);
                        }
                    }
                } else {
                    values.put("user_id", userId);
                    try (Cursor cursor = writableDatabase.query("common_destination", new String[]{"*"},
                            String.format("%s = ? AND %s = ?", "user_id", "order_id"),
                            new String[]{userId, Integer.toString(orderId)}, null, null, null, null)) {
                        if (cursor.moveToNext()) {
                            writableDatabase.update("common_destination", values, String.format("%s = ? AND %s = ?",
                                            "user_id", "order_id"),
                                    new String[]{userId, Integer.toString(orderId)});
                        } else {
                            // No row exists yet for this user and order id, so a new one is
                            // created in state 0 without a service_id.
                            writableDatabase.insert("common_destination", null, values);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        // Built after the catch, so the event is sent even when the write threw and nothing
        // changed.
        HttpEvent event = new HttpEvent("edit", 0);
        HttpSyncBridge.getImpl().syncDatabaseData2Service(event);
    }

    /**
     * Same name that every query in this class spells out literally; a rename must change both.
     */
    @Override
    @NonNull
    public String getTableName() {
        return "common_destination";
    }

}
