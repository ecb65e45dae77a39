package net.fennora.sytaren.utils;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.SystemStatusMsgInfo;

/**
 * Phone notifications of the messaging apps that the car screen shows: they are turned into a
 * {@link SystemStatusMsgInfo} and posted to the home view (event 1701).
 */
public class SystemStatusMsgManager {

    private static final String TAG = "SystemStatusMsgManager";
    public static final int EVENT_SYSTEM_STATUS_MSG = 1701;
    private static final SystemStatusMsgManager INSTANCE = new SystemStatusMsgManager();
    private static final List<String> NEEDED = Arrays.asList(WechatUtil.WECHAT_PACKAGE, WechatUtil.QQ_PACKAGE,
            "com.android.mms", "com.google.android.apps.messaging");

    public static SystemStatusMsgManager getInstance() {
        return INSTANCE;
    }

    public boolean isNeededType(@Nullable String packageName) {
        return packageName != null && NEEDED.contains(packageName);
    }

    @NonNull
    static SystemStatusMsgInfo toInfo(@NonNull StatusBarNotification sbn) {
        Notification n = sbn.getNotification();
        Bundle extras = n.extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        if (text == null) {
            text = n.tickerText;
        }
        return new SystemStatusMsgInfo(sbn.getPackageName(), title == null ? "" : title.toString(), text == null ? "" : text.toString());
    }

    public void sendMsgToView(@NonNull StatusBarNotification sbn) {
        EventBus.getDefault().post(new EventCenter<>(EVENT_SYSTEM_STATUS_MSG, toInfo(sbn)));
    }

    /** The car link has no command for notices, so what would go to the car is only logged. */
    public void sendMsgToCar(@NonNull StatusBarNotification sbn) {
        L.d(TAG, "sendMsgToCar (no car command) " + toInfo(sbn));
    }

    /** As {@link #sendMsgToCar}: logged only. */
    public void senMsgByPxc(@NonNull StatusBarNotification sbn) {
        L.d(TAG, "senMsgByPxc (no car command) " + toInfo(sbn));
    }

    /** Background of the notice: the WeChat look for WeChat, the phone look otherwise. */
    public int getBgImg(@Nullable String packageName) {
        return WechatUtil.WECHAT_PACKAGE.equals(packageName) ? R.drawable.theme_ivi_cardhome_ic_wechat : R.drawable.navigating_pop_phone;
    }

    /** Icon of the notice on a round screen. */
    public int getCircleBgImg(@Nullable String packageName) {
        return WechatUtil.WECHAT_PACKAGE.equals(packageName) ? R.drawable.icon_weixin : R.drawable.navigating_pop_phone;
    }
}
