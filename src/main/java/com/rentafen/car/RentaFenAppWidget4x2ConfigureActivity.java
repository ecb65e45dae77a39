/*
 * Lets the user configure one 4x2 home-screen app widget. It reads the widget id from the
 * launching intent, loads the current vehicle through TelematicsManager and renders a live preview
 * of the widget inside the activity. Loading runs as a chain of async callbacks (vehicle manager,
 * current vehicle, status, optional detail info, reverse geocoding) that fills the shared vin,
 * vehicleStatus and widgetData fields and ends in bindWidget. The three control slots and the
 * background color are picked in a bottom dialog and saved per widget id in KeyValueStore, and
 * each change redraws the preview. Confirming from the top bar stores the VIN, pushes widgetData
 * to RentaFenAppWidget4x2 and returns RESULT_OK; any other exit leaves the result canceled.
 */
package com.rentafen.car;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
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

import androidx.fragment.app.DialogFragment;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.utils.CarColorUtils;
import com.rentafen.car.carpurchase.fragment.BottomCommonSelDialog;
import com.rentafen.car.carpurchase.model.CancelReasonModel;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.model.WidgetDataBean;
import com.rentafen.car.telematics.model.WidgetShow;
import com.rentafen.toolkit.storage.KeyValueStore;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.base.CoordinateConverter;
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
import com.pribenia.megasdk.api.vehicle.entity.status.PositionStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/**
 * onClick handles the ids of the four option views obtained through findClickView; rows in the
 * layout forward their clicks to those views.
 */
