/*
 * Lists nearby Wi-Fi Direct peers in a dialog-style panel and starts a connection to the one the
 * user taps. onCreate registers a receiver for Wi-Fi state changes, and onCreateView binds the
 * views. onActivityCreated then takes the shared scanner, mirrors its device list into deviceList
 * for the adapter, and calls updateScanState. That method checks whether Wi-Fi is on, whether
 * Wi-Fi Direct is available and whether permission is granted before startScan begins discovery
 * and queues a 10-second message. InnerHandler treats that message as the end of the scan and
 * picks an error hint when nothing was found. onDestroyView drops pending messages, and onDestroy
 * detaches the scanner listener and unregisters the receiver.
 */
package net.fennora.sytaren.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.WifiDirectConnectHelper;
import net.fennora.sytaren.common.base.WifiDirectDevice;
import net.fennora.sytaren.common.base.WifiDirectHandler;
import net.fennora.sytaren.common.base.WifiDirectScanner;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.base.WifiDirectUtil;
import net.fennora.sytaren.common.httpapi.HttpConstants;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.CommonLinearLayoutManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LocationUtils;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.WeakReferenceHandler;
import net.fennora.sytaren.utils.WifiUtls;

import org.greenrobot.eventbus.EventBus;

public class WifiDirectConnectFragment extends ConnectFragment implements WifiDirectDeviceAdapter.OnItemClickListener {

    /**
     * This is the adapter's backing list. It is only ever cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    @NonNull
    private final List<WifiDirectDevice> deviceList = new ArrayList<>();
    private WifiDirectDeviceAdapter deviceAdapter;
    private TextView titleView;
    private TextView scanHintView;
    private ProgressBar scanProgress;
    private TextView errorHintView;
    private RecyclerView deviceListView;
    private TextView cancelView;
    private TextView refreshView;
    private View spaceView;
    private View contentView;
    /**
     * Guards startScan against restarting while a scan is running. It becomes true in startScan
     * and is cleared only by InnerHandler when the timeout message arrives.
     */
    private boolean scanning;

    private WifiDirectScanner scanner;
    /**
     * Set by every item tap. While it is non-null, onBackPressed consumes one back press to cancel
     * the handler's delayed work.
     */
    private WifiDirectHandler p2pHandler;

