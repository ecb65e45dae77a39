/*
 * Builds the vehicle-connectivity home screen. It has a grid of service tiles in the lower area
 * and two rows of remote-control tiles in the middle: door lock, air conditioning, windows, trunk,
 * sunroof and location. initButtons and initOperationViews create the tiles once and attach click
 * handlers. The handlers pass work to the presenter, to other screens (through activities, the
 * router or React Native), or to static helpers of this class. refreshButtons later rebuilds the
 * lower grid from those same instances according to vehicleInfo and vehicleConfiguration. Vehicle
 * data sits in public fields that dialogs and callbacks read, and small static setters let other
 * code write them. Each instance method and listener first asks PatchProxy whether to skip its
 * body.
 */
package com.rentafen.car.telematics.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.manager.ActivityStackManager;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.communication.CommunicationRouter;
import com.lanrifen.common.utils.CommonUtils;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.CommonStrings;
import com.lanrifen.commonui.layout.AutoWrapLineLayout;
import com.lanrifen.commonui.richtext.easytext.widget.EasyTextView;
import com.lanrifen.commonui.widget.LoadingButton;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.carpurchase.activity.RoadAssistanceActivity;
import com.rentafen.car.carpurchase.activity.ServiceStationActivity;
import com.rentafen.car.telematics.LocationServiceUtils;
import com.rentafen.car.telematics.activity.BleConnectActivity;
import com.rentafen.car.telematics.activity.CloudAlbumActivity;
import com.rentafen.car.telematics.activity.UserManualActivity;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.dialog.CockpitOperationDialog;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.view.TelematicsButtonView;
import com.rentafen.car.telematics.view.TelematicsOperationView;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.network.NetworkUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, a status callback, a vehicle status listener and a click listener
 * at once; the presenter type comes from BaseDetailFragment's type parameter.
 */
