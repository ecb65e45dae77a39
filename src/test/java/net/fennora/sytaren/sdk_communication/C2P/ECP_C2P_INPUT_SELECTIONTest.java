package net.fennora.sytaren.sdk_communication.C2P;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import net.fennora.sytaren.sdk_communication.CmdBaseHead;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car's input selection (0x70000030) carries "start" and "stop", as the phone's own message does. */
@RunWith(RobolectricTestRunner.class)
public class ECP_C2P_INPUT_SELECTIONTest {

    @Test
    public void selectionEndIsReadFromStop() throws Exception {
        int[] got = new int[] {-1, -1};
        IPxcCallback callback = (IPxcCallback) Proxy.newProxyInstance(IPxcCallback.class.getClassLoader(),
                new Class<?>[] {IPxcCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onReceiveInputSelection")) {
                        got[0] = (Integer) args[0];
                        got[1] = (Integer) args[1];
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE
                            : method.getReturnType() == int.class ? 0 : null;
                });
        CmdBaseHead req = new CmdBaseHead();
        req.setByteData("{\"start\":1,\"stop\":4}".getBytes("UTF-8"));
        ECP_C2P_INPUT_SELECTION cmd = new ECP_C2P_INPUT_SELECTION(callback);
        cmd.init(RuntimeEnvironment.getApplication(), req, new ByteArrayOutputStream());

        cmd.process();

        assertArrayEquals(new int[] {1, 4}, got);
    }
}
