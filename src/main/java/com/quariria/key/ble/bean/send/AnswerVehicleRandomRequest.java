/*
 * Builds the 9-byte answer a phone sends back to a vehicle random challenge, and expects a
 * VerifyRandomResponse in return. Instances come only from the nested Builder, which copies the
 * serial code, message id and result into the private setters. proto2byte lays these out as a
 * 6-byte header and a one-byte tag-length-value body. The resend manager is created lazily, and
 * every call to it sets no resends and a 5000 time value.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.VerifyRandomResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = {@BleField(tag = 2)}, protocol = VerifyRandomResponse.class)
public class AnswerVehicleRandomRequest implements IBaseProtocol, IResendProtocol {
    // Created on the first getResendManager call and reused afterwards.
    private BleResendManager mManager = null;
    private short mAnswerSerialCode;
    private int mAnswerMsgId;
    private byte mResult;

    private AnswerVehicleRandomRequest(){}

    private void setAnswerMsgId(final int answerMsgId) {
        this.mAnswerMsgId = answerMsgId;
    }

    private void setAnswerSerialCode(final short answerSerialCode) {
        this.mAnswerSerialCode = answerSerialCode;
    }

    private void setResult(final byte result) {
        mResult = result;
    }


    @Override
    public byte[] proto2byte() {
        // Layout: bytes 0-1 serial code, 2 message id, 3-5 zero, 6 tag 0x02, 7 length 1, 8 result.
        byte[] buff = new byte[9];
        ByteTools.putShort(buff, mAnswerSerialCode, 0);
        // Only the low 8 bits of the int id are sent, so an id of 0x1A3 goes out as 0xA3.
        buff[2] = (byte) mAnswerMsgId;
        //Reserved
        System.arraycopy(new byte[]{0x00, 0x00, 0x00}, 0, buff, 3, 3);
        //tag:0x02
        buff[6] = 0x02;
        //len:1
        buff[7] = 0x01;
        //authenticationResp
        buff[8] = mResult;
        return buff;
    }

    @Override
    public void byte2proto(final byte[] data, int position, String vin) throws BleFailure {

    }

    @Override
    public BleResendManager getResendManager() {
        if (mManager == null) {
            mManager = new BleResendManager() {
                @Override
                public void receiveProto(BleWholeProtocol sendProtocol, BleWholeProtocol resultProto) {

                }
            };
        }
        // These two settings are applied again on every call, not only when the manager is first
        // made.
        mManager.setMaxResendCount(0);
        mManager.setSpiltTime(5000);
        return mManager;
    }

    public static class Builder {
        private short mSerialCode;
        private int mMsgId;
        private byte mResult;


        public Builder setAnswerSerialCode(short serialCode) {
            mSerialCode = serialCode;
            return this;
        }

        public Builder setAnswerMsgId(int msgId) {
            mMsgId = msgId;
            return this;
        }

        public Builder setResult(byte result) {
            mResult = result;
            return this;
        }

        /**
         * Fields left unset stay 0 in the request because the builder's primitives default to
         * zero.
         */
        public AnswerVehicleRandomRequest build() {
            AnswerVehicleRandomRequest request = new AnswerVehicleRandomRequest();
            request.setAnswerSerialCode(mSerialCode);
            request.setAnswerMsgId(mMsgId);
            request.setResult(mResult);
            return request;
        }

    }

}
