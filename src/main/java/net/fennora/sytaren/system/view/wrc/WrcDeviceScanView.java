/*
 * Shows scanned remote devices as a vertical list, one row per distinct address, and marks at most
 * one row as connecting. onScanDevice fills both an address-keyed map and the adapter. The inner
 * adapter draws each row and, on a tap while no row is connecting, marks that row and hands its
 * device to the listener. The view and adapter share mConnectingDevicePosition, where -1 means no
 * row. Callers must reset it through onNotifyConnectingDevice or resetConnectingDevicePosition
 * before another tap can start a connection.
 */
package net.fennora.sytaren.system.view.wrc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.bluetooth.bean.IWrcDevice;
import net.fennora.sytaren.common.recycler.RecyclerAdapter;
import net.fennora.sytaren.common.recycler.RecyclerViewHolder;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.L;

public class WrcDeviceScanView extends RecyclerView {
	
	private static final String TAG = "WrcDeviceScanView";
	
	private ScanDevicesAdapter mAdapter;
	@NonNull
	private Map<String, IWrcDevice> mScanData = new HashMap<>();
	/**
	 * Adapter row index of the connecting device, or -1 when none.
	 */
	private int mConnectingDevicePosition = -1;
	private OnActionListener mActionListener;
	
	public WrcDeviceScanView(@NonNull Context context) {
		this(context, null);
	}
	
	public WrcDeviceScanView(@NonNull Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public WrcDeviceScanView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setLayoutManager(new LinearLayoutManager(context));
		mAdapter = new ScanDevicesAdapter();
		mAdapter.setItemLayout(R.layout.fragment_scan_device_item);
		setAdapter(mAdapter);
	}
	
	public void onScanDevice(@NonNull IWrcDevice device, boolean autoConnect) {
		// The address is the deduplication key, so null or empty addresses never reach the list.
		if (device.address == null || device.address.length() <= 0) {
			return;
		}
		IWrcDevice put = mScanData.put(device.address, device);
		L.d(TAG, "onScanDevice() put: " + put + " autoConnect: " + autoConnect);
		if (put == null) {
			mAdapter.add(device);
			// Index of the last row, taken as the new device's row.
			int itemCount = mAdapter.getItemCount() - 1;
			if (itemCount >= 0) {
				if (autoConnect) {
					// The old connecting row is redrawn so its label hides. For example, if row 2
					// was connecting and autoConnect lands a device at row 5, row 2 is redrawn and
					// 5 becomes connecting.
					if (mConnectingDevicePosition != -1) {
						mAdapter.notifyItemChanged(mConnectingDevicePosition);
					}
					mConnectingDevicePosition = itemCount;
				}
				mAdapter.notifyItemInserted(itemCount);
			}
		} else {
			// A repeat address keeps the earlier device, the one the list holds, and looks up its
			// row instead of adding a new one.
			mScanData.put(device.address, put);
			int position = mAdapter.getPosition(put);
			if (position >= 0) {
				if (autoConnect) {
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
	
	public void onNotifyConnectingDevice() {
		// Rebinding runs on a later layout pass, after the index below is reset, so every
		// connecting label is then hidden.
		mAdapter.notifyDataSetChanged();
		mConnectingDevicePosition = -1;
	}
	
	public void clearScanCache() {
		mScanData.clear();
		mAdapter.clear();
	}
	
	public boolean isDeviceEmpty() {
		return mAdapter.getItemCount() <= 0;
	}
	
	public void resetConnectingDevicePosition() {
		mConnectingDevicePosition = -1;
	}
	
	public boolean isOnHandConnecting() {
		return mConnectingDevicePosition != -1;
	}
	
	public void setActionListener(OnActionListener listener) {
		this.mActionListener = listener;
	}
	
	public interface OnActionListener {
		
		void onScanDevicesDataChange();
		
		void onClickConnectedDevice(IWrcDevice device);
	}
	
	public class ScanDevicesAdapter extends RecyclerAdapter<IWrcDevice> {
		
		private ScanDevicesAdapter() {
		}
		
		@Override
		public void convert(@NonNull RecyclerViewHolder holder, @NonNull IWrcDevice device, int position) {
			holder.setText(R.id.tv_name, device.name);
			holder.setText(R.id.tv_address, device.getShowMac());
			// Only the row matching the shared index shows the connecting label.
			holder.setVisibility(R.id.tv_connecting, mConnectingDevicePosition == position ? View.VISIBLE : View.GONE);
			holder.setOnClickListener(R.id.v_item, new OnSingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					if (mConnectingDevicePosition != -1) {
						// The position is the one captured when the row was bound; each branch
						// shows a different wait message.
						if (mConnectingDevicePosition == position) {
							CToast.show("当前设备正在连接,请稍后点击");
						} else {
							CToast.show("当前已有设备正在连接,请稍后点击");
						}
					} else {
						// The label is shown directly instead of through a notify call, so this
						// row updates at once.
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
