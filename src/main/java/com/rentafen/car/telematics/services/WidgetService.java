/*
 * Keeps the home-screen widgets refreshed with vehicle status as a foreground service.
 * onStartCommand picks one of two paths. If the vehicle manager exists and the app's package is
 * found among running tasks, loadVehicle fetches the vehicle and polls it every 10 seconds.
 * Otherwise it asks for the manager and reads status once, by a car id taken from the cache or
 * from the start intent. Both paths end in applyStatus and updateWidgets, which feed the 2x2 and
 * 4x2 widgets. The vehicle and vehicleStatus fields are the state they share.
 */
package com.rentafen.car.telematics.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.commonui.ExceptionFormat;
import com.rentafen.car.RentaFenAppWidget2x2;
import com.rentafen.car.RentaFenAppWidget4x2;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.model.WidgetDataBean;
import com.rentafen.toolkit.rx.RxTimer;
import com.rentafen.toolkit.screen.ScreenUtils2;
import com.dalviren.map.api.GeocodeApi;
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
import com.tencent.mars.xlog.Log;

import java.util.List;

public class WidgetService extends Service {
    /**
     * Set only by loadVehicle once requestVehicle succeeds; it stays null on the manager path,
     * which sends applyStatus to the detail lookup.
     */
    public MegaVehicle vehicle;
    /**
     * Latest status passed to applyStatus; the detail lookup reads its vehicleId.
     */
    public MegaVehicleStatus vehicleStatus;

