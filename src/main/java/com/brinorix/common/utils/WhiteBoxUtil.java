/*
 * Encrypts and decrypts byte arrays through CryptoTool, with PreDataTool steps applied to the data
 * and IV before and after each call.
 */
package com.brinorix.common.utils;

import com.dk.CryptoTool;
import com.dk.PreDataTool;

import java.nio.ByteBuffer;

public class WhiteBoxUtil {

    /**
     * AES加密
     */
    public static byte[] aesEncryptByteArr(byte[] dataArr, String keyStr, byte[] ivArr) {
        // 补零到16字节的整数倍
        ByteBuffer buffer = ByteBuffer.allocate(dataArr.length % 16 == 0 ? dataArr.length : dataArr.length + 16 - (dataArr.length % 16));
        buffer.put(dataArr);
        byte[] encArr = buffer.array();
        LogUtils.e(WhiteBoxUtil.class.getSimpleName(), "aesEncryptByteArr");
        byte[] pt3 = CryptoTool.aesEncryptByteArr(PreDataTool.preDataIn0(encArr), keyStr, PreDataTool.preIv0(ivArr));
        return PreDataTool.preDataOut0(pt3);//对数据处理
    }

    /**
     * AES解密
     */
    public static byte[] aesDecryptByteArr(byte[] dataArr, String keyStr, byte[] ivArr) {
        LogUtils.e(WhiteBoxUtil.class.getSimpleName(), "aesDecryptByteArr");
        byte[] pt4 = CryptoTool.aesDecryptByteArr(PreDataTool.preDataIn1(dataArr), keyStr, PreDataTool.preIv1(ivArr));
        // The input length is passed on with the decrypted bytes to the final step.
        return PreDataTool.preDataOut1(pt4, dataArr.length);
    }
}
