/*
 * Shows a paged list of POI search results on the mirrored map screen, draws one numbered marker
 * per result on the current page and fits the camera to them, then acts on the result the user
 * picks by list tap, marker tap or voice. Results come from a SpeechPoiSearchListener, which may
 * be set before or after onCreate, and PoiSelectView pages them. Each page change calls back
 * changeData, which rebuilds the markers and the selection. Zoom2SpanRunnable holds off the camera
 * fit until the map has loaded and the right panel has been measured. A pick either goes to the
 * running voice engine or, with no live voice session, updates the home or company address and can
 * open route planning. onDestroy undoes the registrations made in onCreate and ends the voice
 * session depending on destroyVoiceOnExit, which the exit paths set.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.MirrorMapView;
import net.fennora.sytaren.navi.layer.view.PoiSelectView;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.navi.utils.UpdateAddressUtils;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.txz.OnTxzCancelListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 投屏的多点选择类
 */
public class MirrorPoiSelectDriver extends MirrorBaseDriver implements SpeechChoiceActionListener, OnTxzCancelListener, MVWListener {

    /**
     * Markers of the current page only, added in page order; each carries its item id as an
     * Integer object, which marker clicks and setSelect use to map a marker back to its item.
     * clearMarkers empties it on every page change.
     */
    @NonNull
    private List<Marker> markers = new ArrayList<>();
    /**
     * Current-position marker added once in onCreate; it is kept out of markers so that page
     * changes do not remove it.
     */
    private Marker locationMarker;
    /**
     * Last marker chosen by a click or by setSelect; it is never reset to null here, so an earlier
     * selection persists across pages.
     */
    private Marker selectedMarker;

    private ImageView zoomInButton, zoomOutButton, locationButton;
    private TextView pageText;
    private View rightPanel;
    private PoiSelectView poiSelectView;
    private NaviSpeechItem selectedItem;
    private TextView titleText;
    private SpeechPoiSearchListener poiSearchListener;
    private ImageView backButton;
    private View titleBackground;
    private View contentBackground;
    private View titleLine;
    /**
     * Bit flags copied from the listener, default 1 while none is set: bit 2 makes a pick open
     * route planning and stops events 1100/1101 from closing this layer. handleItemChosen reads
     * bits 4 (home) and 8 (company) straight from the listener.
     */
    private int customItemType = 1;
    /**
     * onDestroy ends the voice session only while this is true; onDomainCancel clears it and
     * exitSpeechMultiPage sets it to its argument.
     */
    private boolean destroyVoiceOnExit = true;

    /**
     * One instance is reused for every page; it keeps the latest bounds and a pending flag for
     * when the map was not yet loaded.
     */
    @NonNull
    private final Zoom2SpanRunnable zoomRunnable = new Zoom2SpanRunnable();

    private PoiSelectView.OnPageActionListener pageActionListener = new PoiSelectView.OnPageActionListener() {
        @Override
        @SuppressLint("DefaultLocale")
        public void changeData(List<NaviSpeechItem> pois, int currentPage, int pageCount) {
            // An empty page is ignored, so the page text, markers and selection of the previous
            // page stay on screen.
            if (pois.size() > 0) {
                // The page shown is 1-based: currentPage 0 with pageCount 3 shows "1/3页".
                pageText.setText(String.format("%d/%d页", currentPage + 1, pageCount));
                clearMarkers();
                addMarkers2(pois);
                // The first item of the new page becomes the selected item and its marker the
                // selected marker.
                setSelectedItem(pois.get(0));
                setSelect(getSelectedItem().getId(), getSelectedItem());
            }
        }

        @Override
        public void onClickItem(int index) {
            List<NaviSpeechItem> currentNavSpeechItems = poiSelectView.getCurrentNavSpeechItems();
            List<NaviSpeechItem> navSpeechItems = poiSelectView.getNavSpeechItems();
            if (index >= 0) {
                // Markers are added in page order, so an index inside both the marker list and the
                // current page goes through the same path as a map tap, which also resets the
                // marker icon; other indexes are looked up in the full item list and chosen
                // directly.
                if (index < markers.size() && index < currentNavSpeechItems.size()) {
                    final Marker marker = markers.get(index);
                    markerClickListener.onMarkerClick(marker);
                } else {
                    if (index < navSpeechItems.size()) {
                        NaviSpeechItem naviSpeechItem = navSpeechItems.get(index);
                        handleItemChosen(naviSpeechItem);
                    }
                }
            }
        }
    };

