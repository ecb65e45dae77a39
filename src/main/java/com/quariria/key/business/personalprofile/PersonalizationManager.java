/*
 * Reads, edits and delivers a vehicle's personalization profile, a string of '0'/'1' characters
 * where each position is one setting. getProfiles fetches the profile from the cloud and turns it
 * into an index-to-boolean map. updatePersonalizedSettings fetches it, flips the requested
 * positions, and hands the result to setUpPersonalSettings, which submits it to the cloud, reports
 * changed bits, stores it per user, and pushes it to the car when connected. sendPersonalizedInfo2
 * pushes either a freshly fetched or a cached profile to the car through sendToVehicle, which
 * picks the PKI or plain sender. The single instance holds no fields, so calls share no state
 * here.
 */
package com.quariria.key.business.personalprofile;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.cache.PersonalProfileCache;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaGetProfilesCallback;
import com.quariria.key.compat.stone.business.exception.CommandSession;
import com.quariria.key.compat.stone.business.precheck.ConnectionPrecheck;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.BitTools;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.tools.StringUtils;

import java.util.Map;

/**
 * @description 个性化设置管理类，单例模式实现
 * 负责个性化设置的展示和更改业务
 */
public class PersonalizationManager {

    /**
     * Created eagerly at class load; since the class has no fields, the static helpers take it as
     * a parameter only to reach sendToVehicle.
     */
    private static PersonalizationManager instance = new PersonalizationManager();

    public static PersonalizationManager getInstance() {
        return instance;
    }

    private PersonalizationManager() {

    }

    /**
     * sdk查询当前车辆上已设置的个性化功能，结果以Map(key: bit索引  value: 启用/禁用)形式返回给App
     *
     * @param vin     车辆Id
     * @param callback 结果回调
     */
    public final void getProfiles(final String vin, final QuaririaGetProfilesCallback callback) {

        // 没有回调直接跳过逻辑
        if (callback == null) {
            // With no callback there is nowhere to report a result, so the call returns silently
            // before any check or network work.
            return;
        }
        // sdk init检查
        if (!InitBusiness.isInitialized()) {
            // Initialization is checked first because the network check below needs
            // InitBusiness.getContext().
            callback.onError(new QuaririaException(1010));
            return;
        }
        // 【vin】检查
        if (StringUtils.isEmpty(vin)) {
            callback.onError(new QuaririaException(3000, "invalid input \"vin\""));
            return;
        }
        // 网络检查
        if (!NetTool.isNetOK(InitBusiness.getContext())) {
            callback.onError(new QuaririaException(4000));
            return;
        }

        // A new fetcher is used per call; a successful profile string is converted by
        // BitTools.bitStringToMap, and fetch errors reach the caller unchanged.
        new PersonalProfileFetcher().fetch(vin, new PersonalProfileFetcher.ProfileCallback() {
            @Override
            public void onSuccess6(String profile) {
                callback.onSuccess(BitTools.bitStringToMap(profile));
            }

            @Override
            public void onError(QuaririaException e) {
                callback.onError(e);
            }
        });

    }

