/*
 * Draws a battery icon: a stroked rounded body, a filled terminal on its right, a fill bar in
 * proportion to power, and a charging bitmap while charging. All sizes are derived in the
 * constructor from the body dimensions. The nested BatteryMonitor listens for system
 * battery-changed broadcasts while the view is attached to a window. It turns level and scale into
 * a percentage plus a charging flag and pushes them through setPower and setCharging, and both of
 * these invalidate the view. onDraw paints only when the orientation is horizontal.
 */
package net.fennora.sytaren.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import net.fennora.sytaren.common.R;

/**
 * general battery view widget.
 */
public class BatteryView extends View {
    /**
     * Color of the outline, terminal and fill, replaced by red at low power.
     */
    private int batteryColor;
    /**
     * Compared with the horizontal constant (0). The default of 0 means horizontal.
     */
    private int orientation;
    private float bodyWidth;
    private int bodyHeight;
    private float headWidth;
    private float headHeight;
    private boolean charging;
    private float strokeWidth;
    private float cornerRadius;
    private float innerPadding;
    /**
     * Percentage, starting at 50 until the first broadcast arrives.
     */
    private float power = 50;

    private Bitmap chargingIcon;

    private Paint warnPaint;

    private Rect iconSrcRect = new Rect();
    private Rect iconDstRect = new Rect();
    private RectF fillRect = new RectF();
    private Paint paint;
    /**
     * Radii in the order Path.addRoundRect expects (top-left, top-right, bottom-right,
     * bottom-left, x then y). Only the right-hand corners are rounded, by twice cornerRadius.
     */
    private float[] cornerRadii;
    @NonNull
    private Path outlinePath = new Path();

