/*
 * Runs the setup screen that opens when a 2x2 home-screen widget is placed. It shows a live
 * preview, lets the user choose three vehicle-control slots and a card color, and returns the
 * widget id to the host on confirm. On start it gets the vehicle manager, then the current vehicle
 * and its status. It then takes either the vehicle's basic info or a detail lookup and turns them
 * into a WidgetDataBean, which bindWidget draws into the preview. Each choice is written to
 * StorageUtils under keys built from a fixed prefix, the slot or color name and appWidgetId, so
 * the preview and the later widget refresh share that per-widget state. Any fetch failure shows
 * the error text and disables the confirm button until a later bind succeeds.
 */
package com.rentafen.car;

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
import com.lanrifen.common.utils.CarColorUtils;
import com.rentafen.car.carpurchase.fragment.BottomCommonSelDialog;
import com.rentafen.car.carpurchase.model.CancelReasonModel;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.model.WidgetDataBean;
import com.rentafen.car.telematics.model.WidgetShow;
import com.rentafen.toolkit.storage.StorageUtils;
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
 * 2*2  桌面小组件配置界面
 */
public class RentaFenAppWidget2x2ConfigureActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Pickers for the three control slots and the card color. Each tag holds the current option
     * code, which getOperationIcon reads when nothing is stored yet.
     */
    public TextView functionOneView, functionTwoView, functionThreeView, bgColorView;
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent supplies one. It is part of every
     * storage key, so each placed widget keeps its own settings.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Holds the preview layout that initData inflates and adds.
     */
    public FrameLayout widgetContainer;

    /**
     * Latest status from fetchCurrentVehicle; its vehicleId drives the detail lookup when basic
     * vehicle info is absent.
     */
    public MegaVehicleStatus vehicleStatus;
    /**
     * Set only when the current vehicle has basic info, and saved as it is on confirm.
     */
    public String vin;

    /**
     * Preview views filled by bindWidget or showDefaultOperations; lockText, acText and tailText
     * show slots one, two and three, whatever option each slot holds.
     */
    public View bgView;
    public TextView lockText;
    public TextView acText;
    public TextView tailText;
    public TextView nameText;
    public TextView remainText;

    /**
     * Its right-hand text acts as the confirm button, which updateErrorState enables or disables.
     */
    public TopBarView topBarView;
    public TextView errorText;

    /**
     * Null until the vehicle fetch succeeds and after any failure; onClick and setBackgroundStyle
     * re-bind it, and the confirm handler passes it to the widget refresh.
     */
    public WidgetDataBean widgetData;


    @Override
    public int getLayoutResID() {
        return R.layout.gac_nio_app_widget_configure;
    }

    @Override
    public void initView() {

        // Reads the widget id the host puts in the launching intent; with no extras the id keeps
        // its invalid default and the screen closes below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If we don't have a valid widget ID, finish with an error
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Finishing here leaves the RESULT_CANCELED set in onCreate in place, so the host
            // drops the placement.
            finish();
            return;
        }

        topBarView = findViewById(R.id.topBarView);
        errorText = findViewById(R.id.tv_error);

        widgetContainer = findViewById(R.id.widgetView);

        // 默认的功能序号
        functionOneView = findClickView(R.id.tvFunctionOne);
        // Initial tags are option codes: slot one gets 0 (door lock), slot two gets 1 (air
        // conditioning) and slot three gets 4 (trunk), matching the cases in getOperationIcon and
        // buildWidgetShow.
        functionOneView.setTag(0);
        functionTwoView = findClickView(R.id.tvFunctionTwo);
        functionTwoView.setTag(1);
        functionThreeView = findClickView(R.id.tvFunctionThree);
        functionThreeView.setTag(4);

        bgColorView = findClickView(R.id.tvBgColor);
        // Code 0 falls to the default primary gradient in setBackgroundStyle.
        bgColorView.setTag(0);

        // Each row passes its tap to its TextView through performClick, so onClick receives the
        // picker's own id and opens the matching dialog.
        findViewById(R.id.rlOne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionOneView.performClick();
            }
        });
        findViewById(R.id.rlTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionTwoView.performClick();
            }
        });
        findViewById(R.id.rlThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionThreeView.performClick();
            }
        });
        findViewById(R.id.rlColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgColorView.performClick();
            }
        });
    }

    @Override
    public void initData() {

        // With a null parent, the root's own layout_ attributes are ignored and addView supplies
        // default params. This step needs widgetContainer, which initView sets.
        View assetLayout = LayoutInflater.from(this).inflate(R.layout.model_app_widget2x2, null);
        widgetContainer.addView(assetLayout);

        // 获取布局
        bgView = assetLayout.findViewById(R.id.appwidget_bg);
        lockText = assetLayout.findViewById(R.id.appwidget_lock);
        acText = assetLayout.findViewById(R.id.appwidget_ac);
        tailText = assetLayout.findViewById(R.id.appwidget_tail);
        nameText = assetLayout.findViewById(R.id.appwidget_name);
        remainText = assetLayout.findViewById(R.id.appwidget_remain);

        // Shows a fixed preview figure until real data arrives. The span shrinks the last two
        // characters to 40%; for example, a five-character text has characters 3 to 5 shrunk, so
        // only a two-character unit string is scaled whole.
        String srcText = "643" + currActivity.getString(R.string.kilogram);
        SpannableString spanTitle = new SpannableString(srcText);
        spanTitle.setSpan(new RelativeSizeSpan(0.4f), spanTitle.length() - 2, spanTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainText.setText(spanTitle);

        // Starts the asynchronous chain that ends either in bindWidget or in the error state.
        initVehicleManager();
    }

    /**
     * 初始化车辆管理类
     */
    public final void initVehicleManager() {
        // The login state is only logged; neither branch below depends on it.
        boolean loginState = TelematicsManager.getInstance().getUser().getLoginState();
        Log.d(TAG, "The login state is: " + loginState);

        // A manager already held by the TelematicsManager singleton is reused. Otherwise it is
        // created first, and fetchCurrentVehicle runs only from the success callback, because that
        // method calls getVehicleManager() directly.
        if (TelematicsManager.getInstance().getVehicleManager() == null) {

            TelematicsManager.getInstance().initVehicleManager(new MegaVehicleManagerCallback() {
                @Override
                public void done(MegaVehicleManager megaVehicleManager, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "MegaVehicleManager e：" + e.getMessage());
                        // Failure here ends the chain, so widgetData stays null and the confirm
                        // button stays disabled.
                        updateErrorState(true);
                        return;
                    }

                    Log.e(TAG, "MegaVehicleManager 初始化完成");
                    fetchCurrentVehicle();
                }
            });

        } else {
            /**
             * 如果已经加载了，直接执行 fetchCurrentVehicle
             */
            fetchCurrentVehicle();
        }
    }

    public final void fetchCurrentVehicle() {
        // Three nested callbacks run in turn: current vehicle, then its status, then either the
        // vehicle's basic info or a detail lookup by vehicleId. Any MegaException along the way
        // switches to the error state and returns.
        TelematicsManager.getInstance().getVehicleManager().getCurrentMegaVehicleForDalviRen(new MegaVehicleCallback() {

            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    updateErrorState(true);
                    Log.e(TAG, "getCurrentMegaVehicleForDalviRen = " + e.toString());
                    return;
                }
                // Vin is updated only when basic info exists; otherwise it keeps its earlier
                // value, which is null on a first run.
                if (megaVehicle.getVehicleInfo() != null) {
                    vin = megaVehicle.getVehicleInfo().vin;
                }
                megaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
                    @Override
                    public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                        if (e != null) {
                            updateErrorState(true);
                            Log.e(TAG, "getVehicleStatus = " + e.toString());
                            return;
                        }
                        // Stored before the bean is built so the detail-info callback below can
                        // read vehicleStatus and its vehicleId.
                        vehicleStatus = megaVehicleStatus;

                        MegaVehicleInfo megaVehicleInfo = null;
                        if (megaVehicle != null) {
                            megaVehicleInfo = megaVehicle.getVehicleInfo();
                        }
                        // With basic info present, its color and a nickname from TelematicsManager
                        // build the bean, and the return skips the detail lookup.
                        if (megaVehicleInfo != null) {


                            String nickName = TelematicsManager.getInstance()
                                    .getNickname(currActivity, megaVehicleInfo);

                            widgetData = WidgetDataBean.convert(vehicleStatus, nickName,
                                    megaVehicleInfo.color, "DEMO 示例体验中心");

                            bindWidget(widgetData);
                            return;
                        }

                        // Without basic info, the color and nickname come from the detail info
                        // fetched by the status's vehicleId.
                        String vehicleId = vehicleStatus.vehicleId;
                        TelematicsManager.getInstance().getVehicleManager().getVehicleDetailInfo(vehicleId,
                                new MegaResponseCallback<MegaVehicleDetailInfo>() {
                                    @Override
                                    public void done(MegaVehicleDetailInfo megaVehicleDetailInfo, MegaException e) {
                                        if (e != null) {
                                            // The error is logged and shown, and the lookups below
                                            // are skipped.
                                            Log.e(TAG, "MegaVehicle fail: " + e.toString());
                                            updateErrorState(true);
                                            return;
                                        }

                                        String nickName = TelematicsManager.getInstance()
                                                .getNickname(currActivity, megaVehicleDetailInfo);

                                        widgetData = WidgetDataBean.convert(vehicleStatus, nickName,
                                                megaVehicleDetailInfo.color, "DEMO 示例体验中心");

                                        bindWidget(widgetData);

                                    }
                                }
                        );
                    }
                });
            }
        });

    }


    /**
     * Used by bindWidget when there is no vehicle data. Only slot labels, icons and text colors
     * change here, and the card color comes from the stored choice. Codes 1 and 2 are the cards
     * that bindWidget also treats as light, so they get contentTitleAlways text; any other value,
     * including the default 0, gets white.
     */
    public final void showDefaultOperations() {

        int bgColor = StorageUtils.getInt("appwidget_BG_COLOR" + appWidgetId, 0);

        boolean isLightColor = (bgColor == 1 || bgColor == 2);

        // 向布局中填充内容
        if (getOperationText("OPERACTION_ONE") != null) {
            lockText.setText(getOperationText("OPERACTION_ONE"));
        }
        if (getOperationIcon("OPERACTION_ONE", isLightColor) != -1) {
            lockText.setCompoundDrawablesWithIntrinsicBounds(getOperationIcon("OPERACTION_ONE", isLightColor),0,0,0);
        }

        int color = getResources().getColor(isLightColor ? R.color.contentTitleAlways : R.color.white);

        if (getOperationText("OPERACTION_TWO") != null) {
            acText.setText(getOperationText("OPERACTION_TWO"));
        }
        if (getOperationIcon("OPERACTION_TWO", isLightColor) != -1) {
            acText.setCompoundDrawablesWithIntrinsicBounds(getOperationIcon("OPERACTION_TWO", isLightColor),0,0,0);
        }
        if (getOperationText("OPERACTION_THREE") != null) {
            tailText.setText(getOperationText("OPERACTION_THREE"));
        }
        if (getOperationIcon("OPERACTION_THREE", isLightColor) != -1) {
            tailText.setCompoundDrawablesWithIntrinsicBounds(getOperationIcon("OPERACTION_THREE", isLightColor),0,0,0);
        }


        acText.setTextColor(color);
        lockText.setTextColor(color);
        tailText.setTextColor(color);
        nameText.setTextColor(color);
        remainText.setTextColor(color);


    }

    /**
     * 显示相应的 名字
     */
    public final String getOperationText(String type) {
        // Unlike getOperationIcon, there is no fallback to the picker tags: until onClick stores a
        // choice the key yields -1 and the method returns null. Each label is fixed per code
        // regardless of vehicle state; for example, code 1 always reads as air conditioning on.
        int id = StorageUtils.getInt("appwidget_" + type + appWidgetId, -1);
        String text = null;
        switch (id) {
            case 0:
                text = "车门已锁";
                break;
            case 1:
                text = "空调已开";
                break;
            case 2:
                text = "车窗已关";
                break;
            case 3:
                text = "天窗已关";
                break;
            case 4:
                text = "后备箱已关";
                break;
            case 5:
                text = "寻找车辆";
                break;
            case 6:
                text = "充电枪已锁";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Links the error text and the confirm button. True shows the text and disables the button in
     * the disabled color; false hides the text and restores the primary color. bindWidget passes
     * false on every non-null bind.
     */
    public final void updateErrorState(boolean error) {
        errorText.setVisibility(error ? View.VISIBLE : View.GONE);
        topBarView.getRightTextView().setEnabled(!error);
        topBarView.getRightTextView().setTextColor(getResources()
                .getColor(error ? R.color.disable : R.color.primary));
    }

    /**
     * 显示相应的 icon
     */
    public final int getOperationIcon(String type, boolean light) {
        // Key example: type OPERACTION_TWO for widget 17 reads appwidget_OPERACTION_TWO17, the
        // same key onClick writes.
        String key = "appwidget_" + type + appWidgetId;
        int data = StorageUtils.getInt(key, -1);
        int icon = -1;

        // With no stored choice the picker's tag supplies the code. Any other type string keeps
        // -1, which reaches the default case and returns -1, the value callers test before setting
        // a drawable.
        if(data == -1) {
            if ("OPERACTION_ONE".equals(type)) {
                data = (int)functionOneView.getTag();
            } else if ("OPERACTION_TWO".equals(type)) {
                data = (int)functionTwoView.getTag();
            } else if ("OPERACTION_THREE".equals(type)) {
                data = (int)functionThreeView.getTag();
            }
        }

        switch (data) {
            case 0:
                icon = light ? R.drawable.widget_icon2x2_lock_off_lightx : R.drawable.widget_icon2x2_lock_off;
                break;
            case 1:
                icon = light ? R.drawable.widget_icon2x2_ac_off_light : R.drawable.widget_icon2x2_ac_off;
                break;
            case 2:
                icon = light ? R.drawable.widget_icon2x2_window_off_light : R.drawable.widget_icon2x2_window_off;
                break;
            case 3:
                icon = light ? R.drawable.widget_icon2x2_sunroof_off_light : R.drawable.widget_icon2x2_sunroof_off;
                break;
            case 4:
                icon = light ? R.drawable.widget_icon2x2_trunk_off_light : R.drawable.widget_icon2x2_trunk_off;
                break;
            case 5:
                icon = light ? R.drawable.widget_icon2x2_position_light : R.drawable.widget_icon2x2_position;
                break;
            case 6:
                icon = light ? R.drawable.widget_icon2x2_charger_off_light : R.drawable.widget_icon2x2_charger_off;
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * Maps a card color code from the color dialog to a gradient; 0 and unknown codes keep the
     * primary gradient. The re-bind then sets slots and text colors, and when widgetData is
     * non-null bindWidget also sets the background again from the stored color.
     */
    public final void setBackgroundStyle(int type) {

        int bg1 = R.drawable.widget_bg_primary_gradient;

        switch (type) {
            case 1:// Silver
                bg1 = R.drawable.widget_bg_silver_gradient;
                break;
            case 2:
                bg1 = R.drawable.widget_bg_chenhui_white_gradient;
                break;
            case 3:// Polar Night Black
                bg1 = R.drawable.widget_bg_polar_night_black_gradient;
                break;
            case 4:// Rosy Clouds red
                bg1 = R.drawable.widget_bg_rosy_clunds_red_gradient;
                break;
            case 5:// HIDDEN ASH
                bg1 = R.drawable.widget_bg_hidden_ash_gradient;
                break;
            default:
                break;
        }
        bgView.setBackground(getResources().getDrawable(bg1));
        bindWidget(widgetData);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the four picker ids open the dialog; the row containers reach this point through
        // performClick on these views.
        if (id == R.id.tvFunctionOne || id == R.id.tvFunctionTwo || id == R.id.tvFunctionThree || id == R.id.tvBgColor) {

            TextView selView = (TextView) v;

            List<CancelReasonModel> enums = new ArrayList<>();


            // An option's index in the array becomes its code, so the order of vehicleOption and
            // vehicleBgColor must match the switch cases in getOperationIcon, buildWidgetShow and
            // setBackgroundStyle.
            String[] menuArray = getResources().getStringArray(R.array.vehicleOption);
            if (v.getId() == R.id.tvBgColor) {
                menuArray = getResources().getStringArray(R.array.vehicleBgColor);
            }

            List<String> stringArrayList = Arrays.asList(menuArray);

            for (int i = 0; i < stringArrayList.size(); i++) {
                // The entry whose label equals the picker's current text is marked selected; for
                // example, a picker showing the third label marks index 2.
                enums.add(new CancelReasonModel(i, stringArrayList.get(i), stringArrayList.get(i).equals(selView.getText())));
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

            BottomCommonSelDialog.Companion.newInstance(false, enums, title, enumDatumList -> {

                // The first entry of the returned list is taken as the choice.
                selView.setText(enumDatumList.get(0).getSelContent());

                int selId = enumDatumList.get(0).getSelId();
                // Keeping the tag in step with storage lets getOperationIcon fall back to the
                // latest pick.
                selView.setTag(selId);

                if (id == R.id.tvBgColor) {
                    // Each branch writes the appwidget_ key that the read methods use, then
                    // redraws the preview; with widgetData null the re-bind falls back to
                    // showDefaultOperations.
                    StorageUtils.put("appwidget_BG_COLOR" + appWidgetId, selId);
                    setBackgroundStyle(selId);
                } else if (id == R.id.tvFunctionOne) {
                    StorageUtils.put("appwidget_OPERACTION_ONE" + appWidgetId, selId);
                    bindWidget(widgetData);
                } else if (id == R.id.tvFunctionTwo) {
                    StorageUtils.put("appwidget_OPERACTION_TWO" + appWidgetId, selId);
                    bindWidget(widgetData);
                } else if (id == R.id.tvFunctionThree) {
                    StorageUtils.put("appwidget_OPERACTION_THREE" + appWidgetId, selId);
                    bindWidget(widgetData);
                }
                // Null is returned because the callback type requires a return value.
                return null;

            }).show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onTopBarRightClick(View view) {
        // Stores the vin under this widget's key and pushes widgetData to the placed widget. It
        // then returns RESULT_OK with the id, so the host keeps the placement.
        saveVin(appWidgetId, vin);

        // 刷新app widget
        RentaFenAppWidget2x2.refreshWidget(this, AppWidgetManager.getInstance(this), appWidgetId, widgetData);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }


    /**
     * saveVin, loadVin and clearVin share the appwidget_VIN key per widget id; loadVin passes an
     * empty string as its default and clearVin removes the entry.
     */
    public static void saveVin(int appWidgetId, String vin) {
        StorageUtils.put("appwidget_VIN" + appWidgetId, vin);
    }

    public static String loadVin(int appWidgetId) {
        return StorageUtils.getString("appwidget_VIN" + appWidgetId, "");
    }

    public static void clearVin(int appWidgetId) {
        StorageUtils.remove("appwidget_VIN" + appWidgetId);
    }


    /**
     * A null bean hands off to showDefaultOperations without touching the error state, while a
     * non-null bean clears the error state first.
     */
    public void bindWidget(WidgetDataBean widgetDataBean) {
        if (widgetDataBean == null) {
            showDefaultOperations();
            return;
        }
        updateErrorState(false);
        nameText.setText(widgetDataBean.nickname);
        // Same two-character span rule as the initial preview, here applied to the real remaining
        // range.
        String srcText = widgetDataBean.remainRange + currActivity.getString(R.string.kilogram);
        SpannableString spanTitle = new SpannableString(srcText);
        spanTitle.setSpan(new RelativeSizeSpan(0.4f), spanTitle.length() - 2, spanTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainText.setText(spanTitle);

        // Starts from the car body's back color code; a stored card choice below takes its place.
        int carType = CarColorUtils.getCarColor(widgetDataBean.colorMtco).getBackColorCode();

        // 用户选择的卡片颜色优先于车身颜色
        int colorType = WidgetOperationMapper.getBgColorType(appWidgetId);
        // Card codes become the body codes the next switch understands: card 1 becomes 103
        // (silver, light), card 2 becomes 101 (light) and card 6 becomes 106. The next switch
        // sends 106 to the primary gradient, as it does any unknown body code.
        if (colorType > 0) {
            switch (colorType) {
                case 1:
                    carType = 103;
                    break;
                case 2:
                    carType = 101;
                    break;
                case 3:
                    carType = 102;
                    break;
                case 4:
                    carType = 104;
                    break;
                case 5:
                    carType = 105;
                    break;
                case 6:
                    carType = 106;
                    break;
            }
        }

        int result = R.drawable.widget_bg_primary_gradient;

        boolean isLight = false;
        // Picks the gradient and whether it counts as light; light backgrounds get
        // contentTitleAlways text below, all others get white. Example: body code 102 with no card
        // choice gives the polar-night gradient and white text.
        switch (carType) {
            case 101:
                result = R.drawable.widget_bg_chenhui_white_gradient;
                isLight = true;
                break;
            case 102://Polar Night Black
                result = R.drawable.widget_bg_polar_night_black_gradient;
                isLight = false;
                break;
            case 103://Silver
                result = R.drawable.widget_bg_silver_gradient;
                isLight = true;
                break;
            case 104://Rosy Clouds red
                result = R.drawable.widget_bg_rosy_clunds_red_gradient;
                isLight = false;
                break;
            case 105://HIDDEN ASH
                result = R.drawable.widget_bg_hidden_ash_gradient;
                isLight = false;
                break;
            default:
                result = R.drawable.widget_bg_primary_gradient;
                isLight = false;
                break;
        }

        // 设置背景色
        bgView.setBackground(getResources().getDrawable(result));

        // Each slot view shows the option its slot holds, with state-based text and icon from
        // buildWidgetShow.
        WidgetShow widgetShow1 = buildWidgetShow(widgetDataBean, isLight, "OPERACTION_ONE", appWidgetId);
        lockText.setText(widgetShow1.title);
        lockText.setCompoundDrawablesWithIntrinsicBounds(widgetShow1.drawLeft,0,0,0);
        WidgetShow widgetShow2 = buildWidgetShow(widgetDataBean, isLight, "OPERACTION_TWO", appWidgetId);
        acText.setText(widgetShow2.title);
        acText.setCompoundDrawablesWithIntrinsicBounds(widgetShow2.drawLeft,0,0,0);
        WidgetShow widgetShow3 = buildWidgetShow(widgetDataBean, isLight, "OPERACTION_THREE", appWidgetId);
        tailText.setText(widgetShow3.title);
        tailText.setCompoundDrawablesWithIntrinsicBounds(widgetShow3.drawLeft,0,0,0);

        int color = getResources().getColor(isLight ? R.color.contentTitleAlways : R.color.white);
        nameText.setTextColor(color);
        remainText.setTextColor(color);
        lockText.setTextColor(color);
        acText.setTextColor(color);
        tailText.setTextColor(color);

    }

    /**
     * 设置 显示图标和文字
     */
    public static WidgetShow buildWidgetShow(WidgetDataBean widgetDataBean, boolean isLight,
                                             String type, int appWidgetId) {
        // Static, so it needs no activity; the option code comes from WidgetOperationMapper for
        // this type and widget. Each case picks on or off text and icon from a flag in the bean;
        // for example, code 2 with winClosed false gives the open-window text and the window_on
        // icon, or its _light form when isLight is true. Code 5 has no state and always shows the
        // locate icon.
        WidgetShow widgetShow = new WidgetShow();
        // For an unknown code, both title and icon keep the values the new WidgetShow starts with.
        int result = widgetShow.drawLeft;
        switch (WidgetOperationMapper.getOperationType(type, appWidgetId)) {
            case 0:
                if (widgetDataBean.doorLock) {
                    widgetShow.title = "车门已锁";
                    result = isLight ? R.drawable.widget_icon2x2_lock_off_lightx : R.drawable.widget_icon2x2_lock_off;
                } else {
                    widgetShow.title = "车门已开";
                    result = isLight ? R.drawable.widget_icon2x2_lock_on_light : R.drawable.widget_icon2x2_lock_on;
                }
                break;
            case 1://空调
                if (widgetDataBean.acOn) {
                    result = isLight ? R.drawable.widget_icon2x2_ac_on_light : R.drawable.widget_icon2x2_ac_on;
                    widgetShow.title = "空调已开";
                } else {
                    result = isLight ? R.drawable.widget_icon2x2_ac_off_light : R.drawable.widget_icon2x2_ac_off;
                    widgetShow.title = "空调已关";
                }
                break;
            case 2://车窗
                if (widgetDataBean.winClosed) {
                    result = isLight ? R.drawable.widget_icon2x2_window_off_light : R.drawable.widget_icon2x2_window_off;
                    widgetShow.title = "车窗已关";
                } else {
                    result = isLight ? R.drawable.widget_icon2x2_window_on_light : R.drawable.widget_icon2x2_window_on;
                    widgetShow.title = "车窗未关";
                }
                break;
            case 3://天窗
                if (widgetDataBean.sunRoofClosed) {
                    widgetShow.title = "天窗已关";
                    result = isLight ? R.drawable.widget_icon2x2_sunroof_off_light : R.drawable.widget_icon2x2_sunroof_off;
                } else {
                    result = isLight ? R.drawable.widget_icon2x2_sunroof_on_light : R.drawable.widget_icon2x2_sunroof_on;
                    widgetShow.title = "天窗未关";
                }
                break;
            case 6://充电枪
                if (widgetDataBean.isChargePlugLock) {
                    result = isLight ? R.drawable.widget_icon2x2_charger_off_light : R.drawable.widget_icon2x2_charger_off;
                    widgetShow.title = "充电枪已锁";
                } else {
                    result = isLight ? R.drawable.widget_icon2x2_charger_on_light : R.drawable.widget_icon2x2_charger_on;
                    widgetShow.title = "充电枪已解锁";
                }
                break;
            case 4://后备箱
                if (widgetDataBean.tailLock) {
                    widgetShow.title = "后备箱已关";
                    result = isLight ? R.drawable.widget_icon2x2_trunk_off_light : R.drawable.widget_icon2x2_trunk_off;
                } else {
                    widgetShow.title = "后备箱未关";
                    result = isLight ? R.drawable.widget_icon2x2_trunk_on_light : R.drawable.widget_icon2x2_trunk_on;
                }
                break;
            case 5://寻车
                widgetShow.title = "寻找车辆";
                result = isLight ? R.drawable.widget_icon2x2_position_light : R.drawable.widget_icon2x2_position;
                break;
            default:
                break;
        }
        widgetShow.drawLeft = result;
        return widgetShow;
    }

}
