package com.galtator.server;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.galtator.annotation.NonNull;
import com.galtator.annotation.Nullable;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.VMOSInfo;
import com.galtator.sdk.VMOSAppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server-side access to the vm and vm_state tables of vmos.db (see DatabaseHelper). Rows of vm are found
 * by their row id (vm.id) or by vm.vm_id; a vm_state row belongs to its vm through the uuid.
 */
public class VmRepository {

    private static final String TABLE_VM = "vm";
    private static final String TABLE_VM_STATE = "vm_state";
    private static final String UUID_OF_VM = "(SELECT uuid FROM vm WHERE vm_id = ?)";

    private static volatile VmRepository instance;

    private DatabaseHelper helper;

    public static VmRepository getInstance() {
        if (instance == null) {
            synchronized (VmRepository.class) {
                if (instance == null) {
                    instance = new VmRepository();
                }
            }
        }
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new DatabaseHelper(VMOSAppContext.getContext());
        }
        return helper.getWritableDatabase();
    }

    /** The vm_state status of the vm, or null when the vm or its state row is unknown. */
    @Nullable
    public Integer getVmStatus(int vmId) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT status FROM vm_state WHERE uuid = " + UUID_OF_VM,
                    new String[]{String.valueOf(vmId)});
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            VMOSLogger.w(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Deletes the vm row; its vm_state row goes with it (foreign key cascade). */
    public void removeVm(int vmId) {
        try {
            SQLiteDatabase db = getDatabase();
            db.delete(TABLE_VM_STATE, "uuid = " + UUID_OF_VM, new String[]{String.valueOf(vmId)});
            db.delete(TABLE_VM, "vm_id = ?", new String[]{String.valueOf(vmId)});
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    public void updateStatus(int vmId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        updateState(vmId, values);
    }

    /** Records the boot time of the vm: wall clock and the device's elapsed realtime. */
    public void markVmStarted(int vmId) {
        ContentValues values = new ContentValues();
        values.put("boot_timestamp", System.currentTimeMillis());
        values.put("boot_uptime_timestamp", SystemClock.elapsedRealtime());
        updateState(vmId, values);
    }

    private void updateState(int vmId, ContentValues values) {
        try {
            SQLiteDatabase db = getDatabase();
            String[] args = new String[]{String.valueOf(vmId)};
            db.execSQL("INSERT OR IGNORE INTO vm_state(uuid) SELECT uuid FROM vm WHERE vm_id = ?", args);
            db.execSQL("UPDATE vm_state SET update_at = CURRENT_TIMESTAMP WHERE uuid = " + UUID_OF_VM, args);
            db.update(TABLE_VM_STATE, values, "uuid = " + UUID_OF_VM, args);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * Row id (vm.id) of the first vm whose columns equal all the given values; with no values, the first
     * vm. Null when none matches.
     */
    @Nullable
    public Integer findRowId(@Nullable ContentValues selection) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (selection != null) {
            for (Map.Entry<String, Object> entry : selection.valueSet()) {
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                where.append(entry.getKey()).append(" = ?");
                args.add(String.valueOf(entry.getValue()));
            }
        }
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE_VM, new String[]{"id"}, where.length() > 0 ? where.toString() : null,
                    args.isEmpty() ? null : args.toArray(new String[0]), null, null, "id ASC", "1");
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            VMOSLogger.w(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Nullable
    public VMOSInfo getVmInfo(int rowId, @Nullable String[] projection) {
        List<VMOSInfo> list = listVms(rowId, projection);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The vm with the given row id, or every vm when rowId is null, in row order. */
    @NonNull
    public List<VMOSInfo> listVms(@Nullable Integer rowId, @Nullable String[] projection) {
        List<VMOSInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE_VM, projection, rowId == null ? null : "id = ?",
                    rowId == null ? null : new String[]{String.valueOf(rowId)}, null, null, "id ASC");
            while (cursor.moveToNext()) {
                list.add(new VMOSInfo(cursor));
            }
        } catch (Exception e) {
            VMOSLogger.w(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public boolean hasVm(int vmId) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE_VM, new String[]{"id"}, "vm_id = ?",
                    new String[]{String.valueOf(vmId)}, null, null, null, "1");
            return cursor.moveToFirst();
        } catch (Exception e) {
            VMOSLogger.w(e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
