/*
 * Builds a challenge message made of a 6-byte answer header and a 10-byte body ending in a
 * checksum. The setters must be called before proto2byte, because unset fields go out as 0.
 * byte2proto does nothing, since this type is only sent.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = {@BleField(tag = (byte)0x7f)})
public class BleAvpChallengeRequest implements IBaseProtocol {

    private short answerSerialCode;
    private byte answerMsgId;


    private byte rpaResponse;
    private byte msgCounter;

    public void setRpaResponse(byte rpaResponse) {
        this.rpaResponse = rpaResponse;
    }

    public void setMsgCounter(byte msgCounter) {
        this.msgCounter = msgCounter;
    }

    public void setAnswerMsgId(byte answerMsgId) {
        this.answerMsgId = answerMsgId;
    }

    public void setAnswerSerialCode(short answerSerialCode) {
        this.answerSerialCode = answerSerialCode;
    }

    @Override
    public void byte2proto(byte[] data, int index, String vin) throws BleFailure {
    }

    @Override
    public byte[] proto2byte() {

        byte[] dataHeader = getDataHeader();
        byte[] dataBody = getDataBody();
        byte[] data = new byte[dataHeader.length + dataBody.length];

        System.arraycopy(dataHeader, 0, data, 0, dataHeader.length);
        System.arraycopy(dataBody, 0, data, dataHeader.length, dataBody.length);

        LogUtils.i(this, "要发送的挑战码数据为：" + ByteTools.hexBytes2String(data));

        return data;
    }


    // Header: bytes 0-1 serial code, byte 2 message id, bytes 3-5 zero.
    private byte[] getDataHeader() {
        byte[] buff = new byte[6];
        ByteTools.putShort(buff, answerSerialCode, 0);
        buff[2] = answerMsgId;
        //Reserved
        System.arraycopy(new byte[]{0x00, 0x00, 0x00}, 0, buff, 3, 3);
        return buff;
    }

    private byte[] getDataBody() {
        // Body: a fixed first byte, length 8 for bytes 2-9, the rpa response, five zero bytes, the
        // counter and a checksum.
        byte[] challengeBuff = new byte[10];
        challengeBuff[0] = -0x5E;
        challengeBuff[1] = 8;
        challengeBuff[2] = rpaResponse;
        System.arraycopy(new byte[]{0x00, 0x00, 0x00, 0x00, 0x00}, 0, challengeBuff,3, 5);
        challengeBuff[8] = msgCounter;
        //计算校验和
        byte crc = 0;

        // Sums bytes 2 to 8 with byte wrap-around; an rpa response of 0x01 and a counter of 0x02
        // give 0x03.
        for (int i = 2; i <= 8; i++) {
            crc = (byte) (crc + challengeBuff[i]);
        }

        // Stores the bitwise complement of the sum, so a sum of 0x03 is sent as 0xFC.
        challengeBuff[9] = (byte)(~crc);
        return challengeBuff;
    }
}
