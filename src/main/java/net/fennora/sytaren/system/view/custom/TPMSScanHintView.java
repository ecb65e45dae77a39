/*
 * Shows a hint screen with a device icon, a scan button and a store link. Tapping the link opens a
 * store page through a helper. show and hide toggle the whole view between VISIBLE and GONE, and
 * changeLayout swaps the icon's top margin and the scan button's bottom margin between two preset
 * arrangements.
 */
package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.OpenTaobaoTmallApp;

public class TPMSScanHintView extends RelativeLayout {

    private ImageView mDeviceIcon;
    private OmitButton mDeviceScan;
    private TextView mTVMarcket;

    public TPMSScanHintView(@NonNull Context context) {
        this(context, null);
    }

    public TPMSScanHintView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPMSScanHintView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_tpms_scan_hint_port, this);
        initView();
        initListener();
        initParams();
    }

    private void initView() {
        mDeviceIcon = findViewById(R.id.iv_device_icon);
        mDeviceScan = findViewById(R.id.btn_device_scan);
        mTVMarcket = findViewById(R.id.tv_goto_marcket);
    }

    /**
     * Passes the current context, true and an empty string to the store-opening helper. The view
     * adds nothing beyond forwarding these fixed arguments.
     */
    private void gotoWebPage() {
        OpenTaobaoTmallApp.openApp(getContext(), true, "");
    }

    private void initListener() {
        // Only the store link gets a listener here, so any handling of the scan button is done
        // outside this view.
        mTVMarcket.setOnClickListener(onSingleClickListener);
    }

    private void initParams() {

    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void onDestroy() {

    }

    @NonNull
    private final OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            gotoWebPage();
        }
    };

    /**
     * Type 1 gives the icon a top margin and the button a larger bottom margin. Type 2 removes the
     * icon's top margin and uses a smaller button margin.
     */
    public void changeLayout(int layoutType) {
        final RelativeLayout.LayoutParams deviceIconParams = (RelativeLayout.LayoutParams)
                mDeviceIcon.getLayoutParams();
        final RelativeLayout.LayoutParams deviceScanParams = (RelativeLayout.LayoutParams)
                mDeviceScan.getLayoutParams();
        // Any other layout type matches no case and leaves both margins unchanged, though the
        // params are still reapplied below.
        switch (layoutType) {
            case 1:
                deviceIconParams.topMargin = (int) getResources().getDimension(R.dimen.x300);
                deviceScanParams.bottomMargin = (int) getResources().getDimension(R.dimen.x90);
                break;
            case 2:
                deviceIconParams.topMargin = 0;
                deviceScanParams.bottomMargin = (int) getResources().getDimension(R.dimen.x48);
                break;
        }
        // Setting the params back on each view makes the margin changes take effect in the layout.
        mDeviceIcon.setLayoutParams(deviceIconParams);
        mDeviceScan.setLayoutParams(deviceScanParams);
    }
}
