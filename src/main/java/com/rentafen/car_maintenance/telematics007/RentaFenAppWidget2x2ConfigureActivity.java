/*
 * Runs the setup screen for one app widget instance. It reads the widget id from the launching
 * intent, shows a live preview card, and lets the user pick a card background and three
 * vehicle-control slots. On confirm it saves the VIN and pushes an update to the widget. Vehicle
 * data comes through a chain of asynchronous SDK callbacks (manager init, current vehicle, status,
 * and optionally detail info), which ends by building a WidgetDataBean and rendering it in
 * updateDemoData; any failure in that chain shows the error text and disables the confirm button
 * instead. Selections are stored in SPUtils under keys of the form "appwidget_" + slot + widget
 * id, and the preview reads them back. The result is set to cancelled in onCreate and becomes OK
 * only in onTopBarRightClick.
 */
package com.rentafen.car_maintenance.telematics007;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.bean.CancelReasonModel;
import com.lanrifen.common.utils.ColorPicUtils;
import com.lanrifen.commonui.dialog.BottomCommonSelDialog;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.model.WidgetDataBean;
import com.rentafen.car_maintenance.telematics007.model.WidgetShow;
import com.rentafen.toolkit.storage.SPUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleDetailInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Views are bound in initView and filled in initData; onClick handles the four selector text
 * views, and onTopBarRightClick confirms the configuration.
 */
