/*
 * Shows a track as a notice card by inflating a fixed layout and caching its name and singer text
 * views. setSong takes a music API Song and setAudioInfo takes a local AudioInfo, and both write
 * into the same two views. Each hides the singer line when no artist text is available, so
 * whichever call ran last decides what is shown.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.third.api.contract.Data;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.data.model.AudioInfo;

public class VirtualMusicNotice extends RelativeLayout {

    private TextView titleView;
    private TextView singerView;

    public VirtualMusicNotice(@NonNull Context context) {
        this(context, null);
    }

    public VirtualMusicNotice(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualMusicNotice(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_virtual_music_notice, this);
        titleView = findViewById(R.id.tv_name);
        singerView = findViewById(R.id.tv_singer);
    }

    public void setSong(@NonNull Data.Song song) {
        if (titleView != null) {
            titleView.setText(song.getTitle());
        }
        if (singerView != null) {
            Data.Singer singer = song.getSinger();
            String title;
            // The assignment inside the condition runs only when singer is non-null. So a song
            // with no singer, or with an empty singer title, goes to the else branch and hides the
            // line.
            if (singer != null && !TextUtils.isEmpty(title = singer.getTitle())) {
                singerView.setText(title);
                singerView.setVisibility(VISIBLE);
            } else {
                singerView.setVisibility(GONE);
            }
        }
    }

    public void setAudioInfo(@NonNull AudioInfo info) {
        if (titleView != null) {
            titleView.setText(info.getTitle());
        }
        if (singerView != null) {
            String artist = info.getArtist();
            // Null or empty artist collapses the line with GONE, the same rule setSong applies to
            // the singer title.
            if (TextUtils.isEmpty(artist)) {
                singerView.setVisibility(GONE);
            } else {
                singerView.setText(artist);
                singerView.setVisibility(VISIBLE);
            }
        }
    }
}
