/*
 * Configuration screen for a home-screen app widget that reads the widget id from the launching
 * intent and closes at once when none is supplied. It binds a top bar, a widget container and four
 * selector text views, and a tap on a selector opens a bottom selection dialog whose choice is
 * written back onto that view. Loading checks the account, creates the vehicle manager on demand,
 * fetches the vehicle list and then the status of the selected vehicle into vehicleStatus. The top
 * bar's right action stays disabled until the list holds a vehicle matching selectedVehicleId.
 */
package com.rentafen.car;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.utils.CarCacheUtils;
import com.rentafen.car.carpurchase.fragment.BottomCommonSelDialog;
import com.rentafen.car.carpurchase.model.CancelReasonModel;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.callback.VehicleListCallback;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.car.telematics.model.SelectCarBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class BaseWidgetConfigureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by every PatchProxy.proxy check in this class; when a check reports isSupported, the
     * method returns (or yields the patched result) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout widgetContainer;
    /**
     * Changes only when the intent extras carry EXTRA_APPWIDGET_ID; if it is still invalid after
     * that, initView finishes the activity.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Filled from CarCacheUtils in the list success callback only while empty, so a value already
     * set is kept; fetchVehicleStatus reads it as the vehicle to query.
     */
    public String selectedVehicleId = "";
    public TopBarView topBar;
    /**
     * Set only by the status callback when there is no exception and the status is non-null, so it
     * stays null after a failed request.
     */
    public MegaVehicleStatus vehicleStatus;

    /**
     * Each selector shows the chosen text and keeps the chosen index as its tag.
     */
    public TextView functionOneView;
    public TextView functionTwoView;
    public TextView functionThreeView;
    public TextView bgColorView;

    @Override
    public int getLayoutResID() {
        return R.layout.gac_nio_app_widget_configure;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6740, new Class[0], void.class).isSupported) {
            return;
        }
        // getExtras can return null, so the invalid-id default is kept in that case.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Returns before any view lookup, so topBar and the selectors stay null on this path.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        topBar = findViewById(ViewIds.topBarView);
        widgetContainer = findViewById(ViewIds.widgetView);
        // 初始化下拉框
        functionOneView = (TextView) findClickView(ViewIds.tvFunctionOne);
        functionTwoView = (TextView) findClickView(ViewIds.tvFunctionTwo);
        functionThreeView = (TextView) findClickView(ViewIds.tvFunctionThree);
        bgColorView = (TextView) findClickView(ViewIds.tvBgColor);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6741, new Class[0], void.class).isSupported) {
            return;
        }
        // Depends on topBar from initView, because the load step greys out the top bar's right
        // action before any request.
        checkLoginAndLoadVehicles();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6749, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Only the four selector ids open a dialog; any other clicked view is ignored.
        if (v.getId() == ViewIds.tvFunctionOne || v.getId() == ViewIds.tvFunctionTwo || v.getId() == ViewIds.tvFunctionThree || v.getId() == ViewIds.tvBgColor) {
            List<CancelReasonModel> list = new ArrayList<>();
            String[] reason = getResources().getStringArray(ArrayResources.vehicleOption);
            // The background selector uses the color array and the three function selectors share
            // the option array.
            List<String> reasonList = Arrays.asList(v.getId() == ViewIds.tvBgColor ? getResources().getStringArray(ArrayResources.vehicleBgColor) : reason);
            for (int i = 0; i < reasonList.size(); i++) {
                // Each entry's id is its position, so tapping tvFunctionTwo on a three-item option
                // array yields ids 0, 1 and 2.
                list.add(new CancelReasonModel(i, reasonList.get(i), reasonList.contains(reasonList.get(i))));
            }
            // This cast holds because all four handled ids were bound as TextView in initView.
            TextView targetView = (TextView) v;
            String title = "";
            if (v.getId() == ViewIds.tvBgColor) title = "小组件卡片颜色";
            else if (v.getId() == ViewIds.tvFunctionOne) title = "车控功能 1";
            else if (v.getId() == ViewIds.tvFunctionTwo) title = "车控功能 2";
            else if (v.getId() == ViewIds.tvFunctionThree) title = "车控功能 3";

            // The callback reads only the first selected entry, so it expects a non-empty
            // selection; returning null satisfies the Unit-returning Kotlin function type.
            DialogFragment fragment = BottomCommonSelDialog.Companion.newInstance(false, list, title, selectedList -> {
                // This proxy call passes a null receiver and the static flag, and a supported
                // patch supplies the Unit result directly.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{targetView, selectedList}, null, changeQuickRedirect, true, 6750, new Class[]{TextView.class, List.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                targetView.setText(selectedList.get(0).getSelContent());
                targetView.setTag(selectedList.get(0).getSelId());
                return null;
            });
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            String tag = TAG;
            fragment.show(supportFragmentManager, tag);
            // The dialog is shown first and then reported to the tracking agent with the same
            // manager and tag.
            VdsAgent.showDialogFragment(fragment, supportFragmentManager, tag);
        }
    }

    /**
     * 检查登录状态并加载车辆列表
     */
    public final void checkLoginAndLoadVehicles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6746, new Class[0], void.class).isSupported) {
            return;
        }
        // The login state is only logged; loading continues whether or not the account is logged
        // in.
        boolean loginState = TelematicsManager.getInstance().getAccountManager().getLoginState();
        Log.d(TAG, "The login state is: " + loginState);
        // Disabled and greyed out here, and re-enabled only in onSuccess when a listed vehicle
        // matches selectedVehicleId.
        topBar.getRightTextView().setEnabled(false);
        topBar.getRightTextView().setTextColor(getResources().getColor(ColorRes.disable));
        // The vehicle manager is created on demand, and the list fetch runs only from its done
        // callback without an exception.
        if (TelematicsManager.getInstance().getVehicleManager() == null) {
            TelematicsManager.getInstance().initVehicleManager(new MegaVehicleManagerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void done(MegaVehicleManager megaVehicleManager, MegaException megaException) {
                    if (PatchProxy.proxy(new Object[]{megaVehicleManager, megaException}, this, changeQuickRedirect, false, 6751, new Class[]{MegaVehicleManager.class, MegaException.class}, void.class).isSupported) {
                        return;
                    }
                    if (megaException != null) {
                        // On an init error only a log is written, so the right action stays
                        // disabled.
                        Log.e(TAG, "MegaVehicleManager e：" + megaException.getMessage());
                    } else {
                        Log.e(TAG, "MegaVehicleManager 初始化完成");
                        fetchVehicleList();
                    }
                }
            });
        } else {
            fetchVehicleList();
        }
    }

    /**
     * 请求获取车辆列表
     */
    public final void fetchVehicleList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6747, new Class[0], void.class).isSupported) {
            return;
        }
        Log.d(TAG, " mAppWidgetId=" + appWidgetId);
        Log.e(TAG, "getVehicleManager=" + TelematicsManager.getInstance().getVehicleManager());
        Log.e(TAG, "getMegaApi=" + TelematicsManager.getMegaApi());
        TelematicsManager.getInstance().getVehicleList(new VehicleListCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(MegaException megaException) {
                if (PatchProxy.proxy(new Object[]{megaException}, this, changeQuickRedirect, false, 6753, new Class[]{MegaException.class}, void.class).isSupported) {
                    return;
                }
                Log.e(TAG, "没有车辆或获取车辆列表失败: " + JsonUtils.toJson(megaException));
                // The inflated empty-state layout is passed no parent.
                LayoutInflater.from(currActivity).inflate(R.layout.stateview_empty_car_list, null);
            }

            @Override
            public void onSuccess(List<MegaVehicleInfo> megaVehicleInfos) {
                if (PatchProxy.proxy(new Object[]{megaVehicleInfos}, this, changeQuickRedirect, false, 6752, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                List<SelectCarBean> selectCarBeans = new ArrayList<>();
                // The cache fallback applies only when no id is set yet; an id already chosen
                // takes precedence.
                if (TextUtils.isEmpty(selectedVehicleId)) {
                    selectedVehicleId = CarCacheUtils.getSelectedVehicleId();
                }
                // This runs after the id is resolved and before the loop, so the status request
                // uses the cached or existing id even if no listed vehicle matches it.
                fetchVehicleStatus();
                for (MegaVehicleInfo veInfo : megaVehicleInfos) {
                    SelectCarBean selectCarBean = new SelectCarBean();
                    selectCarBean.setId(veInfo.vehicleId);
                    selectCarBean.setName(TelematicsManager.getInstance().getVehicleName(currActivity, veInfo));
                    selectCarBean.setSubTitle(veInfo.plateNumber);
                    selectCarBean.setImgUrl(null);
                    // A vehicle with an empty id never counts as selected; with a cached id of "A"
                    // and vehicles A and B, only A is marked and the right action is enabled.
                    if (!TextUtils.isEmpty(veInfo.vehicleId) && veInfo.vehicleId.equals(selectedVehicleId)) {
                        selectCarBean.setSelected(true);
                        topBar.getRightTextView().setEnabled(true);
                        topBar.getRightTextView().setTextColor(getResources().getColor(ColorRes.enable));
                    } else {
                        selectCarBean.setSelected(false);
                    }
                    selectCarBeans.add(selectCarBean);
                    Log.e(TAG, "获取车辆列表: " + JsonUtils.toJson(veInfo));
                }
            }
        });
    }

    /**
     * 获取车辆状态
     */
    public final void fetchVehicleStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6748, new Class[0], void.class).isSupported) {
            return;
        }
        // The id is read at call time, and the manager must already exist, which holds on the
        // list-success path that calls this.
        TelematicsManager.getInstance().getVehicleManager().getVehicleStatus(selectedVehicleId, new MegaResponseCallback<MegaVehicleStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                if (PatchProxy.proxy(new Object[]{megaVehicleStatus, e}, this, changeQuickRedirect, false, 6754, new Class[]{MegaVehicleStatus.class, MegaException.class}, void.class).isSupported) {
                    return;
                }
                // An error is only logged and vehicleStatus keeps its earlier value.
                if (e != null) {
                    Log.e(TAG, "getVehicleStatus e= " + e.toString());
                } else if (megaVehicleStatus != null) {
                    vehicleStatus = megaVehicleStatus;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6745, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // The super call comes before setting the result, and a supported patch skips both.
        super.onCreate(savedInstanceState);
        //初始化结果为CANCELED，这样用户未完成配置就退出时，小组件不会被添加
        setResult(Activity.RESULT_CANCELED);
    }
}
