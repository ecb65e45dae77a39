/*
 * Shows a navigation exit panel with exit, settings and optional continue buttons, plus a
 * remaining distance and time line and an estimated arrival line. onUpdateNaviInfo stores the
 * latest NavigationInfo and onThemeChanged stores the text color. Both then call refreshNaviInfo,
 * which rebuilds the styled texts from the two together. replaceComplex and replaceConcise switch
 * between showing the continue button and showing the remaining row. Button taps go to the
 * OnActionListener read at click time, and are dropped while none is set.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class MirrorNaviExitPortView extends ConstraintLayout implements OnThemeChangedListener {
    private OnActionListener actionListener;
    private TextView exitText;
    private LinearLayout surplusParent;
    private TextView surplusDistanceTimeText;
    private TextView arriveTimeText;
    private TextView continueText;
    private TextView settingText;
    private View lineBegin;
    private View lineEnd;

    /**
     * Latest info from onUpdateNaviInfo. It is null until the first call, and refreshNaviInfo does
     * nothing while it is null.
     */
    private NavigationInfo navigationInfo;
    /**
     * These formatted strings are recomputed on every refresh rather than reused between calls.
     */
    private String surplusDistance;
    /**
     * Color built into every span made by refreshNaviInfo and buildColoredText. It stays 0 until
     * onThemeChanged first runs, and spans keep the color they were built with, so the text must
     * be rebuilt whenever the theme changes.
     */
    private int textColor;
    private String surplusTime;

    public MirrorNaviExitPortView(@NonNull Context context) {
        this(context, null);
    }

    public MirrorNaviExitPortView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorNaviExitPortView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.layout_mirror_navi_exit_port, this);
        exitText = findViewById(R.id.tv_exit);

        surplusParent = findViewById(R.id.ll_surplus_parent);
        surplusDistanceTimeText = findViewById(R.id.tv_surplus_distance_time);
        arriveTimeText = findViewById(R.id.tv_arrive_time);
        continueText = findViewById(R.id.tv_continue);

        settingText = findViewById(R.id.tv_setting);
        lineBegin = findViewById(R.id.line_begin);
        lineEnd = findViewById(R.id.line_end);
        exitText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != getListener()) {
                    getListener().onExitClick();
                }
            }
        });
        // tv_continue may be missing from the layout variant, so its listener is guarded.
        // onThemeChanged and the replace methods guard it the same way.
        if (continueText != null)
            continueText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (null != getListener()) {
                        getListener().onContinueNavigateClick();
                    }
                }
            });
        settingText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != getListener()) {
                    getListener().onSettingClick();
                }
            }
        });
    }

    private OnActionListener getListener() {
        return actionListener;
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // textColor is stored before refreshNaviInfo runs at the end, so the rebuilt spans pick up
        // the new color; the other views are recolored directly.
        textColor = theme.color(R.color.c_t1);
        arriveTimeText.setTextColor(theme.color(R.color.c_t1));
        exitText.setTextColor(theme.color(R.color.c_t1));
        settingText.setTextColor(theme.color(R.color.c_t1));
        lineBegin.setBackgroundColor(theme.color(R.color.c_l));
        lineEnd.setBackgroundColor(theme.color(R.color.c_l));
        if (continueText != null)
            continueText.setTextColor(theme.color(R.color.c_navy));
        setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card5));
        refreshNaviInfo();
    }

    public void onUpdateNaviInfo(@NonNull NavigationInfo navigationInfo) {
        this.navigationInfo = navigationInfo;
        refreshNaviInfo();
    }

    /**
     * Hides the remaining row and shows the continue button; replaceConcise does the reverse.
     * Without tv_continue, only the remaining row toggles.
     */
    public void replaceComplex() {
        surplusParent.setVisibility(GONE);
        if (continueText != null)
            continueText.setVisibility(VISIBLE);
    }

    public void replaceConcise() {
        surplusParent.setVisibility(VISIBLE);
        if (continueText != null)
            continueText.setVisibility(GONE);
    }

    public void setActionListener(OnActionListener on) {
        this.actionListener = on;
    }

    private void refreshNaviInfo() {
        NavigationInfo info = navigationInfo;
        if (null != info) {
            // The arrival line below uses surplusT even when the remaining-text view is absent.
            int surplusD = info.getRetainAllDistance();
            int surplusT = info.getRetainAllTime();

            if (surplusDistanceTimeText != null) {
                surplusDistance = MapUtil.getFormatNaviDistance(getContext(), surplusD);
                surplusTime = MapUtil.getCarNaviFormatTime(getContext(), surplusT, true);
                // If either formatted string is empty, the remaining text keeps whatever it showed
                // before.
                if (!TextUtils.isEmpty(surplusDistance) && !TextUtils.isEmpty(surplusTime)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String text = "剩余";
                    SpannableString surplusText = new SpannableString(text);
                    // The fixed label uses size t_3, the same size buildColoredText gives to unit
                    // parts.
                    TextAppearanceSpan surplusSpan = new TextAppearanceSpan(null, Typeface.NORMAL, getDimenPixels(R.dimen.t_3), ColorStateList.valueOf(textColor), null);
                    surplusText.setSpan(surplusSpan, 0, surplusText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(surplusText);

                    SpannableStringBuilder distanceBuilder = buildColoredText(surplusDistance);
                    builder.append(distanceBuilder);

                    builder.append("  ");
                    // A time made of exactly two "-"-separated parts is styled part by part and
                    // joined with no separator, so the "-" itself is not shown. An input such as
                    // "1/h-20/min" becomes "1", "h", "20", "min", with the numbers at t_8. Any
                    // other number of parts is styled as one piece.
                    String[] times = surplusTime.split("-");
                    if (times.length == 2){
                        SpannableStringBuilder hoursBuilder = buildColoredText(times[0]);
                        builder.append(hoursBuilder);
                        SpannableStringBuilder timesBuilder = buildColoredText(times[1]);
                        builder.append(timesBuilder);
                    }else {
                        SpannableStringBuilder distanceBuilder2 = buildColoredText(surplusTime);
                        builder.append(distanceBuilder2);
                    }

                    surplusDistanceTimeText.setText(builder);
                }
            }

            if (arriveTimeText != null) {
                // The second element of the pair from getPlanFormatArriveTime is placed into the
                // fixed arrival template.
                String arrivetimetext = String.format("预计%s到达", MapUtil.getPlanFormatArriveTime(surplusT).second);
                if (!TextUtils.isEmpty(arrivetimetext)){
                    arriveTimeText.setText(arrivetimetext);
                }
            }
        }
    }

    //构建带样式的距离或时间文本, 以"/"分隔数值与单位
    @NonNull
    private SpannableStringBuilder buildColoredText(@NonNull String surplusTime) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With a "/", only the first two pieces are kept and the "/" is dropped; "12.5/km" gives
        // "12.5" at size t_8 followed by "km" at size t_3. Without a "/", the whole string is
        // styled at t_8.
        if (surplusTime.contains("/")) {
            String[] split = surplusTime.split("/");
            SpannableString surplusDistanceText1 = new SpannableString(split[0]);
            TextAppearanceSpan surplusDistanceSpan1 = new TextAppearanceSpan(null, Typeface.NORMAL, getDimenPixels(R.dimen.t_8), ColorStateList.valueOf(textColor), null);
            surplusDistanceText1.setSpan(surplusDistanceSpan1, 0, surplusDistanceText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(surplusDistanceText1);

            SpannableString surplusDistanceText2 = new SpannableString(split[1]);
            TextAppearanceSpan surplusDistanceSpan2 = new TextAppearanceSpan(null, Typeface.NORMAL, getDimenPixels(R.dimen.t_3), ColorStateList.valueOf(textColor), null);
            surplusDistanceText2.setSpan(surplusDistanceSpan2, 0, surplusDistanceText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(surplusDistanceText2);
        } else {
            SpannableString text = new SpannableString(surplusTime);
            TextAppearanceSpan surplusDistanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, getDimenPixels(R.dimen.t_8), ColorStateList.valueOf(textColor), null);
            text.setSpan(surplusDistanceSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(text);
        }
        return builder;
    }

    /**
     * Converts a dimension resource to whole pixels, the unit TextAppearanceSpan expects for its
     * text size.
     */
    private int getDimenPixels(@DimenRes int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }


    /**
     * Callbacks for the panel's three buttons; the continue callback can fire only when the layout
     * includes tv_continue.
     */
    public interface OnActionListener {

        /**
         * 退出
         */
        void onExitClick();

        /**
         * 继续导航
         */
        void onContinueNavigateClick();

        /**
         * 设置
         */
        void onSettingClick();
    }
}
