/*
 * Hosts a draggable floating button and, when it is tapped, a lock layout with a live clock, all
 * inside one RelativeLayout. The button starts invisible. Making this layout visible posts a
 * restore that reads a saved rectangle, or uses a default right-edge spot, and places the button
 * by calling layout directly; after that, normal layout passes are ignored so the parent cannot
 * move it back. Dragging clamps the button to the parent's bounds, and releasing it snaps it to
 * the nearer side and saves the rectangle under the key the restore reads. Tapping attaches the
 * lazily inflated lock layout, and unlocking or hiding this layout detaches and resets it.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class NiLockFloatLayout extends RelativeLayout {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Stays a child of this layout for its whole life and is kept INVISIBLE until restorePosition
     * places it.
     */
    private final NiLockFloatView floatView;

    @Nullable
    private LockLayout lockLayout;

    public NiLockFloatLayout(@NonNull Context context) {
        this(context, null);
    }

    public NiLockFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiLockFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        floatView = new NiLockFloatView(context);
        floatView.setImageResource(R.drawable.ic_ni_float_button);
        floatView.setVisibility(View.INVISIBLE);
        // 60 dp converted to pixels for the current density, e.g. 165 px at a density of 2.75,
        // used as both the width and the height of the button.
        int buttonSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics()
        );
        LayoutParams lp = new LayoutParams(buttonSize, buttonSize);
        this.addView(floatView, lp);

        // The button's onTouchEvent calls performClick only when the touch never became a drag, so
        // dragging the button does not open the lock screen.
        floatView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLockLayout(NiLockFloatLayout.this);
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The restore is posted rather than run now, because it needs the container size recorded
        // in onSizeChanged and does nothing while that height is still zero.
        if (visibility == View.VISIBLE) {
            floatView.scheduleRestorePosition();
        } else {
            // Any other visibility hides the button and tears down the lock screen, so showing
            // this layout again starts unlocked, with the button placed again.
            floatView.setVisibility(View.INVISIBLE);
            LockLayout lockLayout = getLockLayout();
            if (lockLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) lockLayout.getParent()).removeView(this.lockLayout);
            }
            lockLayout.reset();
        }
    }

    // --------------------- lock/unlock ---------------------
    @NonNull
    private LockLayout getLockLayout() {
        if (lockLayout == null) {
            // Inflated with this layout as parent only to get its layout params (attachToRoot
            // false), so it is not yet a child; showLockLayout adds it.
            lockLayout = (LockLayout) LayoutInflater.from(getContext()).inflate(R.layout.activity_screen_lock_layout, this,false);
            // Unlocking detaches it again, and a touch on it asks the hosting BaseActivity, if
            // there is one, to light the screen; the locked event needs no action here.
            lockLayout.setLockListener(new LockLayout.OnLockListener() {
                @Override
                public void onUnLock() {
                    removeLockLayout(NiLockFloatLayout.this);
                }

                @Override
                public void onDown() {
                    if (getContext() instanceof BaseActivity) {
                        ((BaseActivity) getContext()).lightScreenAndDarkLater();
                    }
                }

                @Override
                public void onLocked() {

                }
            });
        }
        return lockLayout;
    }

    public boolean isShowingLockView() {
        // The first call also forces the lazy inflation; the result is true only while the lock
        // layout is a child of this layout and this layout is in a window.
        return getLockLayout().isAttachedToWindow();
    }

    public static void showLockLayout(NiLockFloatLayout view) {
        KeyboardStatus.hideKeyboard(view.getContext());
        LockLayout lockLayout = view.getLockLayout();
        // Detaching from any current parent first matters, because addView throws if the child
        // already has a parent, so a repeated show would otherwise fail.
        if (lockLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) lockLayout.getParent()).removeView(view.lockLayout);
        }
        // Added last, so it draws above the floating button.
        view.addView(lockLayout);
        // Looked up only after addView, since the search runs over this layout's descendants,
        // which now include the lock layout.
        final TextView timeTv = view.findViewById(R.id.tv_time);
        final TextView dateTv = view.findViewById(R.id.tv_date);
        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Redraws the time and the date, then reschedules itself on the time view so that the next
        // run lands on the next whole minute.
        Runnable updateTimeRunnable = new Runnable() {
            @Override
            public void run() {
                calendar.setTimeInMillis(System.currentTimeMillis());
                timeTv.setText(sdf.format(calendar.getTime()));
                int month = calendar.get(Calendar.MONTH);
                int date = calendar.get(Calendar.DAY_OF_MONTH);
                // MONTH is zero-based, hence the +1; e.g. 5 March gives month 2 and shows 3 and 5
                // in the month-day pattern.
                String monthStr = String.format("%s月%s日", month + 1, date);
                String week = "";
                // Maps each Calendar weekday constant to its label; any other value leaves the
                // label empty, and then only the month and day are shown.
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        week = "星期天";
                        break;
                    case Calendar.MONDAY:
                        week = "星期一";
                        break;
                    case Calendar.TUESDAY:
                        week = "星期二";
                        break;
                    case Calendar.WEDNESDAY:
                        week = "星期三";
                        break;
                    case Calendar.THURSDAY:
                        week = "星期四";
                        break;
                    case Calendar.FRIDAY:
                        week = "星期五";
                        break;
                    case Calendar.SATURDAY:
                        week = "星期六";
                        break;
                    default:
                        break;
                }
                if (week.length() > 0) {
                    dateTv.setText(String.format("%s %s", monthStr, week));
                } else {
                    dateTv.setText(monthStr);
                }
                int second = calendar.get(Calendar.SECOND);
                int mm = calendar.get(Calendar.MILLISECOND);
                // Milliseconds already past in the current minute; e.g. at 12:34:45.300 this is
                // 45300, so the delay below is 14700 ms and the next run is at 12:35:00.
                long targetTime = second * 1000 + mm;
                timeTv.postDelayed(this, 60 * 1000 - targetTime);
            }
        };
        // Runs once immediately so that the clock is filled in before the first delayed update.
        updateTimeRunnable.run();
        // light up the screen
        if (view.getContext() instanceof BaseActivity) {
            ((BaseActivity)view.getContext()).lightScreenAndDarkLater();
        }
    }

    public static void removeLockLayout(NiLockFloatLayout view) {
        // Uses the same detach step as showLockLayout; reset runs even when the lock layout was
        // not attached.
        LockLayout lockLayout = view.getLockLayout();
        if (lockLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) lockLayout.getParent()).removeView(view.lockLayout);
        }
        lockLayout.reset();
    }

    // 悬浮窗位置
    public static class NiLockFloatView extends AppCompatImageView {
        /**
         * Becomes true once a move reaches 10 px from the down point; on release it decides
         * between snapping and saving the position or treating the touch as a click.
         */
        private boolean dragging = false;
        /**
         * Raw screen coordinates of the last touch point that was applied; they are not advanced
         * while under the drag threshold, so the threshold is measured from the down point.
         */
        private int lastTouchX;
        private int lastTouchY;
        /**
         * Parent size captured in onSizeChanged; while either value is zero, touches are swallowed
         * and restorePosition does nothing.
         */
        private int containerWidth;
        private int containerHeight;
        private int viewWidth;
        private int viewHeight;
        /**
         * Once set, the layout override ignores the parent's layout passes, so the button keeps
         * the place set through _layout.
         */
        private boolean positioned = false;

        public NiLockFloatView(Context context) {
            this(context, null);
        }

        public NiLockFloatView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public NiLockFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Expects the saved value as four comma-separated ints, left,top,right,bottom; an absent
         * value, a wrong count or an empty rectangle falls back to the default.
         */
        private void restorePosition() {
            if (containerHeight <= 0) return;
            int margin = containerHeight / 3;
            Rect targetPosition = null;
            String strPosition = SpUtil.getString(getContext(), "KEY_LAYOUT_POSITION", "");
            if (strPosition.length() > 0) {
                String[] position = strPosition.split(",");
                if (position.length == 4) {
                    targetPosition = new Rect();
                    targetPosition.left = Integer.parseInt(position[0]);
                    targetPosition.top = Integer.parseInt(position[1]);
                    targetPosition.right = Integer.parseInt(position[2]);
                    targetPosition.bottom = Integer.parseInt(position[3]);
                }
            }
            if (targetPosition == null || targetPosition.isEmpty()) {
                // The default is flush with the right edge and one third down; e.g. a 1080x1920
                // container and a 165x165 button give (915, 640, 1080, 805).
                targetPosition = new Rect(containerWidth - viewWidth, margin, containerWidth, margin + viewHeight);
            }
            // Goes through _layout because layout ignores calls once positioned is true, which it
            // already is on every restore after the first.
            _layout(targetPosition.left, targetPosition.top, targetPosition.right, targetPosition.bottom);
            positioned = true;
            setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Without the container size the clamps below would have no bounds; the event is still
            // consumed so nothing underneath reacts.
            if (containerWidth <= 0 || containerHeight <= 0) {
                return true;
            }
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = rawX;
                    lastTouchY = rawY;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = rawX - lastTouchX;
                    int dy = rawY - lastTouchY;
                    // Each move shifts the button by the delta from the previous point and clamps
                    // every edge to the container; e.g. a left of -12 becomes 0, and a left of 950
                    // in a 1080 container with a 165 button becomes 915.
                    if (dragging) {
                        int targetLeft = getLeft() + dx;
                        if (targetLeft < 0) {
                            targetLeft = 0;
                        } else {
                            int maxLeft = containerWidth - viewWidth;
                            if (targetLeft > maxLeft) {
                                targetLeft = maxLeft;
                            }
                        }

                        int targetTop = getTop() + dy;
                        if (targetTop < 0) {
                            targetTop = 0;
                        } else {
                            int maxTop = containerHeight - viewHeight;
                            if (targetTop > maxTop) {
                                targetTop = maxTop;
                            }
                        }

                        int targetRight = getRight() + dx;
                        if (targetRight < viewWidth) {
                            targetRight = viewWidth;
                        } else if (targetRight > containerWidth) {
                            targetRight = containerWidth;
                        }

                        int targetBottom = getBottom() + dy;
                        if (targetBottom < viewHeight) {
                            targetBottom = viewHeight;
                        } else if (targetBottom > containerHeight) {
                            targetBottom = containerHeight;
                        }

                        _layout(targetLeft, targetTop, targetRight, targetBottom);

                        lastTouchX = rawX;
                        lastTouchY = rawY;
                    } else if (Math.abs(dx) >= 10 || Math.abs(dy) >= 10) {
                        dragging = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        int left = getLeft();
                        int right = getRight();
                        int margin = containerWidth - right;
                        int top = getTop();
                        int bottom = getBottom();
                        // Snaps to the nearer side; e.g. with a container of 1080, left 500 and
                        // right 665 the margin is 415, and 500 > 415 sends the button right to
                        // 915..1080; a tie goes left.
                        boolean toRight = left > margin;
                        int targetLeft = toRight ? containerWidth - viewWidth : 0;
                        int targetRight = toRight ? containerWidth : viewWidth;
                        int targetTop = top;
                        int targetBottom = bottom;
                        _layout(targetLeft, targetTop, targetRight, targetBottom);
                        // Saved in the format that restorePosition parses, so the snapped spot is
                        // used the next time the layout becomes visible.
                        SpUtil.put(getContext(), "KEY_LAYOUT_POSITION", String.format("%s,%s,%s,%s",
                                targetLeft, targetTop, targetRight, targetBottom
                        ));
                    } else {
                        // A touch that never passed the drag threshold becomes a click, which
                        // reaches the single-click listener set by NiLockFloatLayout.
                        performClick();
                    }
                    break;
            }
            return true;
        }

        /**
         * Bypasses the layout override below and is the only way to move the button once it has
         * been positioned.
         */
        public void _layout(int l, int t, int r, int b) {
            super.layout(l, t, r, b);
        }

        public void scheduleRestorePosition() {
            post(this::restorePosition);
        }

        @Override
        public void layout(int l, int t, int r, int b) {
            // Skipping the call keeps the RelativeLayout pass from moving the button back to its
            // layout-params spot each time the tree lays out again.
            if (positioned) {
                L.v("NiLockFloatLayout", String.format("layout() skip because layoutDefaultComplete l:%s,t:%s,r:%s,b:%s",
                        l, t, r, b));
                return;
            }
            super.layout(l, t, r, b);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            viewWidth = w;
            viewHeight = h;
            ViewParent parent = getParent();
            // The container size is refreshed only when this button's own size changes, and is
            // read from the parent's width and height at that moment.
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                containerWidth = viewGroup.getWidth();
                containerHeight = viewGroup.getHeight();
            }
        }
    }
}
