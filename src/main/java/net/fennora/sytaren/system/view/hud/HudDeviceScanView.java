/*
 * Shows Bluetooth scan results as a vertical list with one row per distinct address, and lets the
 * user pick one device to connect. onScanDevice keys devices by address in mScanData while the
 * adapter holds the rows. A repeated address keeps the first device object and only redraws its
 * row. mConnectingDevicePosition marks the single row that shows the connecting label: a click or
 * a scan with isNotifyItem sets it, and onNotifyConnectingDevice clears it. The listener hears of
 * clicks and of each scan with a non-empty address.
 */
package net.fennora.sytaren.system.view.hud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.common.recycler.RecyclerAdapter;
import net.fennora.sytaren.common.recycler.RecyclerViewHolder;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class HudDeviceScanView extends RecyclerView {
    private static final String TAG = "HudDeviceScanView";
    private ScanDevicesAdapter mAdapter;
    private OnActionListener mActionListener;
    @NonNull private Map<String, IDevice> mScanData = new HashMap<>();
    /**
     * -1 means no row is connecting; otherwise it is the adapter position whose connecting label
     * is shown and which blocks further clicks.
     */
    private int mConnectingDevicePosition = -1;

    public HudDeviceScanView(@NonNull Context context) {
        this(context, null);
    }

    public HudDeviceScanView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HudDeviceScanView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A zero change duration makes notifyItemChanged redraws, such as moving the connecting
        // label, appear at once instead of cross-fading.
        getItemAnimator().setChangeDuration(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        mAdapter = new ScanDevicesAdapter();
        mAdapter.setItemLayout(R.layout.fragment_scan_device_item);
        setAdapter(mAdapter);
    }

    public class ScanDevicesAdapter extends RecyclerAdapter<IDevice> {

        private ScanDevicesAdapter() {
        }

        @Override
        public void convert(@NonNull RecyclerViewHolder holder, @NonNull IDevice data, int position) {
            Theme theme = ThemeManager.get().getPhoneTheme();
            holder.getView(R.id.v_item).setBackground(theme.drawable(HudDeviceScanView.this.getContext(), R.color.C_List_Bg));
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(theme.color(R.color.C_Text_Main));
            ((TextView) holder.getView(R.id.tv_address)).setTextColor(theme.color(R.color.C_Text_Scend));
            ((TextView) holder.getView(R.id.tv_connecting)).setTextColor(theme.color(R.color.C_Text_Scend));
            holder.setText(R.id.tv_name, data.name);
            holder.setText(R.id.tv_address, data.getShowMac());
            // Visibility is set both ways because holders are recycled, so a reused holder cannot
            // keep a stale label.
            holder.setVisibility(R.id.tv_connecting, mConnectingDevicePosition == position ? View.VISIBLE : View.GONE);
            holder.setOnClickListener(R.id.v_item, new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // While any row is connecting, a click only shows a toast, with different text
                    // for the same row and for another row.
                    if (mConnectingDevicePosition != -1) {
                        if (mConnectingDevicePosition == position) {
                            CToast.show("当前设备正在连接,请稍后点击");
                        } else {
                            CToast.show("当前已有设备正在连接,请稍后点击");
                        }
                        return;
                    }
                    // The label is shown on the holder directly so it appears without waiting for
                    // a rebind.
                    holder.setVisibility(R.id.tv_connecting, View.VISIBLE);
                    mConnectingDevicePosition = position;
                    if (mActionListener != null) {
                        mActionListener.onClickConnectedDevice(data);
                    }
                }
            });
        }
    }

    public synchronized void onScanDevice(@NonNull IDevice device, boolean isNotifyItem) {
        L.d(TAG, String.format("onScanDevice : device address : %s", device.address));
        // Scans with a null or empty address are dropped before the map is touched, so the
        // listener is not told of them.
        if (device.address == null || device.address.length() <= 0) return;
        // put returns the device already stored for this address, or null if the address is new.
        IDevice d = mScanData.put(device.address, device);
        L.d(TAG, "onScanDevice() put: " + d + " autoConnect: " + isNotifyItem);

        if (d == null) {
            mAdapter.add(device);
            // Index of the row just appended; for example, with three rows after add it is 2.
            int itemCount = mAdapter.getItemCount() - 1;
            if (itemCount >= 0) {
                if (isNotifyItem) {
                    // The old connecting row is redrawn so that convert hides its label, leaving
                    // the label on only one row.
                    if (mConnectingDevicePosition != -1) {
                        mAdapter.notifyItemChanged(mConnectingDevicePosition);
                    }
                    mConnectingDevicePosition = itemCount;
                }
                mAdapter.notifyItemInserted(itemCount);
            }
        } else {
            // The earlier device, the one the list holds, is kept and its row looked up.
            mScanData.put(device.address, d);
            // The lookup uses d because that is the object the adapter holds.
            int position = mAdapter.getPosition(d);
            // Only positions found in the adapter are updated.
            if (position >= 0) {
                if (isNotifyItem) {
                    if (mConnectingDevicePosition != -1) {
                        mAdapter.notifyItemChanged(mConnectingDevicePosition);
                    }
                    mConnectingDevicePosition = position;
                }
                mAdapter.notifyItemChanged(position);
            }
        }

        if (mActionListener != null) {
            mActionListener.onScanDevicesDataChange();
        }
    }

    /**
     * notifyDataSetChanged only schedules rebinding, so convert runs after the reset, sees -1 and
     * hides every connecting label.
     */
    public void onNotifyConnectingDevice() {
        mAdapter.notifyDataSetChanged(); // update UI
        mConnectingDevicePosition = -1;
    }

    /**
     * The map and the adapter are cleared together, so a later scan of the same address counts as
     * new and gets a row again.
     */
    public void clearScanCache() {
        mScanData.clear();
        mAdapter.clear();
    }

    /**
     * Rebinding each row reapplies the colours, because convert reads the current phone theme at
     * every bind.
     */
    public void refreshTheme() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isDeviceEmpty() {
        return mAdapter.getItemCount() <= 0;
    }

    public interface OnActionListener {
        void onClickConnectedDevice(IDevice iDevice);

        void onScanDevicesDataChange();
    }

    public void setActionListener(OnActionListener listener) {
        mActionListener = listener;
    }
}
