/*
 * Abstract base for BLE replies. It decodes the frame header: a 2-byte answer serial code, then
 * one byte each for answer id, stage, res and errCode. Subclasses call byte2proto through super
 * first, then parse their body from offset + BODY_HEAD_LEN. A nonzero errCode stops parsing with
 * BleFailure(301). Otherwise res is saved in the static lastRes, which every subclass writes.
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.quariria.key.ble.bean.ClientAnswerCode;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

/**
 * 蓝牙命令应答报文 基类：解析BT帧部分
 * 消息头	    Answer Serial Code （Hex）	2char
 *             应答ID（Hex）	            2char
 *            GATT Stage（Hex）	        2char
 *            发送结果（Hex）	             2char
 *            异常值（Hex）	                2char
 * 消息体
 * 消息尾
 * */

public abstract class  BleBaseResponse implements IBaseProtocol {

    // len(Answer Serial Code)+len(answer id)+len(Stage)+len(res)+len(errCode)
    public final static int BODY_HEAD_LEN = 2+1+1+1+1;



    /**
     * Header fields are public and also have setters. byte2proto fills them in header order.
     */
    public short answerSerialCode = 0;
    public byte answerId = 0;
    public byte stage = 0;
    public byte res = 0;
    private byte errCode = 0;

    /**
     * Static, so it holds the res of the most recent header without an error code from any
     * response instance, not just this one.
     */
    public static byte lastRes;
    public static byte DEFAULT_RES;

    public short getAnswerSerialCode() {
        return this.answerSerialCode;
    }

    public void setAnswerSerialCode(short answerSerialCode) {
        this.answerSerialCode = answerSerialCode;
    }

    public byte getAnswerId() {
        return this.answerId;
    }

    public void setAnswerId(byte answerId) {
        this.answerId = answerId;
    }

    public byte getStage() {
        return this.stage;
    }


    public void setStage(byte stage) {
        this.stage = stage;
    }

    public byte getRes() {
        return this.res;
    }

    public void setRes(byte res) {
        this.res = res;
    }

    public byte getErrCode() {
        return this.errCode;
    }

    public void setErrCode(byte errCode) {
        this.errCode = errCode;
    }

    public BleBaseResponse() {

    }

    /**
     * Default result for replies without a parsed result. The subclasses shown override it with
     * their own result byte.
     */
    public byte getResult() {
        return 0x00;
    }

    /**
     * Always throws after logging, so code after a call to it in a subclass is never reached.
     */
    public void onProtocolParseError(String msg) throws BleFailure{
        LogUtils.e(this,"出现报文解析错误："+msg);
        //非法数据
        throw new BleFailure(302);
    }

    /**
     * Replies are only decoded, so encoding returns an empty array.
     */
    @Override
    public byte []proto2byte() {
        return new byte[0];
    }

    /**
     * 只提供针对BT帧的解析
     * @param srcByte    the src byte
     * @param offset     the offset
     * @throws BleFailure
     */
    @Override
    public void byte2proto(byte []srcByte, int offset, String carOemType) throws BleFailure {
        // Reads six bytes from offset. A frame shorter than offset + 6 makes the array reads below
        // throw ArrayIndexOutOfBoundsException instead of BleFailure.
        LogUtils.d(this, ByteTools.hexBytes2String(srcByte));

        /******************across the part of BT Frame *****************************/
        this.setAnswerSerialCode(ByteTools.getShort(srcByte, offset));
        // offset is a local copy. Subclasses still hold the original value and add BODY_HEAD_LEN
        // to it themselves.
        offset += 2;
        this.setAnswerId(srcByte[offset]);
        offset += 1;
        this.setStage(srcByte[offset]);
        offset+=1;
        this.setRes(srcByte[offset]);
        offset+=1;
        this.setErrCode(srcByte[offset]);

        /******************errCode parser*****************************/
        if(this.getErrCode() != 0)
        {
            // A nonzero error code throws BleFailure(301) with the raw code and its
            // ClientAnswerCode description as details. lastRes keeps its previous value in this
            // case.
            LogUtils.e(BleBaseResponse.class, "GATT解析发生异常:" + ClientAnswerCode.getExceptionDescription(this.getErrCode()));
            BleFailure bleFailure = new BleFailure(301);
            bleFailure.addDetail(this.getErrCode());
            bleFailure.addDetail(ClientAnswerCode.getExceptionDescription(this.getErrCode()));
            throw bleFailure;
        }
        else
        {
            //没发生异常就记录为上一次正确指令应答结果
            lastRes = this.getRes();
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Lists only the header fields. Subclasses that print body data override this.
        return "BleBaseResponse{" +
                "answerSerialCode=" + answerSerialCode +
                ", answerId=" + answerId +
                ", stage=" + stage +
                ", res=" + res +
                ", errCode=" + errCode +
                '}';
    }
}
