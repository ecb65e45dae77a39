package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.MirrorNearbyBean;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

/**
 * The nearby-search card the driver_nearby_search_poi layouts hold (id nearby_card): the name of
 * the searched place as its title, under it the nearby categories; a category click asks the
 * listener to search around the place.
 */
public class NearbySearchPoiCardView extends NearbySearchPoiCard {

    private TextView titleView;
    private MirrorNearbyView nearbyView;

    public NearbySearchPoiCardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NearbySearchPoiCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NearbySearchPoiCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        nearbyView = new MirrorNearbyView(context);
        nearbyView.setActionListener(this);
        content.addView(nearbyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onThemeChanged(ThemeManager.get().getMapTheme());
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** A category was picked: search it around the card's place (the POI, else the saved address). */
    @Override
    public void onItemClick(int position, MirrorNearbyBean itemBean) {
        LatLonPoint point = null;
        if (poiItem != null) {
            point = poiItem.getLatLonPoint();
        } else if (searchAddress != null && searchAddress.getLatLng() != null) {
            LatLng latLng = searchAddress.getLatLng();
            point = new LatLonPoint(latLng.latitude, latLng.longitude);
        }
        if (listener != null && point != null) {
            listener.onSearchNearby(position, itemBean, point);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        titleView.setTextColor(theme.color(R.color.c_t1));
        nearbyView.onMapModeChanged(theme);
    }
}
