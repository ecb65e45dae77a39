/*
 * Packs a control id and counter into two bytes; toBytes keeps only the low eight bits of the id.
 */
package com.brinorix.icce.ble.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SpaCommand {
    // 控制ID
    private int controlId;
    // 计数器
    private byte counter;

    public byte[] toBytes() {
        return new byte[]{(byte) controlId, counter};
    }

}
