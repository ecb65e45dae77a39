/*
 * Base activity that keeps a fragment back stack keyed by each fragment's self tag, fans setting
 * changes and HUD state changes out to registered listeners, and drives a connect dialog and a
 * mirror loading dialog from a Wi-Fi Direct callback. onCreate registers this activity's callback
 * with WifiDirectConnectHelper. On destroy, the callback is handed to whichever BaseActivity is
 * then on top of the activity stack; if none is, the callback, the current activity and the bridge
 * are cleared. Most key, navigation, projection and shortcut hooks are empty defaults for
 * subclasses. getResources pins the font scale to 1.
 */
package net.fennora.sytaren.common.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.inter.BaseHomeListener;
import net.fennora.sytaren.common.base.inter.BaseNaviListener;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingDialog;
import net.fennora.sytaren.common.dialog.OnDismissListener;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.inter.IHudStateChangedListener;
import net.fennora.sytaren.common.inter.ISettingChangeListener;
import net.fennora.sytaren.common.inter.ProActionListener;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.DangerousPermissionView;

import org.greenrobot.eventbus.EventBus;

/**
 * Every key handler returns false or 0 and back2Home does nothing, so key, home and navigation
 * events count as unhandled unless a subclass overrides them.
 */
public abstract class BaseActivity extends BaseProjectableActivity implements OnWrcKeyListener, BaseHomeListener, BaseNaviListener {
    private static final String TAG = "BaseActivity";

    /**
     * Public flag read through isStop(); nothing in this class assigns it.
     */
    public boolean isStop;
    /**
     * Maps a setting key to its listeners in registration order with no duplicates;
     * setOnSettingChangeListener fills it and onSettingChange reads it.
     */
    @NonNull
    private HashMap<String, List<ISettingChangeListener>> settingChangeListeners = new HashMap<>();

    /**
     * Written by OnOldEasyConnect and read through isOldECConnected.
     */
    private boolean oldECConnected;
    /**
     * Kept free of duplicates by addHudStateChangedListener; dispatchHudStateChanged walks it in
     * insertion order.
     */
    private ArrayList<IHudStateChangedListener> hudStateChangedListeners = new ArrayList<>();
    /**
     * Null means no dialog is held; the Wi-Fi Direct callback creates them on demand and nulls
     * them again on dismissal.
     */
    @Nullable
    private MirrorLoadingDialog connectDialog, mirrorLoadingDialog;

