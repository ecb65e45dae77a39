/*
 * Declares virtual key operations that return nothing directly: checking whether a key exists,
 * toggling and reading its enabled flag, and fetching a key for a phone. Each reports its outcome
 * through the callback passed in.
 */
package com.pribenia.megasdk.api.vehicle;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

public interface MegaVirtualKeyManager {
    void checkVirtualKeyExist(MegaResponseCallback<Boolean> callback);

    void setVirtualKeyEnableStatus(boolean isOn, MegaNormalCallback callback);

    void getVirtualKeyEnableStatus(MegaResponseCallback<Boolean> callback);

    void getVirtualKey(String phone, MegaNormalCallback callback);

}
