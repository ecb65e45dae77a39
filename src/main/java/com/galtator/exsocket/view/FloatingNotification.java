/*
 * Shows a floating, non-focusable overlay banner at the top of the screen for each incoming
 * notification and hides it again after a delay or when tapped. Notifications arrive either
 * through onNotificationReceived or through an in-app broadcast carrying JSON; both paths post a
 * show message and then a delayed hide message to NotificationHandler, which runs on the main
 * looper. The handler binds the data into the inflated view and attaches it to the WindowManager,
 * or detaches it on hide. Tapping the banner hides it and forwards the shown notification's rom id
 * and key to uiHandler, while a corner icon file is decoded off-thread by ImageLoader2 and cached.
 */
package com.galtator.exsocket.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galtator.exsocket.RomNotification;
import com.galtator.sdk.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FloatingNotification {

    /**
     * Milliseconds the banner stays on screen; each new notification restarts this countdown.
     */
    public static final int HIDE_DELAY_MS = 3000;
    // 根视图
    public NotificationLayout notificationView;

    // 布局参数
    public FrameLayout.LayoutParams layoutParams;

    // 图标视图
    public ImageView iconView;
    // 标题文本视图
    public TextView titleText;
    /**
     * Never looked up or set in this class.
     */
    public TextView extraTextView;
    // 内容文本视图
    public TextView contentText;

    // logo图片
    public CircleImageView logoImage;
    // logo背景
    public ImageView logoBackground;
    // logo 图片和背景的根布局
    public RelativeLayout logoRoot;

    /**
     * Assigned in initialize before anything else there, because the receiver registration,
     * inflation and handler creation all read it.
     */
    public Context context;
    // 窗体管理器
    public WindowManager windowManager;

    public NotificationHandler notificationHandler;
    /**
     * HSV arrays of hue, saturation, value; index 0 is overwritten with the notification's
     * colorFilter before each use, so both gradient colours share one hue and differ only in
     * saturation (0.7 versus 1).
     */
    public float[] hueStops = { 0.0F, 0.7F, 1.0F };
    public float[] saturationStops = { 0.0F, 1.0F, 1.0F };
    public Handler uiHandler;
    /**
     * Created last in initialize; bindData uses it only for notifications that carry a corner
     * icon.
     */
    public ImageLoader2 imageLoader;

    public FloatingNotification(Context context, Handler uiHandler) {
        this.uiHandler = uiHandler;
        initialize(context);
    }

    /**
     * Order matters: createHandler passes the handler to notificationView, so the view must
     * already be inflated.
     */
    public final void initialize(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        registerEngineReceiver();
        createNotificationView();
        createHandler();
        imageLoader = new ImageLoader2();
    }

    /**
     * Written only by the MSG_SHOW branch on the main thread and read by the click listener, so a
     * tap always reports the most recently shown notification.
     */
    public RomNotification currentData;

    public final void createNotificationView() {
        notificationView = (NotificationLayout) LayoutInflater.from(context).inflate(R.layout.notification_window, null);
        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHide();
                if (currentData != null) {
                    int romId = currentData.getRomId();
                    String key = currentData.getKey();
                    if (uiHandler != null) {
                        // 通知被点击
                        Message message = uiHandler.obtainMessage(6016);
                        message.arg1 = romId;
                        message.obj = key;
                        message.sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * Clearing the pending hide first keeps an earlier countdown from removing the new banner
     * early; because the show message is queued before the new delayed hide, the banner is
     * attached before its 3000 ms countdown can fire.
     */
    public void onNotificationReceived(int romId, String romName, String json) {
        notificationHandler.removeMessages(NotificationHandler.MSG_HIDE);
        RomNotification data = RomNotification.fromJson(json);
        data.setRomId(romId);
        data.setRomName(romName);
        Message message = notificationHandler.obtainMessage();
        message.obj = data;
        message.what = NotificationHandler.MSG_SHOW;
        message.sendToTarget();
        scheduleHide();
    }

    public void scheduleHide() {
        notificationHandler.removeMessages(NotificationHandler.MSG_HIDE);
        notificationHandler.sendEmptyMessageDelayed(NotificationHandler.MSG_HIDE, HIDE_DELAY_MS);
    }

    /**
     * Replaces any delayed hide with an immediate one, so the banner is removed on the next pass
     * of the main looper.
     */
    public void requestHide() {
        notificationHandler.removeMessages(NotificationHandler.MSG_HIDE);
        notificationHandler.sendEmptyMessage(NotificationHandler.MSG_HIDE);
    }

    public final void displayNotification(RomNotification data) {
        if (notificationView == null) {
            return;
        }
        bindData(data);
        // A view already in the window is removed and re-added so it shows the new content with
        // fresh layout params; its first child's alpha is reset to 1 in case it was changed while
        // attached.
        if (notificationView.getParent() != null) {
            windowManager.removeView(notificationView);
            notificationView.getChildAt(0).setAlpha(1);
        }
        windowManager.addView(notificationView, createLayoutParams());
    }

    public final void removeNotificationView() {
        if (notificationView != null && notificationView.getParent() != null) {
            windowManager.removeView(notificationView);
            notificationView.getChildAt(0).setAlpha(1);
        }
    }

    /**
     * Views are looked up again on every bind; any exception in the icon section, such as a
     * non-numeric icon string, is caught and skips the rest of that section, including the corner
     * icon.
     */
    public final void bindData(RomNotification data) {
        iconView = (ImageView) notificationView.findViewById(R.id.iv);
        titleText = (TextView) notificationView.findViewById(R.id.tv_title);
        contentText = (TextView) notificationView.findViewById(R.id.tv_content);
        logoImage = (CircleImageView) notificationView.findViewById(R.id.vm_logo_which);
        logoBackground = (ImageView) notificationView.findViewById(R.id.vm_logo_which_bg);
        logoRoot = (RelativeLayout) notificationView.findViewById(R.id.vm_logo_root);

        titleText.setText(data.getLable() + " " + data.getTitle());
        contentText.setText(data.getContent());
        iconView.setImageResource(data.getLogoIcon());
        try {
            String icon = data.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                // The icon string is parsed as a drawable resource id, not a path.
                logoImage.setImageResource(Integer.parseInt(icon));
                int colorFilter = data.getColorFilter();
                // A colorFilter of -1 means no tint, and the background is cleared; any other
                // value is used as the hue in degrees. For example 200 yields a top colour of hue
                // 200 at saturation 0.7 fading to hue 200 at full saturation.
                if (colorFilter != -1) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    hueStops[0] = colorFilter;
                    saturationStops[0] = colorFilter;
                    int[] ints = { Color.HSVToColor(hueStops), Color.HSVToColor(saturationStops) };
                    gradientDrawable.setColors(ints);
                    logoBackground.setImageDrawable(gradientDrawable);
                } else {
                    logoBackground.setImageDrawable(null);
                }
            }

            // A corner icon overrides the tinted background: it is treated as a file path and
            // loaded into the logo with a 2 dp border, so on a density of 3.0 the border is 6 px.
            String cornerIcon = data.getCornerIcon();
            if (!TextUtils.isEmpty(cornerIcon)) {
                logoBackground.setImageDrawable(null);
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                float screenDensity = metrics.density;
                int strokeWidth = (int) (screenDensity * 2.0F);
                logoImage.setBorderWidth(strokeWidth);
                imageLoader.loadInto(cornerIcon, logoImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // A translucent pixel format lets the rounded or transparent parts of the layout show the
        // app underneath.
        params.format = PixelFormat.TRANSPARENT;
        params.windowAnimations = android.R.style.Animation_Translucent;
        params.gravity = Gravity.TOP;
        params.width = getScreenWidth(context);
        // Height is a fixed 300 pixels regardless of density, while width spans the full screen.
        params.height = 300;
        return params;
    }

    public final void createHandler() {
        // Using the main looper means every show, hide and bitmap assignment posted to this
        // handler touches views on the UI thread whatever thread the caller is on.
        notificationHandler = new NotificationHandler(context.getMainLooper());
        if (notificationView != null) {
            notificationView.setHandler(notificationHandler);
        }
    }

    public final int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        try {
            manager.getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because isOnePlusDevice returns false, the width always comes from the default display's
        // metrics, which stay zero if the getMetrics call threw.
        return isOnePlusDevice() ? context.getResources().getDisplayMetrics().widthPixels : metrics.widthPixels;
    }

    // 设备判断的结果未被使用, 始终返回 false
    public final boolean isOnePlusDevice() {
        if ("ONEPLUS A6000".equalsIgnoreCase(Build.MODEL)) {
            "OnePlus".equalsIgnoreCase(Build.MANUFACTURER);
        }
        return false;
    }

    public class NotificationHandler extends Handler {
        public static final int MSG_SHOW = 1;
        public static final int MSG_HIDE = 2;

        public NotificationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Unknown message codes fall through the switch and are ignored.
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE:
                    removeNotificationView();
                    break;
                case MSG_SHOW:
                    RomNotification data = (RomNotification)msg.obj;
                    currentData = data;
                    displayNotification(data);
                    break;
            }
        }
    }

    public class ImageLoader2 {
        /**
         * Two worker threads decode corner icons; they are never shut down.
         */
        public ExecutorService executor = Executors.newFixedThreadPool(2);
        public LruCache<String, Bitmap> bitmapCache;

        public ImageLoader2() {
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            // Cache capacity is in bytes because sizeOf returns each bitmap's byte count; with a
            // 256 MB heap limit that gives an 8 MB cache.
            int cacheSize = maxMemory / 32;
            bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                public int sizeOf(String key, Bitmap value) {
                    return byteCountOf(key, value);
                }

                public int byteCountOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }

        public final void putIntoCache(String key, Bitmap bitmap) {
            // Keeps the first bitmap stored for a path; if two tasks decode the same path at once,
            // the second result is dropped from the cache but still shown by its own task.
            if (getFromCache(key) == null) {
                bitmapCache.put(key, bitmap);
            }
        }

        public final Bitmap getFromCache(String key) {
            return bitmapCache.get(key);
        }

        /**
         * A cache hit sets the bitmap synchronously on the calling thread; a miss shows nothing
         * new until the background decode finishes.
         */
        public void loadInto(String path, ImageView imageView) {
            Bitmap bitmap = getFromCache(path);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                executor.execute(new LoadTask(path, imageView));
            }
        }

        public class LoadTask implements Runnable {
            public String path;
            public ImageView target;
            public Bitmap bitmap;

            public LoadTask(String path, ImageView imageView) {
                this.path = path;
                this.target = imageView;
            }

            @Override
            public void run() {
                // Runs on an executor thread; a null result, for example from a missing or
                // unreadable file, leaves the image view unchanged and caches nothing.
                bitmap = decodeSampledBitmap(path, 40, 40);
                if (bitmap != null) {
                    putIntoCache(path, bitmap);
                    // The bitmap is handed back through the main-looper handler because ImageView
                    // may only be changed on the UI thread.
                    notificationHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }

        /**
         * Decodes twice: the first pass reads only the bounds, the second decodes at the sampling
         * factor computed from them.
         */
        public final Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }

        /**
         * Doubles the factor while both halved dimensions, divided by it, still reach the target.
         * For a 200x160 image and a 40x40 target, halves are 100 and 80; factor 2 gives 50 and 40,
         * both enough, factor 4 gives 25, so 4 is returned and the image decodes at about 50x40.
         */
        public final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;

                int halfWidth;
                for (halfWidth = width / 2; halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth; inSampleSize *= 2) {
                }
            }

            return inSampleSize;
        }
    }

    public BroadcastReceiver engineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.galtator.exsocket.engine.ACTION_ENGINE_INTERNAL_NOTIFICATION".equals(intent.getAction())) {
                String json = intent.getStringExtra("json");
                RomNotification data = RomNotification.fromJson(json);
                // The JSON is parsed once here for the rom id and again inside
                // onNotificationReceived; the rom name is passed as null.
                onNotificationReceived(data.getRomId(), null, json);
            }
        }
    };

    public void registerEngineReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.galtator.exsocket.engine.ACTION_ENGINE_INTERNAL_NOTIFICATION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered as not exported, so broadcasts sent from other apps are not delivered to
            // it.
            context.registerReceiver(engineReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(context, engineReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Must be called on the same context used in registration; calling it when the receiver is not
     * registered throws IllegalArgumentException.
     */
    public void unregisterEngineReceiver() {
        context.unregisterReceiver(engineReceiver);
    }
}
