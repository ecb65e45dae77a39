package net.fennora.sytaren.common.view.wheel_picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/** Wheel of the days of a month of a year (28 to 31 of them). */
public class WheelDayPicker extends WheelPicker {

    private int year = 2000;
    private int month = 1;

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        update();
    }

    public void setYearAndMonth(int year, int month) {
        this.year = year;
        this.month = month;
        update();
    }

    public void setYear(int year) {
        setYearAndMonth(year, month);
    }

    public void setMonth(int month) {
        setYearAndMonth(year, month);
    }

    private void update() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        setData(range(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setSelectedDay(int day) {
        int index = data.indexOf(day);
        if (index >= 0) {
            setCurrentItem(index);
        }
    }

    public int getCurrentDay() {
        Object value = getCurrentData();
        return value instanceof Integer ? (Integer) value : 1;
    }
}
