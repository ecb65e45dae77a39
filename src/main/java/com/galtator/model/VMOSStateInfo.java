/*
 * Snapshots a VM's lifecycle status and timing values, read from a Cursor row by newInstance. The
 * static helpers sort a status into an in-progress, running or shut-down group, and valueToString
 * maps a status back to the name of its constant. Any field whose column is missing keeps
 * STATUS_UNKNOWN or 0.
 */
package com.galtator.model;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class VMOSStateInfo {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_NOT_INSTALLED = 1;
    public static final int STATUS_INSTALLING = 2;
    public static final int STATUS_UPGRADING = 3;
    public static final int STATUS_STARTING = 4;
    public static final int STATUS_RUNNING = 5;
    public static final int STATUS_SHUTTING_DOWN = 6;
    public static final int STATUS_SHUTDOWN = 7;
    public static final int STATUS_ABNORMAL_SHUTDOWN = 8;

    private int status = STATUS_UNKNOWN;//当前状态
    private long bootTimestamp;//开机时间
    private long bootUptimeTimestamp;//开机时间(以vm的开机时间为基准)
    private long uptime;//运行时间

    /**
     * True only for the four transitional states (installing, upgrading, starting and shutting
     * down). STATUS_UNKNOWN, STATUS_NOT_INSTALLED, running and both shutdown states return false.
     */
    public static boolean isProgress(int status) {
        return STATUS_INSTALLING == status || STATUS_UPGRADING == status || STATUS_STARTING == status
                || STATUS_SHUTTING_DOWN == status;
    }

    public static boolean isRunning(int status) {
        return STATUS_RUNNING == status;
    }

    /**
     * An abnormal shutdown also counts as shut down.
     */
    public static boolean isShutdown(int status) {
        return STATUS_SHUTDOWN == status || STATUS_ABNORMAL_SHUTDOWN == status;
    }

    /**
     * Each of the four columns is read only if it is present; an absent column leaves its field at
     * the default. Values come from the cursor's current row.
     */
    public static VMOSStateInfo newInstance(Cursor cursor) {
        VMOSStateInfo stateInfo = new VMOSStateInfo();
        int index = cursor.getColumnIndex("status");
        if (index > -1) {
            stateInfo.status = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("boot_timestamp");
        if (index > -1) {
            stateInfo.bootTimestamp = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("boot_uptime_timestamp");
        if (index > -1) {
            stateInfo.bootUptimeTimestamp = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("uptime");
        if (index > -1) {
            stateInfo.uptime = cursor.getLong(index);
        }
        return stateInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBootTimestamp() {
        return bootTimestamp;
    }

    public void setBootTimestamp(long bootTimestamp) {
        this.bootTimestamp = bootTimestamp;
    }

    public long getBootUptimeTimestamp() {
        return bootUptimeTimestamp;
    }

    public void setBootUptimeTimestamp(long bootUptimeTimestamp) {
        this.bootUptimeTimestamp = bootUptimeTimestamp;
    }

    public long getUptime() {
        return uptime;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }

    /**
     * 支持的字段如下
     * <p>
     * {@link #STATUS_UNKNOWN}
     * {@link #STATUS_NOT_INSTALLED}
     * {@link #STATUS_INSTALLING}
     * {@link #STATUS_UPGRADING}
     * {@link #STATUS_STARTING}
     * {@link #STATUS_RUNNING}
     * {@link #STATUS_SHUTTING_DOWN}
     * {@link #STATUS_SHUTDOWN}
     * {@link #STATUS_ABNORMAL_SHUTDOWN}
     *
     * @param status 虚拟机状态
     */
    public static String valueToString(Object status) {
        // Compares the text of each public field's static value with the text of status and
        // returns the name of the first match, so both 5 and "5" give STATUS_RUNNING. getFields
        // returns only public fields, and here those are just the distinct int constants. A field
        // that throws on reading is logged and skipped. With no match, or with a null status, the
        // status's own text is returned, for example "null".
        if (status != null) {
            Class<VMOSStateInfo> clazz = VMOSStateInfo.class;
            Field[] fields = clazz.getFields();
            try {
                for (Field field : fields) {
                    try {
                        if (Modifier.isPublic(field.getModifiers())) {
                            if (String.valueOf(field.get(null)).equals(String.valueOf(status))) {
                                return field.getName();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }
        return String.valueOf(status);
    }

    @Override
    public String toString() {
        return "VMOSStateInfo{" +
                "status=" + status +
                ", bootTimestamp=" + bootTimestamp +
                ", bootUptimeTimestamp=" + bootUptimeTimestamp +
                ", uptime=" + uptime +
                '}';
    }
}
