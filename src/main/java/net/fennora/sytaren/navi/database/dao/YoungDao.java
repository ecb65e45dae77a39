package net.fennora.sytaren.navi.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.amap3d.database.YoungSQLiteOpenHelper;
import net.fennora.sytaren.common.database.dao.base.BaseDao;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.MyUuid;

/** Base of the DAOs on "young.db": rows belong to the logged-in user id, else to the device uuid. */
public abstract class YoungDao<D, S> extends BaseDao<D, S> {

    @Override
    public SQLiteDatabase getReadableDatabase(Context context) {
        return YoungSQLiteOpenHelper.getInstance(context).getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase(Context context) {
        return YoungSQLiteOpenHelper.getInstance(context).getWritableDatabase();
    }

    /** {owner column, owner value} */
    @NonNull
    protected static String[] owner(@NonNull Context context) {
        String userId = Accounts.getUserId(context);
        return TextUtils.isEmpty(userId) ? new String[]{"uuid", MyUuid.getUuid(context)} : new String[]{"user_id", userId};
    }

    protected static String str(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    protected static int integer(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? 0 : c.getInt(i);
    }

    protected static long lng(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? 0 : c.getLong(i);
    }
}
