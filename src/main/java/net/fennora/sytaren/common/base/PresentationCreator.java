/*
 * Keeps one MirrorBasePresentation per display id and creates, reuses or dismisses them.
 * createShowPresentation reuses the stored presentation only when it is bound to the same Display
 * object. Otherwise it builds a new one chosen from the source type, the projection type and the
 * car client info. A presentation is stored in the map only after it shows successfully, and
 * releasePresentation dismisses it and removes its entry.
 */
package net.fennora.sytaren.common.base;

import android.app.Application;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import java.util.HashMap;

import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.InstrumentPresentation;
import net.fennora.sytaren.mirror.MirrorPresentation;
import net.fennora.sytaren.mirror.VirtualMapPresentation;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

/**
 * This creator receive display source data to determine presentation type.
 */
class PresentationCreator {
    private static final String TAG = "PresentationCreator";
    /**
     * Keyed by display id, and holds only presentations whose _show() did not throw.
     */
    @NonNull
    private final HashMap<Integer, MirrorBasePresentation> presentations;

    public PresentationCreator() {
        this.presentations = new HashMap<>();
    }

    /**
     * Does nothing when no entry exists. If dismiss() throws, the error is logged and remove() is
     * skipped, so the entry stays.
     */
    public void releasePresentation(int displayId, String from) {
        try {
            MirrorBasePresentation p = presentations.get(displayId);
            if (p != null) {
                p.dismiss();
                presentations.remove(displayId);
                L.d(TAG, String.format("releasePresentation %s from -> %s displayId:%s", p, from, displayId));
            }
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    /**
     * Returns null when no presentation is stored for the id.
     */
    public MirrorBasePresentation getPresentation(int displayId) {
        return presentations.get(displayId);
    }

    public void createShowPresentation(@NonNull Display display, int displayId, int sourceType, @NonNull ProjectionType projectionType) {
        L.ps(TAG, "createShowPresentation: " + display + " ," + displayId + " ," + sourceType + " projectionType:" + projectionType);
        MirrorBasePresentation p = presentations.get(displayId);
        // Show a fresh presentation if needed.
        if (p != null) {
            try {
                // Compares by reference, so a different Display instance for the same id forces
                // the old presentation to be dismissed and rebuilt.
                if (p.getDisplay() != display) {
                    L.i(TAG, "Dismissing presentation because the current route no longer has a presentation display.");
                    p.dismiss();
                    p = null;
                }
            } catch (Throwable e) {
                L.e(TAG, e);
            }
        }

        if (p == null) {
            MirrorBasePresentation presentation = null;
            Application application = MainApplication.getInstance();
            @StyleRes final int style = R.style.PresentationDialog;
            // For sourceType other than 3, VIRTUAL_MAP gives a VirtualMapPresentation and any
            // other projection type gives a MirrorPresentation. For sourceType 3, the result is an
            // InstrumentPresentation only if the client info is present and supports a virtual
            // instrument. For example, sourceType 3 with null client info gives a
            // VirtualMapPresentation.
            if (sourceType != 3) {
                if (projectionType == ProjectionType.VIRTUAL_MAP) {
                    presentation = new VirtualMapPresentation(application, display, style, displayId);
                } else {
                    presentation = new MirrorPresentation(application, display, style, displayId);
                }
            } else {
                final ECP_C2P_CLIENT_INFO cs = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getClientInfo();
                //车机优先判断是否开启外部组件仪表链接配置
                if (cs != null && cs.supportVirtualInstrument()) {
                    presentation = new InstrumentPresentation(application, display, style, displayId);
                } else {
                    presentation = new VirtualMapPresentation(application, display, style, displayId);
                }
            }

            try {
                // Shown before it is stored, so a display removed in the meantime leaves no map
                // entry. Only InvalidDisplayException is caught here.
                presentation._show();
                presentations.put(displayId, presentation);
                L.d(TAG, presentation + " _show()");
            } catch (WindowManager.InvalidDisplayException ex) {
                L.e(TAG, ex, "Couldn't show presentation!  Display was removed in the meantime.");
            }
        }
    }
}
