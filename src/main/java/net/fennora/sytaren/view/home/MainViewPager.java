/*
 * A HomeGridViewPager that leaves edit mode when the user taps, rather than swipes, away from the
 * parts of a third-party app item. onInterceptTouchEvent() records the down point. On ACTION_UP in
 * edit state, onTouchEvent() checks the displacement against the paging touch slop. It then finds
 * the tapped item through the parent's private getPositionByXY via reflection. Edit mode ends
 * unless the tap is on that item's delete icon or bottom app area. MainAction supplies the edit
 * state and receives the exit call, and every event still goes to the parent pager.
 */
package net.fennora.sytaren.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.view.ViewConfigurationCompat;

import java.lang.reflect.Method;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.HomeGridViewPager;

public class MainViewPager extends HomeGridViewPager {

    /**
     * startX/startY keep the exact down point; downX/downY start as its truncated copy and are
     * overwritten with the up point.
     */
    private float startX, startY;
    private int touchSlop;
    private int downX;
    private int downY;

    /**
     * With no action set, onTouchEvent() skips all edit handling.
     */
    public void setAction(MainAction action) {
        this.action = action;
    }

    private MainAction action;

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initTouchSlop(context);
    }

    public MainViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // The paging slop is scaled for screen density and serves as the tap-versus-swipe
        // threshold.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        // Masking drops the pointer index bits, so ACTION_DOWN is recognised whatever the pointer
        // index.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            downX = (int) startX;
            startY = event.getY();
            downY = (int) startY;
        }
        // Only records coordinates; interception itself is left entirely to the parent.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Compared unmasked, so only a plain ACTION_UP enters the edit handling.
        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_UP && action != null) {
            if (action.isEditState()) {
                downX = (int) event.getX();
                downY = (int) event.getY();
                float distanceX = downX - startX;
                float distanceY = downY - startY;
                // Both deltas must be under the slop. With a slop of 16, a move of (5, 3) is a
                // tap; a move of (20, 0) is a swipe, and edit mode stays on.
                if (Math.abs(distanceX) < touchSlop && Math.abs(distanceY) < touchSlop) {
                    int position = -1;
                    try {
                        // The lookup is a private method of HomeGridViewPager. Any reflection
                        // failure is logged and leaves the position at -1, which ends edit mode.
                        Method method = HomeGridViewPager.class.getDeclaredMethod("getPositionByXY", int.class, int.class);
                        method.setAccessible(true);
                        position = (Integer) method.invoke(this, downX, downY);
                    } catch (Exception e) {
                        L.e("MainViewPager", e);
                        position = -1;
                    }
                    // A miss (-1) or a tap on an item that is not a third-party app ends edit mode
                    // directly.
                    if (position != -1 && action.isClickThirdApp(position)) {
                        // The grid position is used directly as the child index.
                        View view = getChildAt(position);
                        boolean isInterval = false;
                        // Found from the pager, so the first matching icon in the tree is used.
                        // Its offset inside its parent is added to the item's offset.
                        View dView = findViewById(R.id.iv_delete);
                        int dLeft = view.getLeft() + dView.getLeft();
                        int dRight = dLeft + dView.getWidth();
                        int dTop = view.getTop() + dView.getTop();
                        int dBottom = dTop + dView.getHeight();
                        // Inclusive bounds: with dLeft 100 and width 40, x from 100 to 140 counts
                        // as on the delete icon.
                        if (downX >= dLeft && downX <= dRight && downY >= dTop && downY <= dBottom) {
                            isInterval = true;
                        }
                        if (!isInterval) {
                            View bottomItem = getChildAt(position);
                            boolean isBottom = false;
                            View bottomView = findViewById(R.id.rl_bottom_app);
                            int left = bottomItem.getLeft() + bottomView.getLeft();
                            int right = left + bottomView.getWidth();
                            int top = bottomItem.getTop() + bottomView.getTop();
                            int bottom = top + bottomView.getHeight();
                            if (downX >= left && downX <= right && downY >= top && downY <= bottom) {
                                isBottom = true;
                            }
                            // A tap on the delete icon or the bottom app area keeps edit mode on;
                            // anywhere else on the item ends it.
                            if (!isBottom) {
                                action.refreshEditState(false);
                            }
                        }
                    } else {
                        action.refreshEditState(false);
                    }
                }
            }
        }
        // Every event still goes to the parent, so paging and child clicks keep working alongside
        // the edit check.
        return super.onTouchEvent(event);
    }

    /**
     * Callback supplied by the host: it reports the edit state, receives the exit request, and
     * says whether a grid position holds a third-party app.
     */
    public interface MainAction {

        boolean isEditState();

        void refreshEditState(boolean isEdit);

        boolean isClickThirdApp(int position);
    }

}
