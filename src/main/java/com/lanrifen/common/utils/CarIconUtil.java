package com.lanrifen.common.utils;

import com.lanrifen.commonui.R;

/**
 * The car owner badge shown on the avatars of users who own a car.
 */
public class CarIconUtil {

    /** Badge drawable for a user's car type (every owned car type shows the owner badge). */
    public static int getIconRes(int carType) {
        return R.drawable.common_icon_car_owner;
    }

    /** Same badge for a car type given as text (as the chat profiles carry it). */
    public static int getIconRes(String carType) {
        return R.drawable.common_icon_car_owner;
    }
}
