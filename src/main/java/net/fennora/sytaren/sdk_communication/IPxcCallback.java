/*
 * Declares the callbacks an implementer supplies to be told of incoming events and queries. The
 * object holding the implementation calls them. Most methods return void, so the handler only
 * reacts. Five hand a value back to the caller: three booleans, a nullable map and an int. Four
 * default methods have empty bodies, so an implementer can leave those events unhandled and still
 * compile.
 */
package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CUSTOM_PROTOCOL;
import net.fennora.sytaren.sdk_communication.M2P.MI_M2P_CLIENT_INFO;

import org.json.JSONObject;

public interface IPxcCallback {
    /**
     * 服务关闭
     */
    void onReceiveStopService();

    void openPage(int func);

    void onReceiveHudIconMax(int max);

    void onReceiveSimilarSoundingWords(String str);

    void getDriveMode();

    boolean onReceiveCheckNetwork();

    void onReceiveStopVR();

    /**
     * The array is annotated non-null, so an implementation can iterate it without a null check,
     * though it may still be empty.
     */
    void onReceiveUnInstallPage(@NonNull int[] funcs);

    void onReceiveStopNavigation();

    void onReceiveRvInfo(int maxWidth, int maxHeight);

    void onReceiveControlCommand();

    void onReceiveUploadGpsInfo();

    void getUserInfo();

    void onReceiveUpdatePage(@NonNull int[] funcs);

    /**
     * The annotation allows null, so the caller must cope with no GPS data at all. The interface
     * fixes neither the map's keys nor the types of its values.
     */
    @Nullable
    Map<String, Object> onReceiveQueryGps();

    /**
     * 查询天气信息
     */
    void onReceiveQueryWeather();

    /**
     * 查询语音提示信息
     */
    void onReceiveQueryVrTips();

    void onReceiveInputTextChange(String str);

    void onReceiveInputSelection(int selStart, int selEnd);

    void onReceiveInputTextAction(int ret, int state);

    void onPxcForCarConnectChanged(boolean isConnected);

    void onPxcForRvConnectChanged(boolean isConnected);

    boolean onReceiveCheckAppNetworkingCapability();

    void onReceiveSwitchToMainPage();

    /**
     * 发送按键到手机端
     *
     * @param keyCode 按键码
     * @param action  按键动作
     */
    void onReceiveSendBtnEventToPhone(int keyCode, int action);

    void onReceiveInstallPage(@NonNull int[] funcs);

    /**
     * Although marked deprecated, this method is still abstract, so every implementer must still
     * provide a body for it.
     */
    @Deprecated
    void onReceiveRoundScreenPos(@NonNull ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS.RoundScreenPos roundScreenPos);

    /**
     * Both strings may be null, so an implementation must check them before calling methods on
     * them.
     */
    void onReceiveStatistics(@Nullable String eventId, @Nullable String object);

    void onReceiveUploadCarTheme(int themeId);

    void onRVSetMirrorStateOff();

    void onRVSetMirrorStateOn(int width, int height);

    void onReceiveFtpSpeed(int up, int dn);

    /**
     * Unlike onReceiveClientInfoEnd, which takes the same client type, this hook returns an int to
     * the caller.
     */
    int onReceiveClientInfo(@NonNull ECP_C2P_CLIENT_INFO client);

    void onReceiveClientInfoEnd(@NonNull ECP_C2P_CLIENT_INFO client);

    void onNotSupport5G();

    boolean isMdnsConnectReady();

    void onMdnsFindEntry();

    void onPxcForCarReceiveTTS(String text, int voiceType);

    void installApk(String filePath);

    /**
     * onVerifyFlavorFailure
     *
     * @param flavor    服务器返回的值
     * @param errorCode errorCode
     */
    void onVerifyFlavorFailure(String flavor, int errorCode);

    void onReceiveDisableDownloadPhoneAudio();

    void onReceiveDownloadFromRemote(JSONObject json);

    /**
     * Each of the five flags is separate, so any mix of them can be turned on in one call. The
     * matching disable hook takes no arguments.
     */
    void onReceiveEnabledDownloadPhoneAudio(boolean music, boolean navi, boolean call, boolean tts, boolean alert);

