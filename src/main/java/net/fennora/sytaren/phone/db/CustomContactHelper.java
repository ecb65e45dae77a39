/*
 * Stores custom and VIP phone contacts in one SQLite table keyed by phone number, through a single
 * helper obtained from getHelper. The vip column, as its comment says, holds 0 for contact only, 1
 * for VIP only and 2 for both. getAll reads rows marked 0 or 2, and getVIP reads rows marked 1 or
 * 2. save inserts a new number or marks an existing one 2, and remove either drops a 2 back to 0
 * or 1 or deletes the row. Each method catches and logs its exceptions, so failures show up as
 * null, false or 0 results, or as no change.
 */
package net.fennora.sytaren.phone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.utils.L;

public class CustomContactHelper extends SQLiteOpenHelper {
    /**
     * Shared helper, created lazily in getHelper under the class lock; the queries below go
     * through it.
     */
    private static CustomContactHelper instance;
    @NonNull
    public static String tag = CustomContactHelper.class.getSimpleName();

    private CustomContactHelper(Context context) {
        super(context, "custom_contact.db", null, 1);
    }

    public synchronized static CustomContactHelper getHelper(Context context) {
        if (instance == null) {
            // The application context is kept so the helper does not hold on to the Activity or
            // Service that first asked for it.
            instance = new CustomContactHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        // number is the primary key, so one row exists per number and the vip flag tells which
        // lists that row belongs to.
        builder.append("CREATE TABLE IF NOT EXISTS ")
                .append("custom_contact").append(" ( ")

                // 电话唯一
                .append("number").append(" text primary key , ")

                .append("name").append(" text, ")
                .append("position").append(" integer, ")
                .append("uDID").append(" text, ")
                .append("user_id").append(" text, ")
                .append("sync_service").append(" integer, ")

                .append("vip").append(" integer, ")
                .append("edit_status").append(" integer ")
                .append(" ) ");
        String sql = builder.toString();
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // 获取列表
    @Nullable
    public List<CustomContact> getAll() {
        // Stays null when no row matches or the query fails, so callers get null rather than an
        // empty list.
        List<CustomContact> contacts = null;
        // No orderBy is passed, so rows come back in whatever order SQLite returns them.
        try (Cursor cursor = instance.getReadableDatabase().query("custom_contact",
                null, "vip" + " = 0" + " or " + "vip" + " = 2",
                null, null,
                null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                contacts = new ArrayList<>();
                while (cursor.moveToNext()) {
                    CustomContact contact = new CustomContact();
                    contact.setName(cursor.getString(cursor.getColumnIndex("name")));
                    contact.setNumber(cursor.getString(cursor.getColumnIndex("number")));
                    contact.setVip(cursor.getInt(cursor.getColumnIndex("vip")));
                    contact.setPostion(cursor.getInt(cursor.getColumnIndex("position")));
                    contacts.add(contact);
                }
            }
        } catch (Exception e) {
            L.e(tag, e);
        }
        return contacts;
    }

    // 获取VIP号码
    @Nullable
    public CustomContact getVIP() {
        // Null when no VIP row exists or the query fails.
        CustomContact contact = null;
        try (Cursor cursor = instance.getReadableDatabase().query("custom_contact",
                null, "vip" + "= 1" + " or " + "vip" + "= 2 ",
                null, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                contact = new CustomContact();
                // All matches are written into the same object, so only the values of the last row
                // read are kept.
                while (cursor.moveToNext()) {
                    contact.setName(cursor.getString(cursor.getColumnIndex("name")));
                    contact.setNumber(cursor.getString(cursor.getColumnIndex("number")));
                    contact.setVip(cursor.getInt(cursor.getColumnIndex("vip")));
                    contact.setPostion(cursor.getInt(cursor.getColumnIndex("position")));
                }
            }
        } catch (Exception e) {
            L.e(tag, e);
        }
        return contact;
    }

    public boolean isExist(String number) {
        boolean isExist = false;
        try (Cursor cursor = instance.getReadableDatabase().query("custom_contact",
                null, "number" + "= ? ",
                new String[]{number}, null, null, null)) {
            if (cursor != null) {
                // Any row with this number counts, whatever its vip value.
                isExist = cursor.getCount() > 0;
            }
        } catch (Exception e) {
            L.e(tag, e);
        }
        return isExist;
    }

    // 是否是VIP（0: 非VIP; 1: VIP; 2: VIP 和 本地的联系人中都有）
    public int isVIP(String number) {
        // An absent number or a failed query gives 0, the same as a non-VIP row.
        int isVip = 0;
        try (Cursor cursor = instance.getReadableDatabase().query("custom_contact",
                null, "number" + "= ? ",
                new String[]{number}, null, null, null)) {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToNext()) {
                        isVip = cursor.getInt(cursor.getColumnIndex("vip"));
                    }
                }
            }
        } catch (Exception e) {
            L.e(tag, e);
        }
        return isVip;
    }

    /**
     * 保存自定义联系人数据
     *
     * @param custom 自定义联系人
     * @param isVIP  是否属于 VIP
     */
    public void save(@NonNull CustomContact custom, boolean isVIP) {
        try {
            SQLiteDatabase database = instance.getWritableDatabase();
            // The number is checked first because it is the primary key, and a second insert for
            // it would not add a row.
            boolean isExist = isExist(custom.getNumber());
            if (!isExist) {
                ContentValues values = new ContentValues();
                values.put("name", custom.getName());
                values.put("number", custom.getNumber());
                values.put("position", custom.getPostion());
                values.put("vip", isVIP ? 1 : 0);
                database.insert("custom_contact", null, values);
            } else {
                // An existing number becomes 2 whatever isVIP is, and its stored name and position
                // stay unchanged. For example, a number saved as a contact (0) and then saved as a
                // VIP ends up 2.
                updateVIP(custom.getNumber(), 2);
            }
        } catch (Exception e) {
            L.e(tag, e);
        }
    }

    public void remove(String number, boolean fromVIP) {
        // For a row marked 2, fromVIP true leaves it at 0 (still a contact), and false leaves it
        // at 1 (still a VIP). Rows marked 0 or 1, and absent numbers, go to the delete branch
        // whatever fromVIP is.
        int isVIP = isVIP(number);
        // vip和联系人中都有
        if (isVIP == 2) {
            // 从vip中删除
            if (fromVIP) {
                // 仅仅是vip的删除
                updateVIP(number, 0);
            } else {
                // 仅仅是联系人的删除
                updateVIP(number, 1);
            }
        } else {
            // 只有一个的删除
            try {
                SQLiteDatabase database = instance.getWritableDatabase();
                // Deletes every row with this number; an absent number deletes nothing.
                database.delete("custom_contact",
                        "number" + " = ?", new String[]{number});
            } catch (Exception e) {
                L.e(tag, e);
            }
        }
    }

    /**
     * Overwrites only the vip column of the row with this number. If no such row exists, nothing
     * changes and nothing is inserted.
     */
    public void updateVIP(String number, int isVIP) {
        try {
            SQLiteDatabase database = instance.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("vip", isVIP);
            database.update("custom_contact", values,
                    "number" + " = ?", new String[]{number});
        } catch (Exception e) {
            L.e(tag, e);
        }
    }

}
