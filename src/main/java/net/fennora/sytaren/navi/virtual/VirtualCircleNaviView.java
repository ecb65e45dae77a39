/*
 * Shows a round-screen navigation HUD: the turn icon, the distance to the next turn, the next road
 * name, the remaining distance and time, speed and camera warnings. The constructor and onResume
 * place the HUD by the same rule. They use the car-side round-screen parameters when present.
 * Otherwise, on a circular screen only, they use the projected view-area config and its safe area.
 * The sizes are applied 100 ms later on the UI thread. A junction bitmap replaces the top HUD card
 * until onHideCross swaps them back, and the map-centre height ratio is derived from the safe
 * area.
 */
package net.fennora.sytaren.navi.virtual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.TextViewCompat;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;

import java.util.List;

import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.layer.view.NaviOverspeedView;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.Protocol;

public class VirtualCircleNaviView extends RelativeLayout implements OnThemeChangedListener {

    /**
     * Set by the three-argument constructor before applyHudConfig runs; the shorter constructors
     * assign the same value again after delegating.
     */
    private Context context;
    private final ImageView crossImage;
    private final TextView crossDistanceText;
    private final TextView remainDistanceText;
    private final TextView remainTimeText;
    private final TextView roadNameText;
    private final ImageView enlargedCrossImage;
    private NaviOverspeedView overspeedView;
    private final ConstraintLayout topContent;
    private final CardView topHudCard;
    /**
     * Fraction of the display height used as the map centre. It is recomputed only on the
     * view-area branch with a non-zero device height, so the car-parameter branch keeps whatever
     * value was stored before.
     */
    private float mapCenterPointHeightRatio = 0.85f;

    public VirtualCircleNaviView(Context context) {
        this(context, null);
        this.context = context;
    }

