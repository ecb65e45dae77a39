package net.fennora.sytaren.automobile.carwind;

/**
 * Each callback fires once per real change of one part, with the new state.
 */
public interface ICarWindListener {
    /**
     * 车尾变化
     *
     * @param carTrunkType CarWindowsManager.Type
     */
    void onCarTrunkType(@CarWindowsManager.Type int carTrunkType);

    /**
     * 左侧车窗变化
     *
     * @param leftType CarWindowsManager.Type
     */
    void onLeftType(@CarWindowsManager.Type int leftType);

    /**
     * 右侧车窗变化
     *
     * @param rightType CarWindowsManager.Type
     */
    void onRightType(@CarWindowsManager.Type int rightType);

    /**
     * 天窗变化
     *
     * @param topType CarWindowsManager.Type
     */
    void onTopType(@CarWindowsManager.Type int topType);
}
