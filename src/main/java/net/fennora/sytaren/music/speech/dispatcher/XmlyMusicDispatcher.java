/*
 * Turns parsed speech commands for the Xmly audio source into playback, search, favourite and
 * login steps, filling the shared SlaverMusicResult with a result code and TTS text. dispatchPlay
 * and the Mvw handlers decide from the model's source-action bits and the raw recognised text what
 * to do, and defer to dispatchPlayException whenever HttpSource reports a login is needed. When a
 * login is needed, dispatchAction stores the model, registers on EventBus and posts event 1400.
 * The 1401 reply in onEventMainThread then resumes the stored request through play or
 * KeywordTrack. Keyword searches go through KeywordTrack and are delivered to SpeechSearchResult,
 * which either notifies a SearchListener or starts playback itself.
 */
package net.fennora.sytaren.music.speech.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.data.source.http.HttpSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.collection.XmlyCollectionLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.music.utils.KeywordTrack;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each override first checks the login state. Work is handed to BaseMusicDispatcher only when no
 * Xmly-specific branch applies, so removing a needLogin check lets commands reach the base class
 * without a session.
 */
public class XmlyMusicDispatcher extends BaseMusicDispatcher {

    private static final String TAG = "XmlyMusicDispatcher";

    /**
     * Full-text match: an optional subject word, optional want/verb words, the platform name with
     * an optional possessive, and optionally one of the fixed item names. Only the exact item
     * names listed here are accepted, including the misrecognised variants grouped at the end.
     */
    public static final Pattern cmd_listen_xmly = Pattern.compile("^(?:我|朕|你|寡人|俺)?(?:想)?(?:要)?(?:听|[播放报]{1,2})?(?:喜[马玛]拉雅)的?(?:每日必听|新闻|精选频道|历史播放记录|我的订阅|我的收藏|(?:我的已购|我的已够|我的以后|我的一个))?$", Pattern.CASE_INSENSITIVE);
    /**
     * Same as cmd_listen_xmly, but the platform name comes before the listen/play verb rather than
     * after it.
     */
    public static final Pattern cmd_listen_xmly_1 = Pattern.compile("^(?:我|朕|你|寡人|俺)?(?:想)?(?:要)?(?:用)?(?:喜[马玛]拉雅)(?:听|[播放报]{1,2})?(?:每日必听|新闻|精选频道|历史播放记录|我的订阅|我的收藏|(?:我的已购|我的已够|我的以后|我的一个))?$", Pattern.CASE_INSENSITIVE);
    /**
     * Matches a bare item name with optional leading words and no platform name. The item name is
     * mandatory here, unlike in the two patterns above.
     */
    public static final Pattern cmd_listen_xmly_2 = Pattern.compile("^(?:我|朕|你|寡人|俺)?(?:想)?(?:要)?(?:听|[播放报]{1,2})?(?:每日必听|新闻|精选频道|历史播放记录|我的订阅|我的收藏|(?:我的已购|我的已够|我的以后|我的一个))$", Pattern.CASE_INSENSITIVE);
    /**
     * Captures a lazily matched title in group 1 before a trailing particle and one of the
     * category words; the category itself is group 2.
     */
    public static final Pattern cmd_listen_xmly_item = Pattern.compile("^(?:我|朕|你|寡人|俺)?(?:想)?(?:要)?(?:听|播放|来|波)?(?:一(?:个|首|段|曲))?(.+?)(?:了|啦|吧|哦|啊|呀|把|拉|嗯|的)?(相声|评书|脱口秀|戏曲|历史|百家讲坛|广播剧|有声书)$", Pattern.CASE_INSENSITIVE);
    /**
     * Used by dispatchPlay for action 128: group 1 is whatever follows the platform name (with its
     * optional verb or possessive), minus one trailing particle. Because it is tried first, any
     * utterance that names the platform takes priority over category detection.
     */
    public static final Pattern cmd_listen_xmly_item_2 = Pattern.compile("^(?:我|朕|你|寡人|俺)?(?:想)?(?:(?:要?听?喜[马玛]拉雅的?)|(?:用?喜[马玛]拉雅播?放?))(.+?)(?:了|啦|吧|哦|啊|呀|把|拉|嗯|的)?$", Pattern.CASE_INSENSITIVE);
    /**
     * Unanchored, so find() succeeds if any category or item word appears anywhere in the text.
     * dispatchPlay then extracts the actual keyword with mKeyWordPattern2.
     */
    public static Pattern mKeyWordPattern = Pattern.compile("(相声|评书|脱口秀|戏曲|历史|百家讲坛|广播剧|有声书|每日必听|精选频道|历史播放记录|我的订阅|我的收藏|我的已购|我的已够|我的以后|我的一个)");
    /**
     * Requires a play/listen verb; group 1 is everything after it and an optional count word, so
     * the category word stays inside the keyword.
     */
    public static Pattern mKeyWordPattern2 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?用?(?:听|播放|播|来|波)(?:一(?:个|首|段|曲))?(.+?)$");
    /**
     * Anchored only at the end: find() returns the item name the utterance ends with, whatever
     * precedes it.
     */
    public static Pattern mItemXmly = Pattern.compile("(每日必听|新闻|精选频道|历史播放记录|我的订阅|我的收藏|(?:我的已购|我的已够|我的以后|我的一个))$");
    /**
     * Compared case-insensitively with the playback source of the semantic result, to decide
     * whether singer/song fields should become a search keyword.
     */
    public static final String PLAY_BACK_SOURCE_XMLY = "喜马拉雅";


