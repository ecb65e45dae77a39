/*
 * Lets the user configure one home-screen widget instance: it previews the widget with live
 * vehicle data, lets the user pick three control buttons and a card colour, and on confirm saves
 * the VIN and pushes the first widget update. The widget ID comes from the launching intent in
 * initView, and initData inflates a preview and starts an async chain: vehicle manager, current
 * vehicle, status, optional detail lookup, reverse geocoding, then updateDemoData. Choices are
 * stored in SPUtils under keys that end in the widget ID, so each placed widget keeps its own
 * settings. Any failure in the chain calls noVehicle(true), which shows the error text and
 * disables the save button.
 */
package com.rentafen.car_maintenance.telematics007;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.bean.CancelReasonModel;
import com.lanrifen.common.utils.ColorPicUtils;
import com.lanrifen.commonui.dialog.BottomCommonSelDialog;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.model.WidgetDataBean;
import com.rentafen.car_maintenance.telematics007.model.WidgetShow;
import com.rentafen.toolkit.storage.SPUtils;
import com.dalviren.map.api.IMapUtil;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.base.MapUtilsProxy;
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
 * The configuration screen for the {@link RentaFenAppWidget4x2 RentaFenAppWidget4x2} AppWidget.
 */
public class RentaFenAppWidget4x2ConfigureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key prefixes; each is used with the widget ID appended, e.g. widget 42 stores its
     * colour under "appwidget_BG_COLOR42". The three operation keys follow the "appwidget_" + key
     * + id format that getDrawSrc rebuilds from "OPERACTION_ONE" and similar.
     */
    private static final String KEY_COLOR = "appwidget_BG_COLOR";
    private static final String KEY_ONE = "appwidget_OPERACTION_ONE";
    private static final String KEY_TWO = "appwidget_OPERACTION_TWO";
    private static final String KEY_THREE = "appwidget_OPERACTION_THREE";

    public TextView tvFunctionOne;
    public TextView tvFunctionTwo;
    public TextView tvFunctionThree;
    public TextView tvBgColor;

    public ImageView appwidget_lock;
    public ImageView appwidget_ac;
    public ImageView appwidget_tail;
    public TextView appwidget_name;
    public TextView appwidget_remain;
    public TextView appwidget_carstate;
    public TextView appwidget_pos;
    public ImageView appwidget_car_image;
    public View appwidget_bg;


    public FrameLayout widgetView;
    public TextView tv_error;
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries an ID; initView finishes the
     * activity in that case.
     */
    public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Null until the vehicle chain reaches changePos; updateDemoData and the save path read it,
     * and while it is null the preview falls back to setOperaction.
     */
    public WidgetDataBean widgetDataBean;

    /**
     * Set in the status callback before changePos runs, because changePos builds the bean from
     * this field rather than from its parameter.
     */
    public MegaVehicleStatus mMegaVehicleStatus;
    public String mVin;//车辆VIN

    public TopBarView topBarView;

    @Override
    public int getLayoutResID() {
        return R.layout.gac_nio_app_widget_configure;
    }

    /**
     * Reads the widget ID, looks up views and registers click handling for the option rows. The
     * tags on the option TextViews are the fallback option indexes getDrawSrc uses before anything
     * is saved: 0, 1 and 4 map to the lock, AC and trunk icons, and the colour row starts at 0.
     */
    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        topBarView = (TopBarView) findViewById(R.id.topBarView);
        tv_error = (TextView) findViewById(R.id.tv_error);

        widgetView = (FrameLayout) findViewById(R.id.widgetView);
        tvFunctionOne = (TextView) findClickView(R.id.tvFunctionOne);
        tvFunctionOne.setTag(0);
        tvFunctionTwo = (TextView) findClickView(R.id.tvFunctionTwo);
        tvFunctionTwo.setTag(1);
        tvFunctionThree = (TextView) findClickView(R.id.tvFunctionThree);
        tvFunctionThree.setTag(4);
        tvBgColor = (TextView) findClickView(R.id.tvBgColor);
        tvBgColor.setTag(0);


        // Each surrounding row forwards its tap to the TextView inside it, so tapping anywhere on
        // the row opens the same selection dialog through onClick.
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

    /**
     * Builds the preview from the widget's own layout inside widgetView so the user sees the real
     * card, fills in sample range text, then starts loading the current vehicle.
     */
    @Override
    public void initData() {
        View model = LayoutInflater.from(this).inflate(R.layout.model_app_widget4x2, null);
        widgetView.addView(model);

        appwidget_bg = model.findViewById(R.id.appwidget_bg);
        appwidget_lock = model.findViewById(R.id.appwidget_lock);
        appwidget_ac = model.findViewById(R.id.appwidget_ac);
        appwidget_tail = model.findViewById(R.id.appwidget_tail);
        appwidget_name = (TextView) model.findViewById(R.id.appwidget_name);
        appwidget_remain = (TextView) model.findViewById(R.id.appwidget_remain);
        appwidget_carstate = (TextView) model.findViewById(R.id.appwidget_carstate);
        appwidget_pos = (TextView) model.findViewById(R.id.appwidget_pos);
        appwidget_car_image = (ImageView) model.findViewById(R.id.appwidget_car_image);

        // Placeholder range shown before real data arrives; the span shrinks the last two
        // characters to 40% size, the same styling updateDemoData applies to real values.
        String kg = "643" + currActivity.getString(R.string.kilogram);
        SpannableString spanString = new SpannableString(kg);
        RelativeSizeSpan span = new RelativeSizeSpan(0.4f);
        spanString.setSpan(span, spanString.length() - 2, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置大小
        appwidget_remain.setText(spanString);


        checkVehicleManager();
    }

    private static final String PREF_PREFIX_KEY = "appwidget_VIN";

    // Save the VIN for this widget
    public static void saveVin(int appWidgetId, String text) {
        // Key example: widget 42 stores its VIN under "appwidget_VIN42".
        SPUtils.put(PREF_PREFIX_KEY + appWidgetId, text);
    }

    // Read the VIN for this widget; empty if none was saved
    public static String loadVin(int appWidgetId) {
        // Returns "" when nothing was stored for this widget ID.
        return SPUtils.getString(PREF_PREFIX_KEY + appWidgetId, "");
    }

    /**
     * Deletes the per-widget VIN entry written by saveVin.
     */
    public static void removeVin(int appWidgetId) {
        SPUtils.remove(PREF_PREFIX_KEY + appWidgetId);
    }

    public RentaFenAppWidget4x2ConfigureActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

    }

    //检查车辆是否登录控制
    public final void checkVehicleManager() {
        boolean loginState = MegaApiManagerKit.getInstance().getMegaUserAccountManager().getLoginState();
        Log.d(TAG, "The login state is: " + loginState);
        MegaVehicleManager mVehicleManager = MegaApiManagerKit.getInstance().getVehicleManager();
        if (mVehicleManager == null) {
            // An init error ends the chain here with the error view shown and saving disabled.
            MegaApiManagerKit.getInstance().initMegaVehicleManager(new MegaVehicleManagerCallback() {
                @Override
                public void done(MegaVehicleManager megaVehicleManager, MegaException e) {
                    if (e != null) {
                         noVehicle(true);
                        Log.e(TAG, "MegaVehicleManager e：" + e.getMessage());
                        return;
                    }
                    Log.e(TAG, "MegaVehicleManager 初始化完成");
                    getCurrentMegaVehicle();
                }
            });
            return;
        } else {
            getCurrentMegaVehicle();
        }
    }

    //获取当前车辆状态
    public final void getCurrentMegaVehicle() {
        MegaApiManagerKit.getInstance().getVehicleManager().getCurrentMegaVehicleForDalviRen(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    noVehicle(true);
                    Log.e(TAG, "getCurrentMegaVehicleForDalviRen = " + e.toString());
                    return;
                }
                // The VIN is taken only when vehicle info exists; otherwise mVin keeps its earlier
                // value, which is null on first load, and that value is what saving stores.
                if (megaVehicle.getVehicleInfo() != null) {
                    mVin = megaVehicle.getVehicleInfo().vin;
                }
                megaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
                    @Override
                    public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                        if (e != null) {
                            noVehicle(true);
                            Log.e(TAG, "getVehicleStatus = " + e.toString());
                            return;
                        }
                        // Stored before changePos because changePos and its geocode callback read
                        // the field.
                        mMegaVehicleStatus = megaVehicleStatus;
                        MegaVehicleInfo ve = megaVehicle != null ? megaVehicle.getVehicleInfo() : null;
                        if (ve != null) {
                            String carName = MegaApiManagerKit.getInstance().getCarName(currActivity, ve);
                            changePos(mMegaVehicleStatus, carName, ve.color);
                        } else {
                            // Without vehicle info the name and colour come from the detail record
                            // for this vehicleId, which costs one more network round trip.
                            MegaApiManagerKit.getInstance().getVehicleManager().getVehicleDetailInfo(megaVehicleStatus.vehicleId, new MegaResponseCallback<MegaVehicleDetailInfo>() {
                                @Override
                                public void done(MegaVehicleDetailInfo megaVehicle, MegaException e) {
                                    if (e != null) {
                                        Log.e(TAG, "MegaVehicle fail: " + e.toString());
                                        noVehicle(true);
                                        return;
                                    }
                                    String carName = MegaApiManagerKit.getInstance().getCarName(currActivity, megaVehicle);
                                    changePos(mMegaVehicleStatus, carName, megaVehicle.color);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * 根据经纬度解析位置信息
     *
     * @param status
     */
    public final void changePos(final MegaVehicleStatus status, final String nickname, final String colorMtco) {
        if (status.positionStatus != null) {
            HLatLng hLatLng = new HLatLng(status.positionStatus.latitude, status.positionStatus.longitude);
            MapUtilsProxy.getInstance().reverseGeoParse(MapUtilsProxy.getInstance().convertLatLng(hLatLng), new IMapUtil.MyOnGetGeoCoderResultListener() {
                @Override
                public void positionDes(String pos, String geo) {
                    String locaStr;
                    // Addresses longer than 12 characters are cut to their first 11 plus "...",
                    // e.g. a 15-character address becomes 14 characters. One of exactly 12
                    // characters is kept whole.
                    if (!TextUtils.isEmpty(pos) && pos.length() > 12) {
                        locaStr = pos.substring(0, 11) + "...";
                    } else if (TextUtils.isEmpty(pos)) {
                        locaStr = "Example 体验中心";
                    } else {
                        locaStr = pos;
                    }

                    widgetDataBean = WidgetDataBean.convert(mMegaVehicleStatus, nickname, colorMtco, locaStr);
                    updateDemoData(widgetDataBean);
                }
            });
        } else {
            widgetDataBean = WidgetDataBean.convert(mMegaVehicleStatus, nickname, colorMtco, "Example 体验中心");
            updateDemoData(widgetDataBean);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvFunctionOne || id == R.id.tvFunctionTwo || id == R.id.tvFunctionThree || id == R.id.tvBgColor) {
            final TextView textView = (TextView) v;
            List<CancelReasonModel> modelList = new ArrayList<>();
            String[] strs = getResources().getStringArray(R.array.vehicleOption);
            List<String> list;
            if (v.getId() == R.id.tvBgColor) {
                list = Arrays.asList(getResources().getStringArray(R.array.vehicleBgColor));
            } else {
                list = Arrays.asList(strs);
            }
            for (int i = 0; i < list.size(); i++) {
                modelList.add(new CancelReasonModel(i, list.get(i), list.get(i).equals(textView.getText())));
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

            // The callback uses only the first selected entry. It writes its text and index back
            // to the TextView tag, saves the index under the row's key plus the widget ID, and
            // refreshes the preview. The explicit null return satisfies the Kotlin function type
            // the dialog expects.
            BottomCommonSelDialog dialog = BottomCommonSelDialog.Companion.getInstance(false, modelList, title, List -> {
                textView.setText(List.get(0).getSelContent());
                int sel = List.get(0).getSelId();
                textView.setTag(sel);
                if (id == R.id.tvBgColor) {
                    // The colour index is saved before setBgColor, because a null bean sends
                    // updateDemoData to setOperaction, which reads the saved colour to choose
                    // light or dark icons.
                    SPUtils.put(KEY_COLOR + mAppWidgetId, sel);
                    setBgColor(sel);
                } else if (id == R.id.tvFunctionOne) {
                    SPUtils.put(KEY_ONE + mAppWidgetId, sel);
                    updateDemoData(widgetDataBean);
                } else if (id == R.id.tvFunctionTwo) {
                    SPUtils.put(KEY_TWO + mAppWidgetId, sel);
                    updateDemoData(widgetDataBean);
                } else if (id == R.id.tvFunctionThree) {
                    SPUtils.put(KEY_THREE + mAppWidgetId, sel);
                    updateDemoData(widgetDataBean);
                }
                return null;
            });
            dialog.show(getSupportFragmentManager(), TAG);
        }
    }


    //保存数据
    @Override
    public void onTopBarRightClick(View itemView) {
        final Context context = RentaFenAppWidget4x2ConfigureActivity.this;
        saveVin(mAppWidgetId, mVin);
        // It is the responsibility of the configuration activity to update the app widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RentaFenAppWidget4x2.updateAppWidget(context, appWidgetManager, mAppWidgetId, widgetDataBean);
        // Make sure we pass back the original appWidgetId
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    //设置背景颜色
    public final void setBgColor(int bgColor) {
        int bg = R.drawable.widget_bg_primary_gradient;
        switch (bgColor) {
            case 1:
                bg = R.drawable.widget_bg_silver_gradient;
                break;
            case 2:
                bg = R.drawable.widget_bg_chenhui_white_gradient;
                break;
            case 3:
                bg = R.drawable.widget_bg_polar_night_black_gradient;
                break;
            case 4:
                bg = R.drawable.widget_bg_rosy_clunds_red_gradient;
                break;
            case 5:
                bg = R.drawable.widget_bg_hidden_ash_gradient;
                break;
        }
        appwidget_bg.setBackground(getResources().getDrawable(bg));
        updateDemoData(widgetDataBean);
    }

    //设置操作功能
    public final void setOperaction() {
        //显示图标
        int bgColor = SPUtils.getInt(KEY_COLOR + mAppWidgetId, 0);
        // Saved colour indexes 1 and 2 are the silver and white gradients in setBgColor, the two
        // light cards. Every other index, including the default 0, keeps white text.
        boolean whiteBg = bgColor == 1 || bgColor == 2;
        if (getDrawSrc("OPERACTION_ONE", whiteBg) != -1) {
            appwidget_lock.setImageResource(getDrawSrc("OPERACTION_ONE", whiteBg));
        }
        if (getDrawSrc("OPERACTION_TWO", whiteBg) != -1) {
            appwidget_ac.setImageResource(getDrawSrc("OPERACTION_TWO", whiteBg));
        }
        if (getDrawSrc("OPERACTION_THREE", whiteBg) != -1) {
            appwidget_tail.setImageResource(getDrawSrc("OPERACTION_THREE", whiteBg));
        }
        int textColor = getResources().getColor(whiteBg ? R.color.contentTitleAlways : R.color.white);
        appwidget_name.setTextColor(textColor);
        appwidget_remain.setTextColor(textColor);
        appwidget_carstate.setTextColor(textColor);
        appwidget_pos.setTextColor(textColor);
        appwidget_pos.setCompoundDrawablesWithIntrinsicBounds(whiteBg ? R.drawable.widget_position_icon_black : R.drawable.widget_position_icon22x22, 0, 0, 0);
    }

    /**
     * Resolves an option index to an off-state icon. The saved value for this widget is used
     * first; if there is none (-1), the index comes from the matching TextView tag. An index
     * outside 0 to 6, or a key that matches none of the three, yields -1, and setOperaction then
     * leaves that icon unchanged.
     */
    public final int getDrawSrc(String key, boolean whiteBg) {
        String prefKey = "appwidget_" + key + mAppWidgetId;
        int keyString = SPUtils.getInt(prefKey, -1);
        if (keyString == -1) {
            if ("OPERACTION_ONE".equals(key)) {
                keyString = (Integer) tvFunctionOne.getTag();
            } else if ("OPERACTION_TWO".equals(key)) {
                keyString = (Integer) tvFunctionTwo.getTag();
            } else if ("OPERACTION_THREE".equals(key)) {
                keyString = (Integer) tvFunctionThree.getTag();
            }
        }
        int draw = -1;
        switch (keyString) {
            case 0:
                draw = whiteBg ? R.drawable.widget_icon4x2_lock_off_light : R.drawable.widget_icon4x2_lock_off;
                break;
            case 1:
                draw = whiteBg ? R.drawable.widget_icon4x2_ac_off_light : R.drawable.widget_icon4x2_ac_off;
                break;
            case 2:
                draw = whiteBg ? R.drawable.widget_icon4x2_window_off_light : R.drawable.widget_icon4x2_window_off;
                break;
            case 3:
                draw = whiteBg ? R.drawable.widget_icon4x2_sunroof_off_light : R.drawable.widget_icon4x2_sunroof_off;
                break;
            case 4:
                draw = whiteBg ? R.drawable.widget_icon4x2_trunk_off_light : R.drawable.widget_icon4x2_trunk_off;
                break;
            case 5:
                draw = whiteBg ? R.drawable.widget_icon4x2_search_light : R.drawable.widget_icon4x2_search;
                break;
            case 6:
                draw = whiteBg ? R.drawable.widget_icon4x2_charger_off_light : R.drawable.widget_icon4x2_charger_off;
                break;
        }
        return draw;
    }

    /**
     * Draws a loaded bean into the preview; a null bean falls back to setOperaction. It clears the
     * error state, sets the texts, picks a background and theme, loads the car image and sets each
     * button icon from the live vehicle state.
     */
    public final void updateDemoData(WidgetDataBean vehicleInfo) {
        if (vehicleInfo != null) {
            noVehicle(false);
            appwidget_name.setText(vehicleInfo.nickname);
            String[] carState = currActivity.getResources().getStringArray(R.array.vehicle_state);
            int stateIndex;
            int vehicleState = vehicleInfo.vehicleState;
            // Out-of-range states fall back to the first label. For example, a state of 7 with
            // five labels shows carState[0], and a negative state does the same.
            if (vehicleState >= 0 && vehicleState < carState.length) {
                stateIndex = vehicleState;
            } else {
                stateIndex = 0;
            }
            appwidget_carstate.setText(carState[stateIndex]);
            appwidget_pos.setText(vehicleInfo.location);

            String kg = vehicleInfo.remainRange + currActivity.getString(R.string.kilogram);
            SpannableString spanString = new SpannableString(kg);
            RelativeSizeSpan span = new RelativeSizeSpan(0.4f);
            spanString.setSpan(span, spanString.length() - 2, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置大小
            appwidget_remain.setText(spanString);

            // The default background comes from the vehicle's paint colour code. A configured
            // colour above 0 overrides it by mapping 1 to 6 onto the codes 103, 101, 102, 104, 105
            // and 106. For example, a configured 2 becomes 101, which picks the white gradient.
            int bgColor = ColorPicUtils.getColoPicByMtco(vehicleInfo.colorMtco).getBackColorCode();
            int bg = R.drawable.widget_bg_primary_gradient;
            boolean whiteBg = false;

            int ccbg = CarConstant.getConfigColor(mAppWidgetId);
            if (ccbg > 0) {
                switch (ccbg) {
                    case 1:
                        bgColor = 103;
                        break;
                    case 2:
                        bgColor = 101;
                        break;
                    case 3:
                        bgColor = 102;
                        break;
                    case 4:
                        bgColor = 104;
                        break;
                    case 5:
                        bgColor = 105;
                        break;
                    case 6:
                        bgColor = 106;
                        break;
                }
            }

            // Codes outside the six listed leave the primary gradient. The light theme is then
            // derived from the chosen drawable, so a paint colour that maps to 101 or 103 turns on
            // dark text without any configured colour.
            switch (bgColor) {
                case 103:
                    bg = R.drawable.widget_bg_silver_gradient;
                    break;
                case 101:
                    bg = R.drawable.widget_bg_chenhui_white_gradient;
                    break;
                case 102:
                    bg = R.drawable.widget_bg_polar_night_black_gradient;
                    break;
                case 104:
                    bg = R.drawable.widget_bg_rosy_clunds_red_gradient;
                    break;
                case 105:
                    bg = R.drawable.widget_bg_hidden_ash_gradient;
                    break;
                case 106:
                    bg = R.drawable.widget_bg_primary_gradient;
                    break;
            }
            if (bg == R.drawable.widget_bg_chenhui_white_gradient
                    || bg == R.drawable.widget_bg_silver_gradient) {
                whiteBg = true;
            }
            appwidget_bg.setBackground(getResources().getDrawable(bg));

            // The car picture is fetched by Glide when the paint colour has an image URL; the
            // bundled side image serves as placeholder and error image, and also when the URL is
            // empty.
            String pic_5_url = ColorPicUtils.getColoPicByMtco(vehicleInfo.colorMtco).getPic_5();
            if (!TextUtils.isEmpty(pic_5_url)) {
                GlideApp.with(currActivity)
                        .asBitmap()
                        .load(pic_5_url)
                        .error(R.drawable.car_side_green_black_007num)
                        .placeholder(R.drawable.car_side_green_black_007num)
                        .into(appwidget_car_image);
            } else {
                appwidget_car_image.setImageResource(R.drawable.car_side_green_black_007num);
            }
            int textColor = getResources().getColor(whiteBg ? R.color.contentTitleAlways : R.color.white);
            appwidget_name.setTextColor(textColor);
            appwidget_remain.setTextColor(textColor);
            appwidget_carstate.setTextColor(textColor);
            appwidget_pos.setTextColor(textColor);
            appwidget_pos.setCompoundDrawablesWithIntrinsicBounds(whiteBg ? R.drawable.widget_position_icon_black : R.drawable.widget_position_icon22x22, 0, 0, 0);


            //操作功能设置
            WidgetShow widgetShow = getShowData(vehicleInfo, whiteBg, "OPERACTION_ONE", mAppWidgetId);
            // Each of the three icon slots asks getShowData for its state-dependent icon, so the
            // preview reflects live lock, AC and similar states, not just the chosen function.
            appwidget_lock.setImageResource(widgetShow.drawLeft);
            widgetShow = getShowData(vehicleInfo, whiteBg, "OPERACTION_TWO", mAppWidgetId);
            appwidget_ac.setImageResource(widgetShow.drawLeft);
            widgetShow = getShowData(vehicleInfo, whiteBg, "OPERACTION_THREE", mAppWidgetId);
            appwidget_tail.setImageResource(widgetShow.drawLeft);
        } else {
            setOperaction();
        }
    }

    /**
     * Picks the icon for one button slot. CarConstant.getOperaByKey returns the option index saved
     * for this key and widget, and the bean's matching flag chooses the on or off icon, in the
     * light variant when whiteBg is set. Finding the car (5) has one icon whatever the state. Any
     * other index leaves drawLeft as the new WidgetShow holds it.
     */
    public static WidgetShow getShowData(WidgetDataBean vehicleInfo, boolean whiteBg, String key, int appWidgetId) {
        WidgetShow widgetShow = new WidgetShow();
        switch (CarConstant.getOperaByKey(key, appWidgetId)) {
            case 0://门锁
                // A locked door shows the lock_off icon and an unlocked one shows lock_on; the
                // same pattern applies to windows, sunroof and trunk. For charging, a locked plug
                // shows the charger_on icon.
                if (vehicleInfo.doorLock) {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_lock_off_light : R.drawable.widget_icon4x2_lock_off;
                } else {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_lock_on_light : R.drawable.widget_icon4x2_lock_on;
                }
                break;
            case 1://空调
                if (vehicleInfo.acOn) {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_ac_on_light : R.drawable.widget_icon4x2_ac_on;
                } else {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_ac_off_light : R.drawable.widget_icon4x2_ac_off;
                }
                break;
            case 2://车窗
                if (vehicleInfo.winClosed) {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_window_off_light : R.drawable.widget_icon4x2_window_off;
                } else {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_window_on_light : R.drawable.widget_icon4x2_window_on;
                }
                break;
            case 3://天窗
                if (vehicleInfo.sunRoofClosed) {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_sunroof_off_light : R.drawable.widget_icon4x2_sunroof_off;
                } else {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_sunroof_on_light : R.drawable.widget_icon4x2_sunroof_on;
                }
                break;
            case 4://后备箱
                if (vehicleInfo.tailLock) {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_trunk_off_light : R.drawable.widget_icon4x2_trunk_off;
                } else {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_trunk_on_light : R.drawable.widget_icon4x2_trunk_on;
                }
                break;
            case 5://寻车
                widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_search_light : R.drawable.widget_icon4x2_search;
                break;
            case 6://充电
                if (vehicleInfo.isChargePlugLock) {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_charger_on_light : R.drawable.widget_icon4x2_charger_on;
                } else {
                    widgetShow.drawLeft = whiteBg ? R.drawable.widget_icon4x2_charger_off_light : R.drawable.widget_icon4x2_charger_off;
                }
                break;
        }
        return widgetShow;
    }


    /**
     * Switches between the error state and the normal state. True shows the error text and
     * disables and greys the save text in the top bar, so a widget cannot be confirmed without
     * vehicle data. False, called from updateDemoData, enables it again in the primary colour.
     */
    public final void noVehicle(boolean isNo) {
        tv_error.setVisibility(isNo ? View.VISIBLE : View.GONE);
        topBarView.getRightTextView().setEnabled(!isNo);
        topBarView.getRightTextView().setTextColor(getResources().getColor(isNo ? R.color.disable : R.color.primary));
    }
}
