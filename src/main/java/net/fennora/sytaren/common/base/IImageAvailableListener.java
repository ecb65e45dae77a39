package net.fennora.sytaren.common.base;

import android.graphics.Point;
import android.media.ImageReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Source of mirrored frames for one display: a virtual display whose images are encoded for the car. */
public interface IImageAvailableListener extends ImageReader.OnImageAvailableListener {

    @Nullable
    PermissionStatus getPermission();

    void requestPermission();

    @Nullable
    Integer getOrientation();

    void setOrientation(@Nullable Integer orientation);

    void setSize(@NonNull Point size);

    @NonNull
    Point getSize();

    /** 0 when the virtual display is ready, a negative code otherwise. */
    int initVirtualDisplay();

    void release();
}
