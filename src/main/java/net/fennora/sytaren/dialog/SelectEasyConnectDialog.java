/*
 * Shows a bottom sheet that lists the ways to connect: USB, Wi-Fi, Wi-Fi direct, BLE and QR scan.
 * Each row's visibility is decided from the supported-connect value read through PXCForCar and
 * from build and SDK configuration. Tapping a row closes the dialog first and then reports the
 * choice to the listener, if one is set. The static getSingleConnectType repeats the same support
 * checks to find whether exactly one method is available, so a caller can skip the dialog. The
 * show and dismiss animators slide the content vertically across 282dp.
 */
package net.fennora.sytaren.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class SelectEasyConnectDialog  extends EcMirrorDialog {

    private Group usbGroup;
    private Group wifiGroup;
    private Group wifiDirectGroup;
    private Group bleGroup;
    private Group scanGroup;

    /**
     * Returning true lets a tap outside the content close the dialog.
     */
    @Override
    public boolean canceledOnTouchOutside() {
        return true;
    }

    /**
     * These are the tap targets, one per row. The matching Group above shows or hides the whole
     * row as one unit.
     */
    private View usbView;
    private View wifiView;
    private View wifiDirectView;
    private View bleView;
    private View scanView;

    private TextView usbText;
    private TextView cancelText;

    private ImageView usbMore;
    private ImageView wifiMore;
    private ImageView wifiDirectMore;
    private ImageView scanMore;

    /**
     * Runs from onCreate after setContentView, because every findViewById here needs the inflated
     * layout.
     */
    public void initView() {
        usbGroup = findViewById(R.id.group_usb);
        wifiGroup = findViewById(R.id.group_wifi);
        bleGroup = findViewById(R.id.group_ble);
        wifiDirectGroup = findViewById(R.id.group_wifi_direct);
        scanGroup = findViewById(R.id.group_scan);
        View contentView = findViewById(R.id.cl_content);
        TextView titleText = findViewById(R.id.tv_title);
        usbText = findViewById(R.id.tv_usb);
        TextView wifiText = findViewById(R.id.tv_wifi);
        TextView wifiDirectText = findViewById(R.id.tv_wifi_direct);
        TextView scanText = findViewById(R.id.tv_scan);
        cancelText = findViewById(R.id.v_cancel);

        usbMore = findViewById(R.id.iv_usb_more);
        wifiMore = findViewById(R.id.iv_wifi_more);
        wifiDirectMore = findViewById(R.id.iv_wifi_direct_more);
        scanMore = findViewById(R.id.iv_scan_more);

        // The arrow icons and the cancel colour always come from the dark theme, whatever theme is
        // current. onThemeChanged below does not reapply them.
        Theme theme = ThemeManager.get().forceGetDarkTheme();
        usbMore.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        wifiMore.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        wifiDirectMore.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        scanMore.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        cancelText.setTextColor(theme.color(R.color.c_t_popup));

        usbView = findViewById(R.id.v_usb);
        // Each row calls dismiss before the listener. With no listener set, a tap only closes the
        // dialog.
        usbView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onUsbClick();
                }
            }
        });

        wifiView = findViewById(R.id.v_wifi);
        wifiView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onWifiClick();
                }
            }
        });

        wifiDirectView = findViewById(R.id.v_wifi_direct);
        wifiDirectView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onWifiDirectClick();
                }
            }
        });

        scanView = findViewById(R.id.v_scan);
        scanView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onScanClick();
                }
            }
        });

        bleView = findViewById(R.id.v_ble);
        bleView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onBleClick();
                }
            }
        });

        // Cancel only closes the dialog and sends no listener callback.
        cancelText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        Group usb = usbGroup;
        Group wifi = wifiGroup;
        Group ble = bleGroup;
        Group wifiDirect = wifiDirectGroup;
        Group scan = scanGroup;
        TextView help = usbText;
        int supportConnect;
        // SDK builds whose config asks to show connect types by setting only read the default
        // support value. All other builds read the current one.
        if (Config.isSdk() && KeyConfig.sdkConfig().showConnectTypeBySettingOnly()) {
            supportConnect = PXCForCar.getDefaultSupportConnect();
        } else {
            supportConnect = PXCForCar.getSupportConnect();
        }
        L.d("SelectEasyConnectDialog", "supportConnect = " + supportConnect + ", supportFunction = " + SpUtil.getSupportFunction(PXCForCar.getDefaultSupportFunction()));
        // A value of -1, or the full-connect config, shows all five rows and uses the recommend
        // variant of the USB help text.
        if (supportConnect == -1 || KeyConfig.sdkConfig().isFullConnect()) {
            help.setText(R.string.usb_connect_help_recommend);
            usb.setVisibility(View.VISIBLE);
            wifi.setVisibility(View.VISIBLE);
            ble.setVisibility(View.VISIBLE);
            wifiDirect.setVisibility(View.VISIBLE);
            scan.setVisibility(View.VISIBLE);
        } else {
            // USB, Wi-Fi and Wi-Fi direct are derived from supportConnect, while the BLE and QR
            // checks take no argument.
            boolean usbSupport = PXCForCar.supportUsbConnect(supportConnect);
            boolean wifiSupport = PXCForCar.supportWifiConnect(supportConnect);
            boolean bleSupport = PXCForCar.supportBleConnect();
            boolean wifiDirectSupport = PXCForCar.supportWifiDirectConnect(supportConnect);
            boolean qrScanSupport = PXCForCar.supportQrConnect();
            // This re-reads getSupportConnect() rather than the local supportConnect. In SDK
            // builds it can therefore disable BLE even when the default value was used above.
            if (Config.isSdk() && PXCForCar.getSupportConnect() == 0) {
                bleSupport = false;
            }
            int supportNum = 0;
            if (usbSupport) {
                supportNum++;
            }
            if (wifiSupport) {
                supportNum++;
            }
            if (bleSupport) {
                supportNum++;
            }
            if (wifiDirectSupport) {
                supportNum++;
            }
            if (qrScanSupport) {
                supportNum++;
            }
            // With all five supported, Wi-Fi is hidden. Wi-Fi direct's visibility is not set in
            // this branch, so it keeps its layout value.
            if (supportNum == 5) {
                help.setText(R.string.usb_connect_help);
                usb.setVisibility(View.VISIBLE);
                wifi.setVisibility(View.GONE);
                ble.setVisibility(View.VISIBLE);
                scan.setVisibility(View.VISIBLE);
            } else {
                help.setText(R.string.usb_connect_help);
                usb.setVisibility(usbSupport ? View.VISIBLE : View.GONE);
                wifi.setVisibility(wifiSupport ? View.VISIBLE : View.GONE);
                ble.setVisibility(bleSupport ? View.VISIBLE : View.GONE);
                // In neutral builds, QR support hides the Wi-Fi direct row even when Wi-Fi direct
                // is supported.
                if (qrScanSupport && Config.isNeutral()) {
                    wifiDirect.setVisibility(View.GONE);
                } else {
                    wifiDirect.setVisibility(wifiDirectSupport ? View.VISIBLE : View.GONE);
                }
                scan.setVisibility(qrScanSupport ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Set through setSelectFennoraListener and may stay null. Every callback site checks for that.
     */
    private OnSelectFennoraListener listener;

    /**
     * Returns 1 for USB, 2 for Wi-Fi, 3 for BLE, 4 for Wi-Fi direct or 5 for QR when exactly one
     * method counts as supported, otherwise -1. Each supported type overwrites connectType, so the
     * last one checked wins. Example: a neutral build supporting only Wi-Fi direct and QR counts
     * 2, subtracts 1 to get 1, and returns 5. Unlike initView, this always reads
     * getSupportConnect().
     */
    public static int getSingleConnectType() {
        int connectType = -1;
        int supportNum = 0;
        int supportConnect = PXCForCar.getSupportConnect();
        L.d("SelectEasyConnectDialog", "supportConnect = " + supportConnect + ", supportFunction = " + SpUtil.getSupportFunction(PXCForCar.getDefaultSupportFunction()));
        // The empty branch falls through to return -1, because here every method is offered.
        if (supportConnect == -1 || KeyConfig.sdkConfig().isFullConnect()) {
        } else {
            boolean usbSupport = PXCForCar.supportUsbConnect(supportConnect);
            boolean wifiSupport = PXCForCar.supportWifiConnect(supportConnect);
            boolean bleSupport = PXCForCar.supportBleConnect();
            boolean wifiDirectSupport = PXCForCar.supportWifiDirectConnect(supportConnect);
            boolean qrScanSupport = PXCForCar.supportQrConnect();
            if (Config.isSdk() && PXCForCar.getSupportConnect() == 0) {
                bleSupport = false;
            }
            if (usbSupport) {
                supportNum++;
                connectType = 1;
            }
            if (wifiSupport) {
                supportNum++;
                connectType = 2;
            }
            if (bleSupport) {
                supportNum++;
                connectType = 3;
            }
            if (wifiDirectSupport) {
                supportNum++;
                connectType = 4;
            }
            if (qrScanSupport) {
                supportNum++;
                connectType = 5;
            }
            // This mirrors initView, where a neutral build hides Wi-Fi direct when QR is
            // supported, so that pair counts as one visible choice.
            if (qrScanSupport && wifiDirectSupport && Config.isNeutral()) {
                supportNum = supportNum - 1;
            }
            if (supportNum == 1) {
                return connectType;
            }
        }
        return -1;
    }

    public SelectEasyConnectDialog(@NonNull DialogContainer container) {
        super(container);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The content spans the full width, is only as tall as its layout, and is pinned to the
        // bottom edge so the slide animations start from there.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        setContentView(R.layout.dialog_select_easy_connect, lp);
        initView();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
    }

    /**
     * The shade is cleared at once. The content then slides from 0 down to 282dp in 60ms, and the
     * runnable runs only when the animation ends, so the caller's dismissal waits for the slide.
     */
    @Override
    public void runDismissAnimator(@NonNull final Runnable runnable) {
        vShade.setBackgroundColor(Color.TRANSPARENT);
        // This converts 282dp to pixels by display density; at density 2.0 it is 564px.
        // FloatEvaluator takes the boxed int endpoints as Numbers and yields Float values, which
        // the update listener casts.
        int DP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                282, getResources().getDisplayMetrics());
        ValueAnimator animator = ValueAnimator.ofObject(
                new FloatEvaluator(),
                0,
                DP
        );
        animator.setDuration(60);
        animator.addUpdateListener(valueAnimator -> {
            float translationY = (float) valueAnimator.getAnimatedValue();
            contentView().setTranslationY(translationY);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runnable.run();
            }
        });
        animator.start();
    }

    /**
     * This is the reverse of the dismiss slide. The shade colour is applied first, then the
     * content rises from 282dp below its place to 0 over 200ms. No end listener is attached.
     */
    @Override
    public void runShowAnimator() {
        vShade.setBackgroundColor(getShadeColor());
        int DP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                282, getResources().getDisplayMetrics());
        ValueAnimator animator = ValueAnimator.ofObject(
                new FloatEvaluator(),
                DP,
                0
        );
        animator.setDuration(200);
        animator.addUpdateListener(valueAnimator -> {
            float translationY = (float) valueAnimator.getAnimatedValue();
            contentView().setTranslationY(translationY);
        });
        animator.start();
    }

    public void setSelectFennoraListener(OnSelectFennoraListener listener) {
        this.listener = listener;
    }
}
