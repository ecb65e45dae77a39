/*
 * Draws pulsing warning images along the left and right edges while the speed is more than 10%
 * above the highest speed-camera limit. updateSpeed only stores the speed. updateSpeedCamera
 * recomputes the limit, decides whether the warning is on through canDraw, and posts one redraw.
 * While canDraw is true, onDraw moves the alpha one step and schedules itself again every 50 ms,
 * so the animation keeps itself going. The two bitmaps are scaled to the view height in
 * onSizeChanged, or lazily in updateSpeedCamera once a size is known.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapNaviCameraInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class NaviOverspeedView extends View {

    public NaviOverspeedView(Context context) {
        this(context, null);
    }

    public NaviOverspeedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviOverspeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Nullable
    private Bitmap leftBitmap;
    @Nullable
    private Bitmap rightBitmap;
    /**
     * The current pulse alpha, kept between 0 and 255.
     */
    private int alpha;

    /**
     * Turns the animation loop on and off. onDraw reposts itself only while this is true.
     */
    private AtomicBoolean canDraw = new AtomicBoolean(false);
    private int cameraSpeed;
    private int speed;
    private boolean alphaIncreasing = true;
    /**
     * A single instance so that removeCallbacks in updateSpeedCamera can drop a pending frame.
     */
    @NonNull
    private Runnable invalidateRunnable = this::postInvalidate;

    private void scaleBitmaps(int width, int height) {
        Bitmap leftPre;
        Bitmap rightPre;
        // Landscape and portrait use separate source images.
        if (OrientationManager.get().isLand(getContext())) {
            leftPre = BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_img_overspeed_left_horizontal);
            rightPre = BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_img_overspeed_right_horizontal);
        } else {
            leftPre = BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_img_overspeed_left_vertical);
            rightPre = BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_img_overspeed_right_vertical);
        }

        int pw = width;

        int lw = leftPre.getWidth();
        int lh = leftPre.getHeight();

        // Rescales when the source height differs from the view or no bitmap exists yet, keeping
        // the aspect ratio. A 100x400 source in an 800px-high view becomes 200x800.
        if (lh != height || null == leftBitmap) {
            int lw2 = (int) (height * (float) lw / lh);
            L.d("NaviOverspeedView", String.format("scaleBitmap() view:(%s*%s) left:(%s*%s) dest:(%s*%s)", pw, height, lw, lh, lw2, height));
            // A zero height or width skips the scaling and leaves any earlier bitmap in place.
            if(lw2 > 0 && height > 0){
                leftBitmap = Bitmap.createScaledBitmap(leftPre, lw2, height, false);
            }
        }

        int rw = rightPre.getWidth();
        int rh = rightPre.getHeight();

        if (rh != height || null == rightBitmap) {
            int rw2 = (int) (height * (float) rw / rh);
            L.d("NaviOverspeedView", String.format("scaleBitmap() view:(%s*%s) right:(%s*%s) dest:(%s*%s)", pw, height, rw, rh, rw2, height));
            if(rw2 > 0 && height > 0){
                rightBitmap = Bitmap.createScaledBitmap(rightPre, rw2, height, false);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canDraw.get()) {
            if (leftBitmap != null && rightBitmap != null) {
                Paint paint = this.paint;
                // The alpha moves as a triangle wave in steps of 26. Rising goes 0, 26, … 234,
                // then 260 is clamped to 255 and the direction flips. Falling goes 255, 229, … 21,
                // then -5 is clamped to 0.
                if (alphaIncreasing) {
                    alpha = (int) (alpha + 26f);
                    if (alpha >= 0xFF) {
                        alpha = 0xFF;
                        alphaIncreasing = false;
                    }
                } else {
                    alpha = (int) (alpha - 26f);
                    if (alpha <= 0) {
                        alpha = 0;
                        alphaIncreasing = true;
                    }
                }

                // Both bitmaps are drawn with this shared paint, so they pulse together.
                paint.setAlpha(alpha);

                // draw left
                canvas.drawBitmap(leftBitmap, 0, 0, this.paint);

                // draw right
                float dx = getWidth() - rightBitmap.getWidth();
                // dx right-aligns the right image; a 1080px-wide view and a 200px bitmap give dx =
                // 880.
                canvas.drawBitmap(rightBitmap, dx, 0, this.paint);
                // Schedules the next frame. Once canDraw is false, onDraw skips this, which ends
                // the loop.
                postDelayed(invalidateRunnable, 50);
            } else {
                // Nothing is reposted here, so the animation does not resume until a later
                // updateSpeedCamera posts a redraw.
                L.w("NaviOverspeedView", "mLeftBitmap: " + leftBitmap + "  mRightBitmap: " + rightBitmap);
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Rescales only when a bitmap is missing or the height changed; a width-only change keeps
        // the current bitmaps.
        if (leftBitmap == null || rightBitmap == null) {
            scaleBitmaps(width, height);
        } else {
            if (leftBitmap.getHeight() != height || rightBitmap.getHeight() != height) {
                scaleBitmaps(width, height);
            }
        }
    }

    public void updateSpeed(float locationSpeed) {
        // Nothing is redrawn here; the new speed is compared only on the next updateSpeedCamera
        // call.
        this.speed = (int) locationSpeed;

    }

    public void updateSpeedCamera(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        this.cameraSpeed = 0;
        if(aMapNaviCameraInfos != null && aMapNaviCameraInfos.length > 0) {
            for (AMapNaviCameraInfo info : aMapNaviCameraInfos) {
                this.cameraSpeed = Math.max(this.cameraSpeed, info.getCameraSpeed());
            }
        }

        // Without a camera the pulse phase resets, so the next warning fades in from 0.
        if (cameraSpeed == 0) {
            alpha = 0;
            alphaIncreasing = true;
        }

        // Builds the bitmaps lazily when onSizeChanged could not, as long as the view already has
        // a size.
        if(leftBitmap == null || rightBitmap == null){
            int width = getWidth();
            int height = getHeight();
            L.w("NaviOverspeedView", "set bitmap ! width = " + width + ", height = " + height);
            if (width != 0 && height != 0)
            {
                scaleBitmaps(width, height);
            }
        }

        if (cameraSpeed > 0 && speed > cameraSpeed) {
            // Excess below 10% of the limit returns early and leaves canDraw unchanged. With a
            // limit of 60, a speed of 65 (excess 5 < 6) changes nothing, while 66 (excess 6) turns
            // the warning on.
            if (speed - cameraSpeed < cameraSpeed * 0.1f) {
                L.d("NaviOverspeedView", String.format("refreshStatus() return because speed:%s cameraSpeed:%s", speed, cameraSpeed));
                return;
            }

            // Already animating, so return and leave the running loop as it is.
            if (canDraw.get()) {
                return;
            } else {
                canDraw.set(true);
            }
        } else {
            // Not over the limit: stop drawing if active, or return if already stopped.
            if (canDraw.get()) {
                canDraw.set(false);
            } else {
                return;
            }
        }

        L.d("NaviOverspeedView", "refreshStatus() canDraw.get(): " + canDraw.get());
        // update immediately
        removeCallbacks(invalidateRunnable);
        post(invalidateRunnable);
    }
}
