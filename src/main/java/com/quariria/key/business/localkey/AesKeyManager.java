package com.quariria.key.business.localkey;

/**
 * 处理AES 模式钥匙的相关业务
 */
final class AesKeyManager extends KeyManagerBase {

    /**
     * Constructor
     */
    public AesKeyManager() {
    }


}
