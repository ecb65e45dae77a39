/*
 * Holds one user setting as an id, a setting name and an integer value, with a toString that
 * prints all three for logs.
 */
package net.fennora.sytaren.common.httpapi.response;

import androidx.annotation.NonNull;

public class UserSettingsItem {

    /**
     * id : 1
     * setting_name : previous_music
     * setting_value : 1
     */
    private int id;
    private String setting_name;
    /**
     * The value is a primitive int, so a setting that is never set reads as 0 rather than null.
     */
    private int setting_value;

    public int getId() {
        return id;
    }

    public String getSetting_name() {
        return setting_name;
    }

    public int getSetting_value() {
        return setting_value;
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

    @Override
    @NonNull
    public String toString() {
        return "UserSettingsItem{" +
                "id=" + id +
                ", setting_name='" + setting_name + '\'' +
                ", setting_value=" + setting_value +
                '}';
    }
}
