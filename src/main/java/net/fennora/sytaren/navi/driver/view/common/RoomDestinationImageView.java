/*
 * Image button whose icon is switched between a light and a night variant by explicit calls, not
 * through a Theme object. Taps are forwarded to an optional listener as onRoomDestinationClick.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;

public class RoomDestinationImageView extends ImageView {

    public RoomDestinationImageView(Context context) {
        super(context);
        // Each constructor attaches the same listener. The field initializer has already run after
        // super(), so the listener is not null here.
        setupClickListener(context);
    }

    public RoomDestinationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener(context);
    }

    public RoomDestinationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener(context);
    }
    /**
     * The caller chooses the variant. No icon is set by this class until one of these two methods
     * is called, unless attrs supply one.
     */
    public void onMapModeToLight() {
        setImageResource(R.drawable.general_icon_light_room_destination);
    }

    public void onMapModeToNight() {
        setImageResource(R.drawable.general_icon_night_room_destination);
    }


    private void setupClickListener(Context context) {
        setOnClickListener(clickListener);
    }

    @Nullable
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {

            // Taps are ignored until setActionListener has been given a listener.
            if (actionListener != null) {
                actionListener.onRoomDestinationClick();
            }
        }
    };

    public interface OnActionListener {
        void onRoomDestinationClick();
    }

    private OnActionListener actionListener;

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
