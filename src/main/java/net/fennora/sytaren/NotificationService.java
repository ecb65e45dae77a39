/*
 * Listens for posted notifications and passes those from wanted packages on to the view layer and
 * over the connection. Each notification is filtered by package type and ticker text. It is then
 * gated by feature switches and connection state before sendMsgByPxc, sendMsgToView and
 * sendMsgToCar are reached. Removal and lifecycle callbacks only log.
 */
package net.fennora.sytaren;

import android.app.Activity;
import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SystemStatusMsgManager;
import net.fennora.sytaren.utils.WechatUtil;

public class NotificationService extends NotificationListenerService {

    /**
     * Fetched once in the constructor, so every notification uses the same connection object.
     */
    @NonNull
    private final PXCForCar pxcForCar;

    public NotificationService() {
        pxcForCar = PXCService.getInstance(this).getPXCForCar();
    }

    @Override
    public void onNotificationPosted(@Nullable StatusBarNotification sbn) {
        L.d("NotificationService", " sbn = " + sbn);
        // A null notification is ignored.
        if(sbn == null)
            return;

        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if(activity instanceof BaseActivity) {
            boolean isLocationNotification = TextUtils.equals(sbn.getPackageName(), MainApplication.getInstance().getPackageName());
            if (isLocationNotification) {
                final Notification notification = sbn.getNotification();
                if (notification != null) {
                    final String text = notification.extras.getString(Notification.EXTRA_TEXT);
                    if (text != null) {
                        L.d("NotificationService", "isLocationNotification: " + sbn.getPackageName() +", " + text);
                        isLocationNotification = text.contains("定位中") || text.contains("运行中");
                    } else {
                        isLocationNotification = false;
                    }
                } else {
                    isLocationNotification = false;
                }
            }
            if(isLocationNotification) {
                L.d("NotificationService", "ignore notification");
            }
        }

        // All three conditions must hold: the package is of a wanted type, the notification
        // exists, and it carries ticker text. Otherwise the values are logged as an error.
        if (SystemStatusMsgManager.getInstance().isNeededType(sbn.getPackageName()) && sbn.getNotification() != null && sbn.getNotification().tickerText != null){
            L.i("NotificationService" ,"tickerText = " + sbn.getNotification().tickerText);
            // Any one of three switches enables relaying; if none is set, the notification is
            // dropped after logging.
            if(WechatUtil.isWechatEnable() || pxcForCar.isNiProduct() || Config.isMotoOrEasyRide()) {
                if (pxcForCar.isConnecting()){
                    L.i("NotificationService" ,"not connecting with splite mode");
                    // Sent only while connected, and then only if phone messages are enabled or
                    // the client reports the one channel value checked here. Because && binds
                    // tighter than ||, the null check guards only the channel test.
                    if (pxcForCar.isEnabledPhoneMsg()||
                            pxcForCar.getClientInfo() != null && TextUtils.equals(pxcForCar.getClientInfo().getChannel() ,"33205")){
                        SystemStatusMsgManager.getInstance().senMsgByPxc(sbn);
                    }
                }

                // Runs whether or not a connection exists, and before the bluetooth check, so the
                // view gets the message even while pairing is shown.
                SystemStatusMsgManager.getInstance().sendMsgToView(sbn);

                // While the pairing cover is shown, the method returns here, before the
                // sendMsgToCar step below.
                final boolean showBluetoothCover = BluetoothAutoLinkHelper.getInstance().isShowBluetoothCover();
                if(showBluetoothCover) {//蓝牙配对时不弹通知
                    L.i("NotificationService" ,"bluetooth cover is show");
                    return;
                }

                // Only in this mode is the message sent through sendMsgToCar, and only when no
                // pairing cover is shown.
                if (Config.isMotoOrEasyRide()) {
                    SystemStatusMsgManager.getInstance().sendMsgToCar(sbn);
                }
                if(ActivityBridge.getImpl().isTopDangerFragment()) {
                    L.i("NotificationService" ,"wechat show DangerFragemt");
                    return;
                }

                if (!DangerPermissionCheckHelper.wechatPermissionSuccess()){
                    L.i("NotificationService" ,"wechat no Permission");
                    return;
                }
                if (LayerManager.get().findLayerByTag("MirrorOperateOnPhone") != null){
                    L.i("NotificationService" ,"wechat show MirrorOperateOnPhone");
                    return;
                }
            } else{
                L.i("NotificationService" ,"wechat not enable");
                return;
            }
        } else {
            // Evaluates the same checks again just to log them; when the notification is null, a
            // fixed text is logged in place of the ticker text.
            L.e("NotificationService" ,
                    String.format("onNotificationPosted: " +
                                    " isNeededType = %s  sbn.getNotification() = %s  tickerText = %s "
                            , SystemStatusMsgManager.getInstance().isNeededType(sbn.getPackageName())
                            ,sbn.getNotification(),sbn.getNotification() != null ?sbn.getNotification().tickerText:"notification is null" ));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.d("NotificationService", "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d("NotificationService", "onDestroy()");
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        L.i("NotificationService", "onListenerConnected");
    }

    @Override
    public void onNotificationRemoved(@NonNull StatusBarNotification sbn) {
        L.i("NotificationService", "onNotificationRemoved:" + sbn);
    }
}
