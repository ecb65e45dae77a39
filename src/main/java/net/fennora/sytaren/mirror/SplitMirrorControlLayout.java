/*
 * Draggable floating panel over a parent area, with a rotation button and a home button.
 * updateBounds records the parent size, hides the panel and posts layoutDefault2. layoutDefault2
 * hides the panel when true mirroring is unsupported; otherwise it places the panel at a saved or
 * default spot. onSizeChanged supplies the panel's own size, which both placement and drag
 * clamping need. onTouchEvent tells drags from taps with a 10-pixel threshold. A drag moves the
 * panel inside the margins, snaps it to the nearer side on release, saves the position and
 * notifies the listener; a tap is hit-tested against the two buttons.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SplitMirrorControlLayout extends LinearLayout {

    /**
     * Saved placement of the panel. On restore only top and onLeft are used: the left coordinate
     * is recomputed from onLeft and the current widths.
     */
    public static class Position {

        public int left;
        public int top;
        public boolean onLeft;

        public Position(int left, int top, boolean onLeft) {
            this.left = left;
            this.top = top;
            this.onLeft = onLeft;
        }

        /**
         * JSON exceptions are only logged, so the object is returned with whatever fields were put
         * before the failure.
         */
        public @NonNull JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put("left", left);
                object.put("top", top);
                object.put("onLeft", onLeft);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }

        @NonNull
        @Override
        public String toString() {
            return toJson().toString();
        }
    }

    /**
     * Gap in pixels kept between the panel and every parent edge, during dragging, snapping and
     * restore.
     */
    private final int edgeMargin;
    /**
     * Set once a gesture travels 10 pixels on either axis; ACTION_UP uses it to choose between
     * snap-and-save and a click.
     */
    private boolean dragging = false;
    /**
     * Raw screen coordinates of the last applied event. Before dragging starts they stay at the
     * ACTION_DOWN point, so small moves add up toward the threshold.
     */
    private int lastX, lastY;
    private final ImageView rotationView;
    private final OnSingleClickListener clickListener;
    private final ImageView homeView;

    /**
     * Set by updateBounds; while either is zero, touches are swallowed without effect.
     */
    private int parentWidth, parentHeight;
    /**
     * Panel size from onSizeChanged; zero until the first size pass, which would make placement
     * and clamping treat the panel as empty.
     */
    private int itemWidth, itemHeight;

    private OnActionListener actionListener;

    public SplitMirrorControlLayout(Context context) {
        this(context, null);
    }

    public SplitMirrorControlLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitMirrorControlLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_split_mirror_control, this);
        setBackgroundResource(R.drawable.bg_split_mirror_control);
        rotationView = findViewById(R.id.iv_change_rotation);
        homeView = findViewById(R.id.iv_to_home);
        edgeMargin = DimenUtil.dp2PixelSize(context, 6.0F);
        // The rotation button is shown only when the custom-made response reports
        // supportMirrorLandScape.
        CustomMadeManager.get().getCustomMade(response ->
                rotationView.setVisibility(response.supportMirrorLandScape() ? VISIBLE : GONE));
        // Rotation taps go through this listener rather than straight to actionListener;
        // _performClick calls its onClick with the rotation view.
        clickListener = new OnSingleClickListener("splitMirror", 600) {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onChangeOrientationClick();
                }
            }
        };
    }

    /**
     * Runs from the post in updateBounds. Example with edgeMargin 12, parent 1920x720, panel
     * 100x200: the default is left 12, top 240. A saved {top:300,onLeft:false} gives l =
     * 1920-100-12 = 1808, t 300, b 500.
     */
    private void layoutDefault2(Rect parentSize) {
        boolean isSupportTrueMirror = SplitMirrorManager.getInstance().canTrueMirror();
        L.d("SplitMirrorControlLayout", "layoutDefault() canTrueMirror:" + isSupportTrueMirror);
        if (!isSupportTrueMirror) {
            setVisibility(GONE);
            return;
        }
        // With no parent height, layout is skipped but the panel is still made visible below.
        if (parentHeight > 0) {
            int defaultLeft = edgeMargin;
            int defaultTop = parentHeight / 3;
            String jsonString = SpUtil.getString(getContext(), "SplitMirrorControlLayout-Position", "");
            Position position = null;
            // An empty or missing string means nothing was saved; a parse failure also leaves
            // position null, which falls back to the default.
            if (jsonString != null && jsonString.length() > 0) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    int left = json.optInt("left");
                    int top = json.optInt("top");
                    boolean onLeft = json.optBoolean("onLeft");
                    position = new Position(left, top, onLeft);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            L.d("SplitMirrorControlLayout", "position:" + position);
            if (position != null) {
                int l = position.onLeft ? edgeMargin : parentWidth - itemWidth - edgeMargin;
                int t = position.top;
                int r = l + itemWidth;
                int b = t + itemHeight;
                Rect rect = new Rect(l, t, r, b);
                // A copy is inset so the caller's rect stays unchanged. The restored rect is
                // accepted only if it lies at least edgeMargin inside the parent; otherwise the
                // default is used.
                Rect _parentSize = new Rect(parentSize);
                _parentSize.inset(edgeMargin, edgeMargin);
                L.d("SplitMirrorControlLayout", "layoutDefault() parentSize:" + parentSize + ", _parentSize:" + _parentSize + ", rect:" + rect);
                if (_parentSize.contains(rect)) {
                    layoutWithCallback(false, l, t, r, b);
                } else {
                    layoutWithCallback(false, defaultLeft, defaultTop, defaultLeft + itemWidth, defaultTop + itemHeight);
                }
            } else {
                layoutWithCallback(false,
                        defaultLeft,
                        defaultTop,
                        defaultLeft + itemWidth,
                        defaultTop + itemHeight);
            }
        }
        setVisibility(VISIBLE);
    }

    /**
     * Lays the panel out directly, bypassing the normal layout pass. Only a drag release passes
     * storeFlag true, which reports the final rect through onMoveFinish.
     */
    private void layoutWithCallback(boolean storeFlag, int left, int top, int right, int bottom) {
        super.layout(left, top, right, bottom);
        L.d("SplitMirrorControlLayout", "layout()" +
                " l:" + left +
                ", t:" + top +
                ", r:" + right +
                ", b:" + bottom);
        if (storeFlag) {
            if (actionListener != null) {
                actionListener.onMoveFinish(new Rect(left, top, right, bottom));
            }
        }
    }

    /**
     * Hit test in screen coordinates, matching the raw coordinates taken from touch events: the
     * window-relative rect is shifted by the window's origin on screen. Hidden views never match.
     */
    private boolean isPointInView(@NonNull View v, int x, int y) {
        if (v.getVisibility() == VISIBLE) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            int[] windowOrigin = new int[2];
            v.getRootView().getLocationOnScreen(windowOrigin);
            rect.offset(windowOrigin[0], windowOrigin[1]);
            return rect.contains(x, y);
        }
        return false;
    }

    /**
     * The rotation button is tested first, so a point inside both views counts as a rotation tap.
     * A point outside both does nothing.
     */
    public void _performClick(int x, int y) {
        L.d("SplitMirrorControlLayout", "_performClick() x:" + x + ", y:" + y);
        if (isPointInView(rotationView, x, y)) {
            L.d("SplitMirrorControlLayout", "onChangeOrientationClick()");
            clickListener.onClick(rotationView);
        } else if (isPointInView(homeView, x, y)) {
            L.d("SplitMirrorControlLayout", "onMirrorHomeClick()");
            if (actionListener != null) {
                actionListener.onMirrorHomeClick();
            }
        }
    }

    /**
     * 更新父容器位置大小
     */
    public void updateBounds(@NonNull final Rect parentSize) {
        // An empty rect is ignored, and the previous bounds and visibility stay as they were.
        if (parentSize.isEmpty()) return;
        // INVISIBLE rather than GONE keeps the panel in layout so it keeps its size. The posted
        // layoutDefault2 then runs after this call returns and decides the final visibility.
        setVisibility(INVISIBLE);
        this.parentWidth = parentSize.width();
        this.parentHeight = parentSize.height();
        post(() -> layoutDefault2(parentSize));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.itemWidth = w;
        this.itemHeight = h;
        L.d("SplitMirrorControlLayout", "mWidth:" + itemWidth + ", mHeight:" + itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until bounds are known, every touch is consumed so nothing beneath receives it.
        if (parentWidth <= 0 || parentHeight <= 0) return true;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastX = x;
                lastY = y;
                // Only the pressed artwork changes here; the action itself waits for ACTION_UP.
                if (isPointInView(rotationView, x, y)) {
                    rotationView.setImageResource(R.drawable.theme_ivi_float_ic_horver_pressed);
                } else if (isPointInView(homeView, x, y)) {
                    homeView.setImageResource(R.drawable.theme_ivi_float_ic_home_pressed);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Each edge is clamped on its own. Example with margin 12, parentWidth 1920,
                // itemWidth 100: newLeft 5 gives l 12; newLeft 1850 gives min(1850, 1808) = 1808.
                // right is kept within 112 to 1908.
                if (dragging) {
                    int l = edgeMargin;
                    int t = edgeMargin;
                    int r = itemWidth + edgeMargin;
                    int b = itemHeight + edgeMargin;
                    int newLeft = getLeft() + deltaX;
                    if (newLeft >= edgeMargin) {
                        l = Math.min(newLeft, parentWidth - itemWidth - edgeMargin);
                    }
                    int newTop = getTop() + deltaY;
                    if (newTop >= edgeMargin) {
                        t = Math.min(newTop, parentHeight - itemHeight - edgeMargin);
                    }
                    int newRight = getRight() + deltaX;
                    if (newRight >= itemWidth + edgeMargin) {
                        r = Math.min(newRight, parentWidth - edgeMargin);
                    }
                    int newBottom = getBottom() + deltaY;
                    if (newBottom >= itemHeight + edgeMargin) {
                        b = Math.min(newBottom, parentHeight - edgeMargin);
                    }
                    layoutWithCallback(false, l, t, r, b);
                    // Updated only after a move is applied, so each step moves by the distance
                    // since the previous one.
                    lastX = x;
                    lastY = y;
                } else {
                    // Moves under 10 pixels on both axes stay a possible tap. The move that
                    // crosses the threshold only sets dragging; its offset from the down point is
                    // applied on the next move.
                    if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                        break;
                    }
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Pressed artwork is reset on every release, whether the gesture was a drag or a
                // tap.
                rotationView.setImageResource(R.drawable.theme_ivi_float_ic_horver);
                homeView.setImageResource(R.drawable.theme_ivi_float_ic_home);
                if (dragging) {
                    // Snaps to whichever side gap is smaller, with ties going left. Example with
                    // width 1920, left 700, right 800: the left gap 700 is under the right gap
                    // 1120, so l becomes edgeMargin.
                    boolean onLeft = getLeft() <= parentWidth - getRight();
                    int t = getTop();
                    int l = onLeft ? edgeMargin : parentWidth - edgeMargin - itemWidth;
                    int r = onLeft ? l + itemWidth : parentWidth - edgeMargin;
                    int b = getBottom();
                    layoutWithCallback(true, l, t, r, b);
                    // Saved under the same key that layoutDefault2 reads back on the next
                    // updateBounds.
                    String json = new Position(l, t, onLeft).toJson().toString();
                    SpUtil.put(getContext(), "SplitMirrorControlLayout-Position", json);
                } else {
                    // click
                    _performClick(x, y);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Passing null clears the listener; every callback site checks for null.
     */
    public void setOnActionListener(@Nullable OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Changes only the home button; a hidden home view never matches isPointInView, so its taps
     * stop as well.
     */
    public void setToHomeVisibility(int visibility) {
        homeView.setVisibility(visibility);
    }

    /**
     * Callbacks for the panel's actions. onMoveFinish receives the snapped rect in the parent's
     * coordinates.
     */
    public interface OnActionListener {
        void onChangeOrientationClick();

        void onStopMirrorClick();

        void onMirrorHomeClick();

        void onMoveFinish(Rect childRect);
    }
}
