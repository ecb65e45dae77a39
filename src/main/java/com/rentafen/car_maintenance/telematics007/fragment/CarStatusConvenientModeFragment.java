/*
 * Drives a car-status card that shows whether the vehicle is locked and lets the user lock or
 * unlock it. The host fills the public fields through the reg* methods and passes status snapshots
 * to updateCarStatus. A tap on the lock button picks one of three paths: BLE through bleOperateCar
 * when the BLE manager is ready, the network through clickVehicleLock on MegaVehicle, or a request
 * to the host to set up BLE. Both command paths keep carLockStatus, the button drawables, the
 * label and the card background in step. After a network success they ask the host to refresh the
 * status.
 */
package com.rentafen.car_maintenance.telematics007.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.NoticeUtils;
import com.rentafen.car_maintenance.telematics007.VehicleDialogUtil;
import com.rentafen.car_maintenance.telematics007.activity.CarStatusActivity;
import com.rentafen.car_maintenance.telematics007.activity.EasyProfileModeActivity;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlNeedPincodeCallback;
import com.rentafen.car_maintenance.telematics007.callback.FragmentCallback;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.rentafen.toolkit.rx.RxTaskCallBack;
import com.rentafen.toolkit.rx.RxTaskScheduler;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.ble.BleAction;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.DoorStatus;
import com.tencent.mars.xlog.Log;

public class CarStatusConvenientModeFragment extends BaseFragment {

    /**
     * Lock button; it shows a loading state while a command runs, and updateCarLock swaps its
     * drawables between the locked and unlocked images.
     */
    public ProgressBar carStatusButton;
    public TextView tvCarStatus;
    public FragmentCallback mFragmentCallback;
    /**
     * Null until regBLeControlManager is called; bLeCheckState treats null as BLE unavailable, and
     * the click handler reaches bleOperateCar, which uses it directly, only after that check
     * returned true.
     */
    public  MegaBleControlManager mBLeControlManager;
    public MegaVehicle mMegaVehicle;
    /**
     * Last snapshot given to updateCarStatus; when BLE is not ready, the lock button reads
     * isVehicleConnected from it, so a status must have arrived before that tap.
     */
    public MegaVehicleStatus mMegaVehicleStatus;
    public AppRemoteControlNeedPincodeCallback unlockDoorCallback;

    /**
     * Shadowed card behind the lock button; the touch listener sets its pressed state and
     * updateCarLock sets its background.
     */
    public QMUILinearLayout shasowLayout;
    /**
     * True when the last door status reported vehicleLockStatus 1 (locked); a tap with true sends
     * an unlock and a tap with false sends a lock.
     */
    public boolean carLockStatus;

    public static CarStatusConvenientModeFragment newInstance() {
        CarStatusConvenientModeFragment baseFragment = new CarStatusConvenientModeFragment();
        return baseFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.main_carstatus_convenient_mode_view;
    }

    @Override
    public void initView() {
        initShasowLayout();
        initCarStatusPageView();
        initConvenitentModePageView();

        // Shared by both unlock calls: the first from clickVehicleLock with an empty PIN, and the
        // retry from onNeedPincode with the PIN the user typed.
        unlockDoorCallback = new AppRemoteControlNeedPincodeCallback() {
            @Override
            public void onRunning() {
                NoticeUtils.showLoading(carStatusButton);
            }

            @Override
            public void onFailure(MegaException e, String message) {
                Log.e(TAG, "失败执行逻辑..." + e);
                showCammonErrDialog(message);
            }

            @Override
            public void onNeedPincode() {
                // The host activity must be an AppCompatActivity for this cast; the retry passes
                // this same callback, so a further PIN request would reach onNeedPincode again and
                // reopen the dialog.
                VehicleDialogUtil.showPinCodeDialog((AppCompatActivity) getActivity(), new VehicleDialogUtil.OnPinCodeCallback() {
                    @Override
                    public void done(String pinCode, MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "done..." + e);
                        } else {
                            if (TextUtils.isEmpty(pinCode)) {
                                showToast("PinCode不能为空");
                            } else {
                                if (mMegaVehicle != null)
                                    mMegaVehicle.unlockNormalDoor(pinCode, unlockDoorCallback);
                            }
                        }
                    }
                });
            }

            @Override
            public void onTimeOut() {
                Log.e(TAG, "提示命令执行超时...");
            }

