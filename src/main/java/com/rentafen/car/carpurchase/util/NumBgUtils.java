/*
 * Maps a single digit character to its matching number drawable so a number can be shown as a row
 * of images, one call per character.
 */
package com.rentafen.car.carpurchase.util;

import com.rentafen.car.R;

public class NumBgUtils {

    public static int getBgRds(char str) {
        // Any character outside '0' to '9' (a letter, a space, a sign) gets no case below and
        // keeps this default, so 'a' returns icon_num_0 just as '0' does.
        int resId = R.drawable.icon_num_0;
        switch (str) {
            case '0':
                resId = R.drawable.icon_num_0;
                break;
            case '1':
                resId = R.drawable.icon_num_1;
                break;
            case '2':
                resId = R.drawable.icon_num_2;
                break;
            case '3':
                resId = R.drawable.icon_num_3;
                break;
            case '4':
                resId = R.drawable.icon_num_4;
                break;
            case '5':
                resId = R.drawable.icon_num_5;
                break;
            case '6':
                resId = R.drawable.icon_num_6;
                break;
            case '7':
                resId = R.drawable.icon_num_7;
                break;
            case '8':
                resId = R.drawable.icon_num_8;
                break;
            case '9':
                resId = R.drawable.icon_num_9;
                break;
        }
        return resId;
    }
}
