/*
 * Turns recognized voice commands into playback. An item string or keyword picks a MusicSource
 * request, a list or album is chosen from the result (often at random), and the tracks go to the
 * shared MusicPlaying from MusicPlayingManager. Radio paths end in playRadio and album paths end
 * in getTracks; both then post MUSIC_SPEECH_CHANGE_AUDIOLIST on EventBus. Most empty results speak
 * a fixed prompt through showNoResultTts. The static fields random, isRandom and preTime are
 * shared by every entry point, and no scheduler is set here, so callbacks run on whatever thread
 * MusicSource's Singles deliver on.
 */
package net.fennora.sytaren.music.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.ui.normal.radio.RadioFragment;
import net.fennora.sytaren.music.xmly.model.AlbumCategoryItem;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so isRandom and preTime are process-wide and any caller's change affects
 * later voice commands.
 */
public class KeywordTrack {

    private static final String TAG = "KeywordTrack";
    /**
     * Start time in uptimeMillis, written only by requestCategorys; the "request time" logs in
     * asrSearchKeyword and getTracks subtract it, so they measure from the last category request
     * rather than from their own start.
     */
    private static long preTime;

    /**
     * Shared generator for most random picks; asrRequestXmlyRecommon and getFreeRandomAudioAlbum
     * create their own Random instead.
     */
    private final static Random random = new Random();
    /**
     * When true, the starting track is random, e.g. a 5-track list gives an index in 0..4; when
     * false it is 0. Within this class only playRadio's deferred runnable writes it back to true,
     * so a false value persists until a radio list starts.
     */
    public static boolean isRandom = true;

