/*
 * Drives a map layer that shows a nearby-search card for one chosen place and marks that place on
 * the map. When the user picks a nearby category, it runs a POI search around the place and opens
 * the results. onCreate reads the place from the arguments and adds a marker, which is hidden on
 * pause, shown on resume and removed on destroy. onSearchNearby shows a loading indicator after a
 * delay and subscribes to getNearbyByPoi. If the result code is 1000 and addresses come back, it
 * starts MirrorSearchDetailDriver; an OK result from that driver is passed back and this driver
 * finishes. loadingPending links the delayed indicator to the search response.
 */
package net.fennora.sytaren.navi.layer;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingDialog;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.MirrorNearbyBean;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.driver.bean.SearchResultDriverData;
import net.fennora.sytaren.navi.layer.driver.MirrorSearchDetailDriver;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.layer.view.NearbySearchPoiCard;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class NearbySearchPoiDriver extends MirrorBaseDriver implements NearbySearchPoiCard.OnActionListener {
    private NearbySearchPoiCard nearbyCard;
    private Marker searchMarker;
    private LatLng searchLatLng;
    private MirrorLoadingDialog loadingDialog;
    /**
     * Stays true until a search response or error arrives. It gates the indicator shown 300 ms
     * later, so a response inside that window stops the indicator from appearing, and onResume
     * sets it back to true.
     */
    private boolean loadingPending = true;

    @Override
    public int getLayoutId() {
        // Chosen by orientation each time the layout id is requested.
        if(OrientationManager.get().isLand(getContext())) {
            return R.layout.driver_nearby_search_poi_land;
        }else {
            return R.layout.driver_nearby_search_poi_port;
        }
    }

    @Override
    @NonNull
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public void onBack() {
        getDriverManager().onBackPressed();
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        MirrorBaseDriver.changeCardConstrainRadio(rootView, R.id.v_left);
        nearbyCard = rootView.findViewById(R.id.nearby_card);
        nearbyCard.setListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(v->onBack());
        // "isPoi" tells which parcel type "data" holds: a PoiItem converted through
        // SearchResultUtil, or a SearchAddress; the arguments must match the flag.
        if (getArguments().getBoolean("isPoi")) {
            PoiItem data = getArguments().getParcelable("data");
            searchLatLng = SearchResultUtil.convert(data).getLatLng();
            nearbyCard.setPoiItem(data);
        } else {
            SearchAddress data = getArguments().getParcelable("data");
            searchLatLng = data.getLatLng();
            nearbyCard.setSearchAddress(data);
        }
        // The marker is added only when a map is available; otherwise searchMarker stays null and
        // the pause, resume and destroy hooks skip it.
        if (getAMap() != null) {
            searchMarker = getAMap().addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.theme_ivi_map_ic_point_checked)))
                    .position(searchLatLng)
                    .zIndex(0.6f)
                    .visible(true));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchMarker != null) {
            searchMarker.remove();
        }
    }

    @Override
    public boolean onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // When the detail driver returns OK, the same result is forwarded to whoever started this
        // driver and this layer closes, so a pick made there propagates upward.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
        return super.onLayerResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchMarker != null) {
            searchMarker.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingPending = true;
        if (searchMarker != null) {
            searchMarker.setVisible(true);
        }
    }

    private void showSearchLoading() {
        L.d(TAG(),"showSearchLoadingStatus()");
        loadingDialog = DialogFactory.createDialog(MirrorLoadingDialog.class);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The indicator appears only if loadingPending is still true 300 ms later, so fast
        // responses do not flash it.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (loadingPending) {
                MirrorLoadingUtils.show(getContext());
            }
        },300);
    }

    @Override
    public void onSearchNearby(int itemPosition, MirrorNearbyBean data, LatLonPoint latLng) {
        showSearchLoading();
        // Searches around latLng for the category name within the category radius in metres.
        MirrorBaseModel.getNearbyByPoi(getContext(), latLng, data.getName(), 1,
                data.getRadiusInMeters()).subscribe(resp -> {
            // Clearing the flag after dismissing also stops the delayed show if it has not run
            // yet.
            if (loadingPending) {
                MirrorLoadingUtils.dismiss();
            }
            loadingPending = false;
            PoiResultData body = resp.get();
            if (body == null) {
                return;
            }
            int requestCode = body.getCode();
            // Only code 1000 is handled as a result list, and any other code is passed to
            // mirrorToastSearchResult together with the category name.
            if (requestCode == 1000) {
                List<SearchAddress> addresses = body.getAddresses();
                if (addresses != null && !addresses.isEmpty()) {
                    SearchResultDriverData result = new SearchResultDriverData();
                    result.setKeyWord(data.getName());
                    result.setPoiItems(addresses);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("SEARCH_DATA", result);
                    // Forwards KEY_SHOW_NEARBY_SEARCH and search_type, defaulting to -1, to the
                    // detail driver, and search_type also serves as its request code.
                    bundle.putBoolean("KEY_SHOW_NEARBY_SEARCH", getArguments()
                            .getBoolean("KEY_SHOW_NEARBY_SEARCH"));
                    bundle.putInt("search_type", getArguments().getInt("search_type", -1));
                    if (getDriverManager() != null) {
                        getDriverManager().startForResult(new MirrorSearchDetailDriver(), bundle,
                                getArguments().getInt("search_type",-1));
                    }
                } else {
                    // The radius is turned into whole kilometres by integer division, so 3000
                    // shows "3", 1500 shows "1" and 500 shows "0".
                    MToast.show(getContext(), String.format(getContext().getString(R.string.no_search_nearby),
                            Integer.toString(data.getRadiusInMeters() / 1000), data.getName()));
                }
            } else {
                MirrorBaseModel.mirrorToastSearchResult(getContext(), requestCode, data.getName());
            }
        }, e -> {
            // On error only the loading state is cleared, and no message is shown.
            if (loadingPending) {
                MirrorLoadingUtils.dismiss();
            }
            loadingPending = false;
        });
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // The card is recoloured before the base driver handles the theme, and the null check
        // covers calls made before onCreate.
        if (nearbyCard != null) {
            nearbyCard.onThemeChanged(theme);
        }
        super.onThemeChanged(theme);
    }

    @NonNull
    @Override
    public String TAG() {
        return "NearbySearchPoiDriver";
    }
}
