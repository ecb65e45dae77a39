package net.fennora.sytaren.music.qq;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.third.api.contract.Data;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_MUSIC_INFO;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

/**
 * Tells the car what QQ Music is doing: the current song and its state go out as music info over
 * the PXC link. States: 1 stopped, 2 paused, 3 playing.
 */
public class QQMusicWithCar {
    private static final String TAG = "QQMusicWithCar";
    /**
     * Car-side page of the music screen.
     */
    private static final int MUSIC_PAGE = 14;

    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;

    /**
     * The QQ Music connection whose state is reported.
     */
    @NonNull
    private final QQMusicApi qqMusicApi;
    private int lastState = -1;

    public QQMusicWithCar(@NonNull QQMusicApi qqMusicApi) {
        this.qqMusicApi = qqMusicApi;
    }

    public void sendMusicState(int state) {
        sendMusicState(state, false);
    }

    /**
     * Sends the state unless it is the one sent last; force sends it anyway.
     */
    public synchronized void sendMusicState(int state, boolean force) {
        if (!force && state == lastState) {
            return;
        }
        lastState = state;
        Context context = MainApplication.getInstance();
        if (context == null) {
            return;
        }
        try {
            ECP_P2C_MUSIC_INFO info = new ECP_P2C_MUSIC_INFO(context);
            Data.Song song = QQConstant.CURRENT_PLAY_SONG;
            if (song != null) {
                info.setTitle(song.getTitle());
                info.setArtist(song.getSinger() != null ? song.getSinger().getTitle() : "");
                info.setAlbum(song.getAlbum() != null ? song.getAlbum().getTitle() : "");
            }
            if (state == STATE_PLAYING) {
                info.setPlayStats(ECP_P2C_MUSIC_INFO.ECP_MUSIC_STATUS_PLAYING);
            } else if (state == STATE_PAUSED) {
                info.setPlayStats(ECP_P2C_MUSIC_INFO.ECP_MUSIC_STATUS_PAUSED);
            } else {
                info.setPlayStats(ECP_P2C_MUSIC_INFO.ECP_MUSIC_STATUS_STOPPED);
            }
            info.setPage(MUSIC_PAGE);
            PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(info);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }
}
