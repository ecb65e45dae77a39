/*
 * Shows a place card over the map that slides in and out. Each update method turns its input into
 * a SearchAddress and fills the name, district and distance, then loads the favorite state in the
 * background. It animates the card into view when the card is hidden or leaving. The displayed and
 * dismissing flags link the show and hide animations, so that an update during a dismiss cancels
 * the hide. The constructor registers the view for map theme changes, and onDestroy must be called
 * to unregister it.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;

import io.reactivex.rxjava3.functions.Consumer;

import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.AnimatorUtil;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.RxJavaNonNull;

public class MapPoiDisplayView extends RelativeLayout implements OnThemeChangedListener {

    private Context context;

    private View topLine;
    private View line;
    private ImageView favoriteIcon;
    private TextView addressName;
    private TextView district;
    private LinearLayout navigationLayout;
    private TextView distance;
    private TextView actionText;

    @Nullable
    private SearchAddress searchAddress;

    @Nullable
    private SearchAddress favoriteAddress;

    /**
     * Off-screen offset for both animations; set once in initSize and never changed.
     */
    private int translationDistance;

    /**
     * Becomes true only when the show animation finishes, and false only when a dismiss animation
     * completes, so it stays true while a dismiss is running.
     */
    private boolean displayed;

    /**
     * Set while a dismiss animation runs; clearing it makes that animation's end callback do
     * nothing.
     */
    private boolean dismissing;

    public MapPoiDisplayView(Context context) {
        this(context, null);
    }

    public MapPoiDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The views must be found before listeners are bound and before the first dismiss() animates
     * this view. No action listener can be set yet, so the first dismiss calls no onDismiss.
     */
    public MapPoiDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setVisibility(View.GONE);
        inflate(context, R.layout.general_map_poi_display_view, this);
        findViews();
        bindClickListeners();
        initSize();
        dismiss();
        ThemeManager.get().addMapThemeChangeListener(this);
    }

    private void initSize() {
        int width = ScreenParams.SCREEN_WIDTH;
        int height = ScreenParams.SCREEN_HEIGHT;
        // The larger screen side is used so the card clears the screen whichever way it moves,
        // e.g. 1080x1920 gives 1920.
        translationDistance = Math.max(height ,width);
        // marked as displayed so that the following dismiss() moves the view off screen
        displayed = true;
    }

    private void findViews() {
        topLine = findViewById(R.id.v_top_line);
        line = findViewById(R.id.v_line);
        favoriteIcon = findViewById(R.id.iv_favorite);
        addressName = findViewById(R.id.tv_address_name);
        district = findViewById(R.id.tv_district);
        navigationLayout = findViewById(R.id.ll_navigation);
        distance = findViewById(R.id.tv_distance);
        actionText = findViewById(R.id.tv_action);
    }

    private void bindClickListeners() {
        favoriteIcon.setOnClickListener(favoriteClickListener);
        navigationLayout.setOnClickListener(navigationClickListener);
    }

    /**
     * A null favorite record leaves the icon as it was. The record kept here is the one the
     * favorite button later toggles.
     */
    private void onFavoriteLoaded(@NonNull RxJavaNonNull<SearchAddress> result) throws Throwable {
        favoriteAddress = result.get();
        if (favoriteAddress != null) {
            boolean isFavorite = favoriteAddress.isFavorite();
            favoriteIcon.setImageResource(isFavorite ? R.drawable.general_icon_map_poi_layer_ok_favorite : R.drawable.general_icon_map_poi_layer_no_favorite);
        }
    }

    public void onDestroy() {
        ThemeManager.get().removeMapThemeChangeListener(this);
    }

    public void onUpdatePoiItem(@NonNull PoiItem poiItem) {
        SearchAddress result = SearchResultUtil.convert(poiItem);
        onUpdateSearchAddress(result);
    }

    /**
     * Every call refreshes the texts and reloads the favorite state, but the slide-in runs only
     * when needed.
     */
    public void onUpdateSearchAddress(@NonNull SearchAddress result) {
        searchAddress = result;
        addressName.setText(searchAddress.getName());
        district.setText(searchAddress.getDistrict());
        LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
        // The distance stays empty when there is no current location or the address has no point.
        // The cast truncates, e.g. 1234.9 m is passed as 1234.
        String distance = "";
        if (locationInfo != null && result.getPoint() != null) {
            distance = MapUtil.getFormatDistance(context, (int) MapUtil.calculateTowPointDistance(locationInfo.point, result.getPoint()));
        }
        this.distance.setText(distance);
        BaseSearchModel.getFavorite(getContext(), result).subscribe(this::onFavoriteLoaded);
        // If a dismiss is running, clearing dismissing makes its end callback return early. The
        // card then stays visible and slides back from its current motion. Updating an already
        // shown card only changes its texts.
        if (!displayed || dismissing) {
            dismissing = false;
            float from = translationDistance;
            float to = 0;
            setVisibility(VISIBLE);
            AnimatorUtil.getTranslationAnimator(0, 0, from, to, 0, MapPoiDisplayView.this, new Runnable() {
                @Override
                public void run() {
                    displayed = true;
                    if (actionListener != null) {
                        actionListener.onDisplay();
                    }
                }
            }).start();
        }
    }

    public void onUpdateRoomDestination(@NonNull RoomDestination roomDestination) {
        SearchAddress result = SearchResultUtil.convert(roomDestination);
        onUpdateSearchAddress(result);
    }

    public void onUpdateLocationInfo(@NonNull LocationInfo locationInfo) {
        SearchAddress result = SearchResultUtil.convert(locationInfo);
        onUpdateSearchAddress(result);
    }

    @NonNull
    private OnSingleClickListener navigationClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null && searchAddress != null) {
                actionListener.onPoiNavigationClick(searchAddress, false);
            }
        }
    };

    @NonNull
    private OnSingleClickListener favoriteClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (favoriteAddress != null) {
                if (favoriteAddress.isFavorite()) {
                    BaseSearchModel.removeFavorite(getContext(), favoriteAddress).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer result) {
                            CToast.show(R.string.cancel_favorite);
                            favoriteAddress.setFavorite(false);
                            updateFavoriteIcon();
                        }
                    });
                } else {
                    BaseSearchModel.addFavorite(getContext(), favoriteAddress).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer result) {
                            CToast.show(R.string.enter_favorite);
                            // The Integer returned by addFavorite is kept as the record id, so a
                            // later removal refers to the stored entry.
                            favoriteAddress.set_id(result);
                            favoriteAddress.setFavorite(true);
                            updateFavoriteIcon();
                        }
                    });
                }
            }
        }
    };

    private void updateFavoriteIcon() {
        if (favoriteAddress != null) {
            boolean isFavorite = favoriteAddress.isFavorite();
            favoriteIcon.setImageResource(isFavorite ? R.drawable.general_icon_map_poi_layer_ok_favorite : R.drawable.general_icon_map_poi_layer_no_favorite);
        }
    }

    /**
     * True from the end of the show animation until a dismiss animation completes.
     */
    public boolean isDisplay() {
        return displayed;
    }

    public void dismiss() {
        // Does nothing when the card is not displayed.
        if (displayed) {
            dismissing = true;
            float from = 0;
            float to = translationDistance;
            AnimatorUtil.getTranslationAnimator(0, 0, from, to, 0, MapPoiDisplayView.this, new Runnable() {
                @Override
                public void run() {
                    // A show request during this animation cleared dismissing, so the card must
                    // not be hidden here.
                    if (!dismissing) {
                        return;
                    }
                    dismissing = false;
                    displayed = false;
                    setVisibility(View.GONE);
                    if (actionListener != null) {
                        actionListener.onDismiss();
                    }
                }
            }).start();
        }
    }

    /**
     * Returns true when the card was displayed and a dismiss has started, so the caller treats
     * back as handled.
     */
    public boolean onProcessBack() {
        if (displayed) {
            dismiss();
            return true;
        }
        return false;
    }

    private OnActionListener actionListener;

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Called by the ThemeManager on map theme changes; it recolours the background, divider
        // lines and texts.
        setBackgroundColor(theme.color(R.color.C_Sysmode_Bg));
        topLine.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));
        line.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));
        addressName.setTextColor(theme.color(R.color.C_SysmodeText_Main));
        district.setTextColor(theme.color(R.color.C_SysmodeText_Scend));
        actionText.setTextColor(theme.color(R.color.C_SysmodeText_Main));
        district.setTextColor(theme.color(R.color.C_SysmodeText_Scend));
    }

    public void setActionText(int resId) {
        actionText.setText(resId);
    }

    /**
     * Only onDismiss must be implemented; onDisplay and onPoiNavigationClick default to doing
     * nothing.
     */
    public static abstract class OnActionListener {

        public void onDisplay() {}

        public void onPoiNavigationClick(@NonNull SearchAddress searchAddress, boolean planRouteOnly) {}

        public abstract void onDismiss();
    }
}
