/*
 * Contract for sending custom command payloads and for registering a receiver of incoming ones,
 * where null is accepted.
 */
package net.fennora.sytaren.ec.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ICustomProtocolManager {

    /**
     * 发送自定义协议
     */
    boolean sendCustomData(int cmdType, @NonNull byte[] data);

    /**
     * 设置自定义协议回调
     */
    void setCustomProtocolCallback(@Nullable CustomProtocolCallback callback);
}
