/*
 * Shows the error screen for a failed Wi‑Fi Direct projection or QR scan, choosing one image,
 * message and button state from fragment arguments and live device state. onViewCreated checks its
 * cases in a fixed order: iOS scan, invalid QR, the two Bluetooth argument keys, Wi‑Fi Direct
 * unavailable, already connected, hotspot open, the peer-discovery result, then location
 * permission and location service. The first case that matches fills the views and returns. The
 * back button closes the screen, and the action button closes it and opens the QR screen. A
 * successful easy-connect event also closes it. onThemeChanged recolours the views that
 * onViewCreated looked up.
 */
package net.fennora.sytaren.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.WifiDirectScanner;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.base.WifiDirectUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LocationUtils;
import net.fennora.sytaren.utils.WifiUtls;
import net.fennora.sytaren.view.home2.HomeTitleView;

public class WifiDirectErrorFragment extends BaseFragment {

    /**
     * These fields stay null until onViewCreated assigns them, and onThemeChanged dereferences
     * every one of them.
     */
    private ViewGroup rootView;
    private TextView titleView;
    private TextView messageView;
    private TextView actionButton;
    private ImageView imageView;

    @Override
    public String getSelfTag() {
        return "WifiDirectErrorFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_direct_error, container, false);
    }

    @Override
    public void onEasyConnect(boolean connect) {
        super.onEasyConnect(connect);
        // Only a connect closes the screen; a disconnect leaves the error visible.
        if (connect) {
            finish();
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);

        rootView.setBackgroundColor(theme.color(R.color.C_Main_BG));
        titleView.setTextColor(theme.color(R.color.C_Text_Main));
        messageView.setTextColor(theme.color(R.color.C_Text_Scend));
        actionButton.setTextColor(theme.color(R.color.C_Button_Text));
        // Unlike the colours above, the button background is a fixed resource and is not taken
        // from the passed theme.
        actionButton.setBackgroundResource(R.drawable.theme_bg_radius_button);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.tv_title);
        imageView = view.findViewById(R.id.iv_scan_img);
        messageView = view.findViewById(R.id.tv_text);
        actionButton = view.findViewById(R.id.tv_button);
        rootView = view.findViewById(R.id.cl_root);

        // The views are looked up before calling super, so any theme callback reached from the
        // base class finds the fields already set.
        super.onViewCreated(view, savedInstanceState);

