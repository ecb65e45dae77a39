/*
 * Configuration screen for a home-screen app widget: it reads the widget id from the launching
 * intent, shows the user's vehicles and lets them pick option values for three function slots and
 * a card colour. onCreate sets RESULT_CANCELED first so that leaving the screen aborts widget
 * placement, initView closes the screen when no widget id arrived, and initData starts the vehicle
 * flow. checkVehicleManager makes sure the SDK vehicle manager exists before initVehicleList runs.
 * initVehicleList in turn calls initVehicleStatus, which fills megaVehicleStatus asynchronously.
 * The static title-preference helpers keep one string per widget id in a private SharedPreferences
 * file.
 */
package com.rentafen.car_maintenance.telematics007;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.bean.CancelReasonModel;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.common.utils.json.JsonUtils;
import com.lanrifen.commonservice.car.model.CarModelItemBean;
import com.lanrifen.commonui.dialog.BottomCommonSelDialog;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.callback.DalvirenVehicleListCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The configuration screen for the app widget.
 */
public class BaseWidgetConfigureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries EXTRA_APPWIDGET_ID; initView
     * finishes the screen when it is still invalid.
     */
    public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Empty means no vehicle chosen yet, and initVehicleList then falls back to the stored current
     * vehicle id from CarSPUtil. This id decides which listed vehicle is marked selected and whose
     * status initVehicleStatus fetches.
     */
    public String curSelectVeitcleId = "";
    /**
     * Last status delivered to initVehicleStatus; it is only replaced on an error-free, non-null
     * response, so a failed fetch keeps the previous value (null before any success).
     */
    public MegaVehicleStatus megaVehicleStatus;

    public static final String PREFS_NAME = "com.rentafen.car.RentaFenAppWidget";
    /**
     * Keys are this prefix plus the widget id, e.g. widget id 42 is stored under "appwidget_42",
     * so each placed widget has its own entry in the shared file.
     */
    public static final String PREF_PREFIX_KEY = "appwidget_";

    // Write the prefix to the SharedPreferences object for this widget
    public static void saveTitlePref(Context context, int appWidgetId, String text) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(PREF_PREFIX_KEY + appWidgetId, text);
        // apply updates the in-memory preferences at once but writes to disk asynchronously.
        prefs.apply();
    }

    // Read the prefix from the SharedPreferences object for this widget.
    // If there is no preference saved, return an empty string
    public static String loadTitlePref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String prefix = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null);
        if (prefix != null) {
            return prefix;
        } else {
            return "";
        }
    }

    public static void deleteTitlePref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Removes only this widget's key; entries of other widgets in the same file are untouched.
        prefs.remove(PREF_PREFIX_KEY + appWidgetId);
        prefs.apply();
    }

    public TopBarView topBarView;
    public FrameLayout widgetView;
    public TextView tvFunctionOne;
    public TextView tvFunctionTwo;
    public TextView tvFunctionThree;
    public TextView tvBgColor;

    @Override
    public int getLayoutResID() {
        return R.layout.gac_nio_app_widget_configure;
    }

    @Override
    public void initView() {
        // 获取 挂件id
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, and the id then keeps its invalid
        // default.
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // 如果挂件id为空，直接关闭页面
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // The result is still RESULT_CANCELED from onCreate, so the host does not place the
            // widget.
            finish();
            return;
        }
        topBarView = findViewById(R.id.topBarView);
        widgetView = findViewById(R.id.widgetView);
        // onClick reacts to these four ids, and each one opens the option dialog for its slot.
        tvFunctionOne = findClickView(R.id.tvFunctionOne);
        tvFunctionTwo = findClickView(R.id.tvFunctionTwo);
        tvFunctionThree = findClickView(R.id.tvFunctionThree);
        tvBgColor = findClickView(R.id.tvBgColor);
    }

    @Override
    public void initData() {
        checkVehicleManager();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

    }

    public final void checkVehicleManager() {
        // 判断登录状态
        boolean loginState = MegaApiManagerKit.getInstance().getMegaUserAccountManager().getLoginState();
        // The login state is only logged; it does not change which path is taken below.
        Log.d(TAG, "The login state is: " + loginState);
        // The top-bar confirm action starts disabled and greyed out. initVehicleList re-enables it
        // only when a listed vehicle matches curSelectVeitcleId, so with no match or a failed load
        // it stays disabled.
        topBarView.getRightTextView().setEnabled(false);
        topBarView.getRightTextView().setTextColor(getResources().getColor(R.color.disable));
        // 判断车辆manger
        if (MegaApiManagerKit.getInstance().getVehicleManager() == null) {
            // When no vehicle manager exists it is created first, and the list is loaded from its
            // callback; on an initialization error only a log entry is written and the list is
            // never requested.
            MegaApiManagerKit.getInstance().initMegaVehicleManager(new MegaVehicleManagerCallback() {
                @Override
                public void done(MegaVehicleManager megaVehicleManager, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "MegaVehicleManager e：" + e.getMessage());
                    } else {
                        Log.e(TAG, "MegaVehicleManager 初始化完成");
                        initVehicleList();
                    }
                }
            });
        } else {
            initVehicleList();
        }
    }

    public final void initVehicleList() {
        Log.d(TAG, " mAppWidgetId="+mAppWidgetId);
        Log.e(TAG,"getVehicleManager="+ MegaApiManagerKit.getInstance().getVehicleManager());
        Log.e(TAG,"getMegaApi="+ MegaApiManagerKit.getMegaApi());
        MegaApiManagerKit.getInstance().initVehicleList(new DalvirenVehicleListCallback() {
            @Override
            public void onSuccess(List<MegaVehicleInfo> list) {
                List<CarModelItemBean> carModelItemBeanList = new ArrayList<>();
                // A selection made earlier in this screen wins, and only an empty id is replaced
                // by the stored current vehicle.
                if (TextUtils.isEmpty(curSelectVeitcleId)) {
                    curSelectVeitcleId = CarSPUtil.getCurVehicleId();
                }
                // The status request starts before the loop and completes later through its own
                // callback, independently of the list building below.
                initVehicleStatus();
                for (MegaVehicleInfo megaVehicleInfo : list) {
                    CarModelItemBean carModelItemBean = new CarModelItemBean();
                    carModelItemBean.setId(megaVehicleInfo.vehicleId);
                    carModelItemBean.setName(MegaApiManagerKit.getInstance().getCarName(currActivity,megaVehicleInfo));
                    carModelItemBean.setSubTitle(megaVehicleInfo.plateNumber);
                    carModelItemBean.setImgUrl(null);
                    //设置车辆是否被选中状态
                    if (!TextUtils.isEmpty(megaVehicleInfo.vehicleId) && curSelectVeitcleId.equals(megaVehicleInfo.vehicleId)) {
                        carModelItemBean.setSelected(true);
                        topBarView.getRightTextView().setEnabled(true);
                        topBarView.getRightTextView().setTextColor(getResources().getColor(R.color.enable));
                    }else {
                        carModelItemBean.setSelected(false);
                    }
                    carModelItemBeanList.add(carModelItemBean);
                    Log.e(TAG, "获取车辆列表: " + JsonUtils.toJson(megaVehicleInfo));
                }
            }

            @Override
            public void onFailure(MegaException e) {
                Log.e(TAG, "没有车辆或获取车辆列表失败: " + JsonUtils.toJson(e));
                LayoutInflater
                .from(currActivity)
                .inflate(R.layout.stateview_empty_car_list, null);
            }
        });
    }

    /**
     * 初始化车辆信息
     */
    public final void initVehicleStatus() {
        // Asynchronous; megaVehicleStatus changes only when there is no error and the returned
        // status is non-null.
        MegaApiManagerKit.getInstance().getVehicleManager().getVehicleStatus(curSelectVeitcleId, new MegaResponseCallback<MegaVehicleStatus>() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "getVehicleStatus e= " + e.toString());
                } else {
                    if (megaVehicleStatus != null) {
                        BaseWidgetConfigureActivity.this.megaVehicleStatus = megaVehicleStatus;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvFunctionOne || v.getId() == R.id.tvFunctionTwo
                || v.getId() == R.id.tvFunctionThree  || v.getId() == R.id.tvBgColor
        ) {
            // 弹窗显示
            List<CancelReasonModel> list = new ArrayList<>();
            // Function slots offer the vehicleOption array, and the colour slot replaces it with
            // vehicleBgColor.
            List selectTitleList = Arrays.asList(getResources().getStringArray(R.array.vehicleOption));
            if (v.getId() == R.id.tvBgColor) {
                selectTitleList = Arrays.asList(getResources().getStringArray(R.array.vehicleBgColor));
            }

            for (int i = 0; i < selectTitleList.size(); i++) {
                // Each entry's id is its index in the array, e.g. the third string gets id 2, and
                // that id is what later ends up as the TextView tag.
                list.add(new CancelReasonModel(i, selectTitleList.get(i).toString(), selectTitleList.contains(selectTitleList.get(i))));
            }
            TextView textView = (TextView) v;
            String portTitle = "";
            if (v.getId() == R.id.tvBgColor) {
                portTitle = "小组件卡片颜色";
            }else if (v.getId() == R.id.tvFunctionOne) {
                portTitle = "车控功能 1";
            }else if (v.getId() == R.id.tvFunctionTwo) {
                portTitle = "车控功能 2";
            }else if (v.getId() == R.id.tvFunctionThree) {
                portTitle = "车控功能 3";
            }
            // The callback writes the first selected entry's text into the clicked TextView and
            // its id into the tag. It reads index 0, so it expects at least one selection, and it
            // returns null to satisfy the dialog's Kotlin Unit-returning function type.
            BottomCommonSelDialog.Companion.getInstance(
                    false,
                    list,
                    portTitle,
                    selectTitleBeans -> {
                        textView.setText(selectTitleBeans.get(0).getSelContent());
                        textView.setTag(selectTitleBeans.get(0).getSelId());
                        return null;
                    }

            )
            .show(getSupportFragmentManager(), TAG);
        }
    }

}
