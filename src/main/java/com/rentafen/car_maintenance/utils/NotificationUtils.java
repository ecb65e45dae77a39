/*
 * Wraps a Context to build and post status-bar notifications through the system
 * NotificationManager, and shares one lazily created instance. The constructor registers the
 * notification channel that both builders target. Callers chain the setters to store options in
 * public fields, then call getNotification, sendNotification or sendNotificationCompat, which read
 * those fields at build time. On the shared instance, options therefore carry over to later sends
 * until they are set again. setContentIntent reads cls and intentFlags when it is called, so
 * setClass and setIntentFlags must come before it.
 */
package com.rentafen.car_maintenance.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {

    /**
     * Kept as the source context for the Intent and PendingIntent in setContentIntent; the
     * builders use getApplicationContext() instead.
     */
    public Context mContext;
    public Class<?> cls;
    public PendingIntent intent = null; //点击事件
    /**
     * Added to the Intent one at a time inside setContentIntent, so changing them afterwards has
     * no effect on an already created PendingIntent.
     */
    public int[] intentFlags;
    /**
     * ORed into Notification.flags after building, so they can only add bits to what the builder
     * set; for example {2, 32} adds 34. A null or empty array leaves the flags unchanged.
     */
    public int[] flags; //通知标志位
    public boolean ongoing = false; //常驻通知
    public RemoteViews remoteViews = null; //自定义view
    public String ticker = ""; //通知栏关键词提示
    public int priority = 0;
    public boolean onlyAlertOnce = false; // 仅提醒一次
    public boolean cancel = true; // 点击通知后是否清除通知栏
    public boolean highPriority = false;
    /**
     * Zero means unset, and the builder keeps its own timestamp.
     */
    public long when = 0; //通知时间
    public Uri sound = null; //通知聲音
    /**
     * Zero means setDefaults is not called at all.
     */
    public int defaults = 0; //通知默认设置
    public long[] pattern = null; //通知震动
    /**
     * Filled on first use by getManager and reused afterwards.
     */
    public NotificationManager mManager;

    /**
     * volatile so a thread that passes the unlocked check in getInstance sees a fully constructed
     * object.
     */
    public static volatile NotificationUtils instance = null;

    public NotificationUtils(Context context) {
        super(context);
        mContext = context;
        createNotificationChannel();
    }

    /**
     * Only the first caller's context is wrapped; later calls return the same instance and ignore
     * their argument. The second null check inside the lock stops two threads that both passed the
     * first check from each creating one.
     */
    public static NotificationUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationUtils.class) {
                if (instance == null) {
                    instance = new NotificationUtils(context);
                }
            }
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createNotificationChannel() {
        // The channel id here must match the id that getChannelNotification and
        // getNotificationCompat pass, or posts from them have no registered channel to appear in.
        NotificationChannel channel = new NotificationChannel(NotifyConstants.CHANNEL_ID, NotifyConstants.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.canBypassDnd(); //可否绕过，请勿打扰模式
        channel.enableLights(false);//闪光
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
        channel.setLightColor(Color.RED);//指定闪光是的灯光颜色
        channel.canShowBadge();//桌面launcher消息角标
        channel.enableVibration(false);//是否允许震动
        channel.getAudioAttributes();//获取系统通知响铃声音配置
        channel.getGroup();//获取通知渠道组
        channel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
        channel.setVibrationPattern(new long[]{100, 100, 200});//震动的模式
        channel.shouldShowLights();//是否显示闪光
        // Registration goes through getManager, so the manager is fetched during construction.
        getManager().createNotificationChannel(channel);
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            // getSystemService resolves through the base context that the constructor wrapped.
            mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public void clearNotification() {
        // Removes every notification this app has posted, whatever its id.
        getManager().cancelAll();
    }

    /**
     * The NOTIFYID values are meant as ids for the send methods; CHANNEL_ID links the channel to
     * both builders.
     */
    public class NotifyConstants {
        /**
         * 消息
         */
        public static final int NOTIFYID_CHAT = 1;
        /**
         * 视频
         */
        public static final int NOTIFYID_VIDEO = 0x111;
        /**
         * 频道id
         */
        public static final String CHANNEL_ID = "default";
        /**
         * 通道名字
         */
        public static final String CHANNEL_NAME = "通知消息";
        /**
         * 视频 通知标题
         */
        public static final String TITLE_VIDEO = "视频通话";
        public static final String TITLE_NEWMSG = "新消息";
        /**
         * 视频通知 内容
         */
        public static final String CONTENT_VIDEO = "视频通话中，轻击以继续";
        public static final String CONTENT_NEWMSG = "您有新的消息";
        /**
         * 视频通知 滚动内容
         */
        public static final String TICKER_VIDEO = "视频通话";
        public static final String TICKER_NEWMSG = "您有新的消息";
    }

    /**
     * 创建Notification
     *
     * @param title
     * @param content
     * @param smallIcon
     * @return
     */
    public Notification getNotification(String title, String content, int smallIcon) {
        //android8.0以后，需加入渠道
        Notification n;
        // Flags are applied to the built object rather than the builder, so they sit on top of
        // bits such as auto-cancel and ongoing.
        n = getChannelNotification(title, content, smallIcon).build();
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                n.flags |= flags[i];
            }
        }
        return n;
    }

    /**
     * Same steps as getNotification, then posts under id; posting again with the same id replaces
     * the existing notification.
     */
    public void sendNotification(int id, String title, String content, int smallIcon) {
        //android8.0以后，需加入渠道
        Notification n;
        n = getChannelNotification(title, content, smallIcon).build();
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                n.flags |= flags[i];
            }
        }
        getManager().notify(id, n);
    }

    /**
     * Uses the compat builder, which does not apply the vibration pattern field.
     */
    public void sendNotificationCompat(int id, String title, String content, int smallIcon) {
        //android8.0以后，需加入渠道
        Notification n;
        n = getNotificationCompat(title, content, smallIcon).build();
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                n.flags |= flags[i];
            }
        }
        getManager().notify(id, n);
    }

    /**
     * 兼容通知栏
     *
     * @param title
     * @param content
     * @param smallIcon
     * @return
     */
    public final NotificationCompat.Builder getNotificationCompat(String title, String content, int smallIcon) {
        // Applies the same fields as getChannelNotification except pattern, and sets auto-cancel
        // last rather than in the chain.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), NotifyConstants.CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setOngoing(ongoing);
        //自定义通知栏
        if (remoteViews != null) {
            builder.setContent(remoteViews);
        }
        //点击事件
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        //通知关键词
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        //通知时间
        if (when != 0) {
            builder.setWhen(when);
        }
        //通知声音
        if (sound != null) {
            builder.setSound(sound);
        }
        //通知默认声音
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        //设置点击通知后通知栏是否清除
        builder.setAutoCancel(cancel);
        return builder;
    }

    /**
     * api 26及以上渠道必须存在，否则通知栏不显示
     *
     * @param title
     * @param content
     * @param smallIcon
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final Notification.Builder getChannelNotification(String title, String content, int smallIcon) {
        // The Notification.Builder(Context, String) constructor exists from Android 8.0, hence the
        // API requirement.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), NotifyConstants.CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setOngoing(ongoing)
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setAutoCancel(cancel);
        //自定义通知栏
        if (remoteViews != null)
            builder.setContent(remoteViews);

        //点击事件
        if (intent != null)
            builder.setContentIntent(intent);

        //通知关键词
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }

        //通知时间
        if (when != 0) {
            builder.setWhen(when);
        }

        //通知声音
        if (sound != null)
            builder.setSound(sound);

        //通知默认声音
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }

        //通知自定义震动
        if (pattern != null)
            builder.setVibrate(pattern);
        return builder;
    }

    /**
     * Sets the Activity that setContentIntent targets; it must be set before that call.
     */
    public NotificationUtils setClass(Class<?> cls) {
        this.cls = cls;
        return this;
    }

    public NotificationUtils setIntentFlags(int... flags) {
        this.intentFlags = flags;
        return this;
    }

    /**
     * 设置通知优先级
     *
     * @param highPriority
     * @return
     */
    public NotificationUtils setFullScreen(boolean highPriority) {
        this.highPriority = highPriority;
        return this;
    }

    /**
     * 设置通知 常驻、清除
     *
     * @param isOngoing
     * @return
     */
    public NotificationUtils setOngoing(boolean isOngoing) {
        this.ongoing = isOngoing;
        return this;
    }

    /**
     * 设置通知RemoteViews
     *
     * @param remoteViews
     * @return
     */
    public NotificationUtils setContent(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
        return this;
    }

    /**
     * 设置Intent
     *
     * @param type
     * @return
     */
    public NotificationUtils setContentIntent(String type) {
        // The explicit Intent carries a "type" extra from the argument and an empty "PeerId"
        // extra.
        Intent intent;
        intent = new Intent(mContext, cls);
        intent.putExtra("type", type);
        intent.putExtra("PeerId", "");
        if (intentFlags != null && intentFlags.length > 0) {
            for (int flag : intentFlags)
                intent.addFlags(flag);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls for the same cls reuse one
        // PendingIntent and overwrite its extras, so every live notification using it opens with
        // the latest type. FLAG_IMMUTABLE stops the receiving side from altering the Intent.
        this.intent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return this;
    }

    /**
     * 设置通知栏关键词
     *
     * @param ticker
     * @return
     */
    public NotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    /**
     * Passed unchanged to setPriority on both builders; the default 0 is the normal priority.
     */
    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    /**
     * 设置通知时间
     *
     * @param when
     * @return
     */
    public NotificationUtils setWhen(long when) {
        this.when = when;
        return this;
    }

    /**
     * 设置通知默认声音
     *
     * @param sound
     * @return
     */
    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    /**
     * 设置通知默认声音
     *
     * @param defaults
     * @return
     */
    public NotificationUtils setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    /**
     * 设置通知自定义震动
     *
     * @param pattern
     * @return
     */
    public NotificationUtils setVibrate(long[] pattern) {
        // The array is stored by reference and read only by getChannelNotification.
        this.pattern = pattern;
        return this;
    }

    /**
     * 设置通知类型
     *
     * @param flags
     * @return
     */
    public NotificationUtils setFlags(int... flags) {
        this.flags = flags;
        return this;
    }

    /**
     * 设置点击后是否清除通知
     *
     * @param autoCancel
     * @return
     */
    public NotificationUtils setAutoCancel(boolean autoCancel) {
        // Read by both builders through setAutoCancel; the default true removes the notification
        // when it is tapped.
        this.cancel = autoCancel;
        return this;
    }

}
