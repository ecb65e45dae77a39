// Stand-in for the QuickLogin SDK (cc.quicklogin.common.network.MobileCallback): told whether a cellular
// network could be had.
package cc.quicklogin.common.network;

import android.net.Network;

public interface MobileCallback {
    void onAvailable(Network network);

    void onUnavailable();
}
