/*
 * Deprecated handler that extracts a random value from a multi-connection reply. The payload after
 * the six-byte skip goes through DKTAHelper's encryptData. The returned bytes hold a length at
 * index 1 and the random bytes from index 2. Each failure before parsing, and any parse exception,
 * throws BleFailure 302. Short or undersized content only logs and leaves randomData null.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@SuppressWarnings("DeprecatedIsStillUsed")
@Deprecated
@BleCommandSpec(
        fields = @BleField(tag = -112)
)
public class BleMultiRandomResponse extends BleBaseResponse {

    private byte[] randomData ;

    public byte[] getRandomData() {
        return randomData;
    }

    /**
     * True only once parseData has filled randomData with at least one byte.
     */
    public boolean isSuccess(){
        return randomData != null && randomData.length > 0 ;
    }

    @Override
    public void byte2proto(byte[] value, int offset, String keyId) throws BleFailure {
        super.byte2proto(value, offset, keyId);

        int totalLenIndex = offset + 3;
        int index = totalLenIndex + 3;
        int dataLen = value.length - index;
        if( dataLen > 0){
            byte[] data = new byte[dataLen];
            System.arraycopy(value, index, data, 0, data.length);
            ApiResult apiResult = DKTAHelper.getInstance().encryptData(keyId, data);
            if (apiResult.isSuccess()) {
                try {
                    parseData((byte[]) apiResult.getData());
                } catch (Exception e) {
                    LogUtils.e(this, "多连接随机数解析失败, 数据为: " + ByteTools.hexBytes2String(data));
                    // Any exception from parseData becomes BleFailure 302, for example the copy
                    // running past the end when the declared length exceeds the bytes present.
                    throw new BleFailure(302);
                }
            } else {
                StringBuilder sb = new StringBuilder()
                        .append("多连接随机数解密失败, ")
                        .append("数据为: ").append(ByteTools.hexBytes2String(data));
                LogUtils.e(BleInnerCustomCiphertextResponse.class , sb.toString() );
                throw new BleFailure(302);
            }
        } else {
            LogUtils.e(BleInnerCustomCiphertextResponse.class , "获取多连接随机数，数据为空" );
            throw new BleFailure(302);
        }

    }

    private void parseData(byte[] data) {
        if(data.length < 3){
            LogUtils.e(this, "获取多连接随机数长度小于3，有可能是非标准数据" );
            return;
        }

        //index:1 表示随机数长度
        int len = data[1];
        // A declared length under 40 is rejected and randomData stays null, so isSuccess reports
        // false.
        if (len < 40) {
            LogUtils.i(this, "获取多连接随机数长度小于40，该数据与规定长度不符合");
            return;
        }
        // The buffer is allocated only on the first successful parse; a later call on the same
        // object reuses it at its first size.
        if(randomData == null) {
            randomData = new byte[len & 0xFF];
        }
        //index:2 表示随机数内容
        System.arraycopy(data, 2, randomData, 0, randomData.length);
    }
}
