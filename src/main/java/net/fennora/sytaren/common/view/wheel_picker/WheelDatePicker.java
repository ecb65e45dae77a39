/*
 * Combines three wheel pickers for year, month and day into one date selector. It keeps the chosen
 * values in int fields and reports each change as a formatted string or a millisecond timestamp. A
 * Calendar set to the construction moment serves as "today": it bounds the year range and caps the
 * month wheel when the current year is chosen. The constructor order matters: the layout is
 * inflated and views found before listeners are bound and defaults applied. After each
 * programmatic selection the fields are read back from the wheels, so they hold what the wheels
 * accepted.
 */
package net.fennora.sytaren.common.view.wheel_picker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;

public class WheelDatePicker extends LinearLayout {

    private WheelYearPicker yearPicker;
    private WheelMonthPicker monthPicker;
    private WheelDayPicker dayPicker;

    private TextView yearLabel;
    private TextView monthLabel;
    private TextView dayLabel;

    /**
     * Set once in initDefaults and not changed afterwards, so its year and month always mean the
     * date at construction.
     */
    private Calendar calendar;
    private SimpleDateFormat formatter;

    private OnSelectTimeChangeListener selectTimeChangeListener;

    /**
     * Months here are 1-based (12 is December), unlike Calendar.MONTH, so getTime subtracts one.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before findViews, because the wheel and label views exist only once the layout
        // is inflated into this view.
        View.inflate(context, R.layout.view_wheel_date_picker, this);
        findViews();
        bindListeners();
        initDefaults();
    }

    private void initDefaults() {
        calendar = Calendar.getInstance(Locale.getDefault());        // 获取当前的具体时间
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The year range runs from seventy years before the current year up to the current year.
        yearPicker.setYearFrame(currentYear - 70, currentYear);
        // The day wheel gets its year and month before a day is selected, so its range fits the
        // default date.
        dayPicker.setYearAndMonth(2000,1);
        yearPicker.setSelectedYear(2000);
        monthPicker.setSelectedMonth(1);
        dayPicker.setSelectedDay(1);
        // These values are read back from the wheels rather than copied from the literals above.
        selectedYear = yearPicker.getCurrentYear();
        selectedMonth = monthPicker.getCurrentMonth();
        selectedDay = dayPicker.getCurrentDay();
    }

    private void bindListeners() {
        // One listener serves all three wheels and tells them apart by view id.
        WheelPicker.OnItemSelectedListener listener = new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object selectData, int position) {
                int id = wheelPicker.getId();
                if (id == R.id.wheel_date_picker_year) {
                    selectedYear = (int) selectData;
                    // Calendar.MONTH is 0-based, so adding one gives the month count. With the
                    // current year picked and a month index of 4, the wheel offers 5 months; any
                    // other year offers 12.
                    monthPicker.setMonth(selectedYear == calendar.get(Calendar.YEAR) ? (calendar.get(Calendar.MONTH) + 1) : 12);
                    dayPicker.setYear(selectedYear);
                } else if (id == R.id.wheel_date_picker_month) {
                    selectedMonth = (int) selectData;
                    dayPicker.setMonth(selectedMonth);
                } else if (id == R.id.wheel_date_picker_day) {
                    selectedDay = (int) selectData;
                }
                // Called after every wheel change. The String overload is used when a pattern is
                // set, otherwise the Long one.
                if (selectTimeChangeListener != null) {
                    if (formatter != null) {
                        selectTimeChangeListener.onSelectTimeChange(getFormatTime());
                    } else {
                        selectTimeChangeListener.onSelectTimeChange(getTime());
                    }
                }
            }
        };
        yearPicker.setOnItemSelectedListener(listener);
        monthPicker.setOnItemSelectedListener(listener);
        dayPicker.setOnItemSelectedListener(listener);
    }

    private void findViews() {
        yearPicker = (WheelYearPicker) findViewById(R.id.wheel_date_picker_year);
        monthPicker = (WheelMonthPicker) findViewById(R.id.wheel_date_picker_month);
        dayPicker = (WheelDayPicker) findViewById(R.id.wheel_date_picker_day);

        yearLabel = (TextView) findViewById(R.id.tv_wheel_date_picker_year);
        monthLabel = (TextView) findViewById(R.id.tv_wheel_date_picker_month);
        dayLabel = (TextView) findViewById(R.id.tv_wheel_date_picker_day);
    }

    public final String getFormatTime() {
        if (formatter != null) {
            // DateFormat.format accepts a Number, which it reads as epoch milliseconds.
            Long date = getTime();
            return formatter.format(date);
        }
        // Returns null until setFormatPattern has been given a non-empty pattern.
        return null;
    }

    public final Long getTime() {
        // A copy of the shared calendar is set here, so the shared one keeps holding the
        // current date that the year listener and setDefaultDate compare against.
        Calendar selected = (Calendar) calendar.clone();
        selected.set(Calendar.YEAR, selectedYear);
        // Converts the 1-based month to Calendar's 0-based field. The time of day is still the
        // construction moment's, taken from the clone.
        selected.set(Calendar.MONTH, selectedMonth - 1);
        selected.set(Calendar.DAY_OF_MONTH, selectedDay);
        return selected.getTimeInMillis();
    }

    public void onThemeChanged(Theme theme) {
        yearPicker.onThemeChanged(theme);
        monthPicker.onThemeChanged(theme);
        dayPicker.onThemeChanged(theme);
        // All three labels use the same theme text color.
        yearLabel.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        monthLabel.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        dayLabel.setTextColor(theme.color(R.color.C_Pop_Text_Main));
    }

    public void setDefaultDate(int year, int month, int day) {
        // Applies the same month cap as the year listener, before the wheels are set to the new
        // date.
        monthPicker.setMonth(year == calendar.get(Calendar.YEAR) ? (calendar.get(Calendar.MONTH) + 1) : 12);
        dayPicker.setYearAndMonth(year,month);
        yearPicker.setSelectedYear(year);
        monthPicker.setSelectedMonth(month);
        dayPicker.setSelectedDay(day);
        selectedYear = yearPicker.getCurrentYear();
        selectedMonth = monthPicker.getCurrentMonth();
        selectedDay = dayPicker.getCurrentDay();
    }

    public void setFormatPattern(String format) {
        // A null or empty pattern is ignored, so any previously set formatter stays in place.
        if (!TextUtils.isEmpty(format)) {
            formatter = new SimpleDateFormat(format, Locale.getDefault());
        }
    }

    public void setSelectTimeChangeListener(OnSelectTimeChangeListener selectTimeChangeListener) {
        this.selectTimeChangeListener = selectTimeChangeListener;
    }

    /**
     * Both methods have empty bodies, so callers override only the overload matching whether a
     * format pattern is set.
     */
    public static abstract class OnSelectTimeChangeListener {
        public void onSelectTimeChange(String time) {

        }

        public void onSelectTimeChange(Long time) {

        }
    }
}
