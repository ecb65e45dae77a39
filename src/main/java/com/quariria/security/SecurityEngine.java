package com.quariria.security;

import android.content.Context;

import com.quariria.security.api.callback.SecurityCallback;

/*!
 * @brief 安全引擎主接口
 */
public abstract class SecurityEngine {
    private static SecurityEngineImpl mInstance;

    /**
     * Returns null if the context is null or the native libraries fail to load. Otherwise it
     * returns the same instance on every call until destroy.
     */
    public static synchronized SecurityEngine create(Context context) {
        // The native libraries are loaded on every call, before the instance check.
        if (context == null || !SecurityEngineImpl.initializeNativeLibs()) {
            return null;
        }
        if (mInstance == null) {
            // Only the context from the first successful call is used. Later contexts are ignored.
            mInstance = new SecurityEngineImpl(context);
        }
        return mInstance;
    }

    /**
     * Safe to call when no instance exists. The next create builds a fresh engine.
     */
    public static synchronized void destroy() {
        if (mInstance == null) {
            return;
        }
        // Releases the engine's resources before the reference is dropped, so a create running in
        // parallel cannot get an instance that is being torn down. Both methods are synchronized
        // on the class.
        mInstance.doDestroy();
        mInstance = null;
        System.gc();
    }
//-------------------------------------------------------------------------------------------------
//----------------------------------------接口相关接口---------------------------------------------

    /*!
     * @brief TA白盒初始化接口
     * @param [in]  context   上下文
     * @param [in]  callback  初始化结果回调
    */
    public abstract void installTAWhiteBox(Context context, SecurityCallback callback);

    /*!
     * @brief 获取TA初始化状态
     * @return true:已初始化, false:TA还没安装
    */
    public abstract boolean isInstalled(Context context);

    /*!
     * @brief 获取TA初始化信息
     * @return TA初始化时使用的参数
     */
    public abstract TAInfo getTAInfo();

    /*!
     * @brief 获取证书信息
     * @param [in]  ownerId  拥有者号
     * @param [in]  certType 证书类型
     * @return 证书信息
    */
    public abstract OperationResult getCertificate(String ownerId, CertificateTypes.CertificateType certType);

    /*!
     * @brief 请求获取厂商证书
     * @param [in]  vin                 请求证书的Vin编号
     * @param [in]  certificateType     请求的证书类型
     * @param [in]  certRequestInfo     请求的参数信息
     * @return 请求结果
    */
    public abstract OperationResult getCertificateInfo(String vin, CertificateTypes.CertificateType certificateType, CertRequestInfo certRequestInfo);

    /*!
     * @brief 请求证书签发
     * @param [in]  ownerId 拥有者号
     * @param [in]  certType 请求的证书类型
     * @param [in]  certRequestInfo 请求的参数信息
     * @return 请求结果
     */
    public abstract OperationResult requestCSR(String ownerId, CertificateTypes.CertificateType certType, CertRequestInfo certRequestInfo);

    /*!
     * @brief 存储证书
     * @param [in]  ownerId       拥有者号
     * @param [in]  certType      证书类型
     * @param [in]  certificate   证书数据
     * @return 请求结果
     */
    public abstract OperationResult storeCertificate(String ownerId, CertificateTypes.CertificateType certType, byte[] certificate);

    /*!
     * @brief 删除设备证书
     * @param [in]  certId 证书ID
     * @return 证书删除结果
     */
    public abstract OperationResult deleteDeviceCertificate(String certId);

    /*!
     * @brief 删除车辆证书
     * @param [in]  certId 证书ID
     * @return 证书删除结果
     */
    public abstract OperationResult deleteVehicleCertificate(String certId);
//-------------------------------------------------------------------------------------------------
//----------------------------------------认证登录接口---------------------------------------------

    /*!
     * @brief 请求认证
     * @param [in]  vin 车辆的vin号
     * @return 请求结果
     */
    public abstract OperationResult requestAuth(String vin);

    /*!
     * @brief 请求会话
     * @param [in]  token         授权token
     * @param [in]  publicKeyData 公钥数据
     * @return 请求结果
     */
    public abstract OperationResult requestSession(String token, byte[] publicKeyData);

    /*!
     * @brief 校验会话
     * @return 校验结果
     */
    public abstract int verifySession(String sessSalt, byte[] publicKeyData);

//-------------------------------------------------------------------------------------------------
//----------------------------------------数据加密解密签名接口-----------------------------

    /*!
     * @brief 存储对称密钥相关
     * @param [in]  keyId         对称密钥名称
     * @param [in]  keyTLVData    对称密钥TLV部分
     * @param [in]  envelopeData  密钥信封数据
     * @param [in]  digestData    对称密钥的摘要数据
     * @return 存储结果
     */
    public abstract int storeKey(String keyId, byte[] keyTLVData, byte[] envelopeData, byte[] digestData);

    /*!
     * @brief 获取对称密钥相关参数
     * @param [in]  keyId 对称密钥名称
     * @return 密钥数据
     */
    public abstract OperationResult getKeyInfo(String keyId);

    /*!
     * @brief 根据密钥ID删除密钥数据
     * @param [in]  keyId 对称密钥名称
     * @return 密钥删除结果
     */
    public abstract int deleteKey(String keyId);

    /*!
     * @brief 通过keyId对数据进行加密
     * @param [in]  keyId         对称密钥名称
     * @param [in]  rawData       需要加密的数据
     * @return 加密结果
     */
    public abstract OperationResult encryptData(String keyId, byte[] rawData);

    /*!
     * @brief 通过keyId对数据进行解密
     * @param [in]  keyId         对称密钥名称
     * @param [in]  cipherData    需要解密的密文
     * @return 解密结果
     */
    public abstract OperationResult decryptData(String keyId, byte[] cipherData);

    /*!
     * @brief 使用证书加密数据
     * @param [in]  vehicleId     车辆证书ID
     * @param [in]  rawData       需要加密的数据
     * @return 加密结果
     */
    public abstract OperationResult encryptWithCertificate(String vehicleId, byte[] rawData);

    /*!
     * @brief 使用证书解密数据
     * @param [in]  vehicleId     车辆证书ID
     * @param [in]  rawData       需要解密的数据
     * @return 解密结果
     */
    public abstract OperationResult decryptWithCertificate(String vehicleId, byte[] rawData);

    /*!
     * @brief 请求SERoot证书认证
     * @param [in]  vehicleId 车辆的ID
     * @return 请求结果
     */
    public abstract OperationResult requestAuthWithSERootCertificate(String vehicleId);

    /*!
     * @brief 请求SERoot证书认证会话
     * @param [in]  token 授权token
     * @param [in]  publicKeyData 公钥数据
     * @return 请求结果
     */
    public abstract OperationResult requestSessionWithSERootCertificate(String token, byte[] publicKeyData);

    /*!
     * @brief 请求厂商证书认证
     * @param [in]  vehicleId 车辆的ID
     * @return 请求结果
     */
    public abstract OperationResult requestAuthWithCertificate(String vehicleId);

    /*!
     * @brief 请求厂商证书认证会话
     * @param [in]  token 授权token
     * @param [in]  publicKeyData 公钥数据
     * @return 请求结果
     */
    public abstract OperationResult requestSessionWithCertificate(String token, byte[] publicKeyData);

}