    /**
     * Any Wi-Fi state change re-evaluates the panel with forceOpenWifi=false, so the UI follows
     * the radio without trying to switch it on again.
     */
    @NonNull
    private final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equalsIgnoreCase(action)) {
                updateScanState(false);
            }
        }
    };

    /**
     * Created in onActivityCreated; until then startScan skips queuing the timeout.
     */
    @Nullable
    private InnerHandler handler;

    /**
     * Returns false when the fragment is detached or no WifiManager is available, which
     * updateScanState treats the same as Wi-Fi being off.
     */
    private boolean isWifiEnabled() {
        Context context = getContext();
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                return wifiManager.isWifiEnabled();
            }
        }
        return false;
    }

    /**
     * Does nothing when detached. setWifiEnabled runs on a worker thread via CBThreadPoolExecutor,
     * and a false result is logged and shown as a toast; success is only noticed later through
     * wifiStateReceiver.
     */
    private void enableWifi() {
        Context context = getContext();
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                CBThreadPoolExecutor.runOnSubThread(() -> {
                    boolean res = wifiManager.setWifiEnabled(true);
                    if (!res) {
                        L.d(getSelfTag(), "cannot open wifi");
                        CToast.show(R.string.cannot_open_wifi);
                    }
                });
            }
        }
    }

    /**
     * Checks run in order: Wi-Fi off, then Wi-Fi Direct unavailable per WifiDirectUtil, then
     * permission. Each failing check shows its own hint and hides the list, progress and scan
     * hint. A denied permission leaves the UI unchanged.
     */
    private void updateScanState(boolean forceOpenWifi) {
        if (!isWifiEnabled()) {
            errorHintView.setText(R.string.scan_error_hint_wifi_disable);
            errorHintView.setVisibility(View.VISIBLE);
            scanHintView.setVisibility(View.GONE);
            scanProgress.setVisibility(View.GONE);
            deviceListView.setVisibility(View.GONE);
            if (forceOpenWifi) {
                enableWifi();
            }
        } else if (!WifiDirectUtil.isEnable()) {
            errorHintView.setText(R.string.scan_error_hint_5g);
            errorHintView.setVisibility(View.VISIBLE);
            scanHintView.setVisibility(View.GONE);
            scanProgress.setVisibility(View.GONE);
            deviceListView.setVisibility(View.GONE);
        } else {
            Context context = getContext();
            // A detached fragment returns here without touching the UI.
            if (context == null) {
                return;
            }
            PermissionCheck.RequestResultListener resultListener = new PermissionCheck.RequestResultListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        startScan();
                    }
                }
            };
            // Passes 15 only when both the running SDK and the app's targetSdkVersion are TIRAMISU
            // or newer, and 13 otherwise. For example, running SDK 34 with target 31 gives 13.
            PermissionCheck.startCheckPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU ? 15 : 13, resultListener);
        }
    }


    /**
     * Re-checks Wi-Fi because it runs after an asynchronous permission result. If a scan is
     * already running, nothing happens. The timeout is queued even when scanner is null, so
     * InnerHandler still resets the UI.
     */
    private void startScan() {
        if (isWifiEnabled()) {
            L.d(getSelfTag(), "startScan()");
            if (!scanning) {
                if (scanner != null) {
                    scanner.startScanner(true);
                    scanning = true;
                    // Refresh stays disabled until InnerHandler re-enables it after the timeout.
                    refreshView.setEnabled(false);
                    scanProgress.setVisibility(View.VISIBLE);
                    errorHintView.setVisibility(View.GONE);
                    // The scanner's cached list decides whether to show the searching hint or the
                    // already-known peers.
                    boolean isEmpty = scanner.getDeviceList().isEmpty();
                    L.d(getSelfTag(), "startScan() isEmpty: " + isEmpty);
                    if (isEmpty) {
                        scanHintView.setVisibility(View.VISIBLE);
                    } else {
                        scanHintView.setVisibility(View.GONE);
                        deviceListView.setVisibility(View.VISIBLE);
                    }
                }
                if (handler != null) {
                    // Dropping earlier messages keeps a single pending timeout, so each new scan
                    // gets a full 10000 ms window.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 10000);
                }
            }
        }
    }

    @Override
    public String getSelfTag() {
        return "WifiDirectConnectFragment";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WifiDirectService.showWifiDirectDialog = true;
        handler = new InnerHandler(this);
        scanner = WifiDirectScanner.getInstance(getContext());
        // Runs on each device change: it copies the scanner's list and redraws the adapter. A
        // non-empty list shows the rows, an empty one shows the no-device hint, and the searching
        // hint is hidden either way. onDestroy clears this listener.
        scanner.setListener(() -> {
            deviceList.clear();
            deviceList.addAll(scanner.getDeviceList());
            if (deviceAdapter != null) {
                deviceAdapter.notifyDataSetChanged();
            }
            boolean isEmpty = deviceList.isEmpty();
            L.d(getSelfTag(), "onWifiDirectDeviceChange() isEmpty: " + isEmpty);
            if (!isEmpty) {
                deviceListView.setVisibility(View.VISIBLE);
                errorHintView.setVisibility(View.GONE);
            } else {
                errorHintView.setText(R.string.scan_error_hint_no_device);
                errorHintView.setVisibility(View.VISIBLE);
            }
            scanHintView.setVisibility(View.GONE);
        });
        // Seeds the list before creating the adapter, so peers the scanner already knows appear at
        // once. This uses deviceListView, which relies on onCreateView having run first.
        deviceList.clear();
        deviceList.addAll(scanner.getDeviceList());
        deviceAdapter = new WifiDirectDeviceAdapter(deviceList);
        deviceListView.setAdapter(deviceAdapter);
        deviceAdapter.setListener(this);
        // true means that if Wi-Fi is off, opening the panel also tries to switch it on.
        updateScanState(true);
        // Because useThemeBySelf returns true, the theme is applied here by hand: the forced dark
        // theme when Config.isSdk(), otherwise the phone theme.
        onThemeChanged(Config.isSdk() ? ThemeManager.get().forceGetDarkTheme() : ThemeManager.get().getPhoneTheme());
    }

    /**
     * After any item tap, the first back press only cancels the handler's delayed runnables and
     * clears p2pHandler, returning true; the next back press reaches super.
     */
    @Override
    public boolean onBackPressed() {
        if (p2pHandler != null) {
            p2pHandler.removeAllDelayRunnable();
            p2pHandler = null;
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Registration happens only when mActivity exists, with RECEIVER_EXPORTED. The matching
     * unregister in onDestroy is wrapped in a try block.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mActivity.registerReceiver(wifiStateReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    @Nullable
    @Override
    public View getContent() {
        return contentView;
    }

    @Nullable
    @Override
    public View getSpace() {
        return spaceView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_direct_connect, container, false);
        view.findViewById(R.id.v_root);
        View iv_help = view.findViewById(R.id.iv_help);
        titleView = view.findViewById(R.id.tv_title);
        scanHintView = view.findViewById(R.id.tv_scan_hint);
        errorHintView = view.findViewById(R.id.tv_error_hint);
        scanProgress = view.findViewById(R.id.pb_scan);
        // The loading drawable is taken from the theme current at view creation; onThemeChanged
        // does not replace it.
        scanProgress.setIndeterminateDrawable(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_common_loading_ic_cartoon));
        deviceListView = view.findViewById(R.id.recycler_view);
        deviceListView.setLayoutManager(new CommonLinearLayoutManager(getContext()));

        refreshView = view.findViewById(R.id.tv_refresh);
        cancelView = view.findViewById(R.id.tv_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismiss();
                }
            });
        }

        // Refresh passes true, so a tap also tries to turn Wi-Fi on before scanning.
        refreshView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                updateScanState(true);
            }
        });

        // The help icon is hidden for these Config builds, while the listener below stays
        // attached.
        if (Config.isFord() || Config.isMotoOrEasyRide()) {
            iv_help.setVisibility(View.GONE);
        }
        iv_help.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                WifiConnectFragment.toHelp(getActivity(), HttpConstants.getWifiDirectConnectHelpPageUrl());
            }
        });

        spaceView = view.findViewById(R.id.v_space);
        spaceView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        contentView = view.findViewById(R.id.cl_content);
        return view;
    }

    /**
     * Returning true means the theme is applied by this fragment itself, from onActivityCreated.
     */
    @Override
    public boolean useThemeBySelf() {
        return true;
    }

    /**
     * Uses contentView, titleView and the hint views without null checks, so it needs the view
     * created. notifyDataSetChanged rebinds rows so they are redrawn with the new theme.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        contentView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_connect_fragment_content_bg));
        titleView.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        scanHintView.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        errorHintView.setTextColor(theme.color(R.color.C_Pop_Text_Main));

        if (cancelView != null) {
            cancelView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_close_bg));
            cancelView.setTextColor(theme.color(R.color.C_Text_Main));
        }

        refreshView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_close_bg));
        refreshView.setTextColor(theme.colorStateList(R.color.theme_color_focus_text));

        if(deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An out-of-range position, such as 2 with a two-item list, is only logged. Otherwise the tap
     * is ignored while a connection is in progress (the handler shows its dialog) or when the
     * peer's status is already CONNECTED. Any other existing Wi-Fi Direct link is disconnected
     * before connecting, and exceptions are logged.
     */
    @Override
    public void onItemClick(int position) {
        if (position >= 0 && position < deviceList.size()) {
            if (mActivity == null) {
                return;
            }
            try {
                // Assigned before the early returns, so even a tap that connects nothing makes the
                // next back press be consumed.
                p2pHandler = WifiDirectHandler.getInstance(mActivity);
                if (p2pHandler.isConnecting()) {
                    L.d(getSelfTag(), "current is doing connecting");
                    p2pHandler.showConnectingDialog(mActivity);
                    return;
                }
                final WifiDirectDevice wifiDirectDevice = deviceList.get(position);
                if (wifiDirectDevice.getWifiP2pDevice().status == WifiP2pDevice.CONNECTED) {
                    CToast.show(R.string.toast_wifi_direct_connected);
                    return;
                }
                if (WifiDirectService.mWifiDirectConnected) {
                    L.d(getSelfTag(), WifiDirectService.mConnectedName + " is connected" + ", try disconnect it");
                    WifiDirectService.disconnect(getContext());
                    // 断开后延迟 100ms 再连接
                    deviceListView.postDelayed(() -> connectDevice(wifiDirectDevice), 100);
                } else {
                    connectDevice(wifiDirectDevice);
                }
            } catch (Exception e) {
                L.e(getSelfTag(), e);
            }
        } else {
            L.e(getSelfTag(), "IndexOutOfBoundsException:" + position);
        }
    }

    /**
     * Starts the connection with the handler's flag set to true, then posts a string event on the
     * default EventBus for other subscribers.
     */
    private void connectDevice(WifiDirectDevice device) {
        WifiDirectHandler.getInstance(mActivity).connectToDevice(mActivity, device.getWifiP2pDevice(), true);
        EventBus.getDefault().post("event_connect_p2p_from_wlan_direct");
    }

    @Override
    public void onDestroy() {
        // Resets the helper's executor state before the base teardown. Clearing the scanner
        // listener stops the shared scanner from calling into this fragment after it is gone.
        WifiDirectConnectHelper.getInstance(getContext()).resetExecutorState();
        super.onDestroy();
        scanner.setListener(null);
        if (mActivity != null) {
            try {
                mActivity.unregisterReceiver(wifiStateReceiver);
            } catch (Exception e) {
                L.e(getSelfTag(), e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.d(getSelfTag(), "onDestroyView() ");
        // Removes the pending timeout so InnerHandler cannot touch views after they are destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the fragment weakly and returns if it has been collected. Every message, whatever its
     * what, is handled as the end of a scan.
     */
    public static class InnerHandler extends WeakReferenceHandler<WifiDirectConnectFragment> {
        public InnerHandler(WifiDirectConnectFragment instance) {
            super(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiDirectConnectFragment fragment = mWeakReferenceInstance.get();
            if (fragment == null) {
                return;
            }
            // Ends the scan state: scanning is cleared, refresh is enabled again and the spinner
            // is hidden.
            fragment.scanning = false;
            fragment.refreshView.setEnabled(true);
            fragment.scanProgress.setVisibility(View.GONE);
            boolean isEmpty = fragment.deviceList.isEmpty();
            L.d(fragment.getSelfTag(), "handleMessage() isEmpty: " + isEmpty);
            // Diagnosis order for an empty result: an open hotspot comes first. Next, a failed
            // discoverPeers is explained by missing location permission, then by location being
            // off. A successful discovery that found nothing is a timeout.
            if (isEmpty) {
                if (WifiUtls.isWifiApOpen(MainApplication.getInstance())) {
                    fragment.errorHintView.setText(R.string.scan_error_hint_ap);
                } else if (!fragment.scanner.getDiscoverPeersResult()) {
                    Context context = fragment.errorHintView.getContext();
                    if (!LocationUtils.hasLocationPermission(context)) {
                        fragment.errorHintView.setText(R.string.scan_error_hint_location);
                    } else if (!LocationUtils.isLocationEnabled(context)) {
                        fragment.errorHintView.setText(R.string.scan_error_hint_gps);
                    } else {
                        // No hint text is set in this case, so the error view becomes visible with
                        // whatever text it held before.
                        L.e(fragment.getSelfTag(), "discoverPeers failed, unknow error");
                    }
                } else {
                    fragment.errorHintView.setText(R.string.scan_error_hint_time_out);
                }
                fragment.errorHintView.setVisibility(View.VISIBLE);
            } else {
                fragment.errorHintView.setVisibility(View.GONE);
            }
            fragment.scanHintView.setVisibility(View.GONE);
        }
    }

}
