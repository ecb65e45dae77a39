package net.fennora.sytaren.common.view.wheel_picker;

import android.content.Context;
import android.util.AttributeSet;

/** Wheel of the months 1 to a last month (12, or the current month in the current year). */
public class WheelMonthPicker extends WheelPicker {

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setData(range(1, 12));
    }

    public void setMonth(int lastMonth) {
        setData(range(1, Math.max(1, Math.min(12, lastMonth))));
    }

    public void setSelectedMonth(int month) {
        int index = data.indexOf(month);
        if (index >= 0) {
            setCurrentItem(index);
        }
    }

    public int getCurrentMonth() {
        Object value = getCurrentData();
        return value instanceof Integer ? (Integer) value : 1;
    }
}
