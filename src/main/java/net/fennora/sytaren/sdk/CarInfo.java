package net.fennora.sytaren.sdk;

import android.graphics.Point;
import android.view.Surface;

/**
 * Size and surface of the capture sent to the car: width/height are the device video size, the
 * virtual display size is the (rounded) capture size that third-party apps render into.
 */
public class CarInfo {
    private int mWidth;
    private int mHeight;
    private int mDpi;
    private Surface mSurface;
    private Point mVirtualDisplaySize = new Point();

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setDpi(int dpi) {
        mDpi = dpi;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public void setVirtualDisplaySize(Point size) {
        mVirtualDisplaySize = size != null ? new Point(size) : new Point();
    }

    public int getVirtualDisplayWidth() {
        return mVirtualDisplaySize.x;
    }

    public int getVirtualDisplayHeight() {
        return mVirtualDisplaySize.y;
    }

    @Override
    public String toString() {
        return "CarInfo{width=" + mWidth + ", height=" + mHeight + ", dpi=" + mDpi
                + ", virtualDisplay=" + mVirtualDisplaySize.x + "x" + mVirtualDisplaySize.y + "}";
    }
}
