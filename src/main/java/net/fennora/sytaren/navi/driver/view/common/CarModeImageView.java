/*
 * Shows the map's car-mode button. onUpdateCarMode picks one of three drawables from the current
 * map theme, and a click is forwarded to the registered OnActionListener. The icon changes only
 * when one of the update methods is called, and clicks do nothing until a listener is set.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

/**
 * 汽车模式
 */
public class CarModeImageView extends AppCompatImageView {

    public CarModeImageView(Context context) {
        this(context, null);
    }

    public CarModeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarModeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener field is read on each click, so a listener set after construction is still
        // used; with none set, the click is dropped.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onCarModeClick();
                }
            }
        });
    }

    /**
     * onUpdateCarMode passes its carLock flag here, despite the parameter name: true shows the
     * head-up icon and false the north-up icon.
     */
    public void onCarLock(boolean followCar) {
        // The drawable is fetched from the map theme at call time, so a later theme change shows
        // only after the next update call.
        Theme theme = ThemeManager.get().getMapTheme();
        if (followCar) {
            setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_head_up));
        } else {
            setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_north_up));
        }
    }

    public void onCarUnLock() {
        Theme theme = ThemeManager.get().getMapTheme();
        setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_location));
    }

    /**
     * Example: (true, true) gives head-up, (true, false) gives north-up, and (false, any) gives
     * the location icon, because carLock is ignored when followCar is false.
     */
    public void onUpdateCarMode(boolean followCar, boolean carLock) {
        if (followCar) {
            onCarLock(carLock);
        } else {
            onCarUnLock();
        }
    }

    public interface OnActionListener {
        void onCarModeClick();
    }

    private OnActionListener actionListener;
    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

}
