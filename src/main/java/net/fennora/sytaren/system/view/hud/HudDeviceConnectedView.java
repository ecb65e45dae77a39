/*
 * Vertical layout for one connected device, with a name and address row, a version row and a
 * status line. show hides the version row, and setVersion later fills it in and reveals it. Status
 * text comes from a formatted string or from string resources, and most setters post the change to
 * the view's message queue. onDestroy saves the shown status through SpUtil under a fixed key, and
 * showStatusDefault reads it back. A tap on the device row is passed to the registered
 * OnActionListener.
 */
package net.fennora.sytaren.system.view.hud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.SpUtil;

public class HudDeviceConnectedView extends LinearLayout {
    private static final String TAG = "HudDeviceConnectedView";
    private TextView vDeviceName;
    private TextView vDeviceMac;

    private TextView vVersionCode;
    private View vVersionItem;
    private TextView vStatus;
    private OnActionListener mActionListener;

    public HudDeviceConnectedView(Context context) {
        this(context, null);
    }

    public HudDeviceConnectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HudDeviceConnectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        // Inflates the layout into this view itself, so the findViewById calls below search its
        // children.
        View.inflate(context, R.layout.view_hud_device_connected, this);

        // The device row and the version row each contain tv_name and tv_address, so these lookups
        // are made inside each row to keep them apart.
        View vConnectedItem = findViewById(R.id.v_connected_item);
        vDeviceName = vConnectedItem.findViewById(R.id.tv_name);
        vDeviceMac = vConnectedItem.findViewById(R.id.tv_address);
        vConnectedItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mActionListener != null) {
                    mActionListener.onDisconnectedYetDeviceClick();
                }
            }
        });

        vVersionItem = findViewById(R.id.v_version_item);
        View vItem = findViewById(R.id.v_item);
        // Looked up from this whole view rather than from one row, so this takes the first v_item
        // in the view tree.
        vItem.setClickable(false);
        TextView vName = vVersionItem.findViewById(R.id.tv_name);
        vVersionCode = vVersionItem.findViewById(R.id.tv_address);
        vName.setText(R.string.wrc_version);

        vStatus = findViewById(R.id.tv_status);
    }

    public void setDevice(@NonNull IDevice device) {
        vDeviceName.setText(device.name);
        vDeviceMac.setText(device.getShowMac());
    }

    public void setVersion(@NonNull IDevice device) {
        vVersionCode.setText(device.getShowVersionCode());
        vVersionItem.setVisibility(View.VISIBLE);
    }

    public void show() {
        // INVISIBLE rather than GONE, so the row keeps its space and the layout does not shift
        // when setVersion reveals it.
        vVersionItem.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Key under which onDestroy saves, and showStatusDefault reads, the last status text.
     */
    private static final String DEFAULT_STATUS_TEXT = "KEY_BLE_DEVICES_STATUS_DEFAULT_SHOW";

    public void setTvStatusToWaiting(int number) {
        if (vStatus != null) {
            // Appends "s" to the number, so 5 is passed to the format string as "5s". Unlike the
            // other setters this one is not posted, so callers must be on the UI thread.
            String format = String.format(getContext().getString(R.string.hud_connected_and_screencast_ing), number + "s");
            vStatus.setText(format);
        }
    }

    public void setTvStatusToHUD() {
        if (vStatus != null) {
            // Posted to the view's message queue so callers on other threads can use it; the text
            // changes on a later pass of the UI thread.
            post(() -> vStatus.setText(getContext().getString(R.string.hud_connected_success)));
        }
    }

    public void setTvStatusToNavi() {
        if (vStatus != null) {
            post(() -> vStatus.setText(getContext().getString(R.string.hud_connected_hint_navi)));
        }
    }

    public void setTvStatusByIds(int ids){
        if (vStatus != null) {
            post(() -> vStatus.setText(getContext().getString(ids)));
        }
    }

    public void showStatusDefault() {
        if (vStatus != null) {
            // Falls back to the success string when no status has been saved yet.
            String value = SpUtil.getString(getContext(), DEFAULT_STATUS_TEXT, getContext().getString(R.string.hud_connected_success));
            vStatus.setText(value);
        }
    }

    public void onDestroy() {
        if (vStatus != null) {
            // Saves whatever status is shown now, so the next showStatusDefault restores it.
            SpUtil.put(getContext(), DEFAULT_STATUS_TEXT, vStatus.getText()); // 存储当前的文本信息
        }
    }

    public void setActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    public interface OnActionListener {
        void onDisconnectedYetDeviceClick();
    }
}
