/*
 * Implements a WifiP2pManager.ActionListener that only logs whether a discoverPeers request
 * succeeded or failed, including the failure reason code.
 */
package net.fennora.sytaren.common.base;

import android.net.wifi.p2p.WifiP2pManager;

import net.fennora.sytaren.utils.L;

class DiscoverPeersActionListener implements WifiP2pManager.ActionListener {
    @Override
    public void onSuccess() {
        L.i("WifiDirectScanner", "discoverPeers success");
    }
    @Override
    public void onFailure(int reasonCode) {
        L.w("WifiDirectScanner", "discoverPeers fail:" + reasonCode);
    }
}
