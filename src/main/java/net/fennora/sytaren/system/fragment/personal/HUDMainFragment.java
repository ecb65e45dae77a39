/*
 * Shows the HUD Bluetooth device screen, switching between a scan list with a hint and a panel for
 * the connected device. In onViewCreated the fragment wires its views, initialises BleDispatcher
 * for HUD devices and registers itself as the HUD connect listener. After that, the dispatcher
 * callbacks for scan start and stop, found device, connect, disconnect and errors decide which
 * views are visible and what the scan button says. onActivityCreated picks the first state: it
 * scans when no device is connected, and otherwise shows that device with a status taken from
 * BleConnectTimerHelper or the PXC car connection. The timer callback drives a countdown and a
 * retry dialog, and onDestroy unregisters the callbacks and stops the dot animation.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.ble.listener.OnHudConnectListener;
import net.fennora.sytaren.bluetooth.SupportType;
import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.utils.BleConnectTimerHelper;
import net.fennora.sytaren.system.view.hud.HudDeviceConnectedView;
import net.fennora.sytaren.system.view.hud.HudDeviceScanView;
import net.fennora.sytaren.system.view.hud.HudScanHintView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

public class HUDMainFragment extends BleFragment implements OnHudConnectListener {
    private ConstraintLayout clRoot;
    private TextView vTitle;
    private HudDeviceScanView vDeviceScan;
    private HudScanHintView vScanHint;
    private TextView vStartScan;
    private HudDeviceConnectedView vDeviceConnected;
    private ImageView vBack;
    private String mStartScanText;
    /**
     * Non-null only while the scan-button dot animation is subscribed; startScanTextAnimator
     * checks it for null so two intervals never run at once.
     */
    private @Nullable Disposable mScanTextSubscribe;

    @Override
    public String getSelfTag() {
        // Used as the log tag for the L.d calls below.
        return "HUDMainFragment";
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hud_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clRoot = view.findViewById(R.id.cl_root);
        vTitle = view.findViewById(R.id.tv_title);
        vDeviceScan = view.findViewById(R.id.device_scan);
        // With every animation duration at zero and change animations off, each scan result
        // updates its row at once instead of animating.
        RecyclerView.ItemAnimator itemAnimator = vDeviceScan.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        vScanHint = view.findViewById(R.id.scan_hint);
        vStartScan = view.findViewById(R.id.tv_start_scan);
        vDeviceConnected = view.findViewById(R.id.device_connected);
        vBack = view.findViewById(R.id.iv_back);

        vBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                processBack();
            }
        });

        vStartScan.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startScan();
            }
        });

        // The first data change hides the hint and reveals the list, so the hint stays up only
        // until something has been found.
        vDeviceScan.setActionListener(new HudDeviceScanView.OnActionListener() {
            // 数据改变
            @Override
            public void onScanDevicesDataChange() {
                vScanHint.hide();
                vDeviceScan.setVisibility(View.VISIBLE);
            }

            // 点击连接设备
            @Override
            public void onClickConnectedDevice(IDevice device) {
                BleDispatcher.get().connectHudDevice(device);
            }
        });

        // Asks for confirmation before disconnecting. Config.isMotoOrEasyRide() selects a
        // StandardDialog or a MirrorStandardDialog, and if the factory returns null the click does
        // nothing.
        vDeviceConnected.setActionListener(() -> {
            BaseDialog dialog;
            if (Config.isMotoOrEasyRide()) {

                dialog = VirtualDialogFactory.create(StandardDialog.class);
            } else {
                dialog = DialogFactory.createDialog(MirrorStandardDialog.class);
            }
            if (dialog == null) {
                return;
            }
            dialog.setTitle(R.string.disconnect_ble_device);
            dialog.setContent(R.string.phone_and_ble_device_disconnect);
            dialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    // Only the confirm button disconnects; the true argument is passed straight to
                    // disconnectHudDevice.
                    BleDispatcher.get().disconnectHudDevice(true);
                }
            });
            dialog.show();
        });

        // Runs again on every view creation, and comes before the listener is set so the
        // dispatcher is ready for HUD devices when callbacks arrive.
        BleDispatcher.get().init(getContext(), SupportType.Type.HUD);
        BleDispatcher.get().setHudConnectListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and released in onDestroy; the views it updates already exist because
        // onViewCreated has run.
        BleConnectTimerHelper.get().registerTimerCallback(timerCallback);
        IDevice connectedDevice = BleDispatcher.get().getHudConnectedDevice();
        // No connected device means start in scanning mode with the hint visible.
        if (connectedDevice == null) {
            vScanHint.show();
            startScan();
        } else {
            vScanHint.hide();
            vDeviceScan.setVisibility(View.GONE);
            vDeviceConnected.show();
            vDeviceConnected.setDevice(connectedDevice);
            vDeviceConnected.setVersion(connectedDevice);
            vTitle.setText(R.string.my_ble_devices);
            // While the countdown runs, the helper is asked to call back at once so the status
            // shows the current count without waiting for the next tick.
            if (BleConnectTimerHelper.get().isTiming()) {  // 倒计时中
                BleConnectTimerHelper.get().callBackAtOnce();
            } else {
                // With no countdown, the status is the navigation state when the PXC car link
                // reports connecting, and otherwise the disconnected message.
                if (PXCService.getInstance(mActivity).getPXCForCar().isConnecting()) { // 算经连上
                    vDeviceConnected.setTvStatusToNavi();
                } else {
                    vDeviceConnected.setTvStatusByIds(R.string.already_disconnected_restart_app_or_use_hud);
                }
            }
        }
    }

    /**
     * Builds the retry prompt shown when the countdown reaches zero. It cannot be cancelled by
     * back or outside touches and is not dismissed when projection connects. Confirm re-sends the
     * hotspot over BLE, but only while the HUD is still connected; otherwise it shows a toast.
     */
    private void showTryAgainDialog() {
        MirrorStandardDialog dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
        if (dialog != null) {
            dialog.setContent(R.string.dialog_try_again_connect);
            dialog.setCancelText(R.string.cancel);
            dialog.setEnterText(R.string.again_connect);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setDismissOnProjectionConnected(false);
            dialog.setActionListener(new StandardDialog.OnActionListener() {

                @Override
                public void onCancelClick() {
                    // Cancelling leaves the status on the disconnected message.
                    vDeviceConnected.setTvStatusByIds(R.string.already_disconnected_restart_app_or_use_hud);
                }

                @Override
                public void onEnterClick() {
                    dialog.dismiss();
                    if (!BleDispatcher.get().isHudConnected()) {
                        MToast.show(R.string.please_connect_bluetooth_before_use);
                        return;
                    }
                    BleDispatcher.get().sendHotspot2CarByBle(true);
                }
            });
        }
        // Skips show when the dialog the factory returned is already on screen.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * A time of 0 means the countdown ended, so the retry dialog appears and the status falls back
     * to the disconnected message. Any other value, for example 5, shows the waiting status with
     * that number. The null check covers ticks that arrive before the views are bound.
     */
    private final BleConnectTimerHelper.TimerCallback timerCallback = new BleConnectTimerHelper.TimerCallback() {
        @Override
        public void onTimer(int time) {
            if (vDeviceConnected != null) {
                if (time == 0) {
                    showTryAgainDialog();
                    vDeviceConnected.setTvStatusByIds(R.string.already_disconnected_restart_app_or_use_hud);
                } else {
                    vDeviceConnected.setTvStatusToWaiting(time);
                }
            }
        }

        @Override
        public void onTimerStop() {
            // A stopped timer leaves the same disconnected message as an expired one.
            setTvStatusToHUD();
        }
    };

    @Override
    public void onBluetoothDisable() {
        BleDispatcher.get().stopScan();
        onStopScan();
        vDeviceConnected.hide();
        vDeviceScan.onNotifyConnectingDevice();
        vDeviceScan.clearScanCache();
        vDeviceScan.setVisibility(View.GONE);
        vScanHint.show();
        stopScanTextAnimator();
        vStartScan.setText(R.string.searching_ble_devices);
        vStartScan.setEnabled(true);
    }

    // 扫描到设备
    @Override
    public void onScanDevice(@NonNull IDevice device, boolean result) {
        vDeviceScan.onScanDevice(device, result);
        // Calls BleFragment's no-argument onScanDevice after the list has been updated.
        super.onScanDevice();
    }

    // 连接设备成功回调
    @Override
    public void onDeviceConnected(@NonNull IDevice device) {
        // Scanning stops once a device connects, and the cleared cache keeps stale results from
        // showing if the list appears again.
        BleDispatcher.get().stopScan();
        onStopScan();
        vDeviceScan.onNotifyConnectingDevice();
        vDeviceScan.clearScanCache();
        vDeviceScan.setVisibility(View.GONE);
        vScanHint.hide();
        stopScanTextAnimator();
        // Overrides the again_search text that onStopScan just set.
        vStartScan.setText(R.string.search_wrc);
        vStartScan.setEnabled(true);
        vDeviceConnected.setDevice(device);
        vDeviceConnected.show();
        vTitle.setText(R.string.my_ble_devices);

    }

    private void showDisconnectMessage(int error) {
        String msg = getDisconnectMessage(error);
        // An empty message means no toast is shown for that error code.
        if (msg.length() > 0) {
            CToast.show(msg);
        }
    }
    // 断开链接回调
    @Override
    public void onDeviceDisconnected(IDevice device, int error) {
        L.d(getSelfTag(),"onDeviceDisconnected() code: "+error);
        vDeviceConnected.hide();
        // The cache is not cleared here, so earlier results stay listed and the hint appears only
        // when the list is empty.
        vDeviceScan.onNotifyConnectingDevice();
        if (vDeviceScan.isDeviceEmpty()) {
            vScanHint.show();
        }
        startScan();
        showDisconnectMessage(error);
        vTitle.setText(R.string.nearby_ble_devices);
    }

    @Override
    public boolean onBackPressed() {
        // On moto or EasyRide builds the phone layer handles back first, and a true result
        // consumes the press.
        if(Config.isMotoOrEasyRide() && LayerManager.get().onPhoneBackPressed()){
            return true;
        }
        return super.onBackPressed();
    }
    // 获取设备版本号
    @Override
    public void onReadDeviceInfo(@NonNull IDevice device) {
        vDeviceConnected.setVersion(device);
    }

    // 扫描开始
    @Override
    public void onStartScan() {
        L.d(getSelfTag(),"onStartScan()");
        // The base text is read again at every scan start. The animator is stopped and then
        // started so the interval restarts from its first tick.
        mStartScanText = getResources().getString(R.string.searching_ble_devices);
        vStartScan.setEnabled(false);
        stopScanTextAnimator();
        startScanTextAnimator();
    }

    // 扫描完成
    @Override
    public void onStopScan() {
        L.d(getSelfTag(),"onStopScan()");
        stopScanTextAnimator();
        vStartScan.setText(R.string.again_search);
        vStartScan.setEnabled(true);
    }

    // 设备错误事件
    @Override
    public void onError(@NonNull IErrorEvent errorEvent) {
        CToast.show(String.format("%s code:%s", errorEvent.message, errorEvent.code));
        vDeviceScan.onNotifyConnectingDevice();//更新设备的状态为连接中的为可连接状态(包括还没连接上时输密码失败的)
    }

    @Override
    public void onScanError(@NonNull String message) {
        CToast.show(message);
    }

    private void startScanTextAnimator() {
        if (mScanTextSubscribe == null) {
            // interval fires at once and then every second on the computation scheduler, and
            // updates are delivered on the main thread. An error emits 0 once in place of a tick.
            mScanTextSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> 0L)
                    .subscribe(aLong -> {
                        // Cycles through four frames. Tick 0 gives 1 and one dot, tick 1 gives two
                        // dots, tick 2 gives three dots, tick 3 gives 0 and the plain text, and
                        // then the cycle repeats.
                        long seconds = (aLong + 1) % 4;
                        switch ((int) seconds) {
                            case 3:
                                vStartScan.setText(String.format("%s%s", mStartScanText, "..."));
                                break;
                            case 2:
                                vStartScan.setText(String.format("%s%s", mStartScanText, ".."));
                                break;
                            case 1:
                                vStartScan.setText(String.format("%s%s", mStartScanText, "."));
                                break;
                            case 0:
                                vStartScan.setText(mStartScanText);
                                break;
                        }
                    });
        }
    }

    private void stopScanTextAnimator() {
        if (mScanTextSubscribe != null) {
            if (!mScanTextSubscribe.isDisposed()) {
                mScanTextSubscribe.dispose();
            }
            // Clearing the field lets the next startScanTextAnimator create a fresh subscription.
            mScanTextSubscribe = null;
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        clRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));

        // Asks the scan list to re-apply its own theme colours, after the root background has been
        // repainted.
        if (vDeviceScan != null) {
            vDeviceScan.refreshTheme();
        }
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup happens in onDestroy, so a new onViewCreated or onActivityCreated registers the
        // listener and the timer callback again.
        BleConnectTimerHelper.get().unregisterTimerCallback();
        BleDispatcher.get().removeHudConnectListener(this);
        stopScanTextAnimator();
        if(vDeviceConnected!=null){
            vDeviceConnected.onDestroy();
        }
    }

    /**
     * Public entry point used by onTimerStop; it does nothing before the connected view is bound.
     */
    public void setTvStatusToHUD() {
        if (vDeviceConnected != null) {
            vDeviceConnected.setTvStatusByIds(R.string.already_disconnected_restart_app_or_use_hud);
        }
    }

    @Override
    public void onPXCConnectStateChange(boolean isConnecting) {
        // Ignores the isConnecting argument and asks PXCService again. Only a connecting result
        // changes the status; otherwise the current text stays.
        if (PXCService.getInstance(mActivity).getPXCForCar().isConnecting()) {
            if (vDeviceConnected != null) {
                vDeviceConnected.setTvStatusToNavi();
            }
        }
    }
}
