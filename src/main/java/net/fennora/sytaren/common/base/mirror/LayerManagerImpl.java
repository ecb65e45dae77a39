/*
 * Keeps a stack of Layer objects whose views are placed in containers supplied by a LayerHost, and
 * drives their view creation, visibility and lifecycle callbacks as layers are added, replaced or
 * popped. The public add, replace, replaceAll and startForResult overloads all end in _add,
 * _replace or _replaceAll. Each of these builds the layer's view, pushes the layer onto mStack,
 * adds the view to its container, and then finishes the transition from an attach listener, after
 * any enter animation. Pops run the exit animation, then deliver any pending result to the layer
 * below or to the host. Every change to mStack made in this class is run through
 * CBThreadPoolExecutor.runOnMainThread, and several of these changes also lock on
 * LayerManager.class.
 */
package net.fennora.sytaren.common.base.mirror;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.utils.L;

public class LayerManagerImpl {
    private static final String TAG = "LayerManagerImpl";
    /**
     * Host that supplies the containers, the context for inflation and the callbacks used when the
     * stack becomes empty or non-empty; it is assigned to each layer as it is added.
     */
    @NonNull
    private final LayerHost host;
    /**
     * Index 0 is the bottom layer and peek() is the top; Stack iteration and get(i) both run from
     * bottom to top, which pop, popAll and removeBackground rely on.
     */
    @NonNull
    public final Stack<Layer> mStack = new Stack<>();

