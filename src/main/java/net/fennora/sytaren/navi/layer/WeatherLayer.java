/*
 * Shows the live weather and a multi-day forecast for the current location inside a mirror layer,
 * picking icons from the weather text through getWeatherIcon. onCreate binds the views and sets up
 * a paged horizontal list with a two-page indicator. Once the connection callback runs and the
 * network is on, it goes through checkPermissionAndQuery to startQuery, which gets a district code
 * if needed and starts the live and forecast queries through queryWeather. The query callbacks
 * fill the header views and the adapter, while updateVisibility switches between the content,
 * loading and empty views. The loaded flag and liveWeather are shared by these callbacks and
 * onThemeChanged, and taps on the empty view come back in through clickCallBack.
 */
package net.fennora.sytaren.navi.layer;

import android.Manifest;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import java.util.List;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.layer.adapter.MirroWeatherAdapter;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorWeatherLoadingView;
import net.fennora.sytaren.view.PagerIndicatorView;

import org.jetbrains.annotations.NotNull;

/**
 * 地点天气
 */
public class WeatherLayer extends BaseLayer implements MirrorCommonEmptyView.NoNetWorkListener {
    public static final String TAG = "WeatherLayer";

    /**
     * Maps the weather description text from the live query to a themed drawable resource id; any
     * text not listed, like the entry grouped with default, gets the unknown icon. Range entries
     * made of two levels joined by a dash get the icon of the heavier level, so the
     * light-to-moderate rain range gets the moderate rain icon. Java switches on a String by
     * calling hashCode, so a null argument throws a NullPointerException before any case is
     * tested.
     */
    public static int getWeatherIcon(String nowWeather) {
        L.d(TAG, "getWeatherIcon.weather " + nowWeather);
        switch (nowWeather) {
            case "晴":
                return R.drawable.theme_ivi_weather_ic_sunny;
            case "少云":
            case "多云":
            case "晴间多云":
                return R.drawable.theme_ivi_weather_ic_partlycloudy;
            case "阴":
                return R.drawable.theme_ivi_weather_ic_cloudy;
            case "有风":
            case "平静":
            case "微风":
            case "和风":
            case "清风":
                return R.drawable.theme_ivi_weather_ic_breeze;
            case "强风/劲风":
            case "疾风":
            case "大风":
            case "烈风":
                return R.drawable.theme_ivi_weather_ic_gale;
            case "霾":
            case "中度霾":
                return R.drawable.theme_ivi_weather_ic_haze;
            case "重度霾":
            case "严重霾":
                return R.drawable.theme_ivi_weather_ic_severehaze;
            case "极端降雨":
                return R.drawable.theme_ivi_weather_ic_extremerainfall;
            case "暴雨":
            case "大雨-暴雨":
                return R.drawable.theme_ivi_weather_ic_rainstorm;
            case "大暴雨":
            case "暴雨-大暴雨":
                return R.drawable.theme_ivi_weather_ic_heavyrainstorm;
            case "特大暴雨":
            case "大暴雨-特大暴雨":
                return R.drawable.theme_ivi_weather_ic_bigheavyrainstorm;
            case "毛毛雨/细雨":
            case "雨":
            case "小雨":
                return R.drawable.theme_ivi_weather_ic_lightrain;
            case "中雨":
            case "小雨-中雨":
                return R.drawable.theme_ivi_weather_ic_moderaterain;
            case "大雨":
            case "中雨-大雨":
                return R.drawable.theme_ivi_weather_ic_heavyrain;
            case "雨雪天气":
            case "雨夹雪":
            case "阵雨夹雪":
            case "冻雨":
                return R.drawable.theme_ivi_weather_ic_sleet;
            case "阵雨":
            case "强阵雨":
                return R.drawable.theme_ivi_weather_ic_shower;
            case "雷阵雨":
                return R.drawable.theme_ivi_weather_ic_thundershower;
            case "雷阵雨并伴有冰雹":
                return R.drawable.theme_ivi_weather_ic_thundershowerorhail;
            case "雪":
            case "小雪":
                return R.drawable.theme_ivi_weather_ic_snow;
            case "阵雪":
                return R.drawable.theme_ivi_weather_ic_snowshowers;
            case "中雪":
            case "小雪-中雪":
                return R.drawable.theme_ivi_weather_ic_mediumsnow;
            case "大雪":
            case "中雪-大雪":
                return R.drawable.theme_ivi_weather_ic_heavysnow;
            case "暴雪":
            case "大雪-暴雪":
                return R.drawable.theme_ivi_weather_ic_snowstorm;
            case "浮尘":
                return R.drawable.theme_ivi_weather_ic_floatingdust;
            case "扬尘":
                return R.drawable.theme_ivi_weather_ic_dust;
            case "沙尘暴":
            case "强沙尘暴":
                return R.drawable.theme_ivi_weather_ic_bigheavyrainstorm;
            case "龙卷风":
                return R.drawable.theme_ivi_weather_ic_tornado;
            case "雾":
            case "轻雾":
                return R.drawable.theme_ivi_weather_ic_fog;
            case "浓雾":
            case "强浓雾":
            case "大雾":
            case "特强浓雾":
                return R.drawable.theme_ivi_weather_ic_heavyfog;
            case "热":
                return R.drawable.theme_ivi_weather_ic_heat;
            case "冷":
                return R.drawable.theme_ivi_weather_ic_cold;
            case "未知":
            default:
                return R.drawable.theme_ivi_weather_ic_unknown;
        }
    }

