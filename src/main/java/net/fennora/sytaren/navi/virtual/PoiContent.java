/*
 * Shows voice-driven point-of-interest search results as a paged list beside an embedded map, with
 * one numbered marker per result on the current page. A speech search listener supplies the items
 * and current page. Those reach the list view, and its page-change callback clears and re-adds
 * markers and zooms the camera to fit them; a zoom asked for before the map has loaded is held and
 * replayed in onMapLoaded. Taps on list rows or markers are passed to the active speech engine as
 * a one-based item choice. onDestroy tears down the map, markers and every listener registered in
 * onCreate and setSpeechPoiSearchListener, and may end the voice session.
 */
package net.fennora.sytaren.navi.virtual;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.reflect.AMapReflectUtil;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.RunnableWithParameter;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.layer.driver.MirrorPoiSelectDriver.SpeechPoiSearchListener;
import net.fennora.sytaren.navi.layer.view.VirtualMapPoiSelectView;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.txz.OnTxzCancelListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoiContent extends IMapContent implements AMap.OnMapLoadedListener, OnTxzCancelListener, SpeechChoiceActionListener {
    private static final String TAG = "PoiContent";
    private OnExitListener exitListener;
    private TextView pageText;
    private VirtualMapPoiSelectView poiSelectView;
    private SpeechPoiSearchListener speechSearchListener;
    private View mapShadowView;
    @Nullable
    private VirtualMap virtualMap;
    private FollowOverlayManager followOverlayManager;
    private AMap aMap;
    private View rightView;

    private TextView searchText;
    private View contentBg;
    private View titleLine;
    private View titleBg;
    private NaviSpeechItem selectedItem;
    /**
     * Bit flags taken from the speech listener; onEventMainThread tests the bit with value 2.
     * Starts at 1 until a listener is set.
     */
    private int customItemType = 1;

    public PoiContent(@NonNull IMapParent parent, boolean isTrueMirror) {
        super(parent, isTrueMirror);
    }

    @Override
    public View createRootView() {
        // Picks the portrait layout when the orientation manager reports a portrait safe area,
        // otherwise the landscape layout.
        return LayoutInflater.from(mContext).inflate(OrientationManager.get().isSafeAreaPort(mContext) ?
                R.layout.virtual_map_poi_view_port : R.layout.virtual_map_poi_view, null);
    }

    @Override
    public void refreshText(final String searchKey) {
        if (searchText != null) {
            // Posted to the view's queue so the text is changed on the UI thread. A marquee only
            // scrolls while the view is single-line, selected and focusable, so all of these are
            // set together; the repeat limit of Integer.MAX_VALUE keeps it scrolling.
            searchText.post(() -> {
                searchText.setText(searchKey);
                searchText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                searchText.setSingleLine(true);
                searchText.setSelected(true);
                searchText.setFocusable(true);
                searchText.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                searchText.setFocusableInTouchMode(true);
            });
        }
    }

    /**
     * Unlike refreshSpeechPoiSearchContent, this also registers for engine cancel and
     * speech-choice callbacks, and onDestroy removes those again. It doesn't fill the list right
     * away: poiSearchRunnable runs later from onMapLoaded.
     */
    public void setSpeechPoiSearchListener(SpeechPoiSearchListener listener) {
        speechSearchListener = listener;
        this.customItemType = listener.getCustomItemType();
        poiSearchRunnable.setParameter(listener);
        EngineManager.getInstance().addCancelListener(this);
        VoiceBridge.getImpl().registerSpeechChoiceAction(this);
    }

    public void setExitListener(OnExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Keeps the current search listener so onMapLoaded and refreshSpeechPoiSearchContent can push
     * its items into the list. The list is only filled and the search history recorded while the
     * list view exists; refreshPoiList then sets the items again through speechSearchListener.
     */
    private final RunnableWithParameter<SpeechPoiSearchListener> poiSearchRunnable = new RunnableWithParameter<SpeechPoiSearchListener>() {

        private SpeechPoiSearchListener listener;

        @Override
        public void run() {
            if (poiSelectView != null) {
                poiSelectView.setItems(listener.getItemEntries(), listener.getCurrentPage());
                addSearchHistory(PoiContent.this);
            }
            refreshPoiList(PoiContent.this);
        }

        @Override
        public SpeechPoiSearchListener getParameter() {
            return listener;
        }

        @Override
        public void setParameter(SpeechPoiSearchListener parameter) {
            listener = parameter;
        }
    };
    /**
     * 放大地图至所有标点
     **/
    @NonNull
    private final Zoom2SpanRunnable zoomToSpanRunnable = new Zoom2SpanRunnable();

    @Override
    public int refreshItemData(int index, int count) {
        // Passes the page move to the list view and returns its result. The count argument isn't
        // read here.
        return poiSelectView.onMovePage(index);
    }

    @Override
    public void exitSpeechMultiPage(boolean isFinish) {
        // Remembers whether onDestroy should also shut down the voice session, then lets the owner
        // close this content.
        destroyVoice = isFinish;
        if (exitListener != null) {
            exitListener.onExit();
        }
    }

    /**
     * Converts dp to pixels with the display metrics, for example 30 dp at density 2.0 gives 60.0.
     * Returns 0 when no resources are available.
     */
    public static float dipToPx(PoiContent poiContent, int dip) {
        Resources resources = poiContent.getResources();
        if (resources != null) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
        }
        return (float) 0;
    }

    @NonNull
    public Rect getContainerSize() {
        // Gives the map's visible area in its own coordinates, or an empty rect when there is no
        // map. zoomToSpan uses its width and height to work out the camera padding.
        Rect rect = new Rect();
        if (virtualMap != null) {
            virtualMap.getLocalVisibleRect(rect);
        }
        return rect;
    }


    @Override
    public PageDataInfo getPageInfo() {
        return poiSelectView.getPageInfo();
    }

    /**
     * Markers on the map for the current page. Each is tagged with the Integer id of its item so
     * clicks can be mapped back to list entries.
     */
    @NonNull
    private List<Marker> markers = new ArrayList<>();

    @Override
    public void setSelectedByVoice(int position) {
        // Moved onto the main thread because it touches views. Negative positions are ignored.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            L.d(TAG, "speechSelect index = " + position);
            if (poiSelectView != null && position >= 0) {
                poiSelectView.onClickPosition(position);
            }
        });
    }

    /**
     * First looks for an existing marker whose tag equals the item's id. A new marker is added
     * only when no selected marker is set and the map exists; it is tagged with itemIndex and kept
     * in markers so clearMarkers and onDestroy remove it.
     */
    public void setSelect(int itemIndex, @NonNull NaviSpeechItem item) {
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            Object object = marker.getObject();
            if (object instanceof Integer && ((int) object) == item.getId()) {
                mSelectMarker = marker;
                break;
            }
        }
        if (mSelectMarker == null) {
            LatLonPoint latLonPoint = new LatLonPoint(item.getLat(), item.getLng());
            LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
            if (aMap != null) {
                Marker addMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(), markerIconRes(itemIndex))))
                        .position(latLng)
                        .zIndex(0.6f)
                        .visible(true));
                addMarker.setObject(itemIndex);
                markers.add(addMarker);
                mSelectMarker = addMarker;
            }
        }
    }

    public void onClickMarker(int id) {
        // Only items on the current page are searched. The marker id is also used as the list
        // position when the row is highlighted. Nothing happens without a speech listener.
        for (NaviSpeechItem item : poiSelectView.getCurrentNavSpeechItems()) {
            if (item != null) {
                if (item.getId() == id && speechSearchListener != null) {
                    poiSelectView.onClickPosition(id);
                    sendItemSpeechSelection(item);
                    break;
                }
            }
        }
    }

    private final VirtualMapPoiSelectView.OnPageActionListener pageActionListener = new VirtualMapPoiSelectView.OnPageActionListener() {

        @SuppressLint("DefaultLocale")
        @Override
        public void changeData(List<NaviSpeechItem> items, int currentPage, int pageCount) {
            // An empty page is ignored, so the previous markers and selection stay. The page label
            // is one-based, for example currentPage 0 of 3 shows "1/3页".
            if (items.size() > 0) {
                pageText.setText(String.format("%d/%d页", currentPage + 1, pageCount));
                // Old markers must be removed before the new page's markers are added, or markers
                // from both pages would stay on the map.
                clearMarkers(PoiContent.this);
                addMarkers3(PoiContent.this, items);

                // The first item of each new page becomes the selection, with its id passed as the
                // marker index.
                selectedItem = items.get(0);
                setSelect(selectedItem.getId(), selectedItem);
            }
        }

        @Override
        public void onClickItem(int itemIndex) {
            List<NaviSpeechItem> changeDataItems = poiSelectView.getCurrentNavSpeechItems();
            List<NaviSpeechItem> currentItems = poiSelectView.getNavSpeechItems();
            // Negative indexes are ignored. When both a marker and a current-page item exist at
            // the index, the click goes through the marker listener so the marker is highlighted
            // too. Otherwise the index is looked up in the full item list and sent to the speech
            // engine directly.
            if (itemIndex < 0) {
                return;
            }
            if (itemIndex < markers.size() && itemIndex < changeDataItems.size()) {
                Marker marker = markers.get(itemIndex);
                markerClickListener.onMarkerClick(marker);
            } else if (itemIndex < currentItems.size()) {
                NaviSpeechItem itemEntry = currentItems.get(itemIndex);
                selectSpeechItem(itemEntry);
            }
        }
    };

    private void sendItemSpeechSelection(@NonNull NaviSpeechItem item) {
        // Selections are only forwarded while the voice presenter is alive.
        if (!VoicePresenter.getPresenter().isAlive()) {
            return;
        }
        // For this engine type the choice is sent as a simulated recognition result: an item with
        // id 2 yields raw text naming position 3 and serial "3". Continuous listening is switched
        // on first so the session keeps going after the fake result.
        if (EngineManager.isIFlytek()) {
            VoicePresenter.getPresenter().setMultiContinueListening(true);
            SRData srData = new SRData();
            int j = item.getId() + 1;
            srData.setRawText("第" + j + "个");
            SRData.ASR_Result asr_result = new SRData.ASR_Result();
            SRData.ResultObject resultObject = new SRData.ResultObject();
            resultObject.setSerial(String.valueOf(j) + "");
            asr_result.setResultObject(resultObject);
            srData.setResult(asr_result);
            VoicePresenter.getPresenter().fakeAsrSuccess(srData);
        } else if (EngineManager.isTxz()) {
            if (speechSearchListener != null) {
                SpeechConstant.CustomItem customItem = speechSearchListener.getCustomItem();
                if (item != null && customItem != null) {
                    customItem.setSelectIndex(item.getId() + 1);
                }
            }
        }
    }

    private void selectSpeechItem(@NonNull NaviSpeechItem item) {
        sendItemSpeechSelection(item);
    }

    @Override
    public void onDestroy() {
        L.d("MapContent", "onDestroy() isTrueMirrorFlag: " + MediaProjectService.getInstance().isTrueMirrorFlag());
        // Unregisters and releases in roughly the reverse order of onCreate. Markers are removed
        // from the map before the map listeners are cleared.
        if (aMap != null) {
            aMap.removeOnMapLoadedListener(this);
        }
        if (virtualMap != null) {
            virtualMap.destroy();
        }
        if (followOverlayManager != null) {
            followOverlayManager.release();
            followOverlayManager = null;
        }
        if (mSelectMarker != null) {
            mSelectMarker.remove();
        }
        for (Marker marker : markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        VoiceBridge.getImpl().unRegisterMulSpeechChoiceAction(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EngineManager.getInstance().removeCancelListener(this);
        AMap map = virtualMap.getMap();
        if (map != null) {
            map.setOnMarkerClickListener(null);
        }
        L.d(TAG, "destroyVoice = " + destroyVoice + ", isWaitToLayer = " + VoiceStateProxy.get().isWaitToLayer());
        // The voice session is shut down only when exitSpeechMultiPage asked for it, or by
        // default, and the voice state isn't waiting to go to a layer. exitSpeechRunnable is
        // removed from the presenter first so destroying the presenter doesn't call
        // exitSpeechMultiPage again through the runnable queued in onEventMainThread.
        if (destroyVoice && !VoiceStateProxy.get().isWaitToLayer()) {
            VoicePresenter.getPresenter().removeOnDestroyRunnable(exitSpeechRunnable);
            VoicePresenter.getPresenter().destroy(true);
        }
    }

    @Override
    public void setLogoMargin(int logoLeftMargin) {
        this.logoLeftMargin = logoLeftMargin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        searchText = (TextView) findViewById(R.id.mirror_speech_search_poi_title);
        poiSelectView = (VirtualMapPoiSelectView) findViewById(R.id.rcv_voice);
        titleBg = findViewById(R.id.view_title_bg);
        contentBg = findViewById(R.id.view_content_bg);
        titleLine = findViewById(R.id.line_title);
        pageText = (TextView) findViewById(R.id.tv_page);
        rightView = findViewById(R.id.v_right);
        searchText.setTypeface(Typeface.DEFAULT_BOLD);
        mapShadowView = findViewById(R.id.v_map_shadow);
        Space space = (Space) findViewById(R.id.v_title);
        // The shadow view covers the map until the map reports its first action. That listener
        // then hides the shadow and unregisters itself, so it only fires once.
        mapShadowView.setBackgroundColor(AMapReflectUtil.getMapShadowColor());
        virtualMap = (VirtualMap) findViewById(R.id.virtual_map);
        virtualMap.setActionListener(() -> {
            mapShadowView.setVisibility(View.GONE);
            virtualMap.setActionListener(null);
        });
        // The map has to be created before getMap is called and configured. It renders at 15 fps,
        // shows traffic when the app setting is on, and has buildings and zoom buttons turned off.
        virtualMap.create(savedInstanceState);
        aMap = virtualMap.getMap();
        aMap.addOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setRenderFps(15);
        aMap.setTrafficEnabled(NaviDataManager.get().isTrafficOpen());
        aMap.showBuildings(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        poiSelectView.setChangListener(pageActionListener);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Applies the current map theme once the views are found, so the first frame already has
        // the right colors.
        onThemeChanged(ThemeManager.get().getMapTheme());
        followOverlayManager = new FollowOverlayManager(virtualMap, getResources());
        // The follow overlay is set north-up and its car overlay zoom is reset, then the camera
        // moves to the current position until result markers take over.
        followOverlayManager.setNorthUp();
        if (followOverlayManager.getmCarOverlay() != null) {
            followOverlayManager.getmCarOverlay().resetVirtualMapZoom();
        }
        virtualMap.move2Current();
    }

    @Override
    public void onResume() {
        if (virtualMap != null) {
            virtualMap.onResume();
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Each view is null-checked so a theme change before onCreate, or after some views fail to
        // load, doesn't fail.
        if (aMap != null) {
            aMap.setMapType(theme.isMapNight() ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NORMAL);
        }
        if (searchText != null) {
            searchText.setTextColor(theme.color(R.color.c_map_navi));
        }
        if (pageText != null) {
            pageText.setTextColor(theme.color(R.color.c_t7));
        }
        if (titleLine != null) {
            titleLine.setBackgroundColor(theme.color(R.color.c_l5));
        }
        if (titleBg != null) {
            titleBg.setBackground(theme.drawable(mContext, R.drawable.theme_ivi_virtual_map_poi_select_tittle_bg));
        }
        if (contentBg != null) {
            contentBg.setBackground(theme.drawable(mContext, R.drawable.theme_ivi_virtual_map_poi_select_bg));
        }
        if (poiSelectView != null) {
            poiSelectView.onThemeChanged(theme);
        }
    }

    /**
     * Fits the camera to the bounds of the current page's markers. setBounds must be called before
     * run. When the map hasn't loaded yet, addMarkers3 sets pendingZoom and onMapLoaded runs it
     * later.
     */
    public class Zoom2SpanRunnable implements Runnable {

        private boolean pendingZoom;
        private LatLngBounds bounds;

        private Zoom2SpanRunnable() {
        }

        @Override
        public void run() {

            final int width = rightView.getWidth();
            final int height = rightView.getHeight();
            L.d(TAG, "zoom2Span() width: " + width + " height: " + height);
            // The padding depends on the right panel's size, so if the panel hasn't been laid out
            // yet (width or height 0) the zoom waits for the next global layout. The listener
            // removes itself first so it fires only once.
            if (width > 0 && height > 0) {
                zoomToSpan();
            } else {
                rightView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        rightView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        zoomToSpan();
                    }
                });
            }
        }

        public void setBounds(LatLngBounds bounds) {
            this.bounds = bounds;
        }

        private void zoomToSpan() {
            int right;
            int left;
            int top;
            int bottom;
            final int width = rightView.getWidth();
            final int height = rightView.getHeight();
            // The arguments are padding in pixels around the bounds. In portrait the bottom
            // padding is the part of the container not taken by the right panel plus 80 dp. In
            // landscape the right padding is worked out the same way from widths, for example a
            // 1920 px container, a 1200 px panel and density 2 give 1920 - 1200 + 60 = 780 px, and
            // the bottom matches the 120 dp top.
            if (OrientationManager.get().isSafeAreaPort(mContext)) {
                left = (int) dipToPx(PoiContent.this, 30);
                right = (int) dipToPx(PoiContent.this, 80);

                top = (int) dipToPx(PoiContent.this, 120);
                bottom = getContainerSize().height() - height + (int) dipToPx(PoiContent.this, 80);
            } else {
                left = (int) dipToPx(PoiContent.this, 30);
                right = getContainerSize().width() - width + (int) dipToPx(PoiContent.this, 30);

                top = (int) dipToPx(PoiContent.this, 120);
                bottom = top;
            }

            if (aMap != null) {
                L.d(TAG, String.format("left:%s right:%s top:%s bottom:%s", left, right, top, bottom));
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom);
                aMap.animateCamera(cameraUpdate);
            }

        }

        public boolean isPendingZoom() {
            return pendingZoom;
        }

        public void setPendingZoom(boolean pendingZoom) {
            this.pendingZoom = pendingZoom;
        }

    }

    @Override
    public void onMapLoaded() {
        if (followOverlayManager != null) {
            followOverlayManager.onMapLoaded();
        }
        // mapLoaded must be set before the list is filled, because addMarkers3 checks it to decide
        // whether to zoom now or mark the zoom as pending.
        mapLoaded = true;
        L.d(TAG, "onMapLoaded");
        poiSearchRunnable.run();

        // The flag is cleared before running so a zoom asked for before the map loaded is replayed
        // only once.
        if (zoomToSpanRunnable.isPendingZoom()) {
            zoomToSpanRunnable.setPendingZoom(false);
            zoomToSpanRunnable.run();
        }

    }

    /**
     * False until onMapLoaded. While false, addMarkers3 only sets the pending zoom.
     */
    private boolean mapLoaded = false;
    /**
     * The marker last set by setSelect or a marker click.
     */
    private Marker mSelectMarker;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 1100 ||
                eventCenter.getEventCode() == 1101) {
            L.d(TAG, "onEventMainThread type = " + customItemType);
            // Only acts when the custom item type lacks the bit with value 2. With no live voice
            // presenter the mirror back action runs right away; otherwise exit is put off until
            // the presenter is destroyed, through exitSpeechRunnable.
            if ((customItemType & 2) != 2) {
                if (!VoicePresenter.getPresenter().isAlive()) {
                    L.d(TAG, "onEventMainThread pressMirrorBack");
                    LayerManager.get().pressMirrorBack();
                } else {
                    L.d(TAG, "onEventMainThread pressMirrorBack");
                    VoicePresenter.getPresenter().addOnDestroy(exitSpeechRunnable);
                }
            }
        }
    }

    private final AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            Object object = marker.getObject();
            // Only markers tagged with an Integer id are handled here. Their icon is set again
            // from the id, they are recorded as selected and the click is forwarded. Returning
            // true consumes the click, while false leaves other markers to the map's default
            // handling.
            if (object instanceof Integer) {
                int id = (int) object;
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(PoiContent.this.getResources(), markerIconRes(id))));
                marker.setZIndex(0.6f);
                mSelectMarker = marker;
                onClickMarker(id);
                return true;
            }
            return false;
        }
    };

    /**
     * Kept in a field so the same instance can be added to and later removed from the presenter's
     * on-destroy list.
     */
    private final Runnable exitSpeechRunnable = () -> exitSpeechMultiPage(true);

    /**
     * Adds one marker per item, icon chosen by the item id and tagged with that id, and widens a
     * bounds builder to include every item's position. The bounds are given to the zoom runnable,
     * which runs now if the map has loaded or else is marked pending for onMapLoaded.
     */
    public static void addMarkers3(PoiContent poiContent, @NonNull List<NaviSpeechItem> poiItems) {
        if (poiItems.size() > 0 && poiContent.virtualMap != null) {
            L.d(TAG, "addMarkers() size:" + poiItems.size());
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < poiItems.size(); i++) {
                NaviSpeechItem poiItem = poiItems.get(i);
                LatLng latLng = new LatLng(poiItem.getLat(), poiItem.getLng());
                builder.include(latLng);
                AMap aMap = poiContent.virtualMap.getMap();
                if (aMap != null) {
                    Marker addMarker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeResource(poiContent.getResources(), poiContent.markerIconRes(poiItem.getId()))))
                            .position(latLng)
                            .zIndex(0.6f)
                            .visible(true));
                    addMarker.setObject(poiItem.getId());
                    poiContent.markers.add(addMarker);
                }
            }
            L.d(TAG, "onMapLoaded() ->>>> isMapLoaded: " + poiContent.mapLoaded);
            poiContent.zoomToSpanRunnable.setBounds(builder.build());
            if (poiContent.mapLoaded) {
                poiContent.zoomToSpanRunnable.run();
            } else {
                poiContent.zoomToSpanRunnable.setPendingZoom(true);
            }
        }
    }

    public static void refreshPoiList(PoiContent poiContent) {
        // Needs both the list view and a speech listener.
        if (poiContent.poiSelectView != null && poiContent.speechSearchListener != null) {
            poiContent.poiSelectView.setItems(poiContent.speechSearchListener.getItemEntries(),
                    poiContent.speechSearchListener.getCurrentPage());
        }
    }

    public static void clearMarkers(PoiContent poiContent) {
        // Removes every marker from the map, then empties the list so onDestroy won't remove stale
        // markers again.
        for (Marker vMarker : poiContent.markers) {
            if (vMarker != null) {
                vMarker.remove();
            }
        }
        poiContent.markers.clear();
    }

    @DrawableRes
    private int markerIconRes(int index) {
        // Indexes 0 to 19 map to the numbered icons 01 to 20, for example index 3 gives icon 04.
        // Any other value, including negatives or 25, falls back to icon 01.
        switch (index) {
            case 0:
            default:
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
            case 10:
                return R.drawable.general_map_marker_search_result_normal_11;
            case 11:
                return R.drawable.general_map_marker_search_result_normal_12;
            case 12:
                return R.drawable.general_map_marker_search_result_normal_13;
            case 13:
                return R.drawable.general_map_marker_search_result_normal_14;
            case 14:
                return R.drawable.general_map_marker_search_result_normal_15;
            case 15:
                return R.drawable.general_map_marker_search_result_normal_16;
            case 16:
                return R.drawable.general_map_marker_search_result_normal_17;
            case 17:
                return R.drawable.general_map_marker_search_result_normal_18;
            case 18:
                return R.drawable.general_map_marker_search_result_normal_19;
            case 19:
                return R.drawable.general_map_marker_search_result_normal_20;
        }
    }

    @Override
    public void onDomainCancel(boolean vpDestroy) {
    }

    @Override
    public void onVoiceState(boolean state) {
    }

    @Override
    public void resetSelectIndex() {
    }

    /**
     * Defaults to true, so the voice session may be shut down in onDestroy unless
     * exitSpeechMultiPage(false) was called.
     */
    private boolean destroyVoice = true;

    @Override
    public void setItemData(List<SpeechConstant.ItemEntry> items, SpeechConstant.CustomItem customItem, int page, int count) {
    }

    /**
     * Swaps in a new search listener and fills the list right away. Cancel and speech-choice
     * callbacks are not registered here.
     */
    public void refreshSpeechPoiSearchContent(SpeechPoiSearchListener listener) {
        speechSearchListener = listener;
        this.customItemType = listener.getCustomItemType();
        poiSearchRunnable.setParameter(listener);
        poiSearchRunnable.run();
    }

    public static void addSearchHistory(PoiContent poiContent) {
        // Records one history entry of type 0 for the search. Its name is set to the custom item's
        // keywords only when they aren't empty; otherwise the entry is saved without a name.
        if (poiContent.speechSearchListener != null) {
            SearchAddress searchAddress = new SearchAddress();
            SpeechConstant.CustomItem item = poiContent.speechSearchListener.getCustomItem();
            if (item != null && !TextUtils.isEmpty(item.keyWords)) {
                searchAddress.setName(item.keyWords);
            }
            searchAddress.setType(0);
            UserHistoryDao.get().addHistory(poiContent.mContext, searchAddress);
        }
    }

    public interface OnExitListener {
        void onExit();
    }
}
