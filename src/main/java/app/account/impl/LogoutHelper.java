/*
 * Clears per-user state on logout in a fixed sequence: user info, virtual keys, the stored device
 * certificate, both certificate stores and the HTTP client factory. It then asks the BLE manager
 * to disconnect.
 */
package app.account.impl;

import app.ble.channel.BleControlProvider;
import app.virtualkey.VirtualKeyManager;
import app.config.cert.DummyCertificateStore;
import app.config.cert.RealCertificateStore;
import app.net.http.RetrofitFactory;

import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.utils.logger.LogUtil;

/**
 * 退出登录时清除数据。
 */
public class LogoutHelper {

    public static void logout() {
        LogUtil.i("on_logout_clear_data");
        UserInfo.getInstance().clear();
        VirtualKeyManager.getInstance().clearAll();
        DeviceCertStore.clearDeviceCert();
        DummyCertificateStore.clearInstance();
        RealCertificateStore.deleteCertificate();
        RetrofitFactory.getInstance().clear();
        // The disconnect result is ignored, and logout returns without waiting for it.
        BleControlProvider.getManager().disconnect(result -> {

        });
    }

}
