package net.fennora.sytaren.mirror;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.MirrorDialog;
import net.fennora.sytaren.common.base.mirror.VirtualContext;
import net.fennora.sytaren.common.base.mirror.VirtualScreenRoot;
import net.fennora.sytaren.common.base.mirror.VirtualScreenRootManager;
import net.fennora.sytaren.common.base.mirror.VirtualScreenRootView;

/**
 * The car-screen presentation of the phone projection: shows the virtual screen root (home page,
 * layers and dialogs of the car screen; the split-mirror root when split mirror is supported) on
 * the car display. The root lives in a VirtualContext of
 * that display and is registered with VirtualScreenRootManager under the display id, so the rest
 * of the app can reach it.
 */
public class MirrorPresentation extends MirrorBasePresentation {

    @Nullable
    private VirtualScreenRootView rootView;
    @Nullable
    private VirtualScreenRoot screenRoot;

    public MirrorPresentation(Context context, Display display, int theme, int displayId) {
        super(context, display, theme, displayId);
    }

    @Override
    public String TAG() {
        return "MirrorPresentation";
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(getContext());
        setContentView(container);
        Context virtualContext = VirtualContext.getVirtualContext(getContext(), MainApplication.getInstance(),
                getDisplay(), theme, displayId);
        // with split mirror the car screen shares the map and the mirrored phone app
        rootView = SplitMirrorManager.getInstance().supportSplitMirror()
                ? new VirtualScreenRootSplitMirror(virtualContext)
                : new VirtualScreenRootDA(virtualContext);
        // a plain root: it only holds the content view for the manager
        screenRoot = new VirtualScreenRoot() {
        };
        screenRoot.onAttach(virtualContext, container);
        screenRoot.setContentView(rootView);
        screenRoot.onCreate(savedInstanceState);
        VirtualScreenRootManager.get().addVirtualScreenRoot(displayId, screenRoot);
        rootView.onCreate();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (rootView != null) {
            rootView.onShow();
        }
    }

    @Override
    public void onDismiss() {
        if (rootView != null) {
            rootView.onDismiss();
            rootView.onDestroy();
        }
        VirtualScreenRootManager.get().release(displayId);
        rootView = null;
        screenRoot = null;
        super.onDismiss();
    }

    @Override
    public int getPageIndex() {
        return rootView != null ? rootView.getPageIndex() : super.getPageIndex();
    }

    @Override
    public int getPageSize() {
        return rootView != null ? rootView.getPageSize() : super.getPageSize();
    }

    @Override
    public void onCarHomePressed() {
        if (rootView != null) {
            rootView.onCarHomePressed();
        }
    }

    @Override
    public void onCarBackPressed() {
        if (rootView != null) {
            rootView.onCarBackPressed();
        }
    }

    @Override
    public MirrorDialog getCurrentDialog() {
        return rootView != null ? rootView.getCurrentDialog() : null;
    }
}
