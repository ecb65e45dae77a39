/*
 * Centered countdown popup that shows the room name and member text given at construction and
 * passes volume levels to its volume meter. It shows the bare remaining seconds when the base
 * countdown asks for them.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;

public class CenterCountdownView extends CountdownView {

    private TextView roomNameText;
    private TextView roomMemberText;
    private TalkingVolumeView volumeView;
    private TextView timeText;

    public CenterCountdownView(@NonNull Context context, String roomName, String roomMember, int countdownTime, OnActionListener actionListener) {
        super(context, countdownTime, actionListener);
        // The views are looked up after inflation, because findViewById on this container finds
        // nothing before the layout is added.
        inflate(context, R.layout.im_popup_view_countdown, this);
        roomNameText = findViewById(R.id.tv_room_name);
        roomMemberText = findViewById(R.id.tv_room_member);
        volumeView = findViewById(R.id.volume_view);
        timeText = findViewById(R.id.tv_time);

        roomNameText.setText(roomName);
        roomMemberText.setText(roomMember);
    }

    @Override
    public void refreshVolume(float vol) {
        volumeView.refreshVolume(vol);
    }

    @Override
    public void onTimeVisibility(boolean isVisible, int countdownTime) {
        if (isVisible) {
            // Unlike the bottom variant there is no unit suffix, so 3 is shown as "3".
            timeText.setText(String.format("%s", countdownTime));
        }
        timeText.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
