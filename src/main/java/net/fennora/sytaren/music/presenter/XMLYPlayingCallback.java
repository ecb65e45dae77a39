package net.fennora.sytaren.music.presenter;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.model.HistoryPlayRecord;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.Callback;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.utils.RxUtil;
import net.fennora.sytaren.music.view.PlayingCallBack;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * Tracks play history for "xmly" tracks: one pending record keyed "albumId_mediaId" is kept in
 * recordPair and written through MusicSource on pause, resume, track change, list position change,
 * playEnd, and at most every 5 seconds while progress arrives.
 */
public class XMLYPlayingCallback implements PlayingCallBack {
    private static final String TAG = "XMLYPlayingCallback";
    private Pair<String, HistoryPlayRecord> recordPair;
    @Nullable
    private HistoryPlayRecord skipRecord = null;

    /**
     * Holder idiom: INSTANCE is created on first call to get(), and class initialization makes
     * that creation happen once.
     */
    public static class XMLYPlayingCallbackHolder {
        private static XMLYPlayingCallback INSTANCE = new XMLYPlayingCallback();

        private XMLYPlayingCallbackHolder() {}
    }

    public static XMLYPlayingCallback get() {
        return XMLYPlayingCallbackHolder.INSTANCE;
    }

    /**
     * Message code for the delayed history write; it only needs to differ from other codes sent to
     * myHandler.
     */
    private static final int UPLOAD_HISTORY_DURATION = 888;

    /**
     * Bound to the main looper, so the delayed write runs on the main thread whatever thread
     * posted it.
     */
    private MyHandler myHandler =  new MyHandler(this, Looper.getMainLooper());

    public static class MyHandler extends WeakReferenceHandler<XMLYPlayingCallback> {

