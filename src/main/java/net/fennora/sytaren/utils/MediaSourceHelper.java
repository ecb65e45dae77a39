package net.fennora.sytaren.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;

/**
 * Which source the music cards control: one of the built-in sources ("qplay", "xmly", "radio",
 * "local") or an app playing inside the virtual machine, which takes over while it plays and
 * hands back when it pauses or gives up audio focus.
 */
public class MediaSourceHelper {
    private static final String TAG = "MediaSourceHelper";
    private static volatile MediaSourceHelper sInstance;
    private final CopyOnWriteArrayList<MediaSourceChangeListener> listeners = new CopyOnWriteArrayList<>();
    @NonNull
    private String localSource = "local";
    @Nullable
    private String vmSourcePackName;

    public interface MediaSourceChangeListener {
        void onMediaSourceChange();
    }

    /** Holds its listener weakly and calls it on the main thread, so a card never leaks through it. */
    public static class DefMediaSourceChangeListener implements MediaSourceChangeListener {
        private final WeakReference<MediaSourceChangeListener> ref;

        public DefMediaSourceChangeListener(@NonNull MediaSourceChangeListener listener) {
            ref = new WeakReference<>(listener);
        }

        @Override
        public void onMediaSourceChange() {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                MediaSourceChangeListener l = ref.get();
                if (l != null) {
                    l.onMediaSourceChange();
                }
            });
        }
    }

    private MediaSourceHelper() {
        VMBridge.getImpl().registerMusicInfoStatusCallback(new VMBridge.VmMusicInfoStatusCallback() {
            @Override
            public void onPlay(@NonNull VMBridge.VmMusicInfo info) {
                if (!TextUtils.isEmpty(info.sources) && !info.sources.equals(vmSourcePackName)) {
                    vmSourcePackName = info.sources;
                    notifyChange();
                }
            }

            @Override
            public void onPause(@NonNull VMBridge.VmMusicInfo info) {
            }

            @Override
            public void onAudioFocusAbandon(String packageName) {
                if (vmSourcePackName != null && vmSourcePackName.equals(packageName)) {
                    vmSourcePackName = null;
                    notifyChange();
                }
            }
        });
    }

    @NonNull
    public static MediaSourceHelper getInstance() {
        if (sInstance == null) {
            synchronized (MediaSourceHelper.class) {
                if (sInstance == null) {
                    sInstance = new MediaSourceHelper();
                }
            }
        }
        return sInstance;
    }

    public boolean isVMMediaSource() {
        return vmSourcePackName != null;
    }

    @Nullable
    public String getVMSourcePackName() {
        return vmSourcePackName;
    }

    @NonNull
    public String getLocalSource() {
        return localSource;
    }

    /** Makes a built-in source current, taking over from a virtual-machine app. */
    public void forceReplace(@Nullable String source) {
        L.d(TAG, "forceReplace " + source + " vm:" + vmSourcePackName);
        boolean changed = vmSourcePackName != null || (source != null && !source.equals(localSource));
        if (!TextUtils.isEmpty(source)) {
            localSource = source;
        }
        vmSourcePackName = null;
        if (changed) {
            notifyChange();
        }
    }

    public void addListener(@NonNull MediaSourceChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(@Nullable MediaSourceChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyChange() {
        for (MediaSourceChangeListener l : listeners) {
            l.onMediaSourceChange();
        }
    }
}
