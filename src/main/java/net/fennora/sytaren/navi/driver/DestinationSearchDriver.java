/*
 * Runs the destination search screen. The constructor builds a model bound to this driver and the
 * search view, then wires the view's listener and asks for fine location permission if it is
 * missing. addSelfToMapView adds the view to the map view's parent and hands it the DriverData;
 * onRemove reverses that. The view's item clicks go to the model with this driver's type, to
 * navigate to a place, display it, or search by its keyword.
 */
package net.fennora.sytaren.navi.driver;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.model.DestinationSearchDriverModel;
import net.fennora.sytaren.navi.driver.view.DestinationSearchDriverView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.KeyboardStatus;

public class DestinationSearchDriver extends BaseMapDriver {
    private DestinationSearchDriverView searchView;
    private DestinationSearchDriverModel model;

    public DestinationSearchDriver(@NonNull NewMapView mapView ) {
        super(mapView);
        this.model = new DestinationSearchDriverModel(this);
        // createView must run before setupListeners, because setupListeners sets the listener on
        // searchView.
        createView();
        setupListeners();
    }

    private void setupListeners() {
        searchView.setActionListener(actionListener);
        checkPermission();
    }

    private void createView() {
        searchView = new DestinationSearchDriverView(mContext);
    }

    @Override
    public void addSelfToMapView( @NonNull DriverData driverData) {
        super.addSelfToMapView(driverData);
        mMapView.getMapViewParent().addView(searchView);
        searchView.onAddToMap(driverData);
    }

    @Override
    public void onAddSpeechFragment() {
        // 搜索界面添加Speech Fragment时隐藏键盘
        KeyboardStatus.hideKeyboard(mContext);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Dismisses the shared dialog so a loading indicator still shown when the screen closes
        // does not outlive it.
        SytarenDialogUtil.dismiss();
        searchView.onRemove();
        mMapView.getMapViewParent().removeView(searchView);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        searchView.onThemeChanged(theme);
    }

    @NonNull
    @Override
    public Page page() {
        return Page.MAP_DESTINATION_SEARCH;
    }

    @Override
    public int type() {
        return DRIVER_DESTINATION_SEARCH;
    }

    @NonNull
    private DestinationSearchDriverView.OnActionListener actionListener = new DestinationSearchDriverView.OnActionListener() {
        @Override
        public void onBackClick() {
            handleBackPress();
        }

        @Override
        public void onItemNavigationClick(@NonNull SearchAddress address) {
            model.navigationPoi(mContext, address,type(),true);
        }

        @Override
        public void onPoiItemClick(@NonNull SearchAddress address) {
            model.displayPoi(mContext, address,type(),true);
        }

        @Override
        public void onKeywordItemClick(@NonNull SearchAddress address) {
            model.searchPoiByKeyWord(mContext,address,type(),true);
        }
    };
}