    public WidgetService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and above the channel has to exist before the notification can use it, and
        // startForeground must follow quickly after startForegroundService in start or
        // startForVehicle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("widget_service", "Widget", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            // Notification id 1 is reused on every onCreate, so the service keeps one foreground
            // notification.
            startForeground(1, new Notification.Builder(this, "widget_service").setSmallIcon(getApplicationInfo().icon).build());
        } else {
            startForeground(1, new Notification());
        }
        Log.e("xyz-WidgetService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("xyz-WidgetService", "onStartCommand");
        Log.e("xyz-WidgetService", "isAppOnBackground = " + ScreenUtils2.isAppOnBackground(this));
        String packageName = getPackageName();
        boolean isAppaLive = isPackageOnTop(this, packageName);
        Log.e("xyz-WidgetService", "isAppaLive = " + isAppaLive);
        // Polling needs both a manager already created and the package found among running tasks;
        // if either is missing, the one-shot manager path runs instead.
        if (TelematicsManager.getInstance().getVehicleManager() != null && isAppaLive) {
            loadVehicle();
        } else { //如果app未启动
            Log.e("xyz-WidgetService", "服务启动app = " + isAppaLive);
            TelematicsManager.getInstance().requestVehicleManager(new MegaVehicleManagerCallback() {
                @Override
                public void done(MegaVehicleManager megaVehicleManager, MegaException e) {
                    if (e != null) {
                        String errorMsg = e.getMessage();
                        Log.e("xyz-WidgetService", "MegaVehicleManager e：" + errorMsg);
                    } else {
                        Log.e("xyz-WidgetService", "MegaVehicleManager 初始化完成");
                        String currentCarId = CarCacheUtils.getCurrentCarId();
                        Log.e("xyz-WidgetService", "currentCarId 车辆Id: " + currentCarId);
                        // The cached car id wins. The intent extra from startForVehicle is used
                        // only when the cache is empty, and it stays null for a plain start or a
                        // null intent.
                        if (TextUtils.isEmpty(currentCarId)) {
                            if (intent != null) {
                                currentCarId = intent.getStringExtra("vehicle_id");
                            }
                        }
                        Log.e("xyz-WidgetService", "VehicleId: " + currentCarId);
                        // This path fetches status by id through the manager and never sets the
                        // vehicle field, so applyStatus goes on to look up details by that
                        // status's vehicleId.
                        megaVehicleManager.getVehicleStatus(currentCarId, new MegaVehicleStatusCallback() {
                            @Override
                            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                                if (e != null) {
                                    Log.e("xyz-WidgetService", "getVehicleStatus e= " + ExceptionFormat.format(e));
                                    // A failed status read clears both widgets to their empty
                                    // state.
                                    updateWidgets(null, "", "");
                                } else {
                                    applyStatus(megaVehicleStatus);
                                }
                            }
                        });
                    }

                }
            });
        }
        // The default from Service lets the system restart a killed service, and such a restart
        // can deliver a null intent, which is why the intent is checked above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Passes the id as the vehicle_id extra that onStartCommand falls back to when no car id is
     * cached.
     */
    public static void startForVehicle(Context helper, String vehicleId) {
        Intent intent = new Intent(helper, WidgetService.class);
        intent.putExtra("vehicle_id", vehicleId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            helper.startForegroundService(intent);
        } else {
            helper.startService(intent);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Fetches the current vehicle and its status once, then schedules a poll of the same status
     * every 10000 ms.
     */
    public final void loadVehicle() {
        TelematicsManager.getInstance().requestVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    updateWidgets(null, "", "");
                    Log.e("xyz-WidgetService", "MegaVehicle fail: " + e.toString());
                } else {
                    vehicle = megaVehicle;
                    vehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
                        @Override
                        public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                            if (e != null) {
                                Log.e("xyz-WidgetService", "getVehicleStatus e = " + ExceptionFormat.format(e));
                                updateWidgets(null, "", "");
                            } else {
                                applyStatus(megaVehicleStatus);
                            }
                        }
                    });
                }
            }
        });
        // The timer is cancelled before a new interval is scheduled, each time loadVehicle runs.
        RxTimer.cancel();
        RxTimer.interval(10000, new RxTimer.IntervalCallback() {
            @Override
            public void onTick(long num) {
                // requestVehicle answers asynchronously, so early ticks can find vehicle still
                // null and show the empty widget until it arrives.
                if (vehicle != null) {
                    vehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
                        @Override
                        public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                            if (e != null) {
                                Log.e("xyz-WidgetService", "getVehicleStatus e= " + e.toString());
                                // On this one error code polling stops for good until loadVehicle
                                // runs again; any other error keeps the timer going and only
                                // clears the widgets.
                                if (e.getErrorCode() == 1000202) {
                                    RxTimer.cancel();
                                }
                                updateWidgets(null, "", "");
                            } else {
                                applyStatus(megaVehicleStatus);
                            }
                        }
                    });
                } else {
                    updateWidgets(null, "", "");
                }
            }
        });
    }

    /**
     * Stores the status, then finds a plate and color for it. It uses the loaded vehicle's info
     * when there is one, and otherwise requests detail info by vehicleId.
     */
    public final void applyStatus(MegaVehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
        MegaVehicleInfo info = vehicle != null ? vehicle.getVehicleInfo() : null;
        if (info != null) {
            updateWidgets(vehicleStatus, TelematicsManager.getInstance().getPlateNumber(this, info), info.color);
        } else {
            // Requires getVehicleManager() to be non-null here, which holds on both paths: it was
            // checked before loadVehicle, or handed back by requestVehicleManager.
            TelematicsManager.getInstance().getVehicleManager().getVehicleDetailInfo(this.vehicleStatus.vehicleId, new MegaResponseCallback<MegaVehicleDetailInfo>() {
                @Override
                public void done(MegaVehicleDetailInfo megaVehicleDetailInfo, MegaException e) {
                    if (e != null) {
                        Log.e("xyz-WidgetService", "MegaVehicle fail: " + e.toString());
                    }
                    // Runs on error too. A missing detail gives the default name and an empty color.
                    String carPlate = TelematicsManager.getInstance().getDetailPlateNumber(WidgetService.this, megaVehicleDetailInfo);
                    updateWidgets(vehicleStatus, carPlate, megaVehicleDetailInfo != null ? megaVehicleDetailInfo.color : "");
                }
            });
        }
    }

    /**
     * A null status with empty plate and color is the convention every error path uses to show the
     * empty state.
     */
    public final void updateWidgets(MegaVehicleStatus status, String plateNum, String vehicleColor) {
        // The 2x2 bean always gets this fixed text in the address slot. Only the 4x2 widget gets a
        // geocoded address.
        WidgetDataBean bean2x2 = WidgetDataBean.convert(status, plateNum, vehicleColor, "QIRANO 启然体验中心");
        updateWidget2x2(bean2x2);
        updateWidget4x2(status, plateNum, vehicleColor);
    }

    public final void updateWidget2x2(WidgetDataBean bean) {
        RentaFenAppWidget2x2.updateAllWidgets(this, bean);
    }
    /**
     * Reverse-geocodes the position when there is one, so the 4x2 update arrives asynchronously,
     * after the 2x2 one.
     */
    public final void updateWidget4x2(MegaVehicleStatus status, String plateNum, String vehicleColor) {
        if (status != null) {
            PositionStatus positionStatus = status.positionStatus;
            if (positionStatus  != null) {
                HLatLng hLatLng = new HLatLng(positionStatus.latitude, positionStatus.longitude);
                // The raw latitude and longitude go through CoordinateConverter first, and the
                // reverse geocode works on the converted point.
                HLatLng bLatLng = CoordinateConverter.getInstance().convert(hLatLng);
                CoordinateConverter.getInstance().reverseGeocode(bLatLng, new GeocodeApi.AddressCallback() {
                    @Override
                    public void onAddress(String address, String addressAlias) {
                        // Long addresses are cut for the widget. A 20-character address becomes
                        // its first 11 characters plus "...", which is 14 in all, while one of 12
                        // or fewer characters is kept whole.
                        if (!TextUtils.isEmpty(address) && address.length() > 12) {
                            address = address.substring(0, 11) + "...";
                        }
                        WidgetDataBean bean = WidgetDataBean.convert(status, plateNum, vehicleColor, address);
                        RentaFenAppWidget4x2.updateAllWidgets(WidgetService.this, bean);
                    }
                });
            } else {
                // Without a position there is nothing to geocode, so the same fixed text as the
                // 2x2 widget is used.
                WidgetDataBean bean = WidgetDataBean.convert(status, plateNum, vehicleColor, "QIRANO 启然体验中心");
                RentaFenAppWidget4x2.updateAllWidgets(this, bean);
            }
        } else {
            // A null bean is passed through, leaving the empty-state rendering to
            // RentaFenAppWidget4x2.
            WidgetDataBean bean = null;
            RentaFenAppWidget4x2.updateAllWidgets(this, bean);
        }
    }

    //判断某个包名是否置顶了
    public boolean isPackageOnTop(Context context, String packageName) {
        // On Android 5.0 and later getRunningTasks returns only the caller's own tasks, so this
        // checks whether the app has any task at all rather than which app is in front.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(100);

        boolean result = false;

        // Matches when either the top or the base activity belongs to the package. An empty task
        // list leaves the result false.
        for(ActivityManager.RunningTaskInfo info: taskList) {

            if (info.topActivity.getPackageName().equals(packageName)
                    || info.baseActivity.getPackageName().equals(packageName)) {
                Log.i("xyz-WidgetService", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                result = true;
                break;
            }

        }
        return result;
    }
}
