/*
 * Drives the vehicle control home screen. It reacts to clicks, activity results, visibility
 * changes and HTTP callbacks, and builds the charging and safety shortcut rows in code. Visibility
 * is the main trigger: onVisible and onResume both reload the vehicle list, car orders and page
 * data through the presenter, while onPause and onInVisible dismiss any open loading or operation
 * dialog. For road assistance, onHttpDataGet may store a vehicle id from the configValue key, and
 * onHttpCompleted then picks which road-assistance screen to open from it. Every method first asks
 * PatchProxy whether the call is supported elsewhere and returns at once if so.
 */
package com.rentafen.car.telematics.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.utils.NavigationUtils;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.carpurchase.activity.RoadAssistanceActivity;
import com.lanrifen.common.bean.CarG05ActBean;
import com.rentafen.car.telematics.BleStateCallbackHolder;
import com.rentafen.car.telematics.PinCodeCallbackHolder;
import com.rentafen.car.telematics.TelematicsChecker;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.activity.CarUnitedAssistantSettingActivity;
import com.rentafen.car.telematics.activity.DalvirenSecurityGuardsActivity;
import com.rentafen.car.telematics.activity.DalvirenSecurityLiveActivity;
import com.rentafen.car.telematics.activity.PowerEnergizeActivity;
import com.rentafen.car.telematics.activity.SelectCarActivity;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.view.TelematicsButtonView;
import com.rentafen.car.telematics.view.TelematicsOperationView;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.RxManager;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mars.xlog.Log;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implementing four interfaces lets one instance act as the presenter's view, a status callback, a
 * vehicle status listener and the click listener whose onClick dispatches on view ids; the type
 * parameter is what the casts of this.presenter rely on.
 */