    /**
     * Returns true only when the package manager resolves application info for the name. A null or
     * empty name returns false without a lookup, and any exception, including the one thrown for a
     * package that is not installed, also maps to false.
     */
    public static boolean checkPackage(@NonNull Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void OnOldEasyConnect(boolean connected) {
        this.oldECConnected = connected;
    }

    /**
     * Overrides must call super, which here only logs.
     */
    @CallSuper
    public void _onResume() {
        L.d(TAG, "_onResume()");
    }

    public void addFragment(@NonNull BaseFragment fragment) {
        addFragment(fragment, null);
    }

    /**
     * Example: with a stack of A then B, adding a new B returns at once because the top has the
     * same class, while adding an A that is already added pops B through popFragmentTo. Only the
     * fragment class named in the string may be stacked on top of itself.
     */
    public synchronized final void addFragment(@NonNull BaseFragment fragment, @Nullable Bundle args) {
        try {
            if (getTopFragment() != null
                    && fragment != null
                    && TextUtils.equals(getTopFragment().getClass().getName(), fragment.getClass().getName())
                    && !TextUtils.equals(getTopFragment().getClass().getName(), "net.fennora.sytaren.qr.HWQrFragment")) {
                L.d(TAG, "getTopFragment().getClass().getName() == " + getTopFragment().getClass().getName());
                return;
            } else if (fragment.isAdded()) {
                popFragmentTo(fragment);
                return;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            int entryCount = fragmentManager.getBackStackEntryCount();
            // The current top is captured before the transaction so it can get _onPause once the
            // new fragment is added above it.
            Fragment oldFragment = null;
            if (entryCount > 0) {
                String tagOld = fragmentManager.getBackStackEntryAt(entryCount - 1).getName();
                oldFragment = fragmentManager.findFragmentByTag(tagOld);
            }
            // Extra args merge into any existing arguments, so keys in args overwrite ones already
            // set.
            if (args != null) {
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    fragment.setArguments(args);
                } else {
                    arguments.putAll(args);
                }
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(getContainerId(), fragment, fragment.getSelfTag());
            // The self tag is used both as the fragment tag and as the back-stack entry name,
            // which lets getTopFragment and popFragmentTo map an entry name back to its fragment.
            transaction.addToBackStack(fragment.getSelfTag());
            // commitAllowingStateLoss does not throw when called after the activity state is
            // saved, but the transaction can then be lost on restore.
            transaction.commitAllowingStateLoss();
            if (oldFragment instanceof BaseFragment) {
                ((BaseFragment) oldFragment)._onPause();
            }
        } catch (Throwable e) {
            // Any throwable is only logged, so a failed add leaves the caller unaware.
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * Membership is tested with contains, so a listener equal to one already present is not added
     * again.
     */
    public void addHudStateChangedListener(IHudStateChangedListener listener) {
        if (!hudStateChangedListeners.contains(listener)) {
            hudStateChangedListeners.add(listener);
        }
    }

    public void closeCarPage(int pageType) {

    }

    public void dismissOperateOnPhone(boolean dismiss) {

    }

    /**
     * No exception handling here: a listener that throws stops the rest and propagates to the
     * caller, unlike onSettingChange.
     */
    public void dispatchHudStateChanged(IDevice device, boolean connected) {
        for (IHudStateChangedListener listener : hudStateChangedListeners) {
            listener.onHudStateChanged(device, connected);
        }
    }

    @Override
    public void back2Home() {

    }

    public int getFragmentContainerId() {
        return 0;
    }

    /**
     * addFragment adds into this container id; 0 is the default until a subclass overrides it.
     */
    public int getContainerId() {
        return 0;
    }

    @Nullable
    public double[] getLocation() {
        return null;
    }

    public MirrorBasePresentation getPresentation() {
        return null;
    }

    @NonNull
    public ProActionListener getProActionListener() {
        return null;
    }

    /**
     * Resets any font scale other than 1 to 1 and pushes the change into the resources, so the
     * system font size setting does not enlarge text. A scale of 1.3, for example, becomes 1. A
     * scale already at 1 skips updateConfiguration, so repeated calls do no extra work.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration displaysConfiguration = res.getConfiguration();
            if (displaysConfiguration != null) {
                if (displaysConfiguration.fontScale != 1) {
                    displaysConfiguration.fontScale = 1;
                    res.updateConfiguration(displaysConfiguration, res.getDisplayMetrics());
                }
            }
        }
        return res;
    }

    /**
     * Reads the name of the last back-stack entry and looks it up as a fragment tag, which works
     * because addFragment uses the self tag for both. Returns null when the back stack is empty.
     */
    @Nullable
    public BaseFragment getTopFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int fmCount = fm.getBackStackEntryCount();
        if (fmCount == 0) {
            return null;
        }
        String topFragmentTag = fm.getBackStackEntryAt(fmCount - 1).getName();
        Fragment topFragment = fm.findFragmentByTag(topFragmentTag);
        return (BaseFragment) topFragment;
    }

    public boolean isLHUReversing() {
        return false;
    }

    public final boolean isOldECConnected() {
        return oldECConnected;
    }

    public boolean isStop() {
        return isStop;
    }

    @Override
    public int onCenterKey(int keyCode) {
        return 0;
    }

    /**
     * Registers this activity with the bridge and for the "screen_always_light" setting. It then
     * installs its own callback on the Wi-Fi Direct helper, so the most recently created activity
     * receives the helper's events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBridge.getImpl().setFragmentActivity(this, getFragmentContainerId());
        setOnSettingChangeListener("screen_always_light", this);
        WifiDirectConnectHelper.getInstance(this).setCallBack(wifiDirectCallBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy, so the top activity it reads decides who takes over the
        // callback.
        boolean isTopActivityBase = (ActivityStackManager.getInstance().getTopActivity() instanceof BaseActivity);
        L.d(TAG, "isTopActivityBase = " + isTopActivityBase);

        if (!isTopActivityBase) {
            WifiDirectConnectHelper.getInstance(this).setCallBack(null);
            CheckFrontAppUtils.setCurrentActivity(null);
            ActivityBridge.getImpl().release();
        } else {
            WifiDirectConnectHelper.getInstance(this).setCallBack(((BaseActivity) ActivityStackManager.getInstance().getTopActivity()).wifiDirectCallBack);
        }
    }

    public void onHudConnected(@NonNull IDevice device) {
    }

    public void onHudDisconnected(@Nullable IDevice device, int reason) {
    }

    @Override
    public boolean onLeftDownKey(int keyCode) {
        return false;
    }

    @Override
    public boolean onLeftUpKey(int keyCode) {
        return false;
    }

    @Override
    public int onMiniCenterKey(int keyCode) {
        return 0;
    }

    @Override
    public boolean onMiniLeftKey(int keyCode) {
        return false;
    }

    @Override
    public boolean onMiniRightKey(int keyCode) {
        return false;
    }

    @Override
    public void onNaviSettingChanged(PathStrategy pathStrategy, boolean open, boolean set) {

    }

    @Override
    public void onNavigationMapFragmentCreate() {

    }

    public void onProjectionDataStartTransfer() {

    }

    public void onProjectionStatusChanged(boolean enable) {

    }

    public void onReceiveClientInfo(ECP_C2P_CLIENT_INFO clientInfo) {

    }

    public void onReceiveClientInfoEnd() {

    }

    @Override
    public boolean onRightDownKey(int keyCode) {
        return false;
    }

    @Override
    public boolean onRightUpKey(int keyCode) {
        return false;
    }

    /**
     * Listeners for the key run in registration order. Each call is wrapped so a throwing listener
     * is logged and reported through CrashReport while the rest still run. An unknown key does
     * nothing.
     */
    public void onSettingChange(String key, int value) {
        if (settingChangeListeners.containsKey(key)) {
            List<ISettingChangeListener> listeners = settingChangeListeners.get(key);
            if (listeners != null) {
                for (ISettingChangeListener listener : listeners) {
                    try {
                        listener.onSettingChangeListener(key, value);
                    } catch (Throwable throwable) {
                        L.e(TAG, throwable);
                        CrashReport.postCatchedException(throwable);
                    }
                }
            }
        }
    }

    public void onStatementPageFinish() {

    }

    public void onWifiDirectChange(boolean connected) {

    }

    /**
     * Walks down from the top entry and pops until an entry name equals the fragment's self tag.
     * The bottom entry at index 0 is never popped. Example: for a stack of A, B, C and target A, C
     * and B are popped and A remains; for target B, only C is popped. If the tag is absent,
     * everything above the bottom entry is popped.
     */
    public void popFragmentTo(@NonNull BaseFragment fragment) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            int fmCount = fm.getBackStackEntryCount();
            if (fmCount != 0) {
                int popCount = fmCount - 1;
                while (popCount > 0) {
                    String topFragmentTag = fm.getBackStackEntryAt(popCount).getName();
                    if (fragment.getSelfTag().equals(topFragmentTag)) {
                        return;
                    } else {
                        fm.popBackStackImmediate();
                        popCount--;
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public void refreshConnectState() {

    }

    /**
     * A null listener is ignored. The first listener for a key creates its list; a duplicate is
     * not added again. A key mapped to a null list gets a fresh list.
     */
    public void setOnSettingChangeListener(String key, @Nullable ISettingChangeListener listener) {
        if (listener != null) {
            List<ISettingChangeListener> listeners = null;
            if (settingChangeListeners.containsKey(key)) {
                listeners = settingChangeListeners.get(key);
                if (listeners != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
            if (listeners == null) {
                listeners = new ArrayList<>();
                listeners.add(listener);
                settingChangeListeners.put(key, listeners);
            }
        }
    }

    public void shortCutStartFragment(int index) {

    }

    public void shortCutStartSpecialFragment(int index) {

    }

    public void showDangerPermission(DangerousPermissionView dangerousPermissionView, int rule) {

    }

    public void stopVRFromPXC(boolean isShow) {

    }

    /**
     * Static accessors used by the callback's dismissMirrorLoadingDialog lambda; each setter
     * returns the dialog it stored.
     */
    private static MirrorLoadingDialog getConnectDialog(BaseActivity activity) {
        return activity.connectDialog;
    }

    private static MirrorLoadingDialog setConnectDialog(BaseActivity activity, MirrorLoadingDialog dialog) {
        activity.connectDialog = dialog;
        return dialog;
    }

    private static MirrorLoadingDialog getMirrorLoadingDialog(BaseActivity activity) {
        return activity.mirrorLoadingDialog;
    }

    private static MirrorLoadingDialog setMirrorLoadingDialog(BaseActivity activity, MirrorLoadingDialog dialog) {
        activity.mirrorLoadingDialog = dialog;
        return dialog;
    }

    /**
     * One callback per activity, final so the same instance can be handed back to
     * WifiDirectConnectHelper when another activity is destroyed.
     */
    private final WifiDirectCallBack wifiDirectCallBack = new WifiDirectCallBack() {
        @Override
        public void connectFailed(String ssid) {
            // In both branches the toast appears only if a connect dialog exists. The first branch
            // checks on the main thread inside the posted task; the else branch checks on the
            // calling thread and toasts right away.
            if (Config.isMotoOrEasyRide()) {
                dismissConnectDialogWithMessage(R.string.wifi_direct_cannot_connect_no_name);
            } else {
                if (connectDialog != null) {
                    dismissConnectDialogWithMessage(-1);
                    CToast.show(getString(R.string.wifi_direct_cannot_connect_no_name));
                }
            }
        }

        @Override
        public void dismissSytarenDialog() {
            SytarenDialogUtil.dismiss();
            dismissConnectDialogWithMessage(-1);
        }

        @Override
        public void dismissConnectDialog() {
            dismissConnectDialogWithMessage(-1);
        }

        @Override
        public void dismissMirrorLoadingDialog() {
            // The check and dismissal run on the main thread, where dialog UI must be touched.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getMirrorLoadingDialog(BaseActivity.this) != null) {
                    getMirrorLoadingDialog(BaseActivity.this).dismiss();
                    setMirrorLoadingDialog(BaseActivity.this, null);
                }
            });
        }

        @Override
        public void mMirrorTimeoutRunnableRun() {
            // A timeout after the dialog was already dismissed or hidden is ignored; otherwise the
            // dialog is dismissed and a failure toast shown.
            if (mirrorLoadingDialog == null || !mirrorLoadingDialog.isShowing()) {
                L.d(TAG, "mirroring dialog is already dismiss");
                return;
            }
            dismissMirrorLoadingDialog();
            CToast.show(R.string.wait_mirroring_failed);
        }

        @Override
        public void onWifiDirectChange(boolean connected) {
            BaseActivity.this.onWifiDirectChange(connected);
        }

        @Override
        public void postEventBusDeviceChange() {
            // Subscribers on the default EventBus receive this plain String event.
            EventBus.getDefault().post("wifi_direct_device_change");
        }

        @Override
        public void reconnectTimeoutRunnableRun(int connectType) {
            // Type 6 and type 2 each dismiss the connect dialog with their own message; any other
            // type leaves the dialog showing.
            switch (connectType) {
                case 6:
                    dismissConnectDialogWithMessage(R.string.wifi_direct_cannot_connect_no_name);
                    break;
                case 2:
                    dismissConnectDialogWithMessage(R.string.wifi_cannot_connect);
                    break;
            }
        }

        // -1 dismisses the dialog without showing a toast
        private void dismissConnectDialogWithMessage(int message) {
            // The toast is shown only when a dialog was actually held. Nulling the field makes the
            // next showConnectingDialog build a new dialog.
            CBThreadPoolExecutor.runOnMainThread(() ->{
                if (connectDialog != null) {
                    connectDialog.dismiss();
                    connectDialog = null;
                    if (message != -1) {
                        CToast.show(message);
                    }
                }});
        }

        @Override
        public void showConnectingDialog() {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                // A dialog that is showing is kept; a held but hidden one is replaced by a fresh
                // dialog from the factory.
                if (connectDialog != null && connectDialog.isShowing()) {
                    L.d(TAG, "connect dialog is showing");
                    return;
                }
                connectDialog = DialogFactory.createDialog(BaseActivity.this.getBaseContext(), MirrorLoadingDialog.class);
                if (connectDialog != null) {
                    connectDialog.setCanceledOnTouchOutside(false);
                    connectDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(int type) {
                            L.d(TAG, "onDismiss() dismissType:" + type);
                            // Only dismiss type 2 tears down the connection attempt: pending
                            // delayed runnables are removed, auto-connect state is reset, the
                            // connect is cancelled through the service and the handler, and the
                            // handler is told to stop waiting.
                            if (type == 2) {
                                WifiDirectHandler.getInstance(BaseActivity.this.getBaseContext()).removeAllDelayRunnable();
                                WifiDirectHandler.getInstance(BaseActivity.this.getBaseContext()).resetAutoConnectState();
                                WifiDirectService.cancelConnect(BaseActivity.this.getBaseContext(), null);
                                WifiDirectHandler.getInstance(BaseActivity.this.getBaseContext()).cancel(true);
                                WifiDirectHandler.getInstance(BaseActivity.this.getBaseContext()).setQuitWait(true);
                            }
                        }
                    });
                    connectDialog.show();
                }
            });
        }

        @Override
        public void showMirrorLoadingDialog(String deviceIp) {
            // Guards run in order: a refused address, a null base context, a car connection still
            // in progress, then a dialog already showing. Any of these returns without showing
            // anything.
            if (ClientVerify.isInRefuseWlanList(deviceIp)) {
                L.e(TAG, "ClientVerify.isInRefuseWlanList(address)");
                return;
            }
            Context context = BaseActivity.this.getBaseContext();
            if (context == null) {
                L.e(TAG, "context == nul");
                return;
            }
            if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
                L.e(TAG, "pxcForCar.isConnecting()");
                return;
            }
            if (mirrorLoadingDialog != null && mirrorLoadingDialog.isShowing()) {
                L.i(TAG, "mirroring dialog is showing");
                return;
            }

            // A held but hidden dialog is reused; only a null field triggers creation through the
            // phone dialog factory.
            if (mirrorLoadingDialog == null) {
                mirrorLoadingDialog = DialogFactory.createPhoneDialog(MirrorLoadingDialog.class);
            }

            if (mirrorLoadingDialog != null) {
                L.d(TAG, "showMirrorLoadingDialog");
                // Not cancelable and not closed by outside touches, so only
                // dismissMirrorLoadingDialog or the mirror timeout closes it.
                mirrorLoadingDialog.setCancelable(false);
                mirrorLoadingDialog.setCanceledOnTouchOutside(false);
                mirrorLoadingDialog.setContent(context.getString(R.string.wait_for_mirroring));
                mirrorLoadingDialog.show();
            }
        }

        @Override
        public void stopWifiDirectExecutor() {
            // Only logs; no executor is stopped here.
            L.d(TAG, "stopBackgroundScanner");
        }
    };

    /**
     * Activity life listener in the form of the platform's lifecycle callbacks, registered with
     * {@link ActivityStackManager#addActivityLifeListener}; destroyed is not reported there.
     */
    public abstract static class OnActivityLifeListener extends ActivityStackManager.OnActivityLifeListener {

        /**
         * Subclasses implement these platform-style names, and the overrides below forward
         * ActivityStackManager's callbacks to them.
         */
        public abstract void onActivityStarted(android.app.Activity activity);

        public abstract void onActivityResumed(android.app.Activity activity);

        public abstract void onActivityStopped(android.app.Activity activity);

        public abstract void onActivityDestroyed(android.app.Activity activity);

        @Override
        public void onActivityStart(android.app.Activity activity) {
            onActivityStarted(activity);
        }

        @Override
        public void onActivityResume(android.app.Activity activity) {
            onActivityResumed(activity);
        }

        /**
         * The started count from the stack manager is dropped; onActivityStopped receives only the
         * activity.
         */
        @Override
        public void onActivityStop(android.app.Activity activity, int startedNum) {
            onActivityStopped(activity);
        }
    }
}
