package net.fennora.sytaren.system.fragment.personal;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.ble.listener.OnWrcConnectListener;
import net.fennora.sytaren.bluetooth.constant.Error;
import net.fennora.sytaren.bluetooth.utils.BleUtil;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.CToast;

/**
 * Base of the Bluetooth accessory pages (steering-wheel remote, HUD): starts scans, tells the page
 * when Bluetooth is switched off, and turns disconnect codes into messages. A page that is an
 * OnWrcConnectListener gets the remote's events while its view exists.
 */
public abstract class BleFragment extends BaseFragment {

    /** GATT status of a link lost by timeout (supervision timeout). */
    private static final int GATT_CONN_TIMEOUT = 8;
    /** GATT status of a link closed by the accessory. */
    private static final int GATT_CONN_TERMINATE_PEER_USER = 19;
    /** GATT status of the generic connection error. */
    private static final int GATT_ERROR = 133;

    @Nullable
    private BroadcastReceiver mBluetoothReceiver;

    /** Bluetooth was switched off while the page is shown. */
    public abstract void onBluetoothDisable();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this instanceof OnWrcConnectListener) {
            BleDispatcher.get().setWrcConnectListener((OnWrcConnectListener) this);
        }
        registerBluetoothReceiver();
    }

    @Override
    public void onDestroyView() {
        unregisterBluetoothReceiver();
        if (this instanceof OnWrcConnectListener) {
            BleDispatcher.get().setWrcConnectListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Starts a scan shown on the page. With Bluetooth off nothing is scanned; the page is told
     * through onBluetoothDisable and a toast asks to switch Bluetooth on.
     */
    public void startScan() {
        if (!BleUtil.isBluetoothEnabled()) {
            CToast.show(Error.BLUETOOTH_DISABLE.message);
            onBluetoothDisable();
            return;
        }
        BleDispatcher.get().startUIScan();
    }

    /** Called by the pages after a scanned device was added to their list. */
    public void onScanDevice() {
    }

    /**
     * The message for a disconnect code, or "" when the disconnect needs none (a normal disconnect
     * asked for by the user or the phone).
     */
    @NonNull
    public String getDisconnectMessage(int code) {
        for (Error error : Error.values()) {
            if (error.code == code) {
                return error.message;
            }
        }
        switch (code) {
            case GATT_CONN_TIMEOUT:
                return "设备连接超时，已断开";
            case GATT_CONN_TERMINATE_PEER_USER:
                return "设备已断开连接";
            case GATT_ERROR:
                return "蓝牙连接出错，请重试";
            default:
                return "";
        }
    }

    private void registerBluetoothReceiver() {
        Context context = getContext();
        if (context == null || mBluetoothReceiver != null) {
            return;
        }
        mBluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF) {
                    onBluetoothDisable();
                }
            }
        };
        context.registerReceiver(mBluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private void unregisterBluetoothReceiver() {
        Context context = getContext();
        if (context != null && mBluetoothReceiver != null) {
            context.unregisterReceiver(mBluetoothReceiver);
        }
        mBluetoothReceiver = null;
    }
}
