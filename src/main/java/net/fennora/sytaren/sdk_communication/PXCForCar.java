package net.fennora.sytaren.sdk_communication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.RunnableWithName;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.RecordCallBack;
import net.fennora.sytaren.common.SoundMixTrack;
import net.fennora.sytaren.common.base.ConnectType;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_AUDIO_PLAY_END;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_BLUETOOTH_CONNECTED;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CARINFO_NIGHTMODE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CARINFO_VEHICLEINFO;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_BLUETOOTH_INFO;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_INFO;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_SUPPORT_CMDS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CHECK_APP_NETWORKING_CAPABILITY;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CHECK_CAR_UUID;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CHECK_NETWORK;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CHECK_SN;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLOSE_APP_PAGE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_DISABLE_DOWNLOAD_PHONE_AUDIO;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_DISABLE_DOWNLOAD_PHONE_HUD;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_DOWNLOAD_CAR_UUID_LICENSE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_ENABLE_DOWNLOAD_PHONE_AUDIO;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_ENABLE_DOWNLOAD_PHONE_HUD;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_GET_PAGE_ICON;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_GET_PAGE_LIST;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_HARDWARE_AUTH_STATE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_INPUT_SELECTION;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_INPUT_TEXT_ACTION;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_INPUT_TEXT_CHANGE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_MICRECORD_DATA;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_NOTIFY_BLE_HID_STATUS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_NOTIFY_OTA_FTP_FILE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_NOTIFY_OTA_FTP_FILE_DOWNLOAD;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_OPEN_ANDROID_APP_VIRTUAL_MACHINE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_OTA_DOWNLOAD_FROM_REMOTE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_PHONE_CONTROL_CAR_RESULT;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_PHONE_FTP_SPEED;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_PLAY_CAR_TTS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_QUERY_GPS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_QUERY_TIME;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_QUERY_VR_TIPS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_QUERY_WEATHER;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_REGISTER_CAR_UUID;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_REGISTER_SIMILAR_SOUNDING_WORDS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_REQUEST_INSTALL_PAGE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_REQUEST_PHONE_SYSTEM_MESSAGE_NOTIFICATION;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_REQUEST_STOP_SERVICE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_SEND_BTN_EVENT_TO_PHONE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_START_OTA_FTP_SERVICE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_STATISTICS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_STOP_NAVIGATION;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_STOP_VR;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_SWITCH_FRONT;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_SWITCH_TO_APP_PAGE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_SWITCH_TO_MAIN_PAGE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_UPLOAD_CAR_THEME;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_UPLOAD_GPS_INFO;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_UPLOAD_NET_LINK_INFO;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_ACQUIRE_BT_A2DP;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_STOP;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_START_CAR_MICRECORD;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_STOP_CAR_MICRECORD;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_SWITCH_FENNORA_TO_BACKGROUND;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_SWITCH_FRONT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class PXCForCar extends PXCBasePair {
    private static final String TAG = "PXCForCar";
    public static final int DEFAULT_SUPPORT_CONNECT = -1;
    public static final int DEFAULT_SUPPORT_FUNCTION = 0;
    private boolean phoneTTSAudioDownload2Car;
    private boolean phoneVRAudioDownload2Car;
    private boolean phoneIMAudioDownload2Car;
    private boolean phoneMusicAudioDownload2Car;
    @Nullable
    private ECP_C2P_CLIENT_INFO mClientInfo;
    private long mClientInfoThreadId = -1;
    private List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsDataList;
    private List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsDataGlobalList;
    private List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsDataPageList;
    private boolean autoChangeMusicOverBluetooth = true;
    private boolean phoneHUDDownload2Car = false;

    private boolean phoneRoadPictureDownload2Car = false;
    private boolean enableDownloadLaneGuidancePicture = false;
    private int hudMaxNaviIcon = 19;
    private boolean enabledPhoneMsg = false;
    private ProjectionType mProjectionScreenType;
    private ConnectType mCarConnectType;
    private long mLastSendBtA2DPCmdTime;
    private boolean mLastOriginalPlaying;
    private boolean isForegroundState = true;
    private final AtomicBoolean onC2PConnected = new AtomicBoolean(false);

    private long mBlueToothCloseTime = 0;

    @Nullable
    private ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS.RoundScreenPos roundScreenPos;

    private ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS.RoundScreenShowParams showParams;

    private Boolean mIsEcAutoStart = null;
    private boolean isShotFocusLoss = false;
    private final SetShortFocusLoss loss = new SetShortFocusLoss();

    @NonNull
    private ECP_C2P_MICRECORD_DATA mMicrecordDataInstance;
    private ECP_C2P_CAR_INFO mCarInfo;
    private ECP_C2P_QUERY_VR_TIPS vrTips;

    public static class SetShortFocusLoss extends RunnableWithName {

        public SetShortFocusLoss() {
            super("setShotFocusLoss");
        }

        @Override
        public void run() {
            // Clears the flag on whatever PXCForCar the service currently holds, not necessarily
            // the instance that scheduled it.
            PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isShotFocusLoss = false;
        }
    }

    public PXCForCar(Context context, @NonNull IPxcCallback pxcCallback, @NonNull ICarActivateCallBack callBack) {
        super(context, "PXCForCar", pxcCallback);
        registerReceiveCommand(new ECP_C2P_CLIENT_INFO(pxcCallback));
        registerReceiveCommand(new ECP_C2P_SEND_BTN_EVENT_TO_PHONE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_DISABLE_DOWNLOAD_PHONE_AUDIO(pxcCallback));
        registerReceiveCommand(new ECP_C2P_DISABLE_DOWNLOAD_PHONE_HUD(pxcCallback));
        registerReceiveCommand(new ECP_C2P_ENABLE_DOWNLOAD_PHONE_AUDIO(pxcCallback));
        registerReceiveCommand(new ECP_C2P_ENABLE_DOWNLOAD_PHONE_HUD(pxcCallback));
        registerReceiveCommand(new ECP_C2P_STATISTICS(pxcCallback));
        registerReceiveCommand(new ECP_C2P_BLUETOOTH_CONNECTED(pxcCallback));
        registerReceiveCommand(new ECP_C2P_SWITCH_TO_MAIN_PAGE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_SWITCH_TO_APP_PAGE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_CAR_SUPPORT_CMDS(pxcCallback));
        registerReceiveCommand(new ECP_C2P_CHECK_CAR_UUID(pxcCallback, callBack));
        registerReceiveCommand(new ECP_C2P_REGISTER_CAR_UUID(pxcCallback, callBack));
        registerReceiveCommand(new ECP_C2P_DOWNLOAD_CAR_UUID_LICENSE(pxcCallback, callBack));
        registerReceiveCommand(new ECP_C2P_CHECK_SN(pxcCallback, callBack));
        registerReceiveCommand(new ECP_C2P_STOP_NAVIGATION(pxcCallback));
        registerReceiveCommand(new ECP_C2P_STOP_VR(pxcCallback));
        registerReceiveCommand(new ECP_C2P_AUDIO_PLAY_END(pxcCallback));
        registerReceiveCommand(new ECP_C2P_QUERY_GPS(pxcCallback));
        registerReceiveCommand(new ECP_C2P_PLAY_CAR_TTS(pxcCallback));
        registerReceiveCommand(new ECP_C2P_QUERY_TIME(pxcCallback));
        registerReceiveCommand(new ECP_C2P_SWITCH_FRONT(pxcCallback));
        mMicrecordDataInstance = new ECP_C2P_MICRECORD_DATA(pxcCallback);
        registerReceiveCommand(mMicrecordDataInstance);
        registerReceiveCommand(new ECP_C2P_CAR_BLUETOOTH_INFO(pxcCallback));
        registerReceiveCommand(new ECP_C2P_CHECK_NETWORK(pxcCallback));
        registerReceiveCommand(new ECP_C2P_CHECK_APP_NETWORKING_CAPABILITY(pxcCallback));
        mCarInfo = new ECP_C2P_CAR_INFO(pxcCallback);
        registerReceiveCommand(mCarInfo);
        registerReceiveCommand(new ECP_C2P_CARINFO_NIGHTMODE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_CARINFO_VEHICLEINFO(pxcCallback));
        registerReceiveCommand(new ECP_C2P_START_OTA_FTP_SERVICE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_NOTIFY_OTA_FTP_FILE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_NOTIFY_OTA_FTP_FILE_DOWNLOAD(pxcCallback));
        registerReceiveCommand(new ECP_C2P_PHONE_FTP_SPEED(pxcCallback));
        registerReceiveCommand(new ECP_C2P_INPUT_SELECTION(pxcCallback));
        registerReceiveCommand(new ECP_C2P_INPUT_TEXT_ACTION(pxcCallback));
        registerReceiveCommand(new ECP_C2P_INPUT_TEXT_CHANGE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_GET_PAGE_LIST(pxcCallback));
        registerReceiveCommand(new ECP_C2P_GET_PAGE_ICON(pxcCallback));
        registerReceiveCommand(new ECP_C2P_REQUEST_INSTALL_PAGE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_QUERY_WEATHER(pxcCallback));
        vrTips = new ECP_C2P_QUERY_VR_TIPS(pxcCallback);
        registerReceiveCommand(vrTips);
        registerReceiveCommand(new ECP_C2P_OTA_DOWNLOAD_FROM_REMOTE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_UPLOAD_GPS_INFO(pxcCallback));
        registerReceiveCommand(new ECP_C2P_REGISTER_SIMILAR_SOUNDING_WORDS(pxcCallback));
        registerReceiveCommand(new ECP_C2P_PHONE_CONTROL_CAR_RESULT(pxcCallback));
        registerReceiveCommand(new ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS(pxcCallback));
        registerReceiveCommand(new ECP_C2P_REQUEST_STOP_SERVICE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_UPLOAD_NET_LINK_INFO(pxcCallback));
        registerReceiveCommand(new ECP_C2P_UPLOAD_CAR_THEME(pxcCallback));
        registerReceiveCommand(new ECP_C2P_CLOSE_APP_PAGE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_OPEN_ANDROID_APP_VIRTUAL_MACHINE(pxcCallback));
        registerReceiveCommand(new ECP_C2P_REQUEST_PHONE_SYSTEM_MESSAGE_NOTIFICATION(pxcCallback));
        registerReceiveCommand(new ECP_C2P_NOTIFY_BLE_HID_STATUS(pxcCallback));
        registerReceiveCommand(new ECP_C2P_HARDWARE_AUTH_STATE(pxcCallback));
    }

    public List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> getCmdsDataList() {
        return cmdsDataList;
    }

    public List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> getCmdsDataMvwList() {
        // Falls back to the global commands when there is no page list or it is empty; this can
        // still return null after resetCmds.
        return cmdsDataPageList!=null && !cmdsDataPageList.isEmpty() ? cmdsDataPageList : cmdsDataGlobalList;
    }

    public List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> getCmdsDataGlobalList() {
        // May be null before the car sends global commands or after resetCmds.
        return cmdsDataGlobalList;
    }

    public boolean isIsShowJoviCard() {
        boolean is_show_jovi_card = false;
        ECP_C2P_CLIENT_INFO client = getClientInfo();
        if (client != null) {
            is_show_jovi_card = SpUtil.getBoolean(MainApplication.getInstance(), client.getChannel() + ".sp_is_show_jovi_card", false);
        }
        return is_show_jovi_card;
    }

    public boolean isPhoneTTSAudioDownload2Car() {
        // The stored flag counts only while a connection is up; isSettingPhoneVRAudioDownload2Car
        // returns the raw flag.
        return phoneTTSAudioDownload2Car && isConnecting();
    }

    public boolean isSettingPhoneVRAudioDownload2Car() {
        return phoneVRAudioDownload2Car;
    }

    public boolean isPhoneVRAudioDownload2Car() {
        return phoneVRAudioDownload2Car && isConnecting();
    }

    @NonNull
    public ECP_C2P_MICRECORD_DATA getMicRecordDataInstance() {
        return mMicrecordDataInstance;
    }

    public boolean isPhoneIMAudioDownload2Car() {
        if (!isConnecting()) {
            return false;
        }
        boolean result = phoneIMAudioDownload2Car;
        if (result && autoChangeMusicOverBluetooth) {
            boolean bt = BluetoothUtil.isBlueToothA2DPConnected();
            if (!bt) {
                // Each check made while A2DP is down stamps the time. If A2DP comes back within
                // 1000 ms of the last such stamp, download-to-car is still reported true, so
                // routing does not flap on a brief Bluetooth reconnect.
                mBlueToothCloseTime = System.currentTimeMillis();
            } else {
                long cost = System.currentTimeMillis() - mBlueToothCloseTime;
                if (cost < 1000) {
                    return true;
                }
            }
            // Outside that 1000 ms grace window, audio goes to the car only while A2DP is not
            // connected. With autoChangeMusicOverBluetooth off, the raw flag is returned.
            result = !bt;
        }
        return result;
    }

    public boolean isPhoneMusicAudioDownload2Car() {
        if (!isConnecting()) {
            return false;
        }
        boolean result = phoneMusicAudioDownload2Car;
        if (result && autoChangeMusicOverBluetooth) {
            boolean bt = BluetoothUtil.isBlueToothA2DPConnected();
            if (!bt) {
                // Shares mBlueToothCloseTime with the IM check, so a down-stamp made by either
                // method opens the grace window for both.
                mBlueToothCloseTime = System.currentTimeMillis();
            } else {
                long cost = System.currentTimeMillis() - mBlueToothCloseTime;
                if (cost < 1000) {
                    return true;
                }
            }
            result = !bt;
        }
        return result;
    }

    public boolean getPhoneMusicAudioDownload2CarFlag() {
        return phoneMusicAudioDownload2Car;
    }

    public boolean getPhoneIMAudioDownload2CarFlag() {
        return phoneIMAudioDownload2Car;
    }

    public boolean getAutoChangeMusicOverBluetoothFlag() {
        return autoChangeMusicOverBluetooth;
    }


    public boolean isPhoneHUDDownload2Car() {
        return phoneHUDDownload2Car;
    }

    public boolean isDownloadRoadPicture2Car() {
        return phoneRoadPictureDownload2Car;
    }

    public boolean isEnableDownloadLaneGuidancePicture() {
        return enableDownloadLaneGuidancePicture;
    }

    public int getHudMaxNaviIcon() {
        return hudMaxNaviIcon;
    }

    public void setHudMaxNaviIcon(int icon) {
        hudMaxNaviIcon = icon;
    }

    public long getLastSendBtA2DPCmdTime() {
        return mLastSendBtA2DPCmdTime;
    }

    public boolean isLastOriginalPlaying() {
        return mLastOriginalPlaying;
    }

    public synchronized void setClientInfo(@NonNull ECP_C2P_CLIENT_INFO client) {
        if (client == null) {
            L.e(TAG, "client must not null!");
            return;
        }
        // Only one C2P connection may own mClientInfo. If a different control thread registered
        // earlier, that thread is asked to quit before this thread takes over, so two car
        // connections never share one client info.
        if (mClientInfoThreadId > 0 && mClientInfoThreadId != Thread.currentThread().getId()) {
            synchronized (mCtrlThreads) {
                for (ServerCtrlExecuteThread th : mCtrlThreads) {
                    if (th.getId() == mClientInfoThreadId) {
                        if (th.isAlive()) {
                            L.e(TAG, "disconnect previous C2P connection!");
                            th.quit();
                        }
                        break;
                    }
                }
            }
        }
        // Audio routing flags describe the previous head unit, so they are cleared before the new
        // client info is stored. The new car must enable them again.
        disablePhoneAudioDownload2Car();
        // Records the calling control thread; onControlThreadQuit clears mClientInfo only when
        // this same thread exits.
        mClientInfoThreadId = Thread.currentThread().getId();
        mClientInfo = client;
    }

    /**
     * Order matters: the connect type must be computed before calculateRecommendType reads it.
     * With no client info, the build default support value is stored.
     */
    public void inferProjectionScreenType() {
        L.d(TAG, "inferProjectionScreenType: ");
        int connect = PXCForCar.getDefaultSupportConnect();
        if (null != mClientInfo) {
            connect = mClientInfo.getSupportConnect();
        }
        SpUtil.putSupportConnect(connect);
        mCarConnectType = calculateCarConnectType();
        SpUtil.put(mContext, "KEY_RECORD_CONNECT_TYPE", mCarConnectType.value());
        mProjectionScreenType = calculateRecommendType();
        L.d(TAG, "inferProjectionScreenType() supportConnect: " + connect + " mCarConnectType: " + mCarConnectType + ", mProjectionScreenType: " + mProjectionScreenType);
    }

    @Nullable
    public ECP_C2P_CLIENT_INFO getClientInfo() {
        return mClientInfo;
    }

    public ECP_C2P_QUERY_VR_TIPS getVrTips() {
        return vrTips;
    }

    public void disablePhoneAudioDownload2Car() {
        phoneIMAudioDownload2Car = false;
        phoneMusicAudioDownload2Car = false;
        phoneTTSAudioDownload2Car = false;
        phoneVRAudioDownload2Car = false;
        autoChangeMusicOverBluetooth = true;
        L.e(TAG, "disablePhoneAudioDownload2Car");
    }

    public void setCmdsDataList(List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsDataList) {
        this.cmdsDataList = cmdsDataList;
    }

    public void setCmdsDataListForpage(@NonNull List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsDataList) {
        // Copies first, so adding the global entries does not modify the caller's list.
        final List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> pageList = new ArrayList<>(cmdsDataList);
        resetCurrentPageList(pageList);
    }

    /**
     * Merges global commands into the page list in place. A global command whose regex equals a
     * page command, ignoring case, is dropped so the page entry wins. The list passed in is
     * modified and then kept as the current page list.
     */
    private void resetCurrentPageList(@NonNull List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsDataPageList) {
        if (cmdsDataGlobalList != null) {
            //添加全局命令,页面命令优先级更高，如果重复,忽略全局命令次数
            for (ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA data : cmdsDataGlobalList) {
                if (data == null) {
                    continue;
                }
                final String globalrRegex = data.getRegCmd();
                boolean skip = false;
                for (ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA pageData : cmdsDataPageList) {
                    final String pageRegex = pageData.getRegCmd();
                    if (pageRegex != null && pageRegex.equalsIgnoreCase(globalrRegex)) {
                        skip = true;
                        break;
                    }
                }
                if(skip){
                    L.d(TAG,"skip add when page contain cmdsData = "+data);
                }else{
                    cmdsDataPageList.add(data);
                }
            }
        }
        this.cmdsDataPageList = cmdsDataPageList;
    }

    public void resetCmds() {
        L.d(TAG,"reset cmds");
        this.cmdsDataList = null;
        this.cmdsDataGlobalList = null;
        this.cmdsDataPageList = null;
    }

    public void setCmdsDataListForGlobal(List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsDataList) {
        this.cmdsDataGlobalList = cmdsDataList;
        // Re-merges the existing page list with the new globals. The old globals already merged
        // into it are not removed, and only entries that match a page regex are skipped.
        if (cmdsDataPageList != null) {
            resetCurrentPageList(cmdsDataPageList);
        }
    }

    public void setPhoneHUDDownload2Car(boolean phoneHUDDownload2Car) {
        this.phoneHUDDownload2Car = phoneHUDDownload2Car;
    }

    public void setPhoneHudDownloadRoadPicture(boolean enable){
        phoneRoadPictureDownload2Car = enable;
    }

    public void setEnableDownloadLaneGuidancePicture(boolean enable){
        enableDownloadLaneGuidancePicture = enable;
    }

    public void setCarMicRecordCallBack(RecordCallBack back) {
        mMicrecordDataInstance.setRecordCallBack(back);
    }

    public void setCarMicRecordCallBackOfSystem(RecordCallBack back) {
        mMicrecordDataInstance.setRecordCallBackOfSystem(back);
    }

    public void setRecordMVMCallBack(RecordCallBack back) {
        mMicrecordDataInstance.setRecordMVMCallBack(back);
    }

    public void startCarMICRecord(boolean is16k) {
        // The boolean selects 16000 or 8000 Hz; the 4 and 2 are passed through as channel and
        // frame values unchanged.
        int rate = is16k ? 16000 : 8000;
        startCarMICRecord(rate, 4, 2);
    }


    public void startCarMICRecord(int rate, int channel, int frame) {
        if (isSupportMic()) {
            ECP_P2C_START_CAR_MICRECORD cmd = ECP_P2C_START_CAR_MICRECORD.getInstance(mContext);
            cmd.setDefault(rate, channel, frame);
            mMicrecordDataInstance.setRate(cmd.getDefaultSampleRate());
            addSendCmdIfConnected(cmd);
            RecordCallBack callBack = mMicrecordDataInstance.getRecordCallBack();
            if (callBack != null) {
                callBack.recordStart(cmd.getDefaultSampleRate(), cmd.getDefaultChannel());
            }
        } else {
            L.e(TAG, "startCarMICRecord to car without support mic!");
        }
    }

    /**
     * When isHold is true, nothing is sent and the callback is not told that recording ended.
     */
    public void stopCarMICRecord(boolean isHold) {
        if (!isHold) {
            addSendCmdIfConnected(ECP_P2C_STOP_CAR_MICRECORD.getInstance(mContext));
            RecordCallBack callBack = mMicrecordDataInstance.getRecordCallBack();
            if (callBack != null) {
                callBack.recordEnd();
            }
        }
    }

    public void onStartMicRecordError(int error) {
        RecordCallBack callBack = mMicrecordDataInstance.getRecordCallBack();
        if (callBack != null) {
            callBack.OnRecordError(error);
        }
    }

    public boolean isSupportBTCall() {
        if (isConnecting() && mClientInfo != null && mClientInfo.isSupportBTCall()) {
            return true;
        }
        return false;
    }

    public boolean isSupportMic() {
        return isSupportMic(true);
    }

    public boolean isSupportMic(boolean isOnline) {
        if (isOnline && !isConnecting()) {
            return false;
        }
        if (mClientInfo != null && mClientInfo.isSupportMic()) {
            return true;
        }
        return false;
    }

    public boolean supportScreenMirroring() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportScreenMirroring();
        }
        L.d(TAG, "supportScreenMirroring() clineInfo null");
        // With no client info, screen mirroring is assumed to be supported.
        return true;
    }

    public boolean supportBackDesktop() {
        if (DebugManager.get().disableCarDesktop()) {
            return false;
        }
        if (mClientInfo != null) {
            return mClientInfo.supportBackDesktop();
        }
        return false;
    }

    public boolean supportBackDesktopNew() {
        if (DebugManager.get().disableCarDesktop()) {
            return false;
        }
        if (mClientInfo != null) {
            return mClientInfo.supportBackDesktopNew();
        }
        return false;
    }

    public boolean supportBleHid() {
        if (mClientInfo != null) {
            return mClientInfo.supportBleHid();
        }
        return false;
    }

    public boolean supportDownloadScreenEvt() {
        if (mClientInfo != null) {
            return mClientInfo.supportDownloadScreenEvt();
        }
        return false;
    }

    // Only some channels show the tip for switching Bluetooth A2DP
    public boolean shouldShowSwitchBtA2dpTip() {
        boolean result = false;
        if (mClientInfo != null) {
            String channel = mClientInfo.getChannel();
            L.e(TAG, "shouldShowSwitchBtA2dpTip: " + channel);
            if ("4710".equalsIgnoreCase(channel)
                    || "9939".equalsIgnoreCase(channel)
                    || "5414".equalsIgnoreCase(channel)
                    || "5417".equalsIgnoreCase(channel)
                    || "5418".equalsIgnoreCase(channel)) {
                result = true;
            }
        }
        return result;
    }

    private boolean shouldSendAcquireBtA2dpCommand() {
        int policy = 0;
        if (mClientInfo != null) {
            // Bit 0 of the Bluetooth policy selects the condition: 0 requires A2DP to be
            // connected, 1 accepts either headset or A2DP. With no client info, the A2DP-only rule
            // applies.
            policy = mClientInfo.getBluetoothPolicy() & 1;
        }
        switch (policy) {
            case 0:
                return BluetoothUtil.isBlueToothA2DPConnected();
            case 1:
                return BluetoothUtil.isBlueToothHeadsetConnected() || BluetoothUtil.isBlueToothA2DPConnected();
            default:
                return false;
        }
    }

    public boolean shouldAcceptPxcCmd() {
        int policy = 0;
        if (mClientInfo != null) {
            // Bit 1 of the Bluetooth policy decides it; for example, policy 3 gives 3 & 2 = 2, so
            // the command is accepted. With no client info, it returns false.
            policy = mClientInfo.getBluetoothPolicy() & 2;
        }
        return policy == 2;
    }

    public void sendAcquireBtA2dpCommand(String reason, boolean isOriginalPlaying) {
        // Blocks the caller for up to 1000 ms until the car answers, errors, or the command is
        // removed from the queue. Every exit path counts the latch down, so the wait never lasts
        // longer than the timeout.
        if (shouldSendAcquireBtA2dpCommand()) {
            final CountDownLatch latch = new CountDownLatch(1);
            ECP_P2C_ACQUIRE_BT_A2DP cmd = new ECP_P2C_ACQUIRE_BT_A2DP(mContext) {
                @Override
                public int onResponse() {
                    latch.countDown();
                    return super.onResponse();
                }

                @Override
                public void onError(Throwable e) {
                    latch.countDown();
                    super.onError(e);
                }

                @Override
                public void onRemove() {
                    latch.countDown();
                    super.onRemove();
                }

                @Override
                public void onResponseError() {
                    latch.countDown();
                    super.onResponseError();
                }

                @NonNull
                @Override
                public String toString() {
                    return super.toString() + "ECP_P2C_ACQUIRE_BT_A2DP";
                }
            };
            long time = System.currentTimeMillis();
            if (addSendCmdIfConnected(cmd)) {
                // await() does not need this monitor. An interrupt is only logged, and the send
                // time is recorded anyway.
                synchronized (latch) {
                    try {
                        latch.await(1000, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                L.e(TAG, "send ECP_P2C_ACQUIRE_BT_A2DP when " + reason + ",Orig:" + isOriginalPlaying + ",cost:" + (System.currentTimeMillis() - time));
                mLastSendBtA2DPCmdTime = System.currentTimeMillis();
                mLastOriginalPlaying = isOriginalPlaying;
            }
            // Runs whether or not the command was queued, as long as the Bluetooth policy allowed
            // sending.
            SoundMixTrack.getInstance().sendAcquireBtA2DP(reason + ",Orig:" + isOriginalPlaying);
        } else {
            L.e(TAG, "skip send " + reason);
        }
    }

    public boolean supportThirdPartyApp() {
        if(BuildConfigBridge.getImpl().isFord()) {
            return false;
        }
        // support isSdk define or app define
        if( BuildConfigBridge.getImpl().isSdk() && !BuildConfigBridge.getImpl().getSdkSupportThirdApp()) {
            return false;
        }
        // Once client info exists, the neutral build check below no longer applies; the car's flag
        // or an NI connect type decides.
        if (mClientInfo != null) {
            return mClientInfo.isSupportThirdPartyApp() || isNiProduct();
        }

        if (BuildConfigBridge.getImpl().isNeutral()) {
            return false;
        }
        return true;
    }

    public boolean getSupportScreenTouchFlag() {
        if (mClientInfo != null) {
            if ("21304".equalsIgnoreCase(mClientInfo.getChannel())) {
                return false;
            }
            return mClientInfo.isSupportScreenTouch();
        }
        // Channel 21304 never supports touch. Without client info, the linked channel decides and
        // every other channel defaults to true.
        return !"21304".equalsIgnoreCase(ChannelUtil.getLinkChannel(mContext));
    }

    public boolean supportLandscapeAdaptive() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportLandscapeAdaptive();
        } else if (BuildConfigBridge.getImpl().isNeutral()) {
            return false;
        } else {
            return true;
        }
    }

    public boolean supportBTSetting() {
        if (mClientInfo != null) {
            return mClientInfo.ismSupportBTSetting();
        }
        return false;
    }

    public boolean supportPhoneControlCar() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportPhoneControlCar();
        }
        return false;
    }

    public boolean supportCarInput() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportCarInput();
        }
        return false;
    }

    public boolean supportTwinsSpace() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportTwinsSpace();
        }
        // With no client info, twins space is assumed to be supported.
        return true;
    }

    public boolean isSupportSpeechWake() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportSpeechWake();
        }
        return false;
    }

    public boolean isSupportSpeechVrShowText() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportSpeechVrShowText();
        }
        return false;
    }

    public boolean isSupportBtMusic() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportBtMusic();
        }
        return false;
    }

    public boolean isSupportBtAutoPair() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportBtAutoPair();
        }
        return false;
    }

    public boolean isSupportEchoCancellation() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportEchoCancellation();
        }
        return false;
    }

    public boolean isSupportEchoCancellationViaPhone() {
        if (mClientInfo != null) {
            return mClientInfo.isSupportEchoCancellationViaPhone();
        }
        return false;
    }

    public boolean echoCancellationViaPhoneLeftIsMicData() {
        if (mClientInfo != null) {
            return mClientInfo.echoCancellationViaPhoneLeftIsMicData();
        }
        return false;
    }

    public boolean isCtrlSupportHeartBeat() {
        if (mClientInfo == null) {
            return false;
        }
        final String pxcVersion = mClientInfo.getPxCVersion();
        if (pxcVersion == null) {
            return false;
        }
        return mClientInfo.comparePxcVersion(pxcVersion, "1.0.1");
    }

    public static boolean isFactoryInstall() {
        return SpUtil.getInt(MainApplication.getInstance(),"sp_flavor", 4) == 2;
    }

    public void switchEc2MainPage(String tip) {
        L.d(TAG, "switchEc2MainPage :" + tip);
        addSendCmdIfConnected(ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE.getInstance(mContext));
    }

    public void switchEc2Background(String tip) {
        L.d(TAG, "switchEc2Background :" + tip + " isDataReceiving: " + MediaProjectService.isDataReceiving());
        addSendCmdIfConnected(new ECP_P2C_SWITCH_FENNORA_TO_BACKGROUND(mContext));
    }

    public void switchEc2Front(String tip) {
        L.d(TAG, "switchEc2Front :" + tip);
        // Channels 5414, 5417 and 5418 never receive the switch-to-front command; every other
        // channel, including no client info, gets it when connected.
        if (!channelSD14() && !channelSD17() && !channelSD18()) {
            addSendCmdIfConnected(new ECP_P2C_SWITCH_FRONT(mContext));
        } else if (mClientInfo == null) {
            L.e(TAG, "skip switchEc2Front :" + tip + " CLIENT_INFO is null");
        } else {
            L.w(TAG, "skip switchEc2Front :" + tip + " channel: " + mClientInfo.getChannel());
        }
    }

    public void setPhoneTTSAudioDownload2Car(boolean phoneTTSAudioDownload2Car) {
        this.phoneTTSAudioDownload2Car = phoneTTSAudioDownload2Car;
    }

    public void setPhoneVRAudioDownload2Car(boolean phoneVRAudioDownload2Car) {
        this.phoneVRAudioDownload2Car = phoneVRAudioDownload2Car;
    }

    public void setPhoneIMAudioDownload2Car(boolean phoneIMAudioDownload2Car) {
        this.phoneIMAudioDownload2Car = phoneIMAudioDownload2Car;
    }

    public void setPhoneMusicAudioDownload2Car(boolean phoneMusicAudioDownload2Car) {
        this.phoneMusicAudioDownload2Car = phoneMusicAudioDownload2Car;
    }

    public void setAutoChangeMusicOverBluetooth(boolean bluetooth) {
        autoChangeMusicOverBluetooth = bluetooth;
    }

    @Override
    public @Nullable
    String dump() {
        StringBuilder cmds = new StringBuilder();
        if(cmdsDataList != null) {
            cmds.append("\nCar cmds:");
            for (ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA cmd : cmdsDataList) {
                cmds.append(cmd.getRegCmd()).append(cmd.getPauseMusic() ? "[PauseMusic]" : "").append("\n");
            }
        }
        return "CAR:" + super.dump() + "\nClient:" + mClientInfo + "\n" + cmds;
    }

    /**
     * Clears per-session car settings. The Bluetooth auto-switch flag, the page and global command
     * lists, and the client info survive a reset; onDisconnect clears the audio flags separately.
     */
    public void reset() {
        phoneTTSAudioDownload2Car = false;
        phoneVRAudioDownload2Car = false;
        phoneIMAudioDownload2Car = false;
        phoneMusicAudioDownload2Car = false;
        phoneHUDDownload2Car = false;
        phoneRoadPictureDownload2Car = false;
        enableDownloadLaneGuidancePicture = false;
        hudMaxNaviIcon = 19;
        cmdsDataList = null;
        mIsEcAutoStart = null;
        roundScreenPos = null;
        showParams = null;
        enabledPhoneMsg = false;
    }

    @Override
    public void release() {
        reset();
        super.release();
    }

    public boolean isLC_Project() {
        return isLC_Project(mContext);
    }

    public boolean isJCDZ_Project() {
        return "21304".equals(ChannelUtil.getLinkChannel(mContext));
    }

    private static boolean isLC_Project(Context context) {
        String channel = ChannelUtil.getLinkChannel(context);
        return "321".equalsIgnoreCase(channel) ||
                "328".equalsIgnoreCase(channel) || "331".equalsIgnoreCase(channel) || "333".equalsIgnoreCase(channel);
    }

    public static boolean isLY10_Project(Context context) {
        return "2810".equalsIgnoreCase(ChannelUtil.getLinkChannel(context));
    }

    public boolean isYKT_XX_Project() {
        return isYKT_XX_Project(mContext);
    }

    private static boolean isYKT_XX_Project(Context context) {
        String channel = ChannelUtil.getLinkChannel(context);
        // Matches only five-character channels that begin with 266, for example 26601.
        if (channel == null || channel.length() != 5) {
            return false;
        }
        return channel.startsWith("266");
    }

    public static boolean isJiZhiProject() {
        final String channel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
        return "29123".equalsIgnoreCase(channel) || "29125".equalsIgnoreCase(channel);
    }

    private static boolean isJSBD_Project(Context context) {
        String channel = ChannelUtil.getLinkChannel(context);
        return "29101".equalsIgnoreCase(channel) || "29102".equalsIgnoreCase(channel) || "29110".equalsIgnoreCase(channel);
    }

    private static boolean isJSDB_LC_Project(Context context) {
        return isLC_Project(context) || isJSBD_Project(context);
    }

    public static boolean isBXDQ08Project(String channel) {
        return "66660008".equalsIgnoreCase(channel);
    }

    public boolean isJSDB_LC_Project() {
        return isJSDB_LC_Project(mContext);
    }

    public ProjectionType getChannelMirrorType() {
        return mProjectionScreenType;
    }

    @NonNull
    private ProjectionType calculateRecommendType() {
        ConnectType connectType = mCarConnectType;
        if (connectType == ConnectType.NI) {
            ProjectionType projectionType = ProjectionType.VIRTUAL_MAP;
            SpUtil.put(mContext, "KEY_DEFAULT_PROJECTION_SCREEN_TYPE_62", projectionType.value());
            return projectionType;
        }
        // This assignment is never read; the result depends only on the NI check and
        // isFixTrueMirror.
        connectType = ConnectType.LIGHT_VEHICLE_ENGINE;

        // The true-mirror result is not written to preferences; only the VIRTUAL_MAP and
        // SPLIT_SCREEN results are stored.
        if (isFixTrueMirror()) {
            return ProjectionType.TRUE_MIRROR;
        }
        ProjectionType projectionType = ProjectionType.SPLIT_SCREEN;
        SpUtil.put(mContext, "KEY_DEFAULT_PROJECTION_SCREEN_TYPE_62", projectionType.value());
        return projectionType;
    }

    @NonNull
    private ConnectType calculateCarConnectType() {
        if (mClientInfo != null) {
            return mClientInfo.calculateCarConnectType();
        }
        return ConnectType.STANDARD;
    }

    public boolean isVirtualMap() {
        return getChannelMirrorType() == ProjectionType.VIRTUAL_MAP;
    }

    public boolean isCoverMode() {
        boolean cover = getChannelMirrorType() == ProjectionType.SPLIT_SCREEN;
        L.d(TAG, "isCoverMode: " + cover);
        return cover;
    }

    public boolean isMirrorMode() {
        return getChannelMirrorType() == ProjectionType.TRUE_MIRROR;
    }

    public boolean isFixTrueMirror() {
        if (BuildConfigBridge.getImpl().isSdk()) {
            return BuildConfigBridge.getImpl().supportTrueMirrorMode();
        }
        // Outside SDK builds, true mirroring is fixed only when the car reports mirror mode 2.
        return mClientInfo != null && (mClientInfo.getMirrorMode() == 2);
    }

    public ConnectType getConnectType() {
        return mCarConnectType;
    }

    public boolean isStandardProduct() {
        return mCarConnectType == ConnectType.STANDARD;
    }

    public boolean isDAProduct() {
        boolean isDA = mCarConnectType == ConnectType.DA;
        L.d(TAG, "isDAProduct: " + isDA);
        return isDA;
    }

    public boolean isNiProduct() {
        return mCarConnectType == ConnectType.NI;
    }

    public int getDisplayProductType(int productType) {
        return mClientInfo != null ? mClientInfo.getDisplayProductType(productType) : 0;
    }

    public boolean isLHU() {
        return mCarConnectType == ConnectType.LIGHT_VEHICLE_ENGINE;
    }

    public void removeNotSendFromQueue(ECP_P2C_AUDIO_STOP stop_audio_cmd) {
        // Holds the queue lock across both passes. Removal is done in a second pass so the queue
        // is not changed while it is being iterated, and every removed command gets onRemove.
        synchronized (mCmdQueue) {
            List<SendCmdProcessor> remove = new ArrayList<>();
            for (SendCmdProcessor cmd : mCmdQueue) {
                if (cmd instanceof ECP_P2C_AUDIO_STOP) {
                    if (stop_audio_cmd.getAudioType() == ((ECP_P2C_AUDIO_STOP) cmd).getAudioType()) {
                        remove.add(cmd);
                    }
                }
            }
            for (SendCmdProcessor cmd : remove) {
                mCmdQueue.remove(cmd);
                cmd.onRemove();
            }
        }
    }

    @Override
    public synchronized void onConnect() {
        mPxcCallback.onPxcForCarConnectChanged(true);
        super.onConnect();
    }

    @Override
    public void onControlThreadQuit(long id) {
        // Only the thread that supplied the current client info may clear it. Quits of other
        // control threads leave it in place.
        if (mClientInfoThreadId == id) {
            mClientInfo = null;
            mClientInfoThreadId = -1;
            mPxcCallback.onClientInfoConnectionDisconnect();
            L.d(TAG, "clear client info!");
        }
    }

    /**
     * The audio flags are cleared and the mic data released before the base class disconnect runs.
     */
    @Override
    public synchronized void onDisconnect() {
        mPxcCallback.onPxcForCarConnectChanged(false);
        PXCService.getInstance(mContext).getPXCForRV().setMirrorState(false);
        disablePhoneAudioDownload2Car();
        mMicrecordDataInstance.release();
        reset();
        super.onDisconnect();
    }

    public Boolean isEcAutoStart() {
        return mIsEcAutoStart;
    }

    public void setEcAutoStart(boolean ecAutoStart) {
        this.mIsEcAutoStart = ecAutoStart;
    }

    private boolean mCarReversing;

    public boolean isCarReversing() {
        return mCarReversing;
    }

    public void setCarReversing(boolean mCarReversing) {
        this.mCarReversing = mCarReversing;
    }

    /**
     * Loopback stress test on a raw socket: each round sends a 4-byte little-endian length, a
     * 16-byte MD5 and that many payload bytes, then expects a frame of the same shape back and
     * checks its MD5. Any read failure, bad length or digest mismatch ends the thread, and the
     * socket is always closed on exit.
     */
    public void startTestThread(final Socket socket) {
        Thread t = new Thread("send test " + socket.getRemoteSocketAddress()) {
            @Override
            public void run() {
                InputStream ins = null;
                OutputStream ous = null;
                byte[] head = new byte[4];
                ByteBuffer byteBuffer = ByteBuffer.wrap(head);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                byte[] recvMd5 = new byte[16];
                byte[] data = new byte[1024 * 1024];
                ByteBuffer byteBufferData = ByteBuffer.wrap(data);
                byteBufferData.order(ByteOrder.LITTLE_ENDIAN);
                IntBuffer b = byteBufferData.asIntBuffer();
                Random random = new Random();
                try {
                    ous = socket.getOutputStream();
                    ins = socket.getInputStream();
                    while (isConnecting() && !socket.isClosed()) {
                        // Payload length is drawn from 0 to 1048575; lengths below 512 are
                        // redrawn, so every frame sent is between 512 bytes and just under 1 MiB.
                        int length = random.nextInt(1024 * 1024);
                        if (length < 512) {
                            continue;
                        }
                        ((Buffer) b).rewind();
                        int num = random.nextInt();
                        // Fills whole ints up to length - 4, so for a length that is not a
                        // multiple of 4 the trailing bytes keep whatever the previous round left
                        // there. The digest covers those bytes too, so the MD5 still matches what
                        // is sent.
                        for (int i = 0; i < length - 4; i += 4) {
                            b.put(num);
                        }
                        MessageDigest md5 = MessageDigest.getInstance("MD5");
                        md5.update(data, 0, length);
                        byte[] mdMd5 = md5.digest();
                        // Writes the length at absolute index 0 without moving the position, so
                        // the same 4-byte head array can be reused for every send and receive.
                        byteBuffer.putInt(0, length);
                        ous.write(head);
                        ous.write(mdMd5);
                        ous.write(data, 0, length);
                        ous.flush();
                        if (CmdBaseHead.receiveByteArray(ins, 4, head)) {
                            int len = byteBuffer.getInt(0);
                            // An incoming length is accepted only from 16 to 1048560. The upper
                            // bound keeps the read inside the 1 MiB data array; any other value
                            // ends the test.
                            if (len >= 16 && len <= 1024 * 1024 - 16) {
                                if (CmdBaseHead.receiveByteArray(ins, 16, recvMd5)) {
                                    if (CmdBaseHead.receiveByteArray(ins, len, data)) {
                                        md5 = MessageDigest.getInstance("MD5");
                                        md5.update(data, 0, len);
                                        mdMd5 = md5.digest();
                                        // MD5 digests are always 16 bytes, the same size as
                                        // recvMd5, so the indexes in this comparison cannot go out
                                        // of range.
                                        for (int i = 0; i < mdMd5.length; ++i) {
                                            if (mdMd5[i] != recvMd5[i]) {
                                                L.e(TAG, "receive data error!");
                                                return;
                                            }
                                        }
                                    } else {
                                        L.e(TAG, "receive data error!");
                                        return;
                                    }
                                } else {
                                    L.e(TAG, "receive md5 error!");
                                    return;
                                }
                            } else {
                                L.e(TAG, "receive wrong data length:" + len);
                                return;
                            }
                        } else {
                            L.e(TAG, "receive head error!");
                            return;
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, e);
                } finally {
                    try {
                        socket.close();
                    } catch (IOException e) {
                    }
                }
            }
        };
        t.start();
    }


    public static int getDefaultSupportConnect() {
        if (BuildConfigBridge.getImpl().isFord()) {
            return 3;
        }
        if (BuildConfigBridge.getImpl().isSdk()) {
            return BuildConfigBridge.getImpl().getSdkSupportConnect(DEFAULT_SUPPORT_CONNECT);
        }
        return DEFAULT_SUPPORT_CONNECT;
    }

    public static int getSupportConnect() {
        return SpUtil.getSupportConnect(getDefaultSupportConnect());
    }

    public static boolean supportUsbConnect(int supportConnect) {
        // -1 (the default) and 0 mean "unspecified" and enable every transport. Otherwise, bits
        // 0x01 or 0x02 enable USB; for example, 5 = 0x01 | 0x04 supports both USB and Wi-Fi.
        return supportConnect == -1 || supportConnect == 0 || (supportConnect & 0x01) == 0x01 ||
                (supportConnect & 0x02) == 0x02;
    }

    public static boolean supportWifiConnect(int supportConnect) {
        // Wi-Fi is enabled by bit 0x04 or 0x200, or by the unspecified values -1 and 0.
        return supportConnect == -1 || supportConnect == 0 || (supportConnect & 0x04) == 0x04 ||
                (supportConnect & 0x200) == 0x200;
    }

    public static boolean supportWifiDirectConnect(int supportConnect) {
        return supportConnect == -1 || supportConnect == 0 || (supportConnect & 0x08) == 0x08;
    }

    public static boolean supportWifiDirectFunc() {
        boolean support = supportWifiDirectConnect(getSupportConnect());
        support |= supportQrConnect();
        L.d(TAG,"supportWifiDirectFunc: "+support);
        return support;
    }

    public boolean needSwitchConnectType(int connectType, String reason) {
        return false;
    }

    public static boolean supportQrConnect() {
        int supportFunction = SpUtil.getSupportFunction(getDefaultSupportFunction());
        // Unlike the connect masks, a zero function mask disables QR: bit 0x80 must be set. The
        // Ford default of 128 is exactly that bit.
        return supportFunction != 0 && (supportFunction & 0x80) == 0x80;
    }

    public static boolean supportBleConnect() {
        int supportFunction = SpUtil.getSupportFunction(getDefaultSupportFunction());
        // Needs bit 0x2000 of the stored function mask.
        return supportFunction != 0 && (supportFunction & 0x2000) == 0x2000;
    }

    public static boolean isSupportBTCallByHU() {
        int supportFunction = SpUtil.getSupportFunction(getDefaultSupportFunction());
        boolean is = (supportFunction & 0x100) == 0x100;
        L.d(TAG, "isSupportBTCallByHU: supportFunction=" + supportFunction + " ,result=" + is);
        return is;
    }

    public static boolean isWifiTransportType() {
        ECP_C2P_CLIENT_INFO info = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getClientInfo();
        return info != null && info.isWifiTransportType();
    }

    public static int getTransportType() {
        return SpUtil.getInt(MainApplication.getInstance(), "transportType", 0);
    }

    public static int getDefaultSupportFunction() {
        if (BuildConfigBridge.getImpl().isFord()) {
            return 128;
        }
        if (BuildConfigBridge.getImpl().isSdk()) {
            return BuildConfigBridge.getImpl().getSdkSupportFunction(DEFAULT_SUPPORT_FUNCTION);
        }
        return DEFAULT_SUPPORT_FUNCTION;
    }

    public boolean channelSD14() {
        return mClientInfo != null && "5414".equals(mClientInfo.getChannel());
    }

    public boolean channelSD17() {
        return mClientInfo != null && "5417".equals(mClientInfo.getChannel());
    }

    public boolean channelSD18() {
        return mClientInfo != null && "5418".equals(mClientInfo.getChannel());
    }

    public boolean channelLATD05() {
        return mClientInfo != null && "34505".equals(mClientInfo.getChannel());
    }

    public boolean channelDDP01() {
        return mClientInfo != null && "39201".equals(mClientInfo.getChannel());
    }

    public boolean channelJSBD28(){
        return mClientInfo != null && "29128".equals(mClientInfo.getChannel());
    }

    public boolean channelJSBD30(){
        return mClientInfo != null && "29130".equals(mClientInfo.getChannel());
    }

    public boolean isSpeakOKWhenSlaverCmdExecute() {
        // With no client info, the empty channel matches none of the excluded codes, so the result
        // is true.
        String channel = "";
        if (mClientInfo != null) {
            channel = mClientInfo.getChannel();
        }

        // Returns false only for channels 30206, 30204 and 4714.
        return !"30206".equalsIgnoreCase(channel)
                && !"30204".equalsIgnoreCase(channel)
                && !"4714".equalsIgnoreCase(channel);
    }

    public void onStartMicRecordSucceed() {
        ECP_P2C_START_CAR_MICRECORD cmd = ECP_P2C_START_CAR_MICRECORD.getInstance(mContext);
        RecordCallBack callBack = mMicrecordDataInstance.getRecordCallBack();
        if (callBack != null) {
            callBack.recordStart(cmd.getDefaultSampleRate(), cmd.getDefaultChannel());
        }
        if (mPxcCallback != null) {
            mPxcCallback.onStartMicRecordSucceed();
        }
    }

    public boolean isForegroundState() {
        // When not connected, this always reports foreground, regardless of the stored flag.
        return isConnecting() ? isForegroundState : true;
    }

    public boolean isDisableVR() {
        return mClientInfo != null && mClientInfo.isDisableVR();
    }

    public boolean isSupportMediaTransportViaEC() {
        return mClientInfo != null && mClientInfo.isSupportMediaTransportViaEC();
    }

    public void setForegroundState(boolean foregroundState) {
        isForegroundState = foregroundState;
    }

    public void setShotFocusLoss(boolean shotFocusLoss) {
        L.d(TAG,"setShotFocusLoss = "+shotFocusLoss);
        isShotFocusLoss = shotFocusLoss;
        // Any pending reset is cancelled first, so only the latest true call arms the 3000 ms
        // timer that clears isShotFocusLoss. Setting false cancels the timer and is not
        // rescheduled.
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(loss);
        if (shotFocusLoss) {
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(loss, 3000);
        }
    }

    @Deprecated
    public void setRoundScreenPos(@Nullable ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS.RoundScreenPos roundScreenPos) {
        this.roundScreenPos = roundScreenPos;
    }

    @Deprecated
    @Nullable
    public ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS.RoundScreenShowParams getRoundScreenShowParams() {
        // With no position this returns null. With a position, explicit show params win; otherwise
        // params are derived from the position.
        return roundScreenPos != null ? showParams != null ? showParams : new ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS.RoundScreenShowParams(roundScreenPos) : null;
    }

    public boolean isShotFocusLoss() {
        return isShotFocusLoss;
    }

    public ECP_C2P_CAR_INFO.CarDrivingModeStatus getDrivingMode() {
        return mCarInfo != null  ? mCarInfo.getDrivingMode(): ECP_C2P_CAR_INFO.CarDrivingModeStatus.Undefine;
    }

    @Override
    public void onCtrlPipeConnected(boolean result) {
        onC2PConnected.set(result);
    }

    public boolean isC2PConnected() {
        return onC2PConnected.get();
    }

    @Override
    public String toString() {
        return TAG;
    }

    public boolean isEnabledPhoneMsg() {
        return enabledPhoneMsg;
    }

    public void setEnabledPhoneMsg(boolean enabledPhoneMsg) {
        this.enabledPhoneMsg = enabledPhoneMsg;
    }
}
