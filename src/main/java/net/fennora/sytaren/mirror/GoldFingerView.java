/*
 * Shows one line of hint text at a time in a TextSwitcher and moves to the next line every 3
 * seconds. The lines come from a string array, dropping entries that contain 导航 when
 * CustomMadeManager's supportNavi() is false. A MarqueeHandler holds the view weakly and sends
 * message 0 to itself to show the next entry and reschedule. setVisibility starts this loop when
 * shown and stops it when hidden, and detaching clears it. The position counter is static, so all
 * instances advance one shared index.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class GoldFingerView extends ConstraintLayout implements ViewSwitcher.ViewFactory, OnThemeChangedListener {
    /**
     * Shared by every instance and never reset, so a new view continues from where the previous
     * one stopped.
     */
    private static int marqueeIndex = 0;

    private final TextSwitcher switcher;

    /**
     * Filtered entries, built once in the constructor.
     */
    private String[] contents;
    private final MarqueeHandler marqueeHandler;

    public GoldFingerView(@NonNull Context context) {
        this(context, null);
    }

    public GoldFingerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldFingerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_gold_finger, this);
        switcher = findViewById(R.id.v_switcher);
        // setFactory calls makeView at once to create the switcher's two children, so the theme
        // color is read during construction.
        switcher.setFactory(this);
        marqueeHandler = new MarqueeHandler(this);
        loadContents();
    }

    private void loadContents() {
        // Reads from the application's resources rather than this view's context.
        String[] src = MainApplication.getInstance().getResources().getStringArray(R.array.xf_gold_finger);
        List<String> list = new ArrayList<>();
        boolean supportNavi = CustomMadeManager.config().supportNavi();
        for (String s : src) {
            if (!supportNavi && s.contains("导航")) {
                continue;
            }
            list.add(s);
        }
        L.d("GoldFingerView", "gold finger content = " + list);
        contents = new String[list.size()];
        list.toArray(contents);
    }

    /**
     * Each child fills the switcher and takes the color of the theme current at creation;
     * onThemeChanged recolors existing children later.
     */
    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        Theme theme = ThemeManager.get().getTheme();
        textView.setTextColor(theme.color(R.color.c_t12));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.t_2));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        return textView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ticks are dropped on detach; only setVisibility or startMarquee start the loop
        // again.
        marqueeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Recolors only the existing TextView children; new ones get the current theme through
     * ThemeManager in makeView.
     */
    @Override
    public void onThemeChanged(@NonNull Theme newTheme) {
        int childCount = switcher.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = switcher.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(newTheme.color(R.color.c_t12));
                }
            }
        }
    }

    public static class MarqueeHandler extends WeakReferenceHandler<GoldFingerView> {

        public MarqueeHandler(GoldFingerView that) {
            super(that);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only tick. Once the weak reference is cleared, the loop ends
            // because nothing reschedules it.
            if (msg.what == 0) {
                GoldFingerView that = mWeakReferenceInstance.get();
                if (that != null) {
                    showNextText(that);
                    sendEmptyMessageDelayed(0, 3000);
                }
            }
        }
    }

    public static void showNextText(GoldFingerView that) {
        // Takes the counter modulo the entry count, e.g. with 3 entries the counter values 0, 1,
        // 2, 3 show entries 0, 1, 2, 0.
        that.switcher.setText(that.contents[(marqueeIndex++) % that.contents.length]);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        L.d("GoldFingerView", "setVisibility: " + visibility);
        // Any other value, VISIBLE included, restarts the loop and shows the next entry at once.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stopMarquee();
        } else {
            startMarquee();
        }
    }

    public void startMarquee() {
        // Clearing pending messages first keeps repeated calls from running several loops side by
        // side.
        marqueeHandler.removeCallbacksAndMessages(null);
        marqueeHandler.sendEmptyMessage(0);
    }

    public void stopMarquee() {
        marqueeHandler.removeCallbacksAndMessages(null);
    }
}
