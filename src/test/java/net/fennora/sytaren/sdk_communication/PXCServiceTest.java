package net.fennora.sytaren.sdk_communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_UNSUPPORT;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The car's control link on TCP port 10922: a car handshake is answered and its link stays open for
 * commands (unknown ones get "unsupported", a reply code drops the link); any other opening is closed unanswered.
 */
@RunWith(RobolectricTestRunner.class)
public class PXCServiceTest {

    private PXCService service;

    @After
    public void stop() {
        if (service != null) service.release();
    }

    private static Socket connect() throws Exception {
        Socket s = new Socket(InetAddress.getLoopbackAddress(), 10922);
        s.setSoTimeout(5000);
        return s;
    }

    private static void send(Socket s, int cmd, byte[] data) throws Exception {
        CmdBaseHead head = new CmdBaseHead();
        head.setOutputStream(s.getOutputStream());
        head.setCmdType(cmd);
        head.setByteData(data);
        head.write();
    }

    private static CmdBaseHead reply(Socket s) throws Exception {
        CmdBaseHead head = new CmdBaseHead();
        head.setInputStream(s.getInputStream());
        assertEquals(Status.OK, head.read());
        return head;
    }

    private static void assertClosedUnanswered(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        assertEquals("closed without a reply", -1, in.read());
    }

    @Test
    public void carHandshakeThenCommands() throws Exception {
        service = PXCService.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(service.startListener(true));

        try (Socket car = connect()) {
            send(car, 0x00010000, null);
            assertEquals("handshake answered with code + 1", 0x00010001, reply(car).getCmdType());
            send(car, 0x00AB0000, new byte[] {1, 2, 3});
            assertEquals(ECP_P2C_UNSUPPORT.CMD, reply(car).getCmdType());
            send(car, 0x00AB0001, null);
            assertClosedUnanswered(car);
        }
        try (Socket other = connect()) {
            send(other, 0x0BAD0000, null);
            assertClosedUnanswered(other);
        }
        try (Socket broken = connect()) {
            byte[] frame = new byte[16];
            frame[2] = 1; // cmd 0x00010000, length 16, magic left 0: not cmd ^ length
            frame[4] = 16;
            broken.getOutputStream().write(frame);
            assertClosedUnanswered(broken);
        }
    }
}
