/*
 * A frame layout that hosts speech layers. showSpeechLayer inflates a layer into this view, gives
 * it a LayerHost and its arguments, and drives its lifecycle; dismissSpeechLayer tears one layer
 * down, and dismiss clears every child. All three public operations go through runOnMainThread, so
 * they may be called from any thread while the view changes happen on the main thread. The host
 * resolves containers by id inside this view and exposes a LayerManagerImpl built over that same
 * host.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ResourcesUtil;

public class SpeechContainer extends FrameLayout implements Owner {

    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SpeechContainer(@NonNull Context context) {
        super(context);
    }

    public SpeechContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs inline when already on the main thread, so the change is done before the call returns;
     * otherwise the runnable is posted and runs later.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Host handed to every shown layer. getContainer searches only inside this container, throwing
     * NullPointerException when the id is absent and IllegalArgumentException when it names a view
     * that is not a ViewGroup.
     */
    private final LayerHost layerHost = new LayerHost() {

        @NonNull
        @Override
        public ViewGroup getContainer(int containerId) {
            View child = findViewById(containerId);
            if (child instanceof ViewGroup) {
                return (ViewGroup) child;
            } else if (child == null) {
                throw new NullPointerException("findViewById return is null id: " + ResourcesUtil.getIdName(containerId));
            } else {
                throw new IllegalArgumentException("findViewById return not ViewGroup view: " + child);
            }
        }

        @NonNull
        @Override
        public Context getContext() {
            return SpeechContainer.this.getContext();
        }

        @NonNull
        @Override
        public LayerManagerImpl getLayerManager() {
            return layerManager;
        }

        @NonNull
        @Override
        public Owner getOwner() {
            return SpeechContainer.this;
        }

        @Override
        public void onPause(@NonNull Layer layer) {

        }

        @Override
        public void onResume(@Nullable Layer layer) {

        }
    };

    /**
     * Field initializers run in order, so layerHost is already assigned when this manager is built
     * over it.
     */
    @NonNull
    private final LayerManagerImpl layerManager = new LayerManagerImpl(layerHost);

    public void dismiss() {
        runOnMainThread(() -> {
            L.d("SpeechContainer",  "removeAllViews");
            // Unlike dismissSpeechLayer, this calls no layer lifecycle methods; it only removes
            // the child views.
            removeAllViews();
        });
    }

    public void dismissSpeechLayer(SpeechBaseLayer layer) {
        runOnMainThread(() -> {
            if (layer == null) {
                L.e("SpeechContainer", "dismissSpeechLayer layer == null");
                return;
            }
            // The layer is paused and destroyed while its view is still attached, and the view is
            // removed last.
            layer.onPause();
            layer.onDestroy();
            removeView(layer.view);
        });
    }

    public void showSpeechLayer(SpeechBaseLayer speechLayer, Bundle arguments) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (speechLayer == null) {
                    L.e("SpeechContainer",  "showSpeechLayer lay = null !");
                    return;
                }
                // Host and arguments are set before onCreateView, so the layer can use them while
                // building its view.
                speechLayer.host = layerHost;
                speechLayer.arguments = arguments;
                speechLayer.view = speechLayer.onCreateView(LayoutInflater.from(getContext()), SpeechContainer.this);
                // onPostCreate and onResume wait until the view is attached to a window. The
                // listener removes itself, so they run once even if the view is attached again.
                speechLayer.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        speechLayer.view.removeOnAttachStateChangeListener(this);
                        speechLayer.onPostCreate();
                        speechLayer.onResume();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
                // onViewCreate runs before addView, so the layer sets up its view while it is
                // still detached.
                speechLayer.onViewCreate(speechLayer.view);
                LayoutParams params = speechLayer.getShowParams();
                // A null from getShowParams falls back to addView's default layout params.
                if (params != null) {
                    addView(speechLayer.view, params);
                } else {
                    addView(speechLayer.view);
                }
            }
        });
    }
}
