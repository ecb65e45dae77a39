/*
 * A floating bar holding close and back buttons that the user can drag around inside a parent area
 * and that reports taps on either button. layoutDefault must be called first with the parent size.
 * Until then touches are swallowed; once it is called, it places the bar from a side and top saved
 * through SpUtil, or at a default spot. onTouchEvent tells a drag from a tap by a 10 pixel
 * threshold and moves the bar with super.layout while dragging. On release it snaps the bar to the
 * nearer side, saves that position and reports it through OnActionListener.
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

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowseControlLayout extends LinearLayout {
    private static final String TAG = "BrowseControlLayout";
    private static final String KEY_POSITION = "BrowseControlLayout-Position";

    private final ImageView closeView;
    private final ImageView backView;

    private OnActionListener listener;

    /**
     * Set once a move passes the 10 pixel threshold after a down; on release it decides whether
     * the gesture was a drag or a tap.
     */
    private boolean dragging;
    /**
     * Raw screen coordinates of the down event, then of the last applied drag step, so each drag
     * move shifts the bar by the distance since the previous one.
     */
    private int downX;
    private int downY;
    /**
     * Gap in pixels, from 6 dp, kept between the bar and every parent edge.
     */
    private final int margin;
    /**
     * Zero until layoutDefault supplies a non-empty parent, which keeps onTouchEvent inert.
     */
    private int parentWidth;
    private int parentHeight;

    /**
     * Own size as last reported to onSizeChanged, used as the bar's extent whenever it is laid out
     * by hand.
     */
    private int width;
    private int height;

    public BrowseControlLayout(Context context) {
        this(context, null);
    }

    public BrowseControlLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrowseControlLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragging = false;
        // Inflates the buttons into this layout itself, so the findViewById lookups below find
        // them among its children.
        inflate(context, R.layout.layout_browse_control, this);
        setBackgroundResource(R.drawable.bg_split_mirror_control);
        closeView = findViewById(R.id.iv_close);
        backView = findViewById(R.id.iv_back);
        margin = DimenUtil.dp2PixelSize(context, 6.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 这个容器里的控件不需要点击事件，所以这里一直返回 true
        if (parentWidth <= 0 || parentHeight <= 0) {
            return true;
        }
        // Raw screen coordinates; isTouchInside shifts the button rects onto the screen to match.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                downX = x;
                downY = y;
                // Only swaps in a pressed icon; whether this is a click is decided on ACTION_UP.
                if (isTouchInside(closeView, x, y)) {
                    // 触摸在关闭按钮内
                    closeView.setImageResource(R.drawable.theme_ivi_float_ic_exit_pressed);
                } else if (isTouchInside(backView, x, y)) {
                    // 触摸在返回按钮内
                    backView.setImageResource(R.drawable.theme_ivi_float_ic_back_pressed);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = x - downX;
                int dy = y - downY;
                // Clamp each edge so the bar stays at least margin from the parent edges. Example:
                // parentWidth 1000, width 200, margin 10, getLeft 780 and dx 30 give l 810, cut to
                // 790, and r 1010, cut to 990, which keeps the width at 200.
                if (dragging) {
                    int l, r, t, b;
                    l = getLeft() + dx;
                    if (l >= margin) {
                        int maxLeft = parentWidth - width - margin;
                        if (l > maxLeft) {
                            l = maxLeft;
                        }
                    } else {
                        l = margin;
                    }

                    t = getTop() + dy;
                    if (t >= margin) {
                        int maxTop = parentHeight - height - margin;
                        if (t > maxTop) {
                            t = maxTop;
                        }
                    } else {
                        t = margin;
                    }

                    r = getRight() + dx;
                    if (r >= width + margin) {
                        int maxRight = parentWidth - margin;
                        if (r > maxRight) {
                            r = maxRight;
                        }
                    } else {
                        r = width + margin;
                    }

                    b = getBottom() + dy;
                    if (b >= height + margin) {
                        int maxBottom = parentHeight - margin;
                        if (b > maxBottom) {
                            b = maxBottom;
                        }
                    } else {
                        b = height + margin;
                    }

                    layoutAndNotify(false, l, t, r, b);
                    // Moving the reference point makes the next dx and dy relative to this step
                    // instead of the original down.
                    downX = x;
                    downY = y;
                } else if (Math.abs(dx) >= 10 || Math.abs(dy) >= 10) {
                    dragging = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Icons are restored on every release, whether or not a pressed icon was set.
                closeView.setImageResource(R.drawable.theme_ivi_float_ic_exit);
                backView.setImageResource(R.drawable.theme_ivi_float_ic_back);
                if (dragging) {
                    // Snaps to whichever side has the smaller gap, and a tie goes left. Example:
                    // parentWidth 1000, left 300, right 500 leaves 300 on the left and 500 on the
                    // right, so the bar snaps left.
                    boolean onLeft = getLeft() <= parentWidth - getRight();
                    int l, t, r, b;
                    if (onLeft) {
                        l = margin;
                        r = margin + width;
                    } else {
                        l = parentWidth - width - margin;
                        r = parentWidth - margin;
                    }
                    t = getTop();
                    b = getBottom();
                    layoutAndNotify(true, l, t, r, b);
                    // 记录
                    Position position = new Position(l, t, onLeft);
                    SpUtil.put(getContext(), KEY_POSITION, position.toJson().toString());
                } else {
                    // A gesture that never passed the threshold counts as a tap at the release
                    // point.
                    _performClick(x, y);
                }
                break;
            }
        }

        return true;
    }

    /**
     * Dispatches a tap to the listener according to which visible button contains the raw point.
     * Close is tested first, and a point on neither button does nothing.
     */
    public void _performClick(int x, int y) {
        L.d(TAG, "_performClick() x:" + x + ", y:" + y);
        if (isTouchInside(closeView, x, y)) {
            L.d(TAG, "onCloseClick()");
            if (listener != null) {
                listener.onCloseClick();
            }
        } else if (isTouchInside(backView, x, y)) {
            // 触摸在返回按钮内
            L.d(TAG, "onBackClick()");
            if (listener != null) {
                listener.onBackClick();
            }
        }
    }

    /**
     * Positions the bar directly through super.layout. Only drag ends pass notify as true, so the
     * listener sees final positions only.
     */
    private void layoutAndNotify(boolean notify, int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        L.d(TAG, "layout() l:" + l + ", t:" + t + ", r:" + r + ", b:" + b);
        if (notify && listener != null) {
            listener.onMoveFinish(new Rect(l, t, r, b));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        L.d(TAG, "mWidth:" + width + ", mHeight:" + height);
    }

    /**
     * getGlobalVisibleRect gives window coordinates, so the rect is shifted by the root view's
     * screen origin to compare with raw event coordinates. Invisible or gone buttons never match.
     */
    private boolean isTouchInside(View view, int x, int y) {
        if (view.getVisibility() == VISIBLE) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int[] windowOrigin = new int[2];
            view.getRootView().getLocationOnScreen(windowOrigin);
            rect.offset(windowOrigin[0], windowOrigin[1]);
            return rect.contains(x, y);
        }
        return false;
    }

    public void setOnActionListener(@Nullable OnActionListener l) {
        this.listener = l;
    }

    /**
     * @param parentSize 父布局大小
     */
    public void layoutDefault(@NonNull Rect parentSize) {
        // An empty parent rect leaves the bar and its stored parent size untouched.
        if (parentSize.isEmpty()) {
            return;
        }
        // Kept invisible until applyDefaultLayout has placed it, so it does not show at a stale
        // spot.
        setVisibility(INVISIBLE);
        parentWidth = parentSize.width();
        parentHeight = parentSize.height();
        // Deferred to a later UI-thread turn so that width and height from onSizeChanged can be in
        // place when the position is computed.
        post(() -> applyDefaultLayout(parentSize));
    }

    private void applyDefaultLayout(Rect parentSize) {
        int l, t, r, b;
        if (parentHeight > 0) {
            // The default top sits a third of the way down, for example 300 for a parent 900
            // pixels tall.
            int time = parentHeight / 3;
            String positionStr = SpUtil.getString(getContext(), KEY_POSITION, "");
            Position position = null;
            // Malformed saved JSON is only printed and treated as no saved position, falling
            // through to the default.
            if (positionStr != null && positionStr.length() > 0) {
                try {
                    JSONObject positionJson = new JSONObject(positionStr);
                    int left = positionJson.optInt("left");
                    int top = positionJson.optInt("top");
                    boolean onLeft = positionJson.optBoolean("onLeft");
                    position = new Position(left, top, onLeft);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            L.d(TAG, "position:" + position);
            // A saved spot is reused only if the rebuilt rect fits inside the parent shrunk by
            // margin on all sides. Otherwise, for example after the parent became smaller, the
            // default is used.
            if (position != null) {
                if (position.onLeft) {
                    l = margin;
                } else {
                    l = parentWidth - width - margin;
                }
                t = position.top;
                b = t + height;
                r = l + width;
                Rect rect = new Rect(l, t, r, b);
                Rect _parentSize = new Rect(parentSize);
                _parentSize.inset(margin, margin);

                L.d(TAG, "layoutDefault() parentSize:" + parentSize + ", _parentSize:" + _parentSize +
                        ", rect:" + rect);
                if (_parentSize.contains(rect)) {
                    layoutAndNotify(false, l, t, r, b);
                    setVisibility(VISIBLE);
                    return;
                }
            }
            // default
            l = margin;
            t = time;
            r = l + width;
            b = t + height;
            layoutAndNotify(false, l, t, r, b);
        }
        // Reached after the default layout and also when parentHeight is not positive, so the bar
        // never stays hidden.
        setVisibility(VISIBLE);
    }

    public static class Position {
        public int left;
        public int top;
        public boolean onLeft;

        public Position(int left, int top, boolean onLeft) {
            this.left = left;
            this.top = top;
            this.onLeft = onLeft;
        }

        @NonNull
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("left", left);
                json.put("top", top);
                json.put("onLeft", onLeft);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @NonNull
        @Override
        public String toString() {
            return toJson().toString();
        }
    }


    /**
     * onMoveFinish fires once per completed drag with the snapped bounds. The click callbacks fire
     * on release of a tap over the matching button.
     */
    public interface OnActionListener {

        /**
         * 拖动结束了
         *
         * @param rect 最终的位置
         */
        void onMoveFinish(Rect rect);

        void onCloseClick();

        void onBackClick();
    }
}
