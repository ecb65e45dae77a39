package com.quariria.key.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Byte conversions the key SDK's BLE frames are built and parsed with. */
@RunWith(RobolectricTestRunner.class)
public class ByteToolsTest {

    @Test
    public void byteOrderAndUnsignedReads() {
        assertEquals(0xFF123401, ByteTools.byteArrayToInt(new byte[] {(byte) 0xFF, 0x12, 0x34, 0x01}));
        assertEquals(255, ByteTools.byteToInt((byte) -1));
        byte[] b = new byte[4];
        ByteTools.putShort(b, (short) -2, 1);
        assertArrayEquals(new byte[] {0, (byte) 0xFF, (byte) 0xFE, 0}, b);
        assertEquals((short) -2, ByteTools.getShort(b, 1));
        assertEquals("a negative low byte does not reach the high byte", 0x0180, ByteTools.getShort(new byte[] {1, (byte) 0x80}, 0));
    }

    @Test
    public void bitAndHexStrings() {
        assertEquals("00000101", ByteTools.byte2Bits((byte) 5));
        assertEquals("10000000", ByteTools.byte2Bits((byte) 0x80));
        assertEquals("0AFF00", ByteTools.hexBytes2String(new byte[] {0x0A, (byte) 0xFF, 0}));
        assertEquals("", ByteTools.hexBytes2String(null));
        assertArrayEquals(new byte[] {0x0A, (byte) 0xFF}, ByteTools.hexStringToBytes("0aFf"));
        assertArrayEquals("an odd last digit is dropped", new byte[] {0x0A}, ByteTools.hexStringToBytes("0A7"));
        assertArrayEquals(new byte[0], ByteTools.hexStringToBytes(null));
    }

    @Test
    public void copiesAreClampedAndIndependent() {
        byte[] src = {1, 2, 3};
        assertArrayEquals(new byte[] {1, 2}, ByteTools.getStartBytes(src, 2));
        assertArrayEquals(src, ByteTools.getStartBytes(src, 9));
        assertArrayEquals(new byte[0], ByteTools.getStartBytes(src, -1));
        assertArrayEquals(new byte[0], ByteTools.getStartBytes(null, 2));
        byte[] copy = ByteTools.cloneBytes(src);
        assertNotSame(src, copy);
        assertArrayEquals(src, copy);
        assertNull(ByteTools.cloneBytes(null));
    }
}
