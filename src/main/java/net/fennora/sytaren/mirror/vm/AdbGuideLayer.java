/*
 * Guides the user through enabling developer options and USB debugging, then checks whether a VM
 * mirror session can go ahead. onCreate shows a help web page whose URL describes this device and
 * its current connection mode, or an offline panel if there is no network. Tapping the check
 * button runs onCheckClick. It disables the button and walks through connection, developer-setting
 * and ADB-setting checks. Each synchronous result shows a toast and re-enables the button. A USB
 * connection with transport type 0 instead starts an asynchronous phantom-process check, whose
 * callbacks either re-enable the button or move on through nextPage. All button changes go through
 * setTvCheckView.
 */
package net.fennora.sytaren.mirror.vm;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerButtonTitleView;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.VmLoadingLayer;
import net.fennora.sytaren.mirror.MirrorVMCard;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.AdbGuideManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

public class AdbGuideLayer extends BaseLayer {
    private WebView webView;
    /**
     * Its label and clickability follow the check flow, and every change goes through
     * setTvCheckView.
     */
    private TextView checkView;
    /**
     * Holds the offline image and text, and is shown instead of the web page when there is no
     * network at creation.
     */
    private ViewGroup emptyRoot;
    private ImageView emptyImage;
    private TextView emptyText;
    private ImageView backButton;

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);

        ConstraintLayout clWebViewBg = rootView.findViewById(R.id.ll_webview_bg);
        backButton = rootView.findViewById(R.id.iv_back);
        webView = rootView.findViewById(R.id.web_view);
        checkView = rootView.findViewById(R.id.tv_check);
        emptyRoot = rootView.findViewById(R.id.cl_empty_root);
        emptyImage = rootView.findViewById(R.id.iv_empty_img);
        emptyText = rootView.findViewById(R.id.tv_empty_text);
        emptyText.setText("网络异常，请检查网络后重试");

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // The button starts enabled with the "next" label, so the first tap starts the check.
        setTvCheckView(getResources().getString(R.string.adb_guide_btn_next), true);
        checkView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onCheckClick(AdbGuideLayer.this);
            }
        });

        // Network is checked only once, here. The web page and the check button appear only when a
        // network is available; otherwise the empty panel replaces both.
        if (NetUtils.isOpenNetWork(getContext())) {
            webView.loadUrl(getUrl());
            emptyRoot.setVisibility(View.GONE);
            checkView.setVisibility(View.VISIBLE);
        } else {
            emptyRoot.setVisibility(View.VISIBLE);
            checkView.setVisibility(View.GONE);
        }

        LayerButtonTitleView layerButtonTitleView = rootView.findViewById(R.id.title_view);
        // A layout may have no title view, so its buttons are hidden only when one is found.
        if (null != layerButtonTitleView) {
            layerButtonTitleView.setButtonVisibility(View.GONE);
            layerButtonTitleView.setButton2Visibility(View.GONE);
        }
    }

    private String getUrl() {
        // Manufacturer, brand and model are appended as they are to the query, so the help page
        // can match this device.
        String MA = Build.MANUFACTURER;
        String B = Build.BRAND;
        String MO = Build.MODEL;
        // Mode stays "phone" when there is no client info. Otherwise transport type 0 or 1 gives
        // "usb", a Wi-Fi transport gives "wifi", and anything else gives "phone". For example,
        // transport type 1 yields mode=usb.
        String mode = "phone";
        ECP_C2P_CLIENT_INFO clientInfo = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getClientInfo();
        if (null != clientInfo) {
            int transportType = clientInfo.getTransportType();
            if (transportType == 0 || transportType == 1) {
                mode = "usb";
            } else if (clientInfo.isWifiTransportType()) {
                mode = "wifi";
            } else {
                mode = "phone";
            }
        }
        String url = "https://m.help-portal.example/" + "help/twinspace/openadb/1?ma=" + MA + "&b=" + B + "&mo=" + MO + "&mode=" + mode;
        // The sandbox setting switches only the host. Path and query are built the same way in
        // both cases.
        if (Config.get().isSandbox()) {
            url = "https://sm.help-portal.example/" + "help/twinspace/openadb/1?ma=" + MA + "&b=" + B + "&mo=" + MO + "&mode=" + mode;
        }
        L.d(TAG(), "getUrl: " + url);
        return url;
    }

    public static void onCheckClick(AdbGuideLayer layer) {
        String toast;
        String checking = layer.getResources().getString(R.string.adb_guide_btn_checking);
        // The button is disabled with the "checking" label before any check, so repeated taps
        // can't start a second check while one is still running.
        layer.setTvCheckView(checking, false);

        // 当前是否连接状态
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
        // A Wi-Fi connection is reported first, before any device setting is read.
        if (pxcForCar.isConnecting() && clientInfo != null && clientInfo.isWifiTransportType()) {
            toast = layer.getResources().getString(R.string.adb_guide_wifi);
        } else {
            // If the developer-options setting is missing it reads as 0 and counts as off. It is
            // checked before the ADB setting, so the user is told to fix developer options first.
            boolean deviceDeveloper = Settings.Secure.getInt(layer.getContext().getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
            L.d(layer.TAG(), "onCheckClick: enableDeveloper=" + deviceDeveloper);
            if (!deviceDeveloper) {
                // 开发者选项未开启
                toast = layer.getContext().getString(R.string.adb_guide_not_open_developer);
            } else {
                boolean enableAdb = Settings.Secure.getInt(layer.getContext().getContentResolver(),
                        Settings.Global.ADB_ENABLED, 0) > 0;
                L.d(layer.TAG(), "onCheckClick: enableAdb=" + enableAdb);
                if (!enableAdb) {
                    // 开启允许USB调试
                    toast = layer.getContext().getString(R.string.adb_guide_not_open_usb_adb);
                } else if (!pxcForCar.isConnecting() || clientInfo == null) {
                    toast = layer.getResources().getString(R.string.adb_guide_connect_usb);
                } else if (clientInfo.getTransportType() == 1) {
                    // 请重新插拔
                    if (TextUtils.equals(Build.MANUFACTURER, "HUAWEI")) {
                        // 请开启充电不弹框
                        toast = layer.getResources().getString(R.string.adb_guide_not_open_adb_charge);
                    } else {
                        // This is transport type 1. The manufacturer comparison above picks a
                        // charging-dialog prompt for that manufacturer; every other device is
                        // asked to reconnect USB.
                        toast = layer.getResources().getString(R.string.adb_guide_reconnect_usb);
                    }
                } else {
                    // Only transport type 0 starts the asynchronous check. The return below skips
                    // the shared toast and the re-enable at the end, so the callbacks alone decide
                    // the button's final state.
                    if (clientInfo.getTransportType() == 0) {
                        // Flow: check; if a change is needed, modify, then check again. If it is
                        // still needed, the user is asked to reconnect. Otherwise, or if no change
                        // was needed at first, the flow moves on.
                        AdbGuideManager.getInstance().checkNeedModifyPhantomProcess(new AdbGuideManager.Callback() {
                            @Override
                            public void checkNeedModify(boolean needModify) {
                                L.d(layer.TAG(), "checkNeedModifyPhantomProcess1: needModify=" + needModify);
                                if (needModify) {
                                    AdbGuideManager.getInstance().modifyPhantomProcess(new AdbGuideManager.Callback() {
                                        @Override
                                        public void modifyFinished() {
                                            L.d(layer.TAG(), "modifyPhantomProcess: finish");
                                            // Checking again after the modify confirms that it
                                            // took effect before the flow moves on.
                                            AdbGuideManager.getInstance().checkNeedModifyPhantomProcess(new AdbGuideManager.Callback() {
                                                @Override
                                                public void checkNeedModify(boolean needModify) {
                                                    L.d(layer.TAG(), "checkNeedModifyPhantomProcess2: needModify=" + needModify);
                                                    if (needModify) {
                                                        // The change didn't take effect, so the button is
                                                        // re-enabled and the user can try again after
                                                        // reconnecting.
                                                        MToast.show(layer.getResources().getString(R.string.adb_guide_reconnect_usb));
                                                        setCheckView(layer, layer.getResources().getString(R.string.adb_guide_btn_next), true);
                                                    } else {
                                                        // The button stays disabled while nextPage switches
                                                        // away, so it can't be tapped a second time.
                                                        setCheckView(layer, layer.getResources().getString(R.string.adb_guide_btn_next), false);
                                                        nextPage(layer);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    setCheckView(layer, layer.getResources().getString(R.string.adb_guide_btn_next), false);
                                    nextPage(layer);
                                }
                            }
                        });
                    }
                    return;
                }
            }
        }
        // This is the common end of every synchronous outcome: show the chosen message and
        // re-enable the button for another try.
        MToast.show(toast);
        layer.setTvCheckView(layer.getResources().getString(R.string.adb_guide_btn_next), true);
    }

    public static void setCheckView(AdbGuideLayer layer, String text, boolean clickable) {
        layer.setTvCheckView(text, clickable);
    }

    /**
     * If the ROM is not downloaded, all layers are replaced by the loading layer. Otherwise the
     * mirror card's top action is triggered.
     */
    public static void nextPage(AdbGuideLayer layer) {
        L.d(layer.TAG(), "nextPage: ");
        if (VmFlowManager.getInstance().isRomNotDownloaded()) {
            LayerManager.get().replaceAll(new VmLoadingLayer());
        } else {
            MirrorVMCard.topClick();
        }
    }

    private void setTvCheckView(String text, boolean clickable) {
        L.d(TAG(), "setTvCheckView: clickable=" + clickable + " ,text=" + text);
        // Updates are posted to the main thread, so callers off the main thread, such as the
        // asynchronous check callbacks, can use this method.
        CBThreadPoolExecutor.runOnMainThread(()->{
            checkView.setText(text);
            checkView.setClickable(clickable);
            // The background follows clickability, so a disabled button also looks unchecked.
            checkView.setBackgroundResource(clickable ? R.drawable.selector_i_check_button : R.drawable.selector_i_uncheck_button);
        });
    }

    @Override
    public String TAG() {
        return "AdbGuideLayer";
    }

    @Override
    public int getLayoutId() {
        // The orientation is read when the layout is requested, so landscape and portrait each get
        // their own layout file.
        if (OrientationManager.get().isLand(getContext())) {
            return R.layout.layer_adb_guide_land;
        } else {
            return R.layout.layer_adb_guide_port;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Reads the views bound in onCreate, so it needs onCreate to have run first.
        emptyImage.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_wifi));
        emptyText.setTextColor(theme.color(R.color.c_t5));
    }
}
