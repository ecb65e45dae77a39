/*
 * Gates a paid connection feature. checkConnectProState stores a pending result listener and asks
 * CustomChargeManger for the remote setting. Depending on payment and trial state, it either
 * reports an outcome at once or opens a ConnectProView dialog, whose outcome returns through the
 * TrialFreeInterface callbacks. Payment results arrive as PayResult events over EventBus on the
 * main thread. The single checkResultListener is shared state: each outcome path calls it once and
 * clears it, and a new check is ignored while one is pending.
 */
package net.fennora.sytaren.system.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

import net.fennora.sytaren.common.CarConnectConfirmPresenter;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.httpapi.response.CustomMade2CSetting;
import net.fennora.sytaren.common.inter.ProActionListener;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.pay.view.ConnectProView;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectPro extends BasePro {
    private static final String TAG = "ConnectPro";
    /**
     * A non-null value means a check is pending. It is cleared after one onSupportUse or
     * onNotSupportUse call, or silently by onInterruptPro.
     */
    @Nullable
    private ProActionListener.OnCheckResultListener checkResultListener;
    @Nullable
    private OnSwitchStateChangeListener switchStateChangeListener;
    public String ext_title = "限时特惠";
    public boolean isTrial = false;
    private boolean isSwitchShow = false;
    /**
     * Trial days remaining, read by needRemind, supportUse and onPurchaseLater. DATE_INVALIDE (-1)
     * marks it as unknown.
     */
    public int days = DATE_INVALIDE;
    private boolean isCheckPro = false;
    /**
     * Head-unit ids that have gone through checkConnectProState. Only clearPXCState empties this
     * set.
     */
    private Set<String> huids = new HashSet<>();
    private boolean isPreConnectPayed = false;
    private ConnectProView view = new ConnectProView(this);

    /**
     * Registers for PayResult events. onDestroy must be called to unregister, or EventBus keeps a
     * reference to this instance.
     */
    public ConnectPro() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * True only if this id was checked and no reset has cleared isCheckPro since. clearPXCState,
     * clearPersonalInfo and a disconnect each clear it.
     */
    public boolean hasCheckPro(String huid) {
        return huids.contains(huid) && isCheckPro;
    }

    public void clearPersonalInfo() {
        // When Config.isMotorGy() holds, nothing is reset. The huids set is never touched here.
        if (Config.isMotorGy()) return;
        L.d(TAG, "clearPersonalInfo");
        isPreConnectPayed = false;
        isTrial = false;
        isCheckPro = false;
        days = DATE_INVALIDE;
        CustomChargeManger.getInstance().showWaterPrint();
    }


    public boolean needRemind() {
        // Example: an unpaid instance with days = 1 and no last reminder shown gives true. Days =
        // 3, or the unknown value -1, gives false.
        if (!isPreConnectPayed && days <= LAST_DAYS && days >= 0 && !ConnectProView.isLastRemind) {
            return true;
        }
        return false;
    }

    @Override
    public boolean supportUse(int source, boolean showWaterPrint) {
        L.d(TAG, "isFree" + showWaterPrint + ",supportUse isSwitchShow = " + isSwitchShow + ",days = " + days + ",isCheckPro = " + isCheckPro);
        // With showWaterPrint false, use is always allowed. With the switch on, use is denied only
        // when days <= 0 and the instance is unpaid, so days = -1 unpaid denies and days = 2
        // allows. With the switch off, the result is whether a check has started.
        return showWaterPrint ? isSwitchShow ? !(days <= 0 && !isPreConnectPayed) : isCheckPro : true;
    }

    /**
     * Passing true also deletes the persisted flag, but the static isFreeChannel keeps its value
     * until onEasyConnect assigns it.
     */
    public void clearPXCState(boolean isClearFreeChannel) {
        isCheckPro = false;
        huids.clear();
        if (isClearFreeChannel) {
            SpUtil.remove(MainApplication.getInstance(), FREE_CHANNEL);
        }
    }

    public void setSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.switchStateChangeListener = listener;
    }

    public void removeSwitchStateChangeListener() {
        this.switchStateChangeListener = null;
    }

    public int getDays() {
        return days;
    }

    /**
     * Flags equal to 1 count as true. A switch value that does not parse as a byte leaves
     * isSwitchShow unchanged: "1" sets it true, "0" sets it false, and "abc" keeps the old value.
     * The listener hears which way showWaterPrint returned. Returns false for null settings.
     */
    public boolean saveConnectPro(@Nullable CustomMade2CSetting.CustomerSettingsBean customerSettings) {
        if (customerSettings == null) {
            return false;
        }

        isPreConnectPayed = customerSettings.getIs_paid() == 1;
        isTrial = customerSettings.getIs_trial() == 1;

        final String switch_value = customerSettings.getSwitch_value();
        try {
            isSwitchShow = Byte.parseByte(switch_value) == 1;
            SpUtil.put(MainApplication.getInstance(), "connect_pro_switch_key", isSwitchShow);
        } catch (NumberFormatException ignored) {
            ignored.printStackTrace();
        }
        // Keeps the default title when the server sends none.
        if (!TextUtils.isEmpty(customerSettings.getExt_title())) {
            ext_title = customerSettings.getExt_title();
        }
        CustomChargeManger.getInstance().showWaterPrint();
        if (CustomChargeManger.getInstance().showWaterPrint()) {
            if (switchStateChangeListener != null) {
                switchStateChangeListener.onStateChanged(OnSwitchStateChangeListener.STATE_SHOW_WATER_TRUE);
            }
        } else {
            if (switchStateChangeListener != null) {
                switchStateChangeListener.onStateChanged(OnSwitchStateChangeListener.STATE_SHOW_WATER_FALSE);
            }
        }
        return isSwitchShow;
    }

    public boolean isPayed() {
        L.d(TAG, String.format("pay log, show2Pay ispay %s", isPreConnectPayed));
        return isPreConnectPayed;
    }


    public void showApplyDialog(@NonNull Context context, final int source, CustomChargeManger.OnApplyListener listener, String mUid) {
        L.d(TAG, "showApplyDialog, mUid = " + mUid);
        view.showApplyDialog(context, source, listener, mUid);
    }

    public void showDialog(Context context, int type, int source, String mUid) {
        L.d(TAG, "showDialog type = " + type + ",mUid = " + mUid);
        view.showDialog(context, type, source, mUid);
    }

    public static boolean isFreeChannel() {
        return isFreeChannel;
    }

    /**
     * On a stand-mode connect, reads the free-version flag from the car's client info and saves an
     * id built as channel + "." + HUID; for example, channel A and HUID 7 give "A.7". Every other
     * connect case stores false. A disconnect clears isCheckPro and drops the pending listener
     * without notifying it.
     */
    public void onEasyConnect(boolean connected) {
        if (connected) {
            if (Config.isStand()) {
                ECP_C2P_CLIENT_INFO info = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getClientInfo();
                if (info != null) {
                    isFreeChannel = info.isFreeVersion();
                    SpUtil.put(MainApplication.getInstance(), FREE_CHANNEL, isFreeChannel);
                    String mUid = info.getChannel() + "." + info.getHUID();
                    L.d(TAG, "onEasyConnect isFreeChannel = " + isFreeChannel + ",hardware_id:" + mUid);
                    SpUtil.put(MainApplication.getInstance(), MUID, mUid);
                } else {
                    isFreeChannel = false;
                    L.d(TAG, "clientInfo = null");
                    SpUtil.put(MainApplication.getInstance(), FREE_CHANNEL, false);
                }
            } else {
                isFreeChannel = false;
                L.d(TAG, "onEasyConnect isFreeChannel = false");
                SpUtil.put(MainApplication.getInstance(), FREE_CHANNEL, false);
            }
        } else {
            L.d(TAG, "onEasyConnect reset ");
            isCheckPro = false;
            onInterruptPro();
        }
        CustomChargeManger.getInstance().showWaterPrint();
    }

    @Override
    public void onApplyTrial() {
        // Success reports support to the pending listener. Failure ends the check with reason 0.
        CustomChargeManger.getInstance().customMade2CApply((success, msg) -> {
            if (success) {
                L.d(TAG, "onApplyTrial success");
                onPurchasedOrTrialing();
            } else {
                L.d(TAG, "onApplyTrial fail");
                onPurchasedFailedOrTrialError(0);
            }
        }, "connectPro");
    }

    /**
     * Drops the listener without calling it, so that check never gets an outcome.
     */
    @Override
    public void onInterruptPro() {
        L.d(TAG, "onInterruptPro  checkResultListener = " + checkResultListener);
        if (checkResultListener != null) {
            checkResultListener = null;
        }
    }

    @Override
    public void onPurchase(Context context, int type, int from, @NonNull String mUid) {
        view.onPurchase(context, from, mUid);
        if (type == 3) {
            onPurchasedFailedOrTrialError(1);
        }
    }

    /**
     * With days unknown, the check fails with reason 1. Before that, if the saved projection
     * choice is true mirror, the choice is deleted and the confirm presenter is reset. With known
     * days, the check succeeds.
     */
    @Override
    public void onPurchaseLater() {
        if (days == DATE_INVALIDE) {
            if (selectMirror()) {
                SpUtil.remove(MainApplication.getInstance(), "KEY_SELECT_PROJECTION_SCREEN_TYPE_62");
                CarConnectConfirmPresenter.resetSelectType();
                CarConnectConfirmPresenter.notifyResetConnectMode();
            }
            onPurchasedFailedOrTrialError(1);
        } else {
            onPurchasedOrTrialing();
        }
    }

    /**
     * Defaults to STANDARD when no projection type is saved.
     */
    private boolean selectMirror() {
        return ProjectionType.convertType(SpUtil.getInt(MainApplication.getInstance(), "KEY_SELECT_PROJECTION_SCREEN_TYPE_62", ProjectionType.STANDARD.value())) == ProjectionType.TRUE_MIRROR;
    }

    @Override
    public void dismissDialog() {
        view.dismissDialog();
    }

    /**
     * Forwards the dismissal but keeps the listener, so a later outcome can still be reported.
     */
    @Override
    public void onDismiss() {
        if (checkResultListener != null)
            checkResultListener.onDismiss();
    }

    /**
     * isCheckPro is set before the asynchronous setting call, so hasCheckPro and supportUse see
     * the check immediately.
     */
    public void checkConnectProState(Activity activity, @NonNull final ProActionListener.CheckProEntity entity) {

        if (checkResultListener != null) return;
        checkResultListener = entity.getListener();

        final CustomChargeManger manger = CustomChargeManger.getInstance();
        isCheckPro = true;
        if (entity.getmHuid() != null) {
            huids.add(entity.getmHuid());
        }
        manger.customMade2CSetting(entity.getChannel(), (isShow) -> {
            L.d(TAG, "pay log, isShow = " + isShow + ", isPreConnectPayed = " + isPreConnectPayed + ",isTrial = " + isTrial);
            // If isShow is false, or the instance is paid, support is reported. Unpaid without a
            // trial shows dialog type 0. Unpaid in a trial fetches the days left: 0..LAST_DAYS
            // shows type 2, -1 shows type 3, and any other value reports support.
            if (isShow) {
                if (!isPreConnectPayed) {
                    if (isTrial) {
                        manger.customMade2CTrial(day -> {
                            L.d(TAG, "day = " + day);
                            if (day <= LAST_DAYS && day >= 0) {
                                // Returning here shows nothing and reports nothing, so the
                                // listener stays pending.
                                if (ConnectProView.isLastRemind || entity.isHideLastRemand()) return;
                                showDialog(activity, 2, entity.getSource(), entity.getmHuid());
                                entity.getListener().onShowDialog(2);
                            } else if (day == -1) {
                                showDialog(activity, 3, entity.getSource(), entity.getmHuid());
                                entity.getListener().onShowDialog(-1);
                            } else {
                                onPurchasedOrTrialing();
                            }
                        });
                    } else {
                        showDialog(activity, 0, entity.getSource(), entity.getmHuid());
                        entity.getListener().onShowDialog(0);
                    }
                } else {
                    onPurchasedOrTrialing();
                }
            } else {
                if (checkResultListener != null) {
                    checkResultListener.onSupportUse();
                    checkResultListener = null;
                }
            }
        });
    }

    /**
     * Reason 0 comes from a failed trial apply, 1 from onPurchase type 3 or onPurchaseLater, and 2
     * from a failed PayResult.
     */
    public void onPurchasedFailedOrTrialError(int source) {
        if (checkResultListener != null) {
            L.d(TAG, "onPurchasedFailedOrTrialError reason=" + source);
            checkResultListener.onNotSupportUse(source);
            checkResultListener = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable PayResult result) {
        if (result != null) {
            if (result.isSuccess) {
                L.d(TAG, "pay success");
                isPreConnectPayed = true;
                onPurchasedOrTrialing();
            } else {
                L.d(TAG, "pay fail");
                onPurchasedFailedOrTrialError(2);
            }
        }
        CustomChargeManger.getInstance().showWaterPrint();
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * Does nothing when no check is pending, so repeated outcomes reach the listener at most once.
     */
    public void onPurchasedOrTrialing() {
        if (checkResultListener != null) {
            L.d(TAG, "onSupportUse");
            checkResultListener.onSupportUse();
            checkResultListener = null;
        }
    }


    /**
     * saveConnectPro calls it with whether showWaterPrint returned true or false.
     */
    public interface OnSwitchStateChangeListener {
        int STATE_SHOW_WATER_TRUE = 0;
        int STATE_SHOW_WATER_FALSE = 1;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({STATE_SHOW_WATER_TRUE, STATE_SHOW_WATER_FALSE})
        @interface SwitchState {

        }

        void onStateChanged(@SwitchState int state);
    }
}