public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter> implements TelematicsView, StatusCallback, VehicleStatusListener, View.OnClickListener {
    /**
     * Handed to each PatchProxy.proxy call in the outer methods; each anonymous listener declares
     * its own field of the same name for its own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "xyz" + TelematicsMainFragment.class.getSimpleName();

    public MegaVehicle vehicle;//车辆
    /**
     * refreshButtons reads this to decide which tiles appear, and the maintenance and rights
     * clicks check it; while it is null those two clicks do nothing apart from the maintenance
     * tracking event.
     */
    public MegaVehicleInfo vehicleInfo;//车辆信息
    public MegaVehicleStatus vehicleStatus;//车辆状态
    /**
     * canUseMedia reads this in refreshButtons when deciding whether the cloud album tile is
     * shown.
     */
    public MegaVehicleConfiguration vehicleConfiguration;//车辆配置

    /****************************下半部分按钮***********************************/
    public AutoWrapLineLayout serviceCarefreeLayout;//下半部分

    /**
     * The click on this tile sends a maintenance request for the current VIN; refreshButtons keeps
     * it only when the vehicle info grants control permission.
     */
    public TelematicsButtonView windowButton;//预约维保
    public TelematicsButtonView cloudAlbumButton;//云相册
    public TelematicsButtonView operationButtonView;//用户手册
    public TelematicsButtonView experienceStoreButton;//体验店
    public TelematicsButtonView rightsButton;
    public TelematicsButtonView onlineServiceButton;//在线客服
    public TelematicsButtonView serviceStationButton;//服务网点

    /**
     * callRoadAssistance uses this value as the dialog message and as the number after tel: when
     * dialing.
     */
    public String vehicleId;//救援电话号码
    public String lastMessage;


    /**
     * 初始化按钮列表
     */
    public final void initButtons() {
        // PatchProxy hook: when the returned result reports isSupported, the rest of the method is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13117, new Class[0], void.class).isSupported) {
            return;
        }
        // The tiles are appended to this layout in the order they are created below;
        // refreshButtons later clears it and adds a filtered subset back.
        serviceCarefreeLayout = (AutoWrapLineLayout) findViewById(ViewIds.serviceCarefree);

        windowButton = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_wb_108, "预约维保");
        windowButton.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                // Each listener carries the same PatchProxy check with its own index before doing
                // any work.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13199,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // With no vehicle info there is no VIN, so the presenter call is skipped; the
                // tracking event below still fires on every click.
                if (TelematicsMainFragment.getVehicleInfo(TelematicsMainFragment.this) != null) {
                    String vin = TelematicsMainFragment.getVehicleInfo(TelematicsMainFragment.this).vin;
                    Log.e(TelematicsMainFragment.getLogTag(), "维保点击，vin:" + vin);
                    ((TelematicsPresenter) TelematicsMainFragment.getPresenter(TelematicsMainFragment.this)).requestMaintenance(vin);
                }
                BuryPointTracker.track(14101);
            }
        });
        serviceCarefreeLayout.addView(windowButton);

        // Opens the cloud album screen from the host activity without checking vehicle data.
        cloudAlbumButton = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_xc_108, "云相册");

        cloudAlbumButton.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13200,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                CloudAlbumActivity.start(getActivity());
            }
        });
        serviceCarefreeLayout.addView(cloudAlbumButton);

        // The click builds the manual screen from the control tile's button data.
        operationButtonView = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_sc_108, "用户手册");
        operationButtonView.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13201,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (getContext() != null) {
                    // getControlButtonView must return a non-null view here, because getButtonData
                    // is called on it directly.
                    UserManualActivity.start(getContext(), TelematicsMainFragment.getControlButtonView(TelematicsMainFragment.this).getButtonData());
                }
            }
        });
        serviceCarefreeLayout.addView(operationButtonView);

        // The click opens one fixed community post; the id, content type and item index are sent
        // as intent extras.
        experienceStoreButton = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_tyd_108, "体验店");
        experienceStoreButton.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13202,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (getContext() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", "11232"); //跳转的帖子id
                    intent.putExtra("contentType", 2); //跳转的帖子类型
                    intent.putExtra("contentItemIndex", -1);
                    // Navigation goes through the router path string instead of an activity class,
                    // so the target screen is resolved at run time.
                    ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", intent);
                }
            }
        });
        serviceCarefreeLayout.addView(experienceStoreButton);

        // The click opens the service station list whenever a context is present.
        serviceStationButton = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_wd_108, "服务网点");
        serviceStationButton.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13203,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (getContext() != null) {
                    ServiceStationActivity.start(getContext());
                }
            }
        });
        serviceCarefreeLayout.addView(serviceStationButton);


        // The click opens the React Native screen selected by ScreenEnum.right.
        rightsButton = new TelematicsButtonView(getContext(), DrawableRes.icon_quanyi, "服务与权益");
        rightsButton.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13204,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Both a context and vehicle info are required, yet the React Native screen is
                // started without any vehicle argument.
                if (getContext() != null && TelematicsMainFragment.getVehicleInfo(TelematicsMainFragment.this) != null) {
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.right.getScreenType(), false, null);
                }
            }
        });
        serviceCarefreeLayout.addView(rightsButton);

        // Customer service opens only when the fragment has a context and the click is not a fast
        // double tap.
        onlineServiceButton = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_kf_108, "在线客服");
        onlineServiceButton.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13205,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (getContext() != null) {
                    //防双击
                    if (ClickUtils.isFastDoubleClick(view)) {
                        return;
                    }
                    CommunicationRouter.getInstance().openCustomerService(getContext());
                }
            }
        });
        serviceCarefreeLayout.addView(onlineServiceButton);


    }

    /****************************下半部分按钮***********************************/

    /**************************** 中间 车控 ***************************************/
    public TelematicsButtonView controlButtonView;
    /**
     * The door, window, trunk and sunroof fields keep their tiles so other code can reach them
     * later; the location tile is not stored in a field.
     */
    public TelematicsOperationView operationView;//门锁
    public TelematicsOperationView secondOperationView;// 车窗
    public TelematicsOperationView thirdOperationView;//后备箱
    public TelematicsOperationView skylightOperation;//天窗
    public TelematicsOperationView airConditionerOperation;
    public EasyTextView bleNoticeText;


    /**
     * 车控按钮（门锁，车窗，后备箱）
     */
    public final void initOperationViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13101, new Class[0], void.class).isSupported) {
            return;
        }
        // Each operation row is made visible here and the change is reported to VdsAgent, so the
        // analytics SDK records it.
        LinearLayout operationLayout = (LinearLayout) findViewById(ViewIds.telematicsOperation);
        operationLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(operationLayout, View.VISIBLE);

        // Tiles built with two drawables take a selected and a normal icon; the door tile forwards
        // its click to toggleDoorLock.
        operationView = new TelematicsOperationView(getContext(), DrawableRes.ac_icon_door_sel, DrawableRes.ac_icon_door_nor, "门锁");
        operationView.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13293,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                TelematicsMainFragment.toggleDoorLock(TelematicsMainFragment.this);
            }
        });
        operationLayout.addView(operationView);

        // This uses the constructor with a single icon and a text value that starts at OFF; its
        // click opens the cockpit dialog and sends no command itself.
        airConditionerOperation = new TelematicsOperationView(getContext(), DrawableRes.ac_icon_seat_white, "空调", "OFF");
        airConditionerOperation.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13186,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                showCockpitOperationDialog();
            }
        });
        operationLayout.addView(airConditionerOperation);


        // The window tile forwards its click to toggleWindows.
        secondOperationView = new TelematicsOperationView(getContext(), DrawableRes.ac_icon_window_sel, DrawableRes.ac_icon_window_nor, "车窗");
        secondOperationView.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13187,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                TelematicsMainFragment.toggleWindows(TelematicsMainFragment.this);
            }
        });
        operationLayout.addView(secondOperationView);

        // The trunk, sunroof and location tiles go into the second row, in that order.
        LinearLayout operationLayout2 = (LinearLayout) findViewById(ViewIds.telematicsOperation2);
        operationLayout2.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(operationLayout2, View.VISIBLE);
        thirdOperationView = new TelematicsOperationView(getContext(), DrawableRes.ac_icon_trunk_sel, DrawableRes.ac_icon_trunk_nor, "后备箱");
        thirdOperationView.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13188,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The trunk click forwards to toggleTrunk on this fragment.
                TelematicsMainFragment.toggleTrunk(TelematicsMainFragment.this);
            }
        });
        operationLayout2.addView(thirdOperationView);

        skylightOperation = new TelematicsOperationView(getContext(), DrawableRes.ac_icon_louver_sel, DrawableRes.ac_icon_louver_nor, "天窗");
        skylightOperation.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13189,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The sunroof click forwards to toggleSunroof on this fragment.
                TelematicsMainFragment.toggleSunroof(TelematicsMainFragment.this);
            }
        });
        operationLayout2.addView(skylightOperation);

        // This local variable shadows the operationView field, so the location tile is never
        // stored and the door tile field keeps its value.
        TelematicsOperationView operationView = new TelematicsOperationView(getContext(), DrawableRes.ac_vehicle_location, "位置");
        operationView.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13190,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // 防双击
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // Reached only when the click is not a fast repeat of the previous one.
                TelematicsMainFragment.locateVehicle(TelematicsMainFragment.this);
            }
        });
        operationLayout2.addView(operationView);

    }

    public TextView chargePowerText;
    public TextView tipText;
    public View bluetoothStatusView;
    /**
     * showUnlockGunDialog returns at once while this is false, so the unlock prompt is never
     * shown.
     */
    public boolean chargerLocked;
    public LoadingButton loadingButton2;

    public String vin = "";
    public String alarmDeviceId = "";
    /**
     * Shared between calls to showCockpitOperationDialog; it is reassigned each time, either to
     * the dialog found by tag or to a new instance.
     */
    public CockpitOperationDialog cockpitDialog = null;
    /**
     * This holds a key as text; the code shown here never reads it.
     */
    public String pendingKey = "";


    /**
     * 用于存放需要展示的按钮
     */
    public List<View> buttonViews = new ArrayList<>();
    /**
     * isEngineOn and controlEnabled are passed to CockpitOperationDialog.newInstance only when a
     * new dialog is built; a dialog that is already attached keeps the values it was created with.
     */
    public boolean isEngineOn = false;
    public boolean controlEnabled = false;

    public long lastClickTime = 0L;

    /**
     * Reports whether the activity on top of the stack is BleConnectActivity; it returns false
     * when the stack has no top activity.
     */
    public final boolean isBleConnectActivityTop() {
        // This is the returning form of the hook: when a patch supports the method, its boolean
        // result is returned in place of the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13139, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null) {
            return false;
        }
        // Only simple class names are compared, so an activity with the same simple name from
        // another package also counts as a match.
        return (TextUtils.equals(BleConnectActivity.class.getSimpleName(), activity.getClass().getSimpleName()));
    }


    /**
     * 解锁充电枪操作
     */
    public final void showUnlockGunDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13106, new Class[0], void.class).isSupported) {
            return;
        }
        if (!chargerLocked) {
            return;
        }
        // Shows a confirmation dialog; the text explains that the gun stays locked during slow
        // charging until it is unlocked.
        LoadingDialog.showConfirmDialog((AppCompatActivity) getActivity(), "确定解锁充电枪？", "解锁充电枪", "车辆正在慢速充电中，充电枪会被锁住，解锁后即可拔出充电枪。", new BaseDialogFragment.OnDialogHandleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDialogHandle(Bundle bundle, int which) {
                if (PatchProxy.proxy(new Object[]{bundle, new Integer(which)}, this, changeQuickRedirect, false, 13192,
                        new Class[]{Bundle.class, int.class}, void.class).isSupported) {
                    return;
                }
                // The handler ignores both bundle and which, and calls unlockCharger on every
                // callback it receives.
                TelematicsMainFragment.unlockCharger(TelematicsMainFragment.this);
            }
        }, true);
    }


    /**
     * 请求定位权限
     */
    public final void requestLocationPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13136, new Class[0], void.class).isSupported) {
            return;
        }
        // RxPermissions needs the host activity; request asks for both location permissions
        // together.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (PatchProxy.proxy(new Object[]{aBoolean}, TelematicsMainFragment.this, changeQuickRedirect, false, 13177,
                        new Class[]{Boolean.class}, void.class).isSupported) {
                    return;
                }
                // The value is true only when both permissions are granted; otherwise a
                // no-permission toast is shown and nothing starts.
                if (aBoolean) {

                    // Below API 23 the location-service check is skipped and updates start
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LocationServiceUtils.isLocationEnabled(getContext())) {

                        // With permission granted but location services off, a tip dialog offers a
                        // way to settings through LocationSettingsDialogListener, and updates are
                        // not started.
                        LoadingDialog.showTipDialog((AppCompatActivity) getActivity(), "当前手机定位需要打开定位功能。", getContext().getString(StringRes.cancel), "前往设置", new LocationSettingsDialogListener(TelematicsMainFragment.this));

                    } else {
                        //定位开启
                        startLocationUpdates(true);
                    }

                } else {
                    showToast(StringRes.activity_toast_no_permission);

                }
            }
        });
    }

    /**
     * 重新刷新按钮界面
     */
    public final void refreshButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13153, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing first is required because the same tile instances from initButtons are added
        // again; it also means initButtons must already have set these fields.
        serviceCarefreeLayout.removeAllViews();

        buttonViews.clear();
        // With control permission the order is maintenance, album (when allowed), manual, store,
        // station, rights, then online service; without it only manual, store, station and online
        // service remain.
        if (hasControlPermission(vehicleInfo)) {
            buttonViews.add(windowButton);
        }


        // media 展示
        if (CommonUtils.isFeatureEnabled("b7efb420200824154051") && presenter.supportsMedia() && canUseMedia(vehicleConfiguration) && hasControlPermission(vehicleInfo)) {
            buttonViews.add(cloudAlbumButton);
        }
        // Runs on every refresh, after the album decision and before the always-present tiles are
        // added.
        presenter.refreshServiceConfig();

        buttonViews.add(operationButtonView);
        buttonViews.add(experienceStoreButton);
        buttonViews.add(serviceStationButton);
        if (hasControlPermission(vehicleInfo)) {
            buttonViews.add(rightsButton);
        }
        buttonViews.add(onlineServiceButton);

        for (View button : buttonViews) {
            serviceCarefreeLayout.addView(button);
        }
    }

    /**
     * 展示驾驶舱操作(空调)
     */
    public void showCockpitOperationDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13150, new Class[0], void.class).isSupported) {
            return;
        }
        // With no network the dialog is never opened; a toast explains why instead.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showToast("当前手机无网络，该功能不可用");
            return;
        }
        // A dialog already attached under the class-name tag is reused, so calling this twice does
        // not stack a second dialog.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(CockpitOperationDialog.class.getSimpleName());
        if (fragment != null) {
            cockpitDialog = (CockpitOperationDialog) fragment;
        } else {
            // A new dialog receives the current vehicle, status, control flag and engine flag,
            // along with this fragment.
            cockpitDialog = CockpitOperationDialog.newInstance(vehicle, vehicleStatus, controlEnabled, isEngineOn, null, this);
        }
        // show is skipped when the reused dialog reports that it is already showing.
        if (!cockpitDialog.isShowing()) {
            cockpitDialog.show(getActivity().getSupportFragmentManager(), CockpitOperationDialog.class.getSimpleName());
        }
    }

    /**
     * 拨打救援电话
     */
    public final void callRoadAssistance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13114, new Class[0], void.class).isSupported) {
            return;
        }
        // The choice dialog displays vehicleId as its message. Index 1 leads to dialing, index 0
        // opens the road assistance screen, and any other index does nothing.
        LoadingDialog.showChoiceDialog((AppCompatActivity) getActivity(), "是否呼叫救援？", 0, vehicleId, "取消", "呼叫", new BaseDialogFragment.OnDialogHandleListener() {
            @Override
            public void onDialogHandle(Bundle bundle, int which) {
                if (PatchProxy.proxy(new Object[]{bundle, new Integer(which)}, TelematicsMainFragment.this, changeQuickRedirect, false, 13183,
                        new Class[]{Bundle.class, int.class}, void.class).isSupported) {
                    return;
                }
                if (which == 1) {
                    // The CALL_PHONE permission is requested only after the user picks the call
                    // option, and it is requested again on each such pick.
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (PatchProxy.proxy(new Object[]{aBoolean}, TelematicsMainFragment.this, changeQuickRedirect, false, 13184,
                                    new Class[]{Boolean.class}, void.class).isSupported) {
                                return;
                            }
                            if (aBoolean) {
                                // ACTION_CALL places the call directly with a tel: URI built from
                                // vehicleId; the tracking event follows only after startActivity
                                // returns.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + vehicleId));
                                startActivity(intent);
                                BuryPointTracker.track(14302);
                            } else {
                                // On denial no call is made; only a toast appears.
                                showToast(CommonStrings.activity_toast_no_permission_tib);

                            }
                        }
                    });
                } else if (which == 0) {
                    //跳转道路救援界面
                    RoadAssistanceActivity.start(getActivity());
                }
            }

        });
    }

    /**
     * Each static setter writes one field on the given fragment and returns the value it wrote, so
     * a caller can assign the field and use the value in one expression.
     */
    public static MegaVehicle setVehicle(TelematicsMainFragment fragment, MegaVehicle vehicle) {
        fragment.vehicle = vehicle;
        return vehicle;
    }

    /**
     * The stored flag is later passed to CockpitOperationDialog.newInstance when a new dialog is
     * created.
     */
    public static boolean setControlEnabled(TelematicsMainFragment fragment, boolean controlEnabled) {
        fragment.controlEnabled = controlEnabled;
        return controlEnabled;
    }

    public static String setLastMessage(TelematicsMainFragment fragment, String lastMessage) {
        fragment.lastMessage = lastMessage;
        return lastMessage;
    }

    /**
     * Forwards to startLocationUpdates on the given fragment, passing enabled through unchanged.
     */
    public static void triggerLocationUpdates(TelematicsMainFragment fragment, boolean enabled) {
        fragment.startLocationUpdates(enabled);
    }

    /**
     * Same pattern as the other setters, for the alarm device id.
     */
    public static String setAlarmDeviceId(TelematicsMainFragment fragment, String alarmDeviceId) {
        fragment.alarmDeviceId = alarmDeviceId;
        return alarmDeviceId;
    }

    /**
     * Forwards to showMessage on the given fragment.
     */
    public static void forwardMessage(TelematicsMainFragment fragment, String message) {
        fragment.showMessage(message);
    }
}
