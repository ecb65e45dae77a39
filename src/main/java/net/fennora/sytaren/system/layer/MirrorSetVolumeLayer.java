package net.fennora.sytaren.system.layer;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;

/**
 * Car-screen page of the "volume" row of PersonalCenterLayer: one slider for the phone's media
 * volume (STREAM_MUSIC, the stream the voice volume commands in SlaverVolume also change).
 */
public class MirrorSetVolumeLayer extends SettingBaseLayer {

    private TextView tvTitle;
    private SeekBar sbVolume;
    @Nullable
    private AudioManager audioManager;

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only the user's drags are written; showing the current volume does not write it back.
            if (fromUser && audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layer_set_volume;
    }

    @Override
    public String TAG() {
        return "MirrorSetVolumeLayer";
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        tvTitle = rootView.findViewById(R.id.tv_volume_title);
        sbVolume = rootView.findViewById(R.id.sb_volume);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            sbVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        sbVolume.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The volume may have been changed by keys or voice while the page was hidden.
        if (audioManager != null && sbVolume != null) {
            sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        tvTitle.setTextColor(theme.color(R.color.c_t13));
    }
}
