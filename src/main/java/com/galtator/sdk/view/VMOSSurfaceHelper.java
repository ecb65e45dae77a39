/*
 * Shared logic behind the SurfaceView and TextureView wrappers that show a VM display: it sizes
 * the view to the VM's configured resolution, gives the drawing surface to an engine client, and
 * maps touches back into VM coordinates. The host view forwards its surface lifecycle, measure and
 * touch calls here and exposes itself through the bridge. prepare registers a prepared listener
 * with VMOS. The listener and the surface callbacks both lead to renderSurface, so whichever of
 * surface and client arrives second can start rendering. renderSurface and rotated touches read
 * surfaceSize, so onMeasure has to run before them.
 */
package com.galtator.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.galtator.annotation.NonNull;
import com.galtator.annotation.Nullable;
import com.galtator.core.utils.ScreenUtil;
import com.galtator.logger.VMOSLogger;
import com.galtator.sdk.R;
import com.galtator.sdk.VMOS;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.sdk.VMOSEngineClient;
import com.galtator.sdk.listeners.OnVMOSEngineSurfacePreparedListener;

public class VMOSSurfaceHelper {
    /**
     * Host view access, used for layout requests, clickability and the display rotation.
     */
    public final VMOSSurfaceBridge bridge;
    /**
     * Engine window this view renders into, used by renderSurface and removeSurface; prepare
     * changes it only for non-negative ids.
     */
    public int windowIndex = 0;
    /**
     * The VM's configured resolution, which measuring and landscape touch mapping fit into the
     * view; until prepare supplies a size it is the device's real screen size.
     */
    public Size settingSize;
    public Size surfaceSize;
    /**
     * View pixels per VM pixel from the last onMeasure; touches are divided by it. For example, a
     * 1080-wide VM in a 540-wide view gives 0.5.
     */
    public float surfaceScale = 1;
    /**
     * Set only by the prepared listener; while it is null, rendering and touch dispatch are
     * skipped.
     */
    public VMOSEngineClient engineClient;
    public boolean touchable = true;
    public boolean adjustViewBounds = true;
    public boolean adjustSurfaceRotation = true;
    /**
     * Fixed rotation that applies only when adjustSurfaceRotation is false; otherwise the
     * display's rotation is used.
     */
    @Rotation
    public int surfaceRotation = Surface.ROTATION_0;
    /**
     * Last surface passed to renderSurface, kept so that a client prepared later can render it;
     * cleared on destroy.
     */
    public Surface surface;

    public VMOSSurfaceHelper(VMOSSurfaceBridge bridge) {
        this.bridge = bridge;
        this.settingSize = ScreenUtil.getScreenRealSize(VMOSAppContext.getContext());
    }

    /**
     * With no AttributeSet every field keeps its default: all flags true and rotation 0.
     */
    public void setupAttr(Context context, AttributeSet sets) {
        if (sets == null) {
            return;
        }
        final TypedArray array = context.obtainStyledAttributes(sets, R.styleable.VMOSSurfaceHelper);
        adjustViewBounds = array.getBoolean(R.styleable.VMOSSurfaceHelper_android_adjustViewBounds, true);
        boolean touchable = array.getBoolean(R.styleable.VMOSSurfaceHelper_touchable, true);
        adjustSurfaceRotation = array.getBoolean(R.styleable.VMOSSurfaceHelper_adjustSurfaceRotation, true);
        // Stored raw: 0 equals Surface.ROTATION_0, and the value matters only when
        // adjustSurfaceRotation is false.
        surfaceRotation = array.getInt(R.styleable.VMOSSurfaceHelper_surfaceRotation, 0);
        array.recycle();
        // Goes through setTouchable after recycling so that the view's clickable flag is updated
        // too.
        setTouchable(touchable);
    }

