/*
 * Registers one process-wide network callback with ConnectivityManager. When a network becomes
 * available, the callback starts the SOCKS5 sharing server for a connected car and may refresh the
 * link channel. start and stop both hop to the main thread, where they read and write a single
 * static callback. Repeated start calls therefore register only once, and stop does nothing when
 * no callback is registered. The other callback events only forward to the framework.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ecsocksserver.Socks5Manager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.pay.CustomChargeManger;

public class NetworkMonitor {

    /**
     * Non-null exactly while a callback is registered; only start and stop touch it, and only on
     * the main thread.
     */
    @Nullable
    private static ConnectivityManager.NetworkCallback networkCallback;

    public static void start(Context context) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager == null) {
                return;
            }
            if (networkCallback != null) {
                return;
            }
            networkCallback = new NetworkCallback();
            // requestNetwork keeps this request active until stop calls unregisterNetworkCallback.
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback);
        });
    }

    public static void stop(Context context) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager == null) {
                return;
            }
            if (networkCallback == null) {
                return;
            }
            connectivityManager.unregisterNetworkCallback(networkCallback);
            // Clearing the field lets a later start register a fresh callback.
            networkCallback = null;
        });
    }

    public static class NetworkCallback extends ConnectivityManager.NetworkCallback {

        /**
         * Private constructor, so in this code only NetworkMonitor.start creates instances.
         */
        private NetworkCallback() {
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            L.d("NetworkMonitor", "onAvailable");
            Context context = MainApplication.getInstance();
            PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
            // Sharing starts only while the car link is connected; in SDK builds the SDK config
            // decides, otherwise the user's net-share setting from SettingsDao decides.
            if (pxcForCar.isConnecting()) {
                if (Config.isSdk()) {
                    if (KeyConfig.sdkConfig().supportNetShare()) {
                        Socks5Manager.getInstance().startSocksServer(pxcForCar.getClientInfo());
                    }
                } else {
                    if (SettingsDao.getInstance(context).queryNetShareEnable(context)) {
                        Socks5Manager.getInstance().startSocksServer(pxcForCar.getClientInfo());
                    } else {
                        L.e("NetworkMonitor", "not support netShare");
                    }
                }
            }
            // In standalone builds with the free-channel flag stored, the channel refresh runs on
            // the thread pool so the network check and request stay off the callback thread.
            if (Config.isStand()
                    && SpUtil.getBoolean(context, "connect_pro_is_free_channel", false)) {// 如果是自定义模式 如果网络打开了 去更新渠道号
                CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                    if (NetUtils.isOpenNetWork(context)) {
                        // The new channel value is ignored; on completion only the watermark is
                        // shown again.
                        CustomChargeManger.getInstance().customMade2CSetting(ChannelUtil.getLinkChannel(context), newChannel -> {
                            CustomChargeManger.getInstance().showWaterPrint();
                        });
                    }
                });
            }
        }

        /**
         * These overrides add nothing beyond the framework's default handling.
         */
        @Override
        public void onLosing(@NonNull Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
        }
    }
}
