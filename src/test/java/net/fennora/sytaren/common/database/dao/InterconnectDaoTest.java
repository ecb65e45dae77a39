package net.fennora.sytaren.common.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fennora.sytaren.common.database.model.Interconnect;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Interconnect sessions are stored on connect, closed on disconnect and read back for sending. */
@RunWith(RobolectricTestRunner.class)
public class InterconnectDaoTest {

    private Context context;
    private InterconnectDao dao;

    @Before
    public void freshSingletons() throws Exception {
        // both singletons keep the first test's application and database across tests
        for (Class<?> c : new Class<?>[] {InterconnectDao.class, InterconnectSQLiteOpenHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
        dao = InterconnectDao.get();
    }

    private static List<Long> ids(List<Interconnect> list) {
        List<Long> ids = new ArrayList<>();
        for (Interconnect i : list) ids.add(i.get_id());
        return ids;
    }

    private long rows() {
        SQLiteDatabase db = InterconnectSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        try (Cursor c = db.rawQuery("select count(*) from interconnect_integral", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void closedSessionIsReadBackForSending() {
        long id = dao.onConnect(context, "user-1");
        assertTrue(id > 0);
        dao.onDisconnect(id, context, "user-1");

        List<Interconnect> waiting = dao.getWaitSendAll(context);
        assertEquals(1, waiting.size());
        Interconnect session = waiting.get(0);
        assertEquals(id, session.get_id());
        assertTrue(session.getStart() > 0 && session.getEnd() >= session.getStart());
    }

    @Test
    public void sessionRules() {
        assertEquals("no user, no session", -1, dao.onConnect(context, ""));
        assertEquals(0, rows());

        long open = dao.onConnect(context, "u");
        long closed = dao.onConnect(context, "u");
        dao.onDisconnect(closed, context, "u");
        long synced = dao.onConnect(context, "u");
        dao.onDisconnect(synced, context, "u");
        long anonymous = dao.onConnect(context, "u");
        dao.onDisconnect(anonymous, context, null);
        assertEquals("disconnect without a user drops the row", 3, rows());

        ContentValues sent = new ContentValues();
        sent.put("sync_service", 1);
        InterconnectSQLiteOpenHelper.getInstance(context).getWritableDatabase()
                .update("interconnect_integral", sent, "_id = ?", new String[] {Long.toString(synced)});
        assertEquals("only unsent finished sessions wait", Collections.singletonList(closed), ids(dao.getWaitSendAll(context)));
        assertEquals("the open session is kept by the read", 3, rows());
        List<Interconnect> all = dao.getAll(context);
        assertEquals(2, all.size());
        assertTrue(ids(all).contains(synced) && !ids(all).contains(open));

        dao.delete(context, all);
        assertEquals(1, rows());
        dao.onDisconnect(open, context, "u");
        assertEquals("the open session is closed later and waits", Collections.singletonList(open), ids(dao.getWaitSendAll(context)));
    }
}
