/*
 * Shows the connected WRC device as a vertical pair of rows from one shared layout: a device row
 * with name and MAC, and a version row labelled with the wrc_version string. show makes the view
 * visible with the version row hidden until setVersion fills it in, and hide collapses the whole
 * view. Tapping the device row notifies the listener through onDisconnectedYetDeviceClick.
 */
package net.fennora.sytaren.system.view.wrc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.bean.IWrcDevice;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;

public class WrcDeviceConnectedView extends LinearLayout {

    private TextView vDeviceName;
    private TextView vDeviceMac;
    private View vVersionItem;
    private TextView vVersionCode;

    public WrcDeviceConnectedView(Context context) {
        this(context, null);
    }

    public WrcDeviceConnectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrcDeviceConnectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.view_ble_device_connected, this);
        View vDeviceItem = findViewById(R.id.v_connected_item);
        // Both rows reuse the tv_name and tv_address ids, so each lookup is scoped to its own row
        // container to reach the right TextView.
        vDeviceName = vDeviceItem.findViewById(R.id.tv_name);
        vDeviceMac = vDeviceItem.findViewById(R.id.tv_address);
        // The click goes to the listener only if one is set; the view itself does not change
        // state.
        vDeviceItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onDisconnectedYetDeviceClick();
                }
            }
        });
        vVersionItem = findViewById(R.id.v_version_item);
        TextView vVersionName = vVersionItem.findViewById(R.id.tv_name);
        vVersionCode = vVersionItem.findViewById(R.id.tv_address);
        vVersionName.setText(R.string.wrc_version);
    }

    public void setDevice(@NonNull IWrcDevice device) {
        vDeviceName.setText(device.name);
        vDeviceMac.setText(device.getShowMac());
    }

    /**
     * Call this after show, because show hides the version row again.
     */
    public void setVersion(@NonNull IWrcDevice device) {
        vVersionCode.setText(device.getShowVersionCode());
        vVersionItem.setVisibility(View.VISIBLE);
    }

    public void show() {
        vVersionItem.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    private OnActionListener mActionListener;

    public interface OnActionListener {

        void onDisconnectedYetDeviceClick();
    }

}
