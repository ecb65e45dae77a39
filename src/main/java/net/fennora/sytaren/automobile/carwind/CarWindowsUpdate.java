/*
 * Static entry points that push incoming window, sunroof and trunk codes into the
 * CarWindowsManager singleton, whose setters decide whether listeners hear about them.
 */
package net.fennora.sytaren.automobile.carwind;

public class CarWindowsUpdate {
    /**
     * 更新车窗状态
     *
     * @param leftType CarWindowsManager.Type
     * @param rightType CarWindowsManager.Type
     * @param topType CarWindowsManager.Type
     * @param carTrunkType CarWindowsManager.Type
     */
    public static void update(@CarWindowsManager.Type int leftType, @CarWindowsManager.Type int rightType, @CarWindowsManager.Type int topType,
                              @CarWindowsManager.Type int carTrunkType) {
        // Fields are set one after another in this order, so a listener called for the left window
        // still sees the old right, top and trunk codes. Only changed fields produce callbacks:
        // from all closed, update(1, 0, 0, 0) fires just onLeftType(1).
        updateLeftType(leftType);
        updateRightType(rightType);
        updateTopType(topType);
        updateCarTrunkType(carTrunkType);
    }

    /**
     * 更新车尾状态
     *
     * @param carTrunkType CarWindowsManager.Type
     */
    public static void updateCarTrunkType(@CarWindowsManager.Type int carTrunkType) {
        CarWindowsManager.getInstance().setCarTrunkType(carTrunkType);
    }

    /**
     * 更新左侧窗口状态
     *
     * @param leftType CarWindowsManager.Type
     */
    public static void updateLeftType(@CarWindowsManager.Type int leftType) {
        CarWindowsManager.getInstance().setLeftType(leftType);
    }

    /**
     * 更新右侧窗口状态
     * @param rightType CarWindowsManager.Type
     */
    public static void updateRightType(@CarWindowsManager.Type int rightType) {
        CarWindowsManager.getInstance().setRightType(rightType);
    }

    /**
     * 更新天窗状态
     *
     * @param topType CarWindowsManager.Type
     */
    public static void updateTopType(@CarWindowsManager.Type int topType) {
        CarWindowsManager.getInstance().setTopType(topType);
    }
}
