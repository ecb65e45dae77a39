package net.fennora.sytaren.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.view.FloatWindowDragView;

/**
 * The floating "back to the app" bubble. When the app goes to the background while a car is
 * connected, a small draggable window with the app's name is laid over the other apps (if the
 * overlay permission is granted); tapping it brings the app back, and it closes when the app comes
 * to the front. True mirroring asks for no bubble ({@link #dontShow}) until the app is back.
 */
public class FloatWindowOnBackgroudManager {

    private static final String TAG = "FloatWindowOnBackgroud";

    private static volatile FloatWindowOnBackgroudManager instance;

    @NonNull
    private final Context context;
    @Nullable
    private FloatWindowDragView dragView;
    @Nullable
    private WindowManager.LayoutParams params;
    private boolean vertical = true;
    private boolean suppressed;
    private boolean listening;

    private FloatWindowOnBackgroudManager(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FloatWindowOnBackgroudManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (FloatWindowOnBackgroudManager.class) {
                if (instance == null) {
                    instance = new FloatWindowOnBackgroudManager(context);
                }
            }
        }
        return instance;
    }

    /** Follows the app going to the background and coming back. */
    public void initAppStateListener() {
        if (listening) {
            return;
        }
        listening = true;
        ActivityStackManager.getInstance().addActivityLifeListener(new ActivityStackManager.OnActivityLifeListener() {
            @Override
            public void onActivityStart(Activity activity) {
                suppressed = false;
                closeDragWindow();
            }

            @Override
            public void onActivityStop(Activity activity, int startedNum) {
                if (startedNum == 0 && !suppressed
                        && PXCService.getInstance(context).getPXCForCar().isConnecting()) {
                    showDragWindow();
                }
            }
        });
    }

    /** No bubble for this time in the background (true mirroring shows the phone itself). */
    public void dontShow() {
        suppressed = true;
        closeDragWindow();
    }

    /** The phone screen turned (portrait: true); the bubble keeps to the right edge, a bit higher in landscape. */
    public void setmVertical(boolean vertical) {
        this.vertical = vertical;
        if (dragView != null && params != null) {
            params.y = vertical ? 300 : 120;
            updateLayout();
        }
    }

    public void closeDragWindow() {
        FloatWindowDragView view = dragView;
        dragView = null;
        if (view != null) {
            try {
                windowManager().removeView(view);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showDragWindow() {
        if (dragView != null || !SettingsCompat.hasSystemAlertWindowPermission(context)) {
            return;
        }
        try {
            FloatWindowDragView view = new FloatWindowDragView(context);
            view.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            lp.format = PixelFormat.RGBA_8888;
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            lp.gravity = Gravity.END | Gravity.TOP;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.x = 0;
            lp.y = vertical ? 300 : 120;
            final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
            view.setOnTouchListener(new android.view.View.OnTouchListener() {
                private float downRawY;
                private int downY;
                private boolean moved;

                @Override
                public boolean onTouch(android.view.View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downRawY = event.getRawY();
                            downY = lp.y;
                            moved = false;
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            float dy = event.getRawY() - downRawY;
                            if (Math.abs(dy) > slop) {
                                moved = true;
                            }
                            lp.y = Math.max(0, downY + (int) dy);
                            updateLayout();
                            return true;
                        case MotionEvent.ACTION_UP:
                            if (!moved) {
                                backToApp();
                            }
                            return true;
                        default:
                            return false;
                    }
                }
            });
            windowManager().addView(view, lp);
            dragView = view;
            params = lp;
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    private void updateLayout() {
        if (dragView != null && params != null) {
            try {
                windowManager().updateViewLayout(dragView, params);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
    }

    private void backToApp() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
        closeDragWindow();
    }

    @NonNull
    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
