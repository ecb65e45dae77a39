/*
 * Contract for one digital-key protocol. The base service calls init on each candidate and keeps
 * the first whose ProtocolInitCallback result is non-null; a null result means that protocol is
 * passed over. onKeyDidUpdate notices are reposted to the app's callback on the main thread.
 */
package com.brinorix.digitalkey;

import com.brinorix.common.callback.BaseCallback;
import com.brinorix.common.callback.Callback;
import com.brinorix.digitalkey.bean.KeyAuthState;
import com.brinorix.digitalkey.bean.SharedKey;

import java.util.HashMap;
import java.util.List;

import lombok.NonNull;

public interface IKeyProtocol {

    /**
     * 初始化协议
     */
    void init(ProtocolInitCallback callback);

    /**
     * 获取蓝牙校准参数
     */
    void getBleCalibration(@NonNull String vin, final BaseCallback<String> callback);

    /**
     * 查询协议名称
     */
    String protocolName();

    /**
     * 初始化结果回调
     */
    interface ProtocolInitCallback extends Callback<IKeyProtocol> {

        void onKeyDidUpdate();
    }

    /**
     * 解除绑定
     */
    boolean removeBond(String vin);

    /**
     * 启用钥匙(发放钥匙)
     *
     * @param params   参数
     */
    void enableKeyFunction(HashMap<String, String> params, BaseCallback<Object> callback);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 查询钥匙状态
     */
    void queryKeyFunction(String vin, BaseCallback<Integer> callback);

    /**
     * 查询蓝牙连接状态
     */
    KeyAuthState queryVehicleConnectionState(String vin);

    /**
     * 查询分享的钥匙列表
     */
    void listShare(@NonNull String vin, @NonNull BaseCallback<List<SharedKey>> callback);

}
