package net.fennora.sytaren.automobile.carwind;

import androidx.annotation.Keep;

/**
 * Every method has an empty body; calling one does not update CarWindowsManager or notify
 * listeners.
 */
@Keep
public class CarWindSetting {
    /**
     * 控制左侧窗口状态
     *
     * @param leftType CarWindowsManager.Type
     */
    public void setLeftWindType(int leftType) {
    }

    /**
     * 控制右侧窗口状态
     *
     * @param rightType CarWindowsManager.Type
     */
    public void setRightWindType(int rightType) {
    }

    /**
     * 控制天窗状态
     *
     * @param topType CarWindowsManager.Type
     */
    public void setTopWindType(int topType) {
    }

    /**
     * 开关后备箱
     *
     * @param carTrunkType CarWindowsManager.Type
     */
    public void setCarTrunkType(int carTrunkType) {
    }
}
