/*
 * Shows one line of text inside a horizontal scroll view and, if the text is wider than the view,
 * slides it left at a reading pace. setScrollText cancels any running animation, stores the mode
 * and text, then startScroll posts message 2 to a main-thread handler after a delay. When that
 * message arrives, initTextMetrics measures the view and the text and derives the duration, and
 * startTranslateAnimation moves the inner TextView. Detaching from the window drops pending
 * messages and cancels the animation.
 */
package net.fennora.sytaren.speech.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;

public class MarqueeTextView extends HorizontalScrollView {

    public static final int SHOW_TYPE_SCROLL = 1;
    public static final int SHOW_TYPE_END = 2;

    private final TextView textView;

    private float viewWidth;
    private float textWidth;
    @Nullable
    private String text;
    private float step = 5.7f;//朗读速度：每秒读出的字数（不含标点等）
    private Animation animation;
    private int showType = SHOW_TYPE_SCROLL;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textView = new TextView(context);
        // Wrap-content width lets the child grow wider than this view; single line with no
        // ellipsis keeps the whole string, so its measured width matches what is drawn.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_1));
        textView.setTextColor(getResources().getColor(R.color.white));
        MarqueeTextView.this.addView(textView, params);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(null);
    }

    private long scrollDuration = 0;
    private final Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any mode other than SHOW_TYPE_SCROLL, or text that fits, leaves the text still at
            // its start position.
            if (msg.what == 2) {
                initTextMetrics();
                if (showType == SHOW_TYPE_SCROLL && viewWidth < textWidth) {
                    startTranslateAnimation();
                }
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollHandler.removeCallbacksAndMessages(null);
        if (animation != null) {
            animation.cancel();
        }
    }

    public void setScrollText(@Nullable CharSequence text, int textType) {
        L.d("MarqueeTextView", "text = " + text + ", textType = " + textType);
        // Null or empty text is ignored, so the current text and animation keep going.
        if (!TextUtils.isEmpty(text)) {
            stopScroll();
            showType = textType;
            setText(text.toString()).startScroll();
        } else {
            L.e("MarqueeTextView", "text null or empty");
        }
    }

    public MarqueeTextView setStep(float step) {
        this.step = step;
        return this;
    }

    public MarqueeTextView setText(@NonNull String text) {
        this.text = text;
        textView.setText(text);
        return this;
    }

    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

    public void setTypeface(@Nullable Typeface typeface) {
        if (typeface != null)
            textView.setTypeface(typeface);
    }

    public void startScroll() {
        // 方式一：延迟定时获取text的宽度和view的宽度，然后计算需要滚动的长度
        int time = (int) ((viewWidth / (DimenUtil.dp2Pixel(getContext(), 18) * 2)) * 1000 / 5.7f) + 100;
        L.d("MarqueeTextView", "count = , time = " + time);
        scrollHandler.sendEmptyMessageDelayed(2, time);
    }

    private void initTextMetrics() {
        // 方式二：根据朗读速度和去除标点后的字数算出滚动时长
        if (text == null || text.length() == 0) {
            return;
        }
        viewWidth = MarqueeTextView.this.getWidth();
        textWidth = textView.getPaint().measureText(text);
        float time = step / 1000;
        int lenOfReadText = 0;
        if (null != text) {
            // 2. 去除标点等
            String textRmPunctuation = text.replaceAll("[\\p{P}\\p{S}\\p{Z}]", "");
            // 3. 读出的长度
            lenOfReadText = textRmPunctuation.length();
        }
        // The step is converted to characters per millisecond, so with step 5.7 and 57 remaining
        // characters the result is 57 / 0.0057 = 10000 ms.
        scrollDuration = (long) (lenOfReadText / time);
        L.d("MarqueeTextView", "firstInit mViewWidth = " + viewWidth + ", speakFinishTime = " + scrollDuration + ",lenOfReadText = " + lenOfReadText);
    }

    public void stopScroll() {
        if (animation != null) {
            animation.cancel();
        }

        // Clearing the view's animation also drops the fill-after offset, so the text returns to
        // its unscrolled position.
        textView.clearAnimation();
    }

    protected void startTranslateAnimation() {
        // Shifts by the overflow plus an extra 15 dp. Example: textWidth 1500 px and viewWidth
        // 1000 px move the text 500 px plus 15 dp to the left.
        animation = new TranslateAnimation(0, -(textWidth - viewWidth) - DimenUtil.dp2Pixel(getContext(), 15), 0, 0);
        animation.setDuration(scrollDuration);
        animation.setInterpolator(new LinearInterpolator());
        // Keeps the text at its final offset after the animation ends instead of snapping back.
        animation.setFillAfter(true);
        animation.setRepeatCount(0);//不重复
        textView.startAnimation(animation);
    }
}
