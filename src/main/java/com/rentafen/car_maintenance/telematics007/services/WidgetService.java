/*
 * Runs a foreground service that reads the current vehicle's status from the vehicle SDK and
 * pushes it into the 2x2 and 4x2 home-screen widgets. Callers go through startSeavice, which
 * starts the service only when at least one widget is placed. onStartCommand then either polls
 * through startGetStatus, when a vehicle manager exists and an app task is running, or initializes
 * the manager and fetches once for the stored or intent-supplied vehicle id. Every result, success
 * or failure, ends in sendBc2UpdateWidget, where a null status puts both widget sizes into their
 * empty state. mMegaVehicle and mMegaVehicleStatus are shared between the SDK callbacks and the
 * polling timer.
 */
package com.rentafen.car_maintenance.telematics007.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car_maintenance.telematics007.RentaFenAppWidget2x2;
import com.rentafen.car_maintenance.telematics007.RentaFenAppWidget4x2;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.model.WidgetDataBean;
import com.rentafen.car_maintenance.utils.WidgetUtils;
import com.rentafen.toolkit.BaseApplication;
import com.rentafen.toolkit.rx.RxTimerUtil;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.dalviren.map.api.IMapUtil;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.base.MapUtilsProxy;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleDetailInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class WidgetService extends Service {
    public final static String TAG = "xyz-WidgetService";
    /**
     * Set only in the startGetStatus callback. The timer reads it on every tick, and
     * onMegaVehicleStatusUpdate reads it to choose between cached vehicle info and a detail
     * request. On the init-only path in onStartCommand it can stay null, so that path takes the
     * detail lookup.
     */
    public MegaVehicle mMegaVehicle;
    /**
     * Holds the last status passed to onMegaVehicleStatusUpdate; its vehicleId keys the
     * detail-info request when no vehicle info is cached.
     */
    public MegaVehicleStatus mMegaVehicleStatus;

    /**
     * Returns before starting anything when getUserWidgetSize reports zero for both widget
     * classes, so users without widgets get no foreground notification. Any exception from
     * startForegroundService is only printed, and callers never see it.
     */
    public static void startSeavice(Context context) {
        if (WidgetUtils.INSTANCE.getUserWidgetSize(RentaFenAppWidget2x2.class, RentaFenAppWidget4x2.class) == 0) {
            CommonSimpleLog.i(TAG, "小组件: 不起动", "flyme");
            return;
        }
        CommonSimpleLog.i(TAG, "小组件: 起动", "flyme");
        try {
            context.startForegroundService(new Intent(context, WidgetService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same widget check, but also passes vehicle_id as an extra. onStartCommand reads it
     * only when no current vehicle id is stored.
     */
    public static void startSeavice(Context context, String vehicleId) {
        if (WidgetUtils.INSTANCE.getUserWidgetSize(RentaFenAppWidget2x2.class, RentaFenAppWidget4x2.class) == 0) {
            CommonSimpleLog.i(TAG, "小组件: 不停止刷新", "flyme");
            return;
        }
        CommonSimpleLog.i(TAG, "小组件: 停止刷新", "flyme");
        try {
            Intent intent = new Intent(context, WidgetService.class);
            intent.putExtra("vehicle_id", vehicleId);
            context.startForegroundService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "default";
        String channelName = "示例汽车";
        // IMPORTANCE_NONE keeps the ongoing service notification silent in the "default" channel.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
        channel.setDescription(channelName);
        manager.createNotificationChannel(channel);
        Notification notification = new NotificationCompat.Builder(this, channelId).setOngoing(true).setContentTitle(channelName).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_SERVICE).build();
        // startForeground must follow startForegroundService promptly, or the system stops the
        // app, so it runs here in onCreate, before any data work.
        startForeground(1, notification);
        com.tencent.mars.xlog.Log.e(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        com.tencent.mars.xlog.Log.e(TAG, "onStartCommand");
        com.tencent.mars.xlog.Log.e(TAG, "isAppOnBackground = " + ScreenUtils.isAppOnBackground(WidgetService.this));
        boolean appaLive = false;
        try {
            // If the running-task query throws, the method returns at once, so no fetch happens
            // and the widgets keep their previous content.
            appaLive = isAppaLive(WidgetService.this, WidgetService.this.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return super.onStartCommand(intent, flags, startId);
        }
        com.tencent.mars.xlog.Log.e(TAG, "isAppaLive = " + appaLive);

        // Polling needs both an existing vehicle manager and a running app task. If either is
        // missing, the manager is initialized and a single status fetch is made, with no timer
        // started.
        if (MegaApiManagerKit.getInstance().getVehicleManager() != null && appaLive) {
            startGetStatus();
        } else {
            com.tencent.mars.xlog.Log.e(TAG, "服务启动app = " + appaLive);
            MegaApiManagerKit.getInstance().initMegaVehicleManager(new MegaVehicleManagerCallback() {
                @Override
                public void done(MegaVehicleManager megaVehicleManager, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "MegaVehicleManager e：" + e.getMessage());
                        return;
                    }
                    Log.e(TAG, "MegaVehicleManager 初始化完成");
                    String currentCarId = CarSPUtil.getCurVehicleId();
                    Log.e(TAG, "currentCarId 车辆Id: " + currentCarId);
                    // The stored vehicle id takes priority, and the intent extra is only a
                    // fallback. The intent can be null when the system restarts the service, hence
                    // the null check.
                    if (TextUtils.isEmpty(currentCarId) && intent != null) {
                        currentCarId = intent.getStringExtra("vehicle_id");
                    }

                    Log.e(TAG, "VehicleId: " + currentCarId);
                    megaVehicleManager.getVehicleStatus(currentCarId, new MegaVehicleStatusCallback() {
                        @Override
                        public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                            if (e != null) {
                                Log.e(TAG, "getVehicleStatus e= " + JsonUtil.toJson(e));
                                // A failed fetch still updates the widgets, with a null status and
                                // empty name and color, so they show their empty state instead of
                                // stale data.
                                sendBc2UpdateWidget(null, "", "");
                            } else {
                                onMegaVehicleStatusUpdate(megaVehicleStatus);
                            }
                        }
                    });
                }
            });
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Requests the current vehicle for an immediate fetch, then schedules a poll every 10 000 ms.
     * The timer is scheduled right after the request rather than in its callback, so an early tick
     * can find mMegaVehicle still null.
     */
    public final void startGetStatus() {
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle((megaVehicle, e) -> {
            if (e != null) {
                sendBc2UpdateWidget(null, "", "");
                Log.e(TAG, "MegaVehicle fail: " + e.toString());
                return;
            }
            mMegaVehicle = megaVehicle;
            megaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
                @Override
                public void done(final MegaVehicleStatus megaVehicleStatus, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "getVehicleStatus e = " + JsonUtil.toJson(e));
                        sendBc2UpdateWidget(null, "", "");
                        return;
                    }

                    onMegaVehicleStatusUpdate(megaVehicleStatus);
                }
            });
        });
        // Cancels the timer before scheduling a new interval, because every call of startGetStatus
        // reschedules the polling.
        RxTimerUtil.cancel();
        RxTimerUtil.interval(10 * 1000L, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (mMegaVehicle != null) {
                    mMegaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
                        @Override
                        public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                            if (e != null) {
                                Log.e(TAG, "getVehicleStatus e= " + e.toString());
                                // Only error code 1000202 stops the polling. Any other error keeps
                                // the timer running, and each failing tick blanks the widgets
                                // again.
                                if(e.getErrorCode() == 1000202){
                                    RxTimerUtil.cancel();
                                }
                                sendBc2UpdateWidget(null, "", "");
                                return;
                            }
                            onMegaVehicleStatusUpdate(megaVehicleStatus);
                        }
                    });
                } else {
                    // Until the vehicle callback sets mMegaVehicle, each tick pushes the empty
                    // state.
                    sendBc2UpdateWidget(null, "", "");
                }
            }
        });
    }

    /**
     * Chooses the name and color source. Cached MegaVehicleInfo is used when mMegaVehicle has it;
     * otherwise a detail-info request keyed by the status's vehicleId supplies them
     * asynchronously. Either way, the widgets get the same status object.
     */
    public final void onMegaVehicleStatusUpdate(final MegaVehicleStatus megaVehicleStatus) {
        mMegaVehicleStatus = megaVehicleStatus;
        MegaVehicleInfo megaVehicleInfo = null;
        if (mMegaVehicle != null) {
            megaVehicleInfo = mMegaVehicle.getVehicleInfo();
        }
        if (megaVehicleInfo != null) {
            sendBc2UpdateWidget(megaVehicleStatus, MegaApiManagerKit.getInstance().getCarName(WidgetService.this, megaVehicleInfo), megaVehicleInfo.color);
        } else {

            MegaApiManagerKit.getInstance().getVehicleManager().getVehicleDetailInfo(mMegaVehicleStatus.vehicleId, new MegaResponseCallback<MegaVehicleDetailInfo>() {
                @Override
                public void done(MegaVehicleDetailInfo megaVehicleDetailInfo, MegaException e) {
                    // The error is only logged and the update still goes out. The color falls back
                    // to "" when no detail info arrived, and the name is whatever getCarName
                    // returns for a null detail.
                    if (e != null) {
                        Log.e(TAG, "MegaVehicle fail: " + e.toString());
                    }
                    String carName = MegaApiManagerKit.getInstance().getCarName(WidgetService.this, megaVehicleDetailInfo);
                    sendBc2UpdateWidget(megaVehicleStatus, carName, megaVehicleDetailInfo != null ? megaVehicleDetailInfo.color : "");
                }
            });
        }


    }

    /**
     * The 2x2 widget gets a bean built at once with the fixed location label. The 4x2 widget
     * builds its own bean, possibly after reverse geocoding. A null status is passed through
     * unchanged, so both sizes go empty together.
     */
    public final void sendBc2UpdateWidget(MegaVehicleStatus megaVehicleStatus, String nickName, String carColor) {
        WidgetDataBean bean = WidgetDataBean.convert(megaVehicleStatus, nickName, carColor, "示例体验中心");
        sendBroadcast2Update(bean);
        sendBroadcast4x2Update(megaVehicleStatus, nickName, carColor);
    }

    /**
     * 发广播刷新 小组件
     */
    public final void sendBroadcast2Update(WidgetDataBean data) {
        RentaFenAppWidget2x2.updateAllAppWidgets(this, data);
    }

    /**
     * 发广播刷新 小组件
     */
    public final void sendBroadcast4x2Update(MegaVehicleStatus entity, String nickName, String carColor) {
        // There are three cases: with a position, the 4x2 update waits for the geocoder; with a
        // status but no position, it uses the fixed label; with no status, it passes a null bean.
        if (entity != null) {
            if (entity.positionStatus != null) {
                HLatLng hLatLng = new HLatLng(entity.positionStatus.latitude, entity.positionStatus.longitude);
                // The coordinates are converted to the map library's system before reverse
                // geocoding. The 4x2 widget updates only from the listener, so it can lag behind
                // the 2x2 update.
                MapUtilsProxy.getInstance().reverseGeoParse(MapUtilsProxy.getInstance().convertLatLng(hLatLng), new IMapUtil.MyOnGetGeoCoderResultListener() {
                    @Override
                    public void positionDes(String address, String addressDetail) {
                        String addressNew = address;
                        // Addresses longer than 12 characters are cut to 11 plus "...". A
                        // 15-character address becomes 11 + 3 = 14 characters; one of exactly 12
                        // is kept whole.
                        if (!TextUtils.isEmpty(address) && address.length() > 12) {
                            addressNew = address.substring(0, 11) + "...";
                        }
                        RentaFenAppWidget4x2.updateAllAppWidgets(WidgetService.this, WidgetDataBean.convert(entity, nickName, carColor, addressNew));
                    }
                });

            } else {
                RentaFenAppWidget4x2.updateAllAppWidgets(this, WidgetDataBean.convert(entity, nickName, carColor, "示例体验中心"));
            }
        } else {
            RentaFenAppWidget4x2.updateAllAppWidgets(this, null);
        }
    }

    /**
     * Scans at most 100 running tasks and returns true at the first one whose top or base activity
     * belongs to the given package. An empty list gives false.
     */
    public boolean isAppaLive(Context context, String strPackageName) {
        boolean isAppRunning = false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(strPackageName) || info.baseActivity.getPackageName().equals(strPackageName)) {
                isAppRunning = true;
                com.tencent.mars.xlog.Log.i(TAG, info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                break;
            }
        }
        return isAppRunning;
    }

    @Override
    public Object getSystemService(String name) {
        // Telephony service requests are answered by the application object's context, and every
        // other name by the service's own context.
        if (name.equals(Context.TELEPHONY_SERVICE)) {
            return BaseApplication.getInstance().getSystemService(name);
        }
        return super.getSystemService(name);
    }

}
