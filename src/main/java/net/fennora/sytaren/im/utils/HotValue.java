/*
 * Turns a numeric string into a short count with a localized ten-thousand, hundred-million or
 * trillion unit, and returns the input unchanged when it is not a number or falls outside those
 * units.
 */
package net.fennora.sytaren.im.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.ec.R;

public class HotValue {
    public static String getHotValue(String num) {
        double value;
        try {
            value = Double.parseDouble(num);
        } catch (NumberFormatException e) {
            return num;
        }
        // count how many times the value is divided by 10000 to get its unit
        int i = 0;
        // For example "123456" gives 12.3456 with i = 1, rounded up to 12.4, so the result is 12.4
        // plus the ten-thousand unit; "5000" gives 0.5, i drops to 0 and "5000" comes back as is.
        do {
            value /= 10000;
            i = i + 1;
        } while (value > 10000);
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(bigDecimal.floatValue() < 100 ? 1 : 0, RoundingMode.CEILING);
        if (bigDecimal.floatValue() < 1) {
            i = i - 1;
        }
        switch (i) {
            case 1:
                return bigDecimal.floatValue() + MainApplication.getInstance().getString(R.string.ten_thousand);
            case 2:
                return bigDecimal.floatValue() + MainApplication.getInstance().getString(R.string.hundred_million);
            case 3:
                return bigDecimal.floatValue() + MainApplication.getInstance().getString(R.string.trillion);
        }
        return num;
    }
}