    /**
     * Requests page 0 of area radios with an empty code; a non-empty list goes to playRadio and an
     * empty one speaks the prompt, while errors are only logged and stay silent.
     */
    private static void asrPlayCountryRadio() {
        MusicSource.get().getAreaRadios(0, "")
                .subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                        if (audioInfos != null && audioInfos.size() > 0) {
                            playRadio(audioInfos);
                        } else {
                            showNoResultTts();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "asrPlayLocalRadio onError: " +  e.getMessage());
                    }
                });
    }

    /**
     * Scans the table for the first entry whose name is a substring of the stored province, e.g. a
     * province of "浙江省" contains "浙江", so "330000" is passed to getLocalRadios. With no match,
     * nothing is requested and no prompt is spoken.
     */
    private static void asrPlayLocalRadio(String province, JSONArray cityArray) {
        if (cityArray != null) {
            try {
                for (int i = 0; i < cityArray.length(); i++) {
                    JSONObject json = cityArray.getJSONObject(i);
                    // json.get throws JSONException when a key is absent, which ends the whole
                    // loop through the catch below.
                    if (province.contains(String.valueOf(json.get("name")))) {
                        MusicSource.get().getLocalRadios(0, String.valueOf(json.get("code")))
                                .subscribe(new SingleObserver<List<AudioInfo>>() {
                                    @Override
                                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                                        if (audioInfos != null && audioInfos.size() > 0) {
                                            playRadio(audioInfos);
                                        }else {
                                            showNoResultTts();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        L.e(TAG, "asrPlayLocalRadio onError: " +  e.getMessage());
                                    }
                                });
                        // Stops after the first match so only one radio request is issued; because
                        // matching is by substring, table order decides which entry wins.
                        break;
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same success and empty handling as the country path, but for page 0 of network radios.
     */
    private static void asrPlayNetWorkRadios() {
        MusicSource.get().getNetWorkRadios(0)
                .subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                        if (audioInfos != null && audioInfos.size() > 0) {
                            playRadio(audioInfos);
                        }else {
                            showNoResultTts();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "asrPlayNetWorkRadios onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Uses no network: the radio history is read as JSON from SpMusicUtil and parsed, so the play
     * or prompt decision happens synchronously on the caller's thread.
     */
    private static void asrPlayRecent() {
        String json = SpMusicUtil.getString(MainApplication.getInstance(), "SP_RADIO_PLAYING_HISTORY_LIST", "");
        List<AudioInfo> audioInfoList = GsonUtils.parseArray(json, AudioInfo.class);
        if (audioInfoList != null && audioInfoList.size() > 0) {
            playRadio(audioInfoList);
        }else {
            showNoResultTts();
        }
    }

    /**
     * Dispatches on four exact item strings to the local, country, network or recent radio paths;
     * any other string does nothing.
     */
    public static void asrRadioItem(String item) {
        L.d(TAG, "asrRadioItem item: " + item);
        if ("本地台".equals(item)) {
            JSONArray provinceArray = null;
            try {
                // The table is parsed again on every local-radio request; each entry carries id,
                // code and name, and only name and code are read by asrPlayLocalRadio.
                String jsonStr = "[{\"id\":1,\"code\":110000,\"name\":\"北京\"},{\"id\":2,\"code\":120000,\"name\":\"天津\"},{\"id\":5,\"code\":130000,\"name\":\"河北\"},{\"id\":6,\"code\":140000,\"name\":\"山西\"},{\"id\":32,\"code\":150000,\"name\":\"内蒙古\"},{\"id\":8,\"code\":210000,\"name\":\"辽宁\"},{\"id\":9,\"code\":220000,\"name\":\"吉林\"},{\"id\":10,\"code\":230000,\"name\":\"黑龙江\"},{\"id\":3,\"code\":310000,\"name\":\"上海\"},{\"id\":11,\"code\":320000,\"name\":\"江苏\"},{\"id\":12,\"code\":330000,\"name\":\"浙江\"},{\"id\":13,\"code\":340000,\"name\":\"安徽\"},{\"id\":14,\"code\":350000,\"name\":\"福建\"},{\"id\":15,\"code\":360000,\"name\":\"江西\"},{\"id\":16,\"code\":370000,\"name\":\"山东\"},{\"id\":17,\"code\":410000,\"name\":\"河南\"},{\"id\":18,\"code\":420000,\"name\":\"湖北\"},{\"id\":19,\"code\":430000,\"name\":\"湖南\"},{\"id\":20,\"code\":440000,\"name\":\"广东\"},{\"id\":28,\"code\":450000,\"name\":\"广西\"},{\"id\":24,\"code\":460000,\"name\":\"海南\"},{\"id\":4,\"code\":500000,\"name\":\"重庆\"},{\"id\":22,\"code\":510000,\"name\":\"四川\"},{\"id\":23,\"code\":520000,\"name\":\"贵州\"},{\"id\":25,\"code\":530000,\"name\":\"云南\"},{\"id\":29,\"code\":540000,\"name\":\"西藏\"},{\"id\":27,\"code\":610000,\"name\":\"陕西\"},{\"id\":21,\"code\":620000,\"name\":\"甘肃\"},{\"id\":26,\"code\":630000,\"name\":\"青海\"},{\"id\":30,\"code\":640000,\"name\":\"宁夏\"},{\"id\":31,\"code\":650000,\"name\":\"新疆\"}]";
                provinceArray = new JSONArray(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty stored province or a failed parse makes the local branch do nothing, with
            // no prompt.
            String province = SpUtil.getString(MainApplication.getInstance(), "province", "");
            if (!(TextUtils.isEmpty(province) || provinceArray == null)) {
                asrPlayLocalRadio(province, provinceArray);
            }
        }else if ("国家台".equals(item)) {
            asrPlayCountryRadio();
        }else if ("网络台".equals(item)) {
            asrPlayNetWorkRadios();
        }else if ("最近收听".equals(item)) {
            asrPlayRecent();
        }
    }

    /**
     * getFavourite(0) returns a Bundle whose "list" key holds the tracks. They are wrapped in a
     * synthetic collection album with a fixed id and Integer.MAX_VALUE as its track count. If no
     * MusicPlaying exists, nothing plays and no prompt is spoken.
     */
    private static void asrRequestFavi() {
        MusicSource.get().getFavourite(0)
                .subscribe(new SingleObserver<Bundle>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Bundle bundle) {
                        List<AudioInfo> audioInfos = bundle.getParcelableArrayList("list");
                        if (audioInfos != null && audioInfos.size() > 0) {
                            AudioAlbum audioAlbum = new AudioAlbum();
                            audioAlbum.setId("1000000001");
                            audioAlbum.setName("wodeshoucang");
                            audioAlbum.setIs_collection(true);
                            audioAlbum.setInclude_track_count(Integer.MAX_VALUE);
                            audioAlbum.setSource("xmly");

                            MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
                            if (playing != null) {
                                playing.checkAndSetMusicType("xmly");
                                playing.setAudioAlbum(audioAlbum);
                                // The new list is installed before play so that the index given to
                                // play refers into this list rather than the previous one.
                                playing.setAudioInfoList(audioInfos, 0);
                                int index = isRandom ? random.nextInt(audioInfos.size()):0;
                                playing.play(index, "ASR");
                                // Tells EventBus subscribers that the play list was replaced;
                                // every playback path here posts the same value after play.
                                EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
                            }
                        }else {
                            showNoResultTts();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "asrRequestFavi onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Builds a daily-listen album whose include_track_count equals the number of returned tracks.
     * A missing MusicPlaying falls into the else branch and speaks the prompt, unlike the
     * favourites path.
     */
    private static void asrRequestXmlyDaily() {
        MusicSource.get().getDailyListen().subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(List<AudioInfo> audioInfos) {
                MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
                if (playing != null && audioInfos != null && audioInfos.size() > 0) {
                    AudioAlbum audioAlbum = new AudioAlbum();
                    audioAlbum.setId("1000000002");
                    audioAlbum.setName("dailyListen");
                    audioAlbum.setSource("xmly");
                    playing.checkAndSetMusicType("xmly");
                    audioAlbum.setIs_collection(false);
                    audioAlbum.setIs_daily_listen(true);
                    audioAlbum.setInclude_track_count(audioInfos.size());
                    playing.setAudioAlbum(audioAlbum);
                    playing.setAudioInfoList(audioInfos, 0);
                    int index = isRandom ? random.nextInt(audioInfos.size()):0;
                    playing.play(index, "BTN_CLICK");
                    EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
                }else {
                    showNoResultTts();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Picks one random history track, ignoring isRandom, and replays its album through getTracks.
     * A null entry at the picked index ends the request silently.
     */
    private static void asrRequestXmlyHistory() {
        MusicSource.get().getHistory()
                .subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@Nullable List<AudioInfo> audioInfoList) {
                        if (audioInfoList != null && audioInfoList.size() > 0) {
                            int index = random.nextInt(audioInfoList.size());
                            AudioInfo info = audioInfoList.get(index);
                            if (info != null) {
                                getTracks(info.getAlbum());
                            }
                        }else {
                            showNoResultTts();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "asrRequestXmlyHistory onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Chooses one random album from getBought and hands it to getTracks; an empty list speaks the
     * prompt.
     */
    private static void asrRequestXmlyPurchased() {
        MusicSource.get().getBought()
                .subscribe(new SingleObserver<List<AudioAlbum>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@Nullable List<AudioAlbum> audioAlbums) {
                        if (audioAlbums != null && audioAlbums.size() > 0) {
                            AudioAlbum audioAlbum= audioAlbums.get(random.nextInt(audioAlbums.size()));
                            getTracks(audioAlbum);
                        }else {
                            showNoResultTts();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "asrRequestXmlyPurchased onError: " + e.getMessage());
                    }
                }) ;
    }

    /**
     * Same random-album flow as the purchased path, using page 0 of recommendations.
     */
    private static void asrRequestXmlyRecommon() {
        MusicSource.get().getRecommendations(0).subscribe(new SingleObserver<List<AudioAlbum>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull List<AudioAlbum> audioAlbums) {
                if (audioAlbums != null && audioAlbums.size() > 0) {
                    AudioAlbum audioAlbum = audioAlbums.get(new Random().nextInt(audioAlbums.size()));
                    getTracks(audioAlbum);
                }else {
                    showNoResultTts();
                }
            }

            @Override
            public void onError(Throwable e) {
                L.e(TAG, "asrRequestXmlyRecommon failed " + e.getMessage());
            }
        });
    }

    /**
     * Same random-album flow, using the subscription list requested with 0L.
     */
    private static void asrRequestXmlySubscribe() {
        MusicSource.get().getSubscribe(0L)
                .subscribe(new SingleObserver<List<AudioAlbum>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull List<AudioAlbum> audioAlbums) {
                        if (audioAlbums != null && audioAlbums.size() > 0) {
                            AudioAlbum audioAlbum = audioAlbums.get(random.nextInt(audioAlbums.size()));
                            getTracks(audioAlbum);
                        } else {
                            showNoResultTts();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "asrRequestXmlySubscribe onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Shows a loading indicator, MirrorLoadingUtils in split-screen mode and the dialog otherwise,
     * then searches tracks. Results are not played here; they are posted on EventBus as a
     * MusicSpeechModel with source action 32 and the keyword, and subscribers decide what to do.
     */
    public static void asrSearchKeyword(Context context, String keyword, int page) {
        if (MediaProjectService.getInstance().isSplitScreenMode()) {
            MirrorLoadingUtils.show(context);
        } else {
            SytarenDialogUtil.show();
        }
        MusicSource.get().searchTracks(keyword, page).subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@Nullable List<AudioInfo> audioInfoList) {
                // The indicator is dismissed first on both success and error so it never outlives
                // the request; an error speaks no prompt.
                dimissDialog();
                if (audioInfoList != null && audioInfoList.size() > 0) {
                    MusicSpeechModel speechModel = new MusicSpeechModel();
                    speechModel.setKeyWord(keyword);
                    speechModel.setSourceAction(32);
                    speechModel.setAudioInfoList(audioInfoList);
                    EventBus.getDefault().post(speechModel);
                }else {
                    showNoResultTts();
                }
                L.e(TAG, "request time: " + (SystemClock.uptimeMillis() - preTime));
            }

            @Override
            public void onError(Throwable e) {
                dimissDialog();
            }
        });
    }

    /**
     * 通过关键字搜索相关音频
     */
    public static Single<List<AudioInfo>> asrSearchKeywordFromSpeech(String keyword, int page) {
        L.d(TAG, "asrSearchKeywordFromSpeech keyword = " + keyword);
        // Nothing runs until the caller subscribes; the album search result is flatMapped into one
        // random free album's tracks, so the returned Single emits those tracks or an error, with
        // the prompt already spoken on each error path.
        return MusicSource.get().searchAlbums(keyword, page)
                .flatMap(list -> searchAudioInfoByRandomAudioAlbum(list, page));
    }

    /**
     * Dispatches on exact item strings to the recommendation, history, subscription, favourite,
     * purchased or daily requests; unmatched strings do nothing.
     */
    public static void asrXmlyItem(String item) {
        L.d(TAG, "asrXmlyItem item: " + item);
        if ("精选频道".equals(item)) {
            asrRequestXmlyRecommon();
        }else if ("历史播放记录".equals(item)) {
            asrRequestXmlyHistory();
        }else if ("我的订阅".equals(item)) {
            asrRequestXmlySubscribe();
        }else if ("我的收藏".equals(item)) {
            asrRequestFavi();
        }else if ("我的已购".equals(item) || "我的已够".equals(item) || "我的以后".equals(item) || "我的一个".equals(item)) {
            asrRequestXmlyPurchased();
        }else if ("每日必听".equals(item)) {
            asrRequestXmlyDaily();
        }
    }

    /**
     * Reads the split-screen state at dismissal time to decide which loading UI to close,
     * mirroring the choice made in asrSearchKeyword.
     */
    private static void dimissDialog() {
        if (MediaProjectService.getInstance().isSplitScreenMode()) {
            MirrorLoadingUtils.dismiss();
        } else {
            SytarenDialogUtil.dismiss();
        }
    }

    /**
     * Returns the id of the first category whose name contains the keyword, or -1 when none does.
     * An empty keyword matches the first item, because every string contains "".
     */
    private static int getCategroyIdbyKeyword(List<AlbumCategoryItem> list, String keyword) {
        for (AlbumCategoryItem item: list) {
            if (item.getCategory_name().contains(keyword)) {
                return item.getId();
            }
        }
        return -1;
    }

    @Nullable
    private static AudioAlbum getFreeRandomAudioAlbum(List<AudioAlbum> list) {
        if (list != null && list.size() > 0) {
            List<AudioAlbum> albumListResult = new ArrayList<>();
            for (AudioAlbum info : list) {
                // isAutherized is true only for albums that are paid and not authorized; those are
                // dropped, so free albums and paid-and-authorized ones remain. E.g. 3 albums with
                // one paid and unauthorized leaves 2 candidates.
                boolean isAutherized = info.isIs_paid() && !info.isIs_authorized();
                if (!isAutherized) {
                    albumListResult.add(info);
                }
            }
            L.e(TAG, "search albumList size = " + list.size() + ", free albumListResult size = " + albumListResult.size());
            if (albumListResult.size() > 0) {
                int index = new Random().nextInt(albumListResult.size());
                if (index >= list.size() || index < 0) {
                    index = 0;
                }
                return albumListResult.get(index);
            }
        }
        return null;
    }

    /**
     * Fetches the first 20 tracks of the album in ascending order and plays them. A null album
     * returns at once, without a request or prompt.
     */
    private static void getTracks(AudioAlbum audioAlbum) {
        if (audioAlbum == null) {
            return;
        }
        MusicSource.get().getTracks(audioAlbum.getId(), 0, 20, "asc")
                .subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                        if (audioInfos != null && audioInfos.size() > 0) {
                            MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
                            if (playing != null) {
                                // The source is set on the passed album object itself, so callers'
                                // AudioAlbum instances are modified.
                                audioAlbum.setSource("xmly");
                                playing.checkAndSetMusicType("xmly");
                                playing.setAudioAlbum(audioAlbum);
                                playing.setAudioInfoList(audioInfos, 0);
                                int index = isRandom ? random.nextInt(audioInfos.size()):0;
                                playing.play(index, "ASR");
                                EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
                            }
                        }else {
                            showNoResultTts();
                        }
                        // Logged even when the list was empty; the figure is measured from
                        // preTime, set by requestCategorys.
                        L.e(TAG, "request time: " + (SystemClock.uptimeMillis() - preTime));
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "getTracks failed " + e.getMessage());
                    }
                });
    }

    /**
     * Sorts the caller's list in place with RadioFragment.mPlayCountSort, fills each artist from
     * the description, and defers the switch of the shared player until the voice UI is gone.
     */
    private static void playRadio(@NonNull List<AudioInfo> audioInfos) {
        Collections.sort(audioInfos, RadioFragment.mPlayCountSort);
        AudioAlbum audioAlbum = new AudioAlbum();
        audioAlbum.setId("1000000003");
        audioAlbum.setName("radio");
        audioAlbum.setSource("radio");
        MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
        if (playing != null && audioInfos.size() > 0) {
            String unknownArtist = MainApplication.getInstance().getString(R.string.unknown);
            for (AudioInfo info : audioInfos) {
                // A description of the literal text "null" is treated like an empty one and
                // replaced by the unknown-artist string.
                if (!TextUtils.isEmpty(info.getDescription()) && !"null".equals(info.getDescription())) {
                    info.setArtist(info.getDescription());
                } else {
                    info.setArtist(unknownArtist);
                }
            }
            // The index is computed inside the runnable, so isRandom is read when the deferred
            // work runs rather than when playRadio was called.
            runOnVoiceDestroy(() -> {
                int index = isRandom ? random.nextInt(audioInfos.size()) : 0;
                playing.checkAndSetMusicType("radio");
                playing.setAudioAlbum(audioAlbum);
                playing.setAudioInfoList(audioInfos, index);
                playing.play(index, "ASR");
                EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
                isRandom = true;
            });
        }
    }

    /**
     * Starts the timer, then resolves a category id. The cached category list from SpMusicUtil is
     * used when present; otherwise the list is fetched, cached under the same key, and the first
     * category's id is used.
     */
    public static void requestCategorys(Context context, String keyword) {
        preTime = SystemClock.uptimeMillis();
        String categorys = SpMusicUtil.getString(context, "SP_ALBUM_CATEGORYS", "");
        List<AlbumCategoryItem> list = GsonUtils.parseArray(categorys, AlbumCategoryItem.class);
        if (list != null && list.size() > 0) {
            int id = getCategroyIdbyKeyword(list, keyword);
            // Only positive ids are requested, so the -1 no-match result, and an id of 0, end here
            // without a prompt.
            if (id > 0) {
                requestSubCategoryAlbum(id);
            }
            L.e(TAG, "from sp category id: " + id);
        } else {
            MusicSource.get().getAlbumCategorys()
                    .subscribe(new SingleObserver<List<AlbumCategoryItem>>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull List<AlbumCategoryItem> categoryItems) {
                            if (categoryItems != null && categoryItems.size() > 0) {
                                SpMusicUtil.put(context, "SP_ALBUM_CATEGORYS", GsonUtils.toJson(categoryItems));
                                int id = categoryItems.get(0).getId();
                                L.e(TAG, "online category id: " + id);
                                requestSubCategoryAlbum(id);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            L.e(TAG, "getAlbumCategorys failed " + e.getMessage());
                        }
                    });
        }
    }

    /**
     * Plays a random album from the category through getTracks; an empty album list ends silently,
     * without the prompt the other album paths speak.
     */
    private static void requestSubCategoryAlbum(int id) {
        MusicSource.get().getAlbumCategoryAlbums(id)
                .subscribe(new SingleObserver<List<AudioAlbum>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull List<AudioAlbum> audioAlbums) {
                        if (audioAlbums != null && audioAlbums.size() > 0) {
                            AudioAlbum audioAlbum = audioAlbums.get(random.nextInt(audioAlbums.size()));
                            getTracks(audioAlbum);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "getAlbumCategoryAlbums failed " + e.getMessage());
                    }
                });
    }

    /**
     * While the voice presenter is alive the work is queued through addOnDestroy to run when it
     * goes away; otherwise it runs immediately on the calling thread.
     */
    public static void runOnVoiceDestroy(@NonNull Runnable runnable) {
        if (VoicePresenter.getPresenter().isAlive()) {
            VoicePresenter.getPresenter().addOnDestroy(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Each failure path speaks the prompt before emitting an error, so subscribers of
     * asrSearchKeywordFromSpeech need not speak it again. Errors cover an empty album list, no
     * usable free album, no free track, or a failed track request.
     */
    private static Single<List<AudioInfo>> searchAudioInfoByRandomAudioAlbum(List<AudioAlbum> list, int page) {
        return Single.create(emitter -> {
            if (list != null && list.size() != 0) {
                AudioAlbum audioAlbum = getFreeRandomAudioAlbum(list);
                // An album without an id is treated like no album at all, because getTracks needs
                // the id.
                if (audioAlbum != null && !TextUtils.isEmpty(audioAlbum.getId())) {
                    String albumId = audioAlbum.getId();
                    L.e(TAG, "searchAudioInfo by album = " + albumId);
                    MusicSource.get().getTracks(albumId, 0, 20, "asc")
                            .subscribe(new SingleObserver<List<AudioInfo>>() {
                                @Override
                                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                                }

                                @Override
                                public void onSuccess(List<AudioInfo> audioInfoList) {
                                    // Receives only the tracks that pass the free check.
                                    List<AudioInfo> audioInfoListResult = new ArrayList<>();
                                    if (audioInfoList != null && audioInfoList.size() != 0) {
                                        for (AudioInfo info : audioInfoList) {
                                            // Every track is tagged with its album; only tracks
                                            // marked free are counted. The free count decides
                                            // between success and error below.
                                            if (info != null) {
                                                info.setAlbum(audioAlbum);
                                            }
                                            if (info != null && info.is_free()) {
                                                audioInfoListResult.add(info);
                                            }
                                        }
                                        L.d(TAG, "search AudioInfo result size = " + audioInfoList.size() + ", free Result size = " + audioInfoListResult.size());
                                    }
                                    if (audioInfoListResult.size() > 0) {
                                        emitter.onSuccess(audioInfoList);
                                    } else {
                                        showNoResultTts();
                                        L.e(TAG, "searchAudioInfo  value = " + audioInfoList);
                                        emitter.onError(new Throwable("empty audioInfoList"));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Network failures also speak the prompt before the error is
                                    // forwarded unchanged to the emitter.
                                    showNoResultTts();
                                    emitter.onError(e);
                                }
                            });
                } else {
                    showNoResultTts();
                    L.e(TAG, "searchAudioInfo by album = " + audioAlbum);
                    emitter.onError(new Throwable("null audioAlbum "));
                }
            } else {
                showNoResultTts();
                L.e(TAG, "searchAudioInfo by albumList = " + list);
                emitter.onError(new Throwable("empty AlbumList"));
            }
        });
    }

    /**
     * Shared fallback for empty results, a fixed prompt spoken through VoiceBridge with the first
     * argument set to 1.
     */
    private static void showNoResultTts() {
        VoiceBridge.getImpl().tts(1, "没有找到可以播放的内容");
    }
}