    private ImageView iconToday;
    private ImageView locationIcon;
    private TextView nowText;
    private TextView locationText;
    private TextView temperatureText;
    private TextView weatherText;
    private TextView celsiusText;
    private PagerIndicatorView indicator;

    private RecyclerView contentList;
    private View contentContainer;
    private ConstraintLayout contentLayout;
    private View bottomView;
    private View locationContainer;
    private View todayContainer;
    /**
     * Measured width of the list container, read in a post after layout. It stays 0 until that
     * post runs, which makes the quarter-width threshold in the scroll listener 0, so any
     * non-negative settled offset selects page 1.
     */
    private int containerWidth;
    private PagerSnapHelper snapHelper;
    private MirroWeatherAdapter adapter;
    private MirrorWeatherLoadingView loadingView;
    private MirrorCommonEmptyView emptyView;
    /**
     * Set once the first successful forecast reply has arrived. Until then every non-error
     * updateVisibility call shows the loading view again. Nothing in this class clears it
     * afterwards.
     */
    private boolean loaded = false;
    /**
     * Last live weather result, kept so onThemeChanged can resolve the today icon again for a new
     * theme. It stays null until a live query returns a success code.
     */
    private LocalWeatherLive liveWeather;

    @Override
    public void clickCallBack() {
        // Retries only when location permission is granted; without it a tap does nothing here
        // beyond the log line.
        if (PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startQuery();
        }
        Log.e(TAG, "clickCallBackclickCallBack");
    }