    /**
     * Binds this view to a VM window. A negative wid keeps the current windowIndex; a non-null
     * size replaces settingSize and triggers a re-measure.
     */
    public void prepare(int vmId, int wid, Size size) {
        if (wid >= 0) {
            this.windowIndex = wid;
        }
        final View view = bridge.getView();
        if (size != null) {
            settingSize = size;
            view.requestLayout();
        }
        // Registers for readiness that comes later; the check below covers a client that was
        // already prepared before this call.
        VMOS.get().setSurfacePreparedListener(vmId, wid, surfacePreparedListener);

        VMOSEngineClient wrapper = VMOS.get().findEngineClient(vmId);
        if (wrapper != null && wrapper.isPrepared()) {
            // Invoked directly on the calling thread with vmId as the first argument, which the
            // listener only logs.
            surfacePreparedListener.onVMOSEngineSurfacePrepared(vmId, wrapper);
        }
    }

    /**
     * Stores the client and renders any surface already received. renderSurface ignores a null
     * surface, so a client that arrives first waits for onSurfaceCreated.
     */
    public final OnVMOSEngineSurfacePreparedListener surfacePreparedListener = new OnVMOSEngineSurfacePreparedListener() {
        @Override
        public void onVMOSEngineSurfacePrepared(int vmId, VMOSEngineClient client) {
            VMOSLogger.d("VMOSSurfaceHelper %d - onEngineClientPrepared %s - %s %s - %s",
                    vmId, Thread.currentThread().getName(), VMOSSurfaceHelper.this, client, surface);
            VMOSSurfaceHelper.this.engineClient = client;
            VMOSSurfaceHelper.this.renderSurface(VMOSSurfaceHelper.this.surface);
        }
    };

    public void onSurfaceCreated(@NonNull Surface surface) {
        VMOSLogger.d("VMOSSurfaceHelper onSurfaceCreated %s %s - %s", surface, surfaceSize, Thread.currentThread().getName());
        renderSurface(surface);
    }

    /**
     * Width and height are only logged; the render size comes from the surfaceSize set in
     * onMeasure.
     */
    public void onSurfaceChanged(@NonNull Surface surface, int width, int height) {
        VMOSLogger.d("VMOSSurfaceHelper onSurfaceChanged %s %dx%d > %s - %s", surface, width, height, surfaceSize, Thread.currentThread().getName());
        renderSurface(surface);
    }

    public void onSurfaceUpdated(@NonNull Surface surface) {

    }

    /**
     * Detaches the window from the client first, then releases the surface and clears the stored
     * one, so a late prepared callback passes null and renders nothing.
     */
    public void onSurfaceDestroyed(@Nullable Surface surface) {
        VMOSLogger.d("VMOSSurfaceHelper onSurfaceDestroyed %s", surface);
        if (engineClient != null) {
            engineClient.removeSurface(windowIndex);
        }
        if (surface != null) {
            surface.release();
        }
        this.surface = null;
    }

