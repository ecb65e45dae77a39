/*
 * A SurfaceView that shows a VM window by forwarding its surface lifecycle, measuring and touch
 * input to a VMOSSurfaceHelper, and that exposes the helper's settings through IVMOSSurfaceView.
 * The SurfaceHolder callback passes the holder's surface to the helper, which stores it and
 * renders it once an engine client is prepared. The view's measured size is the size the helper
 * fits.
 */
package com.galtator.sdk.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

public class VMOSSurfaceView extends SurfaceView implements IVMOSSurfaceView, VMOSSurfaceBridge {

    /**
     * Initialised right after the superclass constructor, so setupAttr in the constructor body has
     * a helper to configure.
     */
    public final VMOSSurfaceHelper mHelper = new VMOSSurfaceHelper(this);

    public VMOSSurfaceView(Context context) {
        this(context, null);
    }

    public VMOSSurfaceView(Context context, AttributeSet sets) {
        this(context, sets, 0);
    }

    /**
     * All constructors end here: XML attributes are read first, then the holder callback is
     * registered for surface events.
     */
    public VMOSSurfaceView(Context context, AttributeSet sets, int defStyleAttr) {
        super(context, sets, defStyleAttr);
        mHelper.setupAttr(context, sets);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                mHelper.onSurfaceCreated(holder.getSurface());
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                mHelper.onSurfaceChanged(holder.getSurface(), width, height);
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // The helper detaches the window from the client and releases this surface.
                mHelper.onSurfaceDestroyed(holder.getSurface());
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper's fitted size replaces the default measure; the super call runs only for a
        // null size.
        final Size size = mHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(size.getWidth(), size.getHeight());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the helper declines, for example with touch off, the default SurfaceView handling
        // gets the event, so ordinary click handling can still run.
        return mHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void prepare(int vmId) {
        // Uses window 0 and keeps the current settingSize, since a null size is not applied.
        prepare(vmId, 0, null);
    }

    @Override
    public void prepare(int vmId, int wid, Size size) {
        mHelper.prepare(vmId, wid, size);
    }

    @Override
    public void setTouchable(boolean touchable) {
        mHelper.setTouchable(touchable);
    }

    @Override
    public boolean isTouchable(boolean touchable) {
        return mHelper.isTouchable();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        mHelper.setAdjustViewBounds(adjustViewBounds);
    }

    @Override
    public void setAdjustSurfaceRotation(boolean adjustRotation) {
        mHelper.setAdjustSurfaceRotation(adjustRotation);
    }

    @Override
    public void setSurfaceRotation(int rotation) {
        mHelper.setSurfaceRotation(rotation);
    }

    @Override
    public Size getSettingSize() {
        return mHelper.getSettingSize();
    }

    @Override
    public Size getSurfaceSize() {
        return mHelper.getSurfaceSize();
    }

    @Override
    public float getSurfaceScale() {
        return mHelper.getSurfaceScale();
    }

    @Override
    public View getView() {
        // Lets the helper reach this view for layout, clickability and the display rotation.
        return this;
    }
}
