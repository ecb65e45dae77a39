package com.quariria.key.multi.bluetooth.writer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The slave module's write queue: one write in flight at a time, each queued write answered in turn. */
@RunWith(RobolectricTestRunner.class)
public class BleDataWriterTest {

    @Test
    public void aWriteThatCannotStartDoesNotHoldUpTheNextOne() {
        List<String> results = new ArrayList<>();
        // no link yet: every write fails to start
        BleDataWriter writer = new BleDataWriter.Builder()
                .setServiceUUID("0000fff0-0000-1000-8000-00805f9b34fb")
                .setWriteUUID("0000fff1-0000-1000-8000-00805f9b34fb")
                .setWriteCallback((result, data, e) -> results.add(result + " " + e.getCode()))
                .build();
        writer.writeDataToBle(new byte[] {1});
        writer.writeDataToBle(new byte[] {2});
        assertEquals(List.of("false 17", "false 17"), results);
    }
}