    /**
     * Turns the rotation constant into degrees (ROTATION_270 gives 270) and sends the surface, the
     * measured size, the angle and the window index to the client. The surface is stored even when
     * the client is missing or disconnected, so the prepared listener can render it later.
     */
    public final void renderSurface(@Nullable Surface surface) {
        if (surface == null) {
            return;
        }
        final int rotation = getSurfaceRotation();
        int fixAngle = 0;
        if (rotation == Surface.ROTATION_90) {
            fixAngle = 90;
        } else if (rotation == Surface.ROTATION_180) {
            fixAngle = 180;
        } else if (rotation == Surface.ROTATION_270) {
            fixAngle = 270;
        }
        if (engineClient != null && engineClient.isConnected()) {
            engineClient.renderSurface(surface, surfaceSize.getWidth(), surfaceSize.getHeight(), fixAngle, windowIndex);
        }
        this.surface = surface;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public Size getSettingSize() {
        return settingSize;
    }

    public Size getSurfaceSize() {
        return surfaceSize;
    }

    public float getSurfaceScale() {
        return surfaceScale;
    }

    /**
     * With adjustSurfaceRotation on, this follows the current display rotation; otherwise it
     * returns the fixed surfaceRotation.
     */
    @SuppressLint("NewApi")
    public final int getSurfaceRotation() {
        return adjustSurfaceRotation ? getDisplayRotation() : surfaceRotation;
    }

    /**
     * Requests a re-measure, because the size and scale computed in onMeasure depend on the
     * rotation and bounds settings.
     */
    public final void refreshLayout() {
        final View view = bridge.getView();
        if (view != null) {
            view.requestLayout();
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        final View view = bridge.getView();
        if (view != null) {
            // A view that has its own click listeners stays clickable even when touch forwarding
            // is off.
            view.setClickable(view.hasOnClickListeners() || touchable);
        }
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        refreshLayout();
    }

    public void setAdjustSurfaceRotation(boolean adjustSurfaceRotation) {
        this.adjustSurfaceRotation = adjustSurfaceRotation;
        refreshLayout();
    }

    public void setSurfaceRotation(@Rotation int surfaceRotation) {
        this.surfaceRotation = surfaceRotation;
        refreshLayout();
    }

    /**
     * Returns false when not touchable, so the host view's default handling runs. ROTATION_90 and
     * ROTATION_270 need the axes swapped; every other rotation is only scaled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (touchable) {
            final int rotation = getSurfaceRotation();
            return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? onTouchLandscape(event, rotation) : onTouchPortrait(event);
        } else {
            return false;
        }
    }

    /**
     * Fits settingSize into the size from the measure spec while keeping its aspect ratio, with
     * the VM's width and height swapped for the 90 and 270 rotations. Example: a 1080x1920 VM in a
     * 1080x2400 portrait spec yields 1080x1920 at scale 1.0.
     */
    public Size onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        final int rotation = getSurfaceRotation();
        final float[] surfaceSizes;
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            surfaceSizes = calculateSurfaceLandSize(settingSize.getWidth(), settingSize.getHeight(), width, height);
        } else {
            surfaceSizes = calculateSurfaceSize(settingSize.getWidth(), settingSize.getHeight(), width, height);
        }
        // With adjustViewBounds the view shrinks to the fitted size; without it the view fills the
        // spec size but keeps the fitted scale.
        if (adjustViewBounds) {
            surfaceSize = new Size((int) surfaceSizes[0], (int) surfaceSizes[1]);
            surfaceScale = surfaceSizes[2];
        } else {
            surfaceScale = surfaceSizes[2];
            surfaceSize = new Size(width, height);
        }
        VMOSLogger.d("VMOSSurfaceHelper onMeasure %dx%d -> %dx%d %f", width, height, surfaceSize.getWidth(), surfaceSize.getHeight(), surfaceScale);
        return surfaceSize;
    }

