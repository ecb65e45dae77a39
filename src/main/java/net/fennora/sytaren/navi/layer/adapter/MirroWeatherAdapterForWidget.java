/*
 * Sizes cards the same way as the other mirror weather adapter, but builds each holder from the
 * mirror_weather_port_item2 layout. Forecasts set through setWeatherForecast replace the whole
 * list and redraw every item. Binding sizes a card to a quarter of the stored parent width in
 * landscape with mirror screen type 1 and to a third otherwise, then passes the forecast, its
 * position and the current theme to the holder.
 */
package net.fennora.sytaren.navi.layer.adapter;

import android.app.Application;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.weather.LocalDayWeatherForecast;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OrientationManager;

public class MirroWeatherAdapterForWidget extends RecyclerView.Adapter<MirroWeatherItemHolder> {
    private List<LocalDayWeatherForecast> weatherForecasts;
    private int parentWidth;
    private List<MirroWeatherItemHolder> cachedHolders = new ArrayList<>();

    public MirroWeatherAdapterForWidget() {
        Application app = MainApplication.getInstance();
        OrientationManager.get().isLand(app);
        OrientationManager.get().getMirrorScreenType();
    }

    @Override
    public int getItemCount() {
        return weatherForecasts != null && !weatherForecasts.isEmpty() ? weatherForecasts.size() : 0;
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    /**
     * Passing null or an empty list leaves the view with no items; a later call replaces the list
     * rather than appending to it.
     */
    public void setWeatherForecast(List<LocalDayWeatherForecast> weatherForecasts) {
        this.weatherForecasts = weatherForecasts;
        cachedHolders.clear();
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull MirroWeatherItemHolder holder, int position) {

        // parentWidth is taken from the parent in onCreateViewHolder only when no width has been
        // passed to setParentWidth.
        final int w = parentWidth;
        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (OrientationManager.get().isLand(holder.itemView.getContext()) &&
                OrientationManager.get().getMirrorScreenType() == 1) {
            lp.width = (int) (w * 1.0f / 4.0f);
        } else {
            lp.width = (int)(w * 1.0f / 3.0f );
        }
        holder.setModelAndPosition(weatherForecasts.get(position), position);
        // The theme is applied on every bind, so a recycled holder is refreshed with whichever
        // theme is current at that moment.
        holder.onThemeChanged(ThemeManager.get().getTheme());
    }

    @NonNull
    @Override
    public MirroWeatherItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MirroWeatherItemHolder holder = MirroWeatherItemHolder.createHolder(parent, R.layout.mirror_weather_port_item2);
        // The parent width is 0 before the RecyclerView has been laid out, which makes every card
        // 0 px wide unless a width was set with setParentWidth.
        if (parentWidth <= 0) {
            // Once this holds a positive value it is not read from the parent again, so a later
            // resize needs another setParentWidth call.
            parentWidth = parent.getWidth();
        }
        return holder;
    }

}
