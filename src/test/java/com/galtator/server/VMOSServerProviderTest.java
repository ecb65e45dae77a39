package com.galtator.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import com.galtator.core.EngineCallbacks;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The VM server as the engine and the app reach it: through the manifest's provider, "connectProvider"
 * hands out the server, "getEngineCallback" the channel a VM's engine reports on.
 */
@RunWith(RobolectricTestRunner.class)
public class VMOSServerProviderTest {

    private static final Uri SERVER = Uri.parse("content://com.lanrifen.nioapp.vmos.server");
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        Field f = VmRepository.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null); // keeps the first test's database otherwise
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void engineEventsReachTheAppThroughTheProvider() throws Exception {
        Bundle connected = resolver.call(SERVER, "connectProvider", null, null);
        IVMOSServer server = IVMOSServer.Stub.asInterface(connected.getBinder("vmos_server_binder"));
        assertTrue(server.isReady());
        List<String> heard = new ArrayList<>();
        server.addEventCallback("app", new IVMOSEventCallback.Stub() {
            @Override
            public void onEvent(int vmId, int type, int state, Bundle data) {
                heard.add(vmId + "/" + type + "/" + data.getInt("status"));
            }
        });
        VmRepository.getInstance().getDatabase().execSQL("INSERT INTO vm(vm_id, uuid) VALUES(4, 'u-4')");

        Bundle vm4 = new Bundle();
        vm4.putInt("vm_id", 4);
        Bundle channel = resolver.call(SERVER, "getEngineCallback", null, vm4);
        EngineCallbacks engine = EngineCallbacks.Stub.asInterface(channel.getBinder("engine_callback_binder"));
        assertTrue(engine.isAlive());
        Bundle running = new Bundle();
        running.putInt("status", 2);
        engine.onEvent(1100, 2002, running);

        assertEquals("[4/1100/2]", heard.toString());
        assertEquals(Integer.valueOf(2), VmRepository.getInstance().getVmStatus(4));
        assertEquals("the same channel for the same vm", channel.getBinder("engine_callback_binder"),
                resolver.call(SERVER, "getEngineCallback", null, vm4).getBinder("engine_callback_binder"));

        assertNull("no engine connected for the vm", server.getCallback(4));
        assertNull("unknown call", resolver.call(SERVER, "whatever", null, null));
        assertNull("no vm given", resolver.call(SERVER, "getEngineCallback", null, null));
    }
}
