/*
 * Shows a Bluetooth remote screen that either lists devices found by scanning or shows the one
 * already connected, and switches between the two as BleDispatcher reports connect, disconnect,
 * scan and error events through the OnWrcConnectListener callbacks. onViewCreated binds the views
 * and click handlers first, then onActivityCreated reads BleDispatcher's connected device to pick
 * the starting state, scanning when there is none. While a scan runs, an RxJava interval held in
 * mScanTextSubscribe animates the start button's text. onStartScan always stops any earlier ticker
 * before starting one, so at most one runs. onDestroyView stops both the scan and the ticker.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.ble.listener.OnWrcConnectListener;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bluetooth.bean.IWrcDevice;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.view.custom.BleDeviceTitleView;
import net.fennora.sytaren.system.view.wrc.WrcDeviceConnectedView;
import net.fennora.sytaren.system.view.wrc.WrcDeviceScanView;
import net.fennora.sytaren.system.view.wrc.WrcScanHintView;
import net.fennora.sytaren.utils.L;

public class WrcMainFragment extends BleFragment implements OnWrcConnectListener {

    private BleDeviceTitleView vTitle;
    private WrcDeviceScanView vDeviceScan;
    private WrcScanHintView vScanHint;
    private TextView vStartScan;
    private String mStartScanText;
    private WrcDeviceConnectedView vDeviceConnected;
    /**
     * Null means no text ticker is running; stopScanTextAnimator resets it to null so the null
     * check in startScanTextAnimator lets a new ticker start.
     */
    @Nullable
    private Disposable mScanTextSubscribe;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wrc_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vTitle = view.findViewById(R.id.title);
        vDeviceScan = view.findViewById(R.id.device_scan);
        vScanHint = view.findViewById(R.id.scan_hint);
        vStartScan = view.findViewById(R.id.tv_start_scan);
        vDeviceConnected = view.findViewById(R.id.device_connected);
        vTitle.setActionListener((view1) -> ActivityBridge.getImpl().addFragment(new BleDeviceHelpFragment()));
        vStartScan.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startScan();
            }
        });
        // The first change in scan data hides the hint and reveals the list; tapping a listed
        // device hands it to BleDispatcher to connect.
        vDeviceScan.setActionListener(new WrcDeviceScanView.OnActionListener() {
            @Override
            public void onScanDevicesDataChange() {
                vScanHint.hide();
                vDeviceScan.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickConnectedDevice(IWrcDevice device) {
                BleDispatcher.get().connectWrcDevice(device);
            }
        });
        // Disconnecting needs confirmation: only the dialog's enter button calls
        // disconnectWrcDevice, and if VirtualDialogFactory returns null the tap does nothing.
        vDeviceConnected.setActionListener(() -> {
            StandardDialog dialog = VirtualDialogFactory.create(StandardDialog.class);
            if (dialog != null) {
                dialog.setTitle(R.string.disconnect_ble_device);
                dialog.setContent(R.string.phone_and_wrcdevice_disconnect);
                dialog.setActionListener(new StandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        BleDispatcher.get().disconnectWrcDevice(true);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so every view field is already bound; an already connected
        // device gets its device info and version set together here, skipping the scan list.
        IWrcDevice device = BleDispatcher.get().getWrcConnectedDevice();
        if (device == null) {
            vScanHint.show();
            startScan();
        } else {
            vScanHint.hide();
            vDeviceScan.setVisibility(View.GONE);
            vDeviceConnected.show();
            vDeviceConnected.setDevice(device);
            vDeviceConnected.setVersion(device);
            vTitle.setTitleText(R.string.my_wrc);
        }
    }

    @Override
    public void onBluetoothDisable() {
        BleDispatcher.get().stopScan();
        onStopScan();
        vDeviceConnected.hide();
        vDeviceScan.onNotifyConnectingDevice();
        vDeviceScan.clearScanCache();
        vDeviceScan.setVisibility(View.GONE);
        vScanHint.show();
        stopScanTextAnimator();
        vStartScan.setText(R.string.search_wrc);
        vStartScan.setEnabled(true);
    }

    @Override
    public void onScanDevice(@NonNull IWrcDevice device, boolean newCreate) {
        vDeviceScan.onScanDevice(device, newCreate);
        super.onScanDevice();
    }

    @Override
    public void onDeviceConnected(@NonNull IWrcDevice device) {
        onStopScan();
        BleDispatcher.get().stopScan();
        vDeviceScan.onNotifyConnectingDevice();
    }

    @Override
    public void onDeviceDisconnected(IWrcDevice device, int code) {
        L.d(getSelfTag(), "onDeviceDisconnected() code: " + code);
        vDeviceConnected.hide();
        vDeviceScan.onNotifyConnectingDevice();
        if (vDeviceScan.isDeviceEmpty()) {
            vScanHint.show();
        }
        startScan();
        String msg = getDisconnectMessage(code);
        if (msg.length() > 0) {
            CToast.show(msg);
        }
        vTitle.setTitleText(R.string.nearby_wrc);
    }

    @Override
    public void onRegisterKeyAction(@NonNull IWrcDevice device) {
        vScanHint.hide();
        vDeviceScan.setVisibility(View.GONE);
        vDeviceConnected.show();
        vDeviceConnected.setDevice(device);
        vTitle.setTitleText(R.string.my_wrc);
        vDeviceScan.clearScanCache();
    }

    @Override
    public void onReadDeviceInfo(@NonNull IWrcDevice device) {
        vDeviceConnected.setVersion(device);
    }

    @Override
    public void onStartScan() {
        L.d(getSelfTag(), "onStartScan()");
        // Read on each scan start because the ticker appends dots to this base text; the button
        // stays disabled until onStopScan or onBluetoothDisable enables it.
        mStartScanText = getResources().getString(R.string.searching_wrc);
        vStartScan.setEnabled(false);
        // Stopping first keeps repeated onStartScan calls from leaving a second ticker running.
        stopScanTextAnimator();
        startScanTextAnimator();
    }

    @Override
    public void onStopScan() {
        L.ps(getSelfTag(), "onStopScan()");
        stopScanTextAnimator();
        // Replaces the animated text with a retry label once the ticker is stopped, so no later
        // tick overwrites it.
        vStartScan.setText(R.string.again_search);
        vStartScan.setEnabled(true);
    }

    @Override
    public void onError(@NonNull IErrorEvent event) {
        CToast.show(String.format("%s code:%s", event.message, event.code));
        vDeviceScan.onNotifyConnectingDevice();
    }

    @Override
    public void onScanError(@NonNull String text) {
        CToast.show(text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        vScanHint.onDestroy();
        BleDispatcher.get().stopScan();
        stopScanTextAnimator();
    }

    private void startScanTextAnimator() {
        if (mScanTextSubscribe == null) {
            // Emits 0, 1, 2, … with the first value at once and then every second; results are
            // delivered on the main thread because the subscriber sets TextView text.
            mScanTextSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> 0L)
                    .subscribe(aLong -> {
                        // Adding 1 before the modulo makes the cycle one dot, two, three, none:
                        // tick 0 gives ".", tick 2 gives "...", tick 3 gives the bare text, tick 4
                        // gives "." again; the default case is never reached for these
                        // non-negative ticks.
                        switch ((int) (Long.valueOf(aLong + 1) % 4)) {
                            case 0:
                                vStartScan.setText(mStartScanText);
                                break;
                            case 1:
                                vStartScan.setText(String.format("%s%s", mStartScanText, "."));
                                break;
                            case 2:
                                vStartScan.setText(String.format("%s%s", mStartScanText, ".."));
                                break;
                            case 3:
                                vStartScan.setText(String.format("%s%s", mStartScanText, "..."));
                                break;
                            default:
                                break;
                        }
                    });
        }
    }

    /**
     * Can be called when no ticker exists; it disposes only a live subscription and always clears
     * the field.
     */
    private void stopScanTextAnimator() {
        if (mScanTextSubscribe != null) {
            if (!mScanTextSubscribe.isDisposed()) {
                mScanTextSubscribe.dispose();
            }
            mScanTextSubscribe = null;
        }
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "WrcMainFragment";
    }
}
