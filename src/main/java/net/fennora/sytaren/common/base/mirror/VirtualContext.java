/*
 * A ContextThemeWrapper tied to one display. It reports the given display id and serves Resources
 * built from that display's metrics, so views inflated with it are sized for that display.
 * Instances are cached by display id together with width, height and density. On a cache hit the
 * instance is reused, but its base context is pointed at the new mainApp through reflection on
 * ContextWrapper's mBase field. releaseVirtualContext drops a cached entry for a display id.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.fennora.sytaren.utils.L;

public class VirtualContext extends ContextThemeWrapper {
    /**
     * Keyed by DisplayKey, so a display whose size or density changes gets a new entry instead of
     * the old one.
     */
    @NonNull
    private static final Map<DisplayKey, VirtualContext> displayContexts = new Hashtable<>();

    @NonNull
    public static VirtualContext getVirtualContext(Context context, Context mainApp, Display display, int style, int displayId) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // The key is built from fresh metrics. For example, display 2 at 1920x720 and 160 dpi hits
        // the cache only if an earlier call saw the same id, size and density.
        DisplayKey displayKey = new DisplayKey(displayId, metrics);
        VirtualContext virtualContext = displayContexts.get(displayKey);
        if (virtualContext == null) {
            // The mainApp context becomes the base, with style as the theme; context only supplies
            // the assets for the Resources.
            virtualContext = new VirtualContext(context, mainApp, display, style, displayId);
            displayContexts.put(displayKey, virtualContext);
        } else {
            try {
                L.d("VirtualContext", "getVirtualContext() before getBaseContext() :" + virtualContext.getBaseContext());
                // swap the base context of the cached instance
                Field mBase = ContextWrapper.class.getDeclaredField("mBase");
                mBase.setAccessible(true);
                mBase.set(virtualContext, mainApp);
                L.d("VirtualContext", "getVirtualContext() after  getBaseContext() :" + virtualContext.getBaseContext());
            } catch (Exception e) {
                L.e("VirtualContext", e);
            }
        }
        return virtualContext;
    }

    private final int displayId;
    @NonNull
    private final Resources resources;
    public VirtualContext(Context context, Context mainApp, Display display, int style, int displayId) {
        super(mainApp, style);
        this.displayId = displayId;
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        Configuration config = new Configuration();
        // Resources use the caller's assets with this display's metrics and a fresh Configuration,
        // so dimension and density lookups follow this display rather than the caller's.
        resources = new Resources(context.getResources().getAssets(), metrics, config);
    }

    @Override
    public int getDisplayId() {
        return displayId;
    }

    @NonNull
    @Override
    public Resources getResources() {
        return resources;
    }

    public static class DisplayKey {
        public final int displayId;
        public final DisplayMetrics metrics;

        public DisplayKey(int displayId, DisplayMetrics metrics) {
            this.displayId = displayId;
            this.metrics = metrics;
        }

        /**
         * Only displayId, width, height and densityDpi take part; hashCode uses the same four
         * fields, so equal keys hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DisplayKey that = (DisplayKey) o;
            return displayId == that.displayId &&
                    metrics.widthPixels == that.metrics.widthPixels &&
                    metrics.heightPixels == that.metrics.heightPixels &&
                    metrics.densityDpi == that.metrics.densityDpi;
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayId, metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
        }
    }

    public static void releaseVirtualContext(int displayId) {
        DisplayKey removeKEY = null;
        Set<DisplayKey> it = displayContexts.keySet();
        // Removes only the first key with a matching id. Other entries for the same id with
        // different metrics stay in the cache.
        for (DisplayKey key : it) {
            if (displayId == key.displayId) {
                removeKEY = key;
                break;
            }
        }

        if(removeKEY != null) {
            VirtualContext virtualContext = displayContexts.remove(removeKEY);
        }
    }
}