    @Override
    public int getLayoutId() {
        // The layout is picked by the orientation at the moment the layer asks for it.
        return OrientationManager.get().isLand(getContext()) ? R.layout.layer_weather_land : R.layout.layer_weather_port;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        iconToday = view.findViewById(R.id.iv_icon_today);
        locationText = view.findViewById(R.id.tv_location);
        locationIcon = view.findViewById(R.id.iv_location);
        temperatureText = view.findViewById(R.id.temperature);
        weatherText = view.findViewById(R.id.weather);
        indicator = view.findViewById(R.id.indicator);
        contentList = view.findViewById(R.id.rv_content);
        contentContainer = view.findViewById(R.id.rv_container);
        contentLayout = view.findViewById(R.id.content_all);
        nowText = view.findViewById(R.id.tv_now);
        celsiusText = view.findViewById(R.id.tv_c);
        bottomView = view.findViewById(R.id.v_bottom);
        locationContainer = view.findViewById(R.id.current_location_container);
        todayContainer = view.findViewById(R.id.today_container);
        // The indicator is set up for the two pages that onScrollStateChanged chooses between.
        indicator.createIndicators(2, 0);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setClickListener(this);
        loadingView = view.findViewById(R.id.loading_view);
        // The snap helper makes each fling settle on a whole page, so the offset computed when
        // scrolling goes idle lands near a multiple of the item width.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(contentList);
        OutlineProvider.clipRoundRect(contentLayout, R.dimen.r_2);
        // Horizontal scrolling is turned off when the mirror screen type is 1 and the layer's
        // context is not an Activity, which keeps the list on its first page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return !(OrientationManager.get().getMirrorScreenType() == 1
                        && !(WeatherLayer.this.getContext() instanceof Activity));
            }
        };
        contentList.setLayoutManager(layoutManager);
        // The container width is known only after layout, so it is read in a post; see
        // containerWidth for the value used before the post runs.
        getView().post(() -> containerWidth = contentContainer.getMeasuredWidth());
        adapter = new MirroWeatherAdapter();
        contentList.setAdapter(adapter);

        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The page is chosen only when scrolling settles. The offset is the first visible
                // position times its width, minus its left edge, and an offset of at least a
                // quarter of the container width counts as page 1. Example with 400 px items and
                // an 800 px container: position 0 at left -150 gives 150, under 200, so page 0;
                // position 1 at left 0 gives 400, so page 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int scrollXDistance = 0;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int i = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        View firstVisItemView = layoutManager.findViewByPosition(i);
                        if (firstVisItemView != null) {
                            scrollXDistance = i * firstVisItemView.getWidth() - firstVisItemView.getLeft();
                        }
                    }
                    L.d(TAG, "onScrollStateChanged() scrollX:" + scrollXDistance);
                    if (scrollXDistance >= containerWidth / 4) {
                        indicator.onPageSelected(1);
                    } else {
                        indicator.onPageSelected(0);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The first load starts only from this callback. With no network, the permission request
        // is still raised with code 13 if permission is missing, and the error view is shown, so
        // the next attempt comes from clickCallBack.
        OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(() -> {
            if (NetUtils.isOpenNetWork(getContext())) {
                checkPermissionAndQuery();
            } else {
                if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionCheck.startCheckPermission(13);
                }
                updateVisibility(true);
            }
        });
    }

    @Override
    public void onSplitMirrorStart() {
        super.onSplitMirrorStart();
        // Split mode changes the list width, so the adapter is given the current width and every
        // item is bound again.
        int width = contentList.getWidth();
        adapter.setParentWidth(width);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSplitMirrorStop() {
        super.onSplitMirrorStop();
        // Leaving split mode does the same with the width the list has at that moment.
        int width = contentList.getWidth();
        adapter.setParentWidth(width);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        L.d(TAG, "onThemeChanged.isDark " + theme.isDark());
        // The today icon depends on the theme, so it is resolved again from the stored live
        // weather. Before any live result there is no icon to redraw.
        if (iconToday != null && liveWeather != null) {
            iconToday.setImageDrawable(theme.drawable(getContext(), getWeatherIcon(liveWeather.getWeather())));
        }
        // nowText, celsiusText and adapter are used without null checks, so this method relies on
        // onCreate having run first.
        nowText.setTextColor(theme.color(R.color.c_t1));
        celsiusText.setTextColor(theme.color(R.color.c_t1));
        if (locationText != null) {
            locationText.setTextColor(theme.color(R.color.c_t2));
        }
        if (temperatureText != null) {
            temperatureText.setTextColor(theme.color(R.color.c_t1));
        }
        if (weatherText != null) {
            weatherText.setTextColor(theme.color(R.color.c_t2));
        }
        if (locationIcon != null) {
            locationIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_weather_ic_position));
        }
        if (indicator != null) {
            indicator.onThemeChanged(theme);
        }
        if (loadingView != null) {
            loadingView.onThemeChanged(theme);
        }
        if (emptyView != null) {
            emptyView.onThemeChanged(theme);
        }
        if (loadingView != null) {
            loadingView.onThemeChanged(theme);
        }
        if (locationContainer != null) {
            locationContainer.setBackgroundColor(theme.color(R.color.c_card_we));
        }
        if (contentContainer != null) {
            contentContainer.setBackgroundColor(theme.color(R.color.c_popup_btn));
        }
        // Binds all forecast items again so they are redrawn after the theme change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public String TAG() {
        return TAG;
    }

    /**
     * Item decoration that gives every item zero offsets, so pages sit edge to edge.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, 0, 0);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            // Nothing is drawn when the list has no children.
            if (childCount <= 0) {
                return;
            }
            final View child = parent.getChildAt(0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            // always fails with a NullPointerException once a child is present
            throw null;
        }
    }

    /**
     * Gate for both weather queries. It stops with the error view when location permission is
     * missing, or when location services are off and no district code is cached, because the
     * queries are made by district code.
     */
    private void startQuery() {
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            L.e(TAG(), "startQuery no permission");
            updateVisibility(true);
            return;
        }
        if (!NetUtils.isLocationEnabled(getContext()) && LocationProviderProxy.get().getDistrictCode() == null) {
            L.e(TAG(), "startQuery no districtCode");
            updateVisibility(true);
            return;
        }
        // Hides the empty view and shows loading while the queries run.
        if (emptyView != null) {
            updateVisibility(false);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            updateVisibility(false);
        }
        // query type 1 is live weather, 2 is forecast; each gets 2 tries
        if (LocationProviderProxy.get().getDistrictCode() == null) {
            // Without a cached district code, one location fix is requested first. The listener
            // removes itself on the first fix, so later fixes do not start more queries.
            LocationProviderProxy.get().startLbsOnce(new LocationProviderProxy.ILocationListener() {
                @Override
                public void onLbsLocationProvider(@NonNull LocationInfo locationInfo) {
                    LocationProviderProxy.get().removeLbsLocationProviderListener(this);
                    queryWeather(1, 2);
                    queryWeather(2, 2);
                }
            });
        } else {
            // The live and forecast queries run on their own, so one can end in the error view
            // while the other has already filled its views.
            queryWeather(1, 2);
            queryWeather(2, 2);
        }
    }

    /**
     * Switches between the error state and the content state. On error, the empty view message is
     * picked in a fixed order: missing permission first, then disabled location services, then no
     * network as the fallback.
     */
    private void updateVisibility(boolean error) {
        if (emptyView != null) {
            if (error) {
                if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    emptyView.setContent(R.string.please_open_location_permission, 3);
                } else if (!NetUtils.isLocationEnabled(getContext())) {
                    emptyView.setContent(R.string.empty_location_disable, 3);
                } else {
                    emptyView.setContent(R.string.empty_no_network, 1);
                }
                emptyView.setIgnoreErrorType(true);
            } else {
                emptyView.setVisible(View.GONE);
            }
        }
        if (error) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            // Outside the error state, loading is shown again only until the first forecast reply
            // has set loaded. For example, a live reply that arrives first brings loading up, and
            // the forecast reply then hides it for good.
            if (!loaded) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (contentContainer != null) {
            // The content blocks use INVISIBLE rather than GONE, so they keep their space in the
            // layout while the error view is up.
            contentContainer.setVisibility(error ? View.INVISIBLE : View.VISIBLE);
        }
        if (locationContainer != null) {
            locationContainer.setVisibility(error ? View.INVISIBLE : View.VISIBLE);
        }
        if (todayContainer != null) {
            todayContainer.setVisibility(error ? View.INVISIBLE : View.VISIBLE);
        }
        // The indicator is hidden on error and also when the mirror screen type for this context
        // is 1. The bottom view always copies the indicator's resulting visibility.
        boolean isLandOnlyRight = OrientationManager.get().getMirrorScreenType(getContext()) == 1;
        if (indicator != null) {
            indicator.setVisibility(error || isLandOnlyRight ? View.GONE : View.VISIBLE);
            if (bottomView != null) {
                bottomView.setVisibility(indicator.getVisibility());
            }
        }
    }

    /**
     * Makes sure location permission is granted before the first load. The listener calls
     * startQuery at once when a district code is cached. If no code is cached but location
     * services are on, it gets one location fix first. Otherwise, and on a location error, it
     * shows the error view.
     */
    private void checkPermissionAndQuery() {
        PermissionCheck.RequestResultListener listener = isRequestOk -> {
            boolean isLocationEnable = NetUtils.isLocationEnabled(getContext());
            if (isRequestOk && LocationProviderProxy.get().getDistrictCode() != null) {
                L.d(TAG(), "checkPermission: isRequestOk && LocationProviderProxy.get().getDistrictCode() != null");
                startQuery();
            }else if (isRequestOk && isLocationEnable) {
                LocationProviderProxy.get().startLbsOnce(new LocationProviderProxy.ILocationListener() {
                    @Override
                    public void onLbsLocationProvider(@NonNull LocationInfo locationInfo) {
                        LocationProviderProxy.get().removeLbsLocationProviderListener(this);
                        L.d(TAG(), "checkPermission: isRequestOk && isLocationEnable -> onLbsLocationProvider");
                        startQuery();
                    }

                    @Override
                    public void onLocationError(int code, String message) {
                        L.d(TAG(), "checkPermission: isRequestOk && isLocationEnable -> onLocationError: code=" + code + " message" + message);
                        updateVisibility(true);
                    }
                });
            } else {
                L.d(TAG(), "checkPermission: !isRequestOk");
                updateVisibility(true);
            }
        };
        // When permission is missing, the error view is shown at once, and the listener runs only
        // after the request with code 13 answers. When permission is granted, the listener runs
        // right away with true.
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            updateVisibility(true);
            L.d(TAG(), "checkPermission: startCheckPermission");
            PermissionCheck.startCheckPermission(13, listener);
        } else {
            listener.onResult(true);
        }
    }

    /**
     * Runs one asynchronous weather query of the given type and counts down triedTimes on each
     * failure, retrying 2 seconds later through the view's message queue. Starting from 2: a
     * failed attempt schedules triedTimes 1, a second failure schedules 0, and that call shows the
     * error view without querying. That gives two real attempts.
     */
    private void queryWeather(int weatherType, int triedTimes) {
        if (triedTimes <= 0) {
            updateVisibility(true);
            return;
        }
        String districtCode = LocationProviderProxy.get().getDistrictCode();
        // A missing or empty district code also uses up one try and is retried after the same
        // delay.
        if (districtCode != null && districtCode.length() > 0) {
            try {
                WeatherSearch search = new WeatherSearch(getContext());
                WeatherSearchQuery query = new WeatherSearchQuery(districtCode, weatherType);
                search.setQuery(query);
                search.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                    @Override
                    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int returnCode) {
                        // A successful forecast reply leaves the error state even when the list is
                        // empty. An empty list leaves the adapter's data unchanged but still marks
                        // the layer loaded.
                        if (returnCode == AMapException.CODE_AMAP_SUCCESS) {
                            updateVisibility(false);
                            LocalWeatherForecast forecastResult = localWeatherForecastResult.getForecastResult();
                            L.d(TAG, "forecastResult " + forecastResult);
                            if (forecastResult != null) {
                                List<LocalDayWeatherForecast> weatherForecast = forecastResult.getWeatherForecast();
                                if (weatherForecast != null && !weatherForecast.isEmpty()) {
                                    L.d(TAG, "adapter.setWeatherForecast");
                                    adapter.setWeatherForecast(weatherForecast);
                                } else {
                                    L.d(TAG, "weatherForecast is null or is empty" + weatherForecast);
                                }
                                if (!loaded) {
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    loaded = true;
                                }
                            } else {
                                L.d(TAG, "forecastResult is null" + forecastResult);
                                // A success code with no forecast object is treated as a failure
                                // and retried.
                                getView().postDelayed(() -> queryWeather(weatherType, triedTimes - 1), 2000);
                            }
                        } else {
                            L.d(TAG, "querWeather() onWeatherForecastSearched() code: " + returnCode);
                            getView().postDelayed(() -> queryWeather(weatherType, triedTimes - 1), 2000);
                        }
                    }

                    @Override
                    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int returnCode) {
                        if (returnCode == AMapException.CODE_AMAP_SUCCESS) {
                            updateVisibility(false);
                            // The live result is stored before the null check, so a null result
                            // also clears what onThemeChanged would redraw. A null result with a
                            // success code is not retried.
                            liveWeather = localWeatherLiveResult.getLiveResult();
                            L.d(TAG, "onWeatherLiveSearched " + liveWeather);
                            if (liveWeather != null) {
                                locationText.setText(liveWeather.getCity());
                                temperatureText.setText(liveWeather.getTemperature());
                                weatherText.setText(liveWeather.getWeather());
                                iconToday.setImageDrawable(ThemeManager.get().getTheme()
                                        .drawable(getContext(), getWeatherIcon(liveWeather.getWeather())));
                            }
                        } else {
                            L.d(TAG, "querWeather() onWeatherLiveSearched() code: " + returnCode);
                            getView().postDelayed(() -> queryWeather(weatherType, triedTimes - 1), 2000);
                        }
                    }
                });
                search.searchWeatherAsyn();
            } catch (AMapException e) {
                L.e(TAG, e);
            }
        } else {
            L.d(TAG, "onReceiveQueryWeather() districtCode: " + districtCode);
            getView().postDelayed(() -> queryWeather(weatherType, triedTimes - 1), 2000);
        }
    }
}
