/*
 * Builds the connection settings screen: onCreate looks up the switches, rows and labels in the
 * layout, attaches one shared checked-change listener to the switches and one click listener to
 * most rows, then sets which rows are visible and restores each switch from stored settings.
 * Switch changes are written back to SettingsDao or SpUtil, and some also act at once, such as
 * starting or stopping the Socks5 server or notifying the host activity. Row clicks open further
 * layers, a fragment, or a confirmation dialog that wipes stored pairing data and may release the
 * live connection. onThemeChanged recolours labels and backgrounds and relies on the views found
 * in onCreate.
 */
package net.fennora.sytaren.system.layer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.SettingsBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ConnectType;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.base.mirror.NormalWebviewLayer;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.httpapi.HttpConstants;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ecsocksserver.Socks5Manager;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_STOP_SERVICE;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.personal.HUDMainFragment;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.BleConnectHelper;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WifiHotspotUtils;

public class ConnectSettingsLayer extends SettingBaseLayer {
    private LinearLayout vItem_project_quality_adjust;
    private CheckBox vSwitch_keep_screen_light;
    private LinearLayout vItem_set_touping_tips;
    private CheckBox vSwitch_set_touping_tips;
    private LinearLayout vItem_codec_type;
    private CheckBox vSwitch_setting_net_share;
    private CheckBox vSwitch_setting_lockFloatButton;
    private LinearLayout vItem_lock_loat_button;
    private LinearLayout vItem_clear_pari;
    private CheckBox switch_use_vm;//vm
    private LinearLayout vItem_use_vm;//vm
    private LinearLayout vItem_ble_hud;
    private LinearLayout vItem_sher_net;
    private TextView keep_screen_light;
    private TextView set_touping_tips;
    private TextView sher_net;
    private TextView codec_type;
    private TextView clear_pari;
    private TextView ble_hud;
    private TextView tv_project_quality_adjust;
    private LinearLayout vItem_anti_disconnect;
    private TextView anti_disconnect;
    private TextView lock_loat_button;

    /**
     * Gives all nine label TextViews the same theme text colour and sets theme drawables on four
     * of the switches and most rows; it dereferences fields assigned in onCreate, so onCreate must
     * have run first.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        keep_screen_light.setTextColor(theme.color(R.color.c_t12));
        set_touping_tips.setTextColor(theme.color(R.color.c_t12));
        sher_net.setTextColor(theme.color(R.color.c_t12));
        codec_type.setTextColor(theme.color(R.color.c_t12));
        clear_pari.setTextColor(theme.color(R.color.c_t12));
        ble_hud.setTextColor(theme.color(R.color.c_t12));
        tv_project_quality_adjust.setTextColor(theme.color(R.color.c_t12));
        lock_loat_button.setTextColor(theme.color(R.color.c_t12));
        anti_disconnect.setTextColor(theme.color(R.color.c_t12));

        // The vm switch and the touping tips row get no themed background here and keep whatever
        // the layout gives them.
        vSwitch_keep_screen_light.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_switch));
        vSwitch_set_touping_tips.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_switch));
        vSwitch_setting_net_share.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_switch));
        vSwitch_setting_lockFloatButton.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_switch));
        vItem_codec_type.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_anti_disconnect.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_clear_pari.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_ble_hud.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_sher_net.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_lock_loat_button.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_project_quality_adjust.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));

    }

    /**
     * Order matters: the listeners are attached before initSwitchStates runs, so restoring a
     * switch to a state different from the layout's fires changeListener, which saves the value
     * again and, for the net share switch, may start the Socks5 server; showEnableItem runs before
     * any switch is restored.
     */
    @Override
    public void onCreate(@NonNull View parent) {
        super.onCreate(parent);
        vSwitch_keep_screen_light = parent.findViewById(R.id.switch_keep_screen_light);
        vSwitch_set_touping_tips = parent.findViewById(R.id.switch_set_touping_tips);
        vSwitch_setting_net_share = parent.findViewById(R.id.switch_setting_net_share);
        vSwitch_setting_lockFloatButton = parent.findViewById(R.id.switch_lock_loat_button);
        switch_use_vm = parent.findViewById(R.id.switch_use_vm);
        vSwitch_keep_screen_light.setOnCheckedChangeListener(changeListener);
        vSwitch_set_touping_tips.setOnCheckedChangeListener(changeListener);
        vSwitch_setting_net_share.setOnCheckedChangeListener(changeListener);
        vSwitch_setting_lockFloatButton.setOnCheckedChangeListener(changeListener);
        switch_use_vm.setOnCheckedChangeListener(changeListener);
        vItem_use_vm = parent.findViewById(R.id.item_use_vm);
        vItem_codec_type = parent.findViewById(R.id.item_codec_type);
        vItem_clear_pari = parent.findViewById(R.id.item_clear_pari);
        vItem_project_quality_adjust = parent.findViewById(R.id.item_project_quality_adjust);
        vItem_ble_hud = parent.findViewById(R.id.item_ble_hud);
        vItem_lock_loat_button = parent.findViewById(R.id.item_lock_loat_button);

        vItem_anti_disconnect = parent.findViewById(R.id.item_anti_disconnect);
        vItem_anti_disconnect.setOnClickListener(listener);
        vItem_codec_type.setOnClickListener(listener);
        vItem_clear_pari.setOnClickListener(listener);
        vItem_project_quality_adjust.setOnClickListener(listener);
        vItem_ble_hud.setOnClickListener(listener);

        keep_screen_light = parent.findViewById(R.id.keep_screen_light);
        vItem_set_touping_tips = parent.findViewById(R.id.item_set_touping_tips);
        set_touping_tips = parent.findViewById(R.id.set_touping_tips);
        vItem_sher_net = parent.findViewById(R.id.item_sher_net);
        sher_net = parent.findViewById(R.id.sher_net);
        codec_type = parent.findViewById(R.id.codec_type);
        clear_pari = parent.findViewById(R.id.clear_pari);
        ble_hud = parent.findViewById(R.id.ble_hud);
        tv_project_quality_adjust = parent.findViewById(R.id.tv_project_quality_adjust);
        anti_disconnect = parent.findViewById(R.id.ble_anti_disconnect);
        lock_loat_button = parent.findViewById(R.id.lock_loat_button);
        showEnableItem();
        initSwitchStates();
    }


