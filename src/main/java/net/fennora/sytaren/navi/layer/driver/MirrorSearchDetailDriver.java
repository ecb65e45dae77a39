/*
 * Shows a page of search results as a list and as numbered map markers, lets the user pick one by
 * tapping a row or a marker or by voice, and acts on the pick according to the search_type
 * argument: set home, company, way point or end point, or open a route layer. onCreate reads the
 * arguments, caps the first page at 10 entries, draws markers, binds the adapter and selects entry
 * 0. onResume fits the camera, binds listeners and shows the markers again; onPause hides them and
 * detaches the marker listener; onDestroy removes them. Row index, marker index (stored on each
 * marker) and selectedPosition/selectedMarker/selectedAddress together hold the selection, and
 * pageMap caches pages so load-more and pull-down can move between them.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.PoiItemSearchResult;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.driver.bean.RouteSelectDriverData;
import net.fennora.sytaren.navi.driver.bean.SearchResultDriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.MirrorMapView;
import net.fennora.sytaren.navi.layer.MirrorPoiDriver;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.layer.model.MirrorSearchDetailModel;
import net.fennora.sytaren.navi.layer.view.MirrorSearchResultItem;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.RxJavaNonNull;
import net.fennora.sytaren.view.BaseListRefreshView;
import net.fennora.sytaren.view.ListRefreshHeaderView;

/**
 * 通用列表搜索实现
 */
public class MirrorSearchDetailDriver extends MirrorBaseDriver {
    /**
     * Argument key for the SearchResultDriverData parcelable that supplies the keyword and the
     * first page of addresses.
     */
    public static final String KEY_SEARCH_DATA = "SEARCH_DATA";
    /**
     * Argument key read in onCreate; when search_type is 9 this flag alone decides whether loading
     * more pages is enabled.
     */
    public static final String KEY_NEARBY_SET_WAY_POINT = "KEY_NEARBY_SET_WAY_POINT";
    /**
     * Used with matches(), so the whole recognized text must be exactly one of the two phrases;
     * any extra words make it fall through to the base class.
     */
    private static final Pattern voiceCommandPattern = Pattern.compile("去这里|查看路线");

    private MirrorSearchDetailModel searchModel;
    private Context context;
    @Nullable
    private View landBgView;
    private TextView titleView;
    private ImageView backView;
    private TextView routeLineView;
    private SmartRefreshLayout refreshLayout;
    private ImageView zoomInView;
    private ImageView zoomOutView;
    private RecyclerView recyclerView;
    private ImageView locationView;
    private ResultAdapter adapter;
    @Nullable
    private View contentBgView;
    @Nullable
    private View portTitleBgView;
    @Nullable
    private View rightView;
    /**
     * Marker currently drawn with the checked icon; its object is the Integer list index set in
     * showSearchMarkers, which setSelect and the marker listener read back.
     */
    private Marker selectedMarker;
    private View titleLineView;
    /**
     * Current-location marker, added once in onCreate and shown or hidden with the others;
     * clearMarkers leaves it alone because it carries no POI snippet, so only onDestroy removes
     * it.
     */
    private Marker locationMarker;
    /**
     * Index of the highlighted row in the page being shown; ViewHolder.set compares against it, so
     * every change needs a notifyDataSetChanged to redraw rows.
     */
    private int selectedPosition;
    /**
     * Address the route button and the nearby page search act on; it stays null when the first
     * page is empty, which both of those paths check for.
     */
    private SearchAddress selectedAddress;
    /**
     * search_type argument, -1 when absent: 0, 1, 9 and 8 pick both the button text here and the
     * action in handleNearbyAddress, while 2 and 9 allow fetching pages that are not cached.
     */
    private int searchType;
    private boolean nearbySetWayPoint = false;
    private ListRefreshHeaderView headerRefresh;
    private BaseListRefreshView footerLoadMore;
    /**
     * One-based number of the page on screen and the key into pageMap.
     */
    private int pageIndex = 1;
    /**
     * Pages by index, so pulling down can return to an earlier page without searching again.
     */
    private Map<Integer, List<SearchAddress>> pageMap = new HashMap<>();
    @NonNull
    private final List<Marker> poiMarkers = new ArrayList<>();
    /**
     * Decided once in onCreate; bindListeners attaches the load-more listener only when it is
     * true.
     */
    private boolean loadMoreEnabled = false;
    private String keyWord;
    /**
     * First page as capped in onCreate; onResume builds its camera bounds from this list, not from
     * whichever page is currently shown.
     */
    @Nullable
    private List<SearchAddress> poiAddresses;

    @Override
    public String[] getBizTypes() {
        return new String[]{"navigation_result_list"};
    }

    @NonNull
    @Override
    public String TAG() {
        return "MirrorSearchDetailDriver";
    }

    @Override
    public int getLayoutId() {
        // The layout is picked by orientation at inflate time; the two layouts differ in which
        // background views exist, which is why those fields are @Nullable.
        return OrientationManager.get().isLand(getContext()) ? R.layout.driver_mirror_search_detail_land :
                R.layout.driver_mirror_search_detail_port;
    }

    @Override
    public List<String> getMvwWords() {
        return Arrays.asList("去这里");
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        L.e(TAG(), "text === " + text);
        // The click is posted so it runs after this callback returns; it then goes through
        // clickListener, which acts on selectedAddress, and true tells the caller the text was
        // handled.
        if (voiceCommandPattern.matcher(text).matches()) {
            routeLineView.post(() -> routeLineView.performClick());
            return true;
        }
        return super.mvwSuccess(text, interceptor);
    }

