/*
 * Converts Cursor rows into org.json objects, one per row, keyed by column name.
 */
package com.galtator.utils;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

public class CursorUtils {

    public static JSONObject toJSONObject(Cursor cursor) {
        JSONObject json = new JSONObject();
        String[] columnNames = cursor.getColumnNames();
        for (String columnName : columnNames) {
            int index = cursor.getColumnIndex(columnName);
            if (index != -1) {
                // Strings, integers read as long, and floats read with getFloat are copied, so
                // double columns lose precision; null and blob columns are left out of the object.
                int type = cursor.getType(index);
                try {
                    if (Cursor.FIELD_TYPE_STRING == type) {
                        json.putOpt(columnName, cursor.getString(index));
                    }
                    if (Cursor.FIELD_TYPE_INTEGER == type) {
                        json.putOpt(columnName, cursor.getLong(index));
                    }
                    if (Cursor.FIELD_TYPE_FLOAT == type) {
                        json.putOpt(columnName, cursor.getFloat(index));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return json;
    }

    public static JSONArray toJsonArray(Cursor cursor) {
        if (cursor != null) {
            try {
                JSONArray jsonArray = new JSONArray();
                // moveToNext starts after the current position, so a fresh cursor yields every
                // row, but one already moved yields only the rest; the cursor is not closed here.
                while (cursor.moveToNext()) {
                    jsonArray.put(toJSONObject(cursor));
                }

                return jsonArray;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
