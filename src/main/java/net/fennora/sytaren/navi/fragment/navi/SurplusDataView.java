/*
 * Shows the remaining distance and time in one text and the expected arrival time in another,
 * swapping which one is visible every 8 seconds through a runnable that reposts itself.
 * onUpdateNaviInfo stores the latest navigation info and rebuilds both texts. onThemeChanged sets
 * the background again and rebuilds the texts. The swapping starts in the constructor; onRemove
 * stops it, and onOrientationChanged stops it in landscape and restarts it otherwise.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.view.child.NavigationInfoView;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class SurplusDataView extends RelativeLayout implements OnThemeChangedListener {

    private TextView surplusDataText;
    private TextView arriveTimeText;
    /**
     * Last info passed to onUpdateNaviInfo. refreshNaviInfo does nothing while it is null, so a
     * theme change before the first update only sets the background.
     */
    private NavigationInfo navigationInfo;

    private int distanceTextSize;
    private int timeTextSize;

    private String surplusTimeText;

    public SurplusDataView(Context context) {
        this(context, null);
    }

    public SurplusDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurplusDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_surplus_data, this);
        surplusDataText = findViewById(R.id.tv_surplus_distance_time);
        arriveTimeText = findViewById(R.id.tv_arrive_time);

        // These values go in as the two size arguments of the NavigationInfoView span builders for
        // every text built below.
        distanceTextSize = 20;
        timeTextSize = 16;
        // switchRunnable is already set at this point, because field initializers run right after
        // the super constructor call.
        startSwitching();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_port_bottom));
        refreshNaviInfo();
    }

    public void onUpdateNaviInfo(NavigationInfo info) {
        navigationInfo = info;
        refreshNaviInfo();
    }

    private void refreshNaviInfo() {
        if (navigationInfo != null) {
            int remainDistance = navigationInfo.getRetainAllDistance();
            int remainTimeSec = navigationInfo.getRetainAllTime();
            // The color is read from the current map theme on each refresh, so texts rebuilt after
            // a theme change pick up the new color.
            int naviRemainInfoColor = ThemeManager.get().getMapTheme().color(R.color.C_SysmodeText_Main2);
            if (surplusDataText != null) {
                String remainDistanceStr = MapUtil.getFormatNaviDistance(this.getContext(), remainDistance);
                if (!TextUtils.isEmpty(remainDistanceStr)) {
                    // The distance span, prefixed with the remaining label, replaces the whole
                    // text; the time spans are then appended after four spaces.
                    SpannableStringBuilder builder = NavigationInfoView.createSurplusDistanceTimeString(remainDistanceStr, distanceTextSize, naviRemainInfoColor,
                            timeTextSize, naviRemainInfoColor, "剩余");
                    if (builder != null) {
                        surplusDataText.setText(builder);
                        builder.toString();
                    }
                }
                CharSequence hisText = surplusDataText.getText();
                if (hisText != null) {
                    String remainTime = MapUtil.getFormatSurplusTime(this.getContext(), remainDistance, remainTimeSec);
                    if (!TextUtils.isEmpty(remainTime)) {
                        surplusTimeText = "";
                        surplusDataText.append("    ");
                        // A time with exactly one dash is split in two, and each part gets its own
                        // span, appended back to back without the dash; any other shape is used
                        // whole. surplusTimeText gathers the plain text of whatever was appended.
                        String[] sectionTime = remainTime.split("-");
                        if (sectionTime.length == 2) {
                            SpannableStringBuilder builder1 = NavigationInfoView.createSurplusDistanceTimeString(sectionTime[0], distanceTextSize, naviRemainInfoColor,
                                    timeTextSize, naviRemainInfoColor, "");
                            SpannableStringBuilder builder2 = NavigationInfoView.createSurplusDistanceTimeString(sectionTime[1], distanceTextSize, naviRemainInfoColor,
                                    timeTextSize, naviRemainInfoColor, "");
                            if (builder1 != null) {
                                surplusDataText.append(builder1);
                                surplusTimeText = surplusTimeText + builder1.toString();
                            }
                            if (builder2 != null) {
                                surplusDataText.append(builder2);
                                surplusTimeText = surplusTimeText + builder2.toString();
                            }
                        } else {
                            SpannableStringBuilder builder = NavigationInfoView.createSurplusDistanceTimeString(remainTime, distanceTextSize, naviRemainInfoColor,
                                    timeTextSize, naviRemainInfoColor, "");
                            if (builder != null) {
                                surplusDataText.append(builder);
                                surplusTimeText = surplusTimeText + builder.toString();
                            }
                        }
                    }
                }
            }
            if (arriveTimeText != null) {
                // The arrival time depends only on the remaining seconds, and it is wrapped with
                // the expected and arrive labels.
                String arriveTime = MapUtil.getFormatArriveTime(remainTimeSec);
                SpannableStringBuilder builder = NavigationInfoView.createSurplusString(arriveTime, distanceTextSize, naviRemainInfoColor, timeTextSize, naviRemainInfoColor, "预计", "到达");
                arriveTimeText.setText(builder);
            }
        }
    }

    @NonNull
    private Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            if (surplusDataText.getVisibility() == VISIBLE) {
                surplusDataText.setVisibility(GONE);
                arriveTimeText.setVisibility(VISIBLE);
            } else {
                surplusDataText.setVisibility(VISIBLE);
                arriveTimeText.setVisibility(GONE);
            }
            postDelayed(this, 8000);
        }
    };

    public void onRemove() {
        removeCallbacks(switchRunnable);
    }

    /**
     * Landscape stops the swapping and leaves showing whichever text was last shown. Any other
     * value restarts it with a fresh 8 second delay, removing it first so that only one post is
     * pending.
     */
    public void onOrientationChanged(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                removeCallbacks(switchRunnable);
                break;
            default:
                removeCallbacks(switchRunnable);
                postDelayed(switchRunnable, 8000);
                break;
        }
    }

    /**
     * Removing before posting keeps at most one pending callback, even if this is called more than
     * once.
     */
    private void startSwitching() {
        removeCallbacks(switchRunnable);
        postDelayed(switchRunnable, 8000);
    }
}
