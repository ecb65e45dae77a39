/*
 * Shows the next maneuver in a portrait mirror panel: a turn icon, the remaining distance and the
 * next road name, in one of two layouts. onShowCross and onHideCross set crossShown, resize the
 * panel and then redraw the text. onUpdateNaviInfo stores the latest NavigationInfo and redraws.
 * refreshNaviText reads both crossShown and the stored info, so a layout switch re-renders the
 * last data, and nothing is drawn before the first update. buildCrossDistance turns the formatted
 * distance into styled spans whose sizes also depend on crossShown.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;

public class MirrorNaviInfoPortView extends FrameLayout {
    private View crossParent;
    private ImageView nextCrossIcon;
    private View crossLayout;
    private TextView nextCrossDistance;
    private TextView nextRoadName;
    private TextView crossText;
    /**
     * True while the compact cross layout is active; it picks the sizes in updateCrossLayout, the
     * text views that refreshNaviText fills, and the first span size in buildCrossDistance.
     */
    private boolean crossShown;
    /**
     * The last info given to onUpdateNaviInfo, kept so that a layout switch can redraw without new
     * data; it stays null until the first update.
     */
    private NavigationInfo navigationInfo;

    public MirrorNaviInfoPortView(@NonNull Context context) {
        this(context, null);
    }

    public MirrorNaviInfoPortView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorNaviInfoPortView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        // Inflating into this view attaches the children first, so the findViewById calls that
        // follow can find them.
        View.inflate(getContext(), R.layout.layout_mirror_navi_info_port, this);
        crossParent = findViewById(R.id.ll_cross_parent);
        nextCrossIcon = (ImageView) findViewById(R.id.iv_next_cross_icon);
        crossLayout = findViewById(R.id.ll_cross);
        nextCrossDistance = (TextView) findViewById(R.id.tv_next_cross_distance);
        nextRoadName = (TextView) findViewById(R.id.tv_next_road_name);
        crossText = (TextView) findViewById(R.id.tv_cross_text);
    }

    public void onShowCross() {
        crossShown = true;
        updateCrossLayout();
        refreshNaviText();
    }

    public void onHideCross() {
        crossShown = false;
        updateCrossLayout();
        refreshNaviText();
    }

    /**
     * Edits the existing LayoutParams objects in place rather than setting new ones, which keeps
     * the parent and icon params that the layout already holds.
     */
    private void updateCrossLayout() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        LayoutParams crossParentParams = (LayoutParams) crossParent.getLayoutParams();
        LinearLayout.LayoutParams crossIconParams = (LinearLayout.LayoutParams) nextCrossIcon.getLayoutParams();
        if (crossShown) {
            // In the compact layout the parent and icon are both 80dp; at density 2.0 that is 160
            // px each. The separate distance and road views give way to the single crossText line.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, displayMetrics);
            crossParentParams.height = height;
            crossIconParams.height = height;
            crossIconParams.width = height;
            crossLayout.setVisibility(GONE);
            crossText.setVisibility(VISIBLE);
        } else {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, displayMetrics);
            // The icon is 85% of the 100dp parent, and the cast truncates; at density 2.0 the
            // parent is 200 px and the icon is 170 px square.
            int width = (int) (0.85f * height);
            crossParentParams.height = height;
            crossIconParams.height = width;
            crossIconParams.width = width;
            crossLayout.setVisibility(VISIBLE);
            crossText.setVisibility(GONE);
        }
    }

    public void onUpdateNaviInfo(@NonNull NavigationInfo navigationInfo) {
        this.navigationInfo = navigationInfo;
        refreshNaviText();
    }

    private void refreshNaviText() {
        if (null != navigationInfo) {
            Bitmap icon = navigationInfo.getRoadCrossIcon(getContext());
            // A null icon leaves the previous bitmap in place rather than clearing it.
            if (null != icon) {
                nextCrossIcon.setImageBitmap(icon);
            }
            if (crossShown) {
                if (null != crossText) {
                    // The compact line is the styled distance followed by the road name, indented
                    // by four spaces in white at t_5; if no distance can be built, the whole text
                    // stays unchanged.
                    SpannableStringBuilder distance = buildCrossDistance(getContext(), navigationInfo.getCurStepRetainDistance());
                    if (null != distance) {
                        String roadName = "    " + navigationInfo.getNextRoadName();
                        SpannableString spannableString = new SpannableString(roadName);
                        spannableString.setSpan(new TextAppearanceSpan(null, 0, getDimenPixelSize(R.dimen.t_5),
                                ColorStateList.valueOf(Color.WHITE), null), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        distance.append(spannableString);
                        crossText.setText(distance);
                    }
                }
            } else {
                if (null != nextCrossDistance) {
                    SpannableStringBuilder distance = buildCrossDistance(getContext(), navigationInfo.getCurStepRetainDistance());
                    if (null != distance) {
                        nextCrossDistance.setText(distance);
                    }
                }
                if (null != nextRoadName) {
                    nextRoadName.setText(navigationInfo.getNextRoadName());
                }
            }
        }
    }

    /**
     * Returns null when the formatted distance has no slash. Otherwise only the first two
     * slash-separated parts are used. For "a/b" the result is "a" in white at t_7 (t_5 when
     * crossShown), then " b" in white at t_5, then a fixed suffix at t_5 in white with alpha 128
     * of 255, about half opacity.
     */
    @Nullable
    public SpannableStringBuilder buildCrossDistance(@NonNull Context context, int distance) {
        String result = MapUtil.getFormatNaviDistance(context, distance);
        if (!result.contains("/")) {
            return null;
        }
        String[] strings = result.split("/");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(strings[0]);
        ss.setSpan(new TextAppearanceSpan(null, 0,
                        getDimenPixelSize(crossShown ? R.dimen.t_5 : R.dimen.t_7), ColorStateList.valueOf(Color.WHITE), null)
                , 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        ss = new SpannableString(" " + strings[1]);
        ss.setSpan(new TextAppearanceSpan(null, 0,
                        getDimenPixelSize(R.dimen.t_5), ColorStateList.valueOf(Color.WHITE), null)
                , 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        ss = new SpannableString("  进入");
        ss.setSpan(new TextAppearanceSpan(null, 0,
                        getDimenPixelSize(R.dimen.t_5), ColorStateList.valueOf(Color.argb(128, 255, 255, 255)), null)
                , 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        return ssb;
    }

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels for the text spans.
     */
    private int getDimenPixelSize(@DimenRes int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }
}
