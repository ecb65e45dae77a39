/*
 * Shows a full-screen modal, drawn from the bottom, that asks the user to confirm pairing with a
 * head unit. Callers set the head-unit name and id and the button callback, then call _show. _show
 * fills in the message, disables Cancel for a six-second countdown and displays the dialog. All
 * three buttons share one click handler, which dismisses the dialog first. Cancel then refuses the
 * unit and may drop the Wi-Fi Direct link; either confirm button agrees to the unit. A single
 * static presenter is shared by every instance and receives client info through addProInfo.
 */
package net.fennora.sytaren.common;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

public class CarConnectConfirmDialog extends Dialog {
    /**
     * Built once, when the class loads. Client info from any dialog instance updates this same
     * presenter.
     */
    private static CarConnectConfirmPresenter sPresenter = new CarConnectConfirmPresenter(MainApplication.getInstance());

    private boolean freeVersion;
    private String huName;
    private String huid;
    private OnBtnEventCallback btnEventCallback;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvEnter;
    private TextView tvCenterEnter;
    private View lineAction;
    /**
     * Runs for 6000 ms with 1000 ms ticks. While more than 1000 ms remain, Cancel shows the
     * seconds left, so 5000 ms gives "(5s)". After that, Cancel is re-enabled with its plain
     * label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(6000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            L.d("CountDownTimer", "millisUntilFinished:" + millisUntilFinished);
            // Integer division drops the fraction, so 4300 ms shows as 4s.
            if (millisUntilFinished > 1000) {
                String time = String.valueOf(((int) (millisUntilFinished / 1000)));
                tvCancel.setText(String.format("%s (%ss)", getContext().getResources().getText(R.string.dialog_cancel), time));
            } else {
                tvCancel.setText(R.string.dialog_cancel);
                tvCancel.setEnabled(true);
            }
        }

        @Override
        public void onFinish() {
            tvCancel.setText(R.string.dialog_cancel);
            tvCancel.setEnabled(true);
        }
    };

    public CarConnectConfirmDialog(@NonNull Context context) {
        super(context, R.style.BleBaseDialog);
        setContentView(R.layout.dialog_car_connect_confirm);
        initWindow();
        initViews();
        // Together with setCancelable(false), the dialog can only be closed through its buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * MATCH_PARENT in both directions with no dim, so the layout's own mask view covers the screen
     * instead.
     */
    private void initWindow() {
        Window window = getWindow();
        if (null == window) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1f;
        params.dimAmount = 0f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Wires the shared click handler and applies the current phone theme's colours and backgrounds
     * to every view.
     */
    private void initViews() {
        View vBottom, viewSpace;
        vBottom = findViewById(R.id.v_bottom);
        viewSpace = findViewById(R.id.view_space);
        ViewGroup frameContent = findViewById(R.id.fl_content);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvEnter = findViewById(R.id.tv_enter);
        lineAction = findViewById(R.id.line_action);
        tvCenterEnter = findViewById(R.id.tv_center_enter);
        OnSingleClickListener singleClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Dismisses before handling either button, so a Cancel that is ignored below still
                // closes the dialog.
                CarConnectConfirmDialog.this.dismiss();
                if (view.getId() == R.id.tv_cancel) {
                    ECP_C2P_CLIENT_INFO clientInfo = PXCService.getInstance(getContext()).getPXCForCar().
                            getClientInfo();
                    // Cancel only takes effect when no client is known or the current client's
                    // UUID matches this dialog's huid, ignoring case. If huid is null, a known
                    // client never matches and only the dismiss happens.
                    if (clientInfo == null || clientInfo.getUUID().equalsIgnoreCase(huid)) {
                        ClientVerify.refuse(getContext(), huName, huid);
                        if (WifiDirectService.mWifiDirectConnected) {
                            WifiDirectService.disconnect(getContext());
                        }
                        if (btnEventCallback != null) {
                            btnEventCallback.onCancel();
                        }
                    }
                } else if (view.getId() == R.id.tv_enter || view.getId() == R.id.tv_center_enter) {
                    // Stops the countdown so it no longer changes the Cancel button after a
                    // confirm.
                    countDownTimer.cancel();
                    ClientVerify.agree(getContext(), huName, huid);
                    if (btnEventCallback != null) {
                        btnEventCallback.onConfirm();
                    }
                }
            }
        };
        tvCancel.setOnClickListener(singleClickListener);
        tvEnter.setOnClickListener(singleClickListener);
        tvCenterEnter.setOnClickListener(singleClickListener);
        Theme theme = ThemeManager.get().getPhoneTheme();
        vBottom.setBackgroundColor(theme.color(R.color.C_Pop_Btn_Bg));
        viewSpace.setBackgroundColor(theme.color(R.color.C_Pop_Mask));
        frameContent.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        tvContent.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        tvCancel.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
        tvCancel.setTextColor(theme.colorStateList(R.color.theme_dialog_font_color_selector));
        tvEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
        tvEnter.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        tvCenterEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_center_bg ));
        tvCenterEnter.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
        lineAction.setBackgroundColor(theme.color(R.color.C_Pop_Line));
    }

    /**
     * Call after setHUName, because huName is placed into the message and passed to ClientVerify.
     */
    public void _show() {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        boolean isVirtualMap = KeyConfig.sdkConfig().getProjectType() == ProjectionType.VIRTUAL_MAP.value();
        // Uses the standard type label only when the product is not an Ni product and the
        // projection type is not VIRTUAL_MAP; otherwise it uses the ni type label.
        String message = String.format(getContext().getString(R.string.wifi_connect_confirm_if_login_difference_type),
                !pxcForCar.isNiProduct() && !isVirtualMap ? getContext().getString(R.string.standard_type) :
                        getContext().getString(R.string.ni_type), huName);
        String ifTryStandardVersion = getContext().getResources().getString(R.string.restart_add_try);
        // If the message has text, it is shown above the try-again line, on two lines.
        if (message!=null && message.length() > 0) {
            tvContent.setText(String.format("%s\n%s", message, ifTryStandardVersion));
        } else {
            tvContent.setText(ifTryStandardVersion);
        }
        Config.isStand();
        String yesPairTile = getContext().getString(R.string.car_connect_sure_pair);
        tvEnter.setText(yesPairTile);
        tvCenterEnter.setText(yesPairTile);
        // Cancel starts disabled, and countDownTimer re-enables it after about five seconds. Only
        // the two-button layout is shown; the centred confirm is hidden.
        tvCancel.setEnabled(false);
        tvCenterEnter.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        lineAction.setVisibility(View.VISIBLE);
        tvEnter.setVisibility(View.VISIBLE);
        countDownTimer.start();
        show();
    }


    /**
     * Only records the free-version flag and passes the info on to the shared presenter.
     */
    public void addProInfo(@NonNull ECP_C2P_CLIENT_INFO info) {
        this.freeVersion = info.isFreeVersion();
        sPresenter.updateClientInfo(info);
    }

    public void setHUName(String huName) {
        this.huName = huName;
    }

    public void setHUID(String huid) {
        this.huid = huid;
    }

    public void setOnBtnEventCallback(OnBtnEventCallback btnEventCallback) {
        this.btnEventCallback = btnEventCallback;
    }

    public void setPhoneVersionLow(boolean low) {
    }

    public void setConnectType(int type) {
    }

    /**
     * The dialog calls onCancel only after a Cancel that was not ignored, and onConfirm after
     * either confirm button.
     */
    public interface OnBtnEventCallback {
        void onCancel();

        void onConfirm();
    }
}
