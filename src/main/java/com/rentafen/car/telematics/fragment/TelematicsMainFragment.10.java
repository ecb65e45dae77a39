/*
 * Turns incoming vehicle status into on-screen state and routes the user to power and after-sales
 * screens. applyVehicleStatus stores the latest MegaVehicleStatus and sets the lock, window,
 * sunroof and tailgate flags and their operation views. It builds a state line that gets an
 * address added asynchronously, forwards the status to an open cockpit dialog, and then refreshes
 * the authorization prompt. handlePowerInfo later reads the stored vehicleStatus and vehicleInfo
 * to fill a PowerSimpleInfo, then picks the next screen by its status code. Each method first
 * offers the call to the Robust PatchProxy and returns at once when a patch handles it.
 */
package com.rentafen.car.telematics.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.utils.CommonUtils;
import com.rentafen.car.ArrayResources;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.carpurchase.bean.CarHomeBean;
import com.rentafen.car.carpurchase.bean.select.ASCheckBean;
import com.rentafen.car.maintenance.activity.AfterSalesActivity;
import com.rentafen.car.maintenance.activity.AfterSalesStatusActivity;
import com.rentafen.car.power.activity.CarPlateGetActivity;
import com.rentafen.car.power.activity.OneKeyPowerMainActivity;
import com.rentafen.car.power.activity.PowerOrderDetailActivity;
import com.rentafen.car.power.model.PowerPlateIntent;
import com.rentafen.car.power.model.PowerSimpleInfo;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.dialog.CockpitOperationDialog;
import com.rentafen.car.telematics.iview.TelematicsMainView;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.view.TelematicsOperationView;
import com.rentafen.toolkit.extension.ActivityExtensions;
import com.rentafen.toolkit.network.NetworkUtils;
import com.rentafen.toolkit.time.TimeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dalviren.map.api.callback.AddressCallback;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.base.CoordinateConverter;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.QueryAuthorizationInfo;
import com.pribenia.megasdk.api.vehicle.entity.status.DoorStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.PositionStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.SocStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

import kotlin.Unit;

