/*
 * Shows a BLE scan screen that lists found devices, connects the one the user picks, and swaps to
 * an info panel while a HUD device is connected through BleDispatcher. The view registers itself
 * as the dispatcher's HUD listener during construction. Scan callbacks move it between scanning,
 * list and error layouts through setViewState, while updateHudState toggles between the list and
 * the connected device's name, address and revision. firstShow runs the first scan and registers a
 * Bluetooth adapter state receiver, and onDestroy removes the listener and unregisters that
 * receiver. The flags scanAllowed and suppressNoDeviceHint decide whether a scan that ends empty
 * shows a "no devices" toast.
 */
package net.fennora.sytaren.qr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.ble.listener.OnHudConnectListener;
import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ToastUtils;

public class BleScanView extends BleView implements OnHudConnectListener, BluetoothDevicesAdapter.ClickListener, BluetoothDevicesEmptyView.ClickListener {

    private TextView refreshText;
    private BluetoothScanningView scanningView;
    private RecyclerView deviceRecyclerView;
    private ConstraintLayout deviceListLayout;
    private BluetoothDevicesAdapter devicesAdapter;

    /**
     * Set false by onStartScan and never set back to true in this class, so after the first scan
     * start it stays false. onStopScan shows the empty-result toast only while it is false.
     */
    private boolean scanAllowed = true;
    /**
     * Makes firstShow's scan-and-register work run once. It is cleared only after the
     * HUD-connected check passes, so a call made while connected leaves the work pending for a
     * later call.
     */
    private boolean firstShowPending = true;
    /**
     * Set by the refresh button so that the scan it restarts ends without the empty-result toast;
     * onStopScan resets it whenever Bluetooth is on at stop time.
     */
    private boolean suppressNoDeviceHint = false;

    /**
     * States passed to setViewState; INITIAL_STATE has no case there, so passing it leaves every
     * view unchanged.
     */
    public static final int INITIAL_STATE = 0;
    private static final int SCANNING = 1;
    private static final int DEVICE_LIST = 2;
    private static final int ERROR_STATE = 3;

    private ImageView scanIcon;
    private TextView scanLabel;

    private ConstraintLayout hudInfoLayout;
    private TextView btNameText;
    private TextView btMacText;
    private TextView btVersionText;

    /**
     * Used for string lookups, for starting activities, and for registering and unregistering the
     * state receiver.
     */
    private Context context;

    /**
     * Gives the anonymous receiver access to the private setViewState.
     */
    private static void applyViewState(BleScanView view, int state) {
        view.setViewState(state);
    }