public class RentaFenAppWidget2x2ConfigureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the widget being configured. It stays 0 when the intent has no extras, and 0 equals
     * AppWidgetManager.INVALID_APPWIDGET_ID, so initView then finishes. Every SPUtils key below
     * ends with this id, which keeps settings separate for each widget instance.
     */
    public int mAppWidgetId = 0;
    public TextView tvFunctionOne;
    public TextView tvFunctionTwo;
    public TextView tvFunctionThree;
    public TextView tvBgColor;

    public FrameLayout widgetView;
    public View appwidget_bg;
    public TopBarView topBarView;
    public TextView tv_error;
    public TextView appwidget_lock;
    public TextView appwidget_ac;
    public TextView appwidget_tail;
    public TextView appwidget_name;
    public TextView appwidget_remain;
    /**
     * VIN of the current vehicle. It is set in getCurrentMegaVehicle only when the vehicle carries
     * info, and is saved for this widget on confirm.
     */
    public String mVin;
    /**
     * Status from the SDK, kept in a field because the detail-info fallback callback reads it
     * after the status callback has run.
     */
    public MegaVehicleStatus mMegaVehicleStatus;
    /**
     * Preview data built from the vehicle status. It stays null until the whole callback chain
     * succeeds; while it is null, updateDemoData renders a settings-only preview through
     * setOperaction.
     */
    public WidgetDataBean widgetDataBean;

    @Override
    public int getLayoutResID() {
        return R.layout.gac_nio_app_widget_configure;
    }

    @Override
    public void initView() {
        // Find the widget id from the intent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Finishes before any views are bound; the CANCELED result set in onCreate then tells
            // the host not to place the widget.
            finish();
            return;
        }

        topBarView = findViewById(R.id.topBarView);
        tv_error = findViewById(R.id.tv_error);
        widgetView = findViewById(R.id.widgetView);
        tvFunctionOne = findClickView(R.id.tvFunctionOne);
        tvFunctionTwo = findClickView(R.id.tvFunctionTwo);
        tvFunctionThree = findClickView(R.id.tvFunctionThree);
        tvBgColor = findClickView(R.id.tvBgColor);
        // The tags hold each selector's current option index. These defaults (0, 1 and 4 for the
        // three slots) are what getDrawLeft falls back to when nothing is saved yet, and the
        // dialog callback overwrites them on every pick.
        tvFunctionOne.setTag(0);
        tvFunctionTwo.setTag(1);
        tvFunctionThree.setTag(4);
        tvBgColor.setTag(0);
        // Each surrounding row forwards its click to the matching text view, so tapping anywhere
        // on the row opens the same selection dialog in onClick.
        findViewById(R.id.rlOne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFunctionOne.performClick();
            }
        });
        findViewById(R.id.rlTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFunctionTwo.performClick();
            }
        });
        findViewById(R.id.rlThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFunctionThree.performClick();
            }
        });
        findViewById(R.id.rlColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBgColor.performClick();
            }
        });
    }

    @Override
    public void initData() {
        // The preview layout is inflated without a parent and then added to the frame by hand. Its
        // views are looked up inside that inflated tree, not in the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.model_app_widget2x2, null);
        widgetView.addView(view);
        appwidget_bg = view.findViewById(R.id.appwidget_bg);
        appwidget_lock = view.findViewById(R.id.appwidget_lock);
        appwidget_ac = view.findViewById(R.id.appwidget_ac);
        appwidget_tail = view.findViewById(R.id.appwidget_tail);
        appwidget_name = view.findViewById(R.id.appwidget_name);
        appwidget_remain = view.findViewById(R.id.appwidget_remain);

        // Placeholder range shown before real data arrives. The 0.4 RelativeSizeSpan covers the
        // last two characters of the string, which shrinks the unit suffix when that suffix is two
        // characters long; with "643" plus a two-character unit, characters 3 to 5 are reduced.
        String strRemain = "643" + currActivity.getString(R.string.kilogram);
        SpannableString spannable = new SpannableString(strRemain);
        RelativeSizeSpan styleSpan = new RelativeSizeSpan(0.4f);
        spannable.setSpan(styleSpan,
                spannable.length() - 2,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appwidget_remain.setText(spannable);
        // Starts the asynchronous vehicle load. It must come after the lookups above, because its
        // callbacks write into the appwidget_* views.
        checkVehicleManager();
    }

    //SharedPreferences 对VIN进行保存
    public static void saveVin(int appWidgetId, String text) {
        SPUtils.put("appwidget_VIN" + appWidgetId, text);
    }

    /**
     * Returns the empty string when no VIN was saved for this id.
     */
    public static String loadVin(int appWidgetId) {
        String vin = SPUtils.getString("appwidget_VIN" + appWidgetId, "");
        return vin;
    }

    /**
     * Deletes the same key that saveVin writes.
     */
    public static void removeVin(int appWidgetId) {
        SPUtils.remove("appwidget_VIN" + appWidgetId);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);
    }

    /**
     * Makes sure the SDK vehicle manager exists before the current vehicle is requested. If the
     * manager is null, it is initialised asynchronously and getCurrentMegaVehicle runs from the
     * callback; otherwise getCurrentMegaVehicle runs directly. An init error goes to
     * noVehicle(true). The login state is only logged, not checked.
     */
    public final void checkVehicleManager() {
        boolean loginState = MegaApiManagerKit.getInstance().getMegaUserAccountManager().getLoginState();
        Log.d(TAG, "The login state is: " + loginState);
        MegaVehicleManager vehicleManager = MegaApiManagerKit.getInstance().getVehicleManager();
        if (vehicleManager == null) {
            MegaApiManagerKit.getInstance().initMegaVehicleManager(new MegaVehicleManagerCallback() {
                @Override
                public void done(MegaVehicleManager megaVehicleManager, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "MegaVehicleManager e：" + e.getMessage());
                        noVehicle(true);
                    } else {
                        Log.e(TAG, "MegaVehicleManager 初始化完成");
                        getCurrentMegaVehicle();
                    }
                }
            });
        } else {
            getCurrentMegaVehicle();
        }
    }

    //获取当前用户vin车辆信息
    public final void getCurrentMegaVehicle() {
        // Chain of three stages: the current vehicle, then its status, then either the info
        // already on the vehicle or a detail-info request by vehicleId. Each stage calls
        // noVehicle(true) and returns on error, so widgetDataBean is assigned only on full
        // success, and both success paths end in updateDemoData.
        MegaApiManagerKit.getInstance().getVehicleManager()
                .getCurrentMegaVehicleForDalviRen(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    noVehicle(true);
                    Log.e(TAG, "getCurrentMegaVehicleForDalviRen = " + e.toString());
                    return;
                }

                // The VIN is taken whenever the vehicle has info; the status request goes ahead
                // either way.
                if (megaVehicle.getVehicleInfo() != null) {
                    mVin = megaVehicle.getVehicleInfo().vin;
                }
                megaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
                    @Override
                    public void done(MegaVehicleStatus megaVehicleStatus, MegaException e1) {
                        if (e1 != null) {
                            noVehicle(true);
                            Log.e(TAG, "getVehicleStatus = " + e1.toString());
                            return;
                        }
                        mMegaVehicleStatus = megaVehicleStatus;
                        MegaVehicleInfo info = null;
                        if (megaVehicle != null) {
                            info = megaVehicle.getVehicleInfo();
                        }

                        // Both branches build the bean the same way: from the status, a display
                        // name from getCarName, the info's color, and a fixed location label.
                        if (info != null) {
                            String carNameBoby = MegaApiManagerKit.getInstance()
                                    .getCarName(currActivity, info);
                            widgetDataBean = WidgetDataBean.convert(mMegaVehicleStatus, carNameBoby, info.color, "ACME 示例体验中心");
                            updateDemoData(widgetDataBean);
                        } else {
                            // Fallback when the vehicle carries no info: detail info is fetched by
                            // the status's vehicleId, and that result supplies the name and
                            // colour.
                            MegaApiManagerKit.getInstance()
                                    .getVehicleManager()
                                    .getVehicleDetailInfo(mMegaVehicleStatus.vehicleId,
                                            new MegaResponseCallback<MegaVehicleDetailInfo>() {
                                                @Override
                                                public void done(MegaVehicleDetailInfo info, MegaException e1) {
                                                    if (e1 != null) {
                                                        Log.e(TAG, "MegaVehicle fail: " + e1.toString());
                                                        noVehicle(true);
                                                        return;
                                                    }

                                                    String carNameBoby = MegaApiManagerKit.getInstance()
                                                            .getCarName(currActivity, info);
                                                    widgetDataBean = WidgetDataBean.convert(mMegaVehicleStatus, carNameBoby, info.color, "ACME 示例体验中心");
                                                    updateDemoData(widgetDataBean);
                                                }
                                            });
                        }
                        
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the four selector views are handled; clicks on any other view do nothing.
        int id = v.getId();
        if (id == R.id.tvFunctionOne
                || id == R.id.tvFunctionTwo
                || id == R.id.tvFunctionThree
                || id == R.id.tvBgColor) {
            TextView textView = (TextView) v;
            List<CancelReasonModel> list = new ArrayList<>();
            String[] defaultOptions = getResources().getStringArray(R.array.vehicleOption);
            // The background selector lists the vehicleBgColor array, and the three slots share
            // the vehicleOption array, so slot ids and colour ids are both plain array indexes.
            List<String> options = Arrays.asList(v.getId() == R.id.tvBgColor
                    ? getResources().getStringArray(R.array.vehicleBgColor)
                    : defaultOptions);
            for (int i = 0; i < options.size(); i++) {
                // The index i becomes the option id, and the option whose text equals the view's
                // current text is pre-marked as selected. For example, if the view shows the
                // second entry, that model gets id 1 and selected true.
                list.add(new CancelReasonModel(i, options.get(i), options.get(i).equals(textView.getText())));
            }
            String title = "";
            if (id == R.id.tvBgColor) {
                title = "小组件卡片颜色";
            } else if (id == R.id.tvFunctionOne) {
                title = "车控功能 1";
            } else if (id == R.id.tvFunctionTwo) {
                title = "车控功能 2";
            } else if (id == R.id.tvFunctionThree) {
                title = "车控功能 3";
            }
            // Only the first selected entry of the dialog result is used. Its text and index
            // replace the view's text and tag. The index is then stored under a per-widget key
            // whose name matches what getTitle, getDrawLeft and setOperaction read back, such as
            // "appwidget_OPERACTION_ONE" + id.
            BottomCommonSelDialog.Companion.getInstance(false, list, title, selBeanList -> {
                textView.setText(selBeanList.get(0).getSelContent());
                int selId = selBeanList.get(0).getSelId();
                textView.setTag(selId);
                if (id == R.id.tvBgColor) {
                    // The background choice is saved before it is applied, and setBgColor also
                    // refreshes the preview.
                    SPUtils.put("appwidget_BG_COLOR" + mAppWidgetId, selId);
                    setBgColor(selId);
                } else {
                    if (id == R.id.tvFunctionOne) {
                        SPUtils.put("appwidget_OPERACTION_ONE" + mAppWidgetId, selId);
                    } else if (id == R.id.tvFunctionTwo) {
                        SPUtils.put("appwidget_OPERACTION_TWO" + mAppWidgetId, selId);
                    } else if (id == R.id.tvFunctionThree) {
                        SPUtils.put("appwidget_OPERACTION_THREE" + mAppWidgetId, selId);
                    }
                    // A slot change re-renders the preview. With null data this goes through
                    // setOperaction, which reads the value just saved.
                    updateDemoData(widgetDataBean);
                }
                return null;
            }).show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onTopBarRightClick(View view) {
        // Confirm: the VIN is stored, and the real widget is rendered with the current bean. The
        // result then returns RESULT_OK, so the host keeps the placement.
        saveVin(mAppWidgetId, mVin);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RentaFenAppWidget2x2ConfigureActivity.this);
        RentaFenAppWidget2x2.updateAppWidget(RentaFenAppWidget2x2ConfigureActivity.this, appWidgetManager, mAppWidgetId, widgetDataBean);

        // Make sure we pass back the original appWidgetId
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    /**
     * Maps a vehicleBgColor index to a gradient drawable; 0 and any unknown index use the primary
     * gradient. The background is then passed to updateDemoData, which, when widgetDataBean is
     * non-null, sets the background again from its own colour mapping.
     */
    public final void setBgColor(int selId) {
        int color;
        switch (selId) {
            case 1:
                color = R.drawable.widget_bg_silver_gradient;
                break;
            case 2:
                color = R.drawable.widget_bg_chenhui_white_gradient;
                break;
            case 3:
                color = R.drawable.widget_bg_polar_night_black_gradient;
                break;
            case 4:
                color = R.drawable.widget_bg_rosy_clunds_red_gradient;
                break;
            case 5:
                color = R.drawable.widget_bg_hidden_ash_gradient;
                break;
            case 0:
            default:
                color = R.drawable.widget_bg_primary_gradient;
                break;
        }
        appwidget_bg.setBackground(getResources().getDrawable(color));
        updateDemoData(widgetDataBean);
    }

    /**
     * Renders the preview from saved settings alone, which is the path used when no vehicle data
     * is loaded. Options 1 and 2 (the silver and chenhui-white gradients in setBgColor) count as
     * light; they switch icons to the light variants and text to the dark title colour. A slot's
     * text is replaced only when that slot has a saved id, because getTitle returns null
     * otherwise.
     */
    public final void setOperaction() {
        boolean isLightBg = false;
        int colorBg = SPUtils.getInt("appwidget_BG_COLOR" + mAppWidgetId, 0);
        isLightBg = colorBg == 1 || colorBg == 2;
        if (getTitle("OPERACTION_ONE") != null) {
            appwidget_lock.setText(getTitle("OPERACTION_ONE"));
        }
        if (getDrawLeft("OPERACTION_ONE", isLightBg) != -1) {
            appwidget_lock.setCompoundDrawablesWithIntrinsicBounds(getDrawLeft("OPERACTION_ONE", isLightBg), 0, 0, 0);
        }
        int colorText = isLightBg ? getResources().getColor(R.color.contentTitleAlways) :
                getResources().getColor(R.color.white);

        if (getTitle("OPERACTION_TWO") != null) {
            appwidget_ac.setText(getTitle("OPERACTION_TWO"));
        }
        if (getDrawLeft("OPERACTION_TWO", isLightBg) != -1) {
            appwidget_ac.setCompoundDrawablesWithIntrinsicBounds(getDrawLeft("OPERACTION_TWO", isLightBg), 0, 0, 0);
        }

        if (getTitle("OPERACTION_THREE") != null) {
            appwidget_tail.setText(getTitle("OPERACTION_THREE"));
        }
        if (getDrawLeft("OPERACTION_THREE", isLightBg) != -1) {
            appwidget_tail.setCompoundDrawablesWithIntrinsicBounds(getDrawLeft("OPERACTION_THREE", isLightBg), 0, 0, 0);
        }

        appwidget_ac.setTextColor(colorText);
        appwidget_lock.setTextColor(colorText);
        appwidget_tail.setTextColor(colorText);
        appwidget_name.setTextColor(colorText);
        appwidget_remain.setTextColor(colorText);
    }

    /**
     * Resolves a slot's icon from the saved id, or from the matching selector's tag when nothing
     * is saved. Ids 0 to 6 map to the closed or idle icons, using the light variant when isLightBg
     * is true; any other id yields -1, which callers treat as "keep the current icon". Example:
     * nothing saved for OPERACTION_THREE, tag 4, dark background → widget_icon2x2_trunk_off.
     */
    public final int getDrawLeft(String key, boolean isLightBg) {
        String name = "appwidget_" + key + mAppWidgetId;
        int operactionId = SPUtils.getInt(name, -1);
        if (operactionId == -1) {
            if ("OPERACTION_ONE".equals(key)) {
                operactionId = (int) tvFunctionOne.getTag();
            } else if ("OPERACTION_TWO".equals(key)) {
                operactionId = (int) tvFunctionTwo.getTag();
            } else if ("OPERACTION_THREE".equals(key)) {
                operactionId = (int) tvFunctionThree.getTag();
            }
        }
        int ret = -1;
        switch (operactionId) {
            case 0:
                ret = isLightBg
                        ? R.drawable.widget_icon2x2_lock_off_lightx
                        : R.drawable.widget_icon2x2_lock_off;
                break;
            case 1:
                ret = isLightBg
                        ? R.drawable.widget_icon2x2_ac_off_light
                        : R.drawable.widget_icon2x2_ac_off;
                break;
            case 2:
                ret = isLightBg
                        ? R.drawable.widget_icon2x2_window_off_light
                        : R.drawable.widget_icon2x2_window_off;
                break;
            case 3:
                ret = isLightBg
                        ? R.drawable.widget_icon2x2_sunroof_off_light
                        : R.drawable.widget_icon2x2_sunroof_off;
                break;
            case 4:
                ret = isLightBg
                        ? R.drawable.widget_icon2x2_trunk_off_light
                        : R.drawable.widget_icon2x2_trunk_off;
                break;
            case 5:
                ret = isLightBg
                        ? R.drawable.widget_icon2x2_position_light
                        : R.drawable.widget_icon2x2_position;
                break;
            case 6:
                ret = isLightBg
                        ? R.drawable.widget_icon2x2_charger_off_light
                        : R.drawable.widget_icon2x2_charger_off;
                break;
        }
        return ret;
    }

    /**
     * Uses the same saved-id lookup as getDrawLeft but has no tag fallback, so a missing or
     * out-of-range id returns null. The labels are fixed texts, not live vehicle state.
     */
    public final String getTitle(String key) {
        String name = "appwidget_" + key + mAppWidgetId;
        int operactionId = SPUtils.getInt(name, -1);
        String ret = null;
        switch (operactionId) {
            case 0:
                ret = "车门已锁";
                break;
            case 1:
                ret = "空调已开";
                break;
            case 2:
                ret = "车窗已关";
                break;
            case 3:
                ret = "天窗已关";
                break;
            case 4:
                ret = "后备箱已关";
                break;
            case 5:
                ret = "寻找车辆";
                break;
            case 6:
                ret = "充电枪已锁";
                break;
        }
        return ret;
    }

    /**
     * With data, renders the live preview and enables confirm through noVehicle(false); with null
     * data, falls back to setOperaction.
     */
    public void updateDemoData(WidgetDataBean data) {
        if (data != null) {
            noVehicle(false);
            appwidget_name.setText(data.nickname);
            // Same 0.4 span as the placeholder in initData, applied to the last two characters of
            // range plus unit.
            String strRemain = data.remainRange + currActivity.getString(R.string.kilogram);
            SpannableString spannable = new SpannableString(strRemain);
            RelativeSizeSpan styleSpan = new RelativeSizeSpan(0.4f);
            spannable.setSpan(styleSpan,
                    spannable.length() - 2,
                    spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            appwidget_remain.setText(spannable);

            // The background starts from the vehicle's paint colour code as mapped by
            // ColorPicUtils.
            int mbaColor = ColorPicUtils.getColoPicByMtco(data.colorMtco).getBackColorCode();

            // A positive configured colour for this widget overrides the vehicle colour,
            // translated into the same 101–106 codes. For example, config 1 gives 103, which
            // selects the silver gradient in light mode, and 2 gives 101 (chenhui white, also
            // light). A configured value of 7 or more leaves the vehicle colour untouched.
            int configColor = CarConstant.getConfigColor(mAppWidgetId);
            if (configColor > 0) {
                switch (configColor) {
                    case 1:
                        mbaColor = 103;
                        break;
                    case 2:
                        mbaColor = 101;
                        break;
                    case 3:
                        mbaColor = 102;
                        break;
                    case 4:
                        mbaColor = 104;
                        break;
                    case 5:
                        mbaColor = 105;
                        break;
                    case 6:
                        mbaColor = 106;
                        break;
                }
            }

            // Only codes 101 and 103 are light backgrounds. Code 100, code 106 and any unknown
            // code use the primary gradient with white text.
            boolean isLightBg = false;
            int color;
            switch (mbaColor) {
                case 101:
                    color = R.drawable.widget_bg_chenhui_white_gradient;
                    isLightBg = true;
                    break;
                case 102:
                    color = R.drawable.widget_bg_polar_night_black_gradient;
                    break;
                case 103:
                    color = R.drawable.widget_bg_silver_gradient;
                    isLightBg = true;
                    break;
                case 104:
                    color = R.drawable.widget_bg_rosy_clunds_red_gradient;
                    break;
                case 105:
                    color = R.drawable.widget_bg_hidden_ash_gradient;
                    break;
                case 100:
                case 106:
                default:
                    color = R.drawable.widget_bg_primary_gradient;
                    break;
            }
            appwidget_bg.setBackground(getResources().getDrawable(color));

            //车控一
            WidgetShow carFuncOne = getShowData(data, isLightBg, "OPERACTION_ONE", mAppWidgetId);
            // Each slot's title and icon come from getShowData for that slot's key, so they show
            // live state rather than the fixed labels from getTitle.
            appwidget_lock.setText(carFuncOne.title);
            appwidget_lock.setCompoundDrawablesWithIntrinsicBounds(carFuncOne.drawLeft, 0, 0, 0);
            //车控二
            WidgetShow carFuncTwo = getShowData(data, isLightBg, "OPERACTION_TWO", mAppWidgetId);
            appwidget_ac.setText(carFuncTwo.title);
            appwidget_ac.setCompoundDrawablesWithIntrinsicBounds(carFuncTwo.drawLeft, 0, 0, 0);
            //车控三
            WidgetShow carFuncThree = getShowData(data, isLightBg, "OPERACTION_THREE", mAppWidgetId);
            appwidget_tail.setText(carFuncThree.title);
            appwidget_tail.setCompoundDrawablesWithIntrinsicBounds(carFuncThree.drawLeft, 0, 0, 0);
            //文字
            int colorText = isLightBg ? getResources().getColor(R.color.contentTitleAlways) :
                    getResources().getColor(R.color.white);

            // Text colour follows the same light or dark decision as the icons, giving dark text
            // on the two light gradients and white text elsewhere.
            appwidget_name.setTextColor(colorText);
            appwidget_remain.setTextColor(colorText);

            appwidget_lock.setTextColor(colorText);
            appwidget_ac.setTextColor(colorText);
            appwidget_tail.setTextColor(colorText);
        } else {
            setOperaction();
        }
    }

    /**
     * Static, so it needs only the data and the widget id. The operation id comes from
     * CarConstant.getOperaByKey. For each id, the matching boolean in carData chooses between the
     * closed or locked title and icon and the open or unlocked ones, with the light icon set when
     * isLightBg is true. Id 5 has no state and always shows the locate label; an id outside 0–6
     * returns the WidgetShow untouched after construction.
     */
    public static WidgetShow getShowData(WidgetDataBean carData, boolean isLightBg, String key, int appWidgetId) {
        WidgetShow widgetShow = new WidgetShow();
        switch (CarConstant.getOperaByKey(key, appWidgetId)) {
            case 0: // DOOR / 车门
                if (carData.doorLock) {//true - 车门已锁 false - 车门未锁
                    widgetShow.title = "车门已锁";
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_lock_off_lightx // true 车门已锁
                            : R.drawable.widget_icon2x2_lock_off; // true 车门已锁
                } else {
                    widgetShow.title = "车门已开";
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_lock_on_light // false 车门未锁
                            : R.drawable.widget_icon2x2_lock_on; // false 车门未锁
                }
                break;
            case 1: // AC / 空调
                if (carData.acOn) { //true 空调开启 //false 空调关闭
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_ac_on_light
                            : R.drawable.widget_icon2x2_ac_on;
                    widgetShow.title = "空调已开";
                } else {
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_ac_off_light
                            : R.drawable.widget_icon2x2_ac_off;
                    widgetShow.title = "空调已关";
                }
                break;
            case 2: // WINDOW / 车窗
                if (carData.winClosed) { //true 窗已经关闭
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_window_off_light
                            : R.drawable.widget_icon2x2_window_off;
                    widgetShow.title = "车窗已关";
                } else {
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_window_on_light
                            : R.drawable.widget_icon2x2_window_on;
                    widgetShow.title = "车窗未关";
                }
                break;
            case 3: // SUNROOF / 天窗
                if (carData.sunRoofClosed) {//true - 天窗关闭 false - 天窗未关
                    widgetShow.title = "天窗已关";
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_sunroof_off_light // true 天窗关闭
                            : R.drawable.widget_icon2x2_sunroof_off; // true 天窗关闭
                } else {
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_sunroof_on_light // false 天窗未关
                            : R.drawable.widget_icon2x2_sunroof_on; // false 天窗未关

                    widgetShow.title = "天窗未关";
                }
                break;
            case 4: // TAIL DOOR / 后备箱
                if (carData.tailLock) { //true - 后备箱已关 false - 后备箱未关
                    widgetShow.title = "后备箱已关";
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_trunk_off_light
                            : R.drawable.widget_icon2x2_trunk_off;
                } else {
                    widgetShow.title = "后备箱未关";
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_trunk_on_light
                            : R.drawable.widget_icon2x2_trunk_on;
                }
                break;
            case 5: // SEARCH CAR / 寻车
                widgetShow.title = "寻找车辆";
                widgetShow.drawLeft = isLightBg
                        ? R.drawable.widget_icon2x2_position_light
                        : R.drawable.widget_icon2x2_position;
                break;
            case 6: // UNLOCK CHARGE / 充电枪
                if (carData.isChargePlugLock) {//true - 充电枪已锁 false - 充电枪已解锁
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_charger_off_light
                            : R.drawable.widget_icon2x2_charger_off;
                    widgetShow.title = "充电枪已锁";
                } else {
                    widgetShow.drawLeft = isLightBg
                            ? R.drawable.widget_icon2x2_charger_on_light
                            : R.drawable.widget_icon2x2_charger_on;
                    widgetShow.title = "充电枪已解锁";
                }
                break;
        }
        return widgetShow;
    }

    //没有用户车辆可显示
    public final void noVehicle(boolean isNoVehicle) {
        tv_error.setVisibility(isNoVehicle ? View.VISIBLE : View.GONE);
        topBarView.getRightTextView().setEnabled(!isNoVehicle);
        topBarView.getRightTextView().setTextColor(isNoVehicle ? getResources().getColor(R.color.disable) : getResources().getColor(R.color.primary));
    }
}