    /**
     * Reads the default display's current rotation constant through the host view's WindowManager.
     */
    @SuppressLint("NewApi")
    public final int getDisplayRotation() {
        return ((WindowManager) bridge.getView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Converts view pixels to VM pixels by dividing by surfaceScale; for example, x=540 at scale
     * 0.5 becomes 1080. Only the primary pointer is converted here, and the original event and
     * scale go to the client with it. The event is consumed even without a client.
     */
    public boolean onTouchPortrait(MotionEvent event) {
        final int x = (int) (event.getX() / surfaceScale);
        final int y = (int) (event.getY() / surfaceScale);
        if (engineClient != null) {
            engineClient.dispatchTouchEvent(x, y, event, surfaceScale);
        }
        return true;
    }

    /**
     * Rebuilds the event with every pointer rotated into the VM's portrait coordinates and scaled
     * down, then dispatches it with scale 1 because the coordinates are already in VM pixels.
     */
    public boolean onTouchLandscape(MotionEvent event, int rotation) {
        final MotionEvent.PointerCoords[] pointerCoords = new MotionEvent.PointerCoords[event.getPointerCount()];
        final MotionEvent.PointerProperties[] pointerProperties = new MotionEvent.PointerProperties[event.getPointerCount()];
        for (int i = 0; i < event.getPointerCount(); i++) {
            final MotionEvent.PointerCoords pointerCoord = new MotionEvent.PointerCoords();
            final MotionEvent.PointerProperties pointerProperty = new MotionEvent.PointerProperties();
            event.getPointerCoords(i, pointerCoord);
            event.getPointerProperties(i, pointerProperty);
            final float x = pointerCoord.x;
            final float y = pointerCoord.y;
            // Fits again from the long and short sides of surfaceSize: [0] is the fitted long
            // side, [1] the short side and [2] the scale.
            final float[] surfaceSizes = calculateSurfaceLandSize(
                    settingSize.getWidth(), settingSize.getHeight(),
                    Math.max(surfaceSize.getWidth(), surfaceSize.getHeight()),
                    Math.min(surfaceSize.getWidth(), surfaceSize.getHeight())
            );
            // Example with a 1080x1920 VM in a 1920x1080 view at scale 1: a touch at (1900, 100)
            // becomes (100, 20) for ROTATION_270 and (980, 1900) for ROTATION_90, which the else
            // branch handles.
            if (rotation == Surface.ROTATION_270) {
                pointerCoord.y = (int) ((surfaceSizes[0] - x) / surfaceSizes[2]);
                pointerCoord.x = (int) (y / surfaceSizes[2]);
            } else {
                pointerCoord.y = (int) (x / surfaceSizes[2]);
                pointerCoord.x = (int) ((surfaceSizes[1] - y) / surfaceSizes[2]);
            }
            pointerCoords[i] = pointerCoord;
            pointerProperties[i] = pointerProperty;
        }
        // Same timing, action, state and flags as the input, but carrying the rotated pointers.
        final MotionEvent motionEvent = MotionEvent.obtain(
                event.getDownTime(), event.getEventTime(),
                event.getAction(), event.getPointerCount(),
                pointerProperties, pointerCoords, event.getMetaState(), event.getButtonState(),
                event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags(),
                event.getSource(), event.getFlags());

        if (engineClient != null) {
            // The primary pointer's rotated coordinates go as x and y; the event itself carries
            // every pointer.
            engineClient.dispatchTouchEvent((int) motionEvent.getX(), (int) motionEvent.getY(), motionEvent, 1);
        }
        return true;
    }

    /**
     * Fits w x h content into fitWidth x fitHeight using the smaller of the two axis scales, so
     * the content meets one edge and fits inside the other. Returns {width, height, scale}; the
     * limiting axis takes the fit size itself and the other axis is rounded. Example: 1080x1920
     * into 1080x1080 gives scales 1 and 0.5625, so the result is {608, 1080, 0.5625}.
     */
    public float[] calculateSurfaceSize(int w, int h, float fitWidth, float fitHeight) {
        final float scaleWidth = fitWidth / w;
        final float scaleHeight = fitHeight / h;

        final float size[] = new float[3];
        if (scaleWidth < scaleHeight) {
            size[0] = fitWidth;
            size[1] = Math.round(h * scaleWidth);
            size[2] = scaleWidth;
        } else if (scaleWidth > scaleHeight) {
            size[0] = Math.round(w * scaleHeight);
            size[1] = fitHeight;
            size[2] = scaleHeight;
        } else {
            size[0] = fitWidth;
            size[1] = Math.round(h * scaleWidth);
            size[2] = scaleHeight;
        }
        return size;
    }

    /**
     * Same fit for content turned a quarter turn: h is matched against fitWidth and w against
     * fitHeight. Example: 1080x1920 into 2400x1080 gives scales 1.25 and 1, so the result is
     * {1920, 1080, 1.0}.
     */
    public float[] calculateSurfaceLandSize(int w, int h, float fitWidth, float fitHeight) {
        final float scaleWidth = fitWidth / h;
        final float scaleHeight = fitHeight / w;

        final float size[] = new float[3];
        if (scaleWidth < scaleHeight) {
            size[0] = fitWidth;
            size[1] = Math.round(w * scaleWidth);
            size[2] = scaleWidth;
        } else if (scaleWidth > scaleHeight) {
            size[0] = Math.round(h * scaleHeight);
            size[1] = fitHeight;
            size[2] = scaleHeight;
        } else {
            size[0] = fitWidth;
            size[1] = Math.round(w * scaleWidth);
            size[2] = scaleHeight;
        }
        return size;
    }


    /**
     * Shows the window index, the configured size and the measured size; the log lines print the
     * helper through this.
     */
    @Override
    public String toString() {
        return super.toString() + "(windowIndex=" + windowIndex + ", size=" + settingSize + ", surface=" + surfaceSize + ")";
    }
}
