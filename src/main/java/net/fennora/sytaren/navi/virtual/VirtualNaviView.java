/*
 * Hosts the mirror-screen navigation panel: the constructor picks one of two layouts from the
 * mirror screen type, binds its child views and measures the lane strip once after the first
 * layout. Navigation callbacks then update these views: distance and time strings are split on "/"
 * into bold and normal styled spans, the junction image swaps places with the remaining-distance
 * row and service-area view, lane icons are sized against the measured strip, and GPS strength is
 * shown with a delayed fallback to weak. setHudParams and setNoneHudParams post layout-parameter
 * edits onto the HUD view's message queue. onDestroy releases the service-area view, the lane view
 * link and any pending weak-GPS runnable.
 */
package net.fennora.sytaren.navi.virtual;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.view.MirrorDriverWayView;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.inter.IVirtualNaviView;
import net.fennora.sytaren.navi.layer.view.MirrorSpeedView;
import net.fennora.sytaren.navi.layer.view.NaviOverspeedView;
import net.fennora.sytaren.navi.layer.view.TrafficStatusBar;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

// 注意: 当前控件状态, 跟随AUTO2界面, 并且区分横屏宽屏
public class VirtualNaviView extends RelativeLayout implements IVirtualNaviView {
    private static final String TAG = "VirtualNaviView";

    public View mHudView;
    public View rlTime;
    private ImageView satelliteIcon;
    private TextView satelliteText;

    private View portGuideline;
    // 巡航速度显示模块
    private MirrorSpeedView speedView;
    public ImageView mNextCrossIconEnlarge;
    private TextView nextCrossDistanceText;
    private TextView nextRoadNameText;
    private ImageView crossEnlargeIcon;
    private LinearLayout surplusParent;
    private TextView surplusDistanceText;
    private MirrorDriverWayView driveWayView;
    /**
     * Width in pixels of the lane strip, read once in the first global layout pass; it stays 0
     * until then.
     */
    private float driveWayWidth;

    private VirtualServerAreaView serverAreaView;

    private TrafficStatusBar trafficStatusBar;
    private Guideline guideline66;
    private NaviOverspeedView overspeedView;
    /**
     * How many 54dp-high lane icons fit across driveWayWidth; computed with driveWayWidth, so it
     * is also 0 before the first layout.
     */
    private int maxLaneCount;

    public VirtualNaviView(Context context) {
        this(context, null);
        this.context = context;
    }

    private Context context;

    public VirtualNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public VirtualNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Screen type 1 selects the landscape-wide layout; every other value uses the default
        // layout. Both layouts must contain every id looked up below, because the lookups that
        // follow are not null-checked.
        if (OrientationManager.get().getMirrorScreenType(context) == 1) {
            View.inflate(context, R.layout.layout_virtual_navi_land_wide, this);
        } else {
            View.inflate(context, R.layout.layout_virtual_navi_auto2, this);
        }
        speedView = findViewById(R.id.speed_view);
        // The speed module is hidden when the SDK config does not support showing vehicle speed;
        // updates are still passed to it afterwards.
        if (!KeyConfig.sdkConfig().supportDisplayVehicleSpeed()){
            speedView .setVisibility(View.GONE);
        }
        ConstraintLayout rootLayout = findViewById(R.id.root_constrait);
        mHudView = findViewById(R.id.rl_background);
        rlTime = findViewById(R.id.rl_time);
        satelliteIcon = findViewById(R.id.img_satelite);
        satelliteText = findViewById(R.id.tv_satellite);
        portGuideline = findViewById(R.id.guideline_port);
        mNextCrossIconEnlarge = findViewById(R.id.iv_next_cross_enlarge);
        nextCrossDistanceText = findViewById(R.id.tv_next_cross_distance_enlarge);
        nextRoadNameText = findViewById(R.id.tv_next_road_name_enlarge);
        crossEnlargeIcon = findViewById(R.id.iv_cross_enlarge);
        overspeedView = findViewById(R.id.navi_overspeed);

        // Raises the junction image above its siblings so it draws over the HUD area it overlaps.
        crossEnlargeIcon.bringToFront();
        surplusParent = findViewById(R.id.ll_surplus_parent);
        surplusDistanceText = findViewById(R.id.tv_surplus_distance_time);
        driveWayView =  findViewById(R.id.drive_way_container);

        driveWayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement run only once, on the first
                // layout pass.
                driveWayView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                driveWayWidth = driveWayView.getWidth();
                // Each lane slot is taken as 54dp / 1.54, about 35dp. For example, at density 1
                // with a 400px strip, 400 / 35.06 = 11.4, so maxLaneCount is 11.
                maxLaneCount = (int) (driveWayWidth / (DimenUtil.dp2Pixel(getContext(), 54)/1.54f));
                L.d(TAG, "maxLaneCount = "+maxLaneCount);
            }
        });

        serverAreaView = findViewById(R.id.server_are_view);
        trafficStatusBar = findViewById(R.id.navigation_road_status_view);
        guideline66 = findViewById(R.id.guideline_66);

        // 适配是否显示路况模块
        boolean isDisplayTraffic = !NaviDataManager.setting().isBicycleType();
        trafficStatusBar.setVisibility(isDisplayTraffic ? VISIBLE : GONE);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

    @NonNull
    @Override
    public Rect getCrossArea() {
        // getHitRect fills the rectangle in the parent's coordinates, not in screen coordinates.
        Rect area = new Rect();
        crossEnlargeIcon.getHitRect(area);
        L.e(TAG, "getCrossArea: area = "+area.toString());
        return area;
    }

    @Override
    public double getHudWidth() {
        return mHudView.getWidth();
    }

    @Override
    public int getNextCrossIconEnLargeHeight() {
        return crossEnlargeIcon.getHeight();
    }

    @Override
    public int getRlHeight() {
        return rlTime.getHeight();
    }

    @Override
    public double getViewWidth() {
        return getWidth();
    }

    @Override
    public void onDestroy() {
        // Releases the service-area view, detaches the lane view's navi view, and cancels a
        // pending weak-GPS switch so it cannot touch views after teardown.
        serverAreaView.onRemove();
        driveWayView.setAMapNaviView(null);
        CBThreadPoolExecutor.removeOnMainDelayRunnable(weakGpsRunnable);
    }

    @Override
    public void onGpsClose() {
        // Uses the zero-satellite branch of onUpdateSatellites, so a strong state from the
        // location proxy gets a short delay before it turns weak.
        onUpdateSatellites(0);
    }

    @Override
    public void onHideCross() {
        L.d(TAG, "onHideCross: ");
        // Reverses onShowCross: the remaining-distance row and service-area view share space with
        // the junction image, so they return when it is hidden.
        surplusParent.setVisibility(VISIBLE);
        serverAreaView.setVisibility(VISIBLE);
        crossEnlargeIcon.setVisibility(INVISIBLE);
    }

    @Override
    public void onHideLaneInfo() {
        // Drops the lane bitmaps already loaded, so the next onShowLaneInfo starts from an empty
        // strip.
        driveWayView.removeAllViews();
        driveWayView.setVisibility(INVISIBLE);
    }

    @Override
    public void onHideModelCross() {
        // Unlike onHideCross, this leaves the visibility of the junction image unchanged.
        surplusParent.setVisibility(VISIBLE);
        serverAreaView.setVisibility(VISIBLE);
    }

    @Override
    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] serverAreaInfos) {
        if (serverAreaView != null) {
            serverAreaView.onServiceAreaUpdate(serverAreaInfos);
        }
    }

    @Override
    public void onShowCross(@NonNull Bitmap bitmap) {
        L.d(TAG, "onShowCross: ");
        // INVISIBLE rather than GONE keeps the hidden views' space, so the constraints anchored to
        // them do not move.
        surplusParent.setVisibility(INVISIBLE);
        serverAreaView.setVisibility(INVISIBLE);
        crossEnlargeIcon.setVisibility(VISIBLE);
        crossEnlargeIcon.setImageBitmap(bitmap);
        crossEnlargeIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        Rect area = new Rect();
        // This rectangle is only logged.
        crossEnlargeIcon.getGlobalVisibleRect(area);
        L.d(TAG, "onShowCross: vCrossEnlarge rect = "+area.toString());
    }

    @Override
    public void onShowLaneInfo(AMapLaneInfo laneInfo) {
        if (laneInfo != null) {
            int width;
            int height;
            // When the lanes fit, each lane gets a fixed 36x54dp icon. Otherwise the strip is
            // shared out: with a 300px strip at density 1 and 9 lanes, maxLaneCount is 8, so width
            // = 300/9 - 1 = 32 after truncation and height = 48.
            if (maxLaneCount > laneInfo.laneCount) {
                height = (int) (DimenUtil.dp2Pixel(getContext(), 54));
                width = (int) (DimenUtil.dp2Pixel(getContext(), 36));
            } else {
                width = (int) (driveWayWidth / laneInfo.laneCount - DimenUtil.dp2Pixel(getContext(), 1));
                height = (int) (width * 1.5f);
            }
            L.d(TAG, "count = " +  laneInfo.laneCount + ", width = "+width + ", height = "+height);
            driveWayView.setDriverViewParams(width, height, laneInfo.laneCount);
            driveWayView.loadDriveWayBitmap(laneInfo);
            driveWayView.bringToFront();
            driveWayView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onShowModelCross() {
        surplusParent.setVisibility(INVISIBLE);
        serverAreaView.setVisibility(INVISIBLE);
    }

    @Override
    public void onUpdateNaviInfo(@NonNull NavigationInfo info) {
        // Produces the distance to the next maneuver. It must contain "/" to be styled; otherwise
        // createCrossDistanceString returns null and the previous text stays.
        String curStepRetainDistance = MapUtil.getFormatNaviDistance(context,info.getCurStepRetainDistance());
        SpannableStringBuilder nextCrossDistanceStr = createCrossDistanceString(context,
                curStepRetainDistance,
                22,//远距离字体大小
                getResources().getColor(R.color.white),//远距离表面颜色
                14, //近距离字体大小
                getResources().getColor(R.color.white),//近距离表面颜色
                true, //是否加空格
                false//最后是否加长空格
        );
        if (nextCrossDistanceStr != null) {
            this.nextCrossDistanceText.setText(nextCrossDistanceStr);
        }
        Bitmap roadCrossIcon = info.getRoadCrossIcon(context);
        if (roadCrossIcon != null) {
            mNextCrossIconEnlarge.setImageBitmap(roadCrossIcon);
        }
        nextRoadNameText.setText(info.getNextRoadName());
        // The remaining distance and remaining time drive the bottom row. Despite its name,
        // timeStr holds the formatted remaining distance.
        int remainDistance = info.getRetainAllDistance();//剩余总里程
        int remainTime = info.getRetainAllTime(); //剩余总时间
        String timeStr =MapUtil.getFormatNaviDistance(context,remainDistance);
        String remainTimeAndDistance = MapUtil.getCarNaviFormatTime(context, remainTime, true);
        SpannableStringBuilder naviSurplusDistanceStr = createCrossDistanceString(context,
                timeStr,
                16,//远距离字体大小
                getResources().getColor(R.color.white),//远距离表面颜色
                10, //近距离字体大小
                getResources().getColor(R.color.white),//近距离表面颜色
                true, //是否加空格
                true//最后是否加长空格
        );
        // The time is appended only when a distance span exists, because otherwise there is no
        // builder to append to. The whole row is then set to null.
        if (!TextUtils.isEmpty(remainTimeAndDistance) &&
                naviSurplusDistanceStr!=null) {
            // A time string with exactly one "-" is styled as two separate parts. Any other shape
            // is styled as a single part. Parts without "/" come back null and are skipped by
            // appendPart.
            String[] timeStrs = remainTimeAndDistance.split("-");
            if (timeStrs.length==2){
                appendPart(naviSurplusDistanceStr, createCrossDistanceString(context,
                        timeStrs[0],
                        16,//远距离字体大小
                        getResources().getColor(R.color.white),//远距离表面颜色
                        10, //近距离字体大小
                        getResources().getColor(R.color.white),//近距离表面颜色
                        true, //是否加空格
                        false//最后是否加长空格
                ));
                appendPart(naviSurplusDistanceStr, createCrossDistanceString(context,
                        timeStrs[1],
                        16,//远距离字体大小
                        getResources().getColor(R.color.white),//远距离表面颜色
                        10, //近距离字体大小
                        getResources().getColor(R.color.white),//近距离表面颜色
                        true, //是否加空格
                        false//最后是否加长空格
                ));
            }else {
                appendPart(naviSurplusDistanceStr, createCrossDistanceString(context,
                        remainTimeAndDistance,
                        16,//远距离字体大小
                        getResources().getColor(R.color.white),//远距离表面颜色
                        10, //近距离字体大小
                        getResources().getColor(R.color.white),//近距离表面颜色
                        true, //是否加空格
                        false//最后是否加长空格
                ));
            }
        }
        surplusDistanceText.setText(naviSurplusDistanceStr);
    }

    /**
     * Shared by onUpdateSatellites and onDestroy, so that a scheduled weak-GPS switch can be
     * cancelled by reference.
     */
    private final Runnable weakGpsRunnable = new Runnable() {
        @Override
        public void run() {
            satelliteText.setText(R.string.weak);
            satelliteText.setTextColor(getResources().getColor(R.color.gps_color_weak));
            satelliteIcon.setImageResource(R.drawable.theme_ivi_map_ic_gps_red);
        }
    };

    @Override
    public void onUpdateSatellites(int satellites) {
        speedView.updateSatellites(satellites);

        // Four or more satellites count as strong, and any pending weak switch is cancelled so
        // that it cannot overwrite this state.
        if (satellites >= 4) {
            CBThreadPoolExecutor.removeOnMainDelayRunnable(weakGpsRunnable);
            satelliteText.setText(R.string.strong);
            satelliteText.setTextColor(getResources().getColor(R.color.gps_color_nor));
            satelliteIcon.setImageResource(R.drawable.theme_ivi_map_ic_gps);
        } else if (satellites == 0 && LocationProviderProxy.get().getmSatellites() >= 4) {
            satelliteText.setText(R.string.strong);
            satelliteText.setTextColor(getResources().getColor(R.color.gps_color_nor));
            satelliteIcon.setImageResource(R.drawable.theme_ivi_map_ic_gps);
            CBThreadPoolExecutor.runOnMainThread(weakGpsRunnable, 1100L);
        } else {
            // Fewer than four satellites otherwise: weak is shown at once, and any scheduled
            // switch is cancelled because it is no longer needed.
            CBThreadPoolExecutor.removeOnMainDelayRunnable(weakGpsRunnable);
            satelliteText.setText(R.string.weak);
            satelliteText.setTextColor(getResources().getColor(R.color.gps_color_weak));
            satelliteIcon.setImageResource(R.drawable.theme_ivi_map_ic_gps_red);
        }
    }

    @Override
    public void onUpdateSpeed(float speed) {
        // The same speed feeds both the speed display and the overspeed warning.
        speedView.updateSpeed(speed);
        overspeedView.updateSpeed(speed);
    }

    @Override
    public void onUpdateTraffic(int curSegment, int segNums, List<AMapTrafficStatus> trafficStatuses) {
        trafficStatusBar.update(curSegment, segNums, trafficStatuses);
    }

    @Override
    public void setHudParams(int hudSizeW, int hudSizeH,
                             int hudMarginLeft, int hudMarginTop, int hudMarginRight,
                             int crossEnlargeHeight, int serverAreaViewH) {
        L.d(TAG, String.format("setHudParams width=%s height=%s startMargin=%s topMargin=%s endMargin=%s crossEnlarge=%s serverHeight=%s",
                hudSizeW, hudSizeH, hudMarginLeft, hudMarginTop, hudMarginRight, crossEnlargeHeight, serverAreaViewH));
        // The edits are posted to the HUD view's queue so that they run on the UI thread after any
        // pending layout. Each view calls requestLayout so that its changed parameters take
        // effect.
        mHudView.post(() -> {
            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) mHudView.getLayoutParams();
            lp1.topMargin = hudMarginTop;
            lp1.leftMargin = hudMarginLeft;
            lp1.height = hudSizeH;
            mHudView.requestLayout();

            lp1 = (ConstraintLayout.LayoutParams) rlTime.getLayoutParams();
            // The time bar takes a quarter of the HUD height; for example, a 200px HUD gives a
            // 50px bar.
            lp1.height = hudSizeH / 4;
            rlTime.requestLayout();

            lp1 = (ConstraintLayout.LayoutParams) driveWayView.getLayoutParams();
            lp1.topMargin = hudMarginTop;
            driveWayView.requestLayout();

            lp1 = (ConstraintLayout.LayoutParams) trafficStatusBar.getLayoutParams();
            lp1.rightMargin = hudMarginRight;
            lp1.topMargin = hudMarginTop;
            trafficStatusBar.requestLayout();

            // The junction image is anchored below the HUD, and its bottom constraint is cleared
            // so the explicit crossEnlargeHeight decides its size.
            lp1 = (ConstraintLayout.LayoutParams) crossEnlargeIcon.getLayoutParams();
            lp1.topToBottom = mHudView.getId();
            lp1.bottomToTop = ConstraintSet.UNSET;
            lp1.height = crossEnlargeHeight;
            crossEnlargeIcon.requestLayout();

            // Clearing the bottom constraint lets serverAreaViewH set the service-area view's
            // height directly.
            lp1 = (ConstraintLayout.LayoutParams) serverAreaView.getLayoutParams();
            lp1.bottomToTop = ConstraintSet.UNSET;
            lp1.height = serverAreaViewH;
            serverAreaView.requestLayout();
        });
    }

    @Override
    public void setNoneHudParams() {
        mHudView.post(() -> {
            // 当没有HUD风险, 则现实到底部, 不需要调整其他控件
            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) crossEnlargeIcon.getLayoutParams();
            // Stretches the junction image from below the HUD down to guideline66, without fixing
            // its height.
            lp1.topToBottom = mHudView.getId();
            lp1.bottomToBottom = guideline66.getId();
            crossEnlargeIcon.requestLayout();
        });
    }


    /**
     * 摄像头距离显示
     *
     * @param backCameraInfo         后方摄像头信息
     * @param frontIntervalCameraInfo 前方区间测速的摄像头
     */
    @Override
    public void updateIntervalCameraInfo(
            AMapNaviCameraInfo backCameraInfo,
            AMapNaviCameraInfo frontIntervalCameraInfo,
            int endDistance) {
        // Interval-camera data is shown only by the speed module.
        speedView.updateIntervalCameraInfo( backCameraInfo,  frontIntervalCameraInfo, endDistance);
    }

    @Override
    public void updateSpeedCamera(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        speedView.updateSpeedCamera(aMapNaviCameraInfos);
        // Speed cameras are sent to both views, and the overspeed view can compare them with the
        // speed from onUpdateSpeed.
        overspeedView.updateSpeedCamera(aMapNaviCameraInfos);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
    }

    /**
     * Accepts the null that createCrossDistanceString returns for text without "/", so callers can
     * append its result directly.
     */
    private static void appendPart(SpannableStringBuilder ssb, @Nullable CharSequence part) {
        if (part != null) {
            ssb.append(part);
        }
    }


    @Nullable
    public static SpannableStringBuilder createCrossDistanceString(Context context,
                                                                   @NonNull String naviDistance,// 分割字符串内容
                                                                   int firstTextSize, // 第一个单位的字号
                                                                   @ColorInt int firstTextColor,// 第一个单位的颜色
                                                                   int secondTextSize,// 第二个单位的字号
                                                                   @ColorInt int secondTextColor,// 第二个单位的颜色
                                                                   boolean needAddSpaceOnSecond,// 第二个单位是否要增加空格字符串
                                                                   boolean needAddTail// 是否要在字符串尾部增加空格
    ) {
        // Only text containing "/" is styled. The piece before the first "/" becomes bold at
        // firstTextSize, and the next piece becomes normal at secondTextSize; pieces after the
        // second are dropped. For example, "1.2/km" with a space gives "1.2" bold and " km"
        // normal.
        if (naviDistance.contains("/")) {
            String[] distances = naviDistance.split("/");
            SpannableStringBuilder distanceSSB = new SpannableStringBuilder();
            SpannableString firstSpannable = new SpannableString(distances[0]);
            // Sizes are given in dp and converted to pixels here, and each span covers its whole
            // piece.
            firstSpannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD,
                            DimenUtil.dp2PixelSize(context, firstTextSize), ColorStateList.valueOf(firstTextColor), null),
                    0, firstSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            distanceSSB.append(firstSpannable);
            String distance;
            if (needAddSpaceOnSecond) {
                distance = " " + distances[1];
            } else {
                distance = distances[1];
            }
            SpannableString secondSpannable = new SpannableString(distance);
            secondSpannable.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                            DimenUtil.dp2PixelSize(context, secondTextSize), ColorStateList.valueOf(secondTextColor), null),
                    0, secondSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            distanceSSB.append(secondSpannable);
            // The three trailing spaces separate the distance from the time parts appended after
            // it.
            if (needAddTail) {
                distanceSSB.append("   ");
            }
            return distanceSSB;
        }
        // Text without "/" produces no spans, and null tells callers to skip the text.
        return null;
    }
}
