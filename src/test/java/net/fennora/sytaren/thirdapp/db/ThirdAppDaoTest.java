package net.fennora.sytaren.thirdapp.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.Arrays;
import java.util.Collections;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The desktop app table keeps one row a package; saving a list again stores its new values. */
@RunWith(RobolectricTestRunner.class)
public class ThirdAppDaoTest {

    @Test
    public void addAllUpdatesAnAppAlreadyStoredAndNoOther() {
        MainApplication.setInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = ThirdAppSQLiteOpenHelper.getInstance().getWritableDatabase();
        db.delete(ThirdAppSQLiteOpenHelper.TABLE_NAME, null, null);
        ThirdAppDao.getInstance().addAll(Arrays.asList(new AppInfo("com.a", "A", 1), new AppInfo("com.b", "B", 1)));

        ThirdAppDao.getInstance().addAll(Collections.singletonList(new AppInfo("com.a", "A", 2)));

        try (Cursor c = db.rawQuery("select " + ThirdAppSQLiteOpenHelper.packageName + ", "
                + ThirdAppSQLiteOpenHelper.isLandscaperSrceen + " from " + ThirdAppSQLiteOpenHelper.TABLE_NAME
                + " order by " + ThirdAppSQLiteOpenHelper.packageName, null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("com.a", c.getString(0));
            assertEquals(2, c.getInt(1));
            c.moveToNext();
            assertEquals("com.b", c.getString(0));
            assertEquals(1, c.getInt(1));
        }
        db.delete(ThirdAppSQLiteOpenHelper.TABLE_NAME, null, null);
    }
}
