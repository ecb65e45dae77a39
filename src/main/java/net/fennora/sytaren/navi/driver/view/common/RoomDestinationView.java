/*
 * Shows a bottom bar with a place name, a distance-and-district line and one of two action groups:
 * a single button for going to the room destination, or navigation and favorite buttons for a
 * point of interest. Whichever of setRoomDestination or setPoiAddress ran last decides which group
 * is visible, since each hides the other. Taps go through click listeners attached once in
 * initView and are forwarded to the OnActionListener given to setActionListener, with nothing
 * forwarded while it is null. The favorite state is kept only in the favorite label text, flipped
 * on tap or by onFavoriteUpdate, and the two map-mode methods recolor the bar.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.FollowNewData;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.utils.MapUtil;

public class RoomDestinationView extends FrameLayout {
    public RoomDestinationView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Only onGoRoomDestinationClick must be implemented; the two POI callbacks default to doing
     * nothing, so a listener that only handles the room destination can ignore them.
     */
    public abstract static class OnActionListener {
        public abstract void onGoRoomDestinationClick();

        public void onPoiNavigationClick(FollowNewData poi) {
        }

        public void onPoiFavorite(FollowNewData poi, boolean isFavorite) {
        }
    }

    /**
     * Kept so both setters can pass it to MapUtil.getFormatDistance.
     */
    private Context context;

    private TextView addressNameText;
    private TextView distanceText;
    private RelativeLayout actionParent;

    private LinearLayout goRoomDestinationParent;
    private TextView roomDestinationActionText;

    private LinearLayout poiParent;
    private RelativeLayout poiNavigationParent;
    private TextView poiNavigationText;
    private View line;
    private RelativeLayout poiFavoriteParent;
    private ImageView poiFavoriteIcon;
    private TextView poiFavoriteText;

    @Nullable
    private OnSingleClickListener goRoomDestinationClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onGoRoomDestinationClick();
            }
        }
    };
    /**
     * Passes the poi field as it is at tap time, which is whatever setPoiAddress last stored and
     * may be null.
     */
    @NonNull
    private OnSingleClickListener poiNavigationClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onPoiNavigationClick(poi);
            }
        }
    };
    @Nullable
    private OnSingleClickListener poiFavoriteClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The current label, not a stored flag, decides what a tap means: if the trimmed text
            // equals the enter-favorite string, the tap is an add and reports true; any other text
            // reports false.
            boolean isFavoriteActionText = poiFavoriteText.getText().toString().trim().equals(
                getResources().getString(R.string.enter_favorite));
            if (actionListener != null) {
                actionListener.onPoiFavorite(poi, isFavoriteActionText);
            }
            // The icon and label flip right after the callback, whatever the listener does and
            // even with no listener. For example, the enter label gives onPoiFavorite(poi, true)
            // and then the already-favorite icon with the cancel label, so the next tap reports
            // false.
            poiFavoriteIcon.setImageResource(isFavoriteActionText ? R.drawable.driver_follow_new_icon_already_favorite
                    : R.drawable.driver_follow_new_icon_favorite);
            poiFavoriteText.setText(isFavoriteActionText ? R.string.cancel_favorite : R.string.enter_favorite);
        }
    };
    @Nullable
    private FollowNewData poi;
    private @Nullable OnActionListener actionListener;

    public RoomDestinationView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomDestinationView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout with this view as its parent, then looks up each child. Every public
     * method uses these fields, so all three constructors call this first.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.driver_talk_back_bottom_view, this);
        addressNameText = findViewById(R.id.tv_address_name);
        distanceText = findViewById(R.id.tv_distance_and_district);
        actionParent = findViewById(R.id.rl_action_parent);
        goRoomDestinationParent = findViewById(R.id.ll_go_room_destination_parent);
        roomDestinationActionText = findViewById(R.id.tv_room_destination_action_text);
        poiParent = findViewById(R.id.ll_poi_parent);
        poiNavigationParent = findViewById(R.id.rl_poi_navigation_parent);
        poiNavigationText = findViewById(R.id.tv_poi_navigation_text);
        line = findViewById(R.id.line);
        poiFavoriteParent = findViewById(R.id.rl_poi_favorite_parent);
        poiFavoriteIcon = findViewById(R.id.iv_poi_favorite_icon);
        poiFavoriteText = findViewById(R.id.tv_poi_favorite_text);
        goRoomDestinationParent.setOnClickListener(goRoomDestinationClickListener);
        poiNavigationParent.setOnClickListener(poiNavigationClickListener);
        poiFavoriteParent.setOnClickListener(poiFavoriteClickListener);
    }

    /**
     * The mapping matches the click handler: true shows the already-favorite icon and the
     * "cancel favorite" label, the same display the click handler sets after an add. A
     * later tap then reports false to onPoiFavorite.
     */
    public void onFavoriteUpdate(boolean isFavorite) {
        poiFavoriteIcon.setImageResource(isFavorite ? R.drawable.driver_follow_new_icon_already_favorite
                : R.drawable.driver_follow_new_icon_favorite);
        poiFavoriteText.setText(isFavorite ? R.string.cancel_favorite : R.string.enter_favorite);
    }

    /**
     * Sets the light backgrounds and the same text color on all three action labels.
     */
    public void onMapModeToLight() {
        setBackgroundResource(R.drawable.driver_follow_new_bottom_bar_light_bg);
        actionParent.setBackgroundResource(R.drawable.driver_follow_new_bottom_action_parent_light_bg);
        roomDestinationActionText.setTextColor(getResources().getColor(R.color.color_text_whiteC));
        poiNavigationText.setTextColor(getResources().getColor(R.color.color_text_whiteC));
        // The divider color is a hard-coded literal, unlike the text colors, which come from
        // resources.
        line.setBackgroundColor(Color.parseColor("#ececec"));
        poiFavoriteText.setTextColor(getResources().getColor(R.color.color_text_whiteC));
    }

    /**
     * Touches exactly the views the light mode touches, so switching modes in either direction
     * fully replaces the previous look.
     */
    public void onMapModeToNight() {
        setBackgroundResource(R.drawable.driver_follow_new_bottom_bar_night_bg);
        actionParent.setBackgroundResource(R.drawable.driver_follow_new_bottom_action_parent_night_bg);
        roomDestinationActionText.setTextColor(getResources().getColor(R.color.color_text_whiteA));
        poiNavigationText.setTextColor(getResources().getColor(R.color.color_text_whiteA));
        line.setBackgroundColor(Color.parseColor("#a4b1b9"));
        poiFavoriteText.setTextColor(getResources().getColor(R.color.color_text_whiteA));
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * The poi is stored before the null check, so a null argument clears the value later taps
     * report but leaves the displayed texts and visibility unchanged.
     */
    public void setPoiAddress(@Nullable FollowNewData poi) {
        this.poi = poi;
        if (poi != null) {
            addressNameText.setText(poi.getAddressName());
            float distance = poi.getDistance();
            String district = poi.getDistrict();
            String setContent;
            if (TextUtils.isEmpty(district)) {
                // The cast truncates the float distance before formatting, so 1234.9 is passed as
                // 1234. An empty or null district drops the separator and shows the distance
                // alone.
                setContent = String.format("%s", MapUtil.getFormatDistance(context, (int) distance));
            } else {
                setContent = String.format("%s | %s", MapUtil.getFormatDistance(context, (int) distance), district);
            }
            distanceText.setText(setContent);
            // Hiding the room-destination button and showing the POI actions makes this call win
            // over any earlier setRoomDestination.
            goRoomDestinationParent.setVisibility(GONE);
            poiParent.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike setPoiAddress, this computes the distance here from the destination's current point
     * to its target point and leaves the stored poi as it was. A null argument changes nothing.
     */
    public void setRoomDestination(@Nullable RoomDestination roomDestination) {
        if (roomDestination != null) {
            addressNameText.setText(roomDestination.getName());
            float distance = MapUtil.calculateTowPointDistance(roomDestination.getCurrentPoint(),
                    roomDestination.getPoint());
            String district = roomDestination.getDistrict();
            String setContent;
            if (TextUtils.isEmpty(district)) {
                // Same format rule as the POI case: the distance is truncated to an int, and the
                // district follows a separator only when it is non-empty.
                setContent = String.format("%s", MapUtil.getFormatDistance(context, (int) distance));
            } else {
                setContent = String.format("%s | %s", MapUtil.getFormatDistance(context, (int) distance), district);
            }
            distanceText.setText(setContent);
            // The reverse of setPoiAddress: the POI actions are hidden and the go button is shown,
            // so the last of the two setters decides the visible group.
            poiParent.setVisibility(GONE);
            goRoomDestinationParent.setVisibility(VISIBLE);
        }

    }
}
