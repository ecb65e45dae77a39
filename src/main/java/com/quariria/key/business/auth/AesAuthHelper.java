/*
 * Runs a two-step Bluetooth handshake with a vehicle, identified by its vin, and reports the
 * outcome through an AuthCallback. startAuth stores the callback and sends a BleAuthRequest
 * through the per-vin BleDataSender. When the auth response arrives, its bytes are passed to
 * startSession, which sends a BleSessionRequest and hands the replies to the session callback
 * classes together with this helper. The static methods take the helper as a parameter so that
 * those callbacks can reach its callback and its authenticated flag. startAuth must run first on
 * an instance, because every dispatch method throws IllegalArgumentException while no callback is
 * stored.
 */
package com.quariria.key.business.auth;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleAuthResponse;
import com.quariria.key.ble.bean.send.BleAuthRequest;
import com.quariria.key.ble.bean.send.BleSessionRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;

import java.util.Locale;

/**
 * 蓝牙通讯过程中的Auth同步接口类
 */
public final class AesAuthHelper {

    /**
     * Set by startAuth and read by every dispatch method; a later startAuth on the same instance
     * replaces it.
     */
    private AuthCallback callback;

    /**
     * onAuthSuccess is reached through dispatchAuthSuccess, and onError through dispatchAuthError
     * or notifyError.
     */
    public interface AuthCallback {

        void onAuthSuccess(String vin);

        void onError(QuaririaException exception);

        void onAuthed(String vin);
    }

    /**
     * Set only when an auth failure carries one of the reason codes 11, 67, 97, 96 or 70, so the
     * first such failure is reported as success and later ones as errors.
     */
    private boolean authenticated = false;

    /**
     * Call this before a new connection so that the next matching failure is again treated as a
     * first occurrence.
     */
    public final void resetAuthenticated() {
        this.authenticated = false;
    }

