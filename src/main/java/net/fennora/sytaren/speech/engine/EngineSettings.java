/*
 * Holds the speech engine's wake-up switches and registered word lists, and answers whether each
 * wake-up feature is on by combining stored values (SettingsDao, SpUtil) with the car link,
 * Bluetooth and screen projection state. Each setter for an engine value first caches it in a
 * field. It then sends it to the ASR manager only when isEngineReady holds. refreshTxzSettings
 * resends every cached value, which brings a newly initialised engine up to date. The synchronized
 * setters notify registered listeners through notifyListeners, and feature capabilities come from
 * the EngineSupportSettings this object creates and owns.
 */
package net.fennora.sytaren.speech.engine;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.database.model.NativeSetting;
import net.fennora.sytaren.config.EcSdkConfig;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.txz.tmp.ITmpSetModelError;
import net.fennora.sytaren.speech.txz.tmp.ITmpTTSModel;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class EngineSettings {
    /**
     * Callback that notifyListeners runs once for each listener in the list.
     */
    public interface Dispatcher<T> {
        void callback(T t);
    }

    @NonNull
    private final List<OnEngineSettingChangedListener> listeners = new ArrayList<>();
    @NonNull
    private final EngineSupportSettings supportSettings;
    @NonNull
    private Context context;
    /**
     * Local wake-up switch, loaded from SettingsDao in the constructor and replaced by
     * setSpeechWakeup; isSpeechWakeup and refreshWakeupStates read it.
     */
    private boolean speechWakeup;

    /**
     * These fields keep the last value given to each setter so refreshTxzSettings can resend it;
     * they start as false or null until a setter or refreshWakeupStates fills them.
     */
    private boolean wakeupEnabled;
    private boolean wakeupGlobalEnabled;
    private boolean wakeupAsrEnabled;
    private String[] contactMobiles;
    private String[] appNames;
    private String audioChannel;
    private String[] audioChannelNames;
    private String listName;
    private String[] listNames;

    private String[] currentDomain;
    private String[] wakeupKeywords;
    private String nickname;

    public EngineSettings(@NonNull Context context) {
        this.context = context;
        supportSettings = new EngineSupportSettings(context);

        speechWakeup = SettingsDao.getInstance(this.context).querySpeechByLocal(this.context);
    }

    @NonNull
    public EngineSupportSettings getSupportSettings() {
        return supportSettings;
    }

    public void addSettingChangedListener(@NonNull OnEngineSettingChangedListener listener) {
        // A listener already in the list is not added again, so each listener gets one callback
        // per notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void enableWakeup(boolean enable) {
        wakeupEnabled = enable;
        // When the engine is not ready only the cached field changes, and refreshTxzSettings sends
        // it later.
        if (isEngineReady()) {
            EngineManager.getEngine().asrManager().enableWakeup(enable);
        }
    }

    public void enableWakeupAsr(boolean enable) {
        wakeupAsrEnabled = enable;
        if (isEngineReady()) {
            EngineManager.getEngine().asrManager().enableWakeupAsr(enable);
        }
    }

    public void enableWakeupGlobal(boolean enable) {
        wakeupGlobalEnabled = enable;
        if (isEngineReady()) {
            EngineManager.getEngine().asrManager().enableWakeupGlobal(enable);
        }
    }

    /**
     * 非SDK时返回-1
     */
    public int getSdkSpeechEngine() {
        // supportBluetoothVoice treats -1 as having no SDK speech engine.
        if (Config.isSdk()) {
            return BuildConfigBridge.getImpl().getSdkSpeechEngine();
        } else {
            return -1;
        }
    }

    /**
     * 语音唤醒是否打开
     */
    public boolean isEnableWakeup() {
        // The order of checks matters: phone wake-up with a connected car link reads the stored
        // value first, and Bluetooth voice then forces false. For example, with
        // supportWakeUpByPhone false, supportBluetoothVoice true and the link connecting, the
        // result is false even though the next branch would have read the database.
        PXCBasePair pair = PXCService.getInstance(context).getPXCForCar();
        if (supportWakeUpByPhone() && pair.isConnecting()) {
            return SettingsDao.getInstance(context).querySpeechWakeUp(context);
        } else if (supportBluetoothVoice()) {
            return false;
        } else if (pair.isConnecting()) {
            return SettingsDao.getInstance(context).querySpeechWakeUp(context);
        } else if (MediaProjectService.getInstance().isProjectionConnected()) {
            return SettingsDao.getInstance(context).querySpeechWakeUp(context);
        } else {
            return false;
        }
    }

    /**
     * 全局MVW开关
     */
    public boolean isGlobalMVW() {
        // On TXZ the switch is only the stored preference, which defaults to true.
        if (EngineManager.isTxz()) {
            return SpUtil.getBoolean(context, "key_globe_mvw", true);
        } else {
            if (KeyConfig.sdkConfig().supportWakeUpViaPhoneMic()) {
                // 使用手机MIC时不支持全局唤醒
                return false;
            }
            // Engine codes 2002 and 2001 skip the speech-wakeup support check; every other code
            // returns false unless speech wakeup is supported.
            if (!(EngineManager.getSettings().getSdkSpeechEngine() == 2002
                    || EngineManager.getSettings().getSdkSpeechEngine() == 2001)
                    && !getSupportSettings().supportSpeechWakeup()) {
                return false;
            }
            // The stored key_speech_weak row must be on, and a missing row counts as on. The
            // key_mwv preference, defaulting to true, must also be on. For example, with the row
            // missing and key_mwv false, the result is false.
            NativeSetting setting = SettingsDao.getInstance(context).queryAllSettings(context).get("key_speech_weak");
            if (setting == null || setting.getBooleanValue()) {
                if (!SpUtil.getBoolean(context, "key_mwv", true)) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 见屏可说开关
     */
    public boolean isSeeingCanBeSay() {
        if (EngineManager.isTxz()) {
            return SpUtil.getBoolean(context, "key_seeing_can_be_say", false);
        } else {
            // On non-TXZ engines Bluetooth voice turns the feature off. Otherwise it needs both
            // speech-wakeup and seeing support plus the key_seeing_can_be_say_xf preference, which
            // defaults to true.
            if (EngineManager.getSettings().supportBluetoothVoice()){
                return false;
            }else{
                if (getSupportSettings().supportSpeechWakeup()) {
                    return getSupportSettings().supportSeeingCanBeSee() && SpUtil.getBoolean(context, "key_seeing_can_be_say_xf", true);
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * 本地语音唤醒开关
     */
    public boolean isSpeechWakeup() {
        PXCBasePair pair = PXCService.getInstance(context).getPXCForCar();
        // A reversing car suppresses local wake-up before any engine check, even on TXZ.
        if (pair.isCarReversing()) {
            return false;
        }

        if (EngineManager.isTxz()) {
            return true;
        }
        // On other engines the cached switch counts only while speech wakeup is supported.
        if (getSupportSettings().supportSpeechWakeup()) {
            return speechWakeup;
        }
        return false;
    }

    public void refreshIFlytekSettings() {
        refreshWakeupStates();
    }

    public void refreshTxzSettings() {
        // The wake-up flags are recomputed first so that the enable calls at the end send fresh
        // values. The registrations in between resend cached arrays and log an error for any still
        // null.
        refreshWakeupStates();

        regContactMobile(contactMobiles);
        regAppNames(appNames);
        regAudioChannel(audioChannel, audioChannelNames);
        regListName(listName, listNames);

        updateCurrentDomain(currentDomain);
        updateWakeupKeywords(wakeupKeywords);
        updateNickname(nickname);

        enableWakeup(wakeupEnabled);
        enableWakeupAsr(wakeupAsrEnabled);
        enableWakeupGlobal(wakeupGlobalEnabled);
    }

    public void regAppNames(String... appNames) {
        this.appNames = appNames;
        if (isEngineReady()) {
            // A null array is still cached but is not sent, only logged.
            if (appNames != null) {
                EngineManager.getEngine().asrManager().regAppNames(appNames);
            } else {
                L.e("EngineSettings", "regAppNames appNames = null");
            }
        }
    }

    public void regAudioChannel(String audioChannel, String... channelNames) {
        this.audioChannel = audioChannel;
        this.audioChannelNames = channelNames;
        if (isEngineReady()) {
            if (channelNames != null) {
                EngineManager.getEngine().asrManager().regAudioChannel(audioChannel, channelNames);
            } else {
                L.e("EngineSettings", "regAudioChannel channelNames = null");
            }
        }
    }

    public void regContactMobile(String... contacts) {
        this.contactMobiles = contacts;
        if (isEngineReady()) {
            if (contacts != null) {
                EngineManager.getEngine().asrManager().regContactMobile(contacts);
            } else {
                L.e("EngineSettings", "regContactMobile contacts == null");
            }
        }
    }

    public void regListName(String listName, String... listNames) {
        this.listName = listName;
        this.listNames = listNames;
        if (isEngineReady()) {
            if (listNames != null) {
                EngineManager.getEngine().asrManager().regListName(listName, listNames);
            } else {
                L.e("EngineSettings", "regListName listNames = null");
            }
        }
    }

    public void removeSettingChangedListener(@NonNull OnEngineSettingChangedListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    public synchronized void setGlobalMVW(boolean globalMVW) {
        // Listeners receive this object and read the new state from it.
        notifyListeners(listeners, new Dispatcher<OnEngineSettingChangedListener>() {
            @Override
            public void callback(OnEngineSettingChangedListener listener) {
                listener.onEngineSettingChanged(EngineSettings.this);
            }
        });
    }

    public synchronized void setSeeingCanBeSay(boolean enable, boolean useImmediately) {
        L.d("EngineSettings", "setSeeingCanBeSay() seeingCanBeSay: " + enable + " updateValue: " + useImmediately);
        // The ASR flag goes to the engine or MvWDispatcher directly, without the isEngineReady
        // check. Each engine has its own preference key, the same one isSeeingCanBeSay reads. When
        // useImmediately is false the value is applied but not stored, and with neither engine
        // active only the listeners run.
        if (EngineManager.isTxz()) {
            EngineManager.getEngine().asrManager().enableWakeupAsr(enable);
            if (useImmediately) {
                SpUtil.put(context, "key_seeing_can_be_say", enable);
            }
        } else if (EngineManager.isIFlytek()) {
            MvWDispatcher.get().setSeeCanBeSay(enable);
            if (useImmediately) {
                SpUtil.put(context, "key_seeing_can_be_say_xf", enable);
            }
        }
        notifyListeners(listeners, new Dispatcher<OnEngineSettingChangedListener>() {
            @Override
            public void callback(OnEngineSettingChangedListener listener) {
                listener.onEngineSettingChanged(EngineSettings.this);
            }
        });
    }

    public synchronized void setSpeechWakeup(boolean enabled) {
        L.d("EngineSettings", "setSpeechWakeup() speechWakeup: " + enabled);
        this.speechWakeup = enabled;
        // Stored under key_speech_weak, the row isGlobalMVW also reads, so turning this off also
        // makes isGlobalMVW false on non-TXZ engines.
        SettingsDao.getInstance(context).update(context, "key_speech_weak", enabled);
        notifyListeners(listeners, new Dispatcher<OnEngineSettingChangedListener>() {
            @Override
            public void callback(OnEngineSettingChangedListener listener) {
                listener.onEngineSettingChanged(EngineSettings.this);
            }
        });
    }

    public boolean setTTSModel(ITmpTTSModel model) {
        // The && short-circuit means ttsManager is called only when the engine is ready; any
        // result other than OK gives false.
        return isEngineReady() && (EngineManager.getEngine().ttsManager().setTTSModel(model) == ITmpSetModelError.OK);
    }

    /**
     * 是否支持蓝牙语音
     */
    public boolean supportBluetoothVoice() {
        if (Config.isSdk()) {
            // True only in SDK builds that enable Bluetooth voice and report an SDK engine other
            // than -1; both other branches return false.
            return BuildConfigBridge.getImpl().supportBlueToothVoice() && BuildConfigBridge.getImpl().getSdkSpeechEngine() != -1;
        } else if (Config.isMotoOrEasyRide()) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * 是否用手机唤醒 或 使用手机麦克风
     */
    public boolean supportWakeUpByPhone() {
        // True when the Bluetooth route qualifies; otherwise falls back to the phone-mic check.
        if (supportWakeupAndBlueToothIsConnected()) {
            return true;
        } else {
            return supportWakeupViaPhoneMic();
        }
    }

    /**
     * 连接蓝牙 & 支持蓝牙语音 & 支持语音唤醒
     */
    public boolean supportWakeupAndBlueToothIsConnected() {
        if (Config.isSdk()) {
            EcSdkConfig sdkConfig = KeyConfig.sdkConfig();
            // Needs Bluetooth voice, SDK wake-up support and a connected A2DP or headset profile.
            return supportBluetoothVoice()
                    && sdkConfig.supportWakeUp()
                    && (BluetoothUtil.isBlueToothA2DPConnected() || BluetoothUtil.isBlueToothHeadsetConnected());
        } else {
            return false;
        }
    }


    public boolean supportWakeupViaPhoneMic() {
        // Reads the car link through the application instance rather than the stored context.
        return Config.isSdk() && KeyConfig.sdkConfig().supportWakeUpViaPhoneMic() && PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting();
    }

    public void updateCurrentDomain(String... domains) {
        this.currentDomain = domains;
        if (isEngineReady()) {
            // Unlike the other setters, the array is forwarded even when null.
            EngineManager.getEngine().asrManager().updateCurrentDomain(domains);
        }
    }

    public void updateNickname(@NonNull String nickname) {
        this.nickname = nickname;
        if (isEngineReady()) {
            // The @NonNull annotation does not stop null at runtime; a null or empty nickname is
            // cached and logged, not sent.
            if (nickname != null && nickname.length() > 0) {
                EngineManager.getEngine().asrManager().updateNickname(nickname);
            } else {
                L.e("EngineSettings", "updateNickname nickname = " + nickname);
            }
        }
    }

    public void updateWakeupKeywords(@NonNull String... keywords) {
        this.wakeupKeywords = keywords;
        if (isEngineReady()) {
            if (keywords != null) {
                EngineManager.getEngine().asrManager().updateWakeupKeywords(keywords);
            } else {
                L.e("EngineSettings", "updateWakeupKeywords wakeupKeywords = null");
            }
        }
    }

    private void refreshWakeupStates() {
        Application context = MainApplication.getInstance();

        // Wake-up is on only when the local switch and the stored wake-up value are both on.
        if (speechWakeup) {
            wakeupEnabled = SettingsDao.getInstance(context).querySpeechWakeUp(context);
        } else {
            wakeupEnabled = false;
        }

        // Each preference counts only when supported: global wake-up defaults to true, and
        // seeing-can-be-said reads the TXZ key key_seeing_can_be_say, which defaults to false.
        if (supportSettings.supportGlobalMVW()) {
            wakeupGlobalEnabled = SpUtil.getBoolean(context, "key_globe_mvw", true);
        } else {
            wakeupGlobalEnabled = false;
        }

        if (supportSettings.supportSeeingCanBeSee()) {
            wakeupAsrEnabled = SpUtil.getBoolean(context, "key_seeing_can_be_say", false);
        } else {
            wakeupAsrEnabled = false;
        }
    }

    private boolean isEngineReady() {
        // Readiness requires the TXZ engine, so with any other engine the setters only cache.
        return EngineManager.isTxz() && EngineManager.isEngineInitSuccess();
    }

    private static <T> void notifyListeners(@NonNull List<T> list, @NonNull Dispatcher<T> dispatcher) {
        if (list.size() > 0) {
            // Iterating a copy lets a callback add or remove listeners without a
            // ConcurrentModificationException on the original list.
            List<T> tempList = new ArrayList<>(list);
            for (T t : tempList) {
                dispatcher.callback(t);
            }
        }
    }
}
