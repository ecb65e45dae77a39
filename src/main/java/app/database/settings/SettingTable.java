/*
 * Maps one row of the settings table: a string key as the primary id and a non-null string value.
 */
package app.database.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "settings")
public class SettingTable {

    @DatabaseField(columnName = "key", id = true, canBeNull = false, unique = true)
    public String key;

    @DatabaseField(columnName = "value", canBeNull = false)
    public String value;

    /**
     * ORMLite needs this no-arg constructor to build the rows it reads.
     */
    public SettingTable() {
    }

    public SettingTable(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
