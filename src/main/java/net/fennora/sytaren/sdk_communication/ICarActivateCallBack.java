package net.fennora.sytaren.sdk_communication;

/**
 * Activation requests of a head unit (check, register, certificate download, serial check), as the
 * car sends them.
 */
public interface ICarActivateCallBack {
    void onReceiveCheckCarUuid(String channel, String uuid, String password, String clientSet);

    void onReceiveRegisterCarUuid(String channel, String uuid, String password, String clientSet, String versionName);

    void onReceiveDownloadCarUuidLicense(String channel, String uuid, String password, String clientSet, String versionName, String sn);

    void onReceiveCheckSn(String clientSet, String sn);
}
