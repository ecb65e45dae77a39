package net.fennora.sytaren.common.inter;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.bean.IDevice;

/**
 * Callback for a HUD device switching on or off; device is never null.
 */
public interface IHudStateChangedListener {

    /**
     * HUD设备状态改变事件
     *
     * @param device e云设备
     * @param hudState hub状态，打开开启，关闭关闭
     */
    void onHudStateChanged(@NonNull IDevice device, boolean hudState);
}
