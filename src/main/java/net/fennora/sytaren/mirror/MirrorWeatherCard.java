/*
 * Home-screen card that shows live weather. It inflates a landscape or portrait layout, registers
 * with the shared WeatherPresenter while attached to a window, and rewrites its icon, texts and
 * colors when a live result arrives. Until a result with live data comes in, one label holds the
 * weather_titel placeholder (temperatureText in landscape, weatherText in portrait) and
 * hasLiveWeather stays false. onThemeChanged reads that flag to choose which labels get which
 * colors, so the result handler reapplies the theme after each non-null result. Tapping the block
 * opens a WeatherLayer through the static performTopClick, which can also be called without a card
 * instance.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.navi.layer.WeatherLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.WeatherPresenter;

public class MirrorWeatherCard extends IMirrorCard implements WeatherPresenter.OnWeatherListener {

    private final TextView temperatureText;
    private final View blockView;
    private final TextView weatherText;
    private ImageView weatherIcon;
    /**
     * Set true only when the last non-null result carried a LocalWeatherLive; onThemeChanged
     * switches between the two-label colors and the placeholder colors on it.
     */
    private boolean hasLiveWeather = false;

    public MirrorWeatherCard(@NonNull Context context) {
        this(context, null);
    }

    public MirrorWeatherCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorWeatherCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation is read once here, and later code repeats the same isLand check, so the
        // label chosen for the placeholder always matches the inflated layout.
        inflate(context, OrientationManager.get().isLand(getContext()) ? R.layout.mirror_weather_card_land : R.layout.mirror_weather_card_port, this);
        weatherIcon = findViewById(R.id.iv_weather);
        blockView = findViewById(R.id.v_block);
        weatherText = findViewById(R.id.tv_weather);
        // The block is looked up by v_block before its id is changed, so after this line a lookup
        // by v_block no longer finds it and one by v_weather does.
        blockView.setId(R.id.v_weather);
        temperatureText = findViewById(R.id.tv_temperature);
        blockView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // An Activity context selects the phone layer manager; any other context selects
                // the car one.
                performTopClick(MirrorWeatherCard.this.getContext() instanceof Activity);
            }
        });
        if(OrientationManager.get().isLand(getContext())){
            temperatureText.setText(R.string.weather_titel);
        } else {
            weatherText.setText(R.string.weather_titel);
        }

        Theme theme = ThemeManager.get().getTheme();
        weatherIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_weather));
        // Applies the placeholder color scheme, because hasLiveWeather is still false here.
        onThemeChanged(theme);
    }

    public static void performTopClick(){
        performTopClick(false);
    }

    /**
     * Does nothing if the chosen manager is null or already has a WeatherLayer on top, so repeated
     * taps do not stack duplicates. On the phone side with supportMotoHome the layer is pushed
     * over the current stack; in every other case the stack is replaced.
     */
    public static void performTopClick(boolean isPhone){
        if (isPhone) {
            LayerManagerImpl phoneImpl = LayerManager.get().getPhoneImpl();
            if (phoneImpl == null) return;
            if (phoneImpl.getTop() instanceof WeatherLayer) return;
            if (KeyConfig.sdkConfig().supportMotoHome()) {
                LayerManager.get().add(new WeatherLayer());
            } else {
                LayerManager.get().replaceAll(new WeatherLayer());
            }
        } else {
            LayerManagerImpl carImpl = LayerManager.get().getCarImpl();
            if (carImpl == null) return;
            if (carImpl.getTop() instanceof WeatherLayer) return;
            LayerManager.get().replaceAll(new WeatherLayer());
        }
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.WEATHER;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers this card and then starts the looper; the detach handler only
        // removes the registration.
        WeatherPresenter.getPresenter().registerLiveWeatherLooper(this);
        WeatherPresenter.getPresenter().startWeatherLooper();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WeatherPresenter.getPresenter().unRegisterLiveWeatherLooper(this);
    }

    @Override
    public void onLocalWeatherLiveResult(LocalWeatherLiveResult result) {
        Theme theme = ThemeManager.get().getTheme();
        // A null result changes nothing, not even hasLiveWeather.
        if (result != null) {
            LocalWeatherLive liveResult = result.getLiveResult();
            if (liveResult != null) {
                weatherText.setText(liveResult.getWeather());
                temperatureText.setVisibility(VISIBLE);
                // The temperature is inserted as a string, not parsed: a value of 25 is shown as
                // 25℃.
                temperatureText.setText(String.format("%s℃", liveResult.getTemperature()));
                // The icon is picked from the weather description text, with the current theme
                // resolving the drawable.
                weatherIcon.setImageDrawable(theme.drawable(getContext(), WeatherLayer.getWeatherIcon(liveResult.getWeather())));
                hasLiveWeather = true;
            } else {
                // Without live data the placeholder title returns and the other label is hidden:
                // in landscape the title goes in temperatureText and weatherText is hidden, in
                // portrait the reverse.
                View gravityView;
                if (OrientationManager.get().isLand(getContext())) {
                    temperatureText.setText(R.string.weather_titel);
                    gravityView = weatherText;
                } else {
                    weatherText.setText(R.string.weather_titel);
                    gravityView = temperatureText;
                }
                gravityView.setVisibility(GONE);
                weatherIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_weather));
                hasLiveWeather = false;
            }

            onThemeChanged(ThemeManager.get().getTheme());
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // With live data the temperature uses c_t1 and the description c_t5; without it only the
        // label holding the placeholder is recolored.
        if (hasLiveWeather) {
            if (temperatureText != null) {
                temperatureText.setTextColor(theme.color(R.color.c_t1));
            }
            if (weatherText != null) {
                weatherText.setTextColor(theme.color(R.color.c_t5));
            }
        } else {
            if (OrientationManager.get().isLand(getContext())) {
                if (temperatureText != null) {
                    temperatureText.setTextColor(theme.color(R.color.c_t1));
                }
            } else {
                if (weatherText != null) {
                    weatherText.setTextColor(theme.color(R.color.c_t1));
                }
            }
        }
        blockView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card));
    }
}
