/*
 * Shows the driving guidance panel: next-turn icon and distance, next road name, remaining
 * distance and time, expected arrival time and a GPS strength indicator. onUpdateNaviInfo stores
 * the latest NavigationInfo, and refreshNaviInfo writes it into the child views. The layout is
 * re-inflated when onShowCross or onHideCross sets the portrait flag, and on onOrientationChanged.
 * Each inflation rebinds the children, restores the saved satellite count and reapplies the stored
 * info, so the shown state carries over to the new layout. Static helpers turn formatted strings
 * of the form value/unit into styled spans with separate sizes and colors.
 */
package net.fennora.sytaren.navi.driver.view.child;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;

public class NavigationInfoView extends RelativeLayout {
    public static final long SWITCH_TIME = 8000;
    private Context context;
    private ImageView crossIcon;
    private TextView crossDistanceText;
    private TextView nextRoadNameText;
    private TextView surplusText;
    private NavigationGpsSatelliteView gpsView;
    /**
     * Checked for null where it is used, because a layout without this view makes findViewById
     * return null.
     */
    private @Nullable
    TextView arriveTimeText;
    /**
     * Selects the portrait layout when true. onShowCross sets it and onHideCross clears it, and it
     * is false at construction, so the landscape layout comes first.
     */
    private boolean portrait;


    /**
     * Eleven drawables, at indexes 0 to 10.
     */
    public static final int[] BATTERY_PERCENT = {
            R.drawable.battery_info_0,
            R.drawable.battery_info_1,
            R.drawable.battery_info_2,
            R.drawable.battery_info_3,
            R.drawable.battery_info_4,
            R.drawable.battery_info_5,
            R.drawable.battery_info_6,
            R.drawable.battery_info_7,
            R.drawable.battery_info_8,
            R.drawable.battery_info_9,
            R.drawable.battery_info_10,
    };

    public static final int[] CHARGE_BATTERY_PERCENT = {
            R.drawable.battery_info_charge_0,
            R.drawable.battery_info_charge_1,
            R.drawable.battery_info_charge_2,
            R.drawable.battery_info_charge_3,
            R.drawable.battery_info_charge_4,
            R.drawable.battery_info_charge_5,
            R.drawable.battery_info_charge_6,
            R.drawable.battery_info_charge_7,
            R.drawable.battery_info_charge_8,
            R.drawable.battery_info_charge_9,
            R.drawable.battery_info_charge_10
    };

    @NonNull
    private Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Holds the plain text of the last time segments appended, rebuilt on each refresh that has a
     * remaining-time string.
     */
    private String surplusTimeString;
    private NavigationInfo navigationInfo;
    /**
     * Kept so that each new layout's GPS view can be restored to the last reported count.
     */
    private int satelliteCount;
    /**
     * Dip sizes for the turn-distance value and unit, set per layout by inflateLayout.
     */
    private int distanceTextSize;
    private int timeTextSize;

