/*
 * A home status card that shows a connect action and the live weather. The constructor inflates
 * and binds the views, creates a Handler and a ConnectCardPresenter, and checks the connect state
 * at once. The presenter writes the action through setActionText, and taps send the trimmed action
 * text back to it. onResume() starts loadWeather(): while the city or district code in the
 * "share_data" preferences is missing, it hides the weather and retries every 2 s; otherwise it
 * runs an async AMap live weather query whose listener shows or hides the weather views. onPause()
 * cancels pending retries. onDestroy() also unregisters the listener that init() registered.
 */
package net.fennora.sytaren.view.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.HomeManager;
import net.fennora.sytaren.view.home2.ConnectCardPresenter;
import net.fennora.sytaren.view.home2.IConnectCardUI;

import org.jetbrains.annotations.NotNull;

/**
 * 连接状态页
 */
public class HomeStatusView extends FrameLayout implements IConnectCardUI {

    private TextView actionView;
    private TextView temperatureView;
    private ImageView temperatureUnitView;
    private TextView cityView;
    private TextView weatherView;

    /**
     * Filled from the live weather result just before showWeatherInfo copies them into the views.
     */
    private String pendingTemperature;
    private String pendingWeather;
    /**
     * Read in loadWeather() and displayed only after a successful query.
     */
    private String cityName;
    // 天气自动重连机制
    @NonNull
    private Handler handler;

    // 连接状态
    @NonNull
    private ConnectCardPresenter presenter;

    /**
     * Registered in init() but ignores both battery and time updates.
     */
    private HomeManager.HomeListener homeListener = new HomeManager.HomeListener() {
        @Override
        public void showBattery(boolean state, int battery) {

        }

        @Override
        public void showTime(@NotNull String timeString) {

        }

    };

    public HomeStatusView(@NonNull Context context) {
        this(context, null);
    }

    public HomeStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_status, this);
        actionView = findViewById(R.id.tv_action);

        temperatureView = findViewById(R.id.tv_temperature);
        temperatureUnitView = findViewById(R.id.iv_temperature_unit);
        cityView = findViewById(R.id.tv_city);
        weatherView = findViewById(R.id.tv_weather);
        actionView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The trimmed label currently shown is what tells the presenter which action was
                // tapped.
                presenter.onClick(actionView.getText().toString().trim());
            }
        });
        // new Handler() binds to the Looper of the thread running the constructor, and the weather
        // retries run there.
        handler = new Handler();
        presenter = new ConnectCardPresenter(context, this);
        // The connect state is checked at construction, so the action text can be set before
        // init() or onResume().
        presenter.checkedConnectState("HomeStatusView init");
    }

    public void init() {
        HomeManager.Companion.getInstance().registerHomeListener(homeListener);
    }

    private void loadWeather() {
        SharedPreferences preferences = getContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
        cityName = preferences.getString("cityName", "");
        String districtCode = preferences.getString("districtCode", "");
        // An empty or missing value for either key counts as not ready. The weather views are
        // hidden, and the call reposts itself.
        if (TextUtils.isEmpty(districtCode) || TextUtils.isEmpty(cityName)) {
            hideWeatherViews();
            // Clearing all callbacks before posting keeps at most one pending retry. Two quick
            // onResume() calls still yield a single retry 2000 ms later.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::loadWeather, 2000);
            return;
        }
        try {
            WeatherSearch weatherSearch = new WeatherSearch(getContext());
            WeatherSearchQuery query = new WeatherSearchQuery(districtCode, WeatherSearchQuery.WEATHER_TYPE_LIVE);
            weatherSearch.setQuery(query);
            weatherSearch.setOnWeatherSearchListener(new WeatherSearchListener(districtCode));
            weatherSearch.searchWeatherAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private void hideWeatherViews() {
        temperatureView.setVisibility(GONE);
        temperatureUnitView.setVisibility(GONE);
        weatherView.setVisibility(GONE);
        cityView.setVisibility(GONE);
    }

    public class WeatherSearchListener implements WeatherSearch.OnWeatherSearchListener {

        public WeatherSearchListener(String districtCode) {

        }

        @Override
        public void onWeatherLiveSearched(LocalWeatherLiveResult result, int errorCode) {
            // Only a success code with a non-null live result shows the weather; any other code or
            // a null live result hides all four views.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                LocalWeatherLive live = result.getLiveResult();
                if (live != null) {
                    pendingTemperature = live.getTemperature();
                    pendingWeather = live.getWeather();
                    showWeatherInfo(HomeStatusView.this);
                    return;
                }
            }
            hideWeatherForFailure(HomeStatusView.this);
        }

        @Override
        public void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode) {

        }
    }

    /**
     * Static, so the target view is passed in. It copies the pending texts and city into the views
     * and makes all four visible.
     */
    public static void showWeatherInfo(HomeStatusView view) {
        view.temperatureView.setText(view.pendingTemperature);
        view.weatherView.setText(view.pendingWeather);
        view.cityView.setText(view.cityName);
        view.temperatureView.setVisibility(VISIBLE);
        view.temperatureUnitView.setVisibility(VISIBLE);
        view.weatherView.setVisibility(VISIBLE);
        view.cityView.setVisibility(VISIBLE);
    }

    public static void hideWeatherForFailure(HomeStatusView view) {
        view.hideWeatherViews();
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void setActionText(@NonNull String action) {
        if (actionView != null) {
            actionView.setText(action);
        }
    }

    @Override
    public void setConnectHintText(@NonNull String hint) {
    }

    public void onEasyConnected() {
    }

    /**
     * Each state source passes its own label into the same presenter check.
     */
    public void onEasyConnectStateChange() {
        presenter.checkedConnectState("onEasyConnectStateChange()");
    }

    /**
     * 连接状态变更
     */
    public void onPXCConnectStateChange() {
        presenter.checkedConnectState("onPXCConnectStateChange()");
    }

    public void onPause() {
        // Cancels only pending retries. An AMap search already in flight is not cancelled, and its
        // callback can still show or hide the views.
        handler.removeCallbacksAndMessages(null);
    }

    public void onResume() {
        loadWeather();
    }

    public void onDestroy() {
        // Reuses onPause() to drop retries before unregistering the home listener.
        onPause();
        HomeManager.Companion.getInstance().unRegisterHomeListener(homeListener);
    }
}
