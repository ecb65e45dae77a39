package com.quariria.key.multi.business.core.callback;

public interface DKMtuCallback {
    void onSetMtuResult(boolean success);
}
