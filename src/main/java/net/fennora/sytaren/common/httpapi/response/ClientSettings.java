/*
 * Client configuration made of four lists of name/value pairs: constants, frequency settings,
 * upload counts and switch states. Each entry is a ClientSettingsItem with a string name and an
 * int value. Nothing here indexes the lists, so looking up a setting means searching the right
 * list for a matching name.
 */
package net.fennora.sytaren.common.httpapi.response;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ClientSettings {
    /**
     * Named integer constants, stored as the same name/value items as the other three lists.
     */
    private ArrayList<ClientSettingsItem> constants;
    /**
     * 频次配置
     */
    private ArrayList<ClientSettingsItem> freq;

    /**
     * 各数量的配置
     */
    private ArrayList<ClientSettingsItem> upload_num;

    /**
     * 各开关的状态
     */
    private ArrayList<ClientSettingsItem> _switch;

    public ArrayList<ClientSettingsItem> getConstants() {
        return constants;
    }

    public ArrayList<ClientSettingsItem> getFreq() {
        return freq;
    }

    /**
     * The field is named _switch because switch is a Java keyword; the accessors drop the
     * underscore.
     */
    public ArrayList<ClientSettingsItem> getSwitch() {
        return _switch;
    }

    public ArrayList<ClientSettingsItem> getUpload_num() {
        return upload_num;
    }

    public void setConstants(ArrayList<ClientSettingsItem> constants) {
        this.constants = constants;
    }

    public void setFreq(ArrayList<ClientSettingsItem> freq) {
        this.freq = freq;
    }

    public void setSwitch(ArrayList<ClientSettingsItem> _switch) {
        this._switch = _switch;
    }

    public void setUpload_num(ArrayList<ClientSettingsItem> upload_num) {
        this.upload_num = upload_num;
    }

    /**
     * value is an int, so a switch state or a count arrives as a number. An unset item reads name
     * as null and value as 0.
     */
    public static class ClientSettingsItem {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return "ClientSettingsItem{" +
                    "name='" + name + '\'' +
                    ", value=" + value +
                    '}';
        }
    }


    @NonNull
    @Override
    public String toString() {
        return "ClientSettings{" +
                "freq=" + freq +
                ", upload_num=" + upload_num +
                ", _switch=" + _switch +
                '}';
    }
}
