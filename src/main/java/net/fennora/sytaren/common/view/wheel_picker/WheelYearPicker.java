package net.fennora.sytaren.common.view.wheel_picker;

import android.content.Context;
import android.util.AttributeSet;

/** Wheel of years between a first and a last year. */
public class WheelYearPicker extends WheelPicker {

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setYearFrame(int start, int end) {
        setData(range(start, end));
    }

    public void setSelectedYear(int year) {
        int index = data.indexOf(year);
        if (index >= 0) {
            setCurrentItem(index);
        }
    }

    public int getCurrentYear() {
        Object value = getCurrentData();
        return value instanceof Integer ? (Integer) value : 0;
    }
}
