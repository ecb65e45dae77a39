/*
 * Binds a list of WifiDirectDevice entries to RecyclerView rows inflated from
 * item_wifi_direct_device. Each row shows the device name and a status label, and the label is
 * visible only when the wrapped WifiP2pDevice reports CONNECTED. Every bind also restyles the row
 * from the current phone theme. Each holder puts a single-click listener on its item view. On a
 * click the listener reads the holder's current adapter position and passes it to whatever
 * OnItemClickListener was last given to setListener.
 */
package net.fennora.sytaren.fragment;

import android.net.wifi.p2p.WifiP2pDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.common.base.WifiDirectDevice;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class WifiDirectDeviceAdapter extends RecyclerView.Adapter<WifiDirectDeviceAdapter.NormalHolder> {

    /**
     * The caller's list is kept by reference and read on every count and bind, so changes to it
     * reach the screen only after the caller notifies the adapter.
     */
    private List<WifiDirectDevice> devices;

    public WifiDirectDeviceAdapter(List<WifiDirectDevice> devices) {
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NormalHolder holder, int position) {

        WifiDirectDevice wifiDirectDevice = devices.get(position);

        holder.deviceName.setText(wifiDirectDevice.getName());

        WifiP2pDevice wifiP2pDevice = wifiDirectDevice.getWifiP2pDevice();


        // A null WifiP2pDevice counts as not connected. Visibility is set on every bind because
        // holders are recycled, and a row reused from a connected device must be hidden again.
        holder.status.setVisibility(wifiP2pDevice != null && wifiP2pDevice.status == WifiP2pDevice.CONNECTED ? View.VISIBLE : View.GONE);

        // Colours and drawables are reapplied on each bind, so rows drawn after a theme switch use
        // the new theme.
        Theme pTheme = ThemeManager.get().getPhoneTheme();
        holder.deviceName.setTextColor(pTheme.color(R.color.C_Text_Main));
        holder.status.setTextColor(pTheme.color(R.color.C_Text_Fade));
        holder.item.setBackground(pTheme.drawable(holder.item.getContext(), R.drawable.theme_phone_dialog_close_bg));
        holder.moreIcon.setImageDrawable(pTheme.drawable(holder.item.getContext(), R.drawable.theme_ivi_common_list_ic_enter));
    }

    @NonNull
    @Override
    public NormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_direct_device, parent, false));
    }

    public class NormalHolder extends RecyclerView.ViewHolder {

        public View item;

        public TextView deviceName;

        public TextView status;

        public ImageView moreIcon;

        public NormalHolder(View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.v_item);

            deviceName = itemView.findViewById(R.id.tv_device_name);
            status = itemView.findViewById(R.id.tv_status);
            moreIcon = itemView.findViewById(R.id.iv_more);

            item.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // -1 is the no-position value that getAdapterPosition returns while the holder
                    // is being removed or is not laid out yet, and such clicks are dropped.
                    if (adapterPosition == -1) {
                        return;
                    }
                    // The listener field is read at click time, so setListener can be called after
                    // rows exist. Until it is set, clicks do nothing.
                    if (listener != null) {
                        listener.onItemClick(adapterPosition);
                    }
                }
            });
        }
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position only, so the caller must index into its own copy of the device
     * list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