    /**
     * No-op listener so the anonymous subclasses below only need to override the attach callback.
     */
    public static class OnAttachStateChangeListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }

    public LayerManagerImpl(@NonNull LayerHost host) {
        L.d(TAG, "host = " + host);
        this.host = host;
    }

    /**
     * requestCode is stored as the layer's startRequestCode; Integer.MAX_VALUE means no result is
     * expected, and pop and popToTag then skip onLayerResult.
     */
    public void _add(@NonNull Layer layer, int containerId, @Nullable Bundle arguments, int requestCode) {
        CBThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LayerManager.class) {
                    try {
                        L.d(TAG, "[add] layer：" + layer.TAG() + " mHost:" + host);
                        // getAllTop returns a copy of the whole stack, so popping the copy leaves
                        // mStack unchanged; after this line allTop holds only the layers below the
                        // current top.
                        Stack<Layer> allTop = getAllTop();
                        Layer top = allTop.size() > 0 ? allTop.pop() : null;
                        layer.host = host;
                        // A positive containerId overrides the layer's own container; the
                        // overloads pass -1 to use layer.containerId().
                        layer.container = host.getContainer(containerId > 0 ? containerId : layer.containerId());
                        layer.arguments = arguments;
                        layer.startRequestCode = requestCode;
                        layer.view = layer.onCreateView(
                                LayoutInflater.from(host.getContext()),
                                layer.container
                        );
                        // Clickable, so touches on the new layer do not fall through to the layers
                        // beneath it.
                        layer.view.setClickable(true);
                        // The rest of the transition waits until the view is really attached, so
                        // onPostCreate and the enter animation run against a view that is already
                        // in the window.
                        layer.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                // Removed first so that detaching and re-attaching the view later
                                // does not rerun creation and resume.
                                layer.view.removeOnAttachStateChangeListener(this);
                                layer.onPostCreate();
                                host.onLayerAdd(layer);
                                Runnable callback = () -> {
                                    // With a layer beneath, the new layer may hide it and every
                                    // layer under it, if goneTop() is true, and the old top is
                                    // always paused; with an empty stack, the host itself is
                                    // hidden or paused instead.
                                    if (top != null) {
                                        if (layer.goneTop()) {
                                            top.gone();
                                            if (allTop.size() > 0) {
                                                for (Layer hide : allTop) {
                                                    hide.gone();
                                                }
                                            }
                                        }
                                        top.onPause();
                                    } else {
                                        if (layer.goneTop()) {
                                            host.gone();
                                        }
                                        host.onPause(layer);
                                    }
                                    layer.onResume();
                                };
                                Anim anim = layer.getEnterAnim();
                                if (anim == null) {
                                    callback.run();
                                } else {
                                    // The callback runs when the animation ends, so the layers
                                    // beneath stay visible during the enter animation.
                                    anim.start(layer.view, callback);
                                }
                            }
                        });
                        // Pushed before addView, so getTop() already returns the new layer when
                        // the attach callback fires.
                        mStack.push(layer);
                        layer.onViewCreate(layer.view);
                        // Adding the view is what triggers the attach listener registered above;
                        // the listener therefore has to be registered before this line.
                        layer.container.addView(layer.view);
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            }
        });
    }

    /**
     * Swaps only the top layer. With an empty stack this falls back to add(), so the layer gets
     * Integer.MAX_VALUE as its request code; here startRequestCode is left as the layer already
     * had it.
     */
    public void _replace(@NonNull Layer layer, int containerId, @Nullable Bundle arguments) {
        CBThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Layer top = getTop();
                if (top == null) {
                    add(layer, containerId, arguments);
                } else {
                    L.d(TAG, "[replace] layer：" + layer.TAG() + " mHost:" + host);
                    try {
                        layer.host = host;
                        layer.container = host.getContainer(containerId > 0 ? containerId : layer.containerId());
                        layer.arguments = arguments;
                        layer.view = layer.onCreateView(
                                LayoutInflater.from(host.getContext()),
                                layer.container
                        );
                        layer.view.setClickable(true);
                        layer.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                layer.view.removeOnAttachStateChangeListener(this);
                                layer.onPostCreate();
                                host.onLayerAdd(layer);
                                Runnable callback = () -> {
                                    // The old top is removed from its container and from mStack
                                    // only after the enter animation, so it stays on screen
                                    // underneath while the new view animates in.
                                    top.container.removeView(top.view);
                                    mStack.remove(top);
                                    top.onPause();
                                    top.onDestroy();
                                    layer.onResume();
                                };
                                Anim anim = layer.getEnterAnim();
                                if (anim == null) {
                                    callback.run();
                                } else {
                                    anim.start(layer.view, callback);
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

    /**
     * Replaces the entire stack with one layer; the old layers are torn down only after the new
     * layer's enter animation finishes.
     */
    public void _replaceAll(@NonNull Layer layer, int containerId, @Nullable Bundle arguments) {
        CBThreadPoolExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LayerManager.class) {
                    try {
                        // The snapshot is taken before the new layer is pushed, so the callback
                        // later destroys only the old layers and never the new one.
                        Stack<Layer> stack = new Stack<>();
                        stack.addAll(mStack);
                        L.d(TAG, "[replaceAll] layer：" + layer.TAG() + " mHost:" + host);
                        layer.host = host;
                        layer.container = host.getContainer(containerId > 0 ? containerId : layer.containerId());
                        layer.arguments = arguments;
                        layer.view = layer.onCreateView(LayoutInflater.from(host.getContext()), layer.container);
                        layer.view.setClickable(true);
                        layer.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                layer.view.removeOnAttachStateChangeListener(this);
                                layer.onPostCreate();
                                host.onLayerAdd(layer);
                                Runnable callback = () -> {
                                    if (stack.size() > 0) {
                                        // Pops the snapshot from top to bottom, so layers are
                                        // paused and destroyed in reverse order of addition; for
                                        // example, with old stack [A, B] the order is B, then A.
                                        do {
                                            Layer pop = stack.pop();
                                            pop.container.removeView(pop.view);
                                            mStack.remove(pop);
                                            pop.onPause();
                                            pop.onDestroy();
                                        } while (stack.size() > 0);
                                    } else {
                                        // The host is paused only when there were no old layers.
                                        // Otherwise the host had already been paused when the
                                        // first of them was added.
                                        host.onPause(layer);
                                    }
                                    // Host visibility now depends only on the single remaining
                                    // layer.
                                    if (layer.goneTop()) {
                                        host.gone();
                                    } else {
                                        host.visible();
                                    }
                                    layer.onResume();
                                };
                                Anim anim = layer.getEnterAnim();
                                if (anim == null) {
                                    callback.run();
                                } else {
                                    anim.start(layer.view, callback);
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

    /** 获取全部置顶Layer的Stack */
    @NonNull
    public Stack<Layer> getAllTop() {
        // Returns a new Stack holding every layer in mStack, bottom to top, so callers may pop it
        // freely; it is empty, never null, when mStack is empty.
        Stack<Layer> stack = new Stack<Layer>();
        if(mStack.size() > 0) {
            stack.addAll(mStack);
        }
        return stack;
    }

    public void pop() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            synchronized (LayerManager.class) {
                Layer top = getTop();
                L.d(TAG, "[pop] top: " + top);
                // Popping an empty stack does nothing.
                if (top == null) return;
                mStack.pop();
                Stack<Layer> stack = getAllTop();
                // The layer that becomes the new top after the pop; it is null when the popped
                // layer was the last one.
                Layer currentTop = stack.size() > 0 ? stack.pop() : null;
                if (currentTop != null) {
                    currentTop.visible();
                    Layer temp = currentTop;
                    // Makes layers visible from the new top downward, stopping after the first one
                    // whose goneTop() is true, because that layer hid everything below it when it
                    // was added. With [A, B(goneTop), C] and C popped, B is shown and the walk
                    // stops, so A stays hidden.
                    while (stack.size() > 0 && !temp.goneTop()) {
                        temp = stack.pop();
                        temp.visible();
                    }
                } else {
                    host.visible();
                }

                Anim anim = top.getExitAnim();
                Layer finalCurrentTop = currentTop;
                Runnable callback = () -> {
                    if (anim != null) {
                        // Pairs with startViewTransition below, letting the container finally drop
                        // the view that was kept drawn during the exit animation.
                        top.container.endViewTransition(top.view);
                    }
                    // Result fields are read before onDestroy, in case destruction clears them.
                    int requestCode = top.startRequestCode;
                    int resultCode = top.requestCode;
                    Bundle resultData = top.resultData;
                    top.onPause();
                    top.onDestroy();
                    host.onLayerPop(top);
                    L.d(TAG, "[pop] currentTop: " + finalCurrentTop + " mHost: " + host);
                    // With no layer left, both the result and the resume go to the host; otherwise
                    // they go to the layer now on top.
                    if (finalCurrentTop == null) {
                        if (requestCode != Integer.MAX_VALUE && resultCode != Integer.MAX_VALUE) {
                            host.onLayerResult(requestCode, resultCode, resultData);
                        }
                        host.onResume(top);
                    } else {
                        if (requestCode != Integer.MAX_VALUE && resultCode != Integer.MAX_VALUE) {
                            finalCurrentTop.onLayerResult(requestCode, resultCode, resultData);
                        }
                        finalCurrentTop.onResume();
                    }
                };
                if (anim == null) {
                    top.container.removeView(top.view);
                    callback.run();
                } else {
                    // startViewTransition before removeView keeps the removed view drawn while the
                    // exit animation plays; the callback then ends the transition.
                    top.container.startViewTransition(top.view);
                    anim.start(top.view, callback);
                    top.container.removeView(top.view);
                }
            }
        });
    }

    /**
     * Destroys every layer from top to bottom and then notifies the host once.
     */
    public void popAll() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            synchronized (LayerManager.class) {
                int size = mStack.size();
                L.d(TAG, "[popAll] size：" + size);
                if (size > 0) {
                    host.visible();
                    // The copy lets mStack be cleared first while the loop still walks the old
                    // layers.
                    Vector<Layer> vector = new Vector<>(mStack);
                    mStack.clear();
                    // The bottom-most layer is the one reported to host.onLayerPop and
                    // host.onResume.
                    Layer layer = vector.get(0);
                    for (int i = vector.size() - 1; i >= 0;  i--) {
                        Layer pop = vector.get(i);
                        pop.container.removeView(pop.view);
                        pop.onPause();
                        pop.onDestroy();
                        L.d(TAG, String.format("[popAll] %s mContainer.childCount: %s", pop.TAG(), pop.container.getChildCount()));
                    }
                    host.onLayerPop(layer);
                    host.onResume(layer);
                }
            }
        });
    }

    /**
     * Null or empty tags are ignored. Otherwise layers are popped until the top's TAG equals tag;
     * if no layer has that tag, the whole stack is popped.
     */
    public void popTo(String tag) {
        if (tag != null && tag.length() > 0) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                popToTag(tag);
            });
        }
    }

    /**
     * Pops one layer without animation, delivers its result the same way as pop(), then recurses.
     * Each call removes one layer, so the depth is at most the stack size; for example, with [A,
     * B, C] and tag "A", C is popped, then B, and the call stops at A.
     */
    private void popToTag(@NonNull String tag) {
        Layer top = getTop();
        if (top == null || TextUtils.equals(tag, top.TAG())) {
            return;
        }
        mStack.pop();
        Layer currentTop = getTop();
        if (currentTop != null) {
            currentTop.visible();
        } else {
            host.visible();
        }
        top.container.removeView(top.view);
        int requestCode = top.startRequestCode;
        int resultCode = top.requestCode;
        Bundle resultData = top.resultData;
        top.onPause();
        top.onDestroy();
        host.onLayerPop(top);
        if (currentTop == null) {
            if (requestCode != Integer.MAX_VALUE && resultCode != Integer.MAX_VALUE) {
                host.onLayerResult(requestCode, resultCode, resultData);
            }
            host.onResume(top);
        } else {
            if (requestCode != Integer.MAX_VALUE && resultCode != Integer.MAX_VALUE) {
                currentTop.onLayerResult(requestCode, resultCode, resultData);
            }
            currentTop.onResume();
        }
        popToTag(tag);
    }

    /**
     * Tears down all layers from bottom to top without calling onLayerPop, onResume or any
     * visibility method on the host.
     */
    public void release() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mStack.size() > 0) {
                Vector<Layer> vector = new Vector<>(mStack);
                for (Layer layer : vector) {
                    layer.container.removeView(layer.view);
                    layer.onPause();
                    layer.onDestroy();
                }
                mStack.clear();
            }
        });
    }

    public void add(@NonNull Class<? extends Layer> clazz) {
        add(clazz, -1, null);
    }

    /**
     * clazz.newInstance() needs an accessible no-arg constructor; if it throws, the error is
     * logged and nothing is added.
     */
    public void add(@NonNull Class<? extends Layer> clazz, int containerId, @Nullable Bundle arguments) {
        try {
            _add(clazz.newInstance(), containerId, arguments, Integer.MAX_VALUE);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public void add(@NonNull Class<? extends Layer> clazz, @Nullable Bundle arguments) {
        add(clazz, -1, arguments);
    }

    public void add(@NonNull Layer layer) {
        add(layer, -1, null);
    }

    public void add(@NonNull Layer layer, int containerId, @Nullable Bundle arguments) {
        _add(layer, containerId, arguments, Integer.MAX_VALUE);
    }

    public void add(@NonNull Layer layer, @Nullable Bundle arguments) {
        add(layer, -1, arguments);
    }

    /**
     * Returns the lowest matching layer, because iteration runs from the bottom; only BaseLayer
     * instances are compared, and an empty tag gives null.
     */
    @Nullable
    public Layer findLayerByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        for (Layer layer : mStack) {
            if (layer instanceof BaseLayer) {
                if (tag.equals(layer.TAG())) {
                    return layer;
                }
            }
        }
        return null;
    }

    @Nullable
    public List<Layer> getAllLayer() {
        List<Layer> layers = null;
        if(mStack.size() > 0) {
            layers = new ArrayList<>(mStack);
        }
        return layers;
    }

    public int getLayerCount() {
        return mStack.size();
    }

    @Nullable
    public Layer getTop() {
        return mStack.size() > 0 ? mStack.peek() : null;
    }

    /**
     * Searches from the top down and skips BaseLayer instances whose TAG is one of the two names
     * below; any layer that is not a BaseLayer is returned as is.
     */
    @Nullable
    public Layer getTopExcludeSpeech() {
        if (mStack.size() > 0) {
            for (int i = mStack.size() - 1; i >= 0;  i--) {
                Layer layer = mStack.get(i);
                if (layer instanceof BaseLayer) {
                    if ("SlideSpeechLayer".equals(layer.TAG())
                            || "SpeechLayer".equals(layer.TAG())) {
                        continue;
                    }
                }
                return layer;
            }
        }
        return null;
    }

    /**
     * Returns true whenever there is a top layer, and false only for an empty stack. The top layer
     * is popped unless it, or a nested manager, handles the key itself.
     */
    public boolean onBackPressed() {
        Layer top = getTop();
        L.d(TAG, "[onBackPressed] top: " + top);
        if (top == null) return false;
        // A FragmentLayer may hold its own manager. With several nested layers the key goes to
        // that manager. With exactly one, the outer FragmentLayer is popped only if that nested
        // layer returns false. With none, the FragmentLayer decides.
        if (top instanceof FragmentLayer) {
            LayerManagerImpl manager = top.getFragmentLayerManager();
            if (manager == null) {
                // No nested manager means the key counts as handled and nothing is popped.
                return true;
            }
            int count = manager.getLayerCount();
            if (count == 1) {
                Layer last = manager.getTop();
                if (last == null || last.onBackPressed()) {
                    return true;
                }
            } else if (count != 0) {
                return manager.onBackPressed();
            } else if (top.onBackPressed()){
                return true;
            }
        } else if (top.onBackPressed()) {
            return true;
        }
        pop();
        return true;
    }

    public void popTo(@NonNull Layer layer) {
        popTo(layer.TAG());
    }

    /**
     * Forwards a back press to the host itself, bypassing the layer stack.
     */
    public void pressMirrorBack() {
        host.onBackPressed();
    }

    public void removeBackground(@NonNull Layer layer) {
        removeBackground(layer.TAG());
    }

    /**
     * Removes the lowest BaseLayer with this tag, wherever it sits in the stack, without animation
     * and without delivering any result.
     */
    public void removeBackground(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        CBThreadPoolExecutor.runOnMainThread(()-> {
            Iterator<Layer> iterator = mStack.iterator();
            while (iterator.hasNext()) {
                Layer layer = iterator.next();
                if (layer instanceof BaseLayer) {
                    if (tag.equals(layer.TAG())) {
                        // Removing through the iterator keeps the loop valid; the break after
                        // teardown means only one layer is removed.
                        iterator.remove();
                        if (mStack.size() <= 0) {
                            host.visible();
                        }
                        layer.container.removeView(layer.view);
                        layer.onPause();
                        layer.onDestroy();
                        Layer top = getTop();
                        if (top != null) {
                            // The top is resumed even when the removed layer was below it and the
                            // top never paused.
                            top.onResume();
                        } else {
                            host.onResume(layer);
                        }
                        // Visibility is restored for the highest layer whose tag is not one of the
                        // two names in getTopExcludeSpeech, or for the host if no such layer
                        // exists.
                        Layer topExcludeSpeech = getTopExcludeSpeech();
                        if (topExcludeSpeech != null) {
                            topExcludeSpeech.visible();
                        } else {
                            host.visible();
                        }
                        break;
                    }
                }
            }
        });
    }

    public void replace(@NonNull Class<? extends Layer> clazz) {
        replace(clazz, -1, null);
    }

    /**
     * As with add, a class without an accessible no-arg constructor is logged and skipped.
     */
    public void replace(@NonNull Class<? extends Layer> clazz, int containerId, @Nullable Bundle arguments) {
        try {
            _replace(clazz.newInstance(), containerId, arguments);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public void replace(@NonNull Class<? extends Layer> clazz, @Nullable Bundle arguments) {
        replace(clazz, -1, arguments);
    }

    public void replace(@NonNull Layer layer) {
        replace(layer, -1, null);
    }

    public void replace(@NonNull Layer layer, int containerId, @Nullable Bundle arguments) {
        _replace(layer, containerId, arguments);
    }

    public void replace(@NonNull Layer layer, @Nullable Bundle arguments) {
        replace(layer, -1, arguments);
    }

    public void replaceAll(@NonNull Class<? extends Layer> clazz) {
        replaceAll(clazz, -1, null);
    }

    /**
     * The instance is created on the calling thread; only the stack work inside _replaceAll is run
     * through runOnMainThread.
     */
    public void replaceAll(@NonNull Class<? extends Layer> clazz, int containerId, @Nullable Bundle arguments) {
        try {
            _replaceAll(clazz.newInstance(), containerId, arguments);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public void replaceAll(@NonNull Class<? extends Layer> clazz, @Nullable Bundle arguments) {
        replaceAll(clazz, -1, arguments);
    }

    public void replaceAll(@NonNull Layer layer) {
        replaceAll(layer, -1, null);
    }

    public void replaceAll(@NonNull Layer layer, int containerId, @Nullable Bundle arguments) {
        _replaceAll(layer, containerId, arguments);
    }

    public void replaceAll(@NonNull Layer layer, @Nullable Bundle arguments) {
        replaceAll(layer, -1, arguments);
    }

    public void startForResult(@NonNull Class<? extends Layer> clazz, int requestCode) {
        startForResult(clazz, -1, null, requestCode);
    }

    /**
     * Same as add, except requestCode is stored so that pop() delivers the layer's result. Passing
     * Integer.MAX_VALUE behaves exactly like add.
     */
    public void startForResult(@NonNull Class<? extends Layer> clazz, int containerId, @Nullable Bundle arguments, int requestCode) {
        try {
            _add(clazz.newInstance(), containerId, arguments, requestCode);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public void startForResult(@NonNull Class<? extends Layer> clazz, @Nullable Bundle arguments, int requestCode) {
        startForResult(clazz, -1, arguments, requestCode);
    }

    public void startForResult(@NonNull Layer layer, int requestCode) {
        startForResult(layer,-1, null, requestCode);
    }

    public void startForResult(@NonNull Layer layer, int containerId, @Nullable Bundle arguments, int requestCode) {
        _add(layer, containerId, arguments, requestCode);
    }

    public void startForResult(@NonNull Layer layer, @Nullable Bundle arguments, int requestCode) {
        startForResult(layer, -1, arguments, requestCode);
    }
}
