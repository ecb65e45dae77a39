package net.fennora.sytaren.music.data.source.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.data.model.HistoryPlayRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Play records of online tracks are kept in the history table, one row a track. */
@RunWith(RobolectricTestRunner.class)
public class DbSourceTest {

    @Test
    public void playRecordReplacesSeveralStoredRowsOfItsTrack() {
        MainApplication.setInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
        for (int i = 0; i < 2; i++) {
            ContentValues row = new ContentValues();
            row.put("track_id", 7);
            row.put("album_id", 3);
            row.put("played_secs", 5);
            db.insert("history", null, row);
        }

        HistoryPlayRecord record = new HistoryPlayRecord();
        record.setTrack_id(7);
        record.setAlbum_id(3);
        record.setPlayed_secs(42);
        assertTrue(DbSource.get().addOrUpdate(record, 1));

        try (Cursor c = db.rawQuery("select played_secs from history where track_id = ?", new String[]{"7"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(42, c.getInt(0));
        }
    }
}
