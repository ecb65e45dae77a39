/*
 * Heads-up strip showing the next maneuver's icon, the distance to it and the next road name.
 * onNaviInfoUpdate takes a NavigationInfo, sets the icon, rebuilds the distance text from spans
 * made by buildStyledText and sets the road name; a null info leaves everything unchanged.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;

public class MirrorNaviHudView extends ConstraintLayout {
    private ImageView crossIconView;

    private TextView distanceText;

    private TextView roadNameText;

    public MirrorNaviHudView(Context context) {
        this(context, null);
    }

    public MirrorNaviHudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorNaviHudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_mirror_navi_hud, this);
        crossIconView = findViewById(R.id.iv_next_cross_icon);
        distanceText = findViewById(R.id.tv_next_cross_distance);
        roadNameText = findViewById(R.id.tv_next_road_name);
    }

    /**
     * Wraps the whole text in one span that sets the style, a pixel size from the dimension
     * resource and a fixed color read from resources rather than from a theme.
     */
    private SpannableString buildStyledText(String text, int style, @DimenRes int textSize, @ColorRes int textColor) {
        SpannableString distanceSpanText = new SpannableString(text);
        distanceSpanText.setSpan(
                new TextAppearanceSpan(
                        null,
                        style,
                        DimenUtil.getDimensionPixelSize(getContext(),
                                textSize),
                        ColorStateList.valueOf(getContext().getResources().getColor(textColor)), null),
                0,
                distanceSpanText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return distanceSpanText;
    }

    public void onNaviInfoUpdate(NavigationInfo info) {
        L.d("MirrorNaviHudView", "onNaviInfoUpdate() " + info);
        if (info != null) {
            Bitmap bitmap = info.getRoadCrossIcon(getContext());
            // When no cross icon bitmap is available, the previous icon stays on screen.
            if (bitmap != null) {
                crossIconView.setImageBitmap(bitmap);
            }
            String nextRoadCrossDistance = MapUtil.getFormatNaviDistance(getContext(), info.getCurStepRetainDistance());
            TextView distanceText = this.distanceText;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // A "/" separates number and unit: for "300/m", "300" is bold at t_0 (style 1 is
            // Typeface.BOLD), "m" is normal at t_1, then a space and the next_to string in c_t5.
            // Without "/", the plain text is appended with no spans and no next_to label.
            if (nextRoadCrossDistance.contains("/")) {
                String[] words = nextRoadCrossDistance.split("/");
                builder.append(buildStyledText(words[0], 1, R.dimen.t_0, R.color.c_t1));
                SpannableString distanceSpanText = buildStyledText(words[1], Typeface.NORMAL, R.dimen.t_1, R.color.c_t1);
                builder.append(distanceSpanText);

                builder.append(" ");
                SpannableString nextSpanText = buildStyledText(getContext().getString(R.string.next_to),
                        Typeface.NORMAL,
                        R.dimen.t_1,
                        R.color.c_t5);
                builder.append(nextSpanText);
            } else {
                builder.append(nextRoadCrossDistance);
            }

            distanceText.setText(builder);
            // The road name is set even when the distance text has no "/".
            roadNameText.setText(info.getNextRoadName());
        }
    }
}
