/*
 * Unpacks a debug frame of one index byte, one length byte and a payload, and hands the index and
 * payload to DebugLogBusiness; a static helper picks a field tag from a BleCommandSpec by index.
 */
package com.quariria.key.ble.executor;

import com.quariria.key.ciphertext.DebugLogBusiness;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.tools.ByteTools;

/**
 * 描述: 调试信息数据发送
 */
public final class FrameDispatchTask implements Runnable {

    private byte[] data;

    public FrameDispatchTask(byte[] data) {
        this.data = data;
    }

    @Override
    public final void run() {
        // Frames under three bytes hold no payload byte and are dropped.
        if (data == null || data.length < 3) {
            return;
        }
        byte index = data[0];
        int len = ByteTools.byteToInt(data[1]);
        // The declared length is clamped to the bytes present, e.g. a 5-byte frame declaring 10
        // yields a 3-byte payload.
        if (len > data.length - 2) {
            len = data.length - 2;
        }
        byte[] content = new byte[len];
        System.arraycopy(data, 2, content, 0, content.length);
        DebugLogBusiness.getInstance().dispatchDebugLog(index, content);
    }

    public FrameDispatchTask() {
    }

    /**
     * 查找与索引匹配的字段标识，没有匹配时取第一个字段
     */
    public static byte findCommandByte(BleCommandSpec spec, int index) {
        BleField[] fields = spec.fields();
        for (BleField f : fields) {
            if (f.index() == index) {
                return f.tag();
            }
        }
        if (fields.length > 0) {
            return fields[0].tag();
        }
        // An empty field list yields 0.
        return 0;
    }

}
