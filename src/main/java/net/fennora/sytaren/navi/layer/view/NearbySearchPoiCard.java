/*
 * Abstract base for nearby-search cards that hold either a PoiItem or a SearchAddress. Each setter
 * passes the item's name to the subclass's setTitle. The card reports user actions through its own
 * nested OnActionListener, which is set with setListener. Subclasses supply setTitle, the
 * MirrorNearbyView.OnActionListener methods and the theme callback.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.MirrorNearbyBean;
import net.fennora.sytaren.theme.OnThemeChangedListener;

public abstract class NearbySearchPoiCard extends FrameLayout implements MirrorNearbyView.OnActionListener, OnThemeChangedListener {

    public NearbySearchPoiCard(@NonNull Context context) {
        super(context);
    }

    public NearbySearchPoiCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NearbySearchPoiCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NearbySearchPoiCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Public, so callers can also set these fields directly, bypassing the setters and their
     * setTitle call.
     */
    public PoiItem poiItem;
    public SearchAddress searchAddress;
    public abstract void setTitle(String title);
    /**
     * Inside this class the name OnActionListener refers to the nested interface below, not to the
     * MirrorNearbyView one that the class implements.
     */
    public OnActionListener listener;

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public SearchAddress getSearchAddress() {
        return searchAddress;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setPoiItem(PoiItem poiItem) {
        // A null item is ignored, and the previous item and title stay.
        if(null != poiItem) {
            this.poiItem = poiItem;
            setTitle(poiItem.getTitle());
        }
    }

    public void setSearchAddress(SearchAddress searchAddress) {
        // A null address clears the stored address but leaves the current title showing.
        this.searchAddress = searchAddress;
        if(searchAddress != null) {
            this.searchAddress = searchAddress;
            setTitle(searchAddress.getName());
        }
    }

    /**
     * The callbacks a card's owner implements: going back, or starting a nearby search with a
     * type, the data and a location.
     */
    public interface OnActionListener {
        void onBack();
        void onSearchNearby(int type, MirrorNearbyBean sencondData, LatLonPoint latLonPoint);
    }
}
