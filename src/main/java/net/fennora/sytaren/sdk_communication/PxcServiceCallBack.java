/*
 * Relays connection events and incoming commands from the car, rear-view and MCU links to an
 * optional outer IPxcCallback, and handles a few of them locally. Most overrides null-check the
 * outer callback and forward the call unchanged, so each event does nothing when no outer callback
 * is set. The methods that return a value fall back to fixed defaults in that case. A car
 * disconnect also resets MediaProjectService's image reader and encoding data, and round-screen
 * positions are also stored in the PXCForCar. Rear-view mirror start, stop, info and touch events
 * are handled locally through PXCForRV and MediaProjectService and are not forwarded.
 */
package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CUSTOM_PROTOCOL;
import net.fennora.sytaren.sdk_communication.M2P.MI_M2P_CLIENT_INFO;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

/**
 * Declared abstract, so it is used only through a subclass. Every behaviour shown reads the three
 * fields below, which stay null until the matching setter runs.
 */
public abstract class PxcServiceCallBack implements IPxcCallback {
    /**
     * Receiver of forwarded events. When it is null, forwarding methods do nothing and query
     * methods return their defaults.
     */
    private IPxcCallback mOuterPxcCallback;
    /**
     * Holds the rear-view mirror state, size, version and control type. Unlike the other fields,
     * it is used without a null check in the rear-view handlers.
     */
    private PXCForRV mPXCForRV;
    /**
     * Target for round-screen positions. A null value is allowed and only skips that update.
     */
    private PXCForCar mPXCForCar;

    /**
     * Replacing the receiver affects only events that arrive later, and passing null turns
     * forwarding off.
     */
    public void setOuterPxcCallBack(IPxcCallback outerPxcCallback) {
        this.mOuterPxcCallback = outerPxcCallback;
    }
    /**
     * Must be set before onPxcForRvConnectChanged(false) or any onReceiveRv* call, because those
     * methods use the field directly.
     */
    public void setPxcForRV(PXCForRV pxcForRV) {
        this.mPXCForRV = pxcForRV;
    }
    public void setPxcForCar(PXCForCar pxcForCar) {
        this.mPXCForCar = pxcForCar;
    }

