/*
 * Empty-state panel for the device list: it inflates a layout with a hint line and a retry button.
 * Taps on the button are debounced by OnSingleClickListener and forwarded to
 * ClickListener.connectAgain.
 */
package net.fennora.sytaren.qr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;

public class BluetoothDevicesEmptyView extends LinearLayout {
    private TextView hintView;
    private Button connectButton;

    private ClickListener listener;

    public BluetoothDevicesEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public BluetoothDevicesEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BluetoothDevicesEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the hint and button exist as soon as the view is
     * constructed.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_bluetooth_devices_empty, this);
        hintView = findViewById(R.id.tv_hint);
        connectButton = findViewById(R.id.btn_connect_again);

        connectButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Taps before setListener are ignored.
                if (listener != null) {
                    listener.connectAgain();
                }
            }
        });
    }

    public void setHintText(String text) {
        // Guards against a layout that lacks tv_hint.
        if (hintView != null) {
            hintView.setText(text);
        }
    }

    public interface ClickListener {
        void connectAgain();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