    public VirtualCircleNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public VirtualCircleNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(context, R.layout.layout_circle_virtual_navi_auto2, this);
        crossImage = findViewById(R.id.iv_cross);
        crossDistanceText = findViewById(R.id.tv_cross_distance);
        roadNameText = findViewById(R.id.tv_road_name);
        topContent = findViewById(R.id.v_top_content);
        remainDistanceText = findViewById(R.id.tv_cross_distance_remain);
        remainTimeText = findViewById(R.id.tv_cross_time_remain);
        enlargedCrossImage = findViewById(R.id.iv_cross_enlarge);
        topHudCard = findViewById(R.id.cv_top_hud);
        overspeedView = findViewById(R.id.navi_overspeed);
        // Runs last because it needs context and every view reference, including topContent and
        // enlargedCrossImage used by the delayed layout.
        applyHudConfig();
    }

    /**
     * Car round-screen parameters take priority and always pass zero cross margins. If there are
     * no parameters, and either the view-area config is null or the screen is not circular,
     * nothing is changed and the inflated layout stays as it is.
     */
    private void applyHudConfig() {
        ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS.RoundScreenShowParams params = PXCService.getInstance(context).getPXCForCar().getRoundScreenShowParams();
        Protocol.ViewAreaConfig viewAreaConfig = MediaProjectService.getInstance().getViewAreaConfig();
        Protocol.ReqConfigCapture reqConfigCapture = MediaProjectService.getInstance().getReqConfigCapture();
        if (params != null) {
            int hudWidth = params.getShowHudWidth();
            int topHudMargin = params.getTopHudMargin();
            applyHudLayout(hudWidth, topHudMargin, 0, 0, 0, 0);
        } else if (viewAreaConfig != null && OrientationManager.isScreenCircle()) {
            int hudWidth = viewAreaConfig.getShowHudWidth();
            int topHudMargin = viewAreaConfig.getTopHudMargin();
            Rect displayRect = viewAreaConfig.getDisplayRect();

            int crossTopMargin = 0;
            int crossLeftMargin = 0;
            int crossRightMargin = 0;
            int crossBottomMargin = 0;
            // 车机处理
            if (reqConfigCapture != null && displayRect != null && reqConfigCapture.getDeviceHeight() != 0) {
                Protocol.ViewArea safeArea = viewAreaConfig.getSafeArea();
                if (safeArea != null) {
                    // 取安全区高度0.85处，换算成在整个显示高度中的比例
                    mapCenterPointHeightRatio = (0.85f * safeArea.getHeight() + safeArea.getOriginY()) / viewAreaConfig.getDisPlayHeight();

                    crossTopMargin = safeArea.getOriginY();
                    crossLeftMargin = safeArea.getOriginX();
                    // Right and bottom margins are the gaps between the safe area and the display
                    // edges. Example: width 480, origin X 40, safe width 400 gives a right margin
                    // of 40.
                    crossRightMargin = viewAreaConfig.getDisPlayWidth() - safeArea.getOriginX() - safeArea.getWidth();
                    crossBottomMargin = viewAreaConfig.getDisPlayHeight() - safeArea.getOriginY() - safeArea.getHeight();
                } else {
                    mapCenterPointHeightRatio = 0.85f;
                }
            }

            // A zero HUD width skips the layout entirely, even though the ratio above may already
            // have changed.
            if (hudWidth != 0) {
                applyHudLayout(hudWidth, topHudMargin, crossTopMargin, crossLeftMargin, crossRightMargin, crossBottomMargin);
            }
        }
    }

    private void applyHudLayout(int hudWidth, int topHudMargin, int crossTopMargin, int crossLeftMargin, int crossRightMargin, int crossBottomMargin) {
        L.d("VirtualNaviView", String.format("setLayoutParams  hudWidth %s,  topHudMargin %s,  crossTop %s,  crossStart %s,  crossEnd %s,  crossBottom %s",
                hudWidth, topHudMargin, crossTopMargin, crossLeftMargin, crossRightMargin, crossBottomMargin
        ));
        // Each call queues one runnable. The constructor and every onResume queue separate runs,
        // and the last to execute wins. getCrossArea called within the 100 ms still sees the old
        // margins.
        topContent.postDelayed(() -> {
            topContent.setVisibility(View.VISIBLE);
            // getLayoutParams() has the static type ViewGroup.LayoutParams. This copy constructor
            // therefore keeps only width and height, and any margins or gravity are dropped before
            // the width is overridden in pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(topContent.getLayoutParams());
            layoutParams.width = hudWidth;
            topContent.setLayoutParams(layoutParams);
            // The same copy rule drops any constraints from XML. That is why horizontal centring
            // and top anchoring are set again explicitly here.
            ConstraintLayout.LayoutParams lp2 = new ConstraintLayout.LayoutParams(topHudCard.getLayoutParams());
            lp2.startToStart = ConstraintSet.PARENT_ID;
            lp2.endToEnd = ConstraintSet.PARENT_ID;
            lp2.topToTop = ConstraintSet.PARENT_ID;
            lp2.topMargin = topHudMargin;
            topHudCard.setLayoutParams(lp2);

            // Mutated in place instead of copied, so the image's existing constraints survive and
            // only the four margins change.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) enlargedCrossImage.getLayoutParams();
            lp.topMargin = crossTopMargin;
            lp.leftMargin = crossLeftMargin;
            lp.rightMargin = crossRightMargin;
            lp.bottomMargin = crossBottomMargin;
            if (Config.isSdk()) {
                // In SDK mode the enlarged image keeps a 1.6 : 1 width-to-height ratio within the
                // margins.
                lp.dimensionRatio = "1.6:1";
            }
            enlargedCrossImage.setLayoutParams(lp);
            enlargedCrossImage.requestLayout();
        }, 100L);
    }

    @NonNull
    public Rect getCrossArea() {
        Rect area = new Rect();
        // Hit rect in parent coordinates. It is empty until the image has been laid out.
        enlargedCrossImage.getHitRect(area);
        L.d("VirtualNaviView", "area = " + area);
        return area;
    }

    public float getMapCenterPointHeightRatio() {
        return mapCenterPointHeightRatio;
    }

    public void hideTopContent() {
        // A later applyHudLayout run, for example one queued by onResume, makes it visible again.
        topContent.setVisibility(GONE);
    }

    public void onGpsClose() {
        onUpdateSatellites(0);
    }

    public void onHideCross() {
        topHudCard.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the image measured, so onShowCross can read its
        // laid-out width and height.
        enlargedCrossImage.setVisibility(INVISIBLE);
    }

    public void onHideLaneInfo() {

    }

    public void onHideModelCross() {

    }

    public void onResume() {
        applyHudConfig();
    }

    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] serviceAreaInfoArray) {

    }

    /**
     * Must be called after the image view has a non-zero size, because Bitmap.createBitmap rejects
     * zero dimensions. The source is stretched to fill the view exactly. For example, 800×500
     * drawn into a 480×300 view is scaled to 480×300 regardless of aspect ratio.
     */
    public void onShowCross(@NonNull Bitmap bitmap) {
        topHudCard.setVisibility(INVISIBLE);
        enlargedCrossImage.setVisibility(VISIBLE);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(0, 0, enlargedCrossImage.getWidth(), enlargedCrossImage.getHeight());
        Bitmap dstBitmap = Bitmap.createBitmap(dst.width(), dst.height(), bitmap.getConfig());
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(bitmap, src, dst, null);
        // FIT_XY is used because the prepared bitmap already matches the view size, so no further
        // scaling distortion occurs.
        enlargedCrossImage.setScaleType(ImageView.ScaleType.FIT_XY);
        enlargedCrossImage.setImageBitmap(dstBitmap);
    }

    public void onShowLaneInfo(AMapLaneInfo laneInfo) {

    }

    public void onShowModelCross() {
        topHudCard.setVisibility(INVISIBLE);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // The turn distance and road name share one theme colour; the remaining distance and time
        // share another.
        crossDistanceText.setTextColor(theme.color(R.color.c_t14));
        roadNameText.setTextColor(theme.color(R.color.c_t14));
        remainDistanceText.setTextColor(theme.color(R.color.c_t9));
        remainTimeText.setTextColor(theme.color(R.color.c_t9));
    }

    public void onUpdateNaviInfo(@NonNull NavigationInfo naviInfo) {
        Bitmap bitmap = naviInfo.getRoadCrossIcon(context);
        // A null icon leaves the previous turn icon showing.
        if (bitmap != null) {
            crossImage.setImageBitmap(bitmap);
        }
        String distanceSuffix = MapUtil.getFormatNaviDistanceByCycle(context, naviInfo.getCurStepRetainDistance());
        // The first size and colour apply to one part of the string and the second pair to the
        // other. A null result keeps the previous text.
        SpannableStringBuilder crossDistance = VirtualNaviView.createCrossDistanceString(context,
                distanceSuffix, 36, getResources().getColor(R.color.white),
                24, getResources().getColor(R.color.white),
                true, false);
        if (crossDistance != null) {
            crossDistanceText.setText(crossDistance);
        }

        roadNameText.setText(naviInfo.getNextRoadName());


        // By their variable names, selector 2 yields distance and selector 1 yields time. A value
        // of zero or less leaves the previous text unchanged.
        int nextDistance = NaviDataManager.get().getPreviewTimeOrDistance(2);
        int nextTime = NaviDataManager.get().getPreviewTimeOrDistance(1);

        if (nextTime > 0) {
            String time = MapUtil.getPhoneNaviFormatTimeByCycle(context, nextTime);
            remainTimeText.setText(time);
        }
        if (nextDistance > 0) {
            String distance = MapUtil.getNaviFormatDistanceByCycle(context, nextDistance);
            remainDistanceText.setText(distance);
            // Re-applied on every distance update: uniform auto-size from 12 to 24 dp in 1 dp
            // steps, converted to pixels and passed as COMPLEX_UNIT_PX.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(remainDistanceText, DimenUtil.dp2PixelSize(getContext(),12), DimenUtil.dp2PixelSize(getContext(),24), DimenUtil.dp2PixelSize(getContext(),1), TypedValue.COMPLEX_UNIT_PX);
        }
    }

    public void onUpdateSatellites(int count) {

    }

    public void onUpdateSpeed(float speed) {
        overspeedView.updateSpeed(speed);
    }

    public void onUpdateTraffic(int pathID, int startIndex, List<AMapTrafficStatus> trafficStatuses) {

    }

    public void updateSpeedCamera(@Nullable AMapNaviCameraInfo[] cameraInfos) {
        overspeedView.updateSpeedCamera(cameraInfos);
    }
}