public class RentaFenAppWidget4x2ConfigureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays INVALID_APPWIDGET_ID until initView reads EXTRA_APPWIDGET_ID. Every KeyValueStore key
     * this class writes ends with this id, so settings are kept apart per widget instance.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    public TopBarView topBarView;
    /**
     * Host view for the inflated widget layout; looked up in initView and filled in initData.
     */
    public FrameLayout widgetContainer;
    public View backgroundView;
    public ImageView lockIcon, acIcon, tailIcon;
    public TextView nameText, remainText, carStateText, posText;
    public ImageView carImage;
    public TextView functionOneView, functionTwoView, functionThreeView;
    public TextView errorText;
    /**
     * Opens the background color dialog; its tag holds the chosen color index.
     */
    public TextView bgColorView;

    /**
     * Preview data built by updateWidgetFromStatus. It stays null until the async load finishes,
     * and bindWidget falls back to showEmptyState while it is null.
     */
    public WidgetDataBean widgetData;
    /**
     * VIN of the current vehicle, set in fetchCurrentVehicle (null when the vehicle has no info)
     * and saved when the user confirms.
     */
    public String vin;

    /**
     * Latest status reported for the vehicle. It is stored before updateWidgetFromStatus runs, and
     * that method's geocode callback reads it back.
     */
    public MegaVehicleStatus vehicleStatus;

    @Override
    public int getLayoutResID() {
        return LayoutRes.gac_nio_app_widget_configure;
    }

    @Override
    public void initData() {
        // As in the other guarded methods, the body is skipped when PatchProxy reports the call as
        // supported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates model_app_widget4x2 into widgetContainer, which initView looked up, so initView
        // must already have run.
        View inflate = LayoutInflater.from(this).inflate(LayoutRes.model_app_widget4x2, null);
        widgetContainer.addView(inflate);
        backgroundView = inflate.findViewById(ViewIds.appwidget_bg);

        this.lockIcon = inflate.findViewById(ViewIds.appwidget_lock);
        this.acIcon = inflate.findViewById(ViewIds.appwidget_ac);
        this.tailIcon = inflate.findViewById(ViewIds.appwidget_tail);

        this.nameText = inflate.findViewById(ViewIds.appwidget_name);
        this.remainText = inflate.findViewById(ViewIds.appwidget_remain);
        this.carStateText = inflate.findViewById(ViewIds.appwidget_carstate);
        this.posText = inflate.findViewById(ViewIds.appwidget_pos);

        carImage = inflate.findViewById(ViewIds.appwidget_car_image);

        // The hard-coded sample "643" shows until bindWidget replaces it. The span shrinks the
        // last two characters to 40%, so the unit suffix renders smaller than the number.
        String string = "643" + currActivity.getString(StringRes.kilogram);
        SpannableString remainSS = new SpannableString(string);
        remainSS.setSpan(new RelativeSizeSpan(0.4f), remainSS.length() - 2, remainSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainText.setText(remainSS);
        // Starts the async load chain; the preview changes only once its callbacks reach
        // bindWidget.
        ensureVehicleManager();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The widget id arrives in the intent extras. Without a valid id the activity finishes at
        // once, leaving the canceled result set in onCreate.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        topBarView = findViewById(ViewIds.topBarView);
        errorText = findViewById(ViewIds.tv_error);

        widgetContainer = findViewById(ViewIds.widgetView);

        // Tags hold each slot's default operation index (0, 1, 4), which getOperationIcon uses
        // when nothing is stored yet. Slot one then shows the lock icon, slot two the AC icon and
        // slot three the trunk icon.
        functionOneView = (TextView) findClickView(ViewIds.tvFunctionOne);
        functionOneView.setTag(0);
        functionTwoView = (TextView) findClickView(ViewIds.tvFunctionTwo);
        functionTwoView.setTag(1);
        functionThreeView = (TextView) findClickView(ViewIds.tvFunctionThree);
        functionThreeView.setTag(4);

        // Tag 0 matches the index that applyBackgroundColor maps to the primary gradient.
        bgColorView = (TextView) findClickView(ViewIds.tvBgColor);
        bgColorView.setTag(0);

        // Each row forwards its click to the matching text view, so tapping anywhere in the row
        // opens the same selection dialog.
        findViewById(ViewIds.rlOne).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6827, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // performClick routes into the activity's onClick with functionOneView as the
                // view, so the id checks there match.
                functionOneView.performClick();
            }
        });

        findViewById(ViewIds.rlTwo).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6828, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                functionTwoView.performClick();
            }
        });

        findViewById(ViewIds.rlThree).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6829, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                functionThreeView.performClick();
            }
        });

        findViewById(ViewIds.rlColor).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6830, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                bgColorView.performClick();
            }
        });
    }

    /**
     * Maps a color option index to a gradient drawable: 1 silver, 2 chenhui white, 3 polar night
     * black, 4 rosy red, 5 hidden ash. 0 and any other value keep the primary gradient.
     */
    public final void applyBackgroundColor(int colorIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorIndex)}, this, changeQuickRedirect, false, 6820, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int bgResID = LineInfo.widget_bg_primary_gradient;
        if (colorIndex == 1) {
            bgResID = LineInfo.widget_bg_silver_gradient;
        } else if (colorIndex == 2) {
            bgResID = LineInfo.widget_bg_chenhui_white_gradient;
        } else if (colorIndex == 3) {
            bgResID = LineInfo.widget_bg_polar_night_black_gradient;
        } else if (colorIndex == 4) {
            bgResID = LineInfo.widget_bg_rosy_clunds_red_gradient;
        } else if (colorIndex == 5) {
            bgResID = LineInfo.widget_bg_hidden_ash_gradient;
        }
        // bindWidget recomputes the background itself when widgetData is set, using the same 1–5
        // order as above. With no data it goes to showEmptyState, which leaves this background in
        // place.
        backgroundView.setBackground(getResources().getDrawable(bgResID));
        bindWidget(widgetData);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6818, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the three function views and the color view open a dialog; other ids are ignored.
        int id = v.getId();
        if (id == ViewIds.tvFunctionOne || id == ViewIds.tvFunctionTwo || id == ViewIds.tvFunctionThree || id == ViewIds.tvBgColor) {
            TextView tv = (TextView) v;
            List<CancelReasonModel> canceReasonModelList = new ArrayList<>();
            String[] stringArray = getResources().getStringArray(ArrayResources.vehicleOption);
            // The color view lists vehicleBgColor, while the three function slots share the
            // vehicleOption list.
            List<String> operaList = Arrays.asList(v.getId() == ViewIds.tvBgColor ? getResources().getStringArray(ArrayResources.vehicleBgColor) : stringArray);

            // Each option's id is its array index. The entry whose text equals the view's current
            // text is preselected; for example, if tv shows the second entry, index 1 is marked.
            for (int i = 0; i < operaList.size(); i++) {
                canceReasonModelList.add(new CancelReasonModel(i, operaList.get(i), operaList.get(i).equals(tv.getText())));
            }
            String s = "";

            // Chooses the dialog title for the tapped view, one constant string per view.
            if (id == ViewIds.tvBgColor) {
                s = "小组件卡片颜色";
            } else if (id == ViewIds.tvFunctionOne) {
                s = "车控功能 1";
            } else if (id == ViewIds.tvFunctionTwo) {
                s = "车控功能 2";
            } else if (id == ViewIds.tvFunctionThree) {
                s = "车控功能 3";
            }

            // Dialog callback: only the first selected item is used. Its text and id replace the
            // view's text and tag, and the id is saved under a per-widget key; for example, widget
            // 17 slot one writes "appwidget_OPERACTION_ONE17".
            DialogFragment instance = BottomCommonSelDialog.Companion.newInstance(false, canceReasonModelList, s, selItems -> {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tv, new Integer(id), selItems}, this, changeQuickRedirect, false, 6826, new Class[]{TextView.class, Integer.TYPE, List.class}, Unit.class);
                if (proxy.isSupported) {
                    return (Unit) proxy.result;
                }
                tv.setText(selItems.get(0).getSelContent());
                int selId = selItems.get(0).getSelId();
                tv.setTag(Integer.valueOf(selId));
                // Color changes go through applyBackgroundColor, which sets the background and
                // rebinds. Slot changes only rebind, so the slot icons are recomputed.
                if (id == ViewIds.tvBgColor) {
                    KeyValueStore.put("appwidget_BG_COLOR" + appWidgetId, Integer.valueOf(selId));
                    applyBackgroundColor(selId);
                } else if (id == ViewIds.tvFunctionOne) {
                    KeyValueStore.put("appwidget_" + "OPERACTION_ONE" + appWidgetId, Integer.valueOf(selId));
                    bindWidget(widgetData);
                } else if (id == ViewIds.tvFunctionTwo) {
                    KeyValueStore.put("appwidget_" + "OPERACTION_TWO" + appWidgetId, Integer.valueOf(selId));
                    bindWidget(widgetData);
                } else if (id == ViewIds.tvFunctionThree) {
                    KeyValueStore.put("appwidget_" + "OPERACTION_THREE" + appWidgetId, Integer.valueOf(selId));
                    bindWidget(widgetData);
                }
                // The callback is Unit-typed for the Kotlin dialog API, so null is returned.
                return null;
            });
            androidx.fragment.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
            String tag = TAG;
            instance.show(supportFragmentManager, tag);
            // Notifies VdsAgent after the dialog has been shown with the activity's TAG as the
            // fragment tag.
            VdsAgent.showDialogFragment(instance, supportFragmentManager, tag);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6814, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // 0 is Activity.RESULT_CANCELED. Setting it first means that backing out, or the early
        // finish in initView, tells the widget host the configuration was not completed.
        setResult(0);
    }

    @Override
    public void onTopBarRightClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6819, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saves the VIN and pushes the current widgetData to the widget before returning, because
        // under the app widget contract the configure activity performs the first update itself.
        saveVin(appWidgetId, vin);
        RentaFenAppWidget4x2.updateWidget(this, AppWidgetManager.getInstance(this), appWidgetId, widgetData);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // RESULT_OK together with EXTRA_APPWIDGET_ID is what the app widget host expects before it
        // keeps the widget.
        setResult(Activity.RESULT_OK, resultValue);
        finish();
    }

    public final void ensureVehicleManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The login state is only logged; loading goes ahead regardless of it.
        boolean loginState = TelematicsManager.getInstance().getLoginManager().getLoginState();
        Log.d(this.TAG, "The login state is: " + loginState);
        // With no vehicle manager yet, one is created and the vehicle is fetched from its
        // callback; otherwise the fetch runs at once. Either way, fetchCurrentVehicle runs only
        // once a manager exists.
        if (TelematicsManager.getInstance().getVehicleManager() == null) {
            TelematicsManager.getInstance().initVehicleManager(new MegaVehicleManagerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void done(MegaVehicleManager megaVehicleManager, MegaException megaException) {
                    if (PatchProxy.proxy(new Object[]{megaVehicleManager, megaException}, this, changeQuickRedirect, false, 6831, new Class[]{MegaVehicleManager.class, MegaException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An init failure shows the error text and greys out the top bar's right text;
                    // nothing is fetched.
                    if (megaException != null) {
                        setErrorVisible(RentaFenAppWidget4x2ConfigureActivity.this, true);
                        Log.e(getLogTag(RentaFenAppWidget4x2ConfigureActivity.this), "MegaVehicleManager e：" + megaException.getMessage());
                        return;
                    }
                    Log.e(getLogTagForInit(RentaFenAppWidget4x2ConfigureActivity.this), "MegaVehicleManager 初始化完成");
                    // Continues with the same fetch used when a manager already exists.
                    fetchCurrentVehicleFromActivity(RentaFenAppWidget4x2ConfigureActivity.this);
                }
            });
        } else {
            fetchCurrentVehicle();
        }
    }

    public final void fetchCurrentVehicle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Async chain: current vehicle, then its status, then brand and color from the vehicle
        // info or, when that is missing, from the detail info. Each failure before the detail step
        // shows the error text.
        TelematicsManager.getInstance().getVehicleManager().getCurrentMegaVehicleForDalviRen(new MegaVehicleCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaVehicle megaVehicle, MegaException megaException) {
                if (PatchProxy.proxy(new Object[]{megaVehicle, megaException}, this, changeQuickRedirect, false, 6832, new Class[]{MegaVehicle.class, MegaException.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (megaException != null) {
                    setErrorVisible(RentaFenAppWidget4x2ConfigureActivity.this, true);
                    Log.e(getLogTagForVehicleInfo(RentaFenAppWidget4x2ConfigureActivity.this), "getCurrentMegaVehicleForDalviRen = " + megaException.toString());
                    return;
                }
                // vin is recorded before the status call, so it stays set even when the status
                // request then fails.
                setVin(RentaFenAppWidget4x2ConfigureActivity.this, megaVehicle.getVehicleInfo() != null ? megaVehicle.getVehicleInfo().vin : null);
                megaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void done(MegaVehicleStatus megaVehicleStatus, MegaException megaException) {
                        if (PatchProxy.proxy(new Object[]{megaVehicleStatus, megaException}, this, changeQuickRedirect, false, 6833, new Class[]{MegaVehicleStatus.class, MegaException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (megaException != null) {
                            setErrorVisible(RentaFenAppWidget4x2ConfigureActivity.this, true);
                            Log.e(getLogTagForStatus(RentaFenAppWidget4x2ConfigureActivity.this), "getVehicleStatus = " + megaException.toString());
                            return;
                        }
                        // Stored first because the geocode callback in updateWidgetFromStatus
                        // reads this field rather than its parameter.
                        setVehicleStatus(RentaFenAppWidget4x2ConfigureActivity.this, megaVehicleStatus);

                        MegaVehicleInfo vehicleInfo = megaVehicle != null ? megaVehicle.getVehicleInfo() : null;
                        if (vehicleInfo != null) {
                            // Brand is resolved by TelematicsManager from currActivity and the
                            // vehicle info; color is the info's own color string.
                            String vehicleBrand = TelematicsManager.getInstance().getVehicleBrand(getActivityForStatus(RentaFenAppWidget4x2ConfigureActivity.this), vehicleInfo);
                            updateWidgetStatus(RentaFenAppWidget4x2ConfigureActivity.this, getVehicleStatus(RentaFenAppWidget4x2ConfigureActivity.this), vehicleBrand, vehicleInfo.color);
                        } else {
                            // No vehicle info on the vehicle itself: load the detail info instead
                            TelematicsManager.getInstance().getVehicleManager().getVehicleDetailInfo(getVehicleStatus(RentaFenAppWidget4x2ConfigureActivity.this).vehicleId, new MegaResponseCallback<MegaVehicleDetailInfo>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void done(MegaVehicleDetailInfo megaVehicleDetailInfo, MegaException megaException) {
                                    if (PatchProxy.proxy(new Object[]{megaVehicleDetailInfo, megaException}, this, changeQuickRedirect, false, 6834, new Class[]{MegaVehicleDetailInfo.class, MegaException.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // A detail failure is only logged. The error text is not shown
                                    // and the preview keeps whatever it showed before.
                                    if (megaException != null) {
                                        Log.e(getLogTagForVehicle(RentaFenAppWidget4x2ConfigureActivity.this), "MegaVehicle fail: " + megaException.toString());
                                        return;
                                    }
                                    // Same brand and color resolution as the vehicle-info branch,
                                    // taken from the detail info instead.
                                    String detailBrand = TelematicsManager.getInstance().getVehicleDetailBrand(getActivityForDetail(RentaFenAppWidget4x2ConfigureActivity.this), megaVehicleDetailInfo);
                                    updateWidgetStatus(RentaFenAppWidget4x2ConfigureActivity.this, getVehicleStatus(RentaFenAppWidget4x2ConfigureActivity.this), detailBrand, megaVehicleDetailInfo.color);
                                }
                            });
                        }

                    }
                });
            }
        });
    }

    /**
     * Builds widgetData from the status and redraws the preview. When a position exists, the
     * address comes from an async reverse geocode, so widgetData is set only after that callback
     * runs.
     */
    public final void updateWidgetFromStatus(MegaVehicleStatus status, String brand, String color) {
        if (PatchProxy.proxy(new Object[]{status, brand, color}, this, changeQuickRedirect, false, 6817, new Class[]{MegaVehicleStatus.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PositionStatus position = status.positionStatus;
        if (position != null) {
            HLatLng latLng = new HLatLng(position.latitude, position.longitude);
            // Resolve the vehicle position to an address before building the widget data
            CoordinateConverter.getInstance().reverseGeocode(CoordinateConverter.getInstance().convert(latLng), new com.dalviren.map.api.callback.GeocodeCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(String shortAddress, String fullAddress) {
                    if (PatchProxy.proxy(new Object[]{shortAddress, fullAddress}, this, changeQuickRedirect, false, 6835, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Shortens long addresses: more than 12 characters keeps the first 11 plus
                    // "...", so a 15-character address becomes 14 characters. Exactly 12 is kept
                    // whole, and null or empty falls back to the demo address text.
                    String sp = shortAddress;
                    if (!TextUtils.isEmpty(shortAddress) && shortAddress.length() > 12) {
                        sp = shortAddress.substring(0, 11) + "...";
                    } else if (TextUtils.isEmpty(shortAddress)) {
                        sp = "DEMO 体验中心";
                    }

                    // Reads the stored vehicleStatus field, which fetchCurrentVehicle set before
                    // calling this method.
                    widgetData = WidgetDataBean.convert(getVehicleStatus(RentaFenAppWidget4x2ConfigureActivity.this), brand, color, sp);
                    bindWidget(widgetData);
                }
            });
        } else {
            // With no position, the demo address text is used immediately and no geocoding
            // happens.
            widgetData = WidgetDataBean.convert(vehicleStatus, brand, color, "DEMO 体验中心");
            bindWidget(widgetData);
        }
    }

    /**
     * Used when widgetData is null. It applies only icon and text styling from stored choices,
     * leaving the name, mileage, state and position texts and the background untouched.
     */
    public final void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Background choices 1 and 2 (silver and white in applyBackgroundColor) are light, so they
        // get dark text and the light icon set. A missing key reads 0, the primary gradient.
        int bgColorInt = KeyValueStore.getInt("appwidget_BG_COLOR" + this.appWidgetId, 0);
        boolean lightIcon = bgColorInt == 1 || bgColorInt == 2;
        // Each slot icon is set only when getOperationIcon finds a known operation; -1 leaves the
        // icon from the layout.
        if (getOperationIcon("OPERACTION_ONE", lightIcon) != -1) {
            this.lockIcon.setImageResource(getOperationIcon("OPERACTION_ONE", lightIcon));
        }
        if (getOperationIcon("OPERACTION_TWO", lightIcon) != -1) {
            this.acIcon.setImageResource(getOperationIcon("OPERACTION_TWO", lightIcon));
        }
        if (getOperationIcon("OPERACTION_THREE", lightIcon) != -1) {
            this.tailIcon.setImageResource(getOperationIcon("OPERACTION_THREE", lightIcon));
        }
        // white holds contentTitleAlways on light backgrounds and ColorRes.white otherwise.
        int white = getResources().getColor(lightIcon ? ColorRes.contentTitleAlways : ColorRes.white);
        this.nameText.setTextColor(white);
        this.remainText.setTextColor(white);
        this.carStateText.setTextColor(white);
        this.posText.setTextColor(white);
        this.posText.setCompoundDrawablesWithIntrinsicBounds(lightIcon ? LineInfo.widget_position_icon_black : LineInfo.widget_position_icon22x22, 0, 0, 0);
    }

    /**
     * Shows or hides the error text. The top bar's right text view is disabled and colored
     * ColorRes.disable while in error, and enabled and colored ColorRes.primary otherwise.
     * bindWidget clears the error whenever it gets data.
     */
    public final void updateErrorState(boolean isError) {
        if (PatchProxy.proxy(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6825, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int visibility = isError ? View.VISIBLE : View.GONE;
        this.errorText.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(this.errorText, visibility);
        this.topBarView.getRightTextView().setEnabled(!isError);
        this.topBarView.getRightTextView().setTextColor(getResources().getColor(isError ? ColorRes.disable : ColorRes.primary));
    }

    /**
     * Returns the "off" icon for the stored (or currently selected) operation, or -1 if none matches.
     */
    public final int getOperationIcon(String operation, boolean lightIcon) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{operation, new Byte(lightIcon ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6822, new Class[]{String.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // A stored slot choice takes priority. With none (-1), the slot view's tag supplies the
        // default or the value picked in this session. An unrecognized operation string keeps -1,
        // and the method then returns -1.
        int operationId = KeyValueStore.getInt("appwidget_" + operation + appWidgetId, -1);
        if (operationId == -1) {
            if ("OPERACTION_ONE".equals(operation)) {
                operationId = (int) functionOneView.getTag();
            } else if ("OPERACTION_TWO".equals(operation)) {
                operationId = (int) functionTwoView.getTag();
            } else if ("OPERACTION_THREE".equals(operation)) {
                operationId = (int) functionThreeView.getTag();
            }
        }

        // Ids 0–6 map to the off variant of the lock, AC, window, sunroof, trunk and charger
        // icons, plus the stateless search icon; any other id returns -1.
        int iconRes = -1;
        switch (operationId) {
            case 0:
                iconRes = lightIcon ? LineInfo.widget_icon4x2_lock_off_light : LineInfo.widget_icon4x2_lock_off;
                break;
            case 1:
                iconRes = lightIcon ? LineInfo.widget_icon4x2_ac_off_light : LineInfo.widget_icon4x2_ac_off;
                break;
            case 2:
                iconRes = lightIcon ? LineInfo.widget_icon4x2_window_off_light : LineInfo.widget_icon4x2_window_off;
                break;
            case 3:
                iconRes = lightIcon ? LineInfo.widget_icon4x2_sunroof_off_light : LineInfo.widget_icon4x2_sunroof_off;
                break;
            case 4:
                iconRes = lightIcon ? LineInfo.widget_icon4x2_trunk_off_light : LineInfo.widget_icon4x2_trunk_off;
                break;
            case 5:
                iconRes = lightIcon ? LineInfo.widget_icon4x2_search_light : LineInfo.widget_icon4x2_search;
                break;
            case 6:
                iconRes = lightIcon ? LineInfo.widget_icon4x2_charger_off_light : LineInfo.widget_icon4x2_charger_off;
                break;
        }
        return iconRes;
    }

    /**
     * Renders a WidgetDataBean into the preview views and clears the error state; null data
     * delegates to showEmptyState.
     */
    public final void bindWidget(WidgetDataBean bean) {
        boolean lightIcon = false;
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 6823, new Class[]{WidgetDataBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (bean != null) {
            updateErrorState(false);

            this.nameText.setText(bean.nickname);
            // vehicleState indexes the vehicle_state string array. Out-of-range values, such as -1
            // or 7 against a 5-entry array, fall back to entry 0.
            String[] stateNames = currActivity.getResources().getStringArray(ArrayResources.vehicle_state);
            int stateIndex = bean.vehicleState;
            if (stateIndex < 0 || stateIndex >= stateNames.length) {
                stateIndex = 0;
            }
            this.carStateText.setText(stateNames[stateIndex]);
            this.posText.setText(bean.location);

            // Same 40% span on the last two characters as in initData, now built from the real
            // remainRange.
            String string = bean.remainRange + currActivity.getString(StringRes.kilogram);
            SpannableString remainSS = new SpannableString(string);
            remainSS.setSpan(new RelativeSizeSpan(0.4f), remainSS.length() - 2, remainSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.remainText.setText(remainSS);

            // Starts from the back color code of the car's paint. A background chosen for this
            // widget (1–6) replaces it; for example, choice 2 becomes 101, which selects the
            // chenhui white gradient with light icons.
            int backColorCode = CarColorUtils.getCarColor(bean.colorMtco).getBackColorCode();
            int bgResIDTemp = LineInfo.widget_bg_primary_gradient;

            // A background color chosen for this widget overrides the car's own color
            int bgColorInt = WidgetOperationMapper.getBgColor(appWidgetId);
            if (bgColorInt > 0) {
                switch (bgColorInt) {
                    case 1:
                        backColorCode = 103;
                        break;
                    case 2:
                        backColorCode = 101;
                        break;
                    case 3:
                        backColorCode = 102;
                        break;
                    case 4:
                        backColorCode = 104;
                        break;
                    case 5:
                        backColorCode = 105;
                        break;
                    case 6:
                        backColorCode = 106;
                        break;
                }
            }

            // Codes 101 and 103 are light backgrounds and set lightIcon. Codes outside 101–106
            // keep the primary gradient with lightIcon false.
            switch (backColorCode) {
                case 101:
                    bgResIDTemp = LineInfo.widget_bg_chenhui_white_gradient;
                    lightIcon = true;
                    break;
                case 102:
                    bgResIDTemp = LineInfo.widget_bg_polar_night_black_gradient;
                    break;
                case 103:
                    bgResIDTemp = LineInfo.widget_bg_silver_gradient;
                    lightIcon = true;
                    break;
                case 104:
                    bgResIDTemp = LineInfo.widget_bg_rosy_clunds_red_gradient;
                    break;
                case 105:
                    bgResIDTemp = LineInfo.widget_bg_hidden_ash_gradient;
                    break;
                case 106:
                    bgResIDTemp = LineInfo.widget_bg_primary_gradient;
                    break;
            }

            backgroundView.setBackground(getResources().getDrawable(bgResIDTemp));

            // Loads the car side image from pic_5 of the car color. The bundled drawable shows
            // while loading, on load error, and when no URL is given.
            String pic5 = CarColorUtils.getCarColor(bean.colorMtco).getPic_5();
            if (!TextUtils.isEmpty(pic5)) {
                com.bigkoo.imageloader.progress.ImageLoader.with(currActivity).asBitmap().load(pic5).placeholder(LineInfo.car_side_green_black_007num)
                        .error(LineInfo.car_side_green_black_007num).into(carImage);
            } else {
                carImage.setImageResource(LineInfo.car_side_green_black_007num);
            }

            // Same text color and position icon rule as showEmptyState, driven here by the
            // computed lightIcon.
            int white = getResources().getColor(lightIcon ? ColorRes.contentTitleAlways : ColorRes.white);
            this.nameText.setTextColor(white);
            this.remainText.setTextColor(white);
            this.carStateText.setTextColor(white);
            this.posText.setTextColor(white);
            this.posText.setCompoundDrawablesWithIntrinsicBounds(lightIcon ? LineInfo.widget_position_icon_black : LineInfo.widget_position_icon22x22, 0, 0, 0);

            // Each slot icon reflects live vehicle state through createWidgetShow, whereas
            // showEmptyState uses off icons.
            WidgetShow show = createWidgetShow(bean, lightIcon, "OPERACTION_ONE", appWidgetId);
            this.lockIcon.setImageResource(show.drawLeft);

            show = createWidgetShow(bean, lightIcon, "OPERACTION_TWO", appWidgetId);
            this.acIcon.setImageResource(show.drawLeft);

            show = createWidgetShow(bean, lightIcon, "OPERACTION_THREE", appWidgetId);
            this.tailIcon.setImageResource(show.drawLeft);

        } else {
            showEmptyState();
        }
    }

    /**
     * Picks the icon for the operation configured at the given slot, reflecting the vehicle's current state.
     */
    public static WidgetShow createWidgetShow(WidgetDataBean bean, boolean lightIcon, String operation, int widgetId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean, new Byte(lightIcon ? (byte) 1 : (byte) 0), operation, new Integer(widgetId)}, null, changeQuickRedirect, true, 6824, new Class[]{WidgetDataBean.class, Boolean.TYPE, String.class, Integer.TYPE}, WidgetShow.class);
        if (proxy.isSupported) {
            return (WidgetShow) proxy.result;
        }

        // The operation comes from WidgetOperationMapper for this slot and widget id. Ids outside
        // 0–6 leave drawLeft as WidgetShow initializes it.
        WidgetShow show = new WidgetShow();
        switch (WidgetOperationMapper.getOperation(operation, widgetId)) {
            case 0:
                // The flags do not all read the same way. A locked door (doorLock true) shows
                // lock_off, a running AC shows ac_on, and closed windows, a closed sunroof and a
                // locked tail show off. A locked charge plug shows charger_on.
                show.drawLeft = bean.doorLock ? lightIcon ? LineInfo.widget_icon4x2_lock_off_light : LineInfo.widget_icon4x2_lock_off
                        : lightIcon ? LineInfo.widget_icon4x2_lock_on_light : LineInfo.widget_icon4x2_lock_on;
                break;
            case 1:
                show.drawLeft = bean.acOn ? lightIcon ? LineInfo.widget_icon4x2_ac_on_light : LineInfo.widget_icon4x2_ac_on
                        : lightIcon ? LineInfo.widget_icon4x2_ac_off_light : LineInfo.widget_icon4x2_ac_off;
                break;
            case 2:
                show.drawLeft = bean.winClosed ? lightIcon ? LineInfo.widget_icon4x2_window_off_light : LineInfo.widget_icon4x2_window_off
                        : lightIcon ? LineInfo.widget_icon4x2_window_on_light : LineInfo.widget_icon4x2_window_on;
                break;
            case 3:
                show.drawLeft = bean.sunRoofClosed ? lightIcon ? LineInfo.widget_icon4x2_sunroof_off_light : LineInfo.widget_icon4x2_sunroof_off
                        : lightIcon ? LineInfo.widget_icon4x2_sunroof_on_light : LineInfo.widget_icon4x2_sunroof_on;
                break;
            case 4:
                show.drawLeft = bean.tailLock ? lightIcon ? LineInfo.widget_icon4x2_trunk_off_light : LineInfo.widget_icon4x2_trunk_off
                        : lightIcon ? LineInfo.widget_icon4x2_trunk_on_light : LineInfo.widget_icon4x2_trunk_on;
                break;
            case 5:
                // Search has no state flag, so it always shows the same icon, in light or normal
                // variant.
                show.drawLeft = lightIcon ? LineInfo.widget_icon4x2_search_light : LineInfo.widget_icon4x2_search;
                break;
            case 6:
                show.drawLeft = bean.isChargePlugLock ? lightIcon ? LineInfo.widget_icon4x2_charger_on_light : LineInfo.widget_icon4x2_charger_on
                        : lightIcon ? LineInfo.widget_icon4x2_charger_off_light : LineInfo.widget_icon4x2_charger_off;
                break;

        }
        return show;
    }

    /**
     * Static accessors let the anonymous callbacks read and write the activity's fields and call
     * its methods through an explicit instance. Each log-tag variant returns the same TAG.
     */
    public static String getLogTag(RentaFenAppWidget4x2ConfigureActivity activity) {
        return activity.TAG;
    }

    public static String getLogTagForInit(RentaFenAppWidget4x2ConfigureActivity activity) {
        return activity.TAG;
    }

    public static String getLogTagForVehicleInfo(RentaFenAppWidget4x2ConfigureActivity activity) {
        return activity.TAG;
    }

    public static String getLogTagForStatus(RentaFenAppWidget4x2ConfigureActivity activity) {
        return activity.TAG;
    }

    public static String getLogTagForVehicle(RentaFenAppWidget4x2ConfigureActivity activity) {
        return activity.TAG;
    }

    public static MegaVehicleStatus getVehicleStatus(RentaFenAppWidget4x2ConfigureActivity activity) {
        return activity.vehicleStatus;
    }

    public static MegaVehicleStatus setVehicleStatus(RentaFenAppWidget4x2ConfigureActivity activity, MegaVehicleStatus megaVehicleStatus) {
        activity.vehicleStatus = megaVehicleStatus;
        return megaVehicleStatus;
    }

    public static String setVin(RentaFenAppWidget4x2ConfigureActivity activity, String vin) {
        activity.vin = vin;
        return vin;
    }

    public static WidgetDataBean getWidgetData(RentaFenAppWidget4x2ConfigureActivity activity) {
        return activity.widgetData;
    }

    public static WidgetDataBean setWidgetData(RentaFenAppWidget4x2ConfigureActivity activity, WidgetDataBean widgetDataBean) {
        activity.widgetData = widgetDataBean;
        return widgetDataBean;
    }

    /**
     * Both return currActivity, which TelematicsManager receives for brand lookup.
     */
    public static BaseActivity getActivityForDetail(RentaFenAppWidget4x2ConfigureActivity activity) {
        return activity.currActivity;
    }

    public static BaseActivity getActivityForStatus(RentaFenAppWidget4x2ConfigureActivity activity) {
        return activity.currActivity;
    }

    public static void updateWidgetStatus(RentaFenAppWidget4x2ConfigureActivity activity, MegaVehicleStatus status, String brand, String color) {
        activity.updateWidgetFromStatus(status, brand, color);
    }

    public static void bindWidgetData(RentaFenAppWidget4x2ConfigureActivity activity, WidgetDataBean widgetDataBean) {
        activity.bindWidget(widgetDataBean);
    }

    public static void fetchCurrentVehicleFromActivity(RentaFenAppWidget4x2ConfigureActivity activity) {
        activity.fetchCurrentVehicle();
    }

    public static void setErrorVisible(RentaFenAppWidget4x2ConfigureActivity activity, boolean isError) {
        activity.updateErrorState(isError);
    }

    /**
     * Stores the VIN bound to the given widget.
     */
    public static void saveVin(int appWidgetId, String vin) {
        // Stores the VIN under "appwidget_VIN" plus the widget id, following the same prefix
        // scheme as the slot and color keys. Being static, it needs no activity instance.
        if (PatchProxy.proxy(new Object[]{new Integer(appWidgetId), vin}, null, changeQuickRedirect, true, 6811, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        KeyValueStore.put("appwidget_" + "VIN" + appWidgetId, vin);
    }

    /**
     * Reads the VIN bound to the given widget, or an empty string.
     */
    public static String loadVin(int appWidgetId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(appWidgetId)}, null, changeQuickRedirect, true, 6812, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns an empty string when nothing has been stored for this widget id.
        return KeyValueStore.getString("appwidget_" + "VIN" + appWidgetId, "");
    }

    /**
     * Removes the VIN bound to the given widget.
     */
    public static void removeVin(int appWidgetId) {
        if (PatchProxy.proxy(new Object[]{new Integer(appWidgetId)}, null, changeQuickRedirect, true, 6813, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only the VIN; the slot and color keys for the widget id are left as they are.
        KeyValueStore.remove("appwidget_" + "VIN" + appWidgetId);
    }

    /**
     * Static redirect hook read by the PatchProxy.proxy calls in this class; each anonymous
     * callback declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


}
