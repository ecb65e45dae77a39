package com.quariria.key.multi.business.core.callback;

public interface DKNotifyCallback {
    void onNotifyResult(boolean success);
}
