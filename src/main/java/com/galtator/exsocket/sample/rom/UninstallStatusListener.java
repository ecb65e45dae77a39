package com.galtator.exsocket.sample.rom;

import android.content.Intent;

/** Told by UninstallStatusReceiver when the package it watches has been removed. */
public interface UninstallStatusListener {
    /** intent is the ACTION_PACKAGE_REMOVED broadcast for the watched package. */
    void onUninstallStatusChanged(Intent intent);
}
