/*
 * Handles voice music commands for songs stored on the device. Each dispatch method first checks
 * storage permission, whether any local songs exist and whether local music holds focus, then
 * writes an action into the MusicSpeechModel and a result code and spoken text into the
 * SlaverMusicResult. A lazily created singleton registers for permission callbacks, so granting
 * request code 16 reruns init. init runs on a pool thread, reloads the local song list and builds
 * searchable items with pinyin match units, which search hands to SpeechMusicUtils.queryLocal. A
 * saved JSON play record decides whether a play request resumes local music.
 */
package net.fennora.sytaren.music.speech.dispatcher;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.RunnableWithName;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.local.LocalMusicController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.MusicSpeechItem;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.SpeechMusicUtils;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DynamicPermissionManager;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

/**
 * 功能：本地音乐处理器
 *
 */

public class LocalMusicDispatcher extends BaseMusicDispatcher implements DynamicPermissionManager.OnPermissionGrantCallBackListener {

    private static final String TAG = "LocalMusicDispatcher";
    private static LocalMusicDispatcher sInstance;
    /**
     * Set to true when every init run ends, including the empty-list and exception paths, and
     * passed to queryLocal together with the item list.
     */
    private boolean mLocalMusicInited = false;
    @NonNull
    private volatile List<MusicSpeechItem> allMusicItems = new ArrayList<>();

    /**
     * Only getInstance calls this, so the permission listener is registered once for the
     * singleton.
     */
    private LocalMusicDispatcher(Context context) {
        super(context);
        DynamicPermissionManager.getManager().addPermissionCallBackListener(this);
    }