    /**
     * position is an item id, not a list index; the first item on the current page with that id is
     * highlighted and chosen, but only when a poiSearchListener is set. An id not on the page does
     * nothing.
     */
    public void onClickMarker(int position) {
        List<NaviSpeechItem> pois = poiSelectView.getCurrentNavSpeechItems();
        for (NaviSpeechItem poi : pois) {
            if (poi != null && poi.getId() == position) {
                if (poiSearchListener != null) {
                    poiSelectView.onClickPosition(position);
                    handleItemChosen(poi);
                }
                break;
            }
        }
    }

    @NonNull
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            Object obj = marker.getObject();
            if (obj instanceof Integer) {
                int position = (int) obj;
                // The icon is set again from the item id, and the z-index matches the other
                // markers, before the choice is passed to onClickMarker.
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                                getResources(),
                                markerIconFor(position))));

                marker.setZIndex(0.6F);
                selectedMarker = marker;
                onClickMarker(position);
                return true;
            }
            return false;
        }
    };

    @Override
    public void onCreate(@NonNull View rootView) {
        // Binds views, installs listeners, registers for events, wake words and voice callbacks,
        // then fills the list from the listener if one was already set and adds the location
        // marker.
        super.onCreate(rootView);
        changeCardConstrainRadio(rootView, R.id.view_content_bg);
        titleText = (TextView) rootView.findViewById(R.id.mirror_speech_search_poi_title);

        backButton = ((ImageView) rootView.findViewById(R.id.iv_back));
        poiSelectView = rootView.findViewById(R.id.ll_page);
        titleBackground = rootView.findViewById(R.id.view_title_bg);
        contentBackground = rootView.findViewById(R.id.view_content_bg);
        titleLine = rootView.findViewById(R.id.line_title);
        zoomInButton = (ImageView) rootView.findViewById(R.id.iv_zoomin);
        zoomOutButton = (ImageView) rootView.findViewById(R.id.iv_zoomout);
        locationButton = (ImageView) rootView.findViewById(R.id.iv_location);
        pageText = rootView.findViewById(R.id.tv_page);
        rightPanel = rootView.findViewById(R.id.v_right);
        Context context = getContext();
        // 如果是Activity的话，隐藏缩放图标
        if (context instanceof Activity) {
            zoomInButton.setVisibility(View.GONE);
            zoomOutButton.setVisibility(View.GONE);
        }

        OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                // Back destroys the voice session first, then pops every layer.
                if (R.id.iv_back == v.getId()) {
                    VoiceStateProxy.get().destroyVoice();
                    LayerManager.get().popAll();
                } else if (R.id.iv_location == v.getId()) {
                    // Passing null leaves the map where it is but still sets the centre point
                    // after layout.
                    centerOnLocation(LocationProviderProxy.get().getCurrentLocation());
                } else if (v.getId() == R.id.iv_zoomin) {
                    MirrorMapView mapView = getMapView();
                    if (mapView != null) {
                        mapView.zoomIn();
                    }
                } else if (v.getId() == R.id.iv_zoomout) {
                    MirrorMapView mapView = getMapView();
                    if (mapView != null) {
                        mapView.zoomOut();
                    }
                }
            }
        };

        AMap aMap = getAMap();
        if (aMap != null) {
            aMap.setOnMarkerClickListener(markerClickListener);
        }
        poiSelectView.setChangListener(pageActionListener);
        zoomInButton.setOnClickListener(onSingleClickListener);
        zoomOutButton.setOnClickListener(onSingleClickListener);
        locationButton.setOnClickListener(onSingleClickListener);
        backButton.setOnClickListener(onSingleClickListener);

        // Guarded so that a second onCreate does not register this object twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (EngineManager.isIFlytek()) {
            // Page-break wake words are registered only for the iFlytek engine; onDestroy removes
            // the listener regardless of engine.
            MvWDispatcher.get().addPageBreakListener(this);
        }

        // Covers a listener set before onCreate; when it is set afterwards, setPoiSearchListener
        // fills the list and saves the history instead.
        if (poiSearchListener != null) {
            final List<SpeechConstant.ItemEntry> output = poiSearchListener.getItemEntries();
            poiSelectView.setItems(output, poiSearchListener.getCurrentPage());
            refreshSearchText();
            saveSearchHistory();
        }

        LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
        if (location != null) {
            AMap map = getAMap();
            if (map != null) {
                locationMarker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.theme_ivi_map_ic_position)))
                        .position(location.point).zIndex(0.6F).visible(true));
            }
        } else {
            MToast.show(R.string.current_location_has_failure);
        }

        // Fills the list and title again from the same listener, without saving search history a
        // second time.
        if (poiSelectView != null && poiSearchListener != null) {
            poiSelectView.setItems(poiSearchListener.getItemEntries(), poiSearchListener.getCurrentPage());
            refreshSearchText();
        }

        // The cancel listener lets the engine reach onDomainCancel; onDestroy removes it.
        EngineManager.getInstance().addCancelListener(this);
        VoiceBridge.getImpl().registerSpeechChoiceAction(this);
    }

    /**
     * The listener must be non-null, since its item type is read at once. The list, title and
     * history are filled here only when the views are already bound; otherwise onCreate does it.
     */
    public void setPoiSearchListener(SpeechPoiSearchListener listener) {
        this.poiSearchListener = listener;
        customItemType = listener.getCustomItemType();
        if (poiSelectView != null) {
            poiSelectView.setItems(listener.getItemEntries(), listener.getCurrentPage());
            refreshSearchText();
            saveSearchHistory();
        }
    }

    private void refreshSearchText() {
        if (titleText != null) {
            // Posted to the title view's queue, so poiSearchListener is read when the runnable
            // runs and must still be set then.
            titleText.post(() -> titleText.setText(poiSearchListener.getSearchText()));
        }
    }

    /**
     * Stores a history entry of type 0; the name is set only for a non-empty keyword, otherwise
     * the entry is stored without one.
     */
    private void saveSearchHistory() {
        if (poiSearchListener != null) {
            SearchAddress address = new SearchAddress();
            SpeechConstant.CustomItem customItem = poiSearchListener.getCustomItem();
            if (customItem != null && !TextUtils.isEmpty(customItem.keyWords)) {
                address.setName(customItem.keyWords);
            }
            address.setType(0);
            UserHistoryDao.get().addHistory(getContext(), address);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout is chosen by orientation; onThemeChanged and fitBounds branch on the same check.
        return OrientationManager.get().isLand(getContext()) ? R.layout.driver_mirror_poi_select_land : R.layout.driver_mirror_poi_select_port;
    }

    @NonNull
    @Override
    public String TAG() {
        return "MirrorPoiSelectDriver";
    }

    @Override
    public String getStatFriendlyName() {
        return "导航POI界面";
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        if (backButton != null) {
            backButton.setImageDrawable(theme.drawable(
                    getContext(), R.drawable.theme_ivi_common_title_ic_back));
        }
        if (titleText != null) {
            titleText.setTextColor(theme.color(R.color.c_t1));
        }
        if (pageText != null) {
            pageText.setTextColor(theme.color(R.color.c_t2));
        }
        if (zoomInButton != null) {
            zoomInButton.setImageDrawable(theme.drawable(
                    getContext(), R.drawable.theme_ivi_map_ic_enlarge));
        }
        if (zoomOutButton != null) {
            zoomOutButton.setImageDrawable(theme.drawable(
                    getContext(), R.drawable.theme_ivi_map_ic_lessen));
        }
        if (locationButton != null) {
            locationButton.setImageDrawable(theme.drawable(
                    getContext(), R.drawable.theme_ivi_map_ic_location));
        }
        if (titleLine != null) {
            titleLine.setBackgroundColor(theme.color(R.color.c_l));
        }
        if (titleBackground != null) {
            titleBackground.setBackground(theme.drawable(
                    getContext(), R.drawable.theme_ivi_map_bg_card4));
        }
        // The content card gets a different background drawable in landscape and in portrait.
        if(contentBackground != null) {
            if (OrientationManager.get().isLand(getContext())) {
                contentBackground.setBackground(theme.drawable(
                        getContext(), R.drawable.theme_ivi_map_bg_card6));
            } else {
                contentBackground.setBackground(theme.drawable(
                        getContext(), R.drawable.theme_ivi_map_bg_card5));
            }
        }
        if (poiSelectView != null) {
            poiSelectView.onThemeChanged(theme);
        }
    }

    @Override
    public String[] getBizTypes() {
        return poiSelectView.getBizTypes();
    }

    /**
     * Left empty: data reaches this layer through SpeechPoiSearchListener and PoiSelectView
     * instead.
     */
    @Override
    public void setItemData(List<SpeechConstant.ItemEntry> data, SpeechConstant.CustomItem customItem, int currentPage, int pageCount) {
    }

    /**
     * Voice paging goes to PoiSelectView through multiCode; code is not used and the view's result
     * is returned.
     */
    @Override
    public int refreshItemData(int multiCode, int code) {
        return poiSelectView.onMovePage(multiCode);
    }

    @Override
    public PageDataInfo getPageInfo() {
        return poiSelectView.getPageInfo();
    }

    @Override
    public void setSelectedByVoice(int position) {
        // Voice choices may arrive off the main thread, so the click is posted to it; negative
        // positions are ignored.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (poiSelectView != null && position >= 0) {
                poiSelectView.onClickPosition(position);
            }
        });
    }

    @Override
    public void resetSelectIndex() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull EventCenter eventCenter) {
        // Unless customItemType has bit 2, events 1100 and 1101 close this layer: at once when no
        // voice session is alive, otherwise through exitRunnable once the session ends. Example:
        // type 1 closes it, type 3 (bits 1 and 2) is ignored.
        if (eventCenter.getEventCode() == 1100
                || eventCenter.getEventCode() == 1101) {
            L.d(TAG(), "onEventMainThread type = " + customItemType);
            if((customItemType & 2) != 2) {
                if (!VoicePresenter.getPresenter().isAlive()) {
                    L.d(TAG(), "onEventMainThread pressMirrorBack");
                    LayerManager.get().pressMirrorBack();
                } else {
                    L.d(TAG(), "onEventMainThread pressMirrorBack");
                    VoicePresenter.getPresenter().addOnDestroy(exitRunnable);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the location, selected and page markers; the selected marker may also be in the
        // page list.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        if (selectedMarker != null) {
            selectedMarker.remove();
        }
        for (Marker marker : this.markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        VoiceBridge.getImpl().unRegisterMulSpeechChoiceAction(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EngineManager.getInstance().removeCancelListener(this);

        AMap aMap = getAMap();
        if (aMap != null) {
            // The marker click listener is cleared so the map no longer calls into this destroyed
            // layer.
            aMap.setOnMarkerClickListener(null);
        }
        MvWDispatcher.get().removePageBreakListener(this);
        L.d(TAG(),"destroyVoice = " + destroyVoiceOnExit + ", isWaitToLayer = " + VoiceStateProxy.get().isWaitToLayer());
        // The voice session is kept when a cancel set the flag to false or when voice is waiting
        // for a layer; otherwise the exitRunnable queued by onEventMainThread is dropped before
        // the session is destroyed.
        if(destroyVoiceOnExit && !VoiceStateProxy.get().isWaitToLayer()) {
            VoicePresenter.getPresenter().removeOnDestroyRunnable(exitRunnable);
            VoicePresenter.getPresenter().destroy(true);
        }
    }

    @Override
    public void onZoomInEnabled(boolean enabled) {
        if (zoomInButton != null) {
            zoomInButton.setEnabled(enabled);
        }
    }

    @Override
    public void onZoomOutEnabled(boolean enabled) {
        if (zoomOutButton != null) {
            zoomOutButton.setEnabled(enabled);
        }
    }

    @Override
    public void onDomainCancel(boolean quit) {
        L.d(TAG(), "onDomainCancel()");
        destroyVoiceOnExit = false;
        if(NaviDataManager.isOnNavigation()) {
            LayerManager.get().pressMirrorBack();
        } else {
            LayerManager.get().replace(new AMapLayer());
        }
    }

    @Override
    public List<String> getMvwWords() {
        // Wake words for ordinals, first or last, paging and back/cancel/exit; mvwSuccess passes
        // them to PoiSelectView, except for the TXZ back pattern.
        return Arrays.asList(new String[]{
                "最前面那个", "最上面那个",
                "第一个", "第二个", "第三个", "第四个", "第五个", "第六个", "第七个", "第八个", "第九个", "第十个",
                "最后面那个", "最下面那个", "最后一个",
                "上一页", "下一页", "翻页", "返回", "取消", "退出"
        });
    }

    /**
     * Queued on the voice presenter by onEventMainThread, so the layer closes, with the voice
     * session destroyed, once the session ends.
     */
    private final Runnable exitRunnable = () -> exitSpeechMultiPage(true);
    @Override
    public boolean mvwSuccess(String text, @Nullable IProcessInterceptor processInterceptor) {
        L.d(TAG(), "words = " + text + ",isSpeaking = " + VoicePresenter.getPresenter().isSpeaking());
        // The TXZ back word, with voice alive, removes the background map layer; without voice it
        // posts a back button click, which destroys voice and pops all layers. Either way the word
        // is consumed.
        if (ITxzController.BACK.matcher(text).matches() && EngineManager.isTxz()) {
            if(VoicePresenter.getPresenter().isAlive()) {
                LayerManager.get().removeBackground("AMapLayer");
            } else {
                backButton.post(()-> backButton.performClick());
            }
            return true;
        }
        return poiSelectView.mvwSuccess(text, processInterceptor);
    }

    @Override
    public void exitSpeechMultiPage(boolean destroyVoice) {
        // Stores the flag for onDomainCancel's counterpart in onDestroy, then returns to
        // navigation when running, otherwise replaces all layers with the map layer.
        destroyVoiceOnExit = destroyVoice;
        if(NaviDataManager.isOnNavigation()) {
            LayerManager.get().pressMirrorBack();
        } else {
            LayerManager.get().replaceAll(new AMapLayer());
        }
    }

    @Override
    public void onVoiceState(boolean isWakeUp) {

    }

    /**
     * Source of the results: item entries and current page fill the list, the item type gives the
     * flag bits, and the custom item supplies the keyword and, for TXZ, the chosen index.
     */
    public interface SpeechPoiSearchListener {

        String getSearchText();

        SpeechConstant.CustomItem getCustomItem();

        List<SpeechConstant.ItemEntry> getItemEntries();

        int getCustomItemType();

        int getCurrentPage();
    }

    private void addMarkers2(List<NaviSpeechItem> pois) {
        // An empty list adds nothing and leaves the camera unchanged, so builder.build always gets
        // at least one point.
        if (pois.size() > 0) {
            L.d(TAG(), "addMarkers() size:" + pois.size());
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int index = 0; index < pois.size(); index++) {
                NaviSpeechItem poi = pois.get(index);
                LatLng location = new LatLng(poi.getLat(), poi.getLng());
                // Every point is added to the bounds even when the map is null and no marker is
                // created.
                builder.include(location);
                AMap aMap = getAMap();
                if (aMap != null) {
                    Marker marker = aMap.addMarker(
                            new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(
                                            getResources(),
                                            markerIconFor(poi.getId()))))
                                    .position(location).zIndex(0.6F).visible(true));
                    // Item ids, not list positions, are stored on markers, so marker clicks and
                    // setSelect match by id.
                    marker.setObject(poi.getId());
                    markers.add(marker);
                }
            }
            // A loaded map is fitted now; otherwise the runnable is marked pending and onMapLoaded
            // runs it once.
            boolean ready = isMapLoaded();
            L.d(TAG(), "onMapLoaded() ->>>> isMapLoaded: " + ready);
            zoomRunnable.setBounds(builder.build());
            if (ready) {
                zoomRunnable.run();
            } else {
                zoomRunnable.setReady(true);
            }
        }
    }

    /**
     * Looks for a page marker whose object equals the item's id; markerId is used only to label a
     * marker created here. A new marker is added only when no marker has ever been selected and
     * none matched.
     */
    public void setSelect(int markerId, @NonNull NaviSpeechItem item) {
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            Object obj = marker.getObject();
            if (obj instanceof Integer) {
                int position = (int) obj;
                if (position == item.getId()) {
                    selectedMarker = marker;
                    break;
                }
            }
        }

        LatLonPoint latLonPoint = new LatLonPoint(item.getLat(), item.getLng());
        if (selectedMarker == null) {
            LatLng location = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
            AMap aMap = getAMap();
            if (aMap != null) {
                Marker marker = aMap.addMarker(
                        new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        markerIconFor(markerId))))
                                .position(location).zIndex(0.6F).visible(true));
                marker.setObject(markerId);
                markers.add(marker);
                selectedMarker = marker;
            }
        }
    }

    /**
     * Stores the item and returns the same argument.
     */
    private NaviSpeechItem setSelectedItem(NaviSpeechItem selectedItem) {
        this.selectedItem = selectedItem;
        return selectedItem;
    }

    private NaviSpeechItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * 清除扎点
     */
    private void clearMarkers() {
        for (Marker marker : this.markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        this.markers.clear();
    }

    /**
     * Moves to the location at zoom 17 and enables both zoom buttons, then after layout sets the
     * screen point the map centres on.
     */
    private void centerOnLocation(@Nullable LocationInfo locationInfo) {
        if (locationInfo != null) {
            moveToPoint(new LatLng(locationInfo.latitude, locationInfo.longitude), 17.0F);
            onZoomInEnabled(true);
            onZoomOutEnabled(true);
        }
        MirrorMapView mapView = getMapView();
        if (mapView != null) {
            mapView.post(() -> {
                AMap aMap = getAMap();
                if (aMap != null) {
                    if (OrientationManager.get().isLand(getContext())) {
                        // Landscape centres at 60% of the width and half the height: a 1000x600
                        // view gives (600, 300).
                        aMap.setPointToCenter((int) (mapView.getWidth() * 0.6), mapView.getHeight() / 2);
                    } else {
                        int availHeight = mapView.getHeight();
                        // Integer arithmetic; a zero height is skipped to avoid dividing by zero.
                        // Height 800 gives 800*(800-216)/800/2 = 292.
                        if (availHeight != 0) {
                            int offset = mapView.getHeight() * (availHeight - 216) / availHeight / 2;
                            aMap.setPointToCenter(mapView.getWidth() / 2, offset);
                        }

                    }
                }
            });
        }
    }

    /**
     * 点击了某一个item项，跳转到导航
     *
     * @param item 点击的item的model
     */
    private void handleItemChosen(@NonNull NaviSpeechItem item) {
        // With voice alive the choice goes to the engine. iFlytek gets a simulated recognition: id
        // 2 becomes text "第3个" with serial "3", and listening continues. TXZ gets the 1-based
        // index on the custom item.
        if (VoicePresenter.getPresenter().isAlive()) {
            if (EngineManager.isIFlytek()) {
                VoicePresenter.getPresenter().setMultiContinueListening(true);
                SRData srData = new SRData();
                srData.setRawText("第" + (item.getId() + 1) + "个");
                SRData.ASR_Result result = new SRData.ASR_Result();
                SRData.ResultObject resultObject = new SRData.ResultObject();
                resultObject.setSerial(String.valueOf(item.getId() + 1));
                result.setResultObject(resultObject);
                srData.setResult(result);
                VoicePresenter.getPresenter().fakeAsrSuccess(srData);
            } else if (EngineManager.isTxz()) {
                if (poiSearchListener != null) {
                    SpeechConstant.CustomItem customItem = poiSearchListener.getCustomItem();
                    if (item != null && customItem != null) {
                        customItem.setSelectIndex(item.getId() + 1);
                    }
                }
            }
        } else {
            Context context = MainApplication.getInstance();
            if (!VoicePresenter.getPresenter().isAlive() || !EngineManager.isIFlytek()) {
                // Bit 4 stores the item as home (type 0) and bit 8 as company (type 1), each
                // announced by speech; both can apply to one pick.
                boolean isUpdateHome = ((poiSearchListener.getCustomItemType() & 4) == 4);
                if(isUpdateHome) {
                    String tips = context.getString(R.string.speech_navi_update_home_success);
                    UpdateAddressUtils.updateAddress(getContext(), 0, item);
                    TTSPresenter.getPresenter(context).directionSpeak(tips);
                }
                boolean isUpdateCompany = ((poiSearchListener.getCustomItemType() & 8) == 8);
                if(isUpdateCompany) {
                    String tips = context.getString(R.string.speech_navi_update_company_success);
                    UpdateAddressUtils.updateAddress(getContext(), 1, item);
                    TTSPresenter.getPresenter(context).directionSpeak(tips);
                }
            }
            // With bit 2, a route bundle is built from the current location to the item. The voice
            // session is destroyed, then MirrorRouteDriver replaces this driver. A missing
            // location only shows a toast.
            if ((customItemType & 2) == 2) {
                LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
                if (locationInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Type", 6);
                    bundle.putParcelable("ROUTE_START", locationInfo.naviPoint);
                    bundle.putParcelable("ROUTE_END", new NaviLatLng(item.getLat(), item.getLng()));
                    bundle.putString("ROUTE_FROM", VoicePresenter.getPresenter().isAlive() ? "voice" : "click");
                    bundle.putParcelable("ROUTE_DESTINATION_INFO",SearchResultUtil.convert(item));
                    VoiceStateProxy.get().destroyVoice();
                    // During navigation, navigation stops first and the replacement happens in the
                    // finish callback, which unregisters itself so it runs once.
                    if (NaviDataManager.isOnNavigation()) {
                        NaviDataManager.get().registerDataCallback(new NavigationDataCallback() {
                            @Override
                            public void onNavigationFinish(@Nullable AgainNavigationData data) {
                                super.onNavigationFinish(data);
                                NaviDataManager.get().unRegisterDataCallback(this);
                                if(getDriverManager() != null) {
                                    getDriverManager().replace(new MirrorRouteDriver(), bundle);
                                }
                            }
                        });
                        NaviDataManager.get().stopNavigation(NavigationPage.SPEECH, NavigationStopType.AUTO, new AgainNavigationData());
                    } else {
                        if(getDriverManager() != null) {
                            getDriverManager().replace(new MirrorRouteDriver(), bundle);
                        }
                    }
                } else {
                    MToast.show(R.string.current_location_has_failure);
                }
            }
        }
    }

    /**
     * Fits the camera to the page bounds within the map area the right panel leaves free.
     */
    public class Zoom2SpanRunnable implements Runnable {

        private LatLngBounds bounds;
        /**
         * Pending flag: set when bounds arrive before the map has loaded, and cleared by
         * onMapLoaded before it runs the fit.
         */
        private boolean ready;

        private Zoom2SpanRunnable() {
        }

        @Override
        public void run() {
            int newWidth = rightPanel.getWidth();
            int newHeight = rightPanel.getHeight();
            L.d(TAG(), "zoom2Span() width: " + newWidth + " height: " + newHeight);
            // An unmeasured panel defers the fit to the next global layout; the listener removes
            // itself first so it fires once.
            if (newWidth <= 0 || newHeight <= 0) {
                rightPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rightPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        fitBounds();
                    }
                });
            } else {
                fitBounds();
            }
        }

        public void setBounds(LatLngBounds bounds) {
            this.bounds = bounds;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        private void fitBounds() {
            int containerWidth = getContainerSize().width();
            int rightPanelWidth = rightPanel.getWidth();
            int rightPanelHeight = rightPanel.getHeight();
            int left, right, top, bottom;
            if(OrientationManager.get().isLand(getContext())) {
                // Landscape padding: for example, a 1920px container with a 1200px panel gives
                // left = 720px + 48dp, right 96dp, top and bottom 120dp each.
                left = containerWidth - rightPanelWidth + DimenUtil.dp2PixelSize(getContext(), 30 + 18);
                right = DimenUtil.dp2PixelSize(getContext(), 96);
                top = DimenUtil.dp2PixelSize(getContext(), 120);
                bottom = DimenUtil.dp2PixelSize(getContext(), 120);
            } else {
                left = DimenUtil.dp2PixelSize(getContext(), 30);
                right = DimenUtil.dp2PixelSize(getContext(), 80);
                top = DimenUtil.dp2PixelSize(getContext(), 120);
                // Portrait bottom padding is container height minus panel height minus top, plus
                // right: at a scale of 1px per dp, 1000 - 600 - 120 + 80 = 360.
                bottom = getContainerSize().height() - rightPanelHeight - top + right;
            }
            AMap aMap = getAMap();
            if (aMap != null) {
                L.d(TAG(), String.format("left:%s right:%s top:%s bottom:%s",left,right,top,bottom));
                // The padding arguments of newLatLngBoundsRect are passed in the order left,
                // right, top, bottom.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom));
            }
        }
    }

    @DrawableRes
    private int markerIconFor(int index) {
        int drawable;
        switch (index) {
            case 0:
                drawable = R.drawable.general_map_marker_search_result_normal_01;
                break;
            case 1:
                drawable = R.drawable.general_map_marker_search_result_normal_02;
                break;
            case 2:
                drawable = R.drawable.general_map_marker_search_result_normal_03;
                break;
            case 3:
                drawable = R.drawable.general_map_marker_search_result_normal_04;
                break;
            case 4:
                drawable = R.drawable.general_map_marker_search_result_normal_05;
                break;
            case 5:
                drawable = R.drawable.general_map_marker_search_result_normal_06;
                break;
            case 6:
                drawable = R.drawable.general_map_marker_search_result_normal_07;
                break;
            case 7:
                drawable = R.drawable.general_map_marker_search_result_normal_08;
                break;
            case 8:
                drawable = R.drawable.general_map_marker_search_result_normal_09;
                break;
            case 9:
                drawable = R.drawable.general_map_marker_search_result_normal_10;
                break;
            case 10:
                drawable = R.drawable.general_map_marker_search_result_normal_11;
                break;
            case 11:
                drawable = R.drawable.general_map_marker_search_result_normal_12;
                break;
            case 12:
                drawable = R.drawable.general_map_marker_search_result_normal_13;
                break;
            case 13:
                drawable = R.drawable.general_map_marker_search_result_normal_14;
                break;
            case 14:
                drawable = R.drawable.general_map_marker_search_result_normal_15;
                break;
            case 15:
                drawable = R.drawable.general_map_marker_search_result_normal_16;
                break;
            case 16:
                drawable = R.drawable.general_map_marker_search_result_normal_17;
                break;
            case 17:
                drawable = R.drawable.general_map_marker_search_result_normal_18;
                break;
            case 18:
                drawable = R.drawable.general_map_marker_search_result_normal_19;
                break;
            case 19:
                drawable = R.drawable.general_map_marker_search_result_normal_20;
                break;
            default:
                drawable = R.drawable.general_map_marker_search_result_normal_01;
                break;
        }
        return drawable;
    }

    @Override
    public void onSpeechZoomIn() {
        if (zoomInButton != null) {
            // Voice zoom goes through performClick, reaching the same single-click listener as a
            // tap.
            zoomInButton.performClick();
        }
    }

    @Override
    public void onSpeechZoomOut() {
        if (zoomOutButton != null) {
            zoomOutButton.performClick();
        }
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        L.d(TAG(), "onMapLoaded() ->>>>");
        // Runs the fit that addMarkers2 left pending, clearing the flag first so a later map load
        // does not repeat it.
        if (zoomRunnable.ready) {
            zoomRunnable.setReady(false);
            zoomRunnable.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Rect rect = getContainerSize();
        // Skipped while the container has no width or the map is null. The logo sits at 65% of the
        // width in both orientations: 1000px gives 650. Portrait also sets a bottom margin from a
        // dimension resource.
        if (rect.width() > 0 && getAMap() != null) {
            if(OrientationManager.get().isLand(getContext())) {
                getAMap().getUiSettings().setLogoLeftMargin((int) (rect.width() * 0.65F));
            } else {
                getAMap().getUiSettings().setLogoLeftMargin((int) (rect.width() * 0.65F));
                if (getResources() != null) {
                    getAMap().getUiSettings().setLogoBottomMargin(getResources().getDimensionPixelSize(R.dimen.mirror_route_driver_port_content_height));
                }
            }
        }
    }
}