    public NavigationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
        inflateLayout();
    }

    private void refreshNaviInfo() {
        // There is nothing to show before the first onUpdateNaviInfo; the inflation during
        // construction returns here.
        if (navigationInfo == null) {
            return;
        }
        Bitmap bitmap = navigationInfo.getRoadCrossIcon(getContext());
        // A null icon keeps the previous one on screen.
        if (bitmap != null) {
            crossIcon.setImageBitmap(bitmap);
        }

        // Builds the distance to the next turn: value in bold at distanceTextSize, then unit and
        // suffix at timeTextSize. If the formatted string has no slash, the helper returns null
        // and the old text stays.
        SpannableStringBuilder distance = createCrossDistanceString(MapUtil.getFormatNaviDistance(context, navigationInfo.getCurStepRetainDistance()),
                distanceTextSize, getResources().getColor(R.color.white), timeTextSize, getResources().getColor(R.color.white_0_8),
                true, true);

        if (distance != null) {
            crossDistanceText.setText(distance);
        }

        nextRoadNameText.setText(navigationInfo.getNextRoadName());

        int surplusDistance = navigationInfo.getRetainAllDistance();
        int surplusTime = navigationInfo.getRetainAllTime();
        if (surplusText != null) {
            String surplusDistanceString = MapUtil.getFormatNaviDistance(getContext(), surplusDistance);
            if (!TextUtils.isEmpty(surplusDistanceString)) {
                // Replaces the text with the headline, value and unit of the remaining distance;
                // the time below is appended after it.
                SpannableStringBuilder surplusDistanceSpannableString = createSurplusDistanceTimeString(surplusDistanceString
                        , valueSize, textColor, unitSize, textColor, "剩余");
                if (surplusDistanceSpannableString != null) {
                    surplusText.setText(surplusDistanceSpannableString);
                    surplusDistanceSpannableString.toString();
                }
            }

            if (surplusText.getText() != null) {
                String surplusTimeString = MapUtil.getFormatSurplusTime(getContext(), surplusDistance, surplusTime);
                if (!TextUtils.isEmpty(surplusTimeString)) {
                    this.surplusTimeString = "";
                    // Two spaces separate the distance from the time.
                    surplusText.append("  ");
                    String[] surplusArray = surplusTimeString.split("-");
                    // When splitting on the dash gives exactly two parts, each part is styled as
                    // its own value/unit span; any other result is styled as one piece.
                    if (surplusArray.length == 2) {
                        SpannableStringBuilder surplusHourSpannableString = createSurplusDistanceTimeString(surplusArray[0]
                                , valueSize, textColor, unitSize, textColor, "");
                        SpannableStringBuilder surplusMinuteSpannableString = createSurplusDistanceTimeString(surplusArray[1]
                                , valueSize, textColor, unitSize, textColor, "");

                        if (surplusHourSpannableString != null) {
                            surplusText.append(surplusHourSpannableString);
                            this.surplusTimeString = surplusHourSpannableString.toString();
                        }
                        if (surplusMinuteSpannableString != null) {
                            surplusText.append(surplusMinuteSpannableString);
                            this.surplusTimeString += surplusMinuteSpannableString.toString();
                        }
                    } else {
                        SpannableStringBuilder surplusHourSpannableString = createSurplusDistanceTimeString(surplusTimeString
                                , valueSize, textColor, unitSize, textColor, "");
                        if (surplusHourSpannableString != null) {
                            surplusText.append(surplusHourSpannableString);
                            this.surplusTimeString = surplusHourSpannableString.toString();
                        }
                    }
                }
            }
        }

        if (arriveTimeText != null) {
            // The arrival time is framed by a fixed headline before the value and a fixed tail
            // after it.
            String arriveTimeString = MapUtil.getFormatArriveTime(surplusTime);
            SpannableStringBuilder spannableString = createSurplusString(arriveTimeString
                    , valueSize, textColor, unitSize, textColor, "预计", "到达");
            arriveTimeText.setText(spannableString);
        }
    }

    @Nullable
    public static SpannableStringBuilder createSurplusDistanceTimeString(@NonNull String text, int valueSize,
                                                                         int valueColor, int unitSize,
                                                                         int unitColor, @NonNull String headlineText) {
        // Same as createSurplusString, with an empty tail.
        return createSurplusString(text, valueSize, valueColor, unitSize, unitColor, headlineText, "");
    }

    @Nullable
    public static SpannableStringBuilder createCrossDistanceString(@NonNull String text, int firstSize, int firstColor,
                                                                   int secondSize, int secondColor,
                                                                   boolean addedBlank, boolean addedBack) {
        // Expects value/unit. For example, 1.2/km with both flags set gives a bold 1.2 at
        // firstSize, then a space, km and the fixed suffix at secondSize, with both sizes in dip.
        // Text without a slash returns null, and only the first two parts of the split are used.
        if (text.contains("/")) {
            String[] distanceArray = text.split("/");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString value = new SpannableString(distanceArray[0]);
            value.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, dipToPx(firstSize),
                    ColorStateList.valueOf(firstColor), null), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(value);
            String unitString = distanceArray[1];
            if (addedBlank) {
                unitString = " " + unitString;
            }
            if (addedBack) {
                unitString += "后";
            }

            SpannableString unit = new SpannableString(unitString);
            unit.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, dipToPx(secondSize),
                    ColorStateList.valueOf(secondColor), null), 0, unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(unit);
            return builder;
        }
        return null;
    }

    @Nullable
    public static SpannableStringBuilder createSurplusString(@NonNull String text, int valueSize, int valueColor,
                                                             int surplusSize, int surplusColor,
                                                             @NonNull String headlineText,
                                                             @NonNull String tailText) {
        // Empty text returns null. Headline and tail take the surplus style; for example, text
        // 12/km with a headline gives the headline, then 12 at valueSize, then km at surplusSize.
        // Text without a slash is styled whole at valueSize.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(headlineText)) {
                SpannableString headline = new SpannableString(headlineText);
                headline.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, dipToPx(surplusSize),
                        ColorStateList.valueOf(surplusColor), null), 0, headlineText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(headline);
            }

            if (text.contains("/")) {
                String[] wordArray = text.split("/");
                SpannableString value = new SpannableString(wordArray[0]);
                value.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, dipToPx(valueSize),
                        ColorStateList.valueOf(valueColor), null), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(value);

                SpannableString surplusUnit = new SpannableString(wordArray[1]);
                surplusUnit.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, dipToPx(surplusSize),
                        ColorStateList.valueOf(surplusColor), null), 0, surplusUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(surplusUnit);
            } else {
                SpannableString value = new SpannableString(text);
                value.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, dipToPx(valueSize),
                        ColorStateList.valueOf(valueColor), null), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(value);
            }

            if (!TextUtils.isEmpty(tailText)) {
                SpannableString tail = new SpannableString(tailText);
                tail.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, dipToPx(surplusSize),
                        ColorStateList.valueOf(surplusColor), null), 0, tail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(tail);
            }
            return builder;
        }
        return null;
    }

    public int getSatellites() {
        // Reads the indicator's count, so it reflects the last value pushed to the current GPS
        // view.
        return gpsView.getSatellites();
    }

    public void onGpsClose() {
        // Shows the weak state by setting the indicator to zero.
        gpsView.onUpdateSatellite(0);
    }

    public void onHideCross() {
        portrait = false;
        inflateLayout();

    }

    /**
     * The orientation value is not read, so the re-inflated layout still follows the portrait
     * flag. Pending posts of pendingTask are cancelled first.
     */
    public void onOrientationChanged(int orientation) {
        removeCallbacks(pendingTask);
        inflateLayout();
    }

    public void onRemove() {
        removeCallbacks(pendingTask);
    }

    public void onShowCross() {
        portrait = true;
        inflateLayout();
    }

    public void onUpdateSatellites(int satellites) {
        this.satelliteCount = satellites;
        gpsView.onUpdateSatellite(satellites);
    }

    public void onUpdateNaviInfo(NavigationInfo naviInfo) {
        this.navigationInfo = naviInfo;
        refreshNaviInfo();
    }

    private void inflateLayout() {
        // Old children are removed first so the new layout replaces the previous one instead of
        // stacking on it. arriveTimeText is cleared so that a layout without that view leaves it
        // null.
        if (getChildCount() > 0) {
            removeAllViews();
            arriveTimeText = null;
        }
        if (portrait) {
            View.inflate(context, R.layout.driver_navigation_neutral_child_info_view_port, this);
            // Portrait uses 44 and 24 dip for the distance value and unit, and landscape uses 32
            // and 20.
            distanceTextSize = 44;
            timeTextSize = 24;
        } else {
            View.inflate(context, R.layout.driver_navigation_neutral_child_info_view_land, this);
            distanceTextSize = 32;
            timeTextSize = 20;
        }

        gpsView = (NavigationGpsSatelliteView) findViewById(R.id.gps_view);
        // Restores the count, because the new GPS view starts without one.
        gpsView.onUpdateSatellite(satelliteCount);

        crossIcon = (ImageView) findViewById(R.id.iv_next_cross_icon);
        crossDistanceText = (TextView) findViewById(R.id.tv_next_cross_distance);
        nextRoadNameText = (TextView) findViewById(R.id.tv_next_road_name);
        surplusText = (TextView) findViewById(R.id.tv_surplus_distance_time);
        arriveTimeText = (TextView) findViewById(R.id.tv_arrive_time);

        // Reapplies the stored info to the freshly bound views.
        refreshNaviInfo();
    }

    /**
     * Uses the application's display metrics so that static helpers need no view; at density 2.0,
     * 16 dip becomes 32 px. The cast drops any fraction.
     */
    private static int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, MainApplication.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * Instance field initializers run before the constructor body, so these are set by the time
     * the constructor inflates and refreshes. Sizes are in dip, and textColor is opaque white.
     */
    private int valueSize = 16;
    private int unitSize = 12;
    private int textColor = 0xFFFFFFFF;
}
