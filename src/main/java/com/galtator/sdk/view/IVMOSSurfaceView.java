package com.galtator.sdk.view;

import android.util.Size;

/**
 * Shared API of the SurfaceView and TextureView variants; both forward every call to
 * VMOSSurfaceHelper.
 */
public interface IVMOSSurfaceView {

    /**
     * A negative windowIndex keeps the previous window; a null size keeps the current setting
     * size.
     */
    void prepare(int vmId, int windowIndex, Size size);

    /**
     * Same as prepare(vmId, 0, null).
     */
    void prepare(int vmId);

    /**
     * 设置处理触摸事件
     * @param touchable
     */
    void setTouchable(boolean touchable);


    /**
     * @return true 表示 支持触摸事件
     */
    boolean isTouchable(boolean touchable);

    /**
     * <p>是否调整整个控件区域 horizontal or vertical</p>
     * @param adjustViewBounds
      */
    void setAdjustViewBounds(boolean adjustViewBounds);

    /**
     * 是否调整 surface 的旋转,适合竖向应用
     * @param adjustRotation
     */
    void setAdjustSurfaceRotation(boolean adjustRotation);

    /**
     * 设置 surface 的旋转方向, {@link Rotation}
     * @param rotation
     */
    void setSurfaceRotation(@Rotation int rotation);

    /** 获取虚拟机的模拟器分辨率，即引擎配置的分辨率 */
    Size getSettingSize();

    /** 获取虚拟机实际显示分辨率，实际视图的大小 */
    Size getSurfaceSize();

    /** 获取虚拟机显示缩放大小 */
    float getSurfaceScale();

}