    /**
     * Called by the marker listener with the tapped marker's index: redraws rows so that row shows
     * as checked and scrolls the list to it. Marker icons are changed by the caller, not here.
     */
    public void onClickMarker(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        changeCardConstrainRadio(rootView, R.id.v_left_bg);
        context = getContext();
        searchModel = new MirrorSearchDetailModel(this);
        //默认选中第一个position
        selectedPosition = 0;
        landBgView = rootView.findViewById(R.id.v_left_bg);
        titleView = rootView.findViewById(R.id.mirror_detail_title);
        backView = rootView.findViewById(R.id.iv_back);
        routeLineView = rootView.findViewById(R.id.tv_route_line);
        refreshLayout = rootView.findViewById(R.id.list_refresh);
        locationView = rootView.findViewById(R.id.iv_location);
        zoomInView = rootView.findViewById(R.id.zoom_in);
        zoomOutView = rootView.findViewById(R.id.zoom_out);
        recyclerView = rootView.findViewById(R.id.result_view);
        portTitleBgView = rootView.findViewById(R.id.bg_port_title);
        contentBgView = rootView.findViewById(R.id.bg_content);
        titleLineView = rootView.findViewById(R.id.v_title_line);
        rightView = rootView.findViewById(R.id.v_right);
        // Rows are MirrorSearchResultItem views built in code without LayoutParams, so this
        // default gives each one full width and content height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @NonNull
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);

        headerRefresh = rootView.findViewById(R.id.header_refresh);
        footerLoadMore = rootView.findViewById(R.id.footer_loadmore);

        Bundle bundle = getArguments();
        // getArguments() is dereferenced directly here and in onLayerResult, handleNearbyAddress
        // and onDetailClick, so the layer must be started with arguments.
        nearbySetWayPoint = bundle.getBoolean(KEY_NEARBY_SET_WAY_POINT, false);
        //根据类型设置routeLineView文案
        searchType = bundle.getInt("search_type", -1);
        // Same numbering as handleNearbyAddress: 0 home, 1 company, 9 way point, 8 end point,
        // anything else a plain go-here route.
        if (searchType == 0) {
            routeLineView.setText(R.string.set_home);
        } else if (1 == searchType) {
            routeLineView.setText(R.string.set_company);
        } else if (9 == searchType) {
            routeLineView.setText(R.string.set_way_point);
        } else if (8 == searchType) {
            routeLineView.setText(R.string.set_end_point);
        } else {
            routeLineView.setText(R.string.go_here);
        }

        SearchResultDriverData searchResultDriverData = bundle.getParcelable(KEY_SEARCH_DATA);
        if (searchResultDriverData != null) {
            keyWord = searchResultDriverData.getKeyWord();
            titleView.setText(keyWord);
            poiAddresses = searchResultDriverData.getPoiItems();
            // A missing list becomes empty so pageMap and the adapter hold a list in every case.
            if (poiAddresses == null) {
                poiAddresses = new ArrayList<>();
            }
            pageMap.put(pageIndex, poiAddresses);
            if (poiAddresses != null && poiAddresses.size() > 0) {
                // Example: 25 results become subList(0, 10), a view over the first ten; ten is
                // also how many numbered icons getNormalMarkerRes and getCheckedMarkerRes have.
                if (poiAddresses.size() > 10) {
                    poiAddresses = poiAddresses.subList(0, 10);
                }
                pageMap.put(pageIndex, poiAddresses);
            }
            showSearchMarkers(poiAddresses);

            if (adapter == null) {
                adapter = new ResultAdapter();
            }

            adapter.set(pageMap.get(pageIndex));

            recyclerView.setAdapter(adapter);
            // Selects the first address of page 1 when there is one; an empty list selects nothing.
            if (!pageMap.get(pageIndex).isEmpty()) {
                // Selecting entry 0 recolours its marker and moves the camera to it at zoom 14.
                setSelect(0, pageMap.get(pageIndex).get(0));
            }
            // Type 2 allows load-more outright, type 9 follows the nearbySetWayPoint argument, and
            // other types test the list size as it stands after the cap above.
            if (searchType == 2) {
                loadMoreEnabled = true;
                refreshLayout.setEnableLoadMore(true);
            } else if (searchType == 9) {
                loadMoreEnabled = nearbySetWayPoint;
            } else {
                loadMoreEnabled = poiAddresses != null && poiAddresses.size() > 10;
            }
            refreshLayout.setEnableLoadMore(loadMoreEnabled);
            // Pull-down starts off because page 1 has no earlier page; refreshAddressList turns it
            // on once pageIndex is above 1. Auto load-more is off, so a further page is fetched
            // only on an explicit pull.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableAutoLoadMore(false);
            if (OrientationManager.get().isPort(getContext())) {
                int size = pageMap.get(pageIndex).size();
                Resources resources = getResources();
                if (resources != null) {
                    // In portrait a short list shrinks the refresh area to one L_2 row height per
                    // entry: 2 entries give 2 × L_2, and an empty list gives height 0.
                    if (size < 3) {
                        refreshLayout.getLayoutParams().height =
                                size * resources.getDimensionPixelSize(R.dimen.L_2);
                    } else {
                        resources.getDimensionPixelOffset(R.dimen.mirror_search_detail_driver_port_content_height);
                    }
                }

            }
        }

