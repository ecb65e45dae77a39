package net.fennora.sytaren.music.speech.txzplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.dispatcher.BaseMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.LocalMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.QQMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.RadioMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.XmlyMusicDispatcher;
import net.fennora.sytaren.music.utils.TxzMusicHelper;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.TxzBusiness;
import net.fennora.sytaren.speech.txz.tmp.ITmpDisableReason;
import net.fennora.sytaren.utils.L;

/**
 * The music side of the TXZ voice platform: builds the TXZ media players (local, QQ Music, xmly,
 * radio, favourites, subscriptions, news, video, bluetooth, downloads) over the music dispatchers
 * and registers them with the engine, and makes the disable reasons the players answer with.
 */
public class TxzMusicTools extends TxzBusiness {
    private static final String TAG = "TxzMusicTools";

    /**
     * What a TXZ player needs from the music slaver: a fresh result per command, the shared speech
     * model and the name used in statistics.
     */
    public interface TxzMusicSlaverActionListener {
        SlaverNewMusic.SlaverMusicResult getResult();

        MusicSpeechModel getSpeechModel();

        @NonNull
        String getStatFriendlyName();
    }

    @NonNull
    private final List<TxzBasePlayer> players = new ArrayList<>();
    @Nullable
    private TxzMusicSlaverActionListener actionListener;

    /**
     * The player takes the command (nothing to say).
     */
    @NonNull
    public static ITmpDisableReason createDefaultDisableReason() {
        return new ITmpDisableReason(true, false, null);
    }

    /**
     * The player does not take the command and says nothing, so another player can.
     */
    @NonNull
    public static ITmpDisableReason createSilenceDisableReason() {
        return new ITmpDisableReason(false, false, null);
    }

    @NonNull
    public static ITmpDisableReason createDisableReason(boolean enable, boolean needSpeak, @Nullable String text) {
        return new ITmpDisableReason(enable, needSpeak, text);
    }

    /**
     * The players are built and registered once, on the first call; later calls only keep the
     * newest listener for the statistics name.
     */
    public void initDispatcher(@Nullable LocalMusicDispatcher localMusicDispatcher,
                               @Nullable XmlyMusicDispatcher xmlyMusicDispatcher,
                               @Nullable QQMusicDispatcher qqMusicDispatcher,
                               @Nullable RadioMusicDispatcher radioMusicDispatcher,
                               @Nullable BaseMusicDispatcher defaultMusicDispatcher,
                               @NonNull TxzMusicSlaverActionListener listener) {
        this.actionListener = listener;
        if (!players.isEmpty()) {
            return;
        }
        players.add(new TxzCommonPlayer(listener, localMusicDispatcher, qqMusicDispatcher));
        players.add(new TxzMusicLocalPlayer(localMusicDispatcher, listener));
        players.add(new TxzMusicQQPlayer(qqMusicDispatcher, listener));
        players.add(new TxzMusicXMLYPlayer(xmlyMusicDispatcher, listener));
        players.add(new TxzAudioPlayer(radioMusicDispatcher, xmlyMusicDispatcher, listener));
        players.add(new TxzRadioPlayer(listener));
        players.add(new TxzNewsPlayer(listener));
        players.add(new TxzVideoPlayer(listener));
        players.add(new TxzMusicFavorPlayer(listener));
        players.add(new TxzXmlyFavorPlayer(listener, xmlyMusicDispatcher));
        players.add(new TxzMusicSubscribePlayer(listener, xmlyMusicDispatcher));
        players.add(new TxzMusicBluetoothPlayer(listener));
        players.add(new TxzMusicDownloadPlayer(localMusicDispatcher, listener));
        for (TxzBasePlayer player : players) {
            try {
                player.init();
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        L.d(TAG, "initDispatcher: " + players.size() + " players registered");
    }

    /**
     * A new voice session: the player chosen for the previous command no longer has priority.
     */
    @Override
    public void newSession() {
        TxzMusicHelper.getInstance().reset();
    }

    @Override
    public String[] getBizTypes() {
        return new String[0];
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        return false;
    }

    @Override
    public String getStatFriendlyName() {
        return actionListener != null ? actionListener.getStatFriendlyName() : TAG;
    }
}
