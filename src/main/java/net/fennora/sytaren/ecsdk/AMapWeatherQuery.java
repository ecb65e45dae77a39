/*
 * Fetches live weather for the current district through the AMap weather search and sends it to
 * the connected car as a weather result command. A main-looper Handler drives the cycle:
 * startQuery posts queryRunnable, which retries every 2 seconds while the district code is missing
 * or the search fails. After a successful live search, DA products post ForCastRunnable to fetch
 * the forecast and send it together with the live data; other products send the live data alone.
 * Setting the handler to null ends the cycle, because every callback checks it before posting
 * again.
 */
package net.fennora.sytaren.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_WEATHER_RESULT;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.DAWeatherManager;
import net.fennora.sytaren.utils.L;

public class AMapWeatherQuery {

    @NonNull
    private final Context context;

    /**
     * Non-null only while a query cycle is active; callbacks read this field directly, so
     * stopQuery setting it to null stops any retry or forecast step from being posted.
     */
    @Nullable
    private Handler handler;

    public AMapWeatherQuery(@NonNull Context context) {
        // The application context is kept because it is used in asynchronous search callbacks that
        // can run after the caller is gone.
        this.context = context.getApplicationContext();
    }

    public void startQuery() {
        // When weather is not supported, nothing is posted and any cycle already running is left
        // as it is.
        if (CustomMadeManager.config().supportWeather()) {
            // Pending retries from a previous cycle are cancelled before a fresh handler starts a
            // new one.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            handler = new Handler(Looper.getMainLooper());
            handler.post(queryRunnable);
        }
    }

    public void stopQuery() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            String adCode = LocationProviderProxy.get().getDistrictCode();
            // A null or empty district code means the location has no district yet, so the query
            // is retried 2 seconds later instead of searching.
            if (adCode != null && adCode.length() > 0) {
                try {
                    WeatherSearch weatherSearch = new WeatherSearch(context);
                    WeatherSearchQuery wsq = new WeatherSearchQuery(adCode, WeatherSearchQuery.WEATHER_TYPE_LIVE);
                    weatherSearch.setQuery(wsq);
                    weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                        @Override
                        public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int code) {
                            // 1000 is the AMap success code; any other code schedules a retry of
                            // the live query.
                            if (code == 1000) {
                                if (handler != null) {
                                    // Pending retries are dropped, but the handler is kept so the
                                    // DA forecast step can still be posted on it.
                                    handler.removeCallbacksAndMessages(null);
                                }
                                LocalWeatherLive live = weatherLiveResult.getLiveResult();
                                L.d("AMapWeatherQuery", "onWeatherLiveSearched " + live);
                                if (live != null) {
                                    PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
                                    if (pxcForCar.isDAProduct()) {
                                        // DA products get the forecast too, sent together with the live weather
                                        if (handler != null) {
                                            handler.post(new ForCastRunnable(live));
                                        }
                                    } else {
                                        pxcForCar.addSendCmdIfConnected(new ECP_P2C_WEATHER_RESULT(context, DAWeatherManager.getWeatherJson(live).toString()));
                                        // Nulling the handler ends the cycle after the live result
                                        // is sent.
                                        handler = null;
                                    }
                                }
                            } else {
                                L.d("AMapWeatherQuery", "onReceiveQueryWeather() onWeatherLiveSearched() code: " + code);
                                if (handler != null) {
                                    // A failed search reposts queryRunnable, so both the district
                                    // code lookup and the search run again.
                                    handler.postDelayed(queryRunnable, 2000);
                                }
                            }
                        }

                        @Override
                        public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

                        }
                    });
                    weatherSearch.searchWeatherAsyn();
                } catch (AMapException e) {
                    L.e("AMapWeatherQuery", e);
                }
            } else {
                L.d("AMapWeatherQuery", "onReceiveQueryWeather() districtCode: " + adCode);
                if (handler != null) {
                    handler.postDelayed(this, 2000);
                }
            }
        }
    };

    /**
     * Second step for DA products: holds the live result from the first step and sends it merged
     * with the forecast, so one command carries both.
     */
    public final class ForCastRunnable implements Runnable {
        @NonNull
        private final LocalWeatherLive liveWeather;

        public ForCastRunnable(@NonNull LocalWeatherLive liveWeather) {
            this.liveWeather = liveWeather;
        }

        @Override
        public void run() {
            String adCode = LocationProviderProxy.get().getDistrictCode();
            if (adCode != null && adCode.length() > 0) {
                try {
                    WeatherSearch weatherSearch = new WeatherSearch(context);
                    WeatherSearchQuery wsq = new WeatherSearchQuery(adCode, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
                    weatherSearch.setQuery(wsq);
                    L.d("AMapWeatherQuery", "mQueryRunnable");
                    weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                        @Override
                        public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {

                        }

                        @Override
                        public void onWeatherForecastSearched(LocalWeatherForecastResult forecastResult, int code) {
                            if (code == 1000) {
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                    // The cycle ends here once the forecast has arrived, even if
                                    // the forecast inside the result is null.
                                    handler = null;
                                }
                                LocalWeatherForecast forecast = forecastResult.getForecastResult();
                                L.d("AMapWeatherQuery", "onWeatherLiveSearched " + forecast);
                                if (forecast != null) {
                                    PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
                                    // The JSON is built from the forecast and the stored live
                                    // weather together.
                                    pxcForCar.addSendCmdIfConnected(new ECP_P2C_WEATHER_RESULT(context, DAWeatherManager.getWeatherJson(forecast, liveWeather).toString()));
                                }
                            } else {
                                L.d("AMapWeatherQuery", "onReceiveQueryWeather() onWeatherLiveSearched() code: " + code);
                                if (handler != null) {
                                    // On failure the flow restarts from queryRunnable, so the live
                                    // weather is searched again and this instance's liveWeather is
                                    // not reused.
                                    handler.postDelayed(queryRunnable, 2000);
                                }
                            }
                        }
                    });
                    weatherSearch.searchWeatherAsyn();
                } catch (AMapException e) {
                    L.e("AMapWeatherQuery", e);
                }
            } else {
                L.d("AMapWeatherQuery", "onReceiveQueryWeather() districtCode: " + adCode);
                if (handler != null) {
                    // Retrying this same instance keeps the live result already received while
                    // waiting for a district code.
                    handler.postDelayed(this, 2000);
                }
            }
        }
    }

}
