/*
 * Lists TPMS devices found by a scan below a DeviceScanHeaderView and lets the user pick one to
 * connect. Each reported device is keyed by address in mScanData, so a device seen repeatedly gets
 * only one row. Tapping a row records its position in mConnectingDevicePosition, shows that row's
 * connecting label and reports the device to the listener; while that position is set, further
 * taps only show a toast. The caller clears the mark with onNotifyConnectingDevice or
 * resetConnectingDevicePosition once the attempt is settled.
 */
package net.fennora.sytaren.system.view.tpms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.common.entity.TPMSDevice;
import net.fennora.sytaren.common.recycler.HeaderRecyclerAdapter;
import net.fennora.sytaren.common.recycler.RecyclerAdapter;
import net.fennora.sytaren.common.recycler.RecyclerViewHolder;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.view.custom.DeviceScanHeaderView;

public class TPMSDeviceScanView extends RecyclerView {

    private HeaderRecyclerAdapter<TPMSDevice> mAdapter;
    @NonNull
    private Map<String, TPMSDevice> mScanData = new HashMap<>();
    /**
     * Holds the position of the row whose connection was started by a tap, or -1 when none is
     * pending; isOnHandConnecting reads it.
     */
    private int mConnectingDevicePosition = -1;
    private OnActionListener mActionListener;
    private Context mContext;

    public TPMSDeviceScanView(@NonNull Context context) {
        this(context, null);
    }

    public TPMSDeviceScanView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPMSDeviceScanView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initParams();
    }

    /**
     * The row adapter is wrapped in a HeaderRecyclerAdapter so the header sits above the rows. The
     * wrapper is what mAdapter holds and what the list displays.
     */
    private void initParams() {
        setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerAdapter adapter = new ScanDevicesAdapter();
        adapter.setItemLayout(R.layout.fragment_scan_device_item);
        mAdapter = new HeaderRecyclerAdapter<>(adapter);
        DeviceScanHeaderView headerView = new DeviceScanHeaderView(mContext);
        mAdapter.setHeaderView(headerView);
        setAdapter(mAdapter);
    }

    public void onScanDevice(@Nullable TPMSDevice device) {
        if (device != null && !TextUtils.isEmpty(device.address)) {
            // Map.put returns the previous device for that address, so only a first sighting adds
            // a row and notifies the listener. A repeat replaces the map entry while the list
            // keeps its original row.
            TPMSDevice put = mScanData.put(device.address, device);
            if (put == null) {
                mAdapter.add(device);
                if (mActionListener != null) {
                    mActionListener.onScanDevicesDataChange();
                }
            }
        }
    }

    /**
     * Rebinds every row, and because convert always hides the connecting label, every label
     * disappears. Clearing the mark lets a tap start a new connection.
     */
    public void onNotifyConnectingDevice() {
        mAdapter.notifyDataSetChanged();
        mConnectingDevicePosition = -1;
    }

    /**
     * Both stores are emptied together so that addresses seen before count as new on the next
     * scan.
     */
    public void clearScanCache() {
        mScanData.clear();
        mAdapter.clear();
    }

    public void resetConnectingDevicePosition() {
        mConnectingDevicePosition = -1;
    }

    public boolean isOnHandConnecting() {
        return mConnectingDevicePosition != -1;
    }

    public void setActionListener(OnActionListener mActionListener) {
        this.mActionListener = mActionListener;
    }

    public interface OnActionListener {

        void onScanDevicesDataChange();

        void onClickConnectedDevice(TPMSDevice device);
    }

    public class ScanDevicesAdapter extends RecyclerAdapter<TPMSDevice> {

        private ScanDevicesAdapter() {
        }

        @Override
        public void convert(@NonNull RecyclerViewHolder holder, @NonNull TPMSDevice device, int position) {
            holder.setText(R.id.tv_name, device.name);
            holder.setText(R.id.tv_address, device.getShowMac());
            holder.setVisibility(R.id.tv_connecting, View.GONE);
            // position is captured when the row is bound, and that value is compared with
            // mConnectingDevicePosition on a tap. While a connection is pending, the tap only
            // shows a toast, worded one way for the row already connecting and another way for any
            // other row.
            holder.setOnClickListener(R.id.v_item, new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mConnectingDevicePosition != -1) {
                        if (mConnectingDevicePosition == position) {
                            CToast.show("当前设备正在连接,请稍后点击");
                        } else {
                            CToast.show("当前已有设备正在连接,请稍后点击");
                        }
                    } else {
                        holder.setVisibility(R.id.tv_connecting, View.VISIBLE);
                        mConnectingDevicePosition = position;
                        if (mActionListener != null) {
                            mActionListener.onClickConnectedDevice(device);
                        }
                    }
                }
            });
        }
    }

}
