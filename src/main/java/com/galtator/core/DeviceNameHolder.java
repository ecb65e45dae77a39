/*
 * Holds device-name data as a values array and a keys array, plus an array of NameEntry records
 * that each carry a path, a value and a name. The outer class has getters only, so its public
 * fields are filled by direct assignment.
 */
package com.galtator.core;

public class DeviceNameHolder {
    /**
     * Nothing in this class keeps values and keys the same length or pairs them by index.
     */
    public String[] values;
    public String[] keys;
    public NameEntry[] entries;


    public String[] getValues() {
        return values;
    }

    public String[] getKeys() {
        return keys;
    }

    public NameEntry[] getEntries() {
        return entries;
    }


    public static class NameEntry {
        public String path;
        public String value;
        public String name;


        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
