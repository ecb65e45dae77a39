/*
 * A cover view shown while a phone pairs over Bluetooth. It shows pairing text, a button that
 * opens Bluetooth settings and a skip button that first asks for confirmation in a phone dialog.
 * It listens to BluetoothAutoLinkHelper for connect, disconnect and timeout from onCreate until
 * onDetachedFromWindow, and each callback switches to the UI thread through post. The helper's
 * show-jump-dialog flag is shared state that lets only one skip dialog be open at a time.
 */
package net.fennora.sytaren.common.bluetoothpair;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.dialog.OnDismissListener;
import net.fennora.sytaren.common.dialog.PhoneStandardDialog;
import net.fennora.sytaren.common.inter.StandardOnActionListener;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.CoverStateView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

import org.greenrobot.eventbus.EventBus;

public class AutoPairCover extends CoverStateView implements BluetoothAutoLinkHelper.OnAutoPairConnectListener, OnThemeChangedListener {
    private TextView tvName;
    private TextView tvNameDesc;
    private TextView tvBack;
    private TextView tvJump;
    private ImageView imageView;
    private ImageView backMask;

    /**
     * The open skip dialog; either button sets it back to null, so onDetachedFromWindow only
     * dismisses a dialog still showing.
     */
    private PhoneStandardDialog dialog;

    public AutoPairCover(@NonNull Context context) {
        super(context);
    }

    @Override
    public BaseCoverLayout.CoverPageType getPage() {
        return BaseCoverLayout.CoverPageType.PAGE_NORMAL_LAYOUT;
    }