        View backImageView = view.findViewById(R.id.img_back);
        backImageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        actionButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Retrying means leaving this screen and going straight to the QR scan screen.
                finish();
                HomeTitleView.toQrFragment(mActivity);
            }
        });

        // Bundle.getBoolean returns false for absent keys. Without arguments, or without these
        // keys, all three flags stay false and only device state picks the message.
        boolean scannedIOS = false;
        boolean scannedINVALID = false;
        boolean connected = false;
        if (getArguments() != null) {
            scannedIOS = getArguments().getBoolean("scannedIOS");
            scannedINVALID = getArguments().getBoolean("scannedINVALID");
            connected = getArguments().getBoolean("connected");
            scannedINVALID = getArguments().getBoolean("scannedINVALID");
        }
        // The iOS case takes precedence over every other case. The title keeps whatever the layout
        // sets.
        if (scannedIOS) {
            imageView.setImageDrawable(ThemeManager.get().getPhoneTheme().drawable(getContext(), R.drawable.theme_ivi_common_img_pay));
            messageView.setText(R.string.scan_error_hint_ios);
            actionButton.setVisibility(View.VISIBLE);
            messageView.setGravity(Gravity.CENTER);
            return;
        }

        if (scannedINVALID) {
            imageView.setImageDrawable(ThemeManager.get().getPhoneTheme().drawable(getContext(), R.drawable.theme_ivi_common_img_scan));
            messageView.setText(R.string.invalid_qr);
            actionButton.setVisibility(View.VISIBLE);
            messageView.setGravity(Gravity.CENTER);

            return;
        }

        imageView.setImageDrawable(ThemeManager.get().getPhoneTheme().drawable(getContext(), R.drawable.theme_ivi_common_img_wifi));

        // isNi picks which type string fills the placeholder in qr_result_restart. The text is
        // built here although only the discovery branch and the final fallback use it.
        boolean isNi = KeyConfig.sdkConfig().getProjectType() == ProjectionType.VIRTUAL_MAP.value();

        String format = String.format(mActivity.getString(R.string.qr_result_restart), isNi ?
                mActivity.getString(net.fennora.sytaren.common.R.string.ni_type) :
                mActivity.getString(net.fennora.sytaren.common.R.string.standard_type));

        Bundle bundle = getArguments();
        // bluetoothClose is tested before bluetooth, so if both keys are present the first one
        // wins. The message text comes from the argument itself, centred for bluetoothClose and
        // start-aligned for bluetooth.
        if (bundle != null && bundle.containsKey("bluetoothClose")) {
            titleView.setText(R.string.conenct_fail);
            actionButton.setVisibility(View.VISIBLE);
            messageView.setGravity(Gravity.CENTER);
            String string = bundle.getString("bluetoothClose");
            messageView.setText(string);

            imageView.setImageDrawable(ThemeManager.get().getPhoneTheme().drawable(getContext(), R.drawable.theme_ivi_common_img_bluetooth_open));

            return;
        } else if (bundle != null && bundle.containsKey("bluetooth")) {
            titleView.setText(R.string.conenct_fail);
            actionButton.setVisibility(View.VISIBLE);
            messageView.setGravity(Gravity.START);
            String string = bundle.getString("bluetooth");
            messageView.setText(string);

            imageView.setImageDrawable(ThemeManager.get().getPhoneTheme().drawable(getContext(), R.drawable.theme_ivi_common_img_bluetooth_open));

            return;
        }

        // This is the only case that hides the action button.
        if (!WifiDirectUtil.isEnable()) {
            actionButton.setVisibility(View.GONE);
            messageView.setGravity(Gravity.CENTER);
            messageView.setText(R.string.scan_error_hint_5g);
            return;
        }

        // Both the static service flag and the connected argument must be true; either one alone
        // falls through to the hotspot check.
        if (WifiDirectService.mWifiDirectConnected && connected) {
            messageView.setText(R.string.qr_result_connected);
            messageView.setGravity(Gravity.LEFT);
            actionButton.setVisibility(View.VISIBLE);
            return;
        }

        if (WifiUtls.isWifiApOpen(MainApplication.getInstance())) {
            messageView.setText(R.string.scan_error_hint_ap);
            actionButton.setVisibility(View.VISIBLE);
            messageView.setGravity(Gravity.CENTER);
            return;
        }


        // When the scanner reports a positive discoverPeers result, the restart message is shown
        // and the location checks are skipped.
        if (WifiDirectScanner.getInstance(mActivity).getDiscoverPeersResult()) {
            messageView.setText(format);
            messageView.setGravity(Gravity.CENTER);
            actionButton.setVisibility(View.VISIBLE);
            return;
        }
        // Every remaining outcome shows the action button with centred text, so these two settings
        // are made once here.
        actionButton.setVisibility(View.VISIBLE);
        messageView.setGravity(Gravity.CENTER);
        L.d(getSelfTag(), "hasLocationPermission = " + LocationUtils.hasLocationPermission(mActivity) + ", isLocationEnabled = " + LocationUtils.isLocationEnabled(mActivity));
        // The location checks run only below API level 33. For example, on API 34 without location
        // permission both checks are skipped and the restart message from format is shown.
        if (!LocationUtils.hasLocationPermission(mActivity) && Build.VERSION.SDK_INT < 33) {
            messageView.setText(R.string.qr_result_location);
            return;
        }
        if (!LocationUtils.isLocationEnabled(mActivity) && Build.VERSION.SDK_INT < 33) {
            messageView.setText(R.string.qr_result_gps);
            return;
        }
        // Fallback: no known cause matched, so the generic restart message is shown.
        messageView.setText(format);
        L.d(getSelfTag(), "discoverPeers failed, unknow error");
    }
}