            @Override
            public void onSuccess() {
                showToast("车辆已解锁");
                // mFragmentCallback must be registered before a command can succeed, since it is
                // used here without a null check.
                mFragmentCallback.onRefreshStatus();
            }
        };
    }

    public void  regCallback(FragmentCallback fragmentCallback){
            this.mFragmentCallback = fragmentCallback;
    }

    public  void regMegaVehicle(MegaVehicle megaVehicle){
         this.mMegaVehicle =  megaVehicle;
    }

    public void regBLeControlManager(MegaBleControlManager bleControlManage){
        this.mBLeControlManager = bleControlManage;
    }

    public void initShasowLayout(){
        // Both cards get a 4dp radius and a 5dp shadow, converted to px, with shadow alpha 0.3;
        // either card may be missing from the layout, so each is null-checked.
        QMUILinearLayout bottomLine = findViewById(R.id.shasowLayout);
        this.shasowLayout = bottomLine;
        if(bottomLine!=null){
            bottomLine.setShadowColor(0xFF195B4C);
            bottomLine.setRadiusAndShadow(DpPxUtil.dp2px(4f), DpPxUtil.dp2px(5f), 0.3f);
        }


         QMUILinearLayout bottomLine2 =findViewById(R.id.shasowLayout2);
        if(bottomLine2!=null){
            bottomLine2.setShadowColor(0xFF195B4C);
            bottomLine2.setRadiusAndShadow(DpPxUtil.dp2px(4f), DpPxUtil.dp2px(5f), 0.3f);
        }

    }

    public final void initCarStatusPageView() {
        findViewById(R.id.itemClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before the status page opens.
                if(AntiClickUtils.isInvalidClick(v)){
                    return;
                }

                CarStatusActivity.start(getActivity());
            }
        });
        carStatusButton = findViewById(R.id.carLockStatus);
        tvCarStatus = findViewById(R.id.tv_sub_title);

        carStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Path choice, for example: BLE not disabled, device ready and car locked leads to
                // a confirm dialog and then bleOperateCar; device not ready but vehicle connected
                // falls back to the network; neither leads to onConfigBle.
                if (MegaApiManagerKit.getInstance().isDisableBle()) {
                    clickVehicleLock(carLockStatus);
                } else {
                    if (bLeCheckState()) {
                        if (carLockStatus) {
                            // Only unlocking asks for confirmation; index 0 only dismisses, and
                            // any other index sends the BLE command.
                            DialogUtil.showAlertDialog((AppCompatActivity) getActivity(), "要立即解锁车辆吗？", "取消", "确认", (bundle, index) -> {
                                if (index == 0) {
                                    DialogUtil.dismissAlertDialog((AppCompatActivity) getActivity());
                                } else {
                                    bleOperateCar();
                                }
                            });
                        } else {
                            bleOperateCar();
                        }
                    } else {
                        if (mMegaVehicleStatus.isVehicleConnected()) {
                            clickVehicleLock(carLockStatus);
                        } else {
                            mFragmentCallback.onConfigBle();
                        }
                    }

                }
            }
        });

        // Returning false leaves the event unconsumed, so the click listener still fires while the
        // card mirrors the press.
        carStatusButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "action = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shasowLayout.setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        shasowLayout.setPressed(false);

                        break;
                }
                return false;
            }
        });
    }

    /**
     * 检测蓝牙环境
     *
     * @return true:可用；false：不可用
     */
    public final boolean bLeCheckState() {
        // isDeviceReady is queried twice, once for the log and once for the decision.
        boolean isReady = false;
        if(mBLeControlManager==null){
            Log.e(TAG,"mBLeControlManager:is null ");
            return isReady;
        }

         Log.e(TAG,"isDeviceReady: "+mBLeControlManager.isDeviceReady());
        if (!mBLeControlManager.isDeviceReady()) {
            return isReady;
        }
        isReady = true;
        return isReady;
    }

    public final void initConvenitentModePageView() {
        findViewById(R.id.shasowLayout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AntiClickUtils.isInvalidClick(v)){
                    return;
                }
                // EasyProfileModeActivity opens in done whether or not e is set.
                MegaApiManagerKit.getInstance().checkDevCert(getActivity(), new MegaNormalCallback() {
                    @Override
                    public void done(MegaException e) {
                        EasyProfileModeActivity.start(getActivity());
                    }
                });
            }
        });

    }

    /**
     * The snapshot is stored even without door data, and in that case carLockStatus and the view
     * keep their previous values; vehicleLockStatus 1 gives true and the locked image, while any
     * other value gives false.
     */
    public void updateCarStatus(MegaVehicleStatus status) {
        this.mMegaVehicleStatus = status;
        DoorStatus doorStatus = status.doorStatus;
        if (doorStatus != null) {
            int lockStatus = doorStatus.vehicleLockStatus;
            carLockStatus = (lockStatus == 1);
            updateCarLock(carLockStatus);
        }
    }

    public final void updateCarLock(boolean lockstatus) {
        // Requires the views found in initCarStatusPageView and initShasowLayout; the accent
        // ripple marks locked and the gray one marks unlocked.
        carStatusButton.setIndeterminateDrawable(getResources().getDrawable(lockstatus ? R.drawable.ac_car_lock_nor : R.drawable.ac_car_unlock_sel));
        carStatusButton.setProgressDrawable(getResources().getDrawable(lockstatus ? R.drawable.ac_car_lock_nor : R.drawable.ac_car_unlock_sel));
        tvCarStatus.setText(lockstatus ? "车辆已锁" : "车辆已解锁");
        shasowLayout.setBackgroundResource(lockstatus?  R.drawable.ripple_accent_bg:R.drawable.ripple_gray_bg);
    }

    public final void clickVehicleLock(boolean lockstatus) {
        // Without a network connection no command is sent; the toast points the user to BLE.
        if (!NetWorkUtil.isAvailable(getContext())) {
            showToast("当前手机无网络，可使用蓝牙解锁车辆");
            return;
        }
        if (lockstatus) {
            DialogUtil.showAlertDialog((BaseActivity) getActivity(), "要立即解锁车辆吗？", "取消", "确认", (bundle, index) -> {
                if (index == 0) {
                    DialogUtil.dismissAlertDialog((BaseActivity) getActivity());
                } else {
                    if (mMegaVehicle != null)
                        mMegaVehicle.unlockNormalDoor("", unlockDoorCallback);
                }
            });
        } else {
            // Locking needs no confirmation, and a timeout produces no message on this path.
            if (mMegaVehicle != null)
                mMegaVehicle.lockNormalDoor(new AppRemoteControlCallback() {
                    @Override
                    public void onRunning() {
                        NoticeUtils.showLoading(carStatusButton);
                    }

                    @Override
                    public void onFailure(MegaException e, String message) {
                        Log.e(TAG, "MegaException :"+e);
                        showCammonErrDialog(message);

                    }

                    @Override
                    public void onSuccess() {
                        showToast("车辆已上锁");
                        mFragmentCallback.onRefreshStatus();
                    }

                    @Override
                    public void onTimeOut() {

                    }
                });
        }
    }

    public final void bleOperateCar() {
        // Loading shows before the command is sent, and updateCarLock later replaces the button
        // drawables.
        NoticeUtils.showLoading(carStatusButton);
        Log.e(TAG, "carLockStatus= " + carLockStatus);
        // The action follows the current flag: true (locked) sends UNLOCK_DOORS and false sends
        // LOCK_DOORS.
        mBLeControlManager.operateCar(carLockStatus ? BleAction.UNLOCK_DOORS : BleAction.LOCK_DOORS,new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                // The flag is flipped before the result is known, so inside doWork carLockStatus
                // already holds the expected new state; on error 1001033 that state is shown as
                // reached, on any other error the field is flipped back and the view is redrawn
                // with the state before the tap.
                carLockStatus = !carLockStatus;
                // View updates and toasts are posted to the UI thread through RxTaskScheduler.
                RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                    @Override
                    public Boolean doWork() {
                        if (e != null) {
                            Log.e(TAG, "ble operateCar:" + e.toString());
                            // Code 1001033 is drawn as if the command had succeeded; for example,
                            // an unlock from locked flips the flag to false and shows the unlocked
                            // image and toast, while a lock appends the error message to its
                            // toast.
                            if (e.getErrorCode() == 1001033) {
                                updateCarLock(carLockStatus);
                                if (!carLockStatus) {
                                    showToast("车辆已解锁");
                                } else {
                                    showToast("车辆已上锁,"+e.getMessage());
                                }
                            } else {
                                // Other errors show the message when it is not empty and then undo
                                // the flip; for example, locked true flips to false and back to
                                // true, so the button still shows locked.
                                if(!TextUtils.isEmpty(e.getMessage())){
                                    NoticeUtils.showNoticeDialog(getActivity(),e.getMessage());
                                }
                               carLockStatus = !carLockStatus;
                               updateCarLock(carLockStatus);
                            }
                        } else {
                            Log.e(TAG, "ble operateCar: ok");
                            // Success draws the flipped flag; for example, locked true becomes
                            // false, so the unlocked image and the unlocked toast appear.
                            updateCarLock(carLockStatus);
                            showToast(carLockStatus ? "车辆已上锁" : "车辆已解锁");
                        }
                        return true;
                    }
                });
            }
        });

    }

    @Override
    public void initData() {

    }
    /**
     * Both network paths report failures through this notice dialog on the host activity.
     */
    public final void showCammonErrDialog(String message){
        NoticeUtils.showNoticeDialog(getActivity(),message);
    }
}
