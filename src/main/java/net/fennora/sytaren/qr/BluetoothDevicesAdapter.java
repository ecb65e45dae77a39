/*
 * Binds scanned devices to list rows showing name, displayed MAC and a connect label. A tap hands
 * the device to ClickListener and records the row position in connectingPosition. After that,
 * every tap only shows a toast until the owner resets the position through
 * setmConnectingDevicePosition(-1). convert derives the label from that position, so rebinding
 * after the reset restores "to connect".
 */
package net.fennora.sytaren.qr;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.common.recycler.RecyclerAdapter;
import net.fennora.sytaren.common.recycler.RecyclerViewHolder;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;

public class BluetoothDevicesAdapter extends RecyclerAdapter<IDevice> {
    private Context context;
    /**
     * -1 means no connection is in progress; any other value locks all rows.
     */
    private int connectingPosition = -1;      // 正在与哪个设备连接（存储设备在列表中的位置）
    private ClickListener clickListener;

    public BluetoothDevicesAdapter(Context context, ClickListener clickListener) {
        super();
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final IDevice iDevice, final int position) {
        holder.setText(R.id.tv_name, iDevice.name);
        holder.setText(R.id.tv_address, iDevice.getShowMac());
        holder.setOnClickListener(R.id.view_guide, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // While a connection is pending, tapping the same row or another one only shows
                // the matching toast.
                if (connectingPosition != -1) {
                    CToast.show(connectingPosition == position ? R.string.this_ble_connecting : R.string.other_ble_connecting);
                    return;
                }

                // 通知外部连接该设备
                if (clickListener != null) {
                    clickListener.connect(iDevice);
                    // 修改UI
                    if (connectingPosition != position) {
                        // The label on the visible holder is updated directly because no notify
                        // call follows.
                        holder.setText(R.id.tv_to_connect, context.getString(R.string.connecting));
                    }
                    // Marked only when a listener exists; with no listener the tap does nothing.
                    connectingPosition = position;
                }
            }
        });

        // 正在连接某个设备 提示“连接中...”
        if (connectingPosition == position) {
            holder.setText(R.id.tv_to_connect, context.getString(R.string.connecting));
        } else {
            holder.setText(R.id.tv_to_connect, context.getString(R.string.bluetooth_to_connect));
        }
        // The first row gets a 20 px top margin by replacing its layout params.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 0, 0);
            holder.itemView.setLayoutParams(params);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public void setmConnectingDevicePosition(int position) {
        this.connectingPosition = position;
    }

    public interface ClickListener {
        void connect(IDevice iDevice);
    }

}
