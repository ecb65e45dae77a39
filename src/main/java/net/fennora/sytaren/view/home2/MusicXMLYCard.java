/*
 * A home-screen card for "xmly" audio that shows the current track title and offers play/pause and
 * next buttons. The constructor inflates the layout and creates a MusicHomePresenter set to type
 * "xmly". It fills the title from the JSON stored under "SP_XMLY_PLAYING_INFO", and shows the
 * pause icon only if xmly is already playing. After that, the presenter's IMusicHome callbacks
 * (playingInfo, playingPlay, playingPause) keep the title and icon current. Those callbacks are
 * registered only once initSuccess runs. Both buttons first check the network, and when no stored
 * track exists they open the music page through MirrorXmlyMusicCard instead.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.MirrorXmlyMusicCard;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.presenter.MusicHomePresenter;
import net.fennora.sytaren.music.view.IMusicHome;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

public class MusicXMLYCard extends AbstractHomeCardView implements IHomeCard, IMusicHome {
    /**
     * Public so other code can drive playback; the constructor creates it, and onDestroy releases
     * it.
     */
    public MusicHomePresenter presenter;
    private View cardBackground;
    private TextView titleView;
    private ImageView playPauseView;
    /**
     * Assigned only by the one- and two-argument constructors, after the chained call returns; the
     * three-argument constructor leaves it unset, and the click listeners read it.
     */
    private Context context;
    public MusicXMLYCard(@NonNull Context context) {
        this(context, null);
        this.context = context;
    }

    public MusicXMLYCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public MusicXMLYCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the card layout to this view; every findViewById below depends on it having run
        // first.
        inflate(context, R.layout.card_music_xmly, this);
        cardBackground = findViewById(R.id.view_card_bg);
        titleView = findViewById(R.id.tv_audio_name);
        playPauseView = findViewById(R.id.iv_music_play_pause);
        presenter = new MusicHomePresenter();
        // Passes this card as the IMusicHome view, so the presenter reports playback events back
        // through the overridden callbacks below.
        presenter.init(this, getContext());
        presenter.setType("xmly");
        bindClicks();
        // An empty stored value gives no usable track; showTitle treats a null or untitled result
        // by hiding the title.
        showTitle(GsonUtils.fromJson(SpMusicUtil.getString(getContext(), "SP_XMLY_PLAYING_INFO", ""), AudioInfo.class));
        // The pause icon needs all three conditions: xmly is the current music type, the player is
        // playing, and it is not locked. Otherwise the icon from the layout stays.
        if (isXmlyPlaying() && (MusicPlayerStatusManager.isOriginalPlaying() && !MusicPlayerStatusManager.isLocked())) {
            playPauseView.setImageResource(R.drawable.icon_neutral_home_music_pause);
        }
    }

    /**
     * Hides the title view for null info or an empty title. Any exception is logged, not thrown,
     * so a bad stored record cannot break card construction.
     */
    private void showTitle(AudioInfo audioInfo) {
        try {
            if (audioInfo == null || TextUtils.isEmpty(audioInfo.getTitle())) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
                titleView.setText(audioInfo.getTitle());
            }
        } catch (Exception e) {
            L.e("MusicXMLYCard", e);
        }
    }

    /**
     * Returns false when no MusicPlaying exists yet, and true only when its current type is
     * exactly "xmly".
     */
    private boolean isXmlyPlaying() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return false;
        }

        if ("xmly".equals(musicPlaying.getCurrentMusicType())) {
            return true;
        }
        return false;
    }

    private void bindClicks() {
        cardBackground.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                skipFragment(1);
            }
        });
        // Shares the "musicLock" key and 1000 value with the next button below.
        findViewById(R.id.iv_music_play_pause).setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtils.isOpenNetWork(context)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }

                // A stored track means there is something to resume. The shared player's type is
                // switched to "xmly" before playOrPause so the presenter acts on this source; with
                // nothing stored, the music page opens instead.
                if (!TextUtils.isEmpty(SpMusicUtil.getString(context, "SP_XMLY_PLAYING_INFO", null))) {
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.checkAndSetMusicType("xmly");
                    }
                    presenter.playOrPause("BTN_CLICK");
                } else {
                    skipFragment(1);
                }
            }
        });
        findViewById(R.id.iv_music_next).setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtils.isOpenNetWork(context)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }

                // Same checks as the play button in inverted order: with no stored track the page
                // opens, otherwise the type is set to "xmly" and playNext runs.
                if (TextUtils.isEmpty(SpMusicUtil.getString(getContext(), "SP_XMLY_PLAYING_INFO", null))) {
                    skipFragment(1);
                } else {
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.checkAndSetMusicType("xmly");
                    }
                    presenter.playNext("BTN_CLICK");
                }
            }
        });
    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.XMLY_MUSIC;
    }

    @Override
    public float getViewHeight() {
        // Fixed 110 dp converted to pixels; on a 2.0-density screen this returns 220f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void topClick() {
        // Routes an external top action through the background's click listener, so it follows the
        // same path as a tap.
        if (cardBackground != null) {
            cardBackground.performClick();
        }
    }

    @Override
    public void bottomLeftClick() {

    }

    @Override
    public void bottomRightClick() {

    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void skipFragment(int music_select_page) {
        // Only page 1 is handled; any other value does nothing.
        switch (music_select_page) {
            case 1: {
                MirrorXmlyMusicCard.topClick();
            }
            break;
        }
    }

    @Override
    public void initSuccess() {
        presenter.registerCallBack();
    }

    @Override
    public void clearAllStatus() {

    }

    @Override
    public void onlyRefreshList(List<AudioInfo> list) {

    }

    @Override
    public void playingProgress(int progress) {

    }

    @Override
    public void playingAlbumBmp(Bitmap bitmap) {

    }

    @Override
    public void playingInfo(AudioAlbum audioAlbum, AudioInfo audioInfo) {
        // audioAlbum is dereferenced, so it must be non-null. When another source starts, the icon
        // resets to play and the last xmly title stays.
        if ("xmly".equals(audioAlbum.getSource())) {
            showTitle(audioInfo);
        } else {
            playPauseView.setImageResource(R.drawable.icon_neutral_home_music_play);
        }
    }

    @Override
    public void playingPlay() {
        // Play events for other music types are ignored, so this card shows pause only for its own
        // source.
        if (!isXmlyPlaying()) return;
        playPauseView.setImageResource(R.drawable.icon_neutral_home_music_pause);
    }

    @Override
    public void playingPause(boolean fromUser) {
        L.d("MusicXMLYCard", "playingPause");
        // Unlike playingPlay, this resets the icon whatever source paused.
        playPauseView.setImageResource(R.drawable.icon_neutral_home_music_play);
    }

    @Override
    public void playingQQDiscovered() {

    }

    @Override
    public void playingQQConncected() {

    }

    @Override
    public void playingQQDisconnected() {

    }

    @Override
    public void onHlsException() {

    }
}