    /**
     * One listener serves all five switches, told apart by view id; as a field initializer it
     * already exists when onCreate attaches it, and each branch saves the new state before acting
     * on it.
     */
    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.switch_keep_screen_light) {
                SettingsDao.getInstance(getContext()).update(getContext(), "screen_always_light", isChecked);
                Context context = getContext();
                // Only a BaseActivity host is told of the change, as 1 for on and 0 for off; any
                // other context only gets the saved value.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).onSettingChangeListener("screen_always_light", isChecked ? 1 : 0);
                }
                // Reports the open or close action to analytics under the global status event.
                if (isChecked) {
                    MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.PERSON_SETTING_CLICK_SCREEN_ALWAYS_LIGHT_OPEN.toString());
                } else {
                    MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.PERSON_SETTING_CLICK_SCREEN_ALWAYS_LIGHT_CLOSE.toString());
                }
            } else if (buttonView.getId() == R.id.switch_set_touping_tips) {//投屏内提示
                // Saved under key_inner_project_tips1, while initSwitchStates reads it back
                // through queryInnerProjectTipsEnable.
                SettingsDao.getInstance(getContext()).update(getContext(), "key_inner_project_tips1", isChecked);
            } else if (buttonView.getId() == R.id.switch_setting_net_share) {
                SettingsDao.getInstance(getContext()).update(getContext(), "key_net_share", isChecked);
                // Starting is skipped when the server already runs, and also when the SDK config
                // does not support net share, which only logs an error; the saved setting stays on
                // either way.
                if (isChecked) {
                    if (!Socks5Manager.getInstance().isServiceStarted()) {
                        if (KeyConfig.sdkConfig().supportNetShare()) {
                            // The server is started with the client info of the current car
                            // connection taken from PXCService.
                            Socks5Manager.getInstance().startSocksServer(PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getClientInfo());

                        } else {
                            L.e(TAG(), "not support netShare");
                        }
                    }
                } else {
                    // Stopping is only attempted while the server runs, so switching off while it
                    // is stopped just saves the setting.
                    if (Socks5Manager.getInstance().isServiceStarted()) {
                        Socks5Manager.getInstance().stopSocksServer();
                    }
                }
            } else if (buttonView.getId() == R.id.switch_lock_loat_button) {
                // Saved in SpUtil instead of SettingsDao, and SettingsBridge is notified of the
                // new value at once.
                SpUtil.put(getContext(), "KEY_LOCK_FLOAT_BUTTON", isChecked);
                SettingsBridge.getImpl().onShowFloatButtonSettingChanged(isChecked);
            } else if (buttonView.getId() == R.id.switch_use_vm) {
                // Only saved here; showEnableItem always hides the row holding this switch.
                SpUtil.setDefaultLaunchVirtualMachine(getContext(), isChecked);
            }
        }
    };

    /**
     * Click handler for the rows that got it in onCreate, dispatched by view id; the lock float
     * button, sher net, touping tips and vm rows have no click listener here, so only their
     * switches react.
     */
    private OnSingleClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view.getId() == R.id.item_codec_type) {
                // Each click creates a fresh CodecLayer and adds it to LayerManager; the quality
                // adjust and web rows below work the same way.
                CodecLayer codecLayer = new CodecLayer();
                LayerManager.get().add(codecLayer);
            } else if (view.getId() == R.id.item_clear_pari) {
                // When the WIFI_CONNECTED_INFOS entry is empty and the ClientVerify refuse list is
                // empty there is nothing to clear, so only a toast is shown and no dialog opens.
                if (TextUtils.isEmpty(SpUtil.getString(getContext(), "WIFI_CONNECTED_INFOS", "")) && ClientVerify.refuseListIsEmpty()) {
                    MToast.show(getContext(), R.string.ec_not_link_ec);
                    return;
                }
                // The factory may return null, in which case the click does nothing.
                MirrorStandardDialog dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
                if (dialog != null) {
                    dialog.setTitle(R.string.ec_cancel_wifi_conn_match);
                    dialog.setContent(R.string.ec_cancel_wifi_conn_match_dialog);

                    // Projection type reads as SPLIT_SCREEN when never saved; the _for_ni text is
                    // used when the car connection reports isNiProduct or the saved type equals
                    // VIRTUAL_MAP, so a saved VIRTUAL_MAP with isNiProduct false still picks it.
                    int projectionType = SpUtil.getInt(getContext(), "KEY_DEFAULT_PROJECTION_SCREEN_TYPE_62", ProjectionType.SPLIT_SCREEN.value());
                    if (PXCService.getInstance(getContext()).getPXCForCar().isNiProduct() || projectionType == ProjectionType.VIRTUAL_MAP.value()) {
                        dialog.setContent(R.string.ec_cancel_wifi_conn_match_dialog_for_ni);
                    } else {
                        dialog.setContent(R.string.ec_cancel_wifi_conn_match_dialog);
                    }
                    // Confirming clears pairing state in each store touched below: stored HUIDs,
                    // refuse lists in ClientVerify and MDNSClient, supported connect and function
                    // flags, net share support, charge state, access point info and BLE pair info.
                    dialog.setActionListener(new StandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            L.d(TAG(), "clear pair");
                            ClientVerify.removeAllHUIDsFromSP(getContext());
                            ClientVerify.clearRefuseList();
                            SpUtil.removeSupportConnect();
                            SpUtil.removeSupportFunction();
                            MDNSClient.getInstance().clearRefuseList();
                            MDNSClient.getInstance().clearCarExitRefuseList();
                            // The stop service command is handed to the connection before it may
                            // be released further down.
                            PXCService.getInstance(getContext()).getPXCForCar().addSendCmdIfConnected(new ECP_P2C_STOP_SERVICE(getContext()));
                            Socks5Manager.getInstance().setSupportNetShare(false);
                            CustomChargeManger.getInstance().clearPXCState(true);
                            WifiHotspotUtils.clearApInfo();
                            PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
                            // Release is only called while isConnecting reports true; otherwise
                            // the connection object is left as it is.
                            if (pxcForCar.isConnecting()) {
                                L.d(TAG(), "close pxc connections when clear pair");
                                pxcForCar.release();
                            }
                            BleConnectHelper.get().clearPairInfo();
                            // The row is hidden straight away instead of waiting for
                            // showEnableItem to run on the next onCreate.
                            vItem_clear_pari.setVisibility(View.GONE);

                            // Only a BaseActivity host can refresh its connection state.
                            if (getContext() instanceof BaseActivity) {
                                ((BaseActivity) getContext()).refreshConnectState();
                            }
                            WifiHotspotUtils.clearApInfo();
                        }
                    });
                    dialog.show();
                }
            } else if (view.getId() == R.id.item_ble_hud) {
                // The HUD page is a fragment, so it goes through ActivityBridge rather than
                // LayerManager.
                HUDMainFragment hudMainFragment = new HUDMainFragment();
                ActivityBridge.getImpl().addFragment(hudMainFragment);

            } else if (view.getId() == R.id.item_anti_disconnect) {
                // The web layer gets its page from the "url" bundle entry; an SDK build with a
                // non-empty anti-disconnection URL in its config uses that, and anything else,
                // including an empty SDK value, falls back to HttpConstants.
                Bundle bundle = new Bundle();
                String antiDisconnect = KeyConfig.sdkConfig().getAntiDisconnection();
                if (Config.isSdk() && !TextUtils.isEmpty(antiDisconnect)) {
                    bundle.putString("url", antiDisconnect);
                } else {
                    bundle.putString("url", HttpConstants.getAntiDisconnectUrl());
                }
                NormalWebviewLayer normalWebviewLayer = new NormalWebviewLayer();
                LayerManager.get().add(normalWebviewLayer, bundle);
            } else if (view.getId() == R.id.item_project_quality_adjust) {
                ProjectQualityAdjustLayer qualityAdjustLayer = new ProjectQualityAdjustLayer();
                LayerManager.get().add(qualityAdjustLayer);
            }
        }
    };

    /**
     * Sets row visibility from saved state and feature flags; later checks can override earlier
     * ones, so their order decides the outcome.
     */
    private void showEnableItem() {
        if (!TextUtils.isEmpty(SpUtil.getString(getContext(), "WIFI_CONNECTED_INFOS", ""))) {
            vItem_clear_pari.setVisibility(View.VISIBLE);
        } else {
            vItem_clear_pari.setVisibility(View.GONE);
        }
        // The sher net row follows Socks5Manager support, not the saved switch, so a switch left
        // on stays hidden when support is absent.
        if (Socks5Manager.getInstance().supportNetShare()) {
            vItem_sher_net.setVisibility(View.VISIBLE);
        } else {
            vItem_sher_net.setVisibility(View.GONE);
        }
        // A missing connect type reads as STANDARD, so the lock float button row stays hidden
        // until an NI type is recorded and the SDK config supports lockscreen floating.
        ConnectType connectType = ConnectType.convertType(SpUtil.getInt(getContext(), "KEY_RECORD_CONNECT_TYPE", ConnectType.STANDARD.value()));
        if (connectType == ConnectType.NI) {
            if (KeyConfig.sdkConfig().supportLockscreenFloating()) {
                vItem_lock_loat_button.setVisibility(View.VISIBLE);
            } else {
                vItem_lock_loat_button.setVisibility(View.GONE);
            }
        } else {
            vItem_lock_loat_button.setVisibility(View.GONE);
        }

        // The touping tips row is only ever hidden here, never shown, so otherwise it keeps the
        // layout's visibility; any one of Ford, NI connect type or missing SDK support hides it.
        if (Config.isFord() || connectType == ConnectType.NI || !KeyConfig.sdkConfig().supportTouchTips()) {
            vItem_set_touping_tips.setVisibility(View.GONE);
        }
        // When isFord and isSdk are both true, the SDK block below runs later, so supportHUD can
        // make the HUD row visible again, while the anti-disconnect row stays hidden because that
        // block only hides it.
        if (Config.isFord()) {
            vItem_ble_hud.setVisibility(View.GONE);
            vItem_anti_disconnect.setVisibility(View.GONE);
        }
        if (Config.isSdk()) {
            if (KeyConfig.sdkConfig().supportHUD()) {
                vItem_ble_hud.setVisibility(View.VISIBLE);
            } else {
                vItem_ble_hud.setVisibility(View.GONE);
            }
            if (!KeyConfig.sdkConfig().supportAntiDisconnection()) {
                vItem_anti_disconnect.setVisibility(View.GONE);
            }
        }
        // The vm row is hidden in every case, so its switch cannot be reached from this screen.
        vItem_use_vm.setVisibility(View.GONE);
    }

    /**
     * Restores the five switches; since the listeners are already attached, each state change made
     * here runs changeListener.
     */
    private void initSwitchStates() {
        vSwitch_keep_screen_light.setChecked(SettingsDao.getInstance(getContext()).querySettings(getContext(), "screen_always_light"));
        vSwitch_set_touping_tips.setChecked(SettingsDao.getInstance(getContext()).queryInnerProjectTipsEnable(getContext()));
        vSwitch_setting_net_share.setChecked(SettingsDao.getInstance(getContext()).querySettings(getContext(), "key_net_share"));
        // The lock float button switch defaults to on when nothing has been saved.
        boolean lock_button = SpUtil.getBoolean(getContext(), "KEY_LOCK_FLOAT_BUTTON", true);
        vSwitch_setting_lockFloatButton.setChecked(lock_button);
        switch_use_vm.setChecked(SpUtil.isDefaultLaunchVirtualMachine(getContext()));
    }

    /**
     * Layout inflated for this layer; onCreate calls methods on most views it looks up, so those
     * ids must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layer_connect_settings;
    }

    @Override
    public String TAG() {
        return "ConnectSettingsLayer";
    }
}
