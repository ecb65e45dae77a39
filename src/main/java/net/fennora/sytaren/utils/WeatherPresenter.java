/*
 * Runs a single shared poller that fetches live weather for the current district through the AMap
 * weather search and fans each result out to registered listeners on the main thread.
 * startWeatherLooper checks feature flags and posts weatherRunnable on a main-looper handler. A
 * successful search caches the result, notifies listeners and, while started, schedules the next
 * run through startWeatherLooper again. stop clears the started flag and pending posts, and newly
 * registered listeners immediately receive the cached result.
 */
package net.fennora.sytaren.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.NaviBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.navi.location.LocationProviderProxy;

/**
 *    高德 天气监听服务定义
 */
public class WeatherPresenter {

    /**
     * Last successful live result; replayed to new listeners and used to choose the long refresh
     * delay.
     */
    private LocalWeatherLiveResult liveResult;

    private static WeatherPresenter instance;

    /**
     * True between startWeatherLooper and stop; the runnable and the search callback reschedule
     * only while it is set.
     */
    private boolean started;

    public interface OnWeatherListener {

        void onLocalWeatherLiveResult(LocalWeatherLiveResult result);

    }

    private final List<OnWeatherListener> listeners = new ArrayList<>();

    private WeatherPresenter(){
    }

    private void notifyListeners(LocalWeatherLiveResult result){
        CBThreadPoolExecutor.runOnMainThread(()->{
            synchronized (listeners){
                // Iterates a copy so a listener can unregister itself during its callback without
                // breaking the loop.
                for (OnWeatherListener listener: new ArrayList<>(listeners)){
                    if (listener != null) {
                        listener.onLocalWeatherLiveResult(result);
                    }
                }
            }
        });
    }

    public static WeatherPresenter getPresenter(){
        if(instance == null){
            synchronized (WeatherPresenter.class){
                if(instance == null){
                    instance = new WeatherPresenter();
                }
            }
        }
        return instance;
    }

    public void registerLiveWeatherLooper(OnWeatherListener listener){
        synchronized (listeners){
            if(!listeners.contains(listener)){
                listeners.add(listener);
            }
        }
        // The cached result is delivered synchronously on the caller's thread, not posted to the
        // main thread like later updates.
        if(liveResult != null && listener != null){
            listener.onLocalWeatherLiveResult(liveResult);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable weatherRunnable = new Runnable() {
        @Override
        public void run() {
            String districtCode = LocationProviderProxy.get().getDistrictCode();
            L.d("WeatherPresenter", "onReceiveQueryWeather() districtCode: " + districtCode + "start = "+started);
            if(districtCode != null && districtCode.length()>0) {
                try {
                    Application app = MainApplication.getInstance();
                    WeatherSearch weatherSearch = new WeatherSearch(app);
                    WeatherSearchQuery weatherSearchQuery = new WeatherSearchQuery(districtCode, WeatherSearchQuery.WEATHER_TYPE_LIVE);
                    weatherSearch.setQuery(weatherSearchQuery);
                    weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                        @Override
                        public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
                            // On any other code nothing is cached and no next run is scheduled, so
                            // polling halts until startWeatherLooper is called again.
                            if (i == AMapException.CODE_AMAP_SUCCESS) {
                                liveResult = localWeatherLiveResult;
                                notifyListeners(liveResult);
                                if(started){
                                    startWeatherLooper();
                                }
                                L.d("WeatherPresenter", "onWeatherLiveSearched " + liveResult + "start = "+started);
                            }
                        }

                        @Override
                        public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {
                        }
                    });
                    // 异步接口 不用分发线程
                    weatherSearch.searchWeatherAsyn();
                } catch (AMapException e) {
                    // A thrown search error likewise schedules nothing further.
                    L.e("WeatherPresenter", e);
                }
            }else {
                // With no district code yet, the loop retries through startWeatherLooper, which
                // waits 2 seconds in that case.
                if(started){
                    startWeatherLooper();
                }
            }
        }
    };

    public void startWeatherLooper(){
        if (!NaviBridge.getImpl().enableWeather()) {
            return;
        }

        if (Config.isSdk()) {
            if (!KeyConfig.sdkConfig().supportWeather()) {
                return;
            }
        }

        // Clearing pending posts first keeps at most one scheduled run on this handler, even when
        // called repeatedly from callbacks.
        handler.removeCallbacksAndMessages(null);
        started = true;
        String districtCode = LocationProviderProxy.get().getDistrictCode();
        if (districtCode!= null && districtCode.length() > 0) {
            if (liveResult != null) {
                // A result already exists, so refresh after 1000 * 60 * 10 = 600,000 ms (10
                // minutes); a first fetch waits only 200 ms.
                handler.postDelayed(weatherRunnable, 1000 * 60 * 10);
            } else {
                handler.postDelayed(weatherRunnable, 200);
            }
        }else {
            handler.postDelayed(weatherRunnable, 2000);
        }
    }

    public void stop(){
        started = false;
        // A search already in flight still caches and notifies when it completes, but sees started
        // false and does not reschedule.
        handler.removeCallbacksAndMessages(null);
    }

    public void unRegisterLiveWeatherLooper(OnWeatherListener listener){
        synchronized (listeners){
            listeners.remove(listener);
        }
    }
}
