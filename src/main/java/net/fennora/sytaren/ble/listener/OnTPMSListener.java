package net.fennora.sytaren.ble.listener;

import androidx.annotation.Nullable;

import net.fennora.sytaren.bluetooth.bean.ITPMSDevice;

/** Tyre-pressure monitor (TPMS) events for the screens showing it. */
public interface OnTPMSListener {
    void onTyreDataChanged(@Nullable ITPMSDevice device);

    void onTyreStudySuccess(@Nullable ITPMSDevice device);

    void onTyreChange(boolean success);
}
