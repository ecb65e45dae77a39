package com.rentafen.toolkit.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference store the app sets up at start (module init) keeps values by type, per file, and whole objects. */
@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void valuesKeptByTypeAndFile() {
        assertSame("the application's module init sets up the store", RuntimeEnvironment.getApplication(), SPUtils.mContext);
        SPUtils.put("name", "car");
        SPUtils.put("count", 3);
        SPUtils.put("nothing", (Object) null);
        SPUtils.put("price", 2.5d);
        assertEquals("car", SPUtils.getString("name", "d"));
        assertEquals(3, SPUtils.getInt("count", 0));
        assertEquals("", SPUtils.getString("nothing", "d"));
        assertEquals(2.5d, Double.longBitsToDouble(SPUtils.getLong("price", 0L)), 0);

        // a named file is apart from the default one, and clearing it leaves the default alone
        SPUtils.put("other", "name", "bike");
        assertEquals("bike", SPUtils.getString("other", "name", "d"));
        SPUtils.clear("other");
        assertEquals("d", SPUtils.getString("other", "name", "d"));
        assertEquals("car", SPUtils.getString("name", "d"));
        SPUtils.remove("name");
        assertEquals("d", SPUtils.getString("name", "d"));
    }

    @Test
    public void objectsRoundTripAndNullRemoves() {
        List<String> ids = new ArrayList<>(List.of("a", "b"));
        SPUtils.putObject("ids", ids);
        assertEquals(ids, SPUtils.getObject("ids"));
        SPUtils.putObject("ids", null);
        assertNull(SPUtils.getObject("ids"));
    }
}
