/*
 * A process-wide registry that maps a display ID to the VirtualScreenRoot showing on it. Lookups
 * read the map directly. clearStack and release instead post their work to the main thread, so it
 * takes effect after the call returns. release removes the root, destroys it and frees that
 * display's virtual context; the no-argument form targets the projection service's default
 * display.
 */
package net.fennora.sytaren.common.base.mirror;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Hashtable;
import java.util.Map;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.utils.L;

public class VirtualScreenRootManager {

    private static final String TAG = "VirtualScreenRootManager";

    /**
     * volatile lets the double-checked lazy creation in get() publish a fully built instance to
     * other threads.
     */
    private static volatile VirtualScreenRootManager instance;

    private VirtualScreenRootManager() {

    }

    public static VirtualScreenRootManager get() {
        if (instance == null) {
            synchronized (VirtualScreenRootManager.class) {
                if (instance == null) {
                    instance = new VirtualScreenRootManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    private final Map<Integer, VirtualScreenRoot> roots = new Hashtable<>();

    /**
     * 添加投屏虚拟根(这里包含 屏幕ID,虚拟根)
     * @param displayId 屏幕 ID
     * @param virtualScreenRoot 虚拟根
     */
    public void addVirtualScreenRoot(int displayId, @NonNull VirtualScreenRoot virtualScreenRoot) {
        roots.put(displayId,virtualScreenRoot);
    }

    @Nullable
    public VirtualScreenRoot getVirtualScreenRoot(int displayId) {
        return roots.get(displayId);
    }

    @Nullable
    public View getVirtualScreenRootView(int displayId) {
        VirtualScreenRoot screenRoot = roots.get(displayId);
        if(screenRoot != null){
            return screenRoot.getContentView();
        }
        return null;
    }

    public void clearStack(int displayId) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            VirtualScreenRoot root = roots.get(displayId);
            L.d(TAG,"clearStack() displayId:"+displayId+", root:"+root);
            if(root != null){
                View contentView = root.getContentView();
                // Only content views that are a VirtualScreenRootView have a stack to clear; any
                // other view is left unchanged.
                if(contentView instanceof VirtualScreenRootView){
                    ((VirtualScreenRootView)contentView).clearStack();
                }
            }
        });
    }

    public void release() {
        release(MediaProjectService.getInstance().getDefaultDisplayId());
    }

    public void release(int displayId) {
        L.ps(TAG,"release() displayId:"+displayId);
        CBThreadPoolExecutor.runOnMainThread(() ->{
            // This holds the same class lock that get() uses for creation while the root is
            // removed and torn down.
            synchronized (VirtualScreenRootManager.class){
                VirtualScreenRoot root = roots.remove(displayId);
                L.d(TAG,"release() onMainThread displayId:"+displayId+", root:"+root);
                // A second release for the same ID finds nothing in the map and does nothing.
                if (root != null) {
                    root.onDestroy();
                    VirtualContext.releaseVirtualContext(displayId);
                    System.gc();
                }
            }
        });
    }

}