    /**
     * Throws at once on a null callback; all other outcomes, including an invalid request, are
     * reported asynchronously or through the callback.
     */
    public final void startAuth(final BleDevice2 device, final String vin, AesAuthHelper.AuthCallback callback) {
        LogUtils.i("AESAuthHelper", "---------开始身份认证（writeAuth()）-------");
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        } else {
            this.callback = callback;
            BleAuthRequest request = new BleAuthRequest(vin);
            // An invalid request is reported as error 2017 and nothing is sent.
            if (!request.isValidRequest()) {
                callback.onError(new QuaririaException(2017));
            } else {
                // The sender is looked up by vin, so the same vin reaches the same sender in both
                // startAuth and startSession.
                BleDataSender sender = BleTaskFactory.getInstance().get(vin);
                sender.sendToDevice(device, request, new WriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.d("AESAuthHelper", String.format(Locale.getDefault(), "writerAuth共计%d包，第%d包写成功，数据为%s", total, current, ByteTools.hexBytes2String(justWrite)));
                    }

                    @Override
                    public void onWriteFailure(WriteError e) {
                        LogUtils.d("AESAuthHelper", "writerAuth onWriteFailure() :" + e);
                        AesAuthHelper.dispatchAuthError(AesAuthHelper.this, new QuaririaException(3002));
                    }
                }, new ReceiveCallback() {
                    @Override
                    public void onReceive(Object data, BleWholeProtocol onReceivePack) {
                        // The cast relies on the sender delivering a BleAuthResponse for a
                        // BleAuthRequest.
                        BleAuthResponse auth = (BleAuthResponse)data;
                        LogUtils.i("AESAuthHelper", "writeAuth onReceive:" + ByteTools.hexBytes2String(auth.getData()));
                        // The success event with state 1 and code 0 is tracked after startSession
                        // returns, so it is recorded before the session result arrives.
                        AesAuthHelper.startSession(AesAuthHelper.this, device, vin, auth.getData());
                        AesAuthHelper.trackFailure(vin, 1, 0);
                    }

                    @Override
                    public void onFail(BleFailure bleFailure) {
                        LogUtils.e("AESAuthHelper", "writeAuth onFail:" + bleFailure);
                        // The raw failure code is tracked before any mapping, so analytics sees it
                        // even when the callback later reports success.
                        AesAuthHelper.trackFailure(vin, 0, bleFailure.getCode());
                        boolean iReturn = false;
                        // With RTC calibrate type 1 the reason codes are not checked, so only the
                        // 26 branch or the generic 5002 can follow.
                        if (SDKConfigManager.getRtcCalibrateType() == 1) {
                            LogUtils.e("AESAuthHelper", "车端蓝牙测RTC时钟不准确，但是未设置RTC校验!!");
                        } else if (bleFailure.getReason() != null) {
                            // The reason is read through its string form, so a reason of 97 gives
                            // "97" and then 97.
                            int code = DKString.toInt(bleFailure.getReason().toString());
                            if (11 == code || 67 == code || 97 == code || 96 == code || 70 == code) {
                                iReturn = true;
                            }
                        }

                        if (iReturn) {
                            // 首次出现此类错误时只回调一次，再次出现则按错误码上报
                            if (!AesAuthHelper.isAuthenticated(AesAuthHelper.this)) {
                                AesAuthHelper.markAuthenticated(AesAuthHelper.this);
                                AesAuthHelper.dispatchAuthSuccess(AesAuthHelper.this, vin);
                                return;
                            }

                            // Mapping, for example: 11 or 67 gives 2011, 97 gives 2002, 96 gives
                            // 2012, and 70 gives 5002.
                            QuaririaException exception;
                            if (bleFailure.getReason() != null) {
                                int code = DKString.toInt(bleFailure.getReason().toString());
                                if (11 != code && 67 != code) {
                                    if (97 == code) {
                                        exception = new QuaririaException(2002);
                                    } else if (96 == code) {
                                        exception = new QuaririaException(2012);
                                    } else {
                                       exception = new QuaririaException(5002);
                                    }
                                } else {
                                    exception = new QuaririaException(2011);
                                }
                            } else {
                                exception = new QuaririaException(5002);
                            }

                            AesAuthHelper.dispatchAuthError(AesAuthHelper.this, exception);
                        }
                        else if(bleFailure.getReason()!=null && (byte)bleFailure.getReason()==26){
                            AesAuthHelper.dispatchAuthError(AesAuthHelper.this, new QuaririaException(5009));
                        } else {
                            AesAuthHelper.dispatchAuthError(AesAuthHelper.this, new QuaririaException(5002));
                        }
                    }
                });
            }
        }
    }

    /**
     * Always returns true; the flag stays set until resetAuthenticated is called.
     */
    public static boolean markAuthenticated(AesAuthHelper helper) {
        helper.authenticated = true;
        return true;
    }

    public static boolean isAuthenticated(AesAuthHelper helper) {
        return helper.authenticated;
    }

    /**
     * A null or empty auth payload ends the handshake with error 5002 through notifyError, which
     * also tracks that code.
     */
    public static void startSession(AesAuthHelper helper, BleDevice2 device, String vin, byte[] data) {
        AnalyticsTracker.getInstance();
        LogUtils.d("AESAuthHelper", "开始会话建立（write Session）");
        if (data != null && data.length != 0) {
            BleSessionRequest request = new BleSessionRequest();
            request.setVin(vin);
            request.setData(data);
            BleDataSender sender = BleTaskFactory.getInstance().get(vin);
            // The session callbacks receive this helper and the vin, so they can report through
            // the same callback.
            sender.sendToDevice(device, request, new SessionWriteCallback(helper, vin), new SessionReceiveCallback(helper, vin));
        } else {
            LogUtils.e("AESAuthHelper", "会话建立失败，认证数据为空！");
            helper.notifyError(vin, new QuaririaException(5002));
        }
    }

    /**
     * Unlike notifyError, this path records no analytics event.
     */
    public static void dispatchAuthError(AesAuthHelper helper, QuaririaException exception) {
        if (helper.callback == null) {
            throw new IllegalArgumentException("You must set callback");
        } else {
            helper.callback.onError(exception);
        }
    }

    /**
     * Public entry to the private notifyError, for code outside this instance.
     */
    public static void reportFailure(AesAuthHelper helper, String vin, QuaririaException exception) {
        helper.notifyError(vin, exception);
    }

    /**
     * The event is tracked before the null check, so it is recorded even when the call then
     * throws.
     */
    private void notifyError(String vin, QuaririaException exception) {
        trackEvent(vin, 0, exception.getErrorCode());
        if (this.callback == null) {
            throw new IllegalArgumentException("You must set callback");
        } else {
            this.callback.onError(exception);
        }
    }

    public static void dispatchAuthSuccess(AesAuthHelper helper, String vin) {
        if (helper.callback == null) {
            throw new IllegalArgumentException("You must set callback");
        } else {
            helper.callback.onAuthSuccess(vin);
        }
    }

    public static AuthCallback getCallback(AesAuthHelper helper) {
        if (helper.callback == null) {
            throw new IllegalArgumentException("You must set callback");
        } else {
            return helper.callback;
        }
    }

    /**
     * Records a state 1, code 0 event through trackEvent.
     */
    public static void reportSuccess(String vin) {
        trackEvent(vin, 1, 0);
    }

    /**
     * Shares the event identifier with trackFailure but stamps it with getTimestamp and adds no
     * msg field.
     */
    private static void trackEvent(String vin, int state, int errorCode) {
        AnalyticsTracker.getInstance().track("001014008", new AnalyticsValue().put("vehicle_id", vin).put("state", state).put("error_code", errorCode).put("time", AnalyticsTracker.getInstance().getTimestamp()));
    }

    /**
     * Uses getTimestampMs and a fixed "Auth失败" msg, including when startAuth calls it with state 1
     * on a received response.
     */
    public static void trackFailure(String vin, int state, int errorCode) {
        AnalyticsTracker.getInstance().track("001014008", new AnalyticsValue().put("vehicle_id", vin).put("state", state).put("error_code", errorCode).put("time", AnalyticsTracker.getInstance().getTimestampMs()).put("msg", "Auth失败"));
    }

}
