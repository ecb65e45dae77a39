// Stand-in for Android-PickerView's WheelView (com.contrarywind): a vertical wheel of text items that is
// dragged or flung and settles on one item, which it reports.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = true;
    private int itemsVisible = 7;
    private float lineSpacingMultiplier = 2.0f;
    private float textSize;
    private int textColorOut = 0xFFa8a8a8;
    private int textColorCenter = 0xFF2a2a2a;
    private int dividerColor = 0xFFd5d5d5;
    private boolean isAlphaGradient;

    /** Scroll position in pixels; item i is centred at offset i * itemHeight. */
    private float offset;
    private int selectedItem = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset = clamp(offset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = isLoop ? Integer.MIN_VALUE / 2 : 0;
                int max = isLoop ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float itemHeight = itemHeight();
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                settleTo(Math.round(offset / itemHeight) + steps);
                return true;
            }
        });
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float maxOffset() {
        return Math.max(0, (count() - 1) * itemHeight());
    }

    private float clamp(float value) {
        if (isLoop) {
            return value;
        }
        return Math.max(0, Math.min(maxOffset(), value));
    }

    private int wrap(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return ((index % n) + n) % n;
    }

    private void settleTo(int position) {
        if (!isLoop) {
            position = Math.max(0, Math.min(count() - 1, position));
        }
        scroller.forceFinished(true);
        scroller.startScroll(0, (int) offset, 0, (int) (position * itemHeight() - offset), 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                onSettled();
            }
        }
    }

    private void onSettled() {
        float itemHeight = itemHeight();
        int position = Math.round(offset / itemHeight);
        if (Math.abs(position * itemHeight - offset) > 1) {
            settleTo(position);
            return;
        }
        offset = position * itemHeight;
        int index = wrap(position);
        if (index != selectedItem) {
            selectedItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            onSettled();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        if (n > 0) {
            int centerPosition = Math.round(offset / itemHeight);
            int half = itemsVisible / 2 + 1;
            for (int position = centerPosition - half; position <= centerPosition + half; position++) {
                if (!isLoop && (position < 0 || position >= n)) {
                    continue;
                }
                float y = centerY + position * itemHeight - offset;
                float distance = Math.abs(y - centerY) / itemHeight;
                String text = itemText(adapter.getItem(wrap(position)));
                boolean center = distance < 0.5f;
                paint.setColor(center ? textColorCenter : textColorOut);
                if (isAlphaGradient && !center) {
                    int alpha = (int) (255 * Math.max(0, 1 - distance / (half + 0.5f)));
                    paint.setAlpha(alpha);
                }
                float x = (getWidth() - paint.measureText(text)) / 2;
                canvas.drawText(text, x, y + baselineShift, paint);
            }
        }
        paint.setColor(dividerColor);
        paint.setAlpha(255);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    private static String itemText(Object item) {
        return item == null ? "" : item.toString();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        selectedItem = -1;
        setCurrentItem(0);
        requestLayout();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        int n = count();
        selectedItem = n == 0 ? 0 : Math.max(0, Math.min(n - 1, currentItem));
        offset = selectedItem * itemHeight();
        invalidate();
    }

    /** The item at the centre. */
    public final int getCurrentItem() {
        if (count() == 0) {
            return 0;
        }
        return wrap(Math.round(offset / itemHeight()));
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        offset = clamp(offset);
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** In sp. */
    public final void setTextSize(float size) {
        if (size > 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            offset = selectedItem < 0 ? 0 : selectedItem * itemHeight();
            requestLayout();
        }
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            offset = selectedItem < 0 ? 0 : selectedItem * itemHeight();
            requestLayout();
        }
    }

    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
        itemsVisible = Math.max(1, visibleCount);
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        isAlphaGradient = alphaGradient;
        invalidate();
    }
}
