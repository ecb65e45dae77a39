/*
 * Plain data holder for one named setting row: the owning user id, setting name, a uuid, an
 * integer value, an integer sync flag, a long time and an integer id, each exposed through a
 * getter and setter.
 */
package net.fennora.sytaren.common.database.model;

import androidx.annotation.NonNull;

public class NativeSetting {
    private String user_id;
    private String setting_name;
    private String uuid;
    private int setting_value;
    private int sync_service;
    private long time;
    private int id;

    /**
     * Only exactly 1 reads as true; values such as 0, 2 or -1 all give false.
     */
    public boolean getBooleanValue() {
        return setting_value == 1;
    }

    public int getId() {
        return id;
    }

    public String getSetting_name() {
        return setting_name;
    }

    public int getSetting_value() {
        return setting_value;
    }

    public int getSync_service() {
        return sync_service;
    }

    public long getTime() {
        return time;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSetting_name(String setting_name) {
        this.setting_name = setting_name;
    }

    public void setSetting_value(int setting_value) {
        this.setting_value = setting_value;
    }

    public void setSync_service(int sync_service) {
        this.sync_service = sync_service;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the value, for example " setting_value=1}" for an enabled setting.
        return " setting_value=" + setting_value + "}";
    }
}