    public XmlyMusicDispatcher(Context context) {
        super(context);
    }

    /**
     * With screen mirroring active, commands that need the on-screen login are refused unless this
     * returns true. An activity that is null or not a BaseActivity counts as showing.
     */
    private boolean isHomeShowing() {
        Activity mActivity = getActivity();
        boolean isShowing = true;
        if (mActivity instanceof BaseActivity) {
            isShowing = ((BaseActivity) mActivity).isShowing();
        }
        return isShowing;
    }

    /**
     * Reads the same preference key that setFavorState writes, so any stored last-played item,
     * favourite flag included, counts as a previous Xmly session.
     */
    private boolean isPlayedXmly() {
        String xmlyLastPlayAudioInfoStr = SpMusicUtil.getString(mContext, "SP_XMLY_PLAYING_INFO", null);
        return !TextUtils.isEmpty(xmlyLastPlayAudioInfoStr);
    }

    /**
     * Set by the listener overload of search and read back by the five-argument search; a direct
     * call to the five-argument search reuses whatever listener was stored last, possibly null.
     */
    private SearchListener searchListener;
    /**
     * Holds the request that is waiting for the login reply; onEventMainThread clears it only on
     * the action-128 path.
     */
    private MusicSpeechModel speechModel;

    @Override
    public void dispatchAction(@NonNull MusicSpeechModel musicSpeechModel, OnMusicConditionReadyListener listener) {
        // Action bit 2 means a login must happen first: the base dispatch runs with the listener,
        // this instance registers before event 1400 is posted so it cannot miss the 1401 reply,
        // and the model is kept for resumption.
        if (musicSpeechModel.containAction(2)) {
            super.dispatchAction(musicSpeechModel, listener);
            registXmlyLogin();
            speechModel = musicSpeechModel;
            EventBus.getDefault().post(new EventCenter<>(1400, musicSpeechModel.getKeyWord()));
            return;
        }
        // A query carrying a ready-made audio list (as built by SpeechSearchResult for a listener)
        // plays its first entry directly, with no new search.
        if (musicSpeechModel.containAction(128)
                && musicSpeechModel.getMusicaction() == MusicSpeechModel.MUSICACTION.QUERY) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                List<AudioInfo> audioInfoList = musicSpeechModel.getAudioInfoList();
                if (audioInfoList != null && audioInfoList.size() > 0) {
                    AudioInfo audioInfo = audioInfoList.get(0);
                    // If the first entry has no album, a synthetic one is created with the entry's
                    // own id. In both cases the album is renamed "search" and tagged "xmly", so
                    // the player treats the list as search results.
                    AudioAlbum audioAlbum = null;
                    if (audioInfo != null) {
                        audioAlbum = audioInfo.getAlbum();
                    }
                    if (audioAlbum == null) {
                        audioAlbum = new AudioAlbum();
                        if (audioInfo != null) {
                            audioAlbum.setId(audioInfo.getId());
                        } else {
                            L.e(TAG, "SEARCH_XMLY_ITEM audioInfo == null");
                        }
                    }
                    audioAlbum.setName("search");
                    audioAlbum.setSource("xmly");

                    // The music type is switched before the album and list are installed and
                    // play(0) is called; play uses whatever type and list are current at that
                    // moment.
                    musicPlaying.checkAndSetMusicType("xmly");
                    musicPlaying.setAudioAlbum(audioAlbum);
                    musicPlaying.setAudioInfoList(musicSpeechModel.getAudioInfoList(), 0);
                    musicPlaying.play(0, "ASR");
                } else {
                    L.e(TAG, "play list = null or empty");
                }
            }
        } else {
            // Every other action combination, including a query lacking audio data, falls through
            // to the Xmly play logic.
            play(musicSpeechModel);
        }
    }

    @Override
    public void dispatchFavorMusic(@NonNull MusicSpeechModel musicSpeechModel, @NonNull SlaverNewMusic.SlaverMusicResult result) {
        // Favouriting needs a session, so without login the request ends with an error message.
        // When the original app is the one playing, only a success acknowledgement is returned and
        // nothing is sent here.
        if (HttpSource.needLogin(MainApplication.getInstance())) {
            result.ttsString = MainApplication.getInstance().getString(R.string.xmly_login_error);
            result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
        } else if (!MusicPlayerStatusManager.isOriginalPlaying()) {
            super.dispatchFavorMusic(musicSpeechModel, result);
        } else {
            result.ttsString = getExecutableString();
            result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        }
    }

    @Override
    public boolean dispatchMvwException(@NonNull SlaverNewMusic.SlaverMusicResult result,
                                        @NonNull String cmd, @NonNull MusicSpeechModel musicSpeechModel) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            AudioAlbum album = musicPlaying.getPlayingAudioAlbum();
            // Login is worth prompting only for a non-daily item: action 64 absent, a playing
            // album known, and its name not "dailyListen" in any letter case. Any other case
            // returns false and lets the caller continue.
            boolean canLogin = !musicSpeechModel.containAction(64) &&
                    album != null && !"dailyListen".equalsIgnoreCase(album.getName());
            if (HttpSource.needLogin(MainApplication.getInstance()) && canLogin) {
                musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                // Unlike the play variant below, this prompt checks no screen or mirror state; it
                // just resets the action and answers with an empty TTS string.
                result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
                result.ttsString = "";
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchMvwPlayMusicException(@NonNull SlaverNewMusic.SlaverMusicResult result,
                                                 @NonNull String cmd, @NonNull MusicSpeechModel musicSpeechModel) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            AudioAlbum album = musicPlaying.getPlayingAudioAlbum();
            boolean canLogin = !musicSpeechModel.containAction(64) &&
                    album != null && !"dailyListen".equalsIgnoreCase(album.getName());
            if (HttpSource.needLogin(MainApplication.getInstance()) && canLogin) {
                if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                    result.ttsString = MainApplication.getInstance().getString(R.string.open_app_no_operation);
                    result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
                } else if (MediaProjectService.getInstance().isTrueMirror() && !isHomeShowing()) {
                    musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                    musicSpeechModel.setSourceAction(0);
                    result.ttsString = MainApplication.getInstance().getString(R.string.please_open_app);
                    result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                } else {
                    musicSpeechModel.addSourceAction(2);
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                    result.ttsString = MainApplication.getInstance().getString(R.string.speech_xmly_notinstalled);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispatchPlay(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData srData,
                             @NonNull MusicSpeechModel musicSpeechModel) {
        L.d(TAG, "dispatchPlay");
        // Action 32 asks for a named Xmly item. When none is named, the last Xmly list is resumed
        // or, if nothing was played before, the daily item is used.
        if (musicSpeechModel.containAction(32)) {
            Matcher matcher = mItemXmly.matcher(srData.getRawText());
            if (matcher.find()) {
                String tempName = matcher.group();
                L.d(TAG, "dispatchPlay tempName === " + tempName);
                // The daily item and news are handled through action 64 and need no login check at
                // this point. Every other item name needs a logged-in session.
                if ("每日必听".equals(tempName) || "新闻".equalsIgnoreCase(tempName)) {
                    musicSpeechModel.addSourceAction(64);
                    result.ttsString = getExecutableString();
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                } else {
                    if (HttpSource.loggedIn(mContext)) {
                        result.ttsString = getExecutableString();
                        // The matched item name becomes the keyword that play() later passes to
                        // KeywordTrack.asrXmlyItem.
                        musicSpeechModel.setKeyWord(tempName);
                        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                        remindIfPhone(result);
                    } else if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                        result.ttsString = MainApplication.getInstance().getString(R.string.open_app_no_operation);
                        result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                    } else if (MediaProjectService.getInstance().isTrueMirror() && !isHomeShowing()) {
                        musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                        musicSpeechModel.setSourceAction(0);
                        result.ttsString = MainApplication.getInstance().getString(R.string.please_open_app);
                        result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                    } else {
                        // Login can still be shown on screen: action 2 makes dispatchAction start
                        // the login, and the keyword stored here is what onEventMainThread replays
                        // once event 1401 arrives.
                        musicSpeechModel.addSourceAction(2);
                        musicSpeechModel.setKeyWord(tempName);
                        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                        result.ttsString = MainApplication.getInstance().getString(R.string.speech_xmly_notinstalled);
                    }
                }
            } else {
                // With no item named, a previous Xmly session resumes its saved list. An empty
                // list ends with the no-music message instead of a silent play.
                if (isPlayedXmly()) {
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.checkAndSetMusicType("xmly");
                        musicPlaying.getAudioInfoList();
                        if (musicPlaying.getAudioInfoList().size() == 0) {
                            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                            result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                            result.ttsString = MainApplication.getInstance().getString(R.string.speech_understand_music_no_music);
                        } else {
                            // The source action is reset to exactly 32 before the login check, so
                            // play() later takes the resume branch without a keyword.
                            musicSpeechModel.setSourceAction(32);
                            boolean isException = dispatchPlayException(result, srData, musicSpeechModel);
                            if (!isException) {
                                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                                result.ttsString = getExecutableString();
                                remindIfPhone(result);
                            }
                        }
                    }
                } else {
                    // Nothing has been played before, so an unnamed request falls back to the
                    // daily item via action 64.
                    musicSpeechModel.addSourceAction(64);
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                    result.ttsString = getExecutableString();
                    remindIfPhone(result);
                }
            }
        } else if (musicSpeechModel.containAction(128)) {
            String keyword = null;
            boolean needSearch = false;
            L.d(TAG, "srData.getRawText() == " + srData.getRawText());
            Matcher playMatcher = mKeyWordPattern.matcher(srData.getRawText());
            Matcher playMatcher2 = cmd_listen_xmly_item_2.matcher(srData.getRawText());
            if (playMatcher2.matches()) {
                keyword = playMatcher2.group(1);
                needSearch = true;
            } else if (playMatcher.find() && playMatcher.groupCount() > 0) {
                Matcher matcher2 = mKeyWordPattern2.matcher(srData.getRawText());
                if (matcher2.matches()) {
                    keyword = matcher2.group(1);
                    needSearch = true;
                }
            } else if (PLAY_BACK_SOURCE_XMLY.equalsIgnoreCase(srData.getResult().getResultObject().getPlaybackSource())) {
                String singer = srData.getResult().getResultObject().getSinger();
                String song = srData.getResult().getResultObject().getSong();
                // With singer X and song Y the keyword is "X的Y". With only one of them non-null,
                // that one is used. An empty but non-null singer is still chosen over the song,
                // which gives an empty keyword and needSearch false.
                if (!TextUtils.isEmpty(singer) && !TextUtils.isEmpty(song)) {
                    keyword = singer + "的" + song;
                    needSearch = true;
                } else {
                    keyword = singer == null ? (song == null ? "" : song) : singer;
                    needSearch = !TextUtils.isEmpty(keyword);
                }
            }

            // The login check runs even when no keyword was found. A request that needs no login
            // and has no keyword leaves the result unchanged.
            boolean isException = dispatchPlayException(result, srData, musicSpeechModel);
            if (!isException) {
                L.d(TAG, "no exception tempName = " + keyword);
                if (needSearch) {
                    result.ttsString = getExecutableString();
                    // An empty keyword falls back to the whole raw text, so a search always has
                    // something to send.
                    musicSpeechModel.setKeyWord(TextUtils.isEmpty(keyword) ? srData.getRawText() : keyword);
                    L.d(TAG, "model keyword = " + musicSpeechModel.getKeyWord());
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                    remindIfPhone(result);
                }
            } else {
                // Bit 2 is present only when dispatchPlayException chose the on-screen login
                // branch. The keyword is stored then so that, after login, onEventMainThread can
                // replay the search through play().
                if (musicSpeechModel.containAction(2)) {
                    if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                        result.ttsString = MainApplication.getInstance().getString(R.string.open_app_no_operation);
                        result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                    } else if (MediaProjectService.getInstance().isTrueMirror() && !isHomeShowing()) {
                        musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                        musicSpeechModel.setSourceAction(0);
                        result.ttsString = MainApplication.getInstance().getString(R.string.please_open_app);
                        result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                    } else {
                        L.d(TAG, "tempName = " + keyword);
                        result.ttsString = MainApplication.getInstance().getString(R.string.speech_xmly_notinstalled);
                        musicSpeechModel.setKeyWord(TextUtils.isEmpty(keyword) ? srData.getRawText() : keyword);
                    }
                }
            }
        } else {
            // For all other actions, the base class handles play only when no login prompt is
            // required.
            boolean isException = dispatchPlayException(result, srData, musicSpeechModel);
            if (!isException) {
                super.dispatchPlay(result, srData, musicSpeechModel);
            }
        }
        // The car-side resume pause is skipped only for the two channels checked here.
        if (!(ChannelUtil.isJSBD28Channel() || ChannelUtil.isJSBD30Channel())) {
            pauseCarResumeIfNeed(musicSpeechModel);
        }
    }

    @Override
    public void dispatchPlayByMvW(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String cmd, @NonNull MusicSpeechModel musicSpeechModel) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            // A wake-word play always targets the current player, resetting the source action to
            // 32 before the login check so later play dispatch resumes without a keyword. With no
            // player, result is left untouched.
            musicSpeechModel.setSourceAction(32);
            boolean isException = dispatchMvwPlayMusicException(result, cmd, musicSpeechModel);
            if (!isException) {
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                result.ttsString = getMvwPlayWords();
                remindIfPhone(result);
            }
        }
    }

    @Override
    public void dispatchPlayContinueByMvW(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String cmd, @NonNull MusicSpeechModel musicSpeechModel) {
        // Continue, next and previous reach the base class only if no login prompt was produced.
        boolean isException = dispatchMvwException(result, cmd, musicSpeechModel);
        if (!isException) {
            super.dispatchPlayContinueByMvW(result, cmd, musicSpeechModel);
        }
    }

    @Override
    public boolean dispatchPlayException(@NonNull SlaverNewMusic.SlaverMusicResult result,
                                         @NonNull SRData srData, @NonNull MusicSpeechModel musicSpeechModel) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            AudioAlbum album = musicPlaying.getPlayingAudioAlbum();
            // Returns true when it has filled result with a login-related reply, so callers must
            // not overwrite result after a true return.
            boolean canLogin = !musicSpeechModel.containAction(64) &&
                    album != null && !"dailyListen".equalsIgnoreCase(album.getName());
            // 搜索条目时不受专辑限制
            if (!canLogin && musicSpeechModel.containAction(128)) {
                canLogin = true;
            }
            // The three outcomes match dispatchMvwPlayMusicException, except that the screen-off
            // case here also clears the source actions.
            if (HttpSource.needLogin(MainApplication.getInstance()) && canLogin) {
                if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                    musicSpeechModel.setSourceAction(0);
                    result.ttsString = MainApplication.getInstance().getString(R.string.open_app_no_operation);
                    result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                } else if (MediaProjectService.getInstance().isTrueMirror() && !isHomeShowing()) {
                    musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                    musicSpeechModel.setSourceAction(0);
                    result.ttsString = MainApplication.getInstance().getString(R.string.please_open_app);
                    result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                } else {
                    musicSpeechModel.addSourceAction(2);
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                    result.ttsString = MainApplication.getInstance().getString(R.string.speech_xmly_notinstalled);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispatchPlayNextOrPreByMvW(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull int actionId, @NonNull MusicSpeechModel musicSpeechModel) {
        // No wake-word text is passed to the login check, since dispatchMvwException does not use
        // cmd.
        boolean isException = dispatchMvwException(result, "", musicSpeechModel);
        if (!isException) {
            super.dispatchPlayNextOrPreByMvW(result, actionId, musicSpeechModel);
        }
    }

    @Override
    public void dispatchUnFavorMusic(@NonNull MusicSpeechModel musicSpeechModel, @NonNull SlaverNewMusic.SlaverMusicResult result) {
        // Mirrors dispatchFavorMusic: it fails without login, forwards to the base when the
        // original app is not playing, and only acknowledges otherwise.
        if (HttpSource.needLogin(MainApplication.getInstance())) {
            result.ttsString = MainApplication.getInstance().getString(R.string.xmly_login_error);
            result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
        } else if (!MusicPlayerStatusManager.isOriginalPlaying()) {
            super.dispatchUnFavorMusic(musicSpeechModel, result);
        } else {
            result.ttsString = getExecutableString();
            result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        }
    }

    @Override
    public void favorOrUnFavor(boolean favor, SlaverNewMusic.SlaverMusicResult result) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // With nothing playing, the base implementation decides what to answer.
        if (musicPlaying == null || (musicPlaying.getMPlayingAudioInfo() == null)) {
            L.e(TAG, "musicPlaying == null or audio == null");
            super.favorOrUnFavor(favor, result);
            return;
        }

        String infoId = musicPlaying.getMPlayingAudioInfo().getId();
        final Context context = MainApplication.getInstance();
        if (favor) {
            // Favouriting an item already marked favourite shows an error toast and sends no
            // request. The unfavour branch below guards the opposite case the same way.
            if (musicPlaying.getMPlayingAudioInfo().is_favourite()) {
                L.e(TAG, "current is favourite = " + musicPlaying.getMPlayingAudioInfo());
                MToast.show(context.getString(R.string.favor_error));
                return;
            }
            MusicSource.get().addFavourite(infoId)
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(String s) {
                            // The toast and speech on success happen only for the Txz engine; the
                            // stored and displayed favourite state is updated for every engine.
                            if (EngineManager.isTxz()) {
                                String has_favor = context.getString(R.string.has_favor);
                                MToast.show(has_favor);
                                speakTTS(has_favor);
                            }
                            setFavorState(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the toast and result text change; the favourite flag
                            // in the stored info and on screen keeps its old value.
                            MToast.show(context.getString(R.string.favor_error));
                            result.ttsString = context.getString(R.string.favor_error);
                        }
                    });
        } else {
            // Mirrors the favour branch: only an item currently marked favourite is sent to
            // cancelFavourite.
            if (!musicPlaying.getMPlayingAudioInfo().is_favourite()) {
                L.e(TAG, "current is unFavourite = " + musicPlaying.getMPlayingAudioInfo());
                MToast.show(context.getString(R.string.unfavor_error));
                return;
            }
            MusicSource.get().cancelFavourite(infoId)
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(String s) {
                            if (EngineManager.isTxz()) {
                                String has_unfavor = context.getString(R.string.has_unfavor);
                                MToast.show(has_unfavor);
                                speakTTS(has_unfavor);
                            }
                            setFavorState(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            MToast.show(context.getString(R.string.unfavor_error));
                            result.ttsString = context.getString(R.string.unfavor_error);
                        }
                    });
        }

    }

    /**
     * Speaks the text directly through the voice bridge, since the result object of the original
     * command has already been handed back by the time the request completes.
     */
    private void speakTTS(String str) {
        VoiceBridge.getImpl().ttsDirection(str);
    }

    /**
     * 将收藏状态更新到sp和界面
     *
     * @param isFavor true:已收藏，false：未收藏
     */
    private void setFavorState(boolean isFavor) {
        // Both the preference copy and the visible layers are refreshed. isPlayedXmly and later
        // sessions read the stored JSON, so skipping the write would bring back the old flag.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        AudioInfo audioInfo = musicPlaying.getPlayingAudioInfo();
        Layer layer = LayerManager.get().getTop();
        audioInfo.setIs_favourite(isFavor);
        String payingAudioInfoStr = GsonUtils.toJson(audioInfo);
        SpMusicUtil.put(mContext, "SP_XMLY_PLAYING_INFO", payingAudioInfoStr);
        // The now-playing layer is updated only when it is showing Xmly content. Otherwise the
        // mismatch is logged and the layer is left alone.
        if (layer instanceof MusicPlayingLayer) {
            MusicPlayingLayer musicPlayingLayer = (MusicPlayingLayer) layer;
            if ("xmly".equals(musicPlayingLayer.getmPlaySource())) {
                musicPlayingLayer.updateIsFavi(isFavor);
            } else {
                L.e(TAG, "setFavorState error play source");
            }
        }
        if (layer instanceof XmlyMusicFragmentLayer) {
            L.d(TAG, "layer instanceof XmlyMusicFragmentLayer");
            // If the Xmly main layer has the collection page on top (ignoring the speech layer),
            // that page reloads its data so the changed favourite appears or disappears.
            if (layer.getFragmentLayerManager() != null && layer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlyCollectionLayer) {
                L.d(TAG, "layer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlyCollectionLayer");
                ((XmlyCollectionLayer) layer.getFragmentLayerManager().getTopExcludeSpeech()).initData();
            }
        }
    }

    /**
     * The registration check keeps repeated login requests from registering this instance twice.
     */
    private void registXmlyLogin() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters as soon as the login reply arrives, so only the first 1401 event after a request
     * is acted on.
     */
    private void unRegistXmlyLogin() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressWarnings("unused")
    @NonNull
    @Override
    public String getMusicType() {
        return "xmly";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        // Event 1401 ends the login wait. A stored search request is replayed and cleared. A
        // stored item request with a keyword is opened by name. Anything else, including no stored
        // request, tells the inherited listener the condition is ready.
        if (eventCenter.getEventCode() == 1401) {
            unRegistXmlyLogin();
            if (speechModel != null) {
                if (speechModel.containAction(128)) {
                    play(speechModel);
                    speechModel = null;
                    return;
                } else if (speechModel.containAction(32)
                        && !TextUtils.isEmpty(speechModel.getKeyWord())) {
                    KeywordTrack.asrXmlyItem(speechModel.getKeyWord());
                    return;
                }
            }
            if (listener != null) {
                listener.onReady();
            }
        }
    }

    @Override
    public void play(@NonNull MusicSpeechModel musicSpeechModel) {
        // Branches are checked in a fixed order: daily item (64), prepared list (2048), search
        // (128), then named or resumed item (32). A model carrying several bits only takes the
        // first matching branch.
        if (musicSpeechModel.containAction(64)) {
            KeywordTrack.asrXmlyItem("每日必听");
        } else if (musicSpeechModel.containAction(2048)) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                // Missing list or album is only logged; both values are still handed to the player
                // as they are.
                if (musicSpeechModel.getAudioInfoList() == null) {
                    L.e(TAG, "audiolist == null");
                }
                if (musicSpeechModel.getAudioAlbum() == null) {
                    L.e(TAG, "audioAlbum == null");
                }

                musicPlaying.setAudioAlbum(musicSpeechModel.getAudioAlbum());
                musicPlaying.setAudioInfoList(musicSpeechModel.getAudioInfoList(), 0);
                musicPlaying.checkAndSetMusicType("xmly");
                musicPlaying.playResume("ASR");
                EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
            }
        } else if (musicSpeechModel.containAction(128)) {
            String keyword = musicSpeechModel.getKeyWord();
            if (!TextUtils.isEmpty(keyword)) {
                // Auto-play mode with no listener: the first result, or a random one, starts
                // playing as soon as the search returns. An empty keyword sends no search at all.
                KeywordTrack.asrSearchKeywordFromSpeech(keyword, 0)
                        .subscribe(new SpeechSearchResult(keyword, true));
            }

        } else if (musicSpeechModel.containAction(32)) {
            // With a keyword the item is opened by name; without one the current list resumes and
            // listeners are told the list changed.
            if (!TextUtils.isEmpty(musicSpeechModel.getKeyWord())) {
                KeywordTrack.asrXmlyItem(musicSpeechModel.getKeyWord());
            } else {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.checkAndSetMusicType("xmly");
                    musicPlaying.playResume("ASR");
                    EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
                }
            }
        }
    }


    /**
     * Callback for searches started through search(); success receives a QUERY model with the
     * found list, which dispatchAction can then play directly.
     */
    public interface SearchListener {
        void faild();

        void success(MusicSpeechModel musicSpeechModel);
    }

    /**
     * Stores the listener in the field before delegating, because the five-argument search reads
     * the listener from that field.
     */
    public void search(@NonNull String resultString, @Nullable String keywordFirst,
                       @Nullable String keywordSecond, @NonNull MusicSpeechModel musicSpeechModel,
                       @NonNull SlaverNewMusic.SlaverMusicResult musicResult, SearchListener searchListener) {
        this.searchListener = searchListener;
        search(resultString, keywordFirst, keywordSecond, musicSpeechModel, musicResult);
    }

    @Nullable
    @Override
    public boolean search(@NonNull String resultString, @Nullable String keywordFirst,
                          @Nullable String keywordSecond, @NonNull MusicSpeechModel musicSpeechModel,
                          @NonNull SlaverNewMusic.SlaverMusicResult musicResult) {
        L.e(TAG, "search()");
        // Marks the request as an item request (bit 32) before searching.
        musicSpeechModel.addSourceAction(32);

        StringBuilder stringBuilder = new StringBuilder();
        // The two keywords are joined with a space. For example first "A" and second "B" give "A
        // B"; only second "B" gives " B", trimmed to "B".
        if (!TextUtils.isEmpty(keywordFirst)) {
            stringBuilder.append(keywordFirst);
        }
        if (!TextUtils.isEmpty(keywordSecond)) {
            stringBuilder.append(" ");
            stringBuilder.append(keywordSecond);
        }
        String itemName = stringBuilder.toString().trim();
        // A non-empty joined keyword replaces resultString. With both keywords empty, resultString
        // stays as given, or becomes "" when it is null or empty.
        if (!TextUtils.isEmpty(itemName)) {
            resultString = itemName;
        } else if (TextUtils.isEmpty(resultString)) {
            resultString = "";
        }
        musicSpeechModel.setKeyWord(resultString);
        // Auto-play is off here, so the results only reach the listener; nothing plays unless the
        // listener acts. The method always returns false.
        SpeechSearchResult result = new SpeechSearchResult(resultString, false);
        result.setSearchListener(searchListener);
        KeywordTrack.asrSearchKeywordFromSpeech(resultString, 0)
                .subscribe(result);
        return false;
    }

    /**
     * Receives the results of a KeywordTrack search. It reports them to an optional listener and,
     * when auto-play is set, installs them as a search album and starts playing.
     */
    public static class SpeechSearchResult implements SingleObserver<List<AudioInfo>> {

        private boolean isAutoPlay;
        private String keyWord;
        @Nullable
        private SearchListener searchListener;

        public SpeechSearchResult(String keyword, boolean isAutoPlay) {
            this.isAutoPlay = isAutoPlay;
            this.keyWord = keyword;
        }

        @Override
        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
        }

        @Override
        public void onSuccess(List<AudioInfo> audioInfos) {
            if (searchListener != null) {
                // A null or empty list counts as a failure for the listener. The wrapped model is
                // built only when at least one result exists.
                if (audioInfos != null && audioInfos.size() > 0) {

                    MusicSpeechModel musicSpeechModel = new MusicSpeechModel();
                    musicSpeechModel.setKeyWord(keyWord);
                    musicSpeechModel.setSourceAction(128);
                    musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.QUERY);
                    musicSpeechModel.setAudioInfoList(audioInfos);

                    searchListener.success(musicSpeechModel);
                } else {
                    searchListener.faild();
                }
            }

            // Auto-play runs after the listener callback and is independent of it, so a search can
            // both notify and play.
            if (isAutoPlay && audioInfos != null && audioInfos.size() > 0) {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                AudioInfo audioInfo = audioInfos.get(0);
                if (musicPlaying != null) {
                    AudioAlbum audioAlbum = null;
                    if (audioInfo != null) {
                        audioAlbum = audioInfo.getAlbum();
                    }
                    if (audioAlbum == null) {
                        audioAlbum = new AudioAlbum();
                        if (audioInfo != null) {
                            audioAlbum.setId(audioInfo.getId());
                        } else {
                            L.e(TAG, "audioInfo == null");
                        }
                    }
                    audioAlbum.setName("search");
                    audioAlbum.setSource("xmly");

                    musicPlaying.checkAndSetMusicType("xmly");
                    musicPlaying.setAudioAlbum(audioAlbum);
                    musicPlaying.setAudioInfoList(audioInfos, 0);
                    // With random mode on, the start index is drawn uniformly from the list. For 5
                    // results nextInt(5) returns 0 to 4; otherwise playback starts at 0.
                    if (KeywordTrack.isRandom) {
                        int position = new Random().nextInt(audioInfos.size());
                        musicPlaying.play(position, "ASR");
                    } else {
                        musicPlaying.play(0, "ASR");
                    }
                    // Posted after play starts, so listeners see the already installed search
                    // list.
                    EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors only reach the listener; an auto-play search that fails does nothing.
            if (searchListener != null) {
                searchListener.faild();
            }
        }

        /**
         * May be null, in which case success and failure are not reported to anyone.
         */
        public void setSearchListener(@Nullable SearchListener searchListener) {
            this.searchListener = searchListener;
        }
    }
}