    /**
     * Asks the auto-link helper to enable Bluetooth whenever an activity is on top, even on repeat
     * calls. Then, unless a HUD is connected or this has already run, it resets the list, starts
     * the animation and a scan, and registers the state receiver. This is the only place the
     * receiver is registered, which is why onDestroy checks receiverRegistered.
     */
    public void firstShow() {
        Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
        if (currentActivity != null) {
            BluetoothAutoLinkHelper.getInstance().enableBlueTooth(currentActivity);
        }

        if (BleDispatcher.get().isHudConnected()) {
            return;
        }

        if (!firstShowPending) {
            return;
        }
        firstShowPending = false;
        super.onActivityCreated();
        devicesAdapter.clear();
        devicesAdapter.setmConnectingDevicePosition(-1);
        scanningView.startScanAnim();
        startScanBle();

        Log.i("tag", "sendReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothStateReceiver, filter, Context.RECEIVER_EXPORTED);
        receiverRegistered = true;
    }

    /**
     * Unregisters only when registered, because unregistering a receiver that was never registered
     * throws IllegalArgumentException. Nulling the field stops a second call from trying again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d("BleScanView", "onDestroy: ");
        BleDispatcher.get().removeHudConnectListener(this);
        Log.i("tag", "stopReceiver");
        if (bluetoothStateReceiver != null && receiverRegistered) {
            context.unregisterReceiver(bluetoothStateReceiver);
            bluetoothStateReceiver = null;
            receiverRegistered = false;
        }
    }

    /**
     * Losing the HUD returns to the list layout and restarts scanning; the running scan is stopped
     * first so the new one doesn't overlap it.
     */
    @Override
    public void onDeviceDisconnected(@Nullable IDevice device, int errorCode) {
        L.d("BleScanView", "onDeviceDisconnected() code ==  " + errorCode);
        BleDispatcher.get().stopScan();
        updateHudState(false);
        devicesAdapter.clear();
        devicesAdapter.setmConnectingDevicePosition(-1);
        scanningView.startScanAnim();
        startScanBle();

    }

    /**
     * Receives back-button and connected events; it may be null, so every use is guarded.
     */
    private OnScanActionListener actionListener;

    public BleScanView(Context context) {
        this(context, null, 0);
    }

    public BleScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. Inflating with this view as root attaches the layout, and
     * initViews must run before any state method because those methods dereference the found
     * views.
     */
    public BleScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_scan_ble_new, this);
        initViews(view);
    }

    /**
     * Each case sets the scan icon, label, scanning view, list and refresh text together.
     * ERROR_STATE keeps the scanning view visible, with its animation stopped and its hint shown.
     */
    private void setViewState(int state) {
        switch (state) {
            case ERROR_STATE:
                scanIcon.setVisibility(View.GONE);
                scanLabel.setVisibility(View.GONE);
                scanningView.setVisibility(View.VISIBLE);
                scanningView.stopScanAnim();
                scanningView.showHintText();
                deviceRecyclerView.setVisibility(View.GONE);
                refreshText.setVisibility(View.GONE);
                break;
            case SCANNING:
                scanIcon.setVisibility(View.VISIBLE);
                scanLabel.setVisibility(View.VISIBLE);
                scanningView.setVisibility(View.VISIBLE);
                scanningView.startScanAnim();
                scanningView.hideHintText();
                deviceRecyclerView.setVisibility(View.GONE);
                refreshText.setVisibility(View.VISIBLE);
                break;
            case DEVICE_LIST:
                scanIcon.setVisibility(View.GONE);
                scanLabel.setVisibility(View.GONE);
                scanningView.setVisibility(View.GONE);
                scanningView.stopScanAnim();
                deviceRecyclerView.setVisibility(View.VISIBLE);
                refreshText.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initViews(View view) {
        deviceListLayout = view.findViewById(R.id.cl_device_list);
        hudInfoLayout = view.findViewById(R.id.cl_device_info);

        scanIcon = view.findViewById(R.id.img_scan);
        scanLabel = view.findViewById(R.id.tv_scan);
        refreshText = view.findViewById(R.id.tv_refresh);

        scanningView = view.findViewById(R.id.view_scanning);
        deviceRecyclerView = view.findViewById(R.id.rc);

        btNameText = view.findViewById(R.id.tv_bt_name);
        btMacText = view.findViewById(R.id.tv_bt_mac);
        btVersionText = view.findViewById(R.id.tv_bt_ver);

        devicesAdapter = new BluetoothDevicesAdapter(context, this);
        devicesAdapter.setItemLayout(R.layout.layout_bluetooth_device_item);

        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        deviceRecyclerView.setAdapter(devicesAdapter);

        findViewById(R.id.iv_back).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != actionListener) {
                    actionListener.onFinish();
                }
            }
        });

        // Refresh stops the running scan before starting another, then clears the results; the
        // flag keeps this scan's empty result silent.
        refreshText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                BleDispatcher.get().stopScan();
                startScanBle();
                devicesAdapter.clear();
                suppressNoDeviceHint = true;
            }
        });

        // Picks the initial layout from the current connection, so a view created while connected
        // opens on the info panel.
        updateHudState(BleDispatcher.get().isHudConnected());

        // Tapping the info panel asks for confirmation before disconnecting; if the factory
        // returns null, the tap does nothing.
        hudInfoLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //断开连接
                StandardDialog dialog = VirtualDialogFactory.create(StandardDialog.class);
                if (dialog != null) {
                    dialog.setTitle(R.string.disconnect_ble_device_mark);
                    dialog.setContent(R.string.phone_and_huddevice_disconnect);
                    dialog.setEnterText(R.string.confirm);
                    dialog.setCancelText(R.string.cancel);
                    dialog.setActionListener(new StandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            BleDispatcher.get().disconnectHudDevice(true);
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Registering after the views exist lets the callbacks update them safely from the first
        // event.
        BleDispatcher.get().setHudConnectListener(this);
    }

    /**
     * When connected, shows the info panel and hides the list and refresh text. The text fields
     * are filled only when the dispatcher returns a device; otherwise they keep their earlier
     * text.
     */
    private void updateHudState(boolean hudConnected) {
        if (hudConnected) {
            deviceListLayout.setVisibility(View.GONE);
            refreshText.setVisibility(View.GONE);
            hudInfoLayout.setVisibility(View.VISIBLE);

            IDevice hudConnectedDevice = BleDispatcher.get().getHudConnectedDevice();

            if (hudConnectedDevice != null) {
                btNameText.setText(String.format(getContext().getString(R.string.firmware_info_name_pre), hudConnectedDevice.name));
                btMacText.setText(String.format(getContext().getString(R.string.firmware_info_mac_pre), hudConnectedDevice.address));
                btVersionText.setText(String.format(getContext().getString(R.string.firmware_info_ver_pre), hudConnectedDevice.software_revision));
            }

        } else {
            deviceListLayout.setVisibility(View.VISIBLE);
            refreshText.setVisibility(View.VISIBLE);
            hudInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Follows adapter power changes: STATE_ON starts a UI scan and shows the scanning layout, and
     * STATE_OFF shows the error layout. Transitional states, or a missing extra (which defaults to
     * 0), match neither case and are ignored.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            L.d("BleScanView", "blueState === " + blueState);
            switch (blueState) {
                case BluetoothAdapter.STATE_ON:
                    BleDispatcher.get().startUIScan();
                    applyViewState(BleScanView.this, SCANNING);
                    break;
                case BluetoothAdapter.STATE_OFF:
                    applyViewState(BleScanView.this, ERROR_STATE);
                    break;
            }
        }
    };

    private boolean receiverRegistered = false;

    // 新连接处理
    @Override
    public void connect(IDevice data) {
        BleDispatcher.get().connectHudDevice(data);
    }

    /**
     * With Bluetooth off, shows the error layout and a toast; otherwise restarts the scan and
     * clears both the list and the connecting position.
     */
    @Override
    public void connectAgain() {
        boolean enable = BluetoothUtil.isBlueToothOpen();
        if (!enable) {
            setViewState(ERROR_STATE);
            CToast.show(context.getString(R.string.bluetooth_closed));
        } else {
            startScanBle();
            devicesAdapter.clear();
            devicesAdapter.setmConnectingDevicePosition(-1);
        }
    }

    public void destroy() {
        this.onDestroy();
    }

    /**
     * Drops devices whose address is null or empty and any already listed, since getPosition
     * returns -1 only for unknown devices. A new device is appended, and with doubleClick the
     * appended row is marked as connecting; for example, with three rows listed, the new one gets
     * position 3. synchronized keeps concurrent callbacks from interleaving the check and the add.
     */
    public synchronized void notifyDevice(@NonNull IDevice device, boolean doubleClick) {
        if (!(null == device.address || 0 == device.address.length())) {
            if (-1 == devicesAdapter.getPosition(device)) {
                L.d("BleScanView", "add  device == " + device + " autoConnect == " + doubleClick);
                devicesAdapter.add(device);
                int selectPosition = devicesAdapter.getItemCount() - 1;
                if (doubleClick) {
                    devicesAdapter.setmConnectingDevicePosition(selectPosition);
                }
                devicesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBluetoothDisable() {

    }

    /**
     * Stops scanning, notifies the listener, then swaps the list for the info panel.
     */
    @Override
    public void onDeviceConnected(@NonNull IDevice device) {
        L.d("BleScanView", "onDeviceConnected()  device == " + device);
        BleDispatcher.get().stopScan();
        if (null != actionListener) {
            actionListener.onBleConnected(device);
        }
        updateHudState(true);
    }

    @Override
    public void onError(IErrorEvent event) {
        L.d("BleScanView", "onError()");
        CToast.show(context.getString(R.string.connect_fail_try_again));
    }

    /**
     * Fills the info panel once device details are read, then shows a long toast.
     */
    @Override
    public void onReadDeviceInfo(@NonNull IDevice device) {
        updateHudState(true);
        ToastUtils.showToastLong(getContext(), getContext().getString(R.string.ble_already_connected));
    }

    /**
     * Every result switches to the list layout, even when notifyDevice then drops the device as a
     * duplicate or for a missing address.
     */
    @Override
    public void onScanDevice(@NonNull IDevice device, boolean doubleClick) {
        L.d("BleScanView", "onScanDevice()");
        setViewState(DEVICE_LIST);
        notifyDevice(device, doubleClick);
    }

    @Override
    public void onScanError(@NonNull String msg) {
        L.d("BleScanView", "onScanError() msg = " + msg);
    }

    /**
     * Refresh is disabled while a scan runs, so a second scan can't be started over the first.
     */
    @Override
    public void onStartScan() {
        L.d("BleScanView", "onStartScan()");
        scanAllowed = false;
        refreshText.setEnabled(false);
        refreshText.setClickable(false);
    }

    /**
     * With Bluetooth off, shows the error layout and leaves refresh disabled. Otherwise it
     * re-enables refresh and toasts only when the list is empty, a scan has started, and the stop
     * does not follow a refresh. For example, an empty scan restarted by refresh ends silently,
     * while an empty one restarted by connectAgain shows the toast.
     */
    @Override
    public void onStopScan() {
        L.d("BleScanView", "onStopScan()");
        boolean enable = BluetoothUtil.isBlueToothOpen();
        if (!enable) {
            setViewState(ERROR_STATE);
        } else {
            boolean showToast = !suppressNoDeviceHint
                    && devicesAdapter.getItemCount() <= 0 && !scanAllowed;
            if (showToast) {
                CToast.show(context.getString(R.string.scan_ble_no_devices_try_again));
            }
            suppressNoDeviceHint = false;
            refreshText.setEnabled(true);
            refreshText.setClickable(true);
        }
    }

    public void setOnActionListener(OnScanActionListener l) {
        this.actionListener = l;
    }

    /**
     * Does nothing without a context and shows the error layout when Bluetooth is off. If the
     * inherited isBluetoothEnabled check passes, it drops the current HUD connection through the
     * dispatcher, starts the scan and shows the scanning layout; otherwise it asks the system to
     * enable Bluetooth with ACTION_REQUEST_ENABLE.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void startScanBle() {
        if (context == null) {
            return;
        }

        boolean enable = BluetoothUtil.isBlueToothOpen();
        if (!enable) {
            setViewState(ERROR_STATE);
            return;
        }
        if (isBluetoothEnabled()) {
            BleDispatcher.get().disconnectHudDevice(true);
            startScan();
            setViewState(SCANNING);
        } else {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivity(intent);
        }
    }

}
