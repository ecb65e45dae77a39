/*
 * Builds a settings panel from a layout, binds its rows, and keeps each row in step with stored
 * preferences, the car-link service (PXCService/PXCForCar), the Wi-Fi Direct state and the phone
 * theme. The host drives its lifecycle through IBaseSettingView: onCreate loads stored values,
 * then attaches checkbox listeners, registers a broadcast receiver and subscribes to theme
 * changes, and onDestroy undoes the receiver and theme subscription. User actions flow out through
 * checkbox and click listeners into SettingsDao, SpUtil, Socks5Manager and commands queued on
 * PXCForCar. Update information flows in from a JSON file in an app-private directory and from
 * four broadcast actions that re-read or overwrite the version row.
 */
package net.fennora.sytaren.system.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import cn.trinea.android.common.util.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.PackageServiceBridge;
import net.fennora.sytaren.bridge.SettingsBridge;
import net.fennora.sytaren.common.CarConnectConfirmPresenter;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.ConnectType;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.StandardOneButtonNoTitleDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ecsocksserver.Socks5Manager;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUTO_START_SETTING;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_STOP_SERVICE;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.CodecTypeUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.IBaseSettingView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom FrameLayout that inflates its own content and also acts as the listener for connect-mode
 * resets and phone theme changes; the view fields below are bound once in initView and then shared
 * by the listeners, the refresh methods and the receiver.
 */
