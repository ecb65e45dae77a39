/*
 * Extends the drive-way view so callers can set the lane image size. setDriverViewParams writes
 * the width and height fields declared on the superclass through reflection, then resizes the
 * inherited layout parameters for lane images and dividers.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import net.fennora.sytaren.utils.L;

public class MirrorDriverWayView extends DriveWayView {
    
    private static final String TAG = "MirrorDriverWayView";

    public MirrorDriverWayView(Context context) {
        this(context, null);
    }

    public MirrorDriverWayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorDriverWayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDriverViewParams(int width, int height, int padding) {
        try {
            // Lookups use the runtime class's superclass, which is DriveWayView only when the
            // instance is exactly this class.
            if (this.getClass().getSuperclass() == null) {
                L.d(TAG, "getSuperclass = null");
                return;
            }
            // A failed lookup is logged and ends the method, but any field already set keeps its
            // new value and the layout parameters stay unchanged. The divider width is 2.5% of the
            // height; for example, height 80 gives (int) 2.0 = 2.
            Field driveWayWidth = this.getClass().getSuperclass().getDeclaredField("driveWayWidth");
            driveWayWidth.setAccessible(true);
            driveWayWidth.setInt(this,width);
            Field driveWayHeight = this.getClass().getSuperclass().getDeclaredField("driveWayHeight");
            driveWayHeight.setAccessible(true);
            driveWayHeight.setInt(this,height);
            imgLp.width = width;
            imgLp.height = height;
            dividerLp.height = height;
            dividerLp.width = (int) (height * 0.025);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            L.d(TAG, "e = " + e);
        }
    }
}