    /**
     * On disconnect, local capture resources are released before the outer callback is told. On
     * connect, forwarding is the only effect.
     */
    @Override
    public void onPxcForCarConnectChanged(boolean isConnected) {
        if(!isConnected) {
            // Releases the image reader and then clears encoding data, passing a label that names
            // this caller and the disconnect.
            MediaProjectService.getInstance().releaseImageReader();
            MediaProjectService.getInstance().clearEncodingData("onPxcForCarConnectChanged disconnect");
        }
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onPxcForCarConnectChanged(isConnected);
        }
    }

    /**
     * A rear-view disconnect marks mirroring off in PXCForRV before forwarding, so the stored
     * state is already false when the outer callback runs.
     */
    @Override
    public void onPxcForRvConnectChanged(boolean isConnected) {
        if(!isConnected) {
            mPXCForRV.setMirrorState(false);
        }
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onPxcForRvConnectChanged(isConnected);
        }
    }

    /**
     * The MCU link has no local handling, so the flag is forwarded as is.
     */
    @Override
    public void onPxcForMCUConnectChanged(boolean isConnected) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onPxcForMCUConnectChanged(isConnected);
        }
    }

    /**
     * Carries no data, so forwarding is the only effect.
     */
    @Override
    public void onReceiveControlCommand() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveControlCommand();
        }
    }

    @Override
    public void onVerifyFlavorFailure(String message, int code) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onVerifyFlavorFailure(message, code);
        }
    }

    @Override
    public void onNotSupport5G() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onNotSupport5G();
        }    }

    @Override
    public void onReceiveAudioPlayEnd(@NonNull ECP_AUDIO_TYPE type) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveAudioPlayEnd(type);
        }
    }

    @Override
    public void onReceiveBluetoothConnected(@Nullable String devName, @Nullable String devMac, @Nullable String pinCode, @Nullable String name) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveBluetoothConnected(devName, devMac, pinCode, name);
        }
    }

    /**
     * Stop-service requests are only forwarded, and nothing is shut down here.
     */
    @Override
    public void onReceiveStopService() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveStopService();
        }
    }

    /**
     * The position is stored in PXCForCar first, when one is set, and then forwarded, so the car
     * side is already updated when the outer callback runs.
     */
    @Override
    @Deprecated
    public void onReceiveRoundScreenPos(@NonNull ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS.RoundScreenPos roundScreenPos) {
        if(mPXCForCar != null) {
            mPXCForCar.setRoundScreenPos(roundScreenPos);
        }
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveRoundScreenPos(roundScreenPos);
        }
    }

    @Override
    public void onReceiveBluetoothInfo(@Nullable String devName, @Nullable String devMac, @Nullable String cmd) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveBluetoothInfo(devName, devMac, cmd);
        }
    }

    @Override
    public void onReceiveClosePage(int role, int pageEnum, int pageType) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveClosePage(role, pageEnum, pageType);
        }
    }

    /**
     * Passes the same array reference on, not a copy.
     */
    @Override
    public void onReceiveInstallPage(@NonNull int[] ids) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveInstallPage(ids);
        }
    }

    @Override
    public void onReceiveUpdatePage(@NonNull int[] ids) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveUpdatePage(ids);
        }
    }

    @Override
    public void onReceiveUnInstallPage(@NonNull int[] ids) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveUnInstallPage(ids);
        }
    }

    @Override
    public void onReceiveCarInfo(@NonNull JSONObject jsonObject) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveCarInfo(jsonObject);
        }
    }

    @Override
    public void onReceiveCarSupportCmds(@NonNull JSONObject jsonObject) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveCarSupportCmds(jsonObject);
        }
    }

    @Override
    public void onReceiveCarInfoNightMode(@Nullable Boolean value) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveCarInfoNightMode(value);
        }
    }

    @Override
    public void onReceiveNotifyBleHidStatus(int data) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveNotifyBleHidStatus(data);
        }
    }

    @Override
    public void onReceiveUploadCarTheme(int data) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveUploadCarTheme(data);
        }
    }

    @Override
    public void onReceiveCarVehicleInfo(String data) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveCarVehicleInfo(data);
        }
    }

    @Override
    public void onReceiveOpenAndroidAppVirtualMachine(int pageID, int controlType) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveOpenAndroidAppVirtualMachine(pageID, controlType);
        }
    }

    /**
     * Query callbacks return the outer callback's answer, and without one the network check
     * reports false.
     */
    @Override
    public boolean onReceiveCheckNetwork() {
        if(mOuterPxcCallback != null) {
            return mOuterPxcCallback.onReceiveCheckNetwork();
        }
        return false;
    }

    @Override
    public boolean onReceiveCheckAppNetworkingCapability() {
        if(mOuterPxcCallback != null) {
            return mOuterPxcCallback.onReceiveCheckAppNetworkingCapability();
        }
        // Same fallback as the network check: false when no outer callback is set.
        return false;
    }

    /**
     * Returns the outer callback's int unchanged, or 0 when there is none.
     */
    @Override
    public int onReceiveClientInfo(@NonNull ECP_C2P_CLIENT_INFO clientInfo) {
        if(mOuterPxcCallback != null) {
            return mOuterPxcCallback.onReceiveClientInfo(clientInfo);
        }
        return 0;
    }

    @Override
    public void onReceiveClientInfoEnd(@NonNull ECP_C2P_CLIENT_INFO clientInfo) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveClientInfoEnd(clientInfo);
        }
    }

    @Override
    public void onClientInfoConnectionDisconnect() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onClientInfoConnectionDisconnect();
        }
    }

    @Override
    public void onReceiveDisableDownloadPhoneAudio() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveDisableDownloadPhoneAudio();
        }
    }

    @Override
    public void onReceiveDisableDownloadPhoneHud() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveDisableDownloadPhoneHud();
        }
    }

    /**
     * The three permission flags are forwarded as separate booleans in the order received.
     */
    @Override
    public void onReceiveEnabledDownloadPhoneHud(boolean ret, boolean allowedtts, boolean allowedzoom) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveEnabledDownloadPhoneHud(ret, allowedtts, allowedzoom);
        }
    }

    @Override
    public void onReceiveHudIconMax(int maxnum) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveHudIconMax(maxnum);
        }
    }

    /**
     * All five audio flags are forwarded unchanged, and no audio state is kept here.
     */
    @Override
    public void onReceiveEnabledDownloadPhoneAudio(boolean ret, boolean allowedBluetooth, boolean allowedDingDong, boolean allowedMedia, boolean allowedTTS) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveEnabledDownloadPhoneAudio(ret, allowedBluetooth, allowedDingDong, allowedMedia, allowedTTS);
        }
    }

    /**
     * ip and port arrive as strings and are forwarded unparsed together with the size and md5
     * ints.
     */
    @Override
    public void onReceiveStartOtaFtpService(@NonNull String ip, @NonNull String port, int fileSize, int md5) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveStartOtaFtpService(ip, port, fileSize, md5);
        }
    }

    @Override
    public void onReceiveNotifyOtaFtpFile(@NonNull JSONObject jsonObject) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveNotifyOtaFtpFile(jsonObject);
        }
    }

    @Override
    public void onReceiveNotifyOtaFtpFileDownload(@NonNull JSONObject jsonObject) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveNotifyOtaFtpFileDownload(jsonObject);
        }
    }

    /**
     * Returns null both when the outer callback returns null and when none is set, so callers
     * cannot tell the two cases apart.
     */
    @Override
    public @Nullable Map<String, Object> onReceiveQueryGps() {
        if(mOuterPxcCallback != null) {
            return mOuterPxcCallback.onReceiveQueryGps();
        }
        return null;
    }

    @Override
    public void onReceiveSendBtnEventToPhone(int data1, int data2) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveSendBtnEventToPhone(data1, data2);
        }
    }

    @Override
    public void onReceiveStatistics(@Nullable String versionKey, @Nullable String versionValue) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveStatistics(versionKey, versionValue);
        }
    }

    @Override
    public void onReceiveStopNavigation() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveStopNavigation();
        }

    }

    @Override
    public void onReceiveStopVR() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveStopVR();
        }
    }

    @Override
    public void onReceiveSwitchFront() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveSwitchFront();
        }
    }

    @Override
    public void onReceiveSwitchToAppPage(int pageID, int controlType) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveSwitchToAppPage(pageID, controlType);
        }
    }

    @Override
    public void onReceiveSwitchToMainPage() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveSwitchToMainPage();
        }
    }

    /**
     * Not forwarded. The start command only updates PXCForRV.
     */
    @Override
    public void onReceiveRvMirrorStart(int width, int controlType) {
        L.d("PxcServiceCallBack","onReceiveRvMirrorStart() width :"+width +",controlType:"+controlType);
        // Stores the size before mirroring is turned on. onReceiveRvScreenTouch later reads the
        // mirror width and height back from PXCForRV.
        mPXCForRV.setMirrorSize(width,controlType);
        mPXCForRV.setMirrorState(true);
    }

    /**
     * Handled locally like the start command and not forwarded.
     */
    @Override
    public void onReceiveRvMirrorStop() {
        L.d("PxcServiceCallBack","onReceiveRvMirrorStop()");
        mPXCForRV.setMirrorState(false);
    }

    /**
     * Version and control type are stored on every call. Only versions of 5000 or above also start
     * MediaProjectService's listening: for example, 5000 triggers it and 4999 does not.
     */
    @Override
    public void onReceiveRvInfo(int version, int controlType) {
        L.d("PxcServiceCallBack","onReceiveRvInfo() version :"+version+",controlType:"+controlType);
        mPXCForRV.setVersion(version);
        mPXCForRV.setControlType(controlType);
        if (version >= 5000) {
            // The start runs on the shared thread pool, so this callback returns without waiting
            // for it.
            CBThreadPoolExecutor.getThreadPoolExecutor()
                    .execute(() -> {
                        // Checked when the task actually runs, which can be after the application
                        // has begun exiting. In that case the start is skipped.
                        if (CBThreadPoolExecutor.isApplicationExit()) {
                            return;
                        }
                        MediaProjectService.getInstance().startOldRVStartListen();
                    });
        }

    }

    /**
     * Sends the touch to MediaProjectService together with the mirror width and height that
     * PXCForRV holds at this moment. If no mirror start has arrived yet, those are whatever
     * PXCForRV holds before any setMirrorSize call.
     */
    @Override
    public void onReceiveRvScreenTouch(short pointX, short pointY, short eventType, short keyValue, short tPointsNum) {
        int width = mPXCForRV.getMirrorWidth();
        int height= mPXCForRV.getMirrorHeight();
        L.d("PxcServiceCallBack","onReceiveRvScreenTouch() width :"+width+",height:"+height+",pointX:"+pointX+",pointY:"+pointY+",eventType:"+eventType+",keyValue:"+keyValue);
        MediaProjectService.getInstance().dispatchTouchEventForRV(width,height,pointX,pointY,eventType,keyValue,tPointsNum);
    }

    /**
     * Unlike onReceiveRvMirrorStart, this mirror-on notification is only forwarded and leaves
     * PXCForRV untouched.
     */
    @Override
    public void onRVSetMirrorStateOn(int width, int height) {
        if (mOuterPxcCallback != null) {
            mOuterPxcCallback.onRVSetMirrorStateOn(width, height);
        }
    }

    @Override
    public void onRVSetMirrorStateOff() {
        if (mOuterPxcCallback != null) {
            mOuterPxcCallback.onRVSetMirrorStateOff();
        }
    }

    @Override
    public void onPxcForCarReceiveTTS(String msg, int type) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onPxcForCarReceiveTTS(msg, type);
        }
    }

    @Override
    public void onReceiveInputSelection(int start, int end) {
        if (mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveInputSelection(start, end);
        }
    }

    @Override
    public void onReceiveInputTextChange(String text) {
        if (mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveInputTextChange(text);
        }
    }

    @Override
    public void onReceiveInputTextAction(int keyCode, int action) {
        if (mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveInputTextAction(keyCode, action);
        }
    }

    @Override
    public void onReceiveUploadNetLinkInfo(boolean isLinked, int type) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveUploadNetLinkInfo(isLinked, type);
        }
    }

    @Override
    public void onReceiveGetPageList() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveGetPageList();
        }
    }

    @Override
    public void onReceiveGetPageIcon(int[] id) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveGetPageIcon(id);
        }
    }

    @Override
    public void onReceiveQueryWeather() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveQueryWeather();
        }
    }

    @Override
    public void onCustomDataReceive(ECP_C2P_CUSTOM_PROTOCOL data) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onCustomDataReceive(data);
        }
    }

    @Override
    public void onReceiveQueryVrTips() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveQueryVrTips();
        }
    }

    @Override
    public void onReceiveDownloadFromRemote(JSONObject jsonObject) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveDownloadFromRemote(jsonObject);
        }
    }

    @Override
    public void onReceiveUploadGpsInfo() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveUploadGpsInfo();
        }
    }

    /**
     * Both queue warnings are only forwarded, and this class does not close or drain any queue
     * itself.
     */
    @Override
    public void onPxcCloseByQueueTooBig() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onPxcCloseByQueueTooBig();
        }
    }

    @Override
    public void onPxcQueueTooBig() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onPxcQueueTooBig();
        }
    }

    @Override
    public void onDeviceNotSupport5G() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onDeviceNotSupport5G();
        }
    }

    @Override
    public void onReceiveSimilarSoundingWords(String words) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveSimilarSoundingWords(words);
        }
    }

    /**
     * Defaults to true when no outer callback is set, unlike the false defaults of the two network
     * checks.
     */
    @Override
    public boolean isMdnsConnectReady() {
        if(mOuterPxcCallback != null) {
            return mOuterPxcCallback.isMdnsConnectReady();
        }
        return true;
    }

    /**
     * Despite the setter name this only forwards; the class keeps no allow-mirror flag of its own.
     */
    @Override
    public void setAllowMirror(boolean allowMirror) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.setAllowMirror(allowMirror);
        }
    }

    @Override
    public void onMdnsFindEntry() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onMdnsFindEntry();
        }
    }

    @Override
    public void onStartMicRecordSucceed() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onStartMicRecordSucceed();
        }
    }

    @Override
    public void onActivateResultCode(String resultCode) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onActivateResultCode(resultCode);
        }
    }

    /**
     * Only forwards the path, so nothing is installed when the outer callback is null.
     */
    @Override
    public void installApk(String path) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.installApk(path);
        }
    }

    @Override
    public void onVmReceiveGetPageList() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onVmReceiveGetPageList();
        }
    }

    @Override
    public void onVmReceiveGetPageIcon(int[] id) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onVmReceiveGetPageIcon(id);
        }
    }

    /**
     * Forwarded only; no local state is reset on exit.
     */
    @Override
    public void exitVM() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.exitVM();
        }
    }

    @Override
    public void getUserInfo() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.getUserInfo();
        }
    }

    @Override
    public void openPage(int pageID) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.openPage(pageID);
        }
    }

    @Override
    public void getDriveMode() {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.getDriveMode();
        }
    }

    @Override
    public void onReceiveFtpSpeed(int upSpeed, int downSpeed) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveFtpSpeed(upSpeed, downSpeed);
        }
    }


    /**
     * MCU client info goes straight to the outer callback, while car-link client info goes through
     * onReceiveClientInfo with its own default.
     */
    @Override
    public void onReceiveMCUClientInfo(@NonNull MI_M2P_CLIENT_INFO mClientInfo) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveMCUClientInfo(mClientInfo);
        }
    }

    /**
     * Raw byte payloads from the MCU are forwarded without parsing and as the same array
     * reference.
     */
    @Override
    public void onReceiveMCUUploadMXCData(@NonNull byte[] data) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveMCUUploadMXCData(data);
        }
    }

    @Override
    public void onReceiveMCUUploadTyrePress(@NonNull byte[] data) {
        if(mOuterPxcCallback != null) {
            mOuterPxcCallback.onReceiveMCUUploadTyrePress(data);
        }
    }
}