    /**
     * Synchronized so that two threads making the first call still create only one instance,
     * always built on the application context.
     */
    public static synchronized LocalMusicDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new LocalMusicDispatcher(MainApplication.getInstance());
        }
        return sInstance;
    }

    /**
     * 当前播放是否是本地音乐
     *
     * @return 是否是本地音乐
     */
    private boolean isPlayedLocalMusic() {
        // With the empty default, a missing record skips straight to false.
        String s = SpMusicUtil.getString(MainApplication.getInstance(), "SP_PLAYING_INFO", "");
        if (!TextUtils.isEmpty(s)) {
            try {

                // If the JSON is malformed or parsing yields null, the exception is caught below
                // and the method returns false.
                AudioInfo audioInfo = GsonUtils.fromJson(s, AudioInfo.class);
                String url = audioInfo.getPlay_url();
                if (!TextUtils.isEmpty(url)) {
                    // Counts as local only when play_url names a file that exists now; a record
                    // whose file was deleted returns false.
                    File file = new File(url);
                    if (file.exists()) {//  判断文件是否存在
                        return true;
                    } else {
                        L.d(TAG, "play file not exist");
                    }
                } else {
                    L.d(TAG, "url null");
                }
            } catch (Exception e) {
                L.d(TAG, "e = " + e.getMessage());
            }

        }
        return false;
    }

    /**
     * Any request code other than 16 is ignored; 16 reloads the song list in the background.
     */
    @Override
    public void callbackPermissionGrant(int requestPermission) {
        // 16: 存储读写权限
        if (requestPermission == 16) {
            init();
        }
    }

    /**
     * Called first by most entry points. When permission is missing it fills in the permission
     * prompt with code Succeed and returns true, so the caller stops; the prompt text depends on
     * isPhone.
     */
    public boolean disPatchPermissionException(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull MusicSpeechModel musicSpeechModel) {
        boolean hasPermission = PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16));
        if (!hasPermission) {
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.SDCARD_PERMISSION);
            slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            slaverMusicResult.ttsString = mContext.getString(isPhone() ? R.string.please_open_rw_storage_permission : R.string.please_open_rw_storage_permission_on_phone);
            return true;
        }
        return false;
    }

    /**
     * Returns true when no playable local song is in focus, leaving an empty TTS reply so the
     * caller ends quietly.
     */
    @Override
    public boolean dispatchMvwException(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull String word, @NonNull MusicSpeechModel musicSpeechModel) {
        // 当前无本地音源
        if (!hasFocusMusic()) {
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.TTS;
            slaverMusicResult.ttsString = "";
            return true;
        }
        return false;
    }

    /**
     * Same focus check as dispatchMvwException, but it speaks the not-available message instead of
     * an empty reply.
     */
    @Override
    public boolean dispatchMvwPlayMusicException(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull String word, @NonNull MusicSpeechModel musicSpeechModel) {
        if (!hasFocusMusic()) {
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.TTS;
            slaverMusicResult.ttsString = mContext.getString(R.string.exception_music_not_available);
            return true;
        }
        return false;
    }

    /**
     * Order of checks: permission, then whether any local songs exist (none gives Exit with the
     * no-music reply), then focus, then the saved play record. Example: no focus but the last song
     * was a local file gives PLAY with source action 256, and no record gives PLAY_ALL.
     */
    @Override
    public void dispatchPlay(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull SRData srData, @NonNull MusicSpeechModel musicSpeechModel) {
        if (disPatchPermissionException(slaverMusicResult, musicSpeechModel)) {
            return;
        }
        // 只有本地歌曲数量大于0才认为本地或全部.
        if (SpeechMusicUtils.isHaveLocalMusic()) {
            // 如果是有焦点
            if (matchFocus()) {
                // With focus, a missing or deleted focused file makes dispatchPlayException write
                // Exit and the not-available reply instead of PLAY.
                if (!dispatchPlayException(slaverMusicResult, srData, musicSpeechModel)) {
                    musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                    slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                    slaverMusicResult.ttsString = getExecutableString();
                }
            } else if (isPlayedLocalMusic()) {
                // 如果上次听的是本地音乐.
                musicSpeechModel.addSourceAction(256);
                musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                slaverMusicResult.ttsString = getExecutableString();
            } else {
                musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY_ALL);
                slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                slaverMusicResult.ttsString = getExecutableString();
            }
        } else {
            // 如果没有本地音乐, 提示无本地音乐.
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            // Uses Exit here, while the wake-word path below answers the same case with TTS.
            slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            slaverMusicResult.ttsString = mContext.getString(R.string.speech_understand_music_no_music);
        }

        // 指定渠道不暂停车机音乐播放.
        if (!ChannelUtil.isJSBD28Channel() && !ChannelUtil.isJSBD30Channel()) {
            /*暂停车机音乐播放*/
            pauseCarResumeIfNeed(musicSpeechModel);
        }
    }

    @Override
    public void dispatchPlayByMvW(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull String word, @NonNull MusicSpeechModel musicSpeechModel) {
        // Both tests share one condition, so when permission is missing the else branch replaces
        // the permission prompt with DEFAULT and the no-music reply.
        if (!disPatchPermissionException(slaverMusicResult, musicSpeechModel) && SpeechMusicUtils.isHaveLocalMusic()) {
            // 如果当前是有焦点
            if (matchFocus()) {
                // With focus, the focused file must still exist; otherwise the not-available reply
                // is kept.
                if (!dispatchMvwPlayMusicException(slaverMusicResult, word, musicSpeechModel)) {
                    musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                    slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                    slaverMusicResult.ttsString = getMvwPlayWords();
                }
            } else {
                // 无焦点时本地全部播放.
                musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY_ALL);
                slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                slaverMusicResult.ttsString = getMvwPlayWords();
            }
        } else {
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.TTS;
            slaverMusicResult.ttsString = mContext.getString(R.string.speech_understand_music_no_music);
            return;
        }

    }

    @Override
    public void dispatchPlayContinueByMvW(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull String word, @NonNull MusicSpeechModel musicSpeechModel) {
        // The focus check runs before the permission check here, so without focus the empty reply
        // wins even if permission is missing.
        if (dispatchMvwException(slaverMusicResult, word, musicSpeechModel)) {
            return;
        }
        if (disPatchPermissionException(slaverMusicResult, musicSpeechModel)) {
            return;
        }
        // Succeed is set in every case that gets this far; only the action differs, with DEFAULT
        // when there are no local songs or no focus.
        slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        if (SpeechMusicUtils.isHaveLocalMusic() && matchFocus()) {
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
        } else {
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
        }
    }

    /**
     * True only when local music has focus, a MusicPlaying exists, and its current AudioInfo has a
     * play_url naming an existing file.
     */
    @Override
    public boolean hasFocusMusic() {
        if (!matchFocus()) {
            return false;
        }
        MusicPlaying mMusicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (mMusicPlaying == null) {
            return false;
        }
        AudioInfo audioInfo = mMusicPlaying.getPlayingAudioInfo();
        if ((audioInfo != null) && (audioInfo.getPlay_url() != null)) {
            String path = audioInfo.getPlay_url();
            File file = new File(path);
            boolean isExist = file.exists();
            if (!isExist) {
                L.e(TAG, " file not exit  path = " + path);
            }
            return isExist;
        } else {
            L.e(TAG, "localMusic audioInfo  == null");
        }
        return false;
    }

    /**
     * Unlike the wake-word checks, this one ends the dialog with Exit.
     */
    @Override
    public boolean dispatchPlayException(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull SRData srData, @NonNull MusicSpeechModel musicSpeechModel) {
        if (!hasFocusMusic()) {
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            slaverMusicResult.ttsString = mContext.getString(R.string.exception_music_not_available);
            return true;
        }
        return false;
    }

    /**
     * Permission is checked before focus here, the reverse of dispatchPlayContinueByMvW.
     */
    @Override
    public void dispatchPlayNextOrPreByMvW(@NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult, @NonNull int action, @NonNull MusicSpeechModel musicSpeechModel) {
        if (disPatchPermissionException(slaverMusicResult, musicSpeechModel)) {
            return;
        }
        if (dispatchMvwException(slaverMusicResult, "", musicSpeechModel)) {
            return;
        }
        // Result is Succeed even when action is neither 2 nor 1; the model's action is then left
        // as it was.
        slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        if (SpeechMusicUtils.isHaveLocalMusic()) {
            // 2: 下一首, 1: 上一首
            if (action == 2) {
                musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.NEXT);
            } else if (action == 1) {
                musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.PREV);
            }
        } else {
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
        }
    }

    @Override
    public void init() {
        // Each call submits a new task with its own running flag, so the flag only guards that one
        // task object.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(new RunnableWithName(TAG) {
            private boolean running = false;

            @Override
            public void run() {
                try {
                    if (this.running) {
                        return;
                    }
                    this.running = true;
                    // Order matters: the controller is initialised, its albums are fetched again,
                    // and only then is the "play_all" list read.
                    LocalMusicController.get().init(MainApplication.getInstance());
                    // 重新获取本地音乐列表
                    LocalMusicController.get().againGetAudioAlbumList();
                    List<AudioInfo> infoList = LocalMusicController.get().getAudioInfoList("play_all");
                    // Null and empty lists both publish an empty list and mark loading as done, so
                    // search sees no songs rather than stale ones.
                    if (infoList == null || infoList.isEmpty()) {
                        allMusicItems = new ArrayList<>();
                        mLocalMusicInited = true;
                        return;
                    }
                    long ut = System.currentTimeMillis();
                    // Built in a new list and published whole, so search() never reads a list
                    // that is being changed.
                    List<MusicSpeechItem> items = new ArrayList<>();
                    // Songs without a title or artist are still added with their AudioInfo, just
                    // without the matching name or singer unit.
                    for (AudioInfo audioInfo : infoList) {
                        MusicSpeechItem item = new MusicSpeechItem();
                        String name = audioInfo.getTitle();
                        String singer = audioInfo.getArtist();
                        if (!TextUtils.isEmpty(name)) {
                            item.setName(name);
                            item.setNameUnit(new PinyinMatchUnit(name));
                        }
                        if (!TextUtils.isEmpty(singer)) {
                            item.setSinger(singer);
                            item.setSingerUnit(new PinyinMatchUnit(singer));
                        }

                        item.setInfo(audioInfo);
                        items.add(item);
                    }
                    allMusicItems = items;
                    // Logs the build time in milliseconds.
                    L.d(TAG, "init local music cost:" + (System.currentTimeMillis() - ut));
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                } finally {
                    // Runs after an exception too, so the ready flag is set and the previous list
                    // stays in place.
                    mLocalMusicInited = true;
                    this.running = false;
                }
            }
        });
    }

    /**
     * True when the car link reports a virtual map or Config.isLHU holds; otherwise true only when
     * neither screen projection nor a PXC car connection is active.
     */
    public boolean isPhone() {
        Application application = MainApplication.getInstance();
        if (PXCService.getInstance(application).getPXCForCar().isVirtualMap()) {
            return true;
        }
        if (Config.isLHU()) {
            return true;
        }
        return !(MediaProjectService.getInstance().isProjectionConnected() || PXCService.getInstance(application).getPXCForCar().isConnecting());
    }

    /**
     * Returns true when the reply is settled: a permission prompt, resuming local play, a found
     * song, or a local-only request that found nothing. Returns false when the local query gives
     * no result or finds nothing for another singer value.
     */
    @Override
    public boolean search(@NonNull String key, String singer, String album, @NonNull MusicSpeechModel musicSpeechModel, @NonNull SlaverNewMusic.SlaverMusicResult slaverMusicResult) {
        if (disPatchPermissionException(slaverMusicResult, musicSpeechModel)) {
            return true;
        }
        // 上次播放的是本地音乐时直接继续播放.
        if ("\u672c\u5730\u97f3\u4e50".equals(singer) && isPlayedLocalMusic()) {
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            musicSpeechModel.addSourceAction(256);
            musicSpeechModel.setType(11);
            slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            slaverMusicResult.ttsString = getSearchSuccessString();
            return true;
        }
        // Passes the ready flag and the list reference read at this moment, so a list published by
        // init during the search is not seen.
        MusicSpeechModel localModel = SpeechMusicUtils.queryLocal(key, singer, album, mLocalMusicInited, allMusicItems);
        if (localModel != null) {
            // 本地或全部
            musicSpeechModel.setAudioAlbum(localModel.getAudioAlbum());
            musicSpeechModel.setAudioInfoList(localModel.getAudioInfoList());
            musicSpeechModel.setPlayingPosition(localModel.getPlayingPosition());
            musicSpeechModel.setMusicaction(localModel.getMusicaction());
            musicSpeechModel.setType(localModel.getType());
            // 如果找到了歌曲
            if (musicSpeechModel.getMusicaction() != MusicSpeechModel.MUSICACTION.DEFAULT) {
                slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                slaverMusicResult.ttsString = getSearchSuccessString();
                return true;
            } else {
                // Compared ignoring case here, while the shortcut above uses an exact match.
                if ("\u672c\u5730\u97f3\u4e50".equalsIgnoreCase(singer)) {
                    // 指定本地音乐但没有找到歌曲, 提示无音乐.
                    slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                    slaverMusicResult.ttsString = MainApplication.getInstance().getString(R.string.speech_understand_music_no_music);
                    return true;
                }
            }
        } else {
            // 本地未查询到结果.
            slaverMusicResult.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            // Although Exit and the no-result reply are written here, the method still returns
            // false.
            musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            slaverMusicResult.ttsString = mContext.getString(R.string.no_music_result_found);
        }
        return false;
    }

    @Override
    public @NonNull String getMusicType() {
        // Constant type tag that identifies this dispatcher as the local source.
        return "local";
    }
}