    /**
     * 更新车辆的个性化设置：先从云端获取最新数据，按输入修改对应bit位后提交到云端
     *
     * @param vin     车辆Id
     * @param mapInput 需要更改的 bit索引  value: 启用/禁用 映射
     * @param callback 结果回调
     */
    public final void updatePersonalizedSettings(@NonNull String vin, @NonNull Map<Integer, Boolean> mapInput, @NonNull QuaririaCallback callback) {
        // sdk init检查
        if (!InitBusiness.isInitialized()) {
            callback.onError(new QuaririaException(1010));
            return;
        }

        // sdk 环境检查
        QuaririaException exception = new ConnectionPrecheck()
                .requireBleSupport()
                .validate(InitBusiness.getContext());
        // A non-null result means an environment requirement, such as BLE support, failed; that
        // exception goes to the caller as is.
        if (exception != null) {
            callback.onError(exception);
            return;
        }

        // mapInput为空时直接return
        if (mapInput.isEmpty()) {
            // An empty map would only resubmit the unchanged profile, so it is rejected with code
            // 3000 before any network work.
            callback.onError(new QuaririaException(3000));
            return;
        }

        // 网络检查
        if (!NetTool.isNetOK(InitBusiness.getContext())) {
            callback.onError(new QuaririaException(4000));
            return;
        }

        new PersonalProfileFetcher().fetch(vin, new PersonalProfileFetcher.ProfileCallback() {
            @Override
            public void onSuccess6(String profile) {
                String bitMap = profile;
                // Entries are applied one after another to the same string through
                // BitTools.replaceAtAndFill at the entry's key, writing "1" for true and "0" for
                // false, so each change builds on the previous one.
                for (Map.Entry<Integer, Boolean> entry : mapInput.entrySet()) {
                    bitMap = BitTools.replaceAtAndFill(bitMap, entry.getKey(), entry.getValue() ? "1" : "0");
                    LogUtils.d(PersonalizationManager.class, "当前设置的键==" + entry.getKey() + "   当前设置的值==" + entry.getValue());
                }
                LogUtils.d(PersonalizationManager.class, "发送到云端的个设数据为===》" + profile);
                // The edited string goes through the shared submit path, passing this manager so
                // that a successful save can also be pushed to the car.
                setUpPersonalSettings(PersonalizationManager.this, vin, bitMap, callback);
            }

            @Override
            public void onError(QuaririaException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 向车辆发送 个性化设置。网络可用时从云端获取，否则或获取失败时使用本地缓存。
     *
     * @param vin     车辆Id
     * @param callback 结果回调
     */
    public final void sendPersonalizedInfo2(@NonNull String vin, @NonNull QuaririaCallback callback) {
        // 个性化设置类型为1时不需要执行
        if (SDKConfigManager.getPersonalizationSettingType()
                == 1) {
            // Settings type 1 means this step is not used, so success is reported without touching
            // the cloud or the car.
            callback.onSuccess();
            return;
        }

        LogUtils.d(PersonalizationManager.class, "sendPersonalizedInfo() ");
        // 从网络获取数据或者从缓存获取数据
        if (NetTool.isNetOK(InitBusiness.getContext())) {
            LogUtils.d(PersonalizationManager.class, "sendPersonalizedInfo() isNetAvailable...");
            new PersonalProfileFetcher().fetch(vin, new PersonalProfileFetcher.ProfileCallback() {
                @Override
                public void onSuccess6(String profile) {
                    sendToVehicle(vin, profile, callback);
                }

                @Override
                public void onError(QuaririaException e) {
                    sendFromCache(PersonalizationManager.this, vin, callback);
                }
            });
        } else {
            // Offline, the cached profile is sent directly.
            sendFromCache(this, vin, callback);
        }
    }

    // 向车辆发送数据
    public final void sendToVehicle(String vin, String personalProfile, final QuaririaCallback callback) {
        LogUtils.d(PersonalizationManager.class, "sendPersonalized2Ble()");
        // Defaults to the plain sender when no vehicle property is known.
        boolean isPKIVin = false;
        // The connection entry for vin is used without a null check, so this method expects a vin
        // that ConnectionManager already holds.
        QuaririaVehicleProperty vehicleProperty = ConnectionManager.getInstance()
                .get(vin).getVehicleProperty();

        if (vehicleProperty != null) {
            int vehicleSecureKeyPolicy = vehicleProperty.getVehicleSecureKeyPolicy();
            // Only secure key policy 2 selects the PKI sender; for example, policy 1 or a missing
            // property uses sendPersonalProfile.
            isPKIVin = vehicleSecureKeyPolicy == 2;
        }

        if (isPKIVin) {
            PersonalProfileSender.sendPkiPersonalProfile(vin,
                    personalProfile, new PersonalProfileSender.ProfileCallback() {
                        @Override
                        public void onResult(final boolean success, final CommandSession session) {
                            LogUtils.d(PersonalizationManager.class, "写个性化设置的结果 " + success);

                            // A failed send is reported by wrapping the CommandSession in a
                            // QuaririaException.
                            if (success) {
                                callback.onSuccess();
                            } else {
                                callback.onError(new QuaririaException(session));
                            }
                        }
                    });
        } else {
            // 给车端发送个性化设置消息
            PersonalProfileSender.sendPersonalProfile(vin, personalProfile,
                    new PersonalProfileSender.ProfileCallback() {
                        @Override
                        public void onResult(final boolean success, final CommandSession session) {
                            LogUtils.d(PersonalizationManager.class, "写个性化设置的结果 " + success);

                            // Same result mapping as the PKI branch above.
                            if (success) {
                                callback.onSuccess();
                            } else {
                                callback.onError(new QuaririaException(session));
                            }
                        }
                    });
        }

    }

    /**
     * Returns 1 or 0 for a '1' or '0' at bitIndex, and -1 for an index outside the string or any
     * other character; for "10x", index 1 gives 0, while index 2 and index 5 both give -1.
     */
    private static int getBitValue(String personalProfile, int bitIndex) {
        if (bitIndex >= 0 && bitIndex <= personalProfile.length() - 1) {
            char c = personalProfile.charAt(bitIndex);

            if (c == '1') {
                return 1;
            } else if (c == '0') {
                return 0;
            }
        }

        return -1;
    }

    public static void setUpPersonalSettings(final PersonalizationManager manager,

                                      final String vin, final String bitmap, final QuaririaCallback callback) {
        // The setter's parameter, not the submitted bitmap, is what gets reported, saved and sent
        // to the car on success.
        new PersonalProfileSetter().setProfile(vin, bitmap, new PersonalProfileSetter.ResultCallback() {
            @Override
            public void onResult(final boolean success, final String parameter, final QuaririaException e) {
                if (success) {
                    // 统计个性化设置 打开、关闭
                    reportSettingChanges(manager, vin, parameter);
                    // 将获得的个人数据保存到本地
                    savePersonalProfile(vin, parameter);
                    // When the car is not connected, the cloud update alone counts as success and
                    // the car is not contacted.
                    if (ConnectionManager.getInstance()
                            .get(vin).isConnected()) {
                        // 成功后通知指令发送出去
                        LogUtils.d(PersonalizationManager.class, "发送到车端的个设数据为===》" + parameter);
                        manager.sendToVehicle(vin, parameter, callback);
                    } else {
                        callback.onSuccess();
                    }
                } else {
                    callback.onError(e);
                }
            }
        });
    }

    public static void reportSettingChanges(final PersonalizationManager manager,
                                     final String vin, final String parameter) {
        LogUtils.d(PersonalizationManager.class, "准备埋点个性化设置变更情况()");
        String personalProfileFromCache = PersonalProfileCache
                .getPersonalProfile(vin);

        // Changes are reported only when both the cached and the new profile are non-empty, so
        // there is no event when there is no earlier cached profile to compare.
        if (!TextUtils.isEmpty(personalProfileFromCache) && !TextUtils.isEmpty(parameter)) {
            int bitIndex = PersonalizationBits.getPassiveUnlockBitIndex();
            int oldValue = getBitValue(personalProfileFromCache,
                    bitIndex);
            int newValue = getBitValue(parameter, bitIndex);

            // An event fires only when the new bit is readable and differs from the old value; an
            // old value of -1 counts as different, so cached "01" with new "0001" at index 3 gives
            // -1 versus 1 and is reported.
            if ((newValue == 1 || newValue == 0) && oldValue != newValue) {
                LogUtils.i(PersonalizationManager.class, "被动解锁(被动进入)的设置变了，准备埋点");
                AnalyticsTracker.getInstance().track("001003001",
                        new AnalyticsValue().put("vehicle_id", vin).put("state", newValue));
            }

            // When passive lock and passive unlock share one index, this second check is skipped
            // so the same change is not reported twice under the same event id.
            if (PersonalizationBits.getPassiveUnlockBitIndex()
                    != PersonalizationBits.getPassiveLockBitIndex()) {
                bitIndex = PersonalizationBits.getPassiveLockBitIndex();
                oldValue = getBitValue(personalProfileFromCache,
                        bitIndex);
                newValue = getBitValue(parameter, bitIndex);

                if ((newValue == 1 || newValue == 0) && oldValue != newValue) {
                    LogUtils.i(PersonalizationManager.class, "被动闭锁的设置变了，准备埋点");
                    AnalyticsTracker.getInstance().track("001003001",
                            new AnalyticsValue().put("vehicle_id", vin).put("state", newValue));
                }
            }

            // Leave-warning changes use their own event id, "001003002", unlike the two passive
            // bits above.
            bitIndex = PersonalizationBits.getLeaveWarningBitIndex();
            oldValue = getBitValue(personalProfileFromCache,
                    bitIndex);
            newValue = getBitValue(parameter, bitIndex);

            if ((newValue == 1 || newValue == 0) && oldValue != newValue) {
                LogUtils.i(PersonalizationManager.class, "离车告警的开关设置变了，准备埋点");
                AnalyticsTracker.getInstance().track("001003002",
                        new AnalyticsValue().put("vehicle_id", vin).put("state", newValue));
            }
        }
    }

    public static void savePersonalProfile(String vin, String parameter) {
        // The key joins the prefix, the user id and the vin with no separator, so profiles are
        // kept per user and per vehicle.
        String spKey = "PERSONAL_PROFILE_PRE_"
                + AccountCache.getInstance().getUserId2() + vin;
        SPHelper
                .getIns(InitBusiness.getContext())
                .setValue(spKey,
                        parameter);
    }

    public static void sendFromCache(final PersonalizationManager manager,
                              final String vin, final QuaririaCallback callback) {
        // The cached profile is read for this vin and passed to sendToVehicle as is, even when it
        // is empty.
        manager.sendToVehicle(vin, PersonalProfileCache.getPersonalProfile(vin), callback);
    }
}
