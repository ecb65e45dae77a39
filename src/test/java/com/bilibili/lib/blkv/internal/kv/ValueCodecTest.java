package com.bilibili.lib.blkv.internal.kv;

import static org.junit.Assert.assertArrayEquals;

import kv.mmap.BaseBuffer;
import kv.mmap.io.buffer.HeapBufferKt;
import org.junit.Test;

/** A value written with writeValue reads back the same with readValue. */
public class ValueCodecTest {

    @Test
    public void booleanAndCharArraysReadBackAsWritten() {
        byte[] bytes = new byte[64];
        BaseBuffer buffer = HeapBufferKt.wrap(bytes, 0, bytes.length);
        ValueCodecKt.writeValue(buffer, new boolean[]{true, false, true});
        ValueCodecKt.writeValue(buffer, new char[]{'a', '中'});

        buffer.position(0);

        assertArrayEquals(new boolean[]{true, false, true}, (boolean[]) ValueCodecKt.readValue(buffer));
        assertArrayEquals(new char[]{'a', '中'}, (char[]) ValueCodecKt.readValue(buffer));
    }
}
