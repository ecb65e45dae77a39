package net.fennora.sytaren.navi.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.amap.api.maps.model.LatLng;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import net.fennora.sytaren.amap3d.database.YoungSQLiteOpenHelper;
import net.fennora.sytaren.common.httpapi.model.UserDestinationsEntity;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.utils.MyUuid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home (slot 0) and company (slot 1) for navigation: set, listed, uploaded, removed (signed out: kept per device). */
@RunWith(RobolectricTestRunner.class)
public class UserDestinationsDaoTest {

    private Context context;
    private UserDestinationsDao dao;

    @Before
    public void freshDatabase() throws Exception {
        Field f = YoungSQLiteOpenHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null); // keeps the first test's application and database otherwise
        context = RuntimeEnvironment.getApplication();
        dao = UserDestinationsDao.get();
    }

    private static List<Integer> slots(List<?> list) {
        List<Integer> out = new ArrayList<>();
        for (Object o : list) {
            out.add(o instanceof Destination ? ((Destination) o).getOrder_id() : ((UserDestinationsEntity) o).getOrder_id());
        }
        return out;
    }

    @Test
    public void homeIsSetAndNavigationFindsIt() {
        assertNull(dao.getHomeLocation(context));
        dao.update(context, 0, 31.23, 121.47, "People's Square");
        LatLng home = dao.getHomeLocation(context);
        assertEquals(31.23, home.latitude, 1e-9);
        assertEquals(121.47, home.longitude, 1e-9);
        assertNull(dao.getCompanyLocation(context));

        List<Destination> all = dao.queryAll(context);
        assertEquals("company offered beside the stored home", Arrays.asList(0, 1), slots(all));
        assertEquals("People's Square", all.get(0).getDest_address());
        assertEquals(context.getString(net.fennora.sytaren.navi.R.string.click_add), all.get(1).getDest_address());
    }

    @Test
    public void syncStatesAndRemoval() {
        dao.update(context, 1, 30.0, 120.0, "Office");
        dao.update(context, 1, 30.5, 120.5, "New office");
        assertEquals("one row per slot", Collections.singletonList(1), slots(dao.queryNoSyncEditData(context)));
        assertEquals("signed out: kept for upload after sign-in", Collections.singletonList(1),
                slots(dao.queryNoLoginWaitSyncData(context)));
        assertEquals(30.5, dao.getCompanyLocation(context).latitude, 1e-9);

        UserDestinationsEntity uploaded = new UserDestinationsEntity();
        uploaded.setOrder_id(1);
        uploaded.setId("srv-9");
        dao.changeSyncServiceStatus(context, Collections.singletonList(uploaded));
        assertTrue("uploaded: nothing left to send", dao.queryNoSyncEditData(context).isEmpty());
        assertEquals("srv-9", dao.queryItem(context, 1).getService_id());

        dao.update(context, 0, 0, 121.0, "Nowhere");
        assertNull("a zero coordinate is no place", dao.getHomeLocation(context));
        assertNull(dao.queryAll(context).get(0).getLocation());

        dao.delete(context, 1);
        assertNull(dao.getCompanyLocation(context));
        assertEquals(Arrays.asList(0, 1), slots(dao.queryAll(context)));
    }

    @Test
    public void removingAnUploadedCompanyKeepsItForTheServerDeletion() {
        dao.update(context, 1, 30.0, 120.0, "Office");
        UserDestinationsEntity uploaded = new UserDestinationsEntity();
        uploaded.setOrder_id(1);
        uploaded.setId("srv-9");
        dao.changeSyncServiceStatus(context, Collections.singletonList(uploaded));

        dao.delete(context, 1);
        List<UserDestinationsEntity> pending = dao.queryNoSyncDeleteData(context);
        assertEquals("the server is told which record to delete", Collections.singletonList(1), slots(pending));
        assertEquals("srv-9", pending.get(0).getId());
        assertNull(dao.getCompanyLocation(context));
        assertEquals("company offered again", context.getString(net.fennora.sytaren.navi.R.string.click_add),
                dao.queryAll(context).get(1).getDest_address());
        assertTrue("not uploaded again after sign-in", dao.queryNoLoginWaitSyncData(context).isEmpty());

        dao.realDelete(context, pending);
        assertTrue(dao.queryNoSyncDeleteData(context).isEmpty());
    }

    @Test
    public void homeSetBeforeAnUpdateFromVersion9IsStillFound() {
        // young.db as version 9 left it: service_id and the favorite note and pin columns came later
        context.deleteDatabase("young.db");
        SQLiteDatabase old = context.openOrCreateDatabase("young.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE common_destination(_id integer primary key autoincrement, uuid text, user_id text,"
                + " time long, order_id integer, dest_name text, dest_address text, sync_service integer DEFAULT 0,"
                + " key_points text, strategy integer DEFAULT -1, latitude text, longitude text)");
        old.execSQL("CREATE TABLE favorite(_id integer primary key autoincrement, id integer, uuid text, user_id text,"
                + " time long, type integer, sync_service integer DEFAULT 0, ad_code text, edit_status integer,"
                + " district text, poi_id text, point_latitude text, point_longitude text, name text)");
        old.execSQL("INSERT INTO common_destination(uuid, order_id, dest_address, latitude, longitude) VALUES(?, 0, ?, ?, ?)",
                new Object[]{MyUuid.getUuid(context), "People's Square", "31.23", "121.47"});
        old.setVersion(9);
        old.close();

        LatLng home = dao.getHomeLocation(context);
        assertEquals(31.23, home.latitude, 1e-9);
        assertEquals(121.47, home.longitude, 1e-9);
    }
}
