/*
 * Layer stack manager that shows its host only while a layer tagged MOTO_HOME_TAG is on top, and
 * hides and pauses the host for any other layer. Adding, replacing and popping all run on the main
 * thread: directly when already there, posted otherwise. They also hold a class-wide lock on
 * LayerManager.class while changing the shared mStack. A new layer is pushed and its view added at
 * once, but the old layers' lifecycle changes wait until that view attaches and any enter
 * animation finishes.
 */
package net.fennora.sytaren.common.base.mirror;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Stack;
import java.util.Vector;

import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.utils.L;

/**
 * 可指定栈底是否为主页
 */
public class MotoLayerManagerImpl extends LayerManagerImpl{
    public static final String MOTO_HOME_TAG = "MirrorHomeMotoLayer";
    private static final String TAG = "MotoLayerManagerImpl";

    /**
     * The host that every layer added here is bound to, and whose visibility follows the top
     * layer.
     */
    @NonNull
    private final LayerHost host2;

    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * TYPE_LAYER_POP_ALL or TYPE_LAYER_REMAIN_LAST. Only _replaceAll reads it, and only
     * REMAIN_LAST combined with an isRemainLast argument keeps the bottom layer.
     */
    private final int remainType;

    @IntDef(value = {
            TYPE_LAYER_POP_ALL,
            TYPE_LAYER_REMAIN_LAST
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeRemainType {}

    /** pop全部页面 */
    public static final int TYPE_LAYER_POP_ALL       = 0;
    /** 保留栈底页面 */
    public static final int TYPE_LAYER_REMAIN_LAST   = 1;


    public MotoLayerManagerImpl(@NonNull LayerHost host, int remainType) {
        super(host);
        L.d(TAG, "host = " + host + ", remainType = " + remainType);
        this.host2 = host;
        this.remainType = remainType;
    }

    /**
     * Runs inline on the main thread, so callers there see the change at once. From other threads
     * the work is posted, so the caller returns before the stack changes.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }


    @Override
    public void _add(@NonNull Layer layer, @IdRes int containerId, @Nullable Bundle arguments, int requestCode) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The lock is on the class, so it serialises against any code locking
                // LayerManager.class, not only against this instance.
                synchronized (LayerManager.class) {
                    try {
                        L.d(TAG, "[add] layer：" + layer.TAG() + " mHost:" + host2);
                        // The popped element of getAllTop() is treated as the previous top.
                        // Whatever remains in that stack is hidden along with it when the new
                        // layer's goneTop() is true.
                        final Stack<Layer> allTop = getAllTop();
                        final Layer oldTop = allTop.size() > 0 ? allTop.pop() : null;
                        layer.host = host2;
                        // A positive containerId overrides the layer's own containerId(); zero or
                        // a negative id falls back to it.
                        layer.container = host2.getContainer(containerId > 0 ? containerId : layer.containerId());
                        layer.arguments = arguments;
                        layer.startRequestCode = requestCode;
                        layer.view = layer.onCreateView(LayoutInflater.from(host2.getContext()), layer.container);
                        layer.view.setClickable(true);
                        // The listener removes itself on the first attach, so re-attaching the
                        // view later does not repeat onPostCreate, onLayerAdd or the lifecycle
                        // switch.
                        layer.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                layer.view.removeOnAttachStateChangeListener(this);
                                layer.onPostCreate();
                                host2.onLayerAdd(layer);
                                // Deferred lifecycle switch: hide the old tops if goneTop is true,
                                // pause the old top, then show the host for the home tag or hide
                                // and pause it otherwise, and resume the new layer. With an enter
                                // animation, this runs only when the animation calls it back.
                                Runnable runnable = () -> {
                                    if (oldTop != null) {
                                        if (layer.goneTop()) {
                                            oldTop.gone();
                                            if (allTop.size() > 0) {
                                                for (Layer topLayer : allTop) {
                                                    topLayer.gone();
                                                }
                                            }
                                        }
                                        oldTop.onPause();
                                    }
                                    if (layer.TAG().equals(MOTO_HOME_TAG)) {
                                        host2.visible();
                                    } else {
                                        host2.gone();
                                        host2.onPause(layer);
                                    }
                                    layer.onResume();
                                };
                                Anim anim = layer.getEnterAnim();
                                if (anim == null) {
                                    runnable.run();
                                } else {
                                    anim.start(layer.view, runnable);
                                }
                            }
                        });
                        // The layer is pushed before addView so it is already on mStack if the
                        // attach listener fires during addView. That happens when the container is
                        // already attached to a window.
                        mStack.push(layer);
                        layer.onViewCreate(layer.view);
                        layer.container.addView(layer.view);
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            }
        });
    }

    @Override
    public void _replaceAll(@NonNull Layer layer, @IdRes int containerId, @Nullable Bundle arguments) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LayerManager.class) {
                    try {
                        // Snapshot of the layers present before the new one is pushed; only these
                        // are cleared, never the new layer.
                        Stack<Layer> stack = new Stack<>();
                        stack.addAll(mStack);
                        L.d(TAG, "[replaceAll] layer：" + layer.TAG() + " mHost:" + host2 + ",remainType = " + remainType);
                        layer.host = host2;
                        layer.container = host2.getContainer(containerId > 0 ? containerId : layer.containerId());
                        layer.arguments = arguments;
                        layer.view = layer.onCreateView(LayoutInflater.from(host2.getContext()), layer.container);
                        layer.view.setClickable(true);
                        layer.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View view) {
                                layer.view.removeOnAttachStateChangeListener(this);
                                layer.onPostCreate();
                                host2.onLayerAdd(layer);
                                Runnable runnable = () -> {
                                    if (stack.size() > 0) {
                                        // stack.get(0) is the bottom layer. Index 1 keeps it when
                                        // its TAG differs from the new layer's, the arguments
                                        // carry isRemainLast=true, and remainType is
                                        // TYPE_LAYER_REMAIN_LAST. For example, with snapshot
                                        // [Home, A, B] and all three conditions true, B then A are
                                        // popped and Home is kept; otherwise all three are popped.
                                        // A null bottom TAG keeps index 0.
                                        Layer old = stack.get(0);
                                        int index = 0;
                                        if (old != null) {
                                            String oldTAG = old.TAG();
                                            if (oldTAG != null && !oldTAG.equals(layer.TAG())) {
                                                if (isRemainLast(arguments) && remainType == TYPE_LAYER_REMAIN_LAST) {
                                                    index = 1;
                                                }
                                            }
                                        }
                                        // 清除 Layer
                                        while(stack.size() > index) {
                                            // Pops from the top down, so layers are removed,
                                            // paused and destroyed in reverse order of addition,
                                            // and each is also taken out of mStack.
                                            old = stack.pop();
                                            old.container.removeView(old.view);
                                            mStack.remove(old);
                                            old.onPause();
                                            old.onDestroy();
                                        }
                                        // After the loop, old is the last layer popped, or the
                                        // kept bottom when nothing was popped; it is paused again
                                        // only if its view is still attached to a window.
                                        if (old.view.isAttachedToWindow()) {
                                            old.onPause();
                                        }
                                    }
                                    // Same host visibility rule as _add: the host is visible only
                                    // when the new layer carries MOTO_HOME_TAG.
                                    if (layer.TAG().equals(MOTO_HOME_TAG)) {
                                        host2.visible();
                                    } else {
                                        host2.gone();
                                        host2.onPause(layer);
                                    }
                                    layer.onResume();
                                };
                                Anim anim = layer.getEnterAnim();
                                if (anim == null) {
                                    runnable.run();
                                } else {
                                    anim.start(layer.view, runnable);
                                }
                            }
                        });
                        mStack.push(layer);
                        layer.onViewCreate(layer.view);
                        layer.container.addView(layer.view);
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            }
        });
    }



    @Override
    public boolean onBackPressed() {
        // Returns true when the back press is consumed and false for an empty stack, so the caller
        // then handles back itself.
        Layer top = getTop();
        L.d(TAG, "[onBackPressed] top: " + top);
        if (top != null) {
            // A FragmentLayer with no sub-manager swallows back. With one sub-layer, this layer is
            // popped unless that sub-layer handles back. With several, the sub-manager decides.
            // With none, the layer's own onBackPressed decides.
            if (top instanceof FragmentLayer) {
                LayerManagerImpl subLayerManager = top.getFragmentLayerManager();
                if (subLayerManager == null) {
                    return true;
                }
                int count = subLayerManager.getLayerCount();
                if (count == 1) {
                    Layer subTop = subLayerManager.getTop();
                    if (subTop != null && !subTop.onBackPressed()) {
                        pop();
                    }
                } else if (count != 0) {
                    return subLayerManager.onBackPressed();
                } else {
                    if (!top.onBackPressed()) {
                        pop();
                    } else {
                        return true;
                    }
                }
            } else {
                // A layer that does not handle back is popped, except when it is the only layer
                // and is tagged AMapLayer or NaviLayer; then false is returned and the press is
                // left to the caller.
                if (!top.onBackPressed()) {
                    if (mStack.size() == 1) {
                        if ("AMapLayer".equals(top.TAG()) ||
                        "NaviLayer".equals(top.TAG())) {
                            return false;
                        } else{
                            pop();
                        }
                    } else {
                        pop();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Bundle.getBoolean yields false for a missing key, so only an explicit isRemainLast=true
     * keeps the bottom layer.
     */
    private boolean isRemainLast(Bundle arguments) {
        if (arguments != null) {
            L.d(TAG, "isRemainLast:" + arguments.getBoolean("isRemainLast"));
            return arguments.getBoolean("isRemainLast");
        }
        return false;
    }

    @Override
    public void popAll() {
        // Pops every layer except the bottom one, whatever remainType is, iterating a copy from
        // the top so mStack can be modified. For example, with [Home, A, B], B then A are removed,
        // paused and destroyed, A is remembered as the layer just above Home, and Home becomes
        // visible and is resumed.
        runOnMainThread(() -> {
            synchronized (LayerManager.class) {
                int size = mStack.size();
                L.d(TAG, "[popAll] size：" + size);
                if (size > 0) {
                    Vector<Layer> clone = new Vector<>(mStack);
                    Layer old;
                    Layer oldBottom;
                    Layer newTop = null;
                    Layer top = null;
                    oldBottom = clone.get(0);
                    for (int i = clone.size() - 1; i >= 0; i--) {
                        Layer layer = clone.get(i);
                        if (i == 0) {
                            newTop = layer;
                            break;
                        }
                        if (i == 1) {
                            top = layer;
                        }
                        mStack.remove(layer);
                        layer.container.removeView(layer.view);
                        layer.onPause();
                        layer.onDestroy();
                        L.d(TAG, String.format("[popAll] %s mContainer.childCount: %s", layer.TAG(), layer.container.getChildCount()));
                    }
                    // The host is told about the bottom layer even though that layer stays on the
                    // stack.
                    host2.onLayerPop(oldBottom);
                    if (newTop == null) {
                        host2.onResume(oldBottom);
                    } else {
                        old = newTop;
                        old.visible();
                        if (top != null) {
                            // The result of the layer that sat just above the bottom is delivered
                            // to the bottom only when both its start request code and its result
                            // code differ from Integer.MAX_VALUE.
                            int requestCode = top.startRequestCode;
                            int returnCode = top.requestCode;
                            Bundle bundle = top.resultData;
                            if (requestCode != Integer.MAX_VALUE && returnCode != Integer.MAX_VALUE) {
                                old.onLayerResult(requestCode, returnCode, bundle);
                            }
                        }
                        // Same host visibility rule as _add, now applied to the remaining bottom
                        // layer.
                        if (old.TAG().equals(MOTO_HOME_TAG)) {
                            host2.visible();
                        } else {
                            host2.gone();
                            host2.onPause(old);
                        }
                        old.onResume();
                    }
                }
            }
        });
    }
}
