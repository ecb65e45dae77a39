package net.fennora.sytaren.mirror;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.navi.layer.driver.MirrorPoiSelectDriver;
import net.fennora.sytaren.view.VirtualHomeView;

/**
 * The car-screen presentation of the "virtual map" projection: the map home view (map or
 * navigation content) drawn on the car display, with its lifecycle following the presentation.
 */
public class VirtualMapPresentation extends MirrorBasePresentation {

    @Nullable
    private VirtualHomeView homeView;

    public VirtualMapPresentation(Context context, Display display, int theme, int displayId) {
        super(context, display, theme, displayId);
    }

    @Override
    public String TAG() {
        return "VirtualMapPresentation";
    }

    @Override
    public View getRootView() {
        return homeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(getContext());
        setContentView(container);
        homeView = new VirtualHomeView(getContext());
        container.addView(homeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        homeView.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (homeView != null) {
            homeView.onStart();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (homeView != null) {
            homeView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (homeView != null) {
            homeView.onStop();
        }
    }

    @Override
    public void onDismiss() {
        if (homeView != null) {
            homeView.onDestroy();
            homeView = null;
        }
        super.onDismiss();
    }

    /**
     * Follow / north-up state of the map shown on top, for voice answers.
     */
    public void getTopFollowState(@NonNull Map<String, Boolean> stateMap) {
        if (homeView != null) {
            homeView.getTopFollowState(stateMap);
        }
    }

    public void setPoiSelectResult(MirrorPoiSelectDriver.SpeechPoiSearchListener listener) {
        if (homeView != null) {
            homeView.setPoiSelectResult(listener);
        }
    }

    public void onNavigationMapFragmentCreate() {
        if (homeView != null) {
            homeView.onNavigationMapFragmentCreate();
        }
    }
}