public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter>
        implements TelematicsView, StatusCallback, VehicleStatusListener, View.OnClickListener {

    /**
     * Static field passed to each PatchProxy.proxy call in this class; the anonymous listeners in
     * addSafetyButtons declare their own field of the same name, which hides this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built as "xyz" followed by the simple class name, giving "xyzTelematicsMainFragment"; the
     * refresh and visibility logs use it.
     */
    public static final String logTag = "xyz" + TelematicsMainFragment.class.getSimpleName();
    // 车辆信息
    public MegaVehicleInfo vehicleInfo;


    /**
     * Pull-to-refresh container; e() is called on it both when data arrives in onHttpDataGet and
     * when onRefreshing reports that a refresh has ended.
     */
    public SmartRefreshLayout refreshLayout;


    public MegaVehicleAuthManager authManager;

    public TextView alertView;


    /**
     * Gate for onRefreshing: while false, a finished refresh no longer calls e() on refreshLayout;
     * it starts as true.
     */
    public boolean refreshEnabled = true;

    public boolean chargerLocked;

    public boolean carLocked;


    public TextView chargeTimeText;

    public String vin = "";

    /**
     * Filled from the configValue entry of an HTTP response and never cleared here, so a response
     * without that key keeps the earlier value; onHttpCompleted branches on whether it is empty.
     */
    public String vehicleId;

    /**
     * Created and bound to the security-guard button in addSafetyButtons, so it stays null until
     * that method has run.
     */
    public QBadgeView badgeView;


    public TelematicsButtonView windowButton;

    /**
     * Holds the security-guard button made in addSafetyButtons; it is kept as a field because
     * badgeView is attached to it.
     */
    public TelematicsButtonView controlButtonView;


    public TelematicsOperationView operationView;

    public TelematicsOperationView airConditionerOperation;

    /**
     * Device id for the live security view; while it is empty, taps on tvSecurityAlarm do nothing.
     */
    public String alarmDeviceId = "";

    /**
     * Compared with "family_auth" when the more icon is tapped; the empty default makes that flag
     * false.
     */
    public String authType = "";

    /**
     * Passed unchanged to handleG05Entrance when the g05 entrance is tapped, so it may still be
     * null at that point.
     */
    public CarG05ActBean activityBean;

    public boolean controlEnabled = false;

    /**
     * Acts only on resultCode -1, Android's RESULT_OK, and each handled request code returns after
     * its branch. For 1024 the handler runs only when TelematicsChecker reports availability for
     * the current context; otherwise the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When PatchProxy reports the call as supported, the whole body, the super call included,
        // is skipped; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 13096, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && requestCode == 1023) {
            handleResult1023();
            return;
        }
        if (resultCode == -1 && requestCode == 1024) {
            boolean a = TelematicsChecker.isAvailable(getContext());
            if (a) {
                handleResult1024(true);
                return;
            }
            return;
        }
        if (resultCode == -1 && requestCode == 54321) {
            handleResult54321();
        }
    }

    /**
     * Dispatches on the clicked view id, and each branch ends the method, so a view triggers at
     * most one action.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is recorded with VdsAgent before the patch check, so it is tracked even when
        // the rest is skipped.
        VdsAgent.onClick(this, v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13088, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == ViewIds.bleLoading) {
            // Connect taps are ignored while TelematicsManager reports it is busy, so repeated
            // taps do not start a second attempt.
            if (!TelematicsManager.getInstance().isBusy()) {
                onConnectClick();
                return;
            }
            return;
        }
        if (v.getId() == ViewIds.more_icon_layout) {
            // The flag is true only when authType equals "family_auth" exactly.
            CarUnitedAssistantSettingActivity.launch(getActivity(), authType.equals("family_auth"));
            return;
        }
        if (v.getId() == ViewIds.tvBleNotice) {
            Intent intent = new Intent();
            // Opens a bundled asset page, the Bluetooth tutorial, through the router's web view
            // route.
            intent.putExtra("webview_url", "file:///android_asset/dist/bluetooth-tutorial.html");
            intent.putExtra("webview_title", "蓝牙连接教程");
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
            return;
        }
        if (v.getId() == ViewIds.tvTopBarTitle) {
            // Opens vehicle selection for a result with request code 12345.
            SelectCarActivity.start(this, 12345);
            return;
        }
        if (v.getId() == ViewIds.tvAlertMsg) {
            // The view tag must hold an Integer. A tag of -1 opens the bundled no-network page
            // with its title shown first, and any other value goes to onAlertMsgClick.
            if (((Integer) v.getTag()).intValue() == -1) {
                Intent intent = new Intent();
                intent.putExtra("webview_url", "file:///android_asset/dist/no-network.html");
                intent.putExtra("webview_title_first", true);
                intent.putExtra("webview_title", "当前手机无网络");
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
                return;
            }
            onAlertMsgClick();
            return;
        }
        if (v.getId() == ViewIds.tvStopChargeLoading) {
            onStopChargeClick();
            return;
        }
        if (v.getId() == ViewIds.tvVehicleState) {
            onVehicleStateClick();
            return;
        }
        if (v.getId() == ViewIds.g05Entrance) {
            handleG05Entrance(this.activityBean);
        } else if (v.getId() == ViewIds.uspEntrance) {
            NavigationUtils.openUsp((Context) getActivity());
        } else if (v.getId() == ViewIds.tvSecurityAlarm && !TextUtils.isEmpty(this.alarmDeviceId)) {
            DalvirenSecurityLiveActivity.start(this.currContext, this.alarmDeviceId, "", "");
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        RxManager.clear();
    }

    /**
     * Removes this fragment's pin code and BLE state callbacks from the shared holders when the
     * view goes away, so those holders stop calling into a fragment that has no view.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        PinCodeCallbackHolder.INSTANCE.removePinCodeReceiver(this.pinCodeCallback);
        BleStateCallbackHolder.INSTANCE.removeBleStateReceiver(this.bleStateCallback);
    }

    /**
     * Chooses the road-assistance screen at the end of an HTTP round trip. With a vehicleId stored
     * by onHttpDataGet it calls openRoadAssistance; otherwise it starts RoadAssistanceActivity
     * with only the activity.
     */
    @Override
    public void onHttpCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(this.vehicleId)) {
            openRoadAssistance();
        } else {
            RoadAssistanceActivity.start(getActivity());
        }
    }

    /**
     * Stops the refresh indicator first, then reads configValue as a string. For
     * {"configValue":"42"}, vehicleId becomes "42".
     */
    @Override
    public void onHttpDataGet(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13112, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.refreshLayout.e();
        JsonObject jsonObj = ExceptionFormat.convert(data, JsonObject.class);
        if (jsonObj.has("configValue")) {
            this.vehicleId = jsonObj.get("configValue").getAsString();
        }
    }

    /**
     * Both HTTP error callbacks only show the message as a toast; they neither stop the refresh
     * indicator nor change vehicleId.
     */
    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 13110, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showToast(errorMsg);
    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 13111, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showToast(errorMsg);
    }

    /**
     * Hiding the fragment and pausing it both end in onInVisibleUpdate, so dialogs are dismissed
     * either way.
     */
    @Override
    public void onInVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInVisible();
        onInVisibleUpdate();
    }

    /**
     * Dismisses the loading dialog, such as the one shown by the one-key charge button, and any
     * operation dialog, then runs onInvisibleCleanup. The host activity must be an
     * AppCompatActivity, because getActivity is cast to it.
     */
    public final void onInVisibleUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.dismiss((AppCompatActivity) getActivity());
        dismissOperationDialog((AppCompatActivity) getActivity());
        onInvisibleCleanup();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        onInVisibleUpdate();
    }

    /**
     * Only the change to not refreshing matters here: with isRefreshing false and refreshEnabled
     * true, e() ends the refresh on refreshLayout, while a true value is only logged.
     */
    @Override
    public void onRefreshing(boolean isRefreshing) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefreshing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13084, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(logTag, "onRefreshing：" + isRefreshing);
        if (!isRefreshing && this.refreshEnabled) {
            Log.e(logTag, "refreshComplete：" + isRefreshing);
            this.refreshLayout.e();
        }
    }

    /**
     * onResume reloads only while isVisible is set, but onVisible always reloads, so resuming a
     * hidden fragment fetches nothing.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        Log.e(logTag, "onResume isVisible = " + this.isVisible);
        if (this.isVisible) {
            onVisibleUpdate();
        }
    }

    @Override
    public void onVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onVisible();
        Log.e(logTag, "onVisible ");
        onVisibleUpdate();
    }

    /**
     * Reloads in a fixed order: vehicle list, then car orders, then page data.
     */
    public void onVisibleUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initVehicleList();
        ((TelematicsPresenter) this.presenter).carOrders();
        ((TelematicsPresenter) this.presenter).loadPageData();
    }

    /**
     * Appends three buttons to the energyCarefree row in this order: charging map, my charging
     * pile, one-key charge. Each call adds a new set.
     */
    public final void addChargingButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout energyCarefreeView = (LinearLayout) findViewById(ViewIds.energyCarefree);
        TelematicsButtonView tbvMap = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_map_108, "充电地图");
        tbvMap.setmOnBtnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13182, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            PowerEnergizeActivity.start(getActivity());
        });
        energyCarefreeView.addView(tbvMap);

        TelematicsButtonView tbvPile = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_cdz_108, "我的充电桩");
        tbvPile.setmOnBtnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13181, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            ((TelematicsPresenter) this.presenter).openMyChargingPile();
        });
        energyCarefreeView.addView(tbvPile);

        TelematicsButtonView tbvOneKeyCharge = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_jd_108, "一键加电");
        tbvOneKeyCharge.setmOnBtnClickListener(view -> {
            // Fast repeated taps are dropped by ClickUtils.isFastClick together with the patch
            // check.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13180, new Class[]{View.class}, Void.TYPE).isSupported || ClickUtils.isFastClick(view)) {
                return;
            }
            MegaVehicleInfo megaVehicleInfo = this.vehicleInfo;
            // With no vehicleInfo the tap does nothing. Otherwise the loading dialog is shown
            // before the request, and the vin is what gets sent under the local name vehicleId;
            // the host must be a BaseActivity for the cast.
            if (megaVehicleInfo != null) {
                String vehicleId = megaVehicleInfo.vin;
                LoadingDialog.show((BaseActivity) getActivity());
                ((TelematicsPresenter) this.presenter).requestOneKeyCharge(vehicleId);
            }
        });
        energyCarefreeView.addView(tbvOneKeyCharge);
    }

    /**
     * Appends the phone key, security guard and road aid buttons to the safeTravel row in that
     * order, keeping the security-guard button and its badge in fields. The anonymous listeners
     * reach the fragment through TelematicsMainFragment.this.
     */
    public final void addSafetyButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout safeTravelView = (LinearLayout) findViewById(ViewIds.safeTravel);
        TelematicsButtonView tbvKey = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_key_108, "手机钥匙");
        tbvKey.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            // This static field hides the fragment's changeQuickRedirect, so the PatchProxy check
            // inside this listener uses the listener's own field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13195, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openPhoneKey(TelematicsMainFragment.this);
            }
        });
        safeTravelView.addView(tbvKey);

        controlButtonView = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_aq_108, "安全卫士");
        controlButtonView.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13197, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MegaVehicleInfo megaVehicleInfo = getVehicleInfo(TelematicsMainFragment.this);
                // Falls back to an empty string when no vehicle info is loaded, so the screen
                // still opens without a vin.
                String vehicleId = megaVehicleInfo != null ? megaVehicleInfo.vin : "";
                DalvirenSecurityGuardsActivity.launch(TelematicsMainFragment.this.getActivity(), vehicleId);
            }
        });
        safeTravelView.addView(controlButtonView);

        // The badge is created from currContext and bound to the button after the button has
        // joined the row.
        badgeView = new QBadgeView(currContext);
        badgeView.bindTarget(controlButtonView);

        TelematicsButtonView tbvRoadAid = new TelematicsButtonView(getContext(), DrawableRes.ac_icon_jy_108, "道路救援");
        tbvRoadAid.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13198, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records tracking event 14301, then asks the presenter to load data; this
                // listener opens no screen itself.
                BuryPointTracker.track(14301);
                ((TelematicsPresenter) presenterOf(TelematicsMainFragment.this)).onLoadData();
            }
        });
        safeTravelView.addView(tbvRoadAid);
    }


}
