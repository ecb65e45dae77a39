// Stand-in for HMS ScanKit's OnErrorCallback.
package com.huawei.hms.hmsscankit;

public interface OnErrorCallback {
    void onError(int errorCode);
}
