/*
 * Shows a grid of eight nearby-place categories on the map and runs a nearby search when one is
 * picked. The constructor builds the view, binds the action listener and fills the category list,
 * which addSelfToMapView then hands to the view together with a saved page. A click starts a
 * search through NearbyDriverModel and shows a searching dialog while it runs. A non-empty result
 * is stored in the shared driver data with the keyword, hits and current page, and the map view is
 * asked to replace this driver. An empty result is shown by toast, and also spoken when the click
 * carried the WRC flag; other result codes go to BaseSearchModel.toastSearchResult.
 */
package net.fennora.sytaren.navi.driver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.LongConsumer;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.NearbyBean;
import net.fennora.sytaren.navi.driver.bean.NearbyDriverData;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.driver.bean.SearchResultDriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.model.NearbyDriverModel;
import net.fennora.sytaren.navi.driver.view.NearbyDriverView;
import net.fennora.sytaren.theme.Theme;

public class NearbyDriver extends BaseMapDriver {
    /**
     * Created once in initView, then added to the map view's parent in addSelfToMapView and
     * removed again in onRemove.
     */
    private NearbyDriverView driverView;

    /**
     * Categories in display order. Positions from the view index this list directly, so a position
     * passed to onItemChecked must lie in 0 to 7.
     */
    private List<NearbyBean> nearbyItems;

