package com.quariria.ares.natives;

public interface OnSyncCompleteListener {
    void onSyncComplete(String result);
}
