/*
 * A countdown popup built on CountdownView that inflates its layout into itself and shows the room
 * name and member text given to the constructor. Time and volume updates from the base class are
 * routed to the time label and the volume view.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;

public class MirrorCenterCountdownView extends CountdownView {

    private TextView roomNameView, roomMemberView, timeView;
    private TalkingVolumeView volumeView;

    public MirrorCenterCountdownView(@NonNull Context context, String roomName, String roomMember, int seconds, OnActionListener listener) {
        super(context, seconds, listener);
        // Inflation must come first, because the findViewById calls below only find children after
        // the layout is attached.
        inflate(context, R.layout.mirror_im_popup_view_countdown, this);
        roomNameView = findViewById(R.id.tv_room_name);
        roomMemberView = findViewById(R.id.tv_room_member);
        volumeView = findViewById(R.id.volume_view);
        timeView = findViewById(R.id.tv_time);
        roomNameView.setText(roomName);
        roomMemberView.setText(roomMember);
    }

    @Override
    public void onTimeVisibility(boolean visible, int seconds) {
        // The text is refreshed only when shown; GONE also frees the label's space.
        if (visible) timeView.setText(String.format("%s", seconds));
        timeView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void refreshVolume(float volume) {
        volumeView.refreshVolume(volume);
    }

}
