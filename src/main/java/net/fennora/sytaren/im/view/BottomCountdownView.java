/*
 * Bottom countdown popup that puts its own layout into the base countdown view and shows the
 * remaining seconds with an "s" suffix once the base view says the time should show.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;

public class BottomCountdownView extends CountdownView {
    private TextView timeText;

    public BottomCountdownView(@NonNull Context context, String roomName, String roomMember, int countdownTime, OnActionListener actionListener) {
        super(context, countdownTime, actionListener);
        inflate(context, R.layout.im_popup_view_bottom_countdown, this);
        timeText = findViewById(R.id.tv_time);
    }

    @Override
    public void onTimeVisibility(boolean isVisible, int countdownTime) {
        if (isVisible) {
            // With countdownTime 5 the label reads "5s"; the text is set only when visible, so a
            // hidden label keeps its last value.
            timeText.setText(String.format("%ss", countdownTime));
        }
        timeText.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