        // Without a location fix only a toast is shown and locationMarker stays null; later uses
        // of it all check for null.
        LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
        if (locationInfo == null) {
            MToast.show(R.string.current_location_has_failure);
        } else {
            AMap aMap = getAMap();
            if (aMap != null) {
                locationMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_ic_position))
                        )
                        .position(locationInfo.point)
                        .zIndex(0.6f) // 标点置顶
                        .visible(true)// 是否可见
                );
            }
        }

        if (getContext() instanceof Activity) {
            zoomOutView.setVisibility(View.GONE);
            zoomInView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clearMarkers removes only POI markers, so the location marker is removed here on its
        // own.
        clearMarkers();

        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
    }

    @Override
    public boolean onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // A RESULT_OK from the child layer (MirrorPoiDriver, started with request code 0) is
        // consumed here: with KEY_SHOW_NEARBY_SEARCH the returned "data" address is acted on
        // through handleNearbyAddress; otherwise the result is passed up, tagged with
        // call_back_type, and this layer closes. Other result codes go to the base class.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = getArguments();

            boolean showNearBySearch = bundle.getBoolean("KEY_SHOW_NEARBY_SEARCH");
            if (showNearBySearch) {
                SearchAddress address = data.getParcelable("data");
                handleNearbyAddress(address);
            } else {
                data.putString("call_back_type", "MirrorSearchDetailDriver");
                setResult(resultCode, data);
                finish();
            }
            return true;
        }
        return super.onLayerResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        AMap map = getAMap();
        if (map != null) {
            map.removeOnMarkerClickListener(markerClickListener);
            L.d(TAG(), "removeOnMarkerClickListener() mMarkerClickListener: " + markerClickListener);
        }
        setMarkersVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera padding reserves space for the on-screen panels. Example in landscape: container
        // 1920 px wide and rightView 1200 px give a left padding of 720, with 120dp top and bottom
        // and 80dp right. In portrait, bottom = container height − (120dp + rightView height) +
        // 80dp. rightView must already be laid out for these sizes to be non-zero.
        int rightWidth = rightView.getWidth();
        int rightHeight = rightView.getHeight();
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if (OrientationManager.get().isLand(getContext())) {
            left = getContainerSize().width() - rightWidth;

            top = DimenUtil.dp2PixelSize(getContext(), 120f);
            right = DimenUtil.dp2PixelSize(getContext(), 80f);
            bottom = top;
        } else {
            left = DimenUtil.dp2PixelSize(getContext(), 30f);
            top = DimenUtil.dp2PixelSize(getContext(), 120f);
            right = DimenUtil.dp2PixelSize(getContext(), 80f);
            bottom = getContainerSize().height() - (top + rightHeight) + right;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < poiAddresses.size(); i++) {
            builder.include(poiAddresses.get(i).getLatLng());
        }
        AMap map = getAMap();
        if (map != null) {
            L.d(TAG(), String.format("left:%s right:%s top:%s bottom:%s", left, right, top, bottom));
            // Several markers animate to the padded bounds; one or none use a plain 50 px padding
            // instead.
            if (poiMarkers.size() > 1) {
                map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
            }
        }
        // The order sets the final camera: moveToLocation zooms to the user at 17, then setSelect
        // moves to the selected marker at zoom 14, making that the last camera move issued
        // synchronously here.
        moveToLocation(LocationProviderProxy.get().getCurrentLocation());
        // Runs on each resume: click listeners are replaced rather than stacked, and the marker
        // listener added here is the one onPause removes.
        bindListeners();
        setMarkersVisible(true);
        setSelect(selectedPosition, selectedAddress);
        if (getAMap() != null) {
            if (OrientationManager.get().isPort(getContext())) {
                // The portrait logo margin clears the bottom panel: L_2 + L_1 + 4dp.
                getAMap().getUiSettings().setLogoBottomMargin(
                        DimenUtil.getDimensionPixelSize(getContext(), R.dimen.L_2) +
                                DimenUtil.getDimensionPixelSize(getContext(), R.dimen.L_1) +
                                DimenUtil.dp2PixelSize(getContext(), 4f));
            }
        }
        if (recyclerView != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onSetCompany(@NonNull SearchAddress mainAddress) {
        // Only a success consumer is given; onSetCompanyResult shows the toast, sets result code
        // 110 and goes back (home uses 109).
        BaseSearchModel.setCompanyDestination(context, mainAddress)
                .subscribe(this::onSetCompanyResult);
    }

    public void onSetHome(@NonNull SearchAddress mainAddress) {
        BaseSearchModel.setHomeDestination(context, mainAddress)
                .subscribe(this::onSetHomeResult);
    }

    /**
     * Returns the address to the caller under KEY_ROOM_DESTINATION with RESULT_OK and closes this
     * layer.
     */
    public void onSetRoomDestination(@NonNull SearchAddress mainAddress) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ROOM_DESTINATION", mainAddress);
        setResult(Activity.RESULT_OK, bundle);
        MToast.show(R.string.set_address_success);
        finish();
    }

    /**
     * Returns the address to the caller under KEY_WAY_POINT with RESULT_OK and closes this layer.
     */
    public void onSetWayPoint(@NonNull SearchAddress address) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_WAY_POINT", address);
        setResult(Activity.RESULT_OK, bundle);
        finish();
    }

    @Override
    public void onSpeechZoomIn() {
        // Voice zoom goes through the button click so it shares clickListener's zoom path; it does
        // nothing while the view is not yet bound.
        if (zoomInView != null) {
            zoomInView.performClick();
        }
    }

    @Override
    public void onSpeechZoomOut() {
        if (zoomOutView != null) {
            zoomOutView.performClick();
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Landscape and portrait layouts have different background views and a differently sized
        // route-button drawable, hence the split; the shared views follow.
        if (OrientationManager.get().isLand(getContext())) {
            if (landBgView != null) {
                landBgView.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card6));
            }
            routeLineView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_button));
        } else {
            if (portTitleBgView != null) {
                portTitleBgView.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card4));
            }
            if (contentBgView != null) {
                contentBgView.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card5));
            }
            routeLineView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_button_match_parent));
        }
        routeLineView.setTextColor(theme.color(R.color.c_t3));
        backView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        titleView.setTextColor(theme.color(R.color.c_t1));
        zoomInView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_enlarge));
        zoomOutView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_lessen));
        locationView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_location));
        headerRefresh.onThemeChanged(theme);
        footerLoadMore.onThemeChanged(theme);
        if (titleLineView != null) {
            titleLineView.setBackgroundColor(theme.color(R.color.c_l));
        }
        // Rows take their colours while binding, so they are rebound to pick up the new theme.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onZoomInEnabled(boolean enabled) {
        if (zoomInView != null) {
            zoomInView.setEnabled(enabled);
        }
    }

    @Override
    public void onZoomOutEnabled(boolean enabled) {
        if (zoomOutView != null) {
            zoomOutView.setEnabled(enabled);
        }
    }

    /**
     * Binds one row: it shows as checked when its position equals selectedPosition, hides the
     * detail action for home and company searches (types 0 and 1), and routes taps to the shared
     * actionListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void set(@NonNull SearchAddress address, String distance, int position) {
            ((MirrorSearchResultItem) itemView).set(address, distance, position);
            ((MirrorSearchResultItem) itemView).setChecked(selectedPosition == position);// 选中态处理
            // 家和公司不显示查看详情
            ((MirrorSearchResultItem) itemView).setDetailVisibility(!(searchType == 0 || searchType == 1));
            ((MirrorSearchResultItem) itemView).setActionListener(actionListener);
        }
    }

    /**
     * Holds the page on screen by reference; set also reads the current location once, so the
     * distances shown are measured from where the user was when the page was set.
     */
    public class ResultAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<SearchAddress> addresses;
        private LatLng currentPoint;

        private ResultAdapter() {
        }

        @Override
        public int getItemCount() {
            // set must run before the adapter is attached, since the list is read without a null
            // check.
            return addresses.size();
        }

        public SearchAddress getItemObject(int index) {
            return addresses.get(index);
        }

        public void set(List<SearchAddress> addresses) {
            this.addresses = addresses;
            LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
            if (info != null) {
                currentPoint = info.point;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SearchAddress address = addresses.get(position);
            String distance = "";
            Context context = null;
            // Distance stays an empty string when there is no location, the address has no point,
            // or the context is gone; otherwise the two-point distance is truncated to int before
            // formatting.
            if (currentPoint != null && address.getPoint() != null
                    && (context = getContext()) != null) {
                distance = MapUtil.getFormatDistance(context,
                        (int) MapUtil.calculateTowPointDistance(currentPoint, address.getPoint()));
            }
            holder.set(address, distance, position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(new MirrorSearchResultItem(parent.getContext()));
        }
    }

    /**
     * Moves the highlight: the previous marker returns to its normal icon using the index stored
     * on it, the marker at position gets the checked icon and is brought to the top, then the
     * camera centres on it at zoom 14. selectedPosition is not changed here; callers set it. If
     * position has no marker, selectedMarker is left as it was.
     */
    public void setSelect(int position, @NonNull SearchAddress address) {
        selectedAddress = address;
        if (selectedMarker != null) {
            Object currentSelectedIndex = selectedMarker.getObject();
            if (currentSelectedIndex instanceof Integer) {
                int index = (int) currentSelectedIndex;
                selectedMarker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), MirrorSearchDetailDriver.this.getNormalMarkerRes(index))));
                selectedMarker.setZIndex(0.6f);
            }
        }
        if (poiMarkers.size() > position) {
            selectedMarker = poiMarkers.get(position);
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), MirrorSearchDetailDriver.this.getCheckedMarkerRes(position))));
            selectedMarker.setToTop();//将标记置于同图层顶部

            selectedMarker.setZIndex(0.6f);
        }

        if (selectedMarker != null) {
            AMap aMap = getAMap();
            if (aMap != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedMarker.getPosition(),
                        14));
            }
        }
    }

    /**
     * Indices 0–9 map to the ten numbered checked icons; any other index falls back to the first
     * icon.
     */
    @DrawableRes
    private int getCheckedMarkerRes(int index) {
        switch (index) {
            case 0:
                return R.drawable.general_map_marker_search_result_checked_01;
            case 1:
                return R.drawable.general_map_marker_search_result_checked_02;
            case 2:
                return R.drawable.general_map_marker_search_result_checked_03;
            case 3:
                return R.drawable.general_map_marker_search_result_checked_04;
            case 4:
                return R.drawable.general_map_marker_search_result_checked_05;
            case 5:
                return R.drawable.general_map_marker_search_result_checked_06;
            case 6:
                return R.drawable.general_map_marker_search_result_checked_07;
            case 7:
                return R.drawable.general_map_marker_search_result_checked_08;
            case 8:
                return R.drawable.general_map_marker_search_result_checked_09;
            case 9:
                return R.drawable.general_map_marker_search_result_checked_10;
        }
        return R.drawable.general_map_marker_search_result_checked_01;
    }

    /**
     * Indices 0–9 map to the ten numbered normal icons; any other index falls back to the first
     * icon.
     */
    @DrawableRes
    private int getNormalMarkerRes(int index) {
        switch (index) {
            case 0:
                return R.drawable.general_map_marker_search_result_normal_01;
            case 1:
                return R.drawable.general_map_marker_search_result_normal_02;
            case 2:
                return R.drawable.general_map_marker_search_result_normal_03;
            case 3:
                return R.drawable.general_map_marker_search_result_normal_04;
            case 4:
                return R.drawable.general_map_marker_search_result_normal_05;
            case 5:
                return R.drawable.general_map_marker_search_result_normal_06;
            case 6:
                return R.drawable.general_map_marker_search_result_normal_07;
            case 7:
                return R.drawable.general_map_marker_search_result_normal_08;
            case 8:
                return R.drawable.general_map_marker_search_result_normal_09;
            case 9:
                return R.drawable.general_map_marker_search_result_normal_10;
        }
        return R.drawable.general_map_marker_search_result_normal_01;
    }

    private void setMarkersVisible(boolean visible) {
        if (locationMarker != null) {
            locationMarker.setVisible(visible);
        }
        if (selectedMarker != null) {
            // selectedMarker is normally one of poiMarkers too, so it is set twice, which has the
            // same result.
            selectedMarker.setVisible(visible);
        }
        for (Marker marker : poiMarkers) {
            if (marker != null) {
                marker.setVisible(visible);
            }
        }
    }

    private void scrollListToTop() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Removes the tracked markers, then scans the markers the map reports on screen and removes
     * any tagged with the POI snippet that showSearchMarkers sets, so tagged markers not held in
     * the list are removed too. Untagged markers, such as the location marker, are kept. A last
     * pass removes any tracked marker still present before the list is emptied.
     */
    private void clearMarkers() {
        if (selectedMarker != null) {
            selectedMarker.remove();
        }
        for (Marker marker : poiMarkers) {
            if (marker != null) {
                marker.remove();
            }
        }

        AMap aMap = getAMap();
        if (aMap != null) {
            List<Marker> allMarkers = aMap.getMapScreenMarkers();
            if (allMarkers != null) {
                L.d(TAG(), "remove totalSize = " + allMarkers.size());
                for (Marker marker : allMarkers) {
                    if (TextUtils.equals(marker.getSnippet(), "POI_MARKERS_SNIPPET")) {
                        marker.remove();
                    } else {
                        L.d(TAG(), "skip remove not poi markers");
                    }
                }
            }
        }

        // 删除地图Marker.
        for (Marker marker : poiMarkers) {
            if (marker != null && !marker.isRemoved()) {
                marker.remove();
            }
        }
        poiMarkers.clear();
    }

    private void bindListeners() {
        backView.setOnClickListener(clickListener);
        locationView.setOnClickListener(clickListener);
        zoomOutView.setOnClickListener(clickListener);
        zoomInView.setOnClickListener(clickListener);
        routeLineView.setOnClickListener(clickListener);

        AMap aMap = getAMap();
        if (aMap != null) {
            aMap.addOnMarkerClickListener(markerClickListener);
            L.d(TAG(), "addOnMarkerClickListener() " + AMap.OnMarkerClickListener.class.hashCode()
                    + " mMarkerClickListener: " + markerClickListener);
        }

        // Pull-down goes back one page only if that page is cached; page 0 never is, so on page 1
        // it only stops the animation. Going back turns load-more on again.
        refreshLayout.setOnRefreshListener(layout -> {
            List<SearchAddress> forwardPageAddressList = pageMap.get(pageIndex - 1);
            if (forwardPageAddressList != null) {
                pageIndex -= 1;
                refreshAddressList(pageMap.get(pageIndex), false);
                refreshLayout.setEnableLoadMore(true);
            }
            layout.finishRefresh();
        });

        if (loadMoreEnabled) {
            refreshLayout.setOnLoadMoreListener(layout -> {
                // An empty first page selects nothing, so there is no point to search around.
                if (selectedAddress == null) {
                    layout.finishLoadMore();
                    return;
                }
                // Uncached next page for types 2 and 9: searches page pageIndex+1 around the
                // selected address with the keyword, passing 35000 as the last argument. Errors
                // are mapped to null before the subscriber runs.
                List<SearchAddress> nextAddressList = pageMap.get(pageIndex + 1);
                if (nextAddressList == null && (2 == searchType || searchType == 9)) {
                    // 下一页未缓存，重新搜索
                    MirrorBaseModel.getNearbyByPoi(context, selectedAddress.getPoint(), keyWord, pageIndex + 1, 35000)
                            .doOnRequest(aLong -> {
                            })
                            .onErrorReturn(e -> null)
                            .subscribe(response -> {
                                // The footer is stopped first so it ends whatever the outcome.
                                layout.finishLoadMore();
                                PoiResultData result = response.get();
                                if (result == null) {
                                    return;
                                }
                                int code = result.getCode();
                                // Code 1000 counts as success: an empty page only shows a toast
                                // and keeps the current page; any other code is shown by
                                // mirrorToastSearchResult.
                                if (code == 1000) {
                                    List<SearchAddress> addresses = result.getAddresses();
                                    if (addresses == null || addresses.isEmpty()) {
                                        MToast.show(getContext(), R.string.not_any_more);
                                    } else {
                                        // In both branches the page is stored under the
                                        // incremented index before refreshAddressList, which reads
                                        // it back from pageMap.
                                        if (addresses.size() < 10) {
                                            pageMap.put(++pageIndex, addresses);
                                            refreshAddressList(addresses, true);
                                        } else {
                                            pageMap.put(++pageIndex, addresses);
                                            refreshAddressList(addresses, true);
                                        }
                                    }
                                } else {
                                    MirrorBaseModel.mirrorToastSearchResult(getContext(), code, keyWord);
                                }
                                // Reaching page 2 turns load-more off, so at most one page past
                                // the first is shown. Example: page 1 → 2 disables it, pulling
                                // down to 1 re-enables it, and the next pull finds page 2 in the
                                // cache.
                                if (pageIndex >= 2) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }, e -> layout.finishLoadMore());
                    return;
                }
                // Cached path: step to the stored next page without a search.
                layout.finishLoadMore();
                refreshAddressList(pageMap.get(++pageIndex), true);
                if (pageIndex >= 2) {
                    refreshLayout.setEnableLoadMore(false);
                }
            });
        }
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Acts on the chosen address by search type, using the same numbers as the button text. With
     * KEY_SHOW_NEARBY_SEARCH, home and company are saved through BaseSearchModel, and way point
     * and end point are returned under their own keys. Without it, the address is returned under
     * "data". Every other type needs a current location and opens a route layer.
     */
    private void handleNearbyAddress(SearchAddress current) {
        Bundle arguments = getArguments();
        boolean showNearbySearch = arguments.getBoolean("KEY_SHOW_NEARBY_SEARCH");
        L.d(TAG(), "showNearbySearch = " + showNearbySearch + ",address = " + current);
        if (searchType == 0) {
            if (showNearbySearch) {
                onSetHome(current);
            } else {
                returnAddressResult(current);
            }
        } else if (1 == searchType) {
            if (showNearbySearch) {
                onSetCompany(current);
            } else {
                returnAddressResult(current);
            }
        } else if (9 == searchType) {
            if (showNearbySearch) {
                onSetWayPoint(current);
            } else {
                returnAddressResult(current);
            }
        } else if (8 == searchType) {
            if (showNearbySearch) {
                onSetRoomDestination(current);
            } else {
                returnAddressResult(current);
            }
        } else {
            LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
            if (locationInfo == null) {
                MToast.show(getContext(), R.string.current_location_has_failure);
                return;
            }
            // Errors are mapped to 0 so the stream completes; the callback only builds a local
            // RouteSelectDriverData.
            searchModel.addHistoryByPoi(context, current)
                    .onErrorReturn(e -> 0)
                    .subscribe(result -> {
                        RouteSelectDriverData selectData = new RouteSelectDriverData();
                        NaviLatLng from = locationInfo.naviPoint;
                        NaviLatLng to = current.getExitNaviPoint();
                        selectData.setStart(from);
                        selectData.setEnd(to);
                        selectData.setAddress(current.getName());
                    });

            // Start and end are taken now, and the route layer is added right away without waiting
            // for the call above.
            final NaviLatLng start = locationInfo.naviPoint;
            final NaviLatLng end = current.getExitNaviPoint();
            Runnable runnable = () -> {
                Bundle b = new Bundle();
                b.putParcelable("ROUTE_START", start);
                b.putParcelable("ROUTE_END", end);
                b.putParcelable("ROUTE_DESTINATION_INFO", current);
                // No driver manager means the layer is detached, so nothing is opened.
                if (getDriverManager() == null) {
                    return;
                }
                getDriverManager().add(new MirrorRouteDriver(), b);
            };
            runnable.run();
        }
    }

    /**
     * Shows a page: resets the selection to row 0, redraws markers, rebinds the adapter, allows
     * pull-down only beyond page 1, and selects the first entry. That entry is read from pageMap
     * at pageIndex, so callers store the page there first. After a load-more the list scrolls to
     * the top after 1000 ms.
     */
    private void refreshAddressList(List<SearchAddress> addresses, boolean isLoadMore) {
        selectedPosition = 0;
        showSearchMarkers(addresses);
        adapter.set(addresses);
        adapter.notifyDataSetChanged();
        refreshLayout.setEnableRefresh(pageIndex > 1);
        setSelect(0, pageMap.get(pageIndex).get(0));
        if (isLoadMore) {
            recyclerView.postDelayed(this::scrollListToTop, 1000);
        }
    }

    /**
     * Hands the address back to the caller under "data" with RESULT_OK and closes this layer.
     */
    private void returnAddressResult(SearchAddress current) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", current);
        setResult(Activity.RESULT_OK, bundle);
        finish();
    }

    private void onSetCompanyResult(RxJavaNonNull result) throws Throwable {
        MToast.show(R.string.set_address_success);
        setResult(110);
        LayerManager.get().pressMirrorBack();
    }

    private void moveToLocation(@Nullable LocationInfo locationInfo) {
        // With a location fix the camera goes to it at zoom 17 and both zoom buttons are enabled;
        // the centre shift below runs either way.
        if (locationInfo != null) {
            moveToPoint(new LatLng(locationInfo.latitude, locationInfo.longitude), 17);
            onZoomInEnabled(true);
            onZoomOutEnabled(true);
        }
        MirrorMapView mapView = getMapView();
        if (mapView != null) {
            // Posted so the views are measured. In landscape the centre x is mapWidth − rightWidth
            // + rightWidth/2, for example 1920 − 1200 + 600 = 1320, with y at half the height. In
            // portrait y = rightHeight/2 + title height, for example 600/2 + 100 = 400. A zero
            // size leaves the centre unchanged.
            mapView.post(() -> {
                AMap aMap = getAMap();
                if (aMap != null) {
                    if (OrientationManager.get().isLand(getContext())) {
                        View rightView = this.rightView;
                        if (rightView != null) {
                            int rightWidth = rightView.getWidth();
                            L.d(TAG(), "moveToCenter() rightWidth: " + rightWidth);
                            if (rightWidth > 0) {
                                aMap.setPointToCenter((mapView.getWidth() - rightWidth) + rightWidth / 2, mapView.getHeight() / 2);
                            }
                        }
                    } else {
                        View portTitleBgView = this.portTitleBgView;
                        if (portTitleBgView != null && rightView != null) {
                            int portTitleHeight = portTitleBgView.getHeight();
                            int rightHeight = rightView.getHeight();
                            int move = rightHeight / 2 + portTitleHeight;
                            if (move != 0) {
                                aMap.setPointToCenter(mapView.getWidth() / 2, move);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces all POI markers with one numbered marker per address that has a LatLng, collects
     * the bounds, and fits the camera now only if the map has loaded; the bounds are stored on
     * zoomSpanRunnable either way.
     */
    private void showSearchMarkers(@Nullable List<SearchAddress> infoList) {
        clearMarkers();
        if (infoList != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < infoList.size(); i++) {
                LatLng latLng = infoList.get(i).getLatLng();
                builder.include(latLng);

                Marker marker;
                if (latLng != null) {
                    AMap aMap = getAMap();
                    if (aMap != null) {
                        marker = aMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory.decodeResource(getResources(), getNormalMarkerRes(i)))
                                )
                                .position(latLng)
                                .zIndex(0.6f)
                                .visible(true)// 是否可见
                        );
                        // The index lets setSelect and the marker listener pick icons and rows,
                        // and the snippet lets clearMarkers find these markers among every marker
                        // on the map.
                        marker.setObject(i);
                        marker.setSnippet("POI_MARKERS_SNIPPET");
                        marker.setInfoWindowEnable(false);
                        poiMarkers.add(marker);
                    }
                }
            }
            boolean mapLoaded = isMapLoaded();
            L.d(TAG(), "onMapLoaded() ->>>> isMapLoaded: " + mapLoaded + ", addresses = " + infoList.size());
            zoomSpanRunnable.setBounds(builder.build());
            if (mapLoaded) {
                zoomSpanRunnable.run();
            }
        }
    }

    private void onSetHomeResult(RxJavaNonNull result) throws Throwable {
        MToast.show(R.string.set_address_success);
        setResult(109);
        LayerManager.get().pressMirrorBack();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Rebinds rows so the checked state follows the new index; adapter must already exist.
        this.selectedPosition = selectedPosition;
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles back, recentre, zoom and route-button taps; the route button does nothing until an
     * address has been selected.
     */
    @NonNull
    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (R.id.iv_back == v.getId()) {
                LayerManager.get().pressMirrorBack();
            } else if (R.id.iv_location == v.getId()) {
                moveToLocation(LocationProviderProxy.get().getCurrentLocation());
            } else if (v.getId() == R.id.zoom_in) {
                MirrorMapView mapView = getMapView();
                if (mapView != null) {
                    mapView.zoomIn();
                }
            } else if (v.getId() == R.id.zoom_out) {
                MirrorMapView mapView = getMapView();
                if (mapView != null) {
                    mapView.zoomOut();
                }
            } else if (R.id.tv_route_line == v.getId()) {
                if (selectedAddress == null) {
                    return;
                }
                handleNearbyAddress(selectedAddress);
            }
        }
    };

    /**
     * Fits the camera to the stored bounds once rightView has a size. If it is not laid out yet,
     * it waits for one global layout; otherwise it waits 100 ms. The padding follows the same
     * maths as onResume, and a single marker leaves the camera as it is.
     */
    public class Zoom2SpanRunnable implements Runnable {

        private LatLngBounds bounds;

        private Zoom2SpanRunnable() {
        }

        public void setBounds(LatLngBounds bounds) {
            this.bounds = bounds;
        }

        @Override
        public void run() {
            int rightWidth = rightView.getWidth();
            int rightHeight = rightView.getHeight();
            L.d(TAG(), "zoom2Span() width: " + rightWidth + " height: " + rightHeight);
            if (rightWidth <= 0 || rightHeight <= 0) {
                // 尺寸未确定时，等待布局完成后再调整
                ViewTreeObserver viewTreeObserver = rightView.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the fit runs once per run() call, not on
                        // every later layout pass.
                        rightView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        draw();
                    }
                });
            } else {
                rightView.postDelayed(this::draw, 100);
            }
        }

        private void draw() {
            L.d(TAG(), "draw: ");
            int rightWidth = rightView.getWidth();
            int rightHeight = rightView.getHeight();
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            if (OrientationManager.get().isLand(getContext())) {
                left = getContainerSize().width() - rightWidth;

                top = DimenUtil.dp2PixelSize(getContext(), 120f);
                right = DimenUtil.dp2PixelSize(getContext(), 80f);
                bottom = top;
            } else {
                left = DimenUtil.dp2PixelSize(getContext(), 30f);
                top = DimenUtil.dp2PixelSize(getContext(), 120f);
                right = DimenUtil.dp2PixelSize(getContext(), 80f);
                bottom = getContainerSize().height() - (top + rightHeight) + right;
            }
            AMap aMap = getAMap();
            if (aMap != null) {
                L.d(TAG(), String.format("left:%s right:%s top:%s bottom:%s", left, right,
                        top, bottom) + " mPoiMarkers.size():" + poiMarkers.size());
                if (poiMarkers.size() > 1) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom));
                }
            }
        }
    }

    @NonNull
    private final Zoom2SpanRunnable zoomSpanRunnable = new Zoom2SpanRunnable();

    /**
     * 标记点击事件
     */
    @NonNull
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        // Only POI markers, which carry an Integer index, are handled. Tapping the marker already
        // selected returns false so the map's default handling applies. Any other POI marker swaps
        // icons, becomes selectedMarker, scrolls and redraws the list, then setSelect recolours
        // again and moves the camera; true consumes the tap.
        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            Object markerObject = marker.getObject();
            if (markerObject instanceof Integer) {
                Integer currentSelectedIndex = (Integer) markerObject;
                Object selectedMarkerObject = selectedMarker.getObject();
                if (selectedMarkerObject != null) {
                    Integer selectedIndex = (Integer) selectedMarkerObject;
                    if (selectedIndex.equals(currentSelectedIndex)) {
                        return false;
                    }
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), getNormalMarkerRes(selectedIndex))));
                    selectedMarker.setZIndex(0.6f);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), getCheckedMarkerRes(currentSelectedIndex))));
                    marker.setZIndex(0.6f);
                    selectedMarker = marker;

                    onClickMarker(currentSelectedIndex);
                    if (adapter != null) {
                        SearchAddress object = adapter.getItemObject(currentSelectedIndex);
                        setSelect(currentSelectedIndex, object);
                    }
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Row taps: the first tap on a row selects it (marker and camera first, then rows redrawn); a
     * tap on the row already selected counts as a detail tap.
     */
    @Nullable
    private MirrorSearchResultItem.OnActionListener actionListener = new MirrorSearchResultItem.OnActionListener() {
        @Override
        public void onDestinationClick(int index, SearchAddress address) {
            if (getSelectedPosition() == index) {
                actionListener.onDetailClick(index, address);
            } else {
                setSelect(index, address);
                setSelectedPosition(index);
            }
        }

        @Override
        public void onDetailClick(int index, SearchAddress address) {
            // Home and company searches (types 0 and 1) have no detail page, matching the hidden
            // detail action in ViewHolder.set.
            boolean isHomeCompany = searchType == 0 || searchType == 1;
            if (isHomeCompany) {
                L.d(TAG(), "cann't enter MirrorPoiDriver when search home or company !");
                return;
            }
            // Looks up the POI for the address. On code 1000 MirrorPoiDriver is opened for result
            // with request code 0, given the POI if found, the parent address, row index, search
            // type and nearby flag; its result comes back through onLayerResult. Other codes are
            // toasted with the address name, and an empty response does nothing.
            MirrorBaseModel.searchPoiItemById(getContext(), address)
                    .doOnRequest(this::onRequest)
                    .subscribe(response -> {
                        PoiItemSearchResult data = response.get();
                        if (data != null) {
                            int resultCode = data.getCode();
                            Bundle bundle = new Bundle();
                            if (resultCode == 1000) {
                                PoiItem poiItem = data.getPoiItem();
                                if (poiItem == null) {
                                    bundle.putBoolean("isPoi", false);
                                } else {
                                    bundle.putBoolean("isPoi", true);
                                    bundle.putParcelable("data", poiItem);
                                }
                                bundle.putString("call_back_type", "MirrorSearchDetailDriver");
                                bundle.putBoolean("KEY_SHOW_NEARBY_SEARCH", getArguments().getBoolean("KEY_SHOW_NEARBY_SEARCH"));
                                bundle.putParcelable("parent_poi", address);
                                bundle.putInt("position", index);
                                bundle.putInt("search_type", searchType);
                                if (getDriverManager() != null) {
                                    getDriverManager().startForResult(new MirrorPoiDriver(), bundle, 0);
                                }
                            } else {
                                MirrorBaseModel.mirrorToastSearchResult(getContext(), resultCode, " " + address.getName());
                            }
                        }
                    });
        }

        // Request hook passed to doOnRequest; it does nothing.
        private void onRequest(long requested) throws Throwable {

        }
    };
}
