/*
 * Callback for VM events: id, type, code and a non-null Bundle.
 */
package com.galtator.sdk.listeners;

import android.os.Bundle;

import com.galtator.annotation.NonNull;

public interface OnVMOSEventCallback {

    void onReceivedEvent(int vmId, int eventType, int eventCode, @NonNull Bundle data);
}