    private BatteryMonitor batteryMonitor;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
        batteryColor = a.getColor(R.styleable.BatteryView_batteryColor, Color.WHITE);
        orientation = a.getInt(R.styleable.BatteryView_android_orientation, 0);
        // The default body is 50dp × 0.4 = 20dp wide and 30dp × 0.4 = 12dp high, and the height is
        // truncated to whole pixels.
        bodyWidth = a.getDimension(R.styleable.BatteryView_bodyWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm) * 0.4f);
        bodyHeight = (int) a.getDimension(R.styleable.BatteryView_bodyHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm) * 0.4f);
        // Other sizes scale from the longer and shorter body side. With the default 20dp × 12dp
        // this gives a terminal 2.8dp wide and about 7.4dp high, a corner radius of 1dp, and a
        // stroke and inner padding of 1.2dp each.
        float longen = Math.max(bodyWidth, bodyHeight);
        float shorten = Math.min(bodyWidth, bodyHeight);
        headWidth = longen * 0.14f;
        cornerRadius = longen * 0.05f;
        headHeight = shorten * 0.618f;
        strokeWidth = shorten * 0.10f;
        innerPadding = strokeWidth;
        a.recycle();

        chargingIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.battery_levin);
        iconSrcRect.left = 0;
        iconSrcRect.top = 0;
        iconSrcRect.right = chargingIcon.getWidth();
        iconSrcRect.bottom = chargingIcon.getHeight();
        // The icon is centered horizontally at its native width and stretched vertically between
        // the inset edges. These coordinates are computed once, relative to the view's origin.
        iconDstRect.left = (int) ((bodyWidth - chargingIcon.getWidth()) / 2);
        iconDstRect.top = (int) (strokeWidth + innerPadding);
        iconDstRect.right = iconDstRect.left + chargingIcon.getWidth();
        iconDstRect.bottom = (int) (bodyHeight - strokeWidth - innerPadding);

        warnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        warnPaint.setColor(Color.argb(96, 255, 34, 34));
        warnPaint.setStyle(Paint.Style.FILL);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerRadii = new float[]{0, 0, cornerRadius * 2, cornerRadius * 2,
                cornerRadius * 2, cornerRadius * 2, 0, 0};
        // The monitor is created here but starts listening only on attach.
        batteryMonitor = new BatteryMonitor(getContext(), this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (orientation == LinearLayout.HORIZONTAL) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Power of 19 or below switches every part to red.
            paint.setColor(power <= 19 ? Color.RED : batteryColor);
            float left = getPaddingLeft(), top = getPaddingTop();
            float width = this.bodyWidth, height = this.bodyHeight;
            // A stroke straddles its path, so insetting by half the stroke keeps the outline
            // inside the body's bounds.
            float offset = strokeWidth / 2;
            canvas.drawRoundRect(left + offset, top + offset,
                    left + width - offset, top + height - offset,
                    cornerRadius, cornerRadius, paint);
            paint.setStyle(Paint.Style.FILL);
            // The terminal sits just right of the body, is centered vertically, and is drawn half
            // of headWidth wide.
            fillRect.left = left + width;
            fillRect.top = top + (height - headHeight) / 2;
            fillRect.right = fillRect.left + headWidth / 2;
            fillRect.bottom = fillRect.top + headHeight;
            outlinePath.reset();
            outlinePath.addRoundRect(fillRect, cornerRadii, Path.Direction.CW);
            canvas.drawPath(outlinePath, paint);

            paint.setStyle(Paint.Style.FILL);
            float realLeft = left + strokeWidth + innerPadding, realTop = top + strokeWidth + innerPadding;
            float realWidth = width - 2 * strokeWidth - 2 * innerPadding, realHeight = height - 2 * strokeWidth - 2 * innerPadding;
            // The fill width is truncated to whole pixels. Example: body 40px, stroke 4 and
            // padding 4 give realWidth 24, and power 50 gives a 12px fill.
            float realRight = realLeft + (int) (realWidth * (power / 100));
            float realBottom = realTop + realHeight;
            canvas.drawRoundRect(realLeft, realTop, realRight, realBottom, cornerRadius, cornerRadius, paint);
            if (charging) {
                // With a null paint the bitmap is drawn over the fill with default settings.
                canvas.drawBitmap(chargingIcon, iconSrcRect, iconDstRect, null);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach ties the receiver's lifetime to the
        // window.
        batteryMonitor.register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        batteryMonitor.unregister();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        float width;
        // An EXACTLY spec is used as given. Otherwise the size is content plus padding, and the
        // terminal is added along the long axis. An AT_MOST limit is not applied.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = layoutWidth;
        } else {
            if (orientation == LinearLayoutCompat.HORIZONTAL) {
                width = getPaddingLeft() + bodyWidth + headWidth + getPaddingRight();
            } else {
                width = getPaddingLeft() + bodyWidth + getPaddingRight();
            }
        }

        int layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        float height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = layoutHeight;
        } else {
            if (orientation == LinearLayoutCompat.HORIZONTAL) {
                height = getPaddingTop() + bodyHeight + getPaddingBottom();
            } else {
                height = getPaddingTop() + bodyHeight + headHeight + getPaddingBottom();
            }
        }
        setMeasuredDimension((int) width, (int) height);
    }

    public void setBatteryColor(@ColorInt int color) {
        this.batteryColor = color;
        invalidate();
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    /**
     * Negative values are clamped to 0; values above 100 are stored as they are.
     */
    public void setPower(int power) {
        this.power = power;
        if (power < 0) {
            this.power = 0;
        }
        invalidate();
    }


    /**
     * Bridges system battery broadcasts to one BatteryView. It holds the context it registers with
     * and knows whether it is registered.
     */
    public static class BatteryMonitor {
        private BroadcastReceiver receiver;
        private boolean registered;
        private Context context;
        private BatteryView batteryView;

        /**
         * Private, so only BatteryView creates monitors.
         */
        private BatteryMonitor(Context context, BatteryView batteryView) {
            this.context = context;
            this.batteryView = batteryView;
        }

        /**
         * Synchronized and guarded by the registered flag, so a repeated register call does
         * nothing.
         */
        public synchronized void register() {
            if (registered) {
                return;
            }
            // unregister sets receiver to null, so each new registration builds a fresh receiver.
            if (receiver == null) {
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (Intent.ACTION_BATTERY_CHANGED.equalsIgnoreCase(intent.getAction())) {
                            // A missing level reads as 0 and a missing scale as 100.
                            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); // 当前电量
                            int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100); // 总电量
                            updatePower(level, total);

                            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                            // Both charging and full count as charging, so the icon shows in
                            // either state.
                            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                                    || status == BatteryManager.BATTERY_STATUS_FULL;
                            updateCharging(isCharging);
                        }
                    }
                };
                // Battery-changed is a sticky broadcast, so the new receiver is given the current
                // state straight after registering.
                context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED);
            }
            registered = true;
        }

        public void updatePower(float level, float total) {
            if (level < 0) {
                return;
            }
            // Example: level 45 with scale 50 gives 90, and the cast to int truncates any
            // fraction.
            float batteryPct = level * 100f / total;
            batteryView.setPower((int) batteryPct);
        }

        public void updateCharging(boolean charging) {
            batteryView.setCharging(charging);
        }

        /**
         * Does nothing unless registered, and clears the receiver so that register can start again
         * later.
         */
        public synchronized void unregister() {
            if (registered) {
                if (receiver != null) {
                    context.unregisterReceiver(receiver);
                    receiver = null;
                }
                registered = false;
            }
        }
    }
}
