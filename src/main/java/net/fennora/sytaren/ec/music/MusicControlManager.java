/*
 * Tracks which source is current: the app's own local player (SOURCE_EC) or an app running in the
 * VM. It routes play/pause, next and previous to that source. The shared state is
 * currentMusicInfo, written from local player callbacks (PlayingCallBack), VM callbacks and app
 * lifecycle events; resolveCurrentMusicInfo can switch it back to local while a "qplay" track
 * plays. init registers the listeners and destroy removes them. Track details and cover art go to
 * the car through PXCService in pushMusicInfoToPxc.
 */
package net.fennora.sytaren.ec.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.EcpEventBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.SendMusicInfoManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MusicControlEventCallback;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.vm.VmAppListStatusCallback;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.local.LocalMusicController;
import net.fennora.sytaren.music.manager.Callback;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.utils.CBMusicUtils;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.utils.ScanUtils;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_MUSIC_INFO;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_NOTIFY_MUSIC_INFO_COVER;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Every public entry point that reads currentMusicInfo first calls resolveCurrentMusicInfo, so a
 * local "qplay" takeover is seen before any routing decision.
 */
public class MusicControlManager implements IMusicControlManager {

    private static final String TAG = "MusicControlManager";

    /**
     * Registered with the VM bridge in init and removed in destroy. Each event is posted to the
     * main thread before it touches currentMusicInfo.
     */
    private final VMBridge.VmMusicInfoStatusCallback vmMusicInfoCallback =
            new VMBridge.VmMusicInfoStatusCallback() {
                @Override
                public void onPlay(@NonNull VMBridge.VmMusicInfo vmMusicInfo) {
                    CBThreadPoolExecutor.runOnMainThread(() -> setCurrentMusicInfo(fromVmMusicInfo(vmMusicInfo), "onPlay"));
                }

                @Override
                public void onPause(@NonNull VMBridge.VmMusicInfo vmMusicInfo) {
                    // A VM pause is dropped while the local player is playing, so a paused VM app
                    // cannot replace the local track that is now sounding.
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        if (MusicServiceManager.get().isPlaying()) {
                            return;
                        }

                        setCurrentMusicInfo(fromVmMusicInfo(vmMusicInfo), "onPause");
                    });
                }

                @Override
                public void onAudioFocusAbandon(String sources) {
                    L.d(TAG, "onAudioFocusAbandon: " + sources);
                }
            };
    /**
     * UI listener for play/pause and empty-playlist events. While it is null, car control events
     * are also detached (see setMusicInfoCallback).
     */
    @Nullable
    private MusicInfoStatusCallback musicInfoCallback;

    /**
     * Last known track and its source; getSources() decides where commands go. Stays null until a
     * VM event or a local refresh supplies a track.
     */
    @Nullable
    private MusicInfo currentMusicInfo;
    /**
     * Non-null exactly while registered with the local player; init checks it so the listener is
     * not registered twice.
     */
    @Nullable
    private PlayingCallBack playingCallBack;

    /**
     * Handles control events from the car. Each handler first resolves the current source, then
     * dispatches to it; with no known track, the event is ignored.
     */
    private final MusicControlEventCallback musicControlEventCallback = new MusicControlEventCallback() {
        @Override
        public void onNextEvent() {
            resolveCurrentMusicInfo();
            L.d(TAG, "onNextEvent() mMusicInfo:" + currentMusicInfo);
            if (currentMusicInfo != null) {
                next(currentMusicInfo.getSources());
            }
        }

        @Override
        public void onPlayPauseEvent() {
            resolveCurrentMusicInfo();
            L.d(TAG, "onPlayPauseEvent() mMusicInfo:" + currentMusicInfo);
            if (currentMusicInfo != null) {
                playOrPause(currentMusicInfo.getSources());
            }
        }

        @Override
        public void onPrevEvent() {
            resolveCurrentMusicInfo();
            L.d(TAG, "onPrevEvent() mMusicInfo:" + currentMusicInfo);
            if (currentMusicInfo != null) {
                prev(currentMusicInfo.getSources());
            }
        }
    };

    /**
     * Listener on the local player. Begin, pause, resume and info events update state; the other
     * callbacks have no effect here. The private constructor leaves creation to init.
     */
    public class PlayingCallBack implements net.fennora.sytaren.music.view.PlayingCallBack {

        private PlayingCallBack() {
        }

        @Override
        public void requestPlayUrl(String id, Callback<String> callback) {

        }

        @Override
        public void requestAlbum(String albumName) {

        }

        @Override
        public void playingBegin(AudioAlbum albumList, AudioInfo audioInfo) {
            L.d(TAG, "playingBegin() ->>> isPlaying:" + MusicServiceManager.get().isPlaying());
            // The refresh notifies the UI listener, and it replaces the current track only if the
            // source is null or local. changeMusicLocalSources then makes the new local track
            // current even when a VM app was the source.
            refreshLocalMusicInfo("playingBegin");
            changeMusicLocalSources("playingBegin");
        }

        @Override
        public void playingLength(long time) {
        }

        @Override
        public void playingPause(boolean isPause) {
            refreshLocalMusicInfo("playingPause");
        }

        @Override
        public void playingPosition(int post) {
        }

        @Override
        public void playingProgress(long progress, int cacheProgress) {
        }

        @Override
        public void playingBufferProgress(int progress) {
        }

        @Override
        public void playingLastLength(long time) {

        }

        @Override
        public void playingLastProgress(long progress, int cacheProgress) {

        }

        @Override
        public void onlyRefreshList(List<AudioInfo> audioInfoList) {

        }

        @Override
        public void playingResume() {
            L.d(TAG, "playingResume() ->>>");
            refreshLocalMusicInfo("playingResume");
        }

        @Override
        public void playingInfo() {
            L.d(TAG, "playingInfo() ->>>");
            // Besides updating state, track info changes are pushed straight to the car.
            refreshLocalMusicInfo("playingInfo");
            pushMusicInfoToPxc();
        }

        @Override
        public void playingModel(MusicPlaying.MusicPlayModel model, String freeListId) {

        }

        @Override
        public void clearAllPlayingStatus() {

        }

        @Override
        public void onHlsException() {

        }
    }

    /**
     * The result always has source SOURCE_EC. Ids are parsed as ints; a null or non-numeric id
     * leaves 0. For example, id "42" gives songId 42, and id "abc" logs the exception and gives 0.
     * Album ids follow the same rule.
     */
    private static MusicInfo fromAudioInfo(@NonNull AudioInfo audioInfo) {
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.setSources(MusicInfo.SOURCE_EC);
        musicInfo.setType(audioInfo.getType());

        int songId = 0;
        String id = audioInfo.getId();
        if (id != null) {
            try {
                songId = Integer.parseInt(id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        musicInfo.setSongId(songId);

        int albumId = 0;
        String albumIdStr = audioInfo.getAlbumId();
        if (albumIdStr != null) {
            try {
                albumId = Integer.parseInt(albumIdStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        musicInfo.setAlbumId(albumId);

        musicInfo.setTitle(audioInfo.getTitle());
        musicInfo.setSinger(audioInfo.getArtist());
        return musicInfo;
    }

    /**
     * Source is copied from the VM info and type is fixed to "vm". The cover path is kept, but no
     * song or album id is set.
     */
    public static MusicInfo fromVmMusicInfo(VMBridge.VmMusicInfo vmMusicInfo) {
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.setSources(vmMusicInfo.sources);
        musicInfo.setType("vm");
        musicInfo.setTitle(vmMusicInfo.title);
        musicInfo.setSinger(vmMusicInfo.singer);
        musicInfo.setCoverPath(vmMusicInfo.coverPath);
        return musicInfo;
    }


    /**
     * Registered in init and unregistered in destroy; power-on is passed to the base class
     * behaviour.
     */
    private VmAppListStatusCallback vmAppListCallback = new VmAppListStatusCallback() {

        @Override
        public void onVmPowerOn(List<VMBridge.InstallAppInfo> installAppInfoList) {
            super.onVmPowerOn(installAppInfoList);
        }
    };

    public MusicControlManager() {
    }

    /**
     * Mirrors init; playingCallBack is reset here, so calling init again after destroy will
     * re-register with the player.
     */
    @Override
    public void destroy() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null && playingCallBack != null) {
            musicPlaying.unRegisterPlayingCallBack(playingCallBack);
        }
        playingCallBack = null;
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(vmAppListCallback);
        VMBridge.getImpl().unregisterMusicInfoStatusCallback(vmMusicInfoCallback);
    }

    @Override
    public void init() {
        // Tells SendMusicInfoManager which source is current, falling back to SOURCE_EC when no
        // track is known yet.
        SendMusicInfoManager.getInstance().setCallback(() -> {
            MusicInfo musicInfo = resolveCurrentMusicInfo();
            String musicSource = musicInfo != null ? musicInfo.getSources() : MusicInfo.SOURCE_EC;
            L.d(TAG, "SendMusicInfoManager setCallback: musicSource=" + musicSource);
            return musicSource;
        });

        // If the player does not exist yet, no listener is registered on this call, and only a
        // later init can register it.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            if (playingCallBack == null) {
                playingCallBack = new PlayingCallBack();
                musicPlaying.registerPlayingCallBackOnly(playingCallBack);
                // Runs right after registration so a track that was already playing becomes
                // current without waiting for a player event.
                refreshLocalMusicInfo("initLocalMusic");
            }
        }

        VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(vmAppListCallback);
        VMBridge.getImpl().registerMusicInfoStatusCallback(vmMusicInfoCallback);
    }

    @Override
    public void refreshMusicInfo() {
        refreshLocalMusicInfo("refreshMusicInfo");
        PXCService pxcService = PXCService.getInstance(MainApplication.getInstance());
        if (pxcService.getPXCForCar().isConnecting()) {
            MusicInfo musicInfo = resolveCurrentMusicInfo();
            if (musicInfo != null && !musicInfo.getSources().equals(MusicInfo.SOURCE_EC)) {
                VMBridge.getImpl().refreshMusicInfo();
            }
        } else {
            L.e(TAG, "refreshVmMusicInfo() return because PXC disconnected");
        }
    }

    /**
     * A VM source syncs its own info to the car. A local or unknown source (null currentMusicInfo)
     * is pushed directly from the local player.
     */
    @Override
    public void sendMusicInfo2Car() {
        resolveCurrentMusicInfo();
        if (currentMusicInfo != null && !currentMusicInfo.getSources().equals(MusicInfo.SOURCE_EC)) {
            VMBridge.getImpl().syncMusicInfo2Car();
        } else {
            pushMusicInfoToPxc();
        }
    }

    /**
     * Works in two independent steps. First, the UI listener hears about the local track (onPlay
     * or onPause by isPlaying), whatever source is current. Second, the local track becomes
     * current only when nothing is current or the source is already local, so a VM track is not
     * overwritten.
     */
    private void refreshLocalMusicInfo(String from) {
        L.d(TAG, "refreshLocalMusicInfo: from=" + from);

        if (musicInfoCallback != null) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                AudioInfo info = musicPlaying.getPlayingAudioInfo();
                if (info != null) {
                    MusicInfo musicInfo = fromAudioInfo(info);
                    L.d(TAG, "refreshPhoneMusicInfo: " + musicInfo);
                    if (MusicServiceManager.get().isPlaying()) {
                        musicInfoCallback.onPlay(musicInfo);
                    } else {
                        musicInfoCallback.onPause(musicInfo);
                    }
                }
            }
        }

        // Resolving first lets a local "qplay" takeover count as local here.
        resolveCurrentMusicInfo();
        if (currentMusicInfo == null || currentMusicInfo.getSources().equals(MusicInfo.SOURCE_EC)) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                AudioInfo audioInfo = musicPlaying.getPlayingAudioInfo();
                if (audioInfo != null) {
                    setCurrentMusicInfo(fromAudioInfo(audioInfo), "refreshLocalMusicInfo");
                    L.d(TAG, "refreshLocalMusicInfo: " + currentMusicInfo.getTitle());
                }
            }
        }
    }

    /**
     * Every assignment to currentMusicInfo passes through here except the qplay switch in
     * resolveCurrentMusicInfo; the log records the old and new values with the caller tag.
     */
    private void setCurrentMusicInfo(@NonNull MusicInfo newMusicInfo, String from) {
        L.d(TAG, "setCurrentMusicInfo: from=" + from + " ,lastMusicInfo=" + currentMusicInfo + " ,newMusicInfo=" + newMusicInfo);
        currentMusicInfo = newMusicInfo;
    }

    /**
     * Changes state only when the current source is a VM app. If the local player's type is
     * "qplay" and it is playing, a bare local MusicInfo with source and type but no title replaces
     * it. Example: VM source, type "qplay", isPlaying true gives {SOURCE_EC, "qplay"}; with
     * isPlaying false nothing changes. The return value can be null.
     */
    private MusicInfo resolveCurrentMusicInfo() {
        if (currentMusicInfo != null && !TextUtils.equals(currentMusicInfo.getSources(), MusicInfo.SOURCE_EC)) {
            MusicInfo musicInfo = null;
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                String type = musicPlaying.getCurrentMusicType();
                if (TextUtils.equals("qplay", type)) {
                    if (MusicServiceManager.get().isPlaying()) {
                        musicInfo = new MusicInfo();
                        musicInfo.setSources(MusicInfo.SOURCE_EC);
                        musicInfo.setType(type);
                    }
                }
            }
            L.d(TAG, "getMusicInfo: mMusicInfo=" + currentMusicInfo + " ,newMusicInfo=" + musicInfo);
            if (musicInfo != null) {
                currentMusicInfo = musicInfo;
            }
        }
        return currentMusicInfo;
    }

    /**
     * Unlike refreshLocalMusicInfo, it neither checks the current source nor notifies the UI
     * listener; it makes the playing local track current whenever one exists.
     */
    private void changeMusicLocalSources(String from) {
        L.d(TAG, "changeMusicLocalSources: from=" + from);
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            AudioInfo audioInfo = musicPlaying.getPlayingAudioInfo();
            if (audioInfo != null) {
                setCurrentMusicInfo(fromAudioInfo(audioInfo), "changeMusicLocalSources");
                L.d(TAG, "changeMusicSources: " + currentMusicInfo);
            }
        }
    }

    @Override
    public void initMusicInfo() {
        Context context = MainApplication.getInstance();
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                LocalMusicController.get().clearLocal(); //清空音乐信息
                if (SpUtil.getBoolean(MainApplication.getInstance(), "MediaScanner" + AppUtil.getAppVersionCode(), false)) {
                    L.d(TAG, "isScan: " + AppUtil.getAppVersionCode());
                } else {
                    SpUtil.put(MainApplication.getInstance(), "MediaScanner" + AppUtil.getAppVersionCode(), true);
                    // When the scan finishes, the library is reloaded on the main thread so newly
                    // scanned songs appear.
                    ScanUtils.get().setListener(() -> CBThreadPoolExecutor.runOnMainThread(MusicControlManager.this::reloadLocalMusic));
                    ScanUtils.get().init(context, false);
                }
                // Runs whether or not a scan was started, so the library is loaded from existing
                // data at once; a running scan triggers reloadLocalMusic later.
                CBThreadPoolExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loadLocalMusic();
                    }
                });
            }
        });
    }


    /**
     * Differs from loadLocalMusic only in calling againGetAudioAlbumList, so the album list is
     * requested again after a scan. Both finish with refreshMusicInfo so the current track is
     * re-evaluated.
     */
    private void reloadLocalMusic() {
        LocalMusicController.get().againGetAudioAlbumList();
        LocalMusicController.get().getAudioInfoList("play_all");
        MusicUtils.checkInitLocalAudioList();
        refreshMusicInfo();
    }

    private void loadLocalMusic() {
        LocalMusicController.get().getAudioAlbumList();
        LocalMusicController.get().getAudioInfoList("play_all");
        MusicUtils.checkInitLocalAudioList();
        refreshMusicInfo();
    }

    /**
     * Sends an explicit intent to the home activity component with action EC_PAGE and KEY_EC_PAGE
     * 3.
     */
    @Override
    public void toMusicPage(@NonNull Activity activity) {
        L.d(TAG, "toMusicPage() activity:" + activity);
        Intent manualNaviIntent = new Intent();
        manualNaviIntent.setAction("android.intent.action.EC_PAGE");
        manualNaviIntent.putExtra("KEY_EC_PAGE", 3);
        manualNaviIntent.setComponent(CheckFrontAppUtils.getHomeActivityComponent(activity));
        activity.startActivity(manualNaviIntent);
    }

    @Override
    public boolean playOrPause(@NonNull String sources) {
        L.d(TAG, "playOrPause: " + sources + ", " + MusicPlayerStatusManager.isOriginalPlaying());
        if (MusicInfo.SOURCE_EC.equals(sources)) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                try {
                    if (musicPlaying.getAudioInfoList().size() > 0) {
                        musicPlaying.playPauseOrResume("BTN_CLICK");
                    } else {
                        if (musicInfoCallback != null) {
                            musicInfoCallback.onPlayListEmpty();
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            // The VM is asked whether its music plays, and the opposite command is sent. If the VM
            // is not running, nothing is sent.
            if (VMBridge.getImpl().isRunning()) {
                if (VMBridge.getImpl().isVmMusicPlaying()) {
                    VMBridge.getImpl().controlMusic("pause");
                } else {
                    VMBridge.getImpl().controlMusic("play");
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean next(@NonNull String sources) {
        if (MusicInfo.SOURCE_EC.equals(sources)) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                try {
                    if (musicPlaying.getAudioInfoList().size() > 0) {
                        musicPlaying.playNext("BTN_CLICK");
                    } else {
                        if (musicInfoCallback != null) {
                            musicInfoCallback.onPlayListEmpty();
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            if (VMBridge.getImpl().isRunning()) {
                VMBridge.getImpl().controlMusic("next");
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean prev(@NonNull String sources) {
        if (MusicInfo.SOURCE_EC.equals(sources)) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                try {
                    if (musicPlaying.getAudioInfoList().size() > 0) {
                        musicPlaying.playPrev("BTN_CLICK");
                    } else {
                        if (musicInfoCallback != null) {
                            musicInfoCallback.onPlayListEmpty();
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            if (VMBridge.getImpl().isRunning()) {
                VMBridge.getImpl().controlMusic("previous");
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMusicInfoCallback(@Nullable MusicInfoStatusCallback musicInfoCallback) {
        this.musicInfoCallback = musicInfoCallback;
        EcpEventBridge.getImpl().setMusicControlEventCallback(this.musicInfoCallback != null ? musicControlEventCallback : null);
    }

    /**
     * Acts only when the affected app is the current source and state is 2. It then falls back to
     * the local track on the main thread and pushes it to the car.
     */
    public void onUnInstallAppState(String sources, int state) {
        resolveCurrentMusicInfo();
        if (currentMusicInfo == null) {
            return;// 当前音乐为空直接返回
        }
        if (!TextUtils.equals(currentMusicInfo.getSources(), sources)) {
            return;// 当前音乐不是要卸载的app，直接返回
        }
        L.d(TAG, "onUnInstallAppState: " + sources + ", state is " + state);
        if (state == 2) {
            CBThreadPoolExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    refreshLocalMusicInfo("onUnInstallAppState");
                    changeMusicLocalSources("onUnInstallAppState");
                    pushMusicInfoToPxc();
                }
            });
        }
    }

    /**
     * Same fallback as onUnInstallAppState but with no state check; any stop of the current
     * source's app triggers it.
     */
    public void onVmAppStoped(String sources) {
        resolveCurrentMusicInfo();
        if (currentMusicInfo == null) {
            return;// 当前音乐为空直接返回
        }
        if (!TextUtils.equals(currentMusicInfo.getSources(), sources)) {
            return;// 当前音乐不是要关闭的app，直接返回
        }
        L.d(TAG, "onVmAppStoped: " + sources);
        CBThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                refreshLocalMusicInfo("onVmAppStoped");
                changeMusicLocalSources("onVmAppStoped");
                pushMusicInfoToPxc();
            }
        });
    }

    /**
     * No source check: the local track becomes current whatever was playing, as long as the local
     * player has one.
     */
    public void onTwinSpaceDelete() {
        CBThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                refreshLocalMusicInfo("onTwinSpaceDelete");
                changeMusicLocalSources("onTwinSpaceDelete");
                pushMusicInfoToPxc();
            }
        });
    }

    /**
     * Sends nothing when the local player is absent. Otherwise it sends an info command (play
     * stats 1 while playing, else 2), then a cover command. Without a track, only stats 2 and the
     * page go out, with a null cover.
     */
    private void pushMusicInfoToPxc() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            AudioInfo audioInfo = musicPlaying.getPlayingAudioInfo();
            Bitmap bmp = null;
            ECP_P2C_MUSIC_INFO music_info = new ECP_P2C_MUSIC_INFO(MainApplication.getInstance());

            if (audioInfo != null) {
                music_info.setTitle(audioInfo.getTitle());
                music_info.setArtist(audioInfo.getArtist());
                music_info.setPlayStats(MusicServiceManager.get().isPlaying() ? 1 : 2);
                music_info.setPage(14);
                PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(music_info);

                // Non-local tracks return here, so the car gets the info command but no cover
                // command.
                if (!"local".equalsIgnoreCase(audioInfo.getType())) {
                    return;
                }
                String musicIdStr = audioInfo.getId();
                String albumIdStr = audioInfo.getAlbumId();

                // Cover art needs numeric ids. For example, id "12" and album "3" call
                // getArtworkBitmap(ctx, 12, 3); a non-numeric id leaves bmp null, and the cover is
                // still sent with a null bitmap.
                if (musicIdStr != null && albumIdStr != null) {
                    try {
                        int musicId = Integer.parseInt(musicIdStr);
                        int albumId = Integer.parseInt(albumIdStr);

                        bmp = CBMusicUtils.getArtworkBitmap(MainApplication.getInstance(), musicId, albumId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                music_info.setPlayStats(2);
                music_info.setPage(14);
                PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(music_info);
            }
            ECP_P2C_NOTIFY_MUSIC_INFO_COVER music_info_cover = new ECP_P2C_NOTIFY_MUSIC_INFO_COVER(MainApplication.getInstance());
            music_info_cover.setBitmap(bmp);
            PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(music_info_cover);
        }
    }

    @Override
    public @Nullable
    Bitmap getSourceBitmap(String sources) {
        if (MusicInfo.SOURCE_EC.equals(sources)) {
            return BitmapFactory.decodeResource(
                    MainApplication.getInstance().getResources(),
                    R.drawable.icon_neutral_home_music_local
            );
        } else {
            // get app icon bitmap
            return AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(
                    MainApplication.getInstance(),
                    sources,
                    true,
                    null);
        }
    }
}
