package com.galtator.exsocket.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;

import com.galtator.exsocket.ArgsParcel;
import com.galtator.exsocket.rom.ExRomService;
import com.galtator.exsocket.rom.RomServiceClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 媒体会话监控
 */

@SuppressLint("NewApi")
public class MediaSessionMonitor {

    /**
     * The fields hold the latest known state. They are written both from the session callbacks and
     * from the executor thread.
     */
    public MediaController controller;
    public MediaController previousController;
    public String title = "";
    public String artistName = "";
    public String albumName = "";
    public long duration;
    public long position;
    public boolean isPlaying;
    public String displayIcon = "";
    public MediaController.Callback callback;
    /**
     * A single thread keeps metadata jobs in order, so a later track cannot be overwritten by an
     * earlier one.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by package name, so there is at most one monitor per package. It stays null until the
     * first change callback arrives.
     */
    public static Map<String, MediaSessionMonitor> sessionsByPackage;
    public static MediaSessionManager.OnActiveSessionsChangedListener sessionsListener;
    public static String cacheDir;

    /**
     * Registers at most once while sessionsListener is set. The cache dir is captured here and
     * later used to build the icon file path.
     */
    public static void addOnActiveSessionsChangedListener(Context context) {
        if (!isEnabled()) {
            return;
        }
        cacheDir = context.getCacheDir().getAbsolutePath();
        MediaSessionManager manager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        if (sessionsListener == null) {
            sessionsListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
                @Override
                public void onActiveSessionsChanged(List<MediaController> controllers) {
                    try {
                        Map newSessionsByPackage = new HashMap();
                        Map oldSessionsByPackage = getSessionsByPackage();
                        for (final MediaController controller : controllers) {
                            // Removing the package's monitor from the old map is how reuse is
                            // tracked. Whatever is left in the old map afterwards is stale.
                            MediaSessionMonitor monitor = oldSessionsByPackage != null
                                    ? (MediaSessionMonitor) oldSessionsByPackage.remove(controller.getPackageName())
                                    : null;
                            if (monitor == null) {
                                monitor = new MediaSessionMonitor(controller);
                            } else {
                                MediaSessionMonitor.updateController(monitor, controller);
                            }
                            newSessionsByPackage.put(controller.getPackageName(), monitor);
                        }
                        // Monitors whose package no longer has an active session stop receiving
                        // callbacks.
                        if (oldSessionsByPackage != null && oldSessionsByPackage.size() > 0) {
                            Iterator<Map.Entry<String, MediaSessionMonitor>> it = oldSessionsByPackage.entrySet().iterator();
                            while (it.hasNext()) {
                                MediaSessionMonitor old = it.next().getValue();
                                old.unregisterCallback();
                            }
                        }
                        MediaSessionMonitor.setSessionsByPackage(newSessionsByPackage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // A null handler means callbacks arrive on the caller's looper thread.
            manager.addOnActiveSessionsChangedListener(sessionsListener, null);
        }
    }

    /**
     * Clears the listener so that a later add can register again. The map itself is kept, not
     * cleared.
     */
    public static void removeOnActiveSessionsChangedListener(Context context) {
        if (!isEnabled()) {
            return;
        }
        if (sessionsListener != null) {
            MediaSessionManager manager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            manager.removeOnActiveSessionsChangedListener(sessionsListener);
            sessionsListener = null;
            if (sessionsByPackage != null && sessionsByPackage.size() > 0) {
                Iterator<Map.Entry<String, MediaSessionMonitor>> it = sessionsByPackage.entrySet().iterator();
                while (it.hasNext()) {
                    MediaSessionMonitor old = it.next().getValue();
                    old.unregisterCallback();
                }
            }
        }
    }


    private MediaSessionMonitor(MediaController controller) {
        this.controller = controller;
        callback = new MediaController.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackState state) {
                // Only a state of STATE_PLAYING counts as playing. Paused, buffering and every
                // other state report false.
                if (state == null) {
                    return;
                }
                final boolean isPlaying = state.getState() == PlaybackState.STATE_PLAYING;
                position = state.getPosition();
                MediaSessionMonitor.this.isPlaying = isPlaying;
                publishState(true);
            }

            @Override
            public void onMetadataChanged(final MediaMetadata metadata) {
                if (metadata == null) {
                    return;
                }
                // Decoding and saving the bitmap happen off the callback thread.
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        final String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                        String artistName = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                        // Despite its name, this variable holds the album name and ends up in
                        // albumName.
                        String displayIcon = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
                        // The icon is cleared first, so a track without art does not keep the
                        // previous track's image.
                        setDisplayIcon(MediaSessionMonitor.this, "");
                        // Art is looked up in order: display icon, then album art, then art. The
                        // first one that is not null wins.
                        Bitmap bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
                        if (bitmap == null) {
                            bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                        }
                        if (bitmap == null) {
                            bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                        }
                        if (bitmap != null) {
                            // Every session writes to the same file name, so the latest metadata
                            // from any package replaces the image.
                            saveBitmap(bitmap, "mediaCache.png");
                        }

                        final long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
                        MediaSessionMonitor.this.duration = duration;
                        MediaSessionMonitor.this.title = title;
                        MediaSessionMonitor.this.artistName = artistName;
                        MediaSessionMonitor.this.albumName = displayIcon;
                        publishState(false);
                    }

                    public final void saveBitmap(final Bitmap displayIcon, String iconName) {
                        BufferedOutputStream bufferedOutputStream = null;
                        try {
                            File displaybitmap = new File(getCacheDir(), iconName);
                            if (!displaybitmap.getParentFile().exists()) {
                                displaybitmap.getParentFile().mkdirs();
                            }
                            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(displaybitmap));
                            // PNG is lossless and ignores the quality value of 90.
                            displayIcon.compress(Bitmap.CompressFormat.PNG, 90, bufferedOutputStream);
                            setDisplayIcon(MediaSessionMonitor.this, displaybitmap.getAbsolutePath());
                            // The bitmap is recycled after writing, so nothing may use it
                            // afterwards.
                            displayIcon.recycle();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            IoUtil.close(bufferedOutputStream);
                        }
                    }
                });
            }
        };
        controller.registerCallback(callback);
    }

    public static Map getSessionsByPackage() {
        return sessionsByPackage;
    }

    public static Map setSessionsByPackage(Map map) {
        sessionsByPackage = map;
        return sessionsByPackage;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static long setDuration(MediaSessionMonitor mediaSessionMonitor, long duration) {
        mediaSessionMonitor.duration = duration;
        return duration;
    }

    public static long setPosition(MediaSessionMonitor mediaSessionMonitor, long position) {
        mediaSessionMonitor.position = position;
        return position;
    }

    public static boolean setPlaying(MediaSessionMonitor mediaSessionMonitor, boolean playing) {
        mediaSessionMonitor.isPlaying = playing;
        return playing;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static String setDisplayIcon(MediaSessionMonitor mediaSessionMonitor, String displayIcon) {
        mediaSessionMonitor.displayIcon = displayIcon;
        return displayIcon;
    }

    public static String setTitle(MediaSessionMonitor mediaSessionMonitor, String title) {
        mediaSessionMonitor.title = title;
        return title;
    }

    public static String setArtistName(MediaSessionMonitor mediaSessionMonitor, String artistName) {
        mediaSessionMonitor.artistName = artistName;
        return artistName;
    }

    public static String setAlbumName(MediaSessionMonitor mediaSessionMonitor, String albumName) {
        mediaSessionMonitor.albumName = albumName;
        return albumName;
    }

    public static void updateController(MediaSessionMonitor mediaSessionMonitor, MediaController mediaController) {
        mediaSessionMonitor.switchController(mediaController);
    }

    public static void publishFromCallback(MediaSessionMonitor mediaSessionMonitor, boolean z) {
        mediaSessionMonitor.publishState(z);
    }

    /**
     * Keeps the last replaced controller registered as well. Only the one before that is
     * unregistered, so at most two controllers carry the callback at once.
     */
    public final void switchController(MediaController controller) {
        if (controller != this.controller) {
            if (previousController != null && previousController != controller) {
                previousController.unregisterCallback(callback);
            }
            previousController = this.controller;
            this.controller = controller;
            controller.registerCallback(callback);
        }
    }

    /**
     * Also covers previousController, because switchController leaves it registered.
     */
    public void unregisterCallback() {
        controller.unregisterCallback(callback);
        if (previousController != null) {
            previousController.unregisterCallback(callback);
        }
    }

    /**
     * isStateChanged is true when playback changed and false when metadata changed. The JSON is
     * sent as ArgsParcel type 6 on channel 20. Failures are only printed.
     */
    public final void publishState(boolean isStateChanged) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("package_name", controller.getPackageName());
            jsonObject.put("isPlay", isPlaying);
            jsonObject.put("title", title);
            jsonObject.put("artistName", artistName);
            jsonObject.put("albumName", albumName);
            jsonObject.put("position", position);
            jsonObject.put("duration", duration);
            jsonObject.put("display_icon", displayIcon);
            jsonObject.put("isStateChanged", isStateChanged);
            ArgsParcel msgParcel = new ArgsParcel(6, jsonObject.toString());
            RomServiceClient.getInstance().sendParcel(20, msgParcel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enabled when the property is unset, since it defaults to "1". Any other value turns the
     * monitor off.
     */
    public static boolean isEnabled() {
        String fuse = ExRomService.getSystemProperty("sdk.media.session.event", "1");
        return "1".equals(fuse);
    }
}
