package com.lanrifen.common.utils;

/**
 * The car owner badge under the name the mine page uses; see CarIconUtil.
 */
public class CarTypeIconUtils {

    public static int getIconRes(int carType) {
        return CarIconUtil.getIconRes(carType);
    }

    public static int getCarTypeIcon(int carType) {
        return getIconRes(carType);
    }
}
