/*
 * Builds the 16-byte challenge answer, sent without encryption. A 6-byte header echoes the serial
 * code and message id being answered. A 10-byte body follows, carrying the RPA response, the
 * message counter and a one-byte checksum. The four setters should be called before proto2byte,
 * and any field left unset stays zero.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = @BleField(tag = 0x7F))
public class BleChallengeRequest implements IBaseProtocol {

    /**
     * Written into the first two header bytes by ByteTools.putShort, so its byte order is whatever
     * that helper uses.
     */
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
    public byte[] proto2byte() {
        byte[] addHead = getDataHeader();
        byte[] addBody = getDataBody();
        // The header is always 6 bytes and the body always 10, so the result is always 16 bytes.
        byte[] ret = new byte[addHead.length + addBody.length];
        System.arraycopy(addHead, 0, ret, 0, addHead.length);
        System.arraycopy(addBody, 0, ret, addHead.length, addBody.length);
        LogUtils.i(this, "要发送的挑战码数据为：" + ByteTools.hexBytes2String(ret));
        return ret;
    }


    private byte[] getDataHeader() {
        // serial code (2 bytes), answered message id, three zero bytes
        byte[] ret = new byte[6] ;
        ByteTools.putShort(ret,answerSerialCode,0);
        ret[2] = answerMsgId;
        byte[] temp = new byte[]{0,0,0};
        System.arraycopy(temp,0,ret,3,temp.length);
        return ret;
    }

    private byte[] getDataBody() {
        // 0xA1, length 8, rpa response, five zero bytes, counter, checksum
        byte[] ret = new byte[10] ;
        byte header = (byte) 0xA1;
        byte length = 0x08;
        byte[] addHeader = new byte[]{header,length,rpaResponse};
        byte[] temp = new byte[]{0,0,0,0,0};
        System.arraycopy(addHeader,0,ret,0,addHeader.length);
        System.arraycopy(temp,0,ret,3,temp.length);
        ret[8] = msgCounter;
        // checksum: inverted sum of bytes 2..8
        byte tempCheck = 0;
        for(int i=2;i<=8;i++){
            tempCheck+=ret[i];
        }
        tempCheck = (byte) (~tempCheck);
        ret[9] = tempCheck;
        return ret;

    }

    @Override
    public void byte2proto(byte[] data, int offset, String logTag) throws BleFailure {
    }
}
