package net.fennora.sytaren.im.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Error reports that could not be sent are kept in req_speak.db until a later sync deletes them. */
@RunWith(RobolectricTestRunner.class)
public class ReqSpeakErrorDaoTest {

    @Test
    public void reportsAreKeptUntilDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        ReqSpeakErrorDao dao = new ReqSpeakErrorDao();
        dao.insert(context, "asr", "timeout 'x'", 1700000000123L, 2);
        dao.insert(context, "tts", null, 5L, 1);
        dao.insert(null, "lost", "no context", 1L, 1);

        List<ReqSpeakErrorBean> stored = dao.query(context);
        assertEquals(2, stored.size());
        ReqSpeakErrorBean first = stored.get(0);
        assertEquals("asr", first.getName());
        assertEquals("timeout 'x'", first.getDetail());
        assertEquals(1700000000123L, first.getTime());
        assertEquals(2, first.getLevel());
        assertNull(stored.get(1).getDetail());

        dao.delete(context, first);
        List<ReqSpeakErrorBean> left = dao.query(context);
        assertEquals(1, left.size());
        assertEquals("tts", left.get(0).getName());
        assertNull("no context, no list", dao.query(null));
    }
}