// Main telematics screen: applies incoming vehicle status to the views, shows authorization
// prompts, and opens the power and after-sales screens.
public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter> implements TelematicsMainView, StatusCallback, VehicleStatusListener, View.OnClickListener {
    /**
     * Static hook that Meituan Robust fills when a patch for this class is loaded; every
     * PatchProxy.proxy call in the class passes it in.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Evaluates to "xyz" plus the simple class name; only handlePowerInfo logs with it, the status
     * logs use a literal tag.
     */
    public static final String logTag = "xyz" + TelematicsMainFragment.class.getSimpleName();

    /**
     * handlePowerInfo reads vehicleId from this without a null check, so it must be set before
     * that call; openAfterSales does check it for null.
     */
    public MegaVehicleInfo vehicleInfo;
    /**
     * Only a grant type of "guest_auth" leads to the time-range prompt in refreshAuthPrompt; any
     * other value, or null, hides the prompt when the network is up.
     */
    public QueryAuthorizationInfo authorizationInfo;
    /**
     * Set at the start of applyVehicleStatus; handlePowerInfo reads its position and charge state,
     * so at least one status must have arrived before that runs.
     */
    public MegaVehicleStatus vehicleStatus;

    /**
     * True only when the door status reports a vehicleLockStatus of 1; stays false until the first
     * door status arrives.
     */
    public boolean carLocked = false;// 车辆是否上锁
    public boolean tailGateClosed = false;// 尾门是否关闭
    /**
     * True only when both the front and the rear windows report closed.
     */
    public boolean doorWindowsClosed = false;// 车窗是否关闭
    public boolean sunRoofClosed = false;// 天窗是否关闭
    public String vehicleId;// 车辆id
    public String vin = "";// 车辆vin
    /**
     * Written only in the guest-authorization branch of refreshAuthPrompt; the shown code never
     * resets it.
     */
    public String authType = "";// 车辆授权类型
    public MegaBleControlManager bleControlManager;
    public GlideImageView carPhotoView;

    public TextView alertMessageText;
    public TextView blePairCodeText;

    /**
     * Gets status updates from applyVehicleStatus only while it is showing and the caller did not
     * ask to skip it.
     */
    public CockpitOperationDialog cockpitDialog = null;

    /**
     * The four operation views map to door lock, windows, tailgate and sunroof; each updateState
     * call receives the negated closed or locked flag, so true means open or unlocked.
     */
    public com.rentafen.car.telematics.view.TelematicsOperationView operationView;
    public com.rentafen.car.telematics.view.TelematicsOperationView secondOperationView;
    public com.rentafen.car.telematics.view.TelematicsOperationView thirdOperationView;
    public com.rentafen.car.telematics.view.TelematicsOperationView skylightOperation;

    public View bluetoothBanner;

    public long lastClickTime = 0;

    /**
     * Passing true for skipDialogUpdate leaves a showing cockpit dialog untouched; every other
     * view is still refreshed.
     */
    public final void applyVehicleStatus(MegaVehicleStatus status, boolean skipDialogUpdate) {
        if (PatchProxy.proxy(new Object[]{status, new Byte(skipDialogUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13121, new Class[]{MegaVehicleStatus.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before anything else because the window and door branches below read the field,
        // not the parameter.
        vehicleStatus = status;
        Log.i("TelematicsMainFragment", "\t************************************************\n");
        Log.i("TelematicsMainFragment", "车辆id：" + JsonUtils.toJson(status.vehicleId));
        MegaBleControlManager manager = bleControlManager;
        if (manager != null) {
            // The lock view follows whether the BLE device is ready; this step is skipped when no
            // control manager is set.
            switchLockView(manager.isDeviceReady());
            Log.e("TelematicsMainFragment", "** isDeviceReady:" + bleControlManager.isDeviceReady());
        }
        Log.e("TelematicsMainFragment", "连接状态：" + JsonUtils.toJson(status.connectionStatus));
        Log.e("TelematicsMainFragment", "车辆状态：" + JsonUtils.toJson(status.doorStatus));
        Log.e("TelematicsMainFragment", "外部状态：" + JsonUtils.toJson(status.exteriorStatus));
        Log.e("TelematicsMainFragment", "车内环境相关状态：" + JsonUtils.toJson(status.hvacStatus));
        Log.e("TelematicsMainFragment", "授权状态：" + JsonUtils.toJson(status.mixAuthResource));
        Log.e("TelematicsMainFragment", "电源状态：" + JsonUtils.toJson(status.socStatus));
        Log.e("TelematicsMainFragment", "车辆位置状态：" + JsonUtils.toJson(status.positionStatus));
        Log.e("TelematicsMainFragment", "座椅状态：" + JsonUtils.toJson(status.seatStatus));
        Log.e("TelematicsMainFragment", "车窗状态：" + JsonUtils.toJson(status.windowStatus));
        Log.e("TelematicsMainFragment", "更新状态：" + JsonUtils.toJson(status.metaData));
        Log.i("TelematicsMainFragment", "\t************************************************\n");
        updateChargingStatus(status);
        if (status.windowStatus != null) {
            doorWindowsClosed = vehicleStatus.windowStatus.isFrontWinClosed() && vehicleStatus.windowStatus.isRearWinClosed();
            sunRoofClosed = vehicleStatus.windowStatus.isSunRoofClosed();
            // Example: front window closed and rear window open makes doorWindowsClosed false, so
            // the window view gets updateState(true, "车窗").
            secondOperationView.updateState(!doorWindowsClosed, "车窗");
            skylightOperation.updateState(!sunRoofClosed, "天窗");
        }
        DoorStatus doorStatus = status.doorStatus;
        if (doorStatus != null) {
            // Any lock status other than 1, such as 0 or 2, counts as unlocked.
            carLocked = doorStatus.vehicleLockStatus == 1;
            operationView.updateState(!carLocked, "门锁");
            tailGateClosed = vehicleStatus.doorStatus.isTailGateClosed();
            thirdOperationView.updateState(!tailGateClosed, "后备箱");
        }
        if (status.exteriorStatus != null) {
            String[] states = getResources().getStringArray(ArrayResources.vehicle_state);
            int vehicleState = status.exteriorStatus.vehicleState;
            // Out-of-range states fall back to index 0. With four entries in the array, a
            // vehicleState of 7 or -1 gives index 0, while 2 gives index 2.
            int stateIndex = vehicleState < 0 || vehicleState >= states.length ? 0 : vehicleState;
            // A disconnected vehicle always shows the first state text, whatever state it reports.
            if (isDisconnected(status)) {
                stateIndex = 0;
            }
            // The builder is captured by the address callback, and the text is set only inside
            // that callback. When positionStatus is null, this method does not update the state
            // text at all.
            StringBuilder stateText = new StringBuilder(states[stateIndex]);
            if (status.positionStatus != null) {
                PositionStatus positionStatus = status.positionStatus;
                // The raw latitude and longitude go through CoordinateConverter.convert before the
                // address lookup.
                HLatLng latLng = new HLatLng(positionStatus.latitude, positionStatus.longitude);
                // Append the resolved address of the vehicle position to the state text
                CoordinateConverter.getInstance().queryAddress(CoordinateConverter.getInstance().convert(latLng), new AddressCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAddress(String address, String detail) {
                        if (PatchProxy.proxy(new Object[]{address, detail}, this, changeQuickRedirect, false, 13209, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A non-empty address is appended after the space_little string and shown
                        // with a place icon on top; an empty one shows the bare state text with
                        // all drawables cleared.
                        if (!TextUtils.isEmpty(address)) {
                            stateText.append(TelematicsMainFragment.this.getString(StringRes.space_little));
                            stateText.append(address);
                            // This can run after later status updates, since each update starts
                            // its own lookup with its own builder.
                            TelematicsMainFragment.viewX(TelematicsMainFragment.this).setText(stateText);
                            TelematicsMainFragment.viewX(TelematicsMainFragment.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ac_icon_place_top, 0);
                        } else {
                            TelematicsMainFragment.viewX(TelematicsMainFragment.this).setText(stateText);
                            TelematicsMainFragment.viewX(TelematicsMainFragment.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                });
            }
        }
        if (status != null) {
            BaseDialogFragment dialog = cockpitDialog;
            if (dialog != null && dialog.isShowing() && !skipDialogUpdate) {
                cockpitDialog.updateStatus(status);
            }
            // HVAC state is refreshed whether or not the cockpit dialog was updated.
            updateHvacStatus(status);
        }
        updateSecurityEvent();
        // Runs last, after all status views are updated, and is passed the same status.
        refreshAuthPrompt(status);
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (PatchProxy.proxy(new Object[]{new Byte(connected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13142, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        refreshButtons();
    }

    public final void refreshAuthPrompt(MegaVehicleStatus vehicleStatus) {
        if (PatchProxy.proxy(new Object[]{vehicleStatus}, this, changeQuickRedirect, false, 13122, new Class[]{MegaVehicleStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tag on alertMessageText records which prompt is showing: 0 for the authorization
        // time range, -1 for the no-network message.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (authorizationInfo != null && "guest_auth".equals(authorizationInfo.grantType)) {
                authType = authorizationInfo.grantType;
                // Both values are in seconds. Example: endTime 1000 and a current time of 1005
                // gives -5, so a page refresh is posted, and the range is still shown afterwards.
                long currTime = System.currentTimeMillis() / 1000;
                if (authorizationInfo.endTime - currTime < 0) {
                    presenter.post("ORDER_REFRESH_CAR_PAGE");
                }
                // The formatted start-to-end range is wrapped in the vehicle_space_little string
                // before it is shown.
                String time = getString(StringRes.vehicle_space_little, TimeUtils.formatRange(authorizationInfo.startTime, authorizationInfo.endTime, getContext()));
                alertMessageText.setTag(0);
                alertMessageText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ac_icon_prompt_time, 0, DrawableRes.ic_arrow_right_black, 0);
                alertMessageText.setVisibility(View.VISIBLE);
                // Each visibility change is also reported to VdsAgent so the GrowingIO tracking
                // SDK sees it.
                VdsAgent.onSetViewVisibility(alertMessageText, View.VISIBLE);
                alertMessageText.setText(time);
            } else {
                alertMessageText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alertMessageText, View.GONE);
            }
        } else {
            alertMessageText.setTag(-1);
            alertMessageText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ac_icon_prompt_net, 0, DrawableRes.ic_arrow_right_black, 0);
            alertMessageText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(alertMessageText, View.VISIBLE);
            alertMessageText.setText("当前手机无网络");
        }
    }

    @Override
    public void showCarPhoto(CarHomeBean carHomeBean) {
        if (PatchProxy.proxy(new Object[]{carHomeBean}, this, changeQuickRedirect, false, 13140, new Class[]{CarHomeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the purchase image URL, with ic_default_photo as the placeholder.
        this.carPhotoView.loadImage(carHomeBean.getBuyImgUrl(), DrawableRes.ic_default_photo, 8);
    }

    @Override
    public void handlePowerInfo(PowerSimpleInfo info, String vin) {
        if (PatchProxy.proxy(new Object[]{info, vin}, this, changeQuickRedirect, false, 13143, new Class[]{PowerSimpleInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Status 5 only shows the message and returns, before vehicleInfo or vehicleStatus is
        // read.
        if (info.getStatus() == 5) {
            showToast(info.getMsg());
            return;
        }
        String vehicleId = vehicleInfo.vehicleId;
        Log.e(logTag, "当前取：vehicleId:" + vehicleId);
        // Stays "0" when there is no charge status, and in that case the info keeps its own range.
        String remainingRange = "0";
        HLatLng hLatLng = null;
        PositionStatus positionStatus = this.vehicleStatus.positionStatus;
        if (positionStatus != null) {
            hLatLng = new HLatLng(positionStatus.latitude, positionStatus.longitude);
        }
        SocStatus soc = this.vehicleStatus.socStatus;
        if (soc != null) {
            // The range is truncated to an int and, if positive, multiplied by 1000. Example:
            // 123.7 becomes 123, then 123000; a range of 0 leaves the info unchanged.
            remainingRange = String.valueOf((int) soc.remainingRange);
            if (Integer.parseInt(remainingRange) > 0) {
                info.setRemainingRange(Integer.parseInt(remainingRange) * 1000);
            }
        }
        // The position stays null when the status has no position.
        info.setPosition(hLatLng);
        info.setVehicleId(vehicleId);
        info.setVin(vin);
        // Status 1 opens the plate page, 2 the power main page and 3 the order detail page; any
        // other status fills the info and does nothing more.
        if (info.getStatus() == 1) {
            PowerPlateIntent intent = new PowerPlateIntent(); // 牌照对象
            intent.setCarVin(vin);
            intent.setCarMaintenance(false);
            intent.setCarModel(info.getCarModel());
            intent.setPowerInfo(info);
            // The navigation runs inside ActivityExtensions.runChecked with the current activity,
            // and the lambda makes its own PatchProxy check.
            ActivityExtensions.runChecked(getActivity(), () -> { // 跳转到组装牌照信息页面
                PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 13176, new Class[]{PowerPlateIntent.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                CarPlateGetActivity.start(getActivity(), intent, 0);
                return null;
            });
            return;
        }
        if (info.getStatus() == 2) {
            ActivityExtensions.runChecked(getActivity(), () -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 13175, new Class[]{PowerSimpleInfo.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                // This branch starts the activity with currContext instead of getActivity().
                OneKeyPowerMainActivity.start(currContext, info);
                return null;
            });
            return;
        }
        if (info.getStatus() == 3) {
            String orderId = info.getOrderId();
            Intent orderIntent = new Intent();
            orderIntent.putExtra("orderid", orderId);
            // The order id is passed straight to PowerOrderDetailActivity.start.
            PowerOrderDetailActivity.start(getActivity(), orderId);
        }
    }

    @Override
    public void openAfterSales(ASCheckBean asCheckBean) {
        // A null bean returns with no navigation.
        if (PatchProxy.proxy(new Object[]{asCheckBean}, this, changeQuickRedirect, false, 13144, new Class[]{ASCheckBean.class}, Void.TYPE).isSupported || asCheckBean == null) {
            return;
        }
        // With no order id, a new after-sales flow starts for the vehicle's VIN, and nothing
        // happens if vehicleInfo is null; with an order id, its status page opens.
        if (asCheckBean.getOrderId() == null || asCheckBean.getOrderId().isEmpty()) {
            if (this.vehicleInfo != null) {
                AfterSalesActivity.start(getActivity(), this.vehicleInfo.vin);
                return;
            }
            return;
        }
        AfterSalesStatusActivity.start(getActivity(), asCheckBean.getOrderId());
    }

    /**
     * Static, so it can be called with any activity. It finds the dialog by the
     * CockpitOperationDialog simple-name tag and returns quietly at each missing step.
     */
    public static void dismissOperationDialog(AppCompatActivity activity) {// 关闭车辆控制对话框
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 13151, new Class[]{AppCompatActivity.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        Fragment controlMenuFragment = supportFragmentManager.findFragmentByTag(CockpitOperationDialog.class.getSimpleName());
        if (controlMenuFragment == null) {
            return;
        }
        // Both dialog base types are checked, and either one is dismissed only while it is
        // showing.
        if (controlMenuFragment instanceof BaseDialogFragment) {
            if (((BaseDialogFragment) controlMenuFragment).isShowing()) {
                ((BaseDialogFragment) controlMenuFragment).dismiss();
            }
        } else if (controlMenuFragment instanceof BaseAlertDialogFragment) {
            if (((BaseAlertDialogFragment) controlMenuFragment).isShowing()) {
                ((BaseAlertDialogFragment) controlMenuFragment).dismiss();
            }
        }
    }

    /**
     * Debug builds always grant control; otherwise a null vehicleInfo denies it and the owner flag
     * decides.
     */
    public final boolean hasControlPermission(MegaVehicleInfo vehicleInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vehicleInfo}, this, changeQuickRedirect, false, 13152, new Class[]{MegaVehicleInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (CommonUtils.isDebugMode()) {
            return true;
        }
        if (vehicleInfo == null) {
            return false;
        }
        return vehicleInfo.isOwner;
    }
}
