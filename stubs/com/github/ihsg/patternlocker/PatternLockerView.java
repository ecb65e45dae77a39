// Stand-in for PatternLocker (com.github.ihsg:PatternLocker): a 3x3 gesture-pattern pad. A drag
// collects the cells it passes; the listener gets start, change, complete and clear; the drawing is
// delegated to the line and cell views the caller sets.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {

    public interface OnPatternChangedListener {
        void onStart(PatternLockerView view);

        void onChange(PatternLockerView view, List<Integer> hitIndexList);

        void onComplete(PatternLockerView view, List<Integer> hitIndexList);

        void onClear(PatternLockerView view);
    }

    private final List<CellBean> cells = new ArrayList<>();
    private final List<Integer> hitIndexList = new ArrayList<>();
    private ILockerLinkedLineView linkedLineView;
    private IHitCellView hitCellView;
    private INormalCellView normalCellView;
    private OnPatternChangedListener listener;
    private boolean enableAutoClean = true;
    private boolean enableHapticFeedback;
    private int freezeDuration;
    private boolean isError;
    private float endX;
    private float endY;
    private final Runnable cleanRunnable = this::clearHitState;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableAutoClean(boolean enable) {
        enableAutoClean = enable;
    }

    public void setEnableHapticFeedback(boolean enable) {
        enableHapticFeedback = enable;
    }

    public void setFreezeDuration(int millis) {
        freezeDuration = millis;
    }

    public void setLinkedLineView(ILockerLinkedLineView view) {
        linkedLineView = view;
        invalidate();
    }

    public void setHitCellView(IHitCellView view) {
        hitCellView = view;
        invalidate();
    }

    public void setNormalCellView(INormalCellView view) {
        normalCellView = view;
        invalidate();
    }

    public void setOnPatternChangedListener(OnPatternChangedListener listener) {
        this.listener = listener;
    }

    /** Shows the current pattern in the error state. */
    public void clearWithError() {
        isError = true;
        invalidate();
    }

    /** Shows the current pattern in the normal (accepted) state. */
    public void clearWithSuccess() {
        isError = false;
        invalidate();
    }

    /** Clears the pattern once the freeze duration has passed. */
    public void startCleanPattern() {
        removeCallbacks(cleanRunnable);
        postDelayed(cleanRunnable, freezeDuration);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cells.clear();
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float cell = size / 3f;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < 9; i++) {
            float x = left + (i % 3) * cell;
            float y = top + (i / 3) * cell;
            cells.add(new CellBean(i, x, y, x + cell / 2f, y + cell / 2f, cell / 3f));
        }
        for (Integer index : hitIndexList) {
            cells.get(index).isHit = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (linkedLineView != null) {
            linkedLineView.draw(canvas, hitIndexList, cells, endX, endY, isError);
        }
        for (CellBean cell : cells) {
            if (cell.isHit) {
                if (hitCellView != null) hitCellView.draw(canvas, cell, isError);
            } else if (normalCellView != null) {
                normalCellView.draw(canvas, cell);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || cells.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(cleanRunnable);
                clearHitData();
                hit(event.getX(), event.getY());
                if (listener != null) listener.onStart(this);
                break;
            case MotionEvent.ACTION_MOVE:
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hit(event.getX(), event.getY());
                endX = 0f;
                endY = 0f;
                if (!hitIndexList.isEmpty()) {
                    if (listener != null) listener.onComplete(this, new ArrayList<>(hitIndexList));
                    if (enableAutoClean) startCleanPattern();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    private void hit(float x, float y) {
        endX = x;
        endY = y;
        for (CellBean cell : cells) {
            if (!cell.isHit && cell.of(x, y)) {
                cell.isHit = true;
                hitIndexList.add(cell.id);
                if (enableHapticFeedback) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
                if (listener != null) listener.onChange(this, new ArrayList<>(hitIndexList));
            }
        }
    }

    private void clearHitData() {
        hitIndexList.clear();
        for (CellBean cell : cells) {
            cell.isHit = false;
        }
        isError = false;
    }

    private void clearHitState() {
        clearHitData();
        invalidate();
        if (listener != null) listener.onClear(this);
    }
}