    @Override
    public void onCreate() {
        imageView = (ImageView) findViewById(R.id.iv_icon);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvNameDesc = (TextView) findViewById(R.id.tv_name_desc);
        backMask = (ImageView) findViewById(R.id.layer_back_press);
        // The description and settings button start hidden; initState or onTimeOut may later
        // reveal the button.
        backMask.setVisibility(INVISIBLE);
        tvNameDesc.setVisibility(GONE);
        tvBack.setVisibility(GONE);
        tvJump = (TextView) findViewById(R.id.tv_jump);
        // Registration here is paired with removeListener in onDetachedFromWindow.
        BluetoothAutoLinkHelper.getInstance().addConnectListener(this);
        tvBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BluetoothAutoLinkHelper.getInstance().openBluetoothSetting();
            }
        });
        tvJump.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The helper's flag is true while a skip dialog is open, so a second click does
                // nothing.
                if (BluetoothAutoLinkHelper.getInstance().isShowJumpDialog()){
                    L.d(tag(), "jump dialog is already show on phone");
                    return;
                }
                // If the factory returns null, nothing is shown and the flag is left unchanged.
                dialog = DialogFactory.createPhoneDialog(PhoneStandardDialog.class);
                if (dialog != null){
                    dialog.setTitle(R.string.are_you_sure_skip_bluetooth_connect);
                    dialog.setContent(R.string.skip_bluetooth_connect_content);
                    dialog.setEnterText(R.string.enter_skip);
                    dialog.setCancelText(R.string.cancel_skip);
                    // Resets the flag on any dismissal path, not only on the two buttons.
                    dialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(int resultCode) {
                            BluetoothAutoLinkHelper.getInstance().setShowJumpDialog(false);
                        }
                    });
                    dialog.setActionListener(new StandardOnActionListener(){
                        @Override
                        public void onCancelClick() {
                            super.onCancelClick();
                            dialog = null;
                            BluetoothAutoLinkHelper.getInstance().setShowJumpDialog(false);
                        }

                        @Override
                        public void onEnterClick() {
                            super.onEnterClick();
                            dialog = null;
                            BluetoothAutoLinkHelper.getInstance().setShowJumpDialog(false);
                            BluetoothAutoLinkHelper.getInstance().toJumpOver();
                        }
                    });
                    // The flag is set before show, so a fast second click already sees it as true.
                    BluetoothAutoLinkHelper.getInstance().setShowJumpDialog(true);
                    dialog.show();
                }
            }
        });
        // The tag set here is what onDisconnected uses to hide this cover.
        setTag(tag());
        // Must run after the views above are found, because it sets their text and visibility.
        initState();
        // Applies the current theme straight away; later theme changes arrive through
        // onThemeChanged.
        onThemeChanged(ThemeManager.get().forceGetDarkTheme());
    }

    @Override
    public boolean onBackPressed() {
        // The result depends only on Config.isSdk(): true outside SDK mode, false inside it.
        return !Config.isSdk();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cover_auto_pair;
    }

    /**
     * If the car supports auto pairing, the text is desc_2, otherwise desc_1. The settings button
     * is shown only when auto pairing is unsupported and no client is connected. Nothing here
     * hides the button again.
     */
    public void initState() {
        PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
        L.d(tag(), "initState isSupportBtAutoPair = " + pxcForCar.isSupportBtAutoPair() + ", isClientConnected = " + BlueToothPhoneTools.isClientConnected());
        tvName.setText(pxcForCar.isSupportBtAutoPair() ? R.string.bluetooth_auto_pair_desc_2 : R.string.bluetooth_auto_pair_desc_1);
        if (!pxcForCar.isSupportBtAutoPair() && !BlueToothPhoneTools.isClientConnected()) {
            tvBack.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onConnected() {
        L.d(tag(), "onConnected");
        resumeCoverIfConnecting();
        // Always reports the event as handled.
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any flag left true, so the skip button is not blocked when this view attaches.
        BluetoothAutoLinkHelper.getInstance().setShowJumpDialog(false);
        // Deferred with post so that Bluetooth is only enabled after attachment, and only when the
        // car supports auto pairing.
        post(() -> {
            if (PXCService.getInstance(getContext()).getPXCForCar().isSupportBtAutoPair()) {
                BluetoothAutoLinkHelper.getInstance().enableBlueTooth(mActivity);
            }
        });
    }

    /**
     * Hides the whole cover root. It then adds it back only if the car link is connecting or media
     * projection data is arriving; otherwise the cover stays hidden.
     */
    private void resumeCoverIfConnecting() {
        post(() -> {
                    BaseCoverLayout coverRoot = mActivity.getCoverRoot();
                    if (coverRoot != null) {
                        coverRoot.onHide();
                    }
                    PXCService pxcService = PXCService.getInstance(getContext());
                    if (pxcService.getPXCForCar().isConnecting() || MediaProjectService.isDataReceiving()) {
                        if (coverRoot != null) {
                            coverRoot.addToCover();
                        }
                    }
                }
        );
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops helper callbacks before the dismiss event below is posted.
        BluetoothAutoLinkHelper.getInstance().removeListener(this);
        if (dialog != null){
            dialog.dismiss();
        }
        L.d(tag(), " send bt dismiss eventbus");
        // Posts the plain string event on the default EventBus, so String subscribers learn that
        // this cover is gone.
        EventBus.getDefault().post("bluetooth.dismiss");
    }

    @Override
    public void onDisconnected() {
        L.d(tag(), "onDisconnected");
        post(() -> {
                    BaseCoverLayout coverRoot = mActivity.getCoverRoot();
                    if (coverRoot != null) {
                        // Hides only the cover with this tag; other covers in the root are left
                        // alone.
                        coverRoot.hideCoverByTag(tag());
                    }
                }
        );
    }

    @Override
    public void onTimeOut() {
        L.d(tag(), "onTimeOut");
        post(() -> {
            // On timeout, auto-pairing cars fall back to the manual text desc_1. The settings
            // button is shown in every case.
            if (PXCService.getInstance(getContext()).getPXCForCar().isSupportBtAutoPair()) {
                tvName.setText(R.string.bluetooth_auto_pair_desc_1);
            }
            tvBack.setVisibility(VISIBLE);
        });
    }

    @Override
    public void onStateChange() {

    }

    @NonNull
    @Override
    public String tag() {
        return "AutoPairCover";
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        L.d(tag(), "onhide");
        // Leaving this cover starts a delayed request for the record permission.
        BluetoothAutoLinkHelper.getInstance().requestRecordPermissionDelay();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Both drawables are reloaded for the given theme, so this method works for the first call
        // and for later changes.
        imageView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_buletooth));
        tvBack.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_radius_3_button));
    }
}