        public MyHandler(XMLYPlayingCallback mInstance, Looper looper) {
            super(mInstance, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_HISTORY_DURATION:
                    XMLYPlayingCallback presenter = mWeakReferenceInstance.get();
                    if(presenter != null) {
                        if(presenter.recordPair != null) {
                            // Drops any duplicate queued write so the next progress callback can
                            // schedule a fresh 5 second timer.
                            presenter.myHandler.removeMessages(UPLOAD_HISTORY_DURATION);
                            presenter.savePlayRecord(presenter.recordPair.second);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private XMLYPlayingCallback() {

    }

    /**
     * Writes one record off the main thread. A record equal to skipRecord is dropped once so a
     * record already saved through saveSkipPlayRecord is not saved again; any other record clears
     * skipRecord. Records with zero played seconds are never stored.
     */
    private void savePlayRecord(@NonNull HistoryPlayRecord historyPlayRecord) {
        if (skipRecord != null && skipRecord.equals(historyPlayRecord)) {
            L.w(TAG, "savePlayRecord() skip: " + skipRecord);
            return;
        }
        skipRecord = null;
        L.d(TAG, "savePlayRecord() record: " + historyPlayRecord);
        if (historyPlayRecord.getPlayed_secs() == 0) {
            return;
        }
        Single.create((SingleOnSubscribe<Boolean>) emitter ->
                emitter.onSuccess(MusicSource.get().addOrUpdate(historyPlayRecord, 0))
        ).compose(RxUtil.ioHelper())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {

                        // After storage succeeds, mirrors the played time into the matching
                        // in-memory AudioInfo so the list shows the same resume point, e.g. 95
                        // played seconds become 95000 played millis.
                        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                        if (musicPlaying != null) {
                            List<AudioInfo> audioInfoList = musicPlaying.getAudioInfoList();
                            if (audioInfoList != null && audioInfoList.size() > 0) {
                                AudioInfo ai = null;
                                for (AudioInfo f : audioInfoList) {
                                    // Ids are stored as ints but compared as strings, so an id
                                    // like "012" on the AudioInfo side never matches 12.
                                    if (TextUtils.equals("" + historyPlayRecord.getAlbum_id(), f.getAlbumId())) {
                                        if (TextUtils.equals("" + historyPlayRecord.getTrack_id(), f.getId())) {
                                            ai = f;
                                            break;
                                        }
                                    }
                                }
                                if (ai != null) {
                                    ai.setPlayed_mills(1000 * historyPlayRecord.getPlayed_secs());
                                    L.v(TAG, "savePlayRecord -- ai: " + ai);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "savePlayRecord -- onError: " + e.getMessage());
                    }
                });
    }

    @Override
    public void requestAlbum(String albumId) {

    }

    @Override
    public void requestPlayUrl(String mediaId, Callback<String> callback) {

    }

    @Override
    public void playingModel(MusicPlaying.MusicPlayModel musicPlayModel, String albumId) {

    }

    @Override
    public void playingBegin(@NonNull AudioAlbum album, @NonNull AudioInfo audioInfo) {
        if ("xmly".equals(audioInfo.type)) {
            String albumId = album.getId();
            // For this album id the real album comes from the track itself; without a usable album
            // or a numeric track id nothing is recorded.
            if ("1000000001".equals(albumId)) {
                albumId = audioInfo.getAlbumId();
            }
            if (albumId == null) {
                return;
            }
            String mediaId = audioInfo.getId();
            if (mediaId == null || !TextUtils.isDigitsOnly(mediaId)) {
                return;
            }
            String timeKey = String.format("%s_%s", albumId, mediaId);
            L.d(TAG, "playingBegin : key = " + timeKey);

            if (recordPair == null) {
                HistoryPlayRecord historyPlayRecord = new HistoryPlayRecord();
                // Integer.parseInt throws NumberFormatException if the album id is not
                // numeric or exceeds int range; only mediaId is digit-checked above.
                historyPlayRecord.setAlbum_id(Integer.parseInt(albumId));
                historyPlayRecord.setTrack_id(Integer.parseInt(mediaId));
                historyPlayRecord.setStarted_at(System.currentTimeMillis());
                historyPlayRecord.setEnded_at(System.currentTimeMillis());
                // Starts from the seconds already stored for this track, so a resumed track keeps
                // its earlier position until progress arrives.
                historyPlayRecord.setPlayed_secs(MusicSource.get().getPlayedSeconds(mediaId));
                historyPlayRecord.setContent_type(1);

                recordPair = new Pair<String, HistoryPlayRecord>(timeKey, historyPlayRecord);
            }
            else {
                // Flushes the pending record first; if the key differs, the pair is cleared and
                // the method recurses once to open a record for the new track.
                savePlayRecord(recordPair.second);

                if(!TextUtils.equals(timeKey, recordPair.first)) {
                    recordPair = null;
                    playingBegin(album, audioInfo);
                    return;
                }
            }
        }
    }

    @Override
    public void playingLength(long progress) {

    }

    @Override
    public void playingPosition(int position) {
        if(recordPair != null) {
            savePlayRecord(recordPair.second);
            recordPair = null;
        }
    }

    @Override
    public void playingProgress(long progress, int percent) {
        if(recordPair != null) {
            recordPair.second.setEnded_at(System.currentTimeMillis());
            // Milliseconds truncate to whole seconds, e.g. 4999 ms gives 4 and 999 ms gives 0, and
            // a zero record is not saved.
            recordPair.second.setPlayed_secs((int) (progress / 1000));

            // Schedules only when no write is pending, so frequent progress ticks cause one write
            // per 5 seconds instead of one per tick.
            if(!myHandler.hasMessages(UPLOAD_HISTORY_DURATION)) {
                myHandler.sendEmptyMessageDelayed(UPLOAD_HISTORY_DURATION, 5000);
            }
        }
    }

    @Override
    public void playingLastProgress(long progress, int percent) {

    }

    @Override
    public void playingLastLength(long progress) {

    }

    @Override
    public void playingPause(boolean byUser) {
        L.d(TAG, "playingPause");
        if(recordPair != null) {
            savePlayRecord(recordPair.second);
        }
    }

    @Override
    public void playingResume() {
        L.d(TAG, "playingResume");
        if(recordPair != null) {
            savePlayRecord(recordPair.second);
        }
    }

    @Override
    public void playingBufferProgress(int percent) {

    }

    @Override
    public void clearAllPlayingStatus() {

    }

    @Override
    public void onHlsException() {

    }

    @Override
    public void onlyRefreshList(List<AudioInfo> data) {

    }

    public void playEnd() {
        L.d(TAG, "playEnd");
        if(recordPair != null) {
            // Clears all queued writes before the final save so no timer fires after recordPair is
            // nulled.
            myHandler.removeCallbacksAndMessages(null);
            savePlayRecord(recordPair.second);
            recordPair = null;
        }
    }

    /**
     * Order matters: the save runs while skipRecord still holds the older value, then the record
     * is remembered so the next identical save is skipped.
     */
    public void saveSkipPlayRecord(@NonNull HistoryPlayRecord record) {
        savePlayRecord(record);
        skipRecord = record;
    }
}
