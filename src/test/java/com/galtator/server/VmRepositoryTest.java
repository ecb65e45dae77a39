package com.galtator.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import com.galtator.model.VMOSInfo;
import com.galtator.sdk.VMOSAppContext;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VM server's vm / vm_state rows (vmos.db): engine events write them, the server's queries read them back. */
@RunWith(RobolectricTestRunner.class)
public class VmRepositoryTest {

    private VMOSServerManager manager;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the repository keeps the first test's database helper
        Field f = VmRepository.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        VMOSAppContext.setup(RuntimeEnvironment.getApplication());
        manager = new VMOSServerManager();
        manager.registerCallback("test", new IVMOSEventCallback.Stub() {
            @Override
            public void onEvent(int vmId, int type, int state, Bundle data) {
                events.add(vmId + "/" + type + "/" + state + "/" + data.getInt("status"));
            }
        });
    }

    private static void addVm(int vmId, String uuid) {
        VmRepository.getInstance().getDatabase()
                .execSQL("INSERT INTO vm(vm_id, uuid) VALUES(?, ?)", new Object[] {vmId, uuid});
    }

    private static Bundle status(int status) {
        Bundle b = new Bundle();
        b.putInt("status", status);
        return b;
    }

    private static long stateRows() {
        try (Cursor c = VmRepository.getInstance().getDatabase().rawQuery("SELECT count(*) FROM vm_state", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void engineEventsAreStoredAndTheServerReadsTheVmsBack() {
        addVm(7, "uuid-7");
        addVm(3, "uuid-3");
        manager.dispatchEvent(7, 1001, 2002, new Bundle());
        manager.dispatchEvent(7, 1100, 2002, status(2));
        assertEquals(Integer.valueOf(2), VmRepository.getInstance().getVmStatus(7));
        try (Cursor c = VmRepository.getInstance().getDatabase().rawQuery(
                "SELECT boot_timestamp FROM vm_state WHERE uuid = ?", new String[] {"uuid-7"})) {
            assertTrue(c.moveToFirst());
            assertTrue("boot time recorded", c.getLong(0) > 0);
        }
        // the engine of a running vm goes away: listeners hear it stopped, and the row says so
        manager.disconnectEngine(7);
        assertEquals(Integer.valueOf(1), VmRepository.getInstance().getVmStatus(7));
        assertEquals("[7/1001/2002/0, 7/1100/2002/2, 7/1100/2002/1]", events.toString());

        assertEquals(1, manager.getFirstVmId());
        assertEquals(2, manager.findRowIdByVmId(3));
        // an id is first taken as a row id, then as a vm id
        assertEquals(7, manager.resolveVmId(1));
        assertEquals(3, manager.resolveVmId(3));
        assertEquals(-1, manager.resolveVmId(9));
        List<VMOSInfo> all = manager.listVmInfos(0, null);
        assertEquals(2, all.size());
        assertEquals("uuid-3", all.get(1).getUuid());
    }

    @Test
    public void unknownVmsAndRemovals() {
        assertEquals(-1, manager.getFirstVmId());
        manager.dispatchEvent(5, 1100, 2002, status(4));
        assertEquals("no state row for a vm that does not exist", 0, stateRows());
        assertNull(VmRepository.getInstance().getVmStatus(5));

        addVm(5, "it's-5");
        manager.dispatchEvent(5, 1100, 2002, status(0));
        assertNull("status 0 is not stored", VmRepository.getInstance().getVmStatus(5));
        ContentValues byUuid = new ContentValues();
        byUuid.put("uuid", "it's-5");
        byUuid.put("vm_id", 5);
        assertEquals(Integer.valueOf(1), VmRepository.getInstance().findRowId(byUuid));
        byUuid.put("vm_id", 6);
        assertNull(VmRepository.getInstance().findRowId(byUuid));

        manager.dispatchEvent(5, 1100, 2002, status(2));
        events.clear();
        manager.dispatchEvent(5, 1005, 2002, new Bundle());
        assertTrue("a removal is handled by the server alone", events.isEmpty());
        assertFalse(VmRepository.getInstance().hasVm(5));
        assertEquals(0, stateRows());
        assertTrue(manager.listVmInfos(0, null).isEmpty());
    }
}
