/*
 * Holds the pieces of one received message while they are joined: the vehicle id, the message
 * serial, the chunks in the order they were added, and a total length. toString prints all the
 * chunks as one hex string.
 */
package com.quariria.key.ble.transfer;

import androidx.annotation.NonNull;

import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;

import java.util.ArrayList;

/**
 * 接收消息的拼接模型
 */
public final class BleReceiveModel {

    public String vin = "";

    public short msgSerialCode = 0;
    public ArrayList<byte[]> dataList = new ArrayList<>();
    public short allLen = 0;

    /**
     * Joins each chunk's hex text in list order, skipping a null list and any null chunk; an empty
     * list gives "".
     */
    private String joinData() {
        StringBuilder data = new StringBuilder();
        if (dataList != null) {
            for (byte[] bytes : dataList) {
                if (bytes != null) {
                    data.append(ByteTools.hexBytes2String(bytes));
                }
            }
        }
        return data.toString();
    }

    @Override
    @NonNull
    public String toString() {
        // vin is passed through DKString.captchaString before it is printed.
        return "BleReceiveModel{" +
                "vin = " + DKString.captchaString(vin) +
                ", msgSerialCode = " + msgSerialCode +
                ", dataList=" + joinData() +
                ", allLen=" + allLen +
                '}';
    }
}