public class FennoraSettingView extends FrameLayout implements IBaseSettingView,
        CarConnectConfirmPresenter.OnConnectModeResetListener, OnThemeChangedListener {

    private static final String TAG = "FennoraSettingView";

    private CheckBox vAdvanceModeTips;
    private CheckBox vShareNet2Car;
    private View vItemWifiDirect;
    private View vItemEcUpdate;
    private View vItemEcUpdateNew;
    private CheckBox vAutoLaunchFennora;
    /**
     * ConstraintLayout Group, so one setVisibility call shows or hides all the views it references
     * together, rather than only a single row.
     */
    private Group vGroupAutoLaunchFennora;
    private Group vGroupShareNet2Car;
    private View vItemAdvanceModeTips;
    private TextView vEcUpdateVersionName;
    private TextView vWifiDirectName;
    private View vEcUpdateRedPoint;
    private View vEcUpdateNewRedPoint;
    private View vItemencrypt;
    private View vItemAutoLaunchFennora;
    private View vItemClearConnectPair;
    private View vItemshareToCar;
    private CheckBox vLockFloatButton;
    private View vItemLockFloat;
    private TextView vSoftCodec;
    private TextView vHardCodec;
    private TextView tvEncryptDesc;
    private TextView tvLockFloatButtonDesc;
    private TextView tvLockFloatButtonTitle;
    private TextView tvStandardSettingTitle;
    private TextView tvAdvanceModeTipsTitle;
    private TextView tvShareNetToCar;
    private TextView tvWifiDirectLabel;
    private TextView tvEncryptTitle;
    private TextView tvEcUpdateTitle;
    private TextView tvEcUpdateNewTitle;
    private TextView tvAutoLaunchFennoraTitle;
    private TextView tvClearConnectPairTitle;
    private TextView tvAdvanceModeTipsContent;
    private TextView tvEcUpdateNewContent;
    private TextView tvAutoLaunchFennoraContent;
    private TextView tvClearConnectPairContent;
    private View line_encrypt;
    private View line_wifi_direct_setting;

    /**
     * Lazily created in registerReceiver and set back to null in unregisterReceiver, so a non-null
     * value means a registration is currently live.
     */
    private Receiver mReceiver;

    public FennoraSettingView(@NonNull Context context) {
        this(context, null);
    }

    public FennoraSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both delegate here, so inflation and view binding
     * happen exactly once, whichever constructor creates the view.
     */
    public FennoraSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // which is why findViewById on this view can reach every row afterwards.
        View.inflate(context, R.layout.layout_fennora_settings, this);
        initView();
    }

    /**
     * Binds views and installs click listeners only; stored values are loaded later in init,
     * called from onCreate, so nothing here reads a preference except the codec choice, which is
     * read only when a codec label is clicked.
     */
    private void initView() {
        tvStandardSettingTitle = findViewById(R.id.tv_standard_setting_title);

        vItemAdvanceModeTips = findViewById(R.id.v_advance_mode_tips);
        // This row is hidden under one Config flag, but its height is still fixed below so it has
        // the right size if it is shown again later.
        if (Config.isFord()) {
            vItemAdvanceModeTips.setVisibility(GONE);
        }
        ViewGroup.LayoutParams layoutParams = vItemAdvanceModeTips.getLayoutParams();
        // Converts 80 dp to pixels for the current screen density and truncates to int; at density
        // 2.0 this gives 160 px, and at 2.75 it gives 220 px.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        vItemAdvanceModeTips.setLayoutParams(layoutParams);

        vItemWifiDirect = findViewById(R.id.v_wifi_direct_setting);
        // The Wi-Fi Direct row is shown only when the connection capabilities reported by
        // PXCForCar include Wi-Fi Direct.
        boolean b = PXCForCar.supportWifiDirectConnect(PXCForCar.getSupportConnect());
        vItemWifiDirect.setVisibility(b ? VISIBLE : GONE);
        vItemWifiDirect.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When Wi-Fi Direct is already up, a click offers to disconnect; otherwise it
                // opens the Wi-Fi Direct screen, but only if no car link is in progress.
                if (WifiDirectService.mWifiDirectConnected) {
                    BaseDialog dialog;
                    // The same dialog choice appears in every dialog of this view: one Config flag
                    // selects a dialog from VirtualDialogFactory, otherwise a phone dialog from
                    // DialogFactory; a null result means no dialog is shown and nothing happens.
                    if (Config.isMotoOrEasyRide()) {
                        dialog = VirtualDialogFactory.create(StandardDialog.class);
                    } else {
                        dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
                    }
                    if (dialog != null) {
                        dialog.setTitle(R.string.notice);
                        dialog.setContent(R.string.disconnect_wifi_direct);
                        dialog.setEnterText(R.string.yes);
                        dialog.setCancelText(R.string.no);
                        dialog.setActionListener(new StandardDialog.OnActionListener() {
                            @Override
                            public void onEnterClick() {
                                WifiDirectService.disconnect(getContext());
                                L.d(TAG, "set auto connect flag false from FennoraSettingView.vItemWifiDirect");
                                // Clearing the static auto-connect flag after the disconnect keeps
                                // WifiDirectService from treating the link as one it should
                                // restore on its own.
                                WifiDirectService.mAutoConnect = false;
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // isWifiDirectEnable shows a toast and returns false while PXCForCar is
                    // connecting, so the navigation is skipped in that case.
                    if (isWifiDirectEnable()) {
                        ActivityBridge.getImpl().toWifiDirectFragment();
                    }
                }
            }
        });
        vAdvanceModeTips = findViewById(R.id.cb_advance_mode_tips);
        vShareNet2Car = findViewById(R.id.cb_share_net_to_car);
        vGroupShareNet2Car = findViewById(R.id.group_share_net_to_car);
        // Visibility is set here from Socks5Manager at bind time and set again in init and
        // onPXCConnectStateChange, because support can change once a car link is made.
        checkShareNet2CarVisibility();

        vItemEcUpdate = findViewById(R.id.v_ec_update);
        // The old and new update rows share one listener; it acts only on the v_ec_update id, so a
        // click on the other row has no effect.
        vItemEcUpdate.setOnClickListener(mEcUpdateClickListener);
        vEcUpdateVersionName = findViewById(R.id.tv_ec_update_version_name);
        vWifiDirectName = findViewById(R.id.tv_wifi_direct_name);
        // Fills in the Wi-Fi Direct name right after vWifiDirectName is bound, using the service's
        // static connected flag as the starting state.
        onWifiDirectChange(WifiDirectService.mWifiDirectConnected);
        vItemEcUpdateNew = findViewById(R.id.v_ec_update_new);
        vItemEcUpdateNew.setOnClickListener(mEcUpdateClickListener);
        vEcUpdateNewRedPoint = findViewById(R.id.iv_ec_update_new_red_point);
        vEcUpdateRedPoint = findViewById(R.id.iv_ec_update_red_point);
        vSoftCodec = findViewById(R.id.tv_soft);
        vHardCodec = findViewById(R.id.tv_hard);
        // One listener serves both codec labels; the clicked view decides the mode, so tapping the
        // hard label selects hardware and tapping the soft label selects software.
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                boolean hardCoded = v.equals(vHardCodec);
                // The choice is saved immediately, and the dialog below only asks the user to
                // restart the app; nothing here restarts it.
                CodecTypeUtil.setHardCoded(getContext(), hardCoded);
                // Repaints the two labels at once so the selected one turns disabled and gets the
                // focus colour, which also stops repeat clicks on it.
                checkCodec(hardCoded);
                BaseDialog dialog;
                if (Config.isMotoOrEasyRide()) {
                    dialog = VirtualDialogFactory.create(StandardOneButtonNoTitleDialog.class);
                } else {
                    dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
                }
                if (dialog != null) {
                    dialog.setContent(R.string.please_restart_app);
                    dialog.setEnterText(R.string.dialog_enter);
                    dialog.show();
                }
            }
        };
        vSoftCodec.setOnClickListener(listener);
        vHardCodec.setOnClickListener(listener);
        vAutoLaunchFennora = findViewById(R.id.cb_auto_launch_fennora);
        vGroupAutoLaunchFennora = findViewById(R.id.group_auto_launch_fennora);

        vItemencrypt = findViewById(R.id.v_encrypt);
        vItemAutoLaunchFennora = findViewById(R.id.v_auto_launch_fennora);
        vItemClearConnectPair = findViewById(R.id.v_clear_connect_pair);
        vItemshareToCar = findViewById(R.id.v_share_net_to_car);
        tvWifiDirectLabel = findViewById(R.id.tv_wifi_direct_label);
        tvAdvanceModeTipsTitle = findViewById(R.id.tv_advance_mode_tips_title);
        tvShareNetToCar = findViewById(R.id.tv_share_net_to_car);
        tvEcUpdateTitle = findViewById(R.id.tv_ec_update_title);
        tvEcUpdateNewTitle = findViewById(R.id.tv_ec_update_new_title);
        tvEncryptTitle = findViewById(R.id.tv_encrypt_title);
        tvAutoLaunchFennoraTitle = findViewById(R.id.tv_auto_launch_fennora_title);
        tvClearConnectPairTitle = findViewById(R.id.tv_clear_connect_pair_title);

        tvAdvanceModeTipsContent = findViewById(R.id.tv_advance_mode_tips_content);
        tvEcUpdateNewContent = findViewById(R.id.tv_ec_update_new_content);
        tvEncryptDesc = findViewById(R.id.tv_encrypt_desc);
        tvAutoLaunchFennoraContent = findViewById(R.id.tv_auto_launch_fennora_content);
        tvClearConnectPairContent = findViewById(R.id.tv_clear_connect_pair_content);

        vItemLockFloat = findViewById(R.id.v_lock_float_button);
        tvLockFloatButtonTitle = findViewById(R.id.tv_lock_float_button_title);
        tvLockFloatButtonDesc = findViewById(R.id.tv_lock_float_button_content);
        vLockFloatButton = findViewById(R.id.cb_lock_float_button);
        // Clearing pairing first checks the stored "WIFI_CONNECTED_INFOS" string; an empty or
        // absent value means no car was ever linked, so it shows a toast and returns before any
        // dialog appears.
        vItemClearConnectPair.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String connectInfos = SpUtil.getString(getContext(), "WIFI_CONNECTED_INFOS", "");
                if (TextUtils.isEmpty(connectInfos)) {
                    MToast.show(getContext(), R.string.ec_not_link_ec);
                    return;
                }
                BaseDialog dialog;
                if (Config.isMotoOrEasyRide()) {
                    dialog = VirtualDialogFactory.create(StandardDialog.class);
                } else {
                    dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
                }
                if (dialog != null) {
                    dialog.setTitle(R.string.ec_cancel_wifi_conn_match);
                    dialog.setContent(R.string.ec_cancel_wifi_conn_match_dialog);
                    dialog.setActionListener(new StandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            L.d(TAG, "clear pair");
                            ClientVerify.removeAllHUIDsFromSP(getContext());
                            SpUtil.removeSupportConnect();
                            SpUtil.removeSupportFunction();
                            MDNSClient.getInstance().clearRefuseList();
                            MDNSClient.getInstance().clearCarExitRefuseList();
                            // addSendCmdIfConnected queues the stop command only when a car is
                            // linked, so this step has no effect when the phone is offline.
                            PXCService.getInstance(getContext()).getPXCForCar().addSendCmdIfConnected(new ECP_P2C_STOP_SERVICE(getContext()));
                            Socks5Manager.getInstance().setSupportNetShare(false);
                            CustomChargeManger.getInstance().clearPXCState(true);
                            // The activity's connect state is refreshed only when this view's
                            // context is a BaseActivity; in any other host context the clearing
                            // still happens, without that refresh.
                            if (getContext() instanceof BaseActivity) {
                                ((BaseActivity) getContext()).refreshConnectState();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        line_encrypt = findViewById(R.id.line_encrypt);
        line_wifi_direct_setting = findViewById(R.id.line_wifi_direct_setting);
    }

    /**
     * Returns false and shows a toast while the car link is in the connecting state; otherwise
     * returns true.
     */
    private boolean isWifiDirectEnable() {
        if (PXCService.getInstance(getContext()).getPXCForCar().isConnecting()) {
            CToast.show(R.string.toast_disconnect_pxc);
            return false;
        }
        return true;
    }

    /**
     * Loads the current values into the rows. It runs before initCheckedListener in onCreate, so
     * the setChecked calls here do not trigger mCheckedChangeListener or write the values back.
     */
    private void init() {
        vAdvanceModeTips.setChecked(SettingsDao.getInstance(getContext()).queryInnerProjectTipsEnable(getContext()));
        checkShareNet2CarVisibility();
        vShareNet2Car.setChecked(SettingsDao.getInstance(getContext()).queryNetShareEnable(getContext()));
        checkEcUpdate();
        // The codec labels are painted from the saved choice, so the highlighted option always
        // matches what CodecTypeUtil holds at open time.
        checkCodec(CodecTypeUtil.isHardCoded(getContext()));
        checkEcAutoStart();
        // During an active projection, opening the settings asks the projectable activity to light
        // the screen and darken it again later.
        if (getContext() instanceof BaseProjectableActivity && MediaProjectService.getInstance().isProjectionConnected()) {
            ((BaseProjectableActivity) getContext()).lightScreenAndDarkLater();
        }
        refreshLockFloatButton();
    }

    /**
     * Shows the lock-float row only when the recorded connect type is NI; when no type was
     * recorded, the default STANDARD is used, so the row stays hidden.
     */
    private void refreshLockFloatButton() {
        boolean isNI = ConnectType.convertType(SpUtil.getInt(getContext(), "KEY_RECORD_CONNECT_TYPE", ConnectType.STANDARD.value())) == ConnectType.NI;
        if (isNI) {
            vItemLockFloat.setVisibility(VISIBLE);
        } else {
            vItemLockFloat.setVisibility(GONE);
        }
        // The lock defaults to true when the key has never been written.
        boolean locked = SpUtil.getBoolean(getContext(), "KEY_LOCK_FLOAT_BUTTON", true);
        // The listener is removed around setChecked so that loading the stored value does not fire
        // mCheckedChangeListener, which would save the preference again and notify SettingsBridge;
        // it is attached again right after.
        vLockFloatButton.setOnCheckedChangeListener(null);
        vLockFloatButton.setChecked(locked);
        vLockFloatButton.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    /**
     * On a click of the current-version row, this reads the update JSON and starts an update check
     * only when a non-empty "version_name" is present and the network is open.
     */
    private final OnSingleClickListener mEcUpdateClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int i = v.getId();
            if (i == R.id.v_ec_update) {
                String path = getEcUpdateFilePath();
                StringBuilder ecUpdateStr = FileUtils.readFile(path, StandardCharsets.UTF_8.name());
                L.d(TAG, "click v_ec_update ecUpdateStr: " + ecUpdateStr);
                try {
                    // A null or empty file read, or a JSON object with no usable "version_name",
                    // falls through to the connect-car toast below.
                    if (ecUpdateStr != null && ecUpdateStr.length() > 0) {
                        JSONObject jsonObject = new JSONObject(ecUpdateStr.toString());
                        String versionName = jsonObject.optString("version_name");
                        if (versionName != null && versionName.length() > 0) {
                            if (NetUtils.isOpenNetWork(getContext())) {
                                PackageServiceBridge.getImpl().checkEcUpdate(true);
                            } else {
                                CToast.show(R.string.stander_network_avoid);
                            }
                            // Returning here keeps the connect-car toast from also showing after
                            // an update check or a network toast.
                            return;
                        }
                    }
                    CToast.show(R.string.ec_toast_connect_car);
                } catch (JSONException e) {
                    L.e(TAG, e);
                }
            }
        }
    };

    /**
     * Attaches the shared listener to three checkboxes; the lock-float checkbox gets the same
     * listener through refreshLockFloatButton instead.
     */
    private void initCheckedListener() {
        vAdvanceModeTips.setOnCheckedChangeListener(mCheckedChangeListener);
        vShareNet2Car.setOnCheckedChangeListener(mCheckedChangeListener);
        vAutoLaunchFennora.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    /**
     * Shared by the four checkboxes; each branch is chosen by the checkbox's view id.
     */
    private final CompoundButton.OnCheckedChangeListener mCheckedChangeListener = (buttonView, isChecked) -> {
        // Every change is first reported through MobclickAgent.onAction as the view path, a dash
        // and the new state, for example "<path>-true", before any setting is changed.
        MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
        if (buttonView.getId() == R.id.cb_advance_mode_tips) {
            SettingsDao.getInstance(getContext()).update(getContext(), "key_inner_project_tips1", isChecked);
        } else if (buttonView.getId() == R.id.cb_share_net_to_car) {
            // Net sharing is persisted first, then the SOCKS server is started or stopped to
            // match; start happens only if it is not already running and the SDK config supports
            // net sharing, and stop only if it is running.
            SettingsDao.getInstance(getContext()).update(getContext(), "key_net_share", isChecked);
            if (isChecked) {
                if (!Socks5Manager.getInstance().isServiceStarted()) {
                    if (KeyConfig.sdkConfig().supportNetShare()) {
                        // Starting uses the client info from the application-wide PXCService
                        // rather than this view's context.
                        Socks5Manager.getInstance().startSocksServer(
                                PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getClientInfo()
                        );
                    } else {
                        L.e(TAG, "not support netShare");
                    }
                }
            } else {
                if (Socks5Manager.getInstance().isServiceStarted()) {
                    Socks5Manager.getInstance().stopSocksServer();
                }
            }
        } else if (buttonView.getId() == R.id.cb_auto_launch_fennora) {
            // Auto-start is set on the local PXCForCar and then sent to the car as an
            // ECP_P2C_AUTO_START_SETTING command, which is queued only if a car is connected.
            PXCService.getInstance(getContext()).getPXCForCar().setEcAutoStart(isChecked);
            PXCService.getInstance(getContext()).getPXCForCar().addSendCmdIfConnected(new ECP_P2C_AUTO_START_SETTING(getContext()).setSettingStatus(isChecked));
        } else if (buttonView.getId() == R.id.cb_lock_float_button) {
            SpUtil.put(getContext(), "KEY_LOCK_FLOAT_BUTTON", isChecked);
            // The new checked state is persisted under "KEY_LOCK_FLOAT_BUTTON" and passed
            // unchanged to SettingsBridge as the show flag.
            boolean show = isChecked;
            SettingsBridge.getImpl().onShowFloatButtonSettingChanged(show);
        }
    };

    /**
     * isEcAutoStart returns a Boolean with three states: null hides the group, because no value is
     * known; a value shows it only while a projection is connected.
     */
    private void checkEcAutoStart() {
        Boolean ecAutoStart = PXCService.getInstance(getContext()).getPXCForCar().isEcAutoStart();
        if (ecAutoStart == null) {
            vGroupAutoLaunchFennora.setVisibility(GONE);
        } else if (MediaProjectService.getInstance().isProjectionConnected()) {
            vGroupAutoLaunchFennora.setVisibility(VISIBLE);
            // The checkbox is enabled only while the car link is connecting, so outside that state
            // it shows the value without letting the user change it.
            vAutoLaunchFennora.setEnabled(PXCService.getInstance(getContext()).getPXCForCar().isConnecting());
            vAutoLaunchFennora.setChecked(ecAutoStart);
        } else {
            vGroupAutoLaunchFennora.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the update rows from the JSON file. When "support_ota" is true, both update rows
     * are hidden and the file is not read; otherwise the new-version row is always hidden and only
     * the current-version row depends on the file.
     */
    private void checkEcUpdate() {
        if (SpUtil.getBoolean(getContext(), "support_ota", false)) {
            vItemEcUpdateNew.setVisibility(GONE);
            vItemEcUpdate.setVisibility(GONE);
        } else {
            vItemEcUpdateNew.setVisibility(GONE);
            JSONObject jsonObject;
            try {
                String path = getEcUpdateFilePath();
                StringBuilder ecUpdateStr = FileUtils.readFile(path, StandardCharsets.UTF_8.name());
                L.d(TAG, "checkEcUpdate() ecUpdateStr: " + ecUpdateStr);
                // A null or empty read hides the current-version row, and no text is changed.
                if (ecUpdateStr != null && ecUpdateStr.length() > 0) {
                    jsonObject = new JSONObject(ecUpdateStr.toString());
                    String versionCode = jsonObject.optString("version_name");
                    if (versionCode != null && versionCode.length() > 0) {
                        vItemEcUpdate.setVisibility(VISIBLE);
                        vEcUpdateVersionName.setVisibility(VISIBLE);
                        // The label is the resource string followed directly by the version with
                        // nothing in between, so a label L and a version "3.1" give "L3.1".
                        vEcUpdateVersionName.setText(String.format("%s%s", getResources().getString(R.string.ec_current_version_show), versionCode));
                    } else {
                        vItemEcUpdate.setVisibility(GONE);
                    }
                    // Read independently of "version_name", so a file with only "new_version_name"
                    // sets the text but leaves the row's visibility unchanged.
                    String newVersionCode = jsonObject.optString("new_version_name");
                    if (newVersionCode != null && newVersionCode.length() > 0) {
                        // When both names are present, this overwrites the current-version text
                        // written above, so the new-version label wins:
                        // {"version_name":"3.1","new_version_name":"3.2"} ends with the
                        // new-version label followed by "3.2".
                        vEcUpdateVersionName.setVisibility(VISIBLE);
                        vEcUpdateVersionName.setText(String.format("%s%s", getResources().getString(R.string.ec_new_version_show), newVersionCode));
                    }
                } else {
                    vItemEcUpdate.setVisibility(GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Highlights the selected codec option.
     *
     * @param hardCoded true when hardware coding is selected
     */
    private void checkCodec(boolean hardCoded) {
        // Colours come from ThemeManager's current phone theme at call time, not from a theme
        // passed in.
        Theme theme = ThemeManager.get().getPhoneTheme();
        int selectedTextColor = theme.color(R.color.C_Text_Focus);
        int unSelectedTextColor = theme.color(R.color.C_Text_Main);
        // The selected option is disabled as well as coloured, so it cannot be clicked again,
        // while the other one stays enabled as the only way to switch.
        if (hardCoded) {
            vHardCodec.setEnabled(false);
            vHardCodec.setTextColor(selectedTextColor);
            vSoftCodec.setEnabled(true);
            vSoftCodec.setTextColor(unSelectedTextColor);
        } else {
            vHardCodec.setEnabled(true);
            vHardCodec.setTextColor(unSelectedTextColor);
            vSoftCodec.setEnabled(false);
            vSoftCodec.setTextColor(selectedTextColor);
        }
    }

    /**
     * Mirrors Socks5Manager's support flag onto the share-to-car group, which shows or hides all
     * of its referenced views together.
     */
    private void checkShareNet2CarVisibility() {
        if (Socks5Manager.getInstance().supportNetShare()) {
            vGroupShareNet2Car.setVisibility(VISIBLE);
        } else {
            vGroupShareNet2Car.setVisibility(GONE);
        }
    }

    @Override
    public void onResetSelectMode() {

    }

    @Override
    public void onRepeatedly(boolean isRepeatedlySelect) {

    }

    @Override
    public void onCreate() {
        // init must run before initCheckedListener so that loading stored states does not trigger
        // the listeners.
        init();
        initCheckedListener();
        // Registering and subscribing here, with the matching removals in onDestroy, ties the
        // receiver and theme listener to the host's lifecycle.
        registerReceiver();
        ThemeManager.get().addPhoneThemeChangeListener(this);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        ThemeManager.get().removePhoneThemeChangeListener(this);
    }

    @Override
    public void onEasyConnected(boolean connected) {
        // The lock-float row is refreshed on a connect change only while projection data is being
        // received and the dialog-selecting Config flag is false.
        if (MediaProjectService.isDataReceiving() && !Config.isMotoOrEasyRide()) {
            refreshLockFloatButton();
        }
    }

    @Override
    public void onPXCConnectStateChange() {
        // Net-share support is known only per link, so each car-link state change rechecks the
        // group's visibility.
        checkShareNet2CarVisibility();
    }

    @Override
    public void onWifiDirectChange(boolean isConnected) {
        // Returns early when the name view has not been bound yet, so a call made before initView
        // finishes does nothing instead of failing.
        if (vWifiDirectName == null) {
            return;
        }
        if (isConnected) {
            // Shows the connected peer name from WifiDirectService's static field; when
            // disconnected it shows the not-connected text.
            vWifiDirectName.setText(WifiDirectService.mConnectedName);
        } else {
            vWifiDirectName.setText(R.string.wifi_direct_not_connect);
        }
    }

    /**
     * The constructor is private, so only registerReceiver creates instances. The handler runs the
     * same refresh methods as init, but for individual update events.
     */
    public class Receiver extends BroadcastReceiver {

        private Receiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent with a null or empty action is ignored.
            if (action == null || action.length() <= 0) {
                return;
            }
            // Actions are matched case-insensitively against the four names added in
            // registerReceiver.
            if (action.equalsIgnoreCase("fennora_version_update")) {
                checkEcUpdate();
            } else if (action.equalsIgnoreCase("fennora_version_update_last_change")) {
                // On this action, auto-start is re-checked as well as the update rows, so both are
                // redrawn from current state.
                checkEcAutoStart();
                checkEcUpdate();
            } else if (action.equalsIgnoreCase("fennora_version_has_update")) {
                // The pushed new version comes in the "version_name" extra; a missing or empty
                // extra leaves the rows unchanged.
                String versionCode = intent.getStringExtra("version_name");
                if (versionCode != null && versionCode.length() > 0) {
                    vItemEcUpdate.setVisibility(VISIBLE);
                    vEcUpdateVersionName.setVisibility(VISIBLE);
                    vEcUpdateVersionName.setText(String.format("%s%s", getResources().getString(R.string.ec_new_version_show), versionCode));
                }
            } else if (action.equalsIgnoreCase("fennora_version_update_last")) {
                // This action carries the current version under a different extra,
                // "fennora_version", and writes the current-version label instead of the
                // new-version one.
                String versionCode = intent.getStringExtra("fennora_version");
                if (versionCode != null && versionCode.length() > 0) {
                    vItemEcUpdate.setVisibility(VISIBLE);
                    vEcUpdateVersionName.setVisibility(VISIBLE);
                    vEcUpdateVersionName.setText(String.format("%s%s", getResources().getString(R.string.ec_current_version_show), versionCode));
                }
            }
        }
    }

    /**
     * The null check makes repeated calls harmless: a second onCreate without an onDestroy does
     * not register a second receiver.
     */
    private void registerReceiver() {
        if (mReceiver == null) {
            mReceiver = new Receiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("fennora_version_update");
            filter.addAction("fennora_version_has_update");
            filter.addAction("fennora_version_update_last");
            filter.addAction("fennora_version_update_last_change");

            // The receiver is registered on the host context with the RECEIVER_EXPORTED flag, and
            // unregisterReceiver uses the same context.
            getContext().registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    private void unregisterReceiver() {
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
            // Clearing the field after unregistering lets a later registerReceiver call register
            // again, and makes a second unregisterReceiver call do nothing.
            mReceiver = null;
        }
    }

    /**
     * Repaints row backgrounds, titles in the main text colour, descriptions in the secondary
     * colour, and divider lines from the new theme; list-item drawables are re-fetched per row
     * rather than shared.
     */
    @Override
    public void onThemeChanged(@NonNull Theme newTheme) {
        tvStandardSettingTitle.setBackgroundColor(newTheme.color(R.color.C_Main_BG));
        tvStandardSettingTitle.setTextColor(newTheme.color(R.color.C_Text_Scend));
        vItemWifiDirect.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vItemAdvanceModeTips.setBackgroundColor(newTheme.color(R.color.C_List_Bg));
        vItemshareToCar.setBackgroundColor(newTheme.color(R.color.C_List_Bg));
        vItemEcUpdate.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vItemEcUpdateNew.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vItemencrypt.setBackgroundColor(newTheme.color(R.color.C_List_Bg));
        vItemAutoLaunchFennora.setBackgroundColor(newTheme.color(R.color.C_List_Bg));
        vItemClearConnectPair.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vItemLockFloat.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_list_item));
        tvWifiDirectLabel.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvAdvanceModeTipsTitle.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvShareNetToCar.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvEcUpdateTitle.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvEcUpdateNewTitle.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvEncryptTitle.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvAutoLaunchFennoraTitle.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvClearConnectPairTitle.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvLockFloatButtonTitle.setTextColor(newTheme.color(R.color.C_Text_Main));

        vWifiDirectName.setTextColor(newTheme.color(R.color.C_Text_Scend));
        tvAdvanceModeTipsContent.setTextColor(newTheme.color(R.color.C_Text_Scend));
        vEcUpdateVersionName.setTextColor(newTheme.color(R.color.C_Text_Scend));
        tvEcUpdateNewContent.setTextColor(newTheme.color(R.color.C_Text_Scend));
        tvEncryptDesc.setTextColor(newTheme.color(R.color.C_Text_Scend));
        tvAutoLaunchFennoraContent.setTextColor(newTheme.color(R.color.C_Text_Scend));
        tvClearConnectPairContent.setTextColor(newTheme.color(R.color.C_Text_Scend));
        tvLockFloatButtonDesc.setTextColor(newTheme.color(R.color.C_Text_Scend));

        line_encrypt.setBackgroundColor(newTheme.color(R.color.C_List_Line));
        line_wifi_direct_setting.setBackgroundColor(newTheme.color(R.color.C_List_Line));
    }

    /**
     * Both the click handler and checkEcUpdate read the same file through this path, so any change
     * to the location must be made here only.
     */
    private String getEcUpdateFilePath() {
        File path = getContext().getDir("my-bins", Context.MODE_PRIVATE);
        // The file sits in the app-private directory "my-bins", giving for example
        // <dataDir>/app_my-bins/net_fennora_update_5.0.json.
        return path.getAbsolutePath() + "/net_fennora_update_5.0.json";
    }

    /**
     * Hides the lock-float and advanced-tips rows. A later refreshLockFloatButton call, from init
     * or onEasyConnected, can make the lock-float row visible again when the connect type is NI.
     */
    public void hideDesignView() {
        vItemLockFloat.setVisibility(GONE);
        vItemAdvanceModeTips.setVisibility(GONE);
    }
}
