/*
 * Renders one forecast day: weekday label, month/day, weather icon, temperature range and weather
 * text, and recolors them when the theme changes. setModelAndPosition stores the forecast and
 * index and fills the views. getFormatDayForPublic derives the label from today's date and that
 * stored forecast. onThemeChanged reads the same stored forecast to pick a themed icon, so it
 * belongs after the model is set. Text colors come from the theme keys c_t1 and c_t2.
 */
package net.fennora.sytaren.navi.layer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.weather.LocalDayWeatherForecast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.layer.WeatherLayer;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;

public class MirroWeatherItemHolder extends RecyclerView.ViewHolder implements OnThemeChangedListener {
    private TextView weekView;
    private TextView dateView;
    private ImageView iconView;
    private TextView temperatureView;
    private TextView weatherView;
    private View backgroundView;
    private int position;
    private LocalDayWeatherForecast forecast;
    /**
     * A date-only pattern matching the forecast date strings; formatting and then parsing drops
     * the time of day, so two calendars on the same day compare equal.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private MirroWeatherItemHolder(@NonNull View itemView) {
        super(itemView);
        weekView = itemView.findViewById(R.id.week);
        dateView = itemView.findViewById(R.id.date);
        iconView = itemView.findViewById(R.id.icon_weather);
        temperatureView = itemView.findViewById(R.id.temperature);
        weatherView = itemView.findViewById(R.id.tv_weather);
        backgroundView = itemView.findViewById(R.id.item_bg);
    }

    @NonNull
    public static MirroWeatherItemHolder createHolder(ViewGroup parent, int layoutId) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MirroWeatherItemHolder(holderView);
    }

    /**
     * Returns the today or tomorrow string when the forecast date is today or the next day.
     * Otherwise it falls back to a weekday name taken from the stored forecast.
     */
    public String getFormatDayForPublic(int position, LocalDayWeatherForecast dayWeatherForecast) {
        Context context = MainApplication.getInstance();
        // Formatting and then parsing gives today at local midnight, the same shape as a parsed
        // forecast date.
        String tempStatement = dateFormat.format(new Date());
        Calendar tempCalendar = Calendar.getInstance();
        try {
            Date date = dateFormat.parse(tempStatement);
            if (date != null) {
                tempCalendar.setTime(date);
            }

            String year2 = dayWeatherForecast.getDate();
            Calendar tempCalendar1 = Calendar.getInstance();
            Date date2 = dateFormat.parse(year2);
            if (date2 != null) {
                tempCalendar1.setTime(date2);
            }

            // Calendar.equals also compares time zone, lenience and week settings, which both
            // default Calendar.getInstance calls share, so the instant decides.
            if (tempCalendar.equals(tempCalendar1)) {
                return context.getString(R.string.today);
            }


            // Moves today forward one day, so a forecast dated the day after today matches here.
            tempCalendar.add(Calendar.DATE, 1);
            if (tempCalendar.equals(tempCalendar1)) {
                return context.getString(R.string.easy_conn_tomorrow);
            }
        }catch (Exception e){
            L.e("MirroWeatherItemHolder", e);
        }

        String result = null;
        // Uses the stored position, not the parameter; index 0 is labelled today even when the
        // date match above failed.
        if (this.position == 0) {
            result = weekView.getContext().getResources().getString(R.string.today);
        } else {
            // The week string comes from the stored forecast as "1" through "7", mapped in order
            // to seven string resources; any other value shows "N/A".
            String week = forecast.getWeek();
            switch (week) {
                case "1":
                    result = weekView.getContext().getResources().getString(R.string.md);
                    break;
                case "2":
                    result = weekView.getContext().getResources().getString(R.string.td);
                    break;
                case "3":
                    result = weekView.getContext().getResources().getString(R.string.wd);
                    break;
                case "4":
                    result = weekView.getContext().getResources().getString(R.string.thd);
                    break;
                case "5":
                    result = weekView.getContext().getResources().getString(R.string.fd);
                    break;
                case "6":
                    result = weekView.getContext().getResources().getString(R.string.sd);
                    break;
                case "7":
                    result = weekView.getContext().getResources().getString(R.string.sud);
                    break;
                default: {
                    result = "N/A";
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Reapplies colors: c_t1 for the weekday, date and temperature, and c_t2 for the weather text.
     * The icon is re-resolved through the theme only once a forecast has been set.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        L.d("MirroWeatherItemHolder", "onThemeChanged-vWeek." + "isDark " + theme.isDark());
        if (weekView != null) {
            weekView.setTextColor(theme.color(R.color.c_t1));
        }
        if (dateView != null) {
            dateView.setTextColor(theme.color(R.color.c_t1));
        }
        if (weekView != null) {
            if (forecast != null) {
                iconView.setImageDrawable(theme.drawable(itemView.getContext(), WeatherLayer.getWeatherIcon(forecast.getDayWeather())));
            }
        }
        if (temperatureView != null) {
            temperatureView.setTextColor(theme.color(R.color.c_t1));
        }
        if (weatherView != null) {
            weatherView.setTextColor(theme.color(R.color.c_t2));
        }
    }

    /**
     * Stores the forecast and index first, because getFormatDayForPublic reads those fields rather
     * than its own arguments. A null forecast leaves the views showing whatever this recycled
     * holder last displayed.
     */
    public void setModelAndPosition(LocalDayWeatherForecast dayWeatherForecast, int i) {
        this.forecast = dayWeatherForecast;
        this.position = i;
        if (dayWeatherForecast != null && dateView != null) {
            weekView.setText(getFormatDayForPublic(i, dayWeatherForecast));
            String day = "N/A";
            String date = forecast.getDate();
            if (!TextUtils.isEmpty(date)) {
                // A date split into year, month and day, such as one ending "-06-09", yields
                // "06/09"; fewer than three parts keeps "N/A".
                String[] items = date.split("-");
                if (items != null && items.length >= 3) {
                    day = items[1] + "/" + items[2];
                }
            }
            dateView.setText(day);
            iconView.setImageResource(WeatherLayer.getWeatherIcon(forecast.getDayWeather()));
            // Night temperature first, then day temperature: 18 and 26 give "18-26℃".
            temperatureView.setText(String.format("%s-%s℃", forecast.getNightTemp(), forecast.getDayTemp()));

            // The text shrinks between 10 dp and 16 dp in 1 dp steps, converted to pixels, so long
            // ranges fit the cell width.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(temperatureView,
                    DimenUtil.dp2PixelSize(itemView.getContext(),10.0F),
                    DimenUtil.dp2PixelSize(itemView.getContext(),16.0F),
                    DimenUtil.dp2PixelSize(itemView.getContext(),1.0F),
                    TypedValue.COMPLEX_UNIT_PX);
            weatherView.setText(forecast.getDayWeather());
        }
    }

}
