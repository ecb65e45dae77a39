/*
 * Abstract base for map point cards: subclasses render the card and accept a POI, search address,
 * favorite, destination or location, while this base holds the action listener and a nearby-search
 * flag. Card events are delivered to OnActionListener; the second setActionListener overload wraps
 * the smaller PoiCardActionListener in a full OnActionListener, passing on route requests and user
 * activity and dropping the other events. formatDistanceTo is a static helper that builds text for
 * the distance from the current location to a point.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.SubPoiItem;

import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;

public abstract class MirrorMapPoiCard extends FrameLayout implements OnThemeChangedListener {
    /**
     * Null until a listener is set; hidden() checks for null before calling it.
     */
    public OnActionListener mActionListener;
    /**
     * Stored and read only through isShowNearbySearch and setShowNearbySearch; starts false.
     */
    private boolean nearbySearchShown = false;

    public MirrorMapPoiCard(@NonNull Context context) {
        super(context);
    }

    public MirrorMapPoiCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorMapPoiCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty default hook that subclasses may override; setSearchType below is the same.
     */
    public void onResume() {
    }

    public abstract void display();

    public abstract boolean isDisplay();

    public abstract void setPoiItem(@NonNull PoiItem poiItem);


    /**
     * @param searchAddress 附近搜索结果
     */
    public abstract void setSearchAddress(@NonNull SearchAddress searchAddress);

    /**
     * 设置收藏地址
     *
     * @param searchAddress 收藏地址
     */
    public abstract void setFavorite(@NonNull SearchAddress searchAddress);

    /**
     * 设置交通目的地
     *
     * @param destination 交通目的地
     */
    public abstract void setDestination(@NonNull Destination destination);

    public abstract void setLocationInfo(@NonNull LocationInfo mCurrentLocation);

    public abstract void onDestroy();

    @Nullable
    public abstract PoiItem getPoiItem();

    public void setSearchType(int type) {
    }

    /**
     * Returns an empty string when the target is null, no current location is known, the distance
     * is not positive, or the formatter yields nothing. A distance of 0, the target sitting on the
     * current point, therefore shows no text. The float distance is truncated to an int before
     * formatting.
     */
    @NonNull
    public static String formatDistanceTo(Context context, @Nullable LatLonPoint target) {
        String distanceText = "";
        if (null != target) {
            LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
            if (locationInfo != null) {
                float distance = MapUtil.calculateTowPointDistance(locationInfo.point, target);
                if (distance > 0) {
                    String formatted = MapUtil.getFormatDistance(context, (int) distance);
                    if (formatted.length() > 0) {
                        distanceText = formatted;
                    }
                }
            }
        }
        return distanceText;
    }

    /**
     * 隐藏标记卡片
     */
    public void hidden() {
        // Lets the listener react to the card going away; without a listener the call does
        // nothing.
        if (mActionListener != null) {
            mActionListener.onPoiCardHidden();
        }
    }

    public interface OnActionListener {
        /**
         * 点击了”这里 或 在高德中打开“
         *
         * @param poi 目的地
         */
        void onGoHereClick(@NonNull PoiItem poi);

        /**
         * 点击了”这里 或 在高德中打开“
         *
         * @param poi    目的地
         * @param subPoi 第一个分类
         */
        void onGoHereClick(@NonNull PoiItem poi, @NonNull SubPoiItem subPoi);

        /**
         * 点击了”这里 或 在高德中打开“
         *
         * @param favorite 目的地
         */
        void onGoHereClick(@NonNull SearchAddress favorite);

        /**
         * 点击了”这里 或 在高德中打开“
         *
         * @param destination 交通目的地算路
         */
        void onGoHereClick(@NonNull Destination destination);

        /**
         * 点击了”这里 或 在高德中打开“
         *
         * @param locationInfo 目的地
         */
        void onGoHereClick(@NonNull LocationInfo locationInfo);

        /**
         * 点击了收藏/取消收藏
         *
         * @param favorite   收藏地址
         * @param isFavorite 是否收藏
         */
        void onFavoriteStatusChanged(@NonNull SearchAddress favorite, boolean isFavorite);

        /**
         * 显示更多详情
         */
        void onExpandShow(Rect rect, double index, double offset);

        /**
         * 关闭
         */
        void onCloseClick();

        /**
         * 用户操作
         */
        void onUserOperating();

        /**
         * 标记卡隐藏
         */
        void onPoiCardHidden();

        void onSubPoiItemClick(@Nullable SearchAddress addressBluetooth, int index);

        void onNearbySearch(@NonNull PoiItem poi);
        void onNearbySearch(@NonNull SearchAddress poi);
    }

    public boolean isShowNearbySearch() {
        return nearbySearchShown;
    }

    public void setShowNearbySearch(boolean show) {
        nearbySearchShown = show;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    /**
     * Simpler listener of the card for the follow (cruise) page: where to route to, and when the
     * user is working the card. Favoriting and the other card actions are not reported.
     */
    public interface PoiCardActionListener {
        void onRouteToLocation(@NonNull LocationInfo info);

        void onRouteToDestination(@NonNull Destination destination);

        void onRouteToPoi(@NonNull PoiItem poiItem);

        void pauseLocationUpdate();

        void onFavoriteDestination(@NonNull Destination destination);

        void onFavoritePoi(@NonNull PoiItem poiItem);
    }

    /**
     * Installs the simpler listener in place of the full one: "go here" on a POI, sub-POI,
     * destination or location routes to it, and any user operation pauses the location updates.
     */
    public void setActionListener(@NonNull PoiCardActionListener listener) {
        // Goes through the full-listener setter, so the wrapper replaces any listener installed
        // before.
        setActionListener(new OnActionListener() {
            @Override
            public void onGoHereClick(@NonNull PoiItem poi) {
                listener.onRouteToPoi(poi);
            }

            @Override
            public void onGoHereClick(@NonNull PoiItem poi, @NonNull SubPoiItem subPoi) {
                // The sub-POI is ignored; routing goes to the parent POI.
                listener.onRouteToPoi(poi);
            }

            @Override
            public void onGoHereClick(@NonNull SearchAddress favorite) {
                // A favorite without a point is dropped without routing; otherwise a PoiItem is
                // built from its poi id, point, name and district so the route goes through
                // onRouteToPoi.
                LatLonPoint point = favorite.getPoint();
                if (point != null) {
                    listener.onRouteToPoi(new PoiItem(favorite.getPoi_id(), point, favorite.getName(), favorite.getDistrict()));
                }
            }

            @Override
            public void onGoHereClick(@NonNull Destination destination) {
                listener.onRouteToDestination(destination);
            }

            @Override
            public void onGoHereClick(@NonNull LocationInfo locationInfo) {
                listener.onRouteToLocation(locationInfo);
            }

            // This event and the other empty overrides below are dropped by the wrapper.
            @Override
            public void onFavoriteStatusChanged(@NonNull SearchAddress favorite, boolean isFavorite) {
            }

            @Override
            public void onExpandShow(Rect rect, double index, double offset) {
            }

            @Override
            public void onCloseClick() {
            }

            @Override
            public void onUserOperating() {
                // Any user operation on the card pauses location updates through the wrapped
                // listener.
                listener.pauseLocationUpdate();
            }

            @Override
            public void onPoiCardHidden() {
            }

            @Override
            public void onSubPoiItemClick(@Nullable SearchAddress addressBluetooth, int index) {
            }

            @Override
            public void onNearbySearch(@NonNull PoiItem poi) {
            }

            @Override
            public void onNearbySearch(@NonNull SearchAddress poi) {
            }
        });
    }
}