    @NonNull
    private NearbyDriverView.OnActionListener actionListener = new NearbyDriverView.OnActionListener() {
        @Override
        public void onItemClick(int position, @NonNull final NearbyBean bean, boolean isWrc) {
            // A status action is recorded only for WRC-flagged clicks, with the motion chosen by
            // position; a position outside 0 to 7 sends none. The search below runs in every case.
            if (isWrc) {
                switch (position) {
                    case 0:
                        onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_NEARBY_CLICK_PARK_F.toString());
                        break;
                    case 1:
                        onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_NEARBY_CLICK_GAS_STATION_F.toString());
                        break;
                    case 2:
                        onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_NEARBY_CLICK_FOOD_F.toString());
                        break;
                    case 3:
                        onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_NEARBY_CLICK_ATM_F.toString());
                        break;
                    case 4:
                        onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_NEARBY_CLICK_SUPER_MARK_F.toString());
                        break;
                    case 5:
                        onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_NEARBY_CLICK_MAINTAIN_F.toString());
                        break;
                    case 6:
                        onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_NEARBY_CLICK_HOTEL_F.toString());
                        break;
                    case 7:
                        onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_NEARBY_CLICK_HOSPITAL_F.toString());
                        break;
                }
            }
            // A failed search ends in the error consumer, which closes the searching dialog.
            NearbyDriverModel.getNearbyByPoiName(mContext, bean)
                    .doOnRequest(new LongConsumer() {
                        @Override
                        public void accept(long aLong) {
                            // Runs when the subscriber first requests data, so the dialog shows
                            // before any result arrives; the on_searching text is formatted with
                            // the category name.
                            SytarenDialogUtil.show(String.format(mContext.getString(R.string.on_searching), bean.getName()));
                        }
                    })
                    .subscribe(new Consumer<PoiResultData>() {
                        @Override
                        public void accept(@Nullable PoiResultData resultData) {
                            if (resultData == null) return;
                            // The dialog is dismissed for every result, the success code and every
                            // other code; the error consumer below dismisses it on a failure.
                            SytarenDialogUtil.dismiss();
                            int code = resultData.getCode();
                            // 1000: search succeeded
                            if (code == 1000) {
                                List<SearchAddress> items = resultData.getAddresses();
                                if (items == null || items.isEmpty()) {
                                    // The radius is stored in metres and shown in kilometres by
                                    // integer division: 35000 / 1000 gives "35", and any radius
                                    // under 1000 would show "0".
                                    CToast.show(String.format(mContext.getString(R.string.no_search_nearby), Integer.toString(bean.getRadiusInMeters() / 1000), bean.getName()));
                                    if (isWrc) {
                                        VoiceBridge.getImpl().ttsDirection(String.format(mContext.getString(R.string.no_search_nearby), Integer.toString(bean.getRadiusInMeters() / 1000), bean.getName()));
                                    }
                                } else {
                                    // Packs the category name as keyword, together with the hits,
                                    // for the driver that shows the results.
                                    SearchResultDriverData searchData = new SearchResultDriverData();
                                    searchData.setKeyWord(bean.getName());
                                    searchData.setPoiItems(items);

                                    NearbyDriverData nearbyData = new NearbyDriverData();
                                    // Keeps the grid page at click time. When this driver is later
                                    // added with the same driver data, addSelfToMapView reopens
                                    // the grid on that page.
                                    nearbyData.setPage(driverView.getCurrentPage());

                                    // With no driver data the hits are dropped and no driver
                                    // replacement happens.
                                    if (mDriverData != null) {
                                        // 11 is the same value this driver returns from type().
                                        mDriverData.setFrom(11);
                                        mDriverData.setSearchResultDriverData(searchData);
                                        mDriverData.setNearbyDriverData(nearbyData);
                                        mMapView.replaceDriver(4, mDriverData);
                                    }
                                }
                            } else {
                                // Any code other than 1000 is passed, with the category name, to
                                // the shared search-result toast.
                                BaseSearchModel.toastSearchResult(mContext, code, bean.getName());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            SytarenDialogUtil.dismiss();
                        }
                    });
        }

        @Override
        public void onItemChecked(int position, boolean isChecked) {
            if (isChecked) {
                // Speaks the category name only when an item becomes checked; unchecking stays
                // silent.
                VoiceBridge.getImpl().ttsDirection(nearbyItems.get(position).getName());
            }
        }

        @Override
        public void onBackClick() {
            handleBackPress();
        }

        @Override
        public void onLeftDown(boolean fromWrc) {
            // The left key gives the same back handling as the back button, whether or not it came
            // from WRC.
            handleBackPress();
        }

        @Override
        public void onCenter(boolean fromWrc) {
            // fromWrc is not read; the center key always calls onLeftMenuHomeClick with 0.
            mMapView.onLeftMenuHomeClick(0);
        }
    };

    /**
     * Order matters. initView must run before bindListener, which sets the listener on driverView.
     * initItems fills nearbyItems, which addSelfToMapView and onItemChecked read later. All three
     * use mContext from the base constructor.
     */
    public NearbyDriver(@NonNull NewMapView mapView) {
        super(mapView);

        new NearbyDriverModel();

        initView();

        bindListener();

        initItems();
    }

    private void bindListener() {
        driverView.setActionListener(actionListener);
    }

    private void initItems() {
        nearbyItems = new ArrayList<>();
        // Each category uses a 35000 m radius, and its last argument equals its index in this
        // list.
        nearbyItems.add(new NearbyBean(R.drawable.driver_nearby_item_park, mContext.getString(R.string.park), 35000, 0));
        nearbyItems.add(new NearbyBean(R.drawable.driver_nearby_item_gas_station, mContext.getString(R.string.gas_station), 35000, 1));
        nearbyItems.add(new NearbyBean(R.drawable.driver_nearby_item_food, mContext.getString(R.string.food), 35000, 2));
        nearbyItems.add(new NearbyBean(R.drawable.driver_nearby_item_atm, mContext.getString(R.string.atm), 35000, 3));
        nearbyItems.add(new NearbyBean(R.drawable.driver_nearby_item_supermarket, mContext.getString(R.string.supermarket), 35000, 4));
        nearbyItems.add(new NearbyBean(R.drawable.driver_nearby_item_maintenance, mContext.getString(R.string.maintenance), 35000, 5));
        nearbyItems.add(new NearbyBean(R.drawable.driver_nearby_item_hospital, mContext.getString(R.string.hospital), 35000, 6));
        nearbyItems.add(new NearbyBean(R.drawable.driver_nearby_item_hotel, mContext.getString(R.string.hotel), 35000, 7));
    }

    private void initView() {
        driverView = new NearbyDriverView(mContext, false);
    }

    @Override
    public void addSelfToMapView(@Nullable DriverData mDriverData) {
        super.addSelfToMapView(mDriverData);
        mMapView.getMapViewParent().addView(driverView);
        driverView.setWrcGuideVisibility(false);
        this.mDriverData = mDriverData;
        int page = 0;
        if (this.mDriverData != null) {
            NearbyDriverData nearbyDriverData = this.mDriverData.getNearbyDriverData();
            if (nearbyDriverData != null) {
                page = nearbyDriverData.getPage();
            }
        }
        driverView.onAddToMap(page, nearbyItems);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Closes any searching dialog still showing when the driver is removed.
        SytarenDialogUtil.dismiss();
        // Undoes the addView done in addSelfToMapView.
        mMapView.getMapViewParent().removeView(driverView);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // The base class handles the theme first, then the view is restyled.
        driverView.onThemeChanged(theme);
    }

    @NonNull
    @Override
    public Page page() {
        return Page.MAP_NEARBY;
    }

    @Override
    public int type() {
        // The same number is written with setFrom before switching to the result driver.
        return 11;
    }
}
