/*
 * A TextureView counterpart of the SurfaceView wrapper: the same helper drives measuring, touch
 * mapping and rendering, but surfaces come from SurfaceTexture callbacks. Each callback wraps the
 * texture in a new Surface before passing it to the helper, which keeps the latest one for
 * rendering when an engine client becomes ready.
 */
package com.galtator.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VMOSTextureView extends TextureView implements IVMOSSurfaceView, VMOSSurfaceBridge {

    /**
     * Initialised right after the superclass constructor, so setupAttr in the constructor body has
     * a helper to configure.
     */
    public final VMOSSurfaceHelper mHelper = new VMOSSurfaceHelper(this);

    public VMOSTextureView(@NonNull Context context) {
        this(context, null);
    }

    public VMOSTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before the texture listener is set, so the helper's flags are in place
     * for the first surface.
     */
    public VMOSTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper.setupAttr(context, attrs);
        setSurfaceTextureListener(new SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // Wraps the texture so the engine client can draw into it; the helper keeps this
                // Surface until destroy.
                mHelper.onSurfaceCreated(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                // Each size change creates a fresh Surface; the helper renders at its measured
                // size, not the width and height given here.
                mHelper.onSurfaceChanged(new Surface(surface), width, height);
            }

            // Frame updates need no action here.
            @SuppressLint("NewApi")
            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // The helper detaches the window and releases the Surface it gets; returning true
                // lets TextureView release the SurfaceTexture itself.
                mHelper.onSurfaceDestroyed(new Surface(surface));
                return true;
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
        // When the helper declines, for example with touch off, the default TextureView handling
        // gets the event.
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
