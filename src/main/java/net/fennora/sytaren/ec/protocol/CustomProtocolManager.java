/*
 * Carries custom command payloads to and from the car pair. sendCustomData checks the command
 * type, wraps the bytes in an ECP_P2C_CUSTOM_PROTOCOL message tagged with the link channel, and
 * passes it to the car pair's custom protocol handler. callbackReceiveCustomProtocol hands
 * incoming payloads to the one callback set through setCustomProtocolCallback.
 */
package net.fennora.sytaren.ec.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CUSTOM_PROTOCOL;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.ByteUtils;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;

/**
 * 自定义协议相关工具类
 */
public class CustomProtocolManager implements ICustomProtocolManager {

    @Nullable
    private CustomProtocolCallback callback;

    public void callbackReceiveCustomProtocol(int cmdType, @NonNull byte[] data) {
        // The field is read once into a local, so clearing it between the check and the call
        // cannot throw. With no callback set, the data is dropped.
        CustomProtocolCallback callback = this.callback;
        if (callback != null) {
            callback.onReceiveCustomProtocol(cmdType, data);
        }
    }

    /**
     * Odd types are refused: 3 % 2 gives 1 and -3 % 2 gives -1, so only even values such as 0 or 4
     * pass. Returns false when the pair is not connecting or on any exception.
     */
    @Override
    public boolean sendCustomData(int cmdType, @NonNull byte[] data) {
        // 只允许发送偶数命令类型
        if (cmdType % 2 != 0) {
            return false;
        }

        try {
            L.d("CustomProtocolManager", "sendCustomData() cmdType:" + cmdType + " " + ByteUtils.join(",", data));
        } catch (Exception e) {
            e.printStackTrace();
        }

        PXCBasePair pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        if (pxcForCar.isConnecting()) {
            ECP_P2C_CUSTOM_PROTOCOL customProtocol = new ECP_P2C_CUSTOM_PROTOCOL(MainApplication.getInstance(), data);
            customProtocol.setSubCmd(cmdType);
            try {
                String channel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
                // An empty, null or non-numeric channel leaves the message without a channel, and
                // the message is still sent.
                if (channel != null && channel.length() > 0) {
                    customProtocol.setChannel(Integer.parseInt(channel));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                return pxcForCar.getCustomProtocolHandler().sendCustomData(customProtocol, -1L, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void setCustomProtocolCallback(@Nullable CustomProtocolCallback callback) {
        this.callback = callback;
    }
}