    void onReceiveDisableDownloadPhoneHud();

    void onReceiveEnabledDownloadPhoneHud(boolean show, boolean commandEnable, boolean imageEnable);

    void onPxcQueueTooBig();

    void onDeviceNotSupport5G();

    void onReceiveGetPageList();

    void onStartMicRecordSucceed();

    /**
     * The boxed Boolean may be null as well as true or false, so unboxing it without a check would
     * throw NullPointerException.
     */
    void onReceiveCarInfoNightMode(@Nullable Boolean mode);

    void onReceiveCarInfo(@NonNull JSONObject info);

    /**
     * All three strings are nullable and independent, so an implementation must handle any subset
     * of them being missing.
     */
    void onReceiveBluetoothInfo(@Nullable String blueAddress, @Nullable String blueName, @Nullable String showBlueName);

    void onReceiveCarSupportCmds(@NonNull JSONObject jsonObject);

    void onPxcCloseByQueueTooBig();

    void exitVM();

    void onReceiveUploadNetLinkInfo(boolean linkUp, int type);

    void onReceiveCarVehicleInfo(String str);

    /**
     * Any of the four strings may be null, so each needs its own null check.
     */
    void onReceiveBluetoothConnected(@Nullable String blueAddress, @Nullable String bluePassword, @Nullable String blueNameShort, @Nullable String blueName);

    void onReceiveNotifyBleHidStatus(int status);

    void onCustomDataReceive(ECP_C2P_CUSTOM_PROTOCOL seq);

    /**
     * Handle ota information
     *
     * @param json like the below
     *          1. if flags <= 0
     *          {
     *             "flags":-1,
     *             "result":{}
     *          }
     *          2. if flags > 0
     *           {
     *              "flags":1,
     *              "result":
     *                 {
     *                      "sid", "vc", "vcDesc", "vcTitle", "vcDetail",
     *                      "isFullDist", "name", "size", "package", "icon",
     *                      "md5", "createTime", "modifyTime"
     *                  }
     *          }
     */
    void onReceiveNotifyOtaFtpFile(@NonNull JSONObject json);

    void onReceiveNotifyOtaFtpFileDownload(@NonNull JSONObject json);

    /**
     * 开始ftp传输服务
     *
     * @param password password
     * @param user     user
     * @param timeout  timeout
     * @param port     port
     */
    void onReceiveStartOtaFtpService(@NonNull String password, @NonNull String user, int timeout, int port);

    void onActivateResultCode(String ret);

    /**
     * 接收到车机客户端信息
     * @param client MI_M2P_CLIENT_INFO
     */
    default void onReceiveMCUClientInfo(@NonNull MI_M2P_CLIENT_INFO client) {
    }

    void onClientInfoConnectionDisconnect();

    void onReceiveRvMirrorStart(int width, int height);

    void onReceiveRvMirrorStop();

    void onReceiveSwitchFront();

    void onVmReceiveGetPageList();

    /**
     * Unlike the install, uninstall and update hooks, this array carries no nullness annotation,
     * so an implementation should allow null.
     */
    void onVmReceiveGetPageIcon(int[] funcs);

    /**
     * All five touch values are shorts, so no value above 32767 can be passed through this
     * signature.
     */
    void onReceiveRvScreenTouch(short action, short x, short y, short z, short w);

    void onReceiveGetPageIcon(int[] funcs);

    void onReceiveAudioPlayEnd(@NonNull ECP_AUDIO_TYPE type);

    void onReceiveSwitchToAppPage(int newPage, int animation);

    void onReceiveClosePage(int newPage, int oldPage, int reason);

    void onReceiveOpenAndroidAppVirtualMachine(int vm, int duration);

    void setAllowMirror(boolean value);

    /**
     * The empty default lets implementers that ignore this connection change skip overriding it.
     */
    default void onPxcForMCUConnectChanged(boolean isConnected) {
    }

    /**
     * The array is non-null, but this interface defines neither its length nor its layout; the
     * default simply ignores it.
     */
    default void onReceiveMCUUploadTyrePress(@NonNull byte[] data) {
    }

    default void onReceiveMCUUploadMXCData(@NonNull byte[] data) {
    }
}
