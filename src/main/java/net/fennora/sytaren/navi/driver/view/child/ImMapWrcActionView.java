/*
 * Places four corner buttons over a map, reachable by touch or by hardware key calls, each
 * forwarding to an OnActionListener. Key entry points set actionPending to true and then perform a
 * click on the matching layout, so the listener's boolean argument is true for key-driven presses.
 * Every click handler resets the flag to false afterwards, so later touches report false. The
 * right-up button alternates between two actions on each click and swaps its icon to match,
 * tracked by seeAllMode. setMapMode changes icons for the map screen without touching that toggle
 * state.
 */
package net.fennora.sytaren.navi.driver.view.child;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;

public class ImMapWrcActionView extends FrameLayout {
    private ImageView leftUpIcon;
    private ImageView leftDownIcon;
    private ImageView rightUpIcon;
    private ImageView rightDownIcon;
    private RelativeLayout leftUpLayout;
    private RelativeLayout leftDownLayout;
    private RelativeLayout rightUpLayout;
    private RelativeLayout rightDownLayout;

    private OnActionListener actionListener;
    /**
     * True only between a key entry method and the click handler it triggers; it is passed to the
     * listener to tell key presses from touches.
     */
    private boolean actionPending;
    /**
     * Selects which action the next right-up click runs; it starts false, so the first click calls
     * onResumeMapClick.
     */
    private boolean seeAllMode;

    @NonNull
    private OnSingleClickListener leftUpClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onLeftUpClick(actionPending);
            }
            actionPending = false;
        }
    };
    @NonNull
    private OnSingleClickListener rightUpClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                // Each branch switches the icon to the other action and flips the flag, so clicks
                // alternate. Without a listener the mode stays unchanged.
                if (seeAllMode) {
                    actionListener.onSeeAllClick(actionPending);
                    rightUpIcon.setImageResource(R.drawable.general_icon_wrc_location);
                    seeAllMode = false;
                } else {
                    actionListener.onResumeMapClick(actionPending);
                    rightUpIcon.setImageResource(R.drawable.general_icon_wrc_see_all_member);
                    seeAllMode = true;
                }

            }
            actionPending = false;
        }
    };
    @NonNull
    private OnSingleClickListener rightDownClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onRightDownClick(actionPending);
            }
            actionPending = false;
        }
    };

    /**
     * Only this two-argument constructor exists, so the view is built from a layout or with
     * explicit attributes.
     */
    public ImMapWrcActionView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Field initializers for all listeners, including those declared below this method, run before
     * the constructor body, so none of them is null when attached here.
     */
    private void initView(Context context) {
        inflate(context, R.layout.general_wrc_action_view, this);
        leftUpLayout = (RelativeLayout) findViewById(R.id.rl_left_up);
        leftDownLayout = (RelativeLayout) findViewById(R.id.rl_left_down);
        rightUpLayout = (RelativeLayout) findViewById(R.id.rl_right_up);
        rightDownLayout = (RelativeLayout) findViewById(R.id.rl_right_down);

        leftUpIcon = (ImageView) findViewById(R.id.iv_left_up);
        leftDownIcon = (ImageView) findViewById(R.id.iv_left_down);
        rightUpIcon = (ImageView) findViewById(R.id.iv_right_up);
        rightDownIcon = (ImageView) findViewById(R.id.iv_right_down);

        leftUpLayout.setOnClickListener(leftUpClickListener);
        rightUpLayout.setOnClickListener(rightUpClickListener);
        leftDownLayout.setOnClickListener(leftDownClickListener);
        leftDownLayout.setOnLongClickListener(leftDownLongClickListener);
        rightDownLayout.setOnClickListener(rightDownClickListener);

        seeAllMode = false;

        leftUpIcon.setImageResource(R.drawable.general_icon_wrc_map);
        leftDownIcon.setImageResource(R.drawable.general_icon_wrc_talk_back_im);
        rightDownIcon.setImageResource(R.drawable.general_icon_wrc_group_im);
    }

    @Nullable
    private View.OnLongClickListener leftDownLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (actionListener != null) {
                actionListener.onLeftDownLongClick(actionPending);
            }
            actionPending = false;
            // Returning true consumes the long press, so a touch release after it does not also
            // fire a click.
            return true;
        }
    };
    @Nullable
    private OnSingleClickListener leftDownClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onLeftDownClick(actionPending);
            }
            actionPending = false;
        }
    };

    public void onGroupModeToNight() {
    }

    public void onMapModeToNight() {
    }

    /**
     * Code -95 performs a click and returns false; code -93 performs a long click and returns
     * true; any other code performs nothing and returns false.
     */
    public boolean onLeftDownClick(int keycode) {
        actionPending = true;
        if (keycode == -95) {
            leftDownLayout.performClick();
        } else if (keycode == -93) {
            leftDownLayout.performLongClick();
            return true;
        }
        return false;
    }

    /**
     * Returns false after the click, as the other single-button entry points do.
     */
    public boolean onLeftUpClick() {
        actionPending = true;
        leftUpLayout.performClick();
        return false;
    }

    public boolean onRightDownClick() {
        actionPending = true;
        rightDownLayout.performClick();
        return false;
    }

    public boolean onRightUpClick() {
        actionPending = true;
        rightUpLayout.performClick();
        return false;
    }

    public void setActionListener(OnActionListener onActionListener) {
        this.actionListener = onActionListener;
    }

    /**
     * Left-up always shows the channel-detail icon. Mode 0 or 1 picks the right-up icon, and any
     * other mode leaves it as it was.
     */
    public void setMapMode(int mode) {
        leftUpIcon.setImageResource(R.drawable.general_icon_wrc_channel_detail);
        if (mode == 0) {
            rightUpIcon.setImageResource(R.drawable.general_icon_wrc_see_all_member_im);
        } else if (mode == 1) {
            rightUpIcon.setImageResource(R.drawable.general_icon_wrc_location_im);
        }

        onMapModeToNight();
    }

    public interface OnActionListener {
        void onLeftUpClick(boolean onKeyDown);

        void onRightUpClick(boolean onKeyDown);

        void onSeeAllClick(boolean onKeyDown);

        void onResumeMapClick(boolean onKeyDown);

        void onRightDownClick(boolean onKeyDown);

        void onLeftDownClick(boolean onKeyDown);

        void onLeftDownLongClick(boolean onKeyDown);
    }

}
