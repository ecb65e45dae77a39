/*
 * Keeps a stack of map-layer drivers that share one host container and runs their lifecycle as
 * layers are added, replaced, popped or all swapped out. Each showing call binds the driver to
 * this manager, to a weak reference to the host and to the host's map container. Once the
 * container has a nonzero size, it creates the view, pushes the driver and adds the view. When the
 * view attaches, the input helper is pointed at the new driver, and after any enter animation the
 * layer below is hidden or destroyed and the new one resumed. popDriver reverses this and hands
 * result data to the new top or to the host. Every stack-changing call except onDestroy goes
 * through runOnMainThread.
 */
package net.fennora.sytaren.navi.layer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.layer.helper.MirrorImHelper;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

/**
 * 地图层管理
 */
@SuppressWarnings("ConstantConditions")
public class MirrorMapDriverManager {
    private static final String TAG = "MirrorMapDriverManager";
    @NonNull
    private MirrorMapDriverHost host;
    /**
     * The top entry is the visible, resumed layer. After add or startForResult, lower entries stay
     * in the container with their views set to GONE. A driver is pushed before its view is added,
     * so getTop already returns it while its enter animation runs.
     */
    private Stack<MirrorBaseDriver> driverStack;
    @Nullable
    private Handler handler = new Handler(Looper.getMainLooper());

    public MirrorMapDriverManager(@NonNull MirrorMapDriverHost host) {
        this.host = host;
        this.driverStack = new Stack<>();
    }

    /**
     * Same as the two-argument add, with an empty Bundle as the arguments.
     */
    public void add(@NonNull final MirrorBaseDriver driver) {
        add(driver, new Bundle());
    }


    public int getDriverCount() {
        return driverStack.size();
    }

    @Nullable
    public MirrorBaseDriver getTop() {
        // Returns null on an empty stack instead of letting Stack.peek throw EmptyStackException.
        if (driverStack.size() > 0) return driverStack.peek();
        return null;
    }

    /**
     * With one layer, the driver's own answer is returned, so false lets the host handle back
     * itself. With two or more, the top driver gets the first chance; if it declines, it is
     * popped, and true is returned either way. An empty stack returns false.
     */
    public synchronized boolean onBackPressed() {
        int size = driverStack.size();
        if (size > 0) {
            // The cast assumes every stacked driver is a MirrorMapDriver.
            MirrorMapDriver top = (MirrorMapDriver) getTop();
            if (top != null) {
                if (size == 1) {
                    return top.onBackPressed();
                } else {
                        if (!top.onBackPressed()) {
                            // popDriver may post its work, so the stack can still hold this driver
                            // when this method returns.
                            popDriver();
                        }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Destroys the drivers from the bottom of the stack to the top, because the Stack iterator
     * walks from index 0. It calls onDestroy but not onPause, and it leaves the views in the
     * container.
     */
    public void onDestroy() {
        if (driverStack.size() > 0) {
            Iterator<MirrorBaseDriver> iterator = driverStack.iterator();
            while (iterator.hasNext()) {
                MirrorBaseDriver driver = iterator.next();
                driver.onDestroy();
            }
            driverStack.clear();
        }
        if (handler != null) {
            // Dropping queued runnables means an add or pop that was posted from another thread
            // never runs after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    public void replace(@NonNull MirrorBaseDriver driver) {
        // Delegates with an empty Bundle.
        replace(driver, new Bundle());
    }

    public void replaceAll(@NonNull MirrorBaseDriver driver) {
        // Delegates with an empty Bundle.
        replaceAll(driver, new Bundle());
    }

    public void startForResult(@NonNull MirrorBaseDriver driver, int requestCode) {
        // Delegates with an empty Bundle. The request code check happens in the three-argument
        // overload.
        startForResult(driver, new Bundle(), requestCode);
    }

    /**
     * Pushes a driver over the current top without destroying it, so popDriver can later bring the
     * lower layer back.
     */
    public void add(@NonNull final MirrorBaseDriver driver,@NonNull final Bundle bundle) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Captured before the new driver is pushed, so the attach callback later hides and
                // pauses the layer that was on top when add ran.
                final MirrorBaseDriver top = getTop();
                ((MirrorMapDriver) driver).driverManager = MirrorMapDriverManager.this;
                ((MirrorMapDriver) driver).host = new WeakReference<>(host);
                ((MirrorMapDriver) driver).container = host.getContainer(R.id.fl_map_view);
                // Deferred until the container has a size, so onCreateView and addView see a
                // laid-out parent.
                final Runnable runnable = () -> {
                    driver.onAttach();
                    driver.arguments = bundle;
                    // Integer.MAX_VALUE marks that no result was requested, and popDriver then
                    // skips result delivery.
                    driver.requestCode = Integer.MAX_VALUE;
                    driver.view = driver.onCreateView(LayoutInflater.from(host.getContext()), driver.container);
                    // A one-shot listener that removes itself on the first attach, so later detach
                    // and reattach cycles do not repeat the switch.
                    driver.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            L.d(TAG, driver.getClass().getSimpleName() + " onViewAttachedToWindow() ->> ");
                            driver.view.removeOnAttachStateChangeListener(this);
                            MirrorImHelper imHelper = host.getImHelper();
                            if (imHelper != null) {
                                imHelper.setCurrentDriver(driver);
                            }
                            // Runs after the enter animation ends, so the old layer stays visible
                            // underneath it. The old layer is set to GONE and not removed, so
                            // popDriver can make it visible again.
                            Runnable runnable = () -> {
                                if (top != null) {
                                    top.view.setVisibility(View.GONE);
                                    top.onPause();
                                }
                                driver.onResume();
                            };
                            Anim enterAnim = driver.getEnterAnim();
                            if (enterAnim == null) {
                                runnable.run();
                            } else {
                                enterAnim.start(driver.view, runnable);
                            }
                        }
                    });
                    // The push and onViewCreate come before addView, so the driver is on the stack
                    // and its view is set up before the attach callback can fire.
                    driverStack.push(driver);
                    driver.onViewCreate(driver.view);
                    driver.container.addView(driver.view);
                };
                // A zero width or height means the container has not been laid out yet. The
                // global-layout listener removes itself, so the runnable runs once, after the
                // first layout.
                if (driver.container.getWidth() > 0 && driver.container.getHeight() > 0) {
                    runnable.run();
                } else {
                    L.d(TAG, "waitAttach()");
                    driver.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            driver.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            runnable.run();
                        }
                    });

                }
            }
        });
    }

    /**
     * Removes the top driver. The layer below is made visible at once, so it shows behind the exit
     * animation.
     */
    public void popDriver() {
        runOnMainThread(() -> {
            final MirrorBaseDriver top = getTop();
            if (top != null) {
                driverStack.pop();
                MirrorMapDriver show = (MirrorMapDriver) getTop();
                if (show != null) {
                    show.view.setVisibility(View.VISIBLE);
                }
                final Anim exitAnim = top.getExitAnim();
                final Runnable runnable = () -> {
                    // Pairs with the startViewTransition call in the animated branch. It lets the
                    // container finally drop the view it kept drawing during the animation.
                    if (exitAnim != null && top.container != null) {
                        top.container.endViewTransition(top.view);
                    }
                    // The result fields are read before onPause and onDestroy run on the driver.
                    int requestCode = top.requestCode;
                    int resultCode = top.resultCode;
                    final Bundle data = top.resultExtras;
                    top.onPause();
                    top.onDestroy();
                    final MirrorBaseDriver newTop = getTop();
                    // When no layer is left, the host gets the result, if one was requested, and
                    // then its own onResume.
                    if (newTop == null) {
                        if (requestCode != Integer.MAX_VALUE) {
                            host.onLayerResult(requestCode, resultCode, data);
                        }
                        host.onResume();
                    } else {
                        MirrorImHelper imHelper = host.getImHelper();
                        if (imHelper != null) {
                            // The input helper is moved back to the layer that is now on top.
                            imHelper.setCurrentDriver(newTop);
                        }
                        boolean isResume = true;
                        if (requestCode != Integer.MAX_VALUE ) {
                            // If the new top returns true from onLayerResult, its onResume call is
                            // skipped. Otherwise it is resumed as usual.
                            if (newTop.onLayerResult(requestCode, resultCode, data)) {
                                isResume = false;
                                L.w(TAG, "skip " + newTop.TAG() + " onResume()");
                            }
                        }
                        if (isResume) {
                            newTop.onResume();
                        }
                    }
                };
                // Without an animation, the view is removed and the lifecycle finishes at once.
                // With one, startViewTransition keeps the removed view drawn until the animation's
                // runnable ends the transition.
                if (exitAnim == null) {
                    if (top.container != null) {
                        top.container.removeView(top.view);
                    }
                    runnable.run();
                } else {
                    if (top.container != null) {
                        top.container.startViewTransition(top.view);
                    }
                    exitAnim.start(top.view, runnable);
                    top.container.removeView(top.view);
                }
            }
        });
    }

    /**
     * Swaps the top driver for a new one. On an empty stack, it falls back to add with the same
     * arguments.
     */
    public void replace(@NonNull final MirrorBaseDriver driver,@NonNull final Bundle bundle) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final MirrorBaseDriver top = getTop();
                if (top == null) {
                    MirrorMapDriverManager.this.add(driver, bundle);
                    return;
                }else {
                    ((MirrorMapDriver) driver).driverManager = MirrorMapDriverManager.this;
                    ((MirrorMapDriver) driver).host = new WeakReference<>(host);
                    ((MirrorMapDriver) driver).container = host.getContainer(R.id.fl_map_view);
                    // Deferred until the container is laid out, in the same way as add.
                    final Runnable runnable = () -> {
                        driver.onAttach();
                        driver.arguments = bundle;
                        driver.view = driver.onCreateView(LayoutInflater.from(host.getContext()), driver.container);
                        driver.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View view) {
                                L.d(TAG, driver.getClass().getSimpleName() + " onViewAttachedToWindow() ->> ");
                                driver.view.removeOnAttachStateChangeListener(this);
                                MirrorImHelper imHelper = host.getImHelper();
                                if (imHelper != null) {
                                    imHelper.setCurrentDriver(driver);
                                }
                                // The old top is removed from the container and the stack and
                                // destroyed only after the enter animation. Until then, both
                                // drivers are on the stack with the new one on top.
                                Runnable runnable = () -> {
                                    if (top.container != null) {
                                        top.container.removeView(top.view);
                                    }
                                    // Stack.remove drops the first entry equal to the old top,
                                    // which removes it from below the newly pushed driver.
                                    driverStack.remove(top);
                                    top.onPause();
                                    top.onDestroy();
                                    driver.onResume();
                                };
                                Anim enterAnim = driver.getEnterAnim();
                                if (enterAnim == null) {
                                    runnable.run();
                                } else {
                                    enterAnim.start(driver.view, runnable);
                                }
                            }
                        });
                        driverStack.push(driver);
                        driver.onViewCreate(driver.view);
                        driver.container.addView(driver.view);
                    };
                    // A zero width or height means the container has not been laid out yet, so the
                    // runnable waits for one global layout pass.
                    if (driver.container.getWidth() > 0 && driver.container.getHeight() > 0) {
                        runnable.run();
                    } else {
                        L.d(TAG, "waitAttach()");
                        driver.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                driver.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                runnable.run();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Replaces the whole stack with one driver. Unlike the other showing calls, it does not wait
     * for the container to be laid out. It holds the LayerManager class lock, and any exception is
     * logged and not rethrown.
     */
    public void replaceAll(@NonNull final MirrorBaseDriver driver,@Nullable final Bundle bundle){
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LayerManager.class) {
                    try {
                        // The snapshot is taken before the push, so it holds exactly the drivers
                        // to remove, even if the stack changes before the attach callback.
                        final Stack<MirrorBaseDriver> tmpStack = new Stack<>();
                        tmpStack.addAll(driverStack);
                        L.d(TAG, "[replaceAll] driver：" + driver.TAG() + " mHost:" + host);
                        ((MirrorMapDriver) driver).driverManager = MirrorMapDriverManager.this;
                        ((MirrorMapDriver) driver).host = new WeakReference<>(host);
                        ((MirrorMapDriver) driver).container = host.getContainer(R.id.fl_map_view);
                        driver.onAttach();
                        driver.arguments = bundle;
                        driver.view = driver.onCreateView(LayoutInflater.from(host.getContext()), driver.container);
                        // The helper switch and the old-layer teardown wait for attach and any
                        // enter animation, so the old layers stay visible until then.
                        driver.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View view) {
                                driver.view.removeOnAttachStateChangeListener(this);
                                MirrorImHelper imHelper = host.getImHelper();
                                if (imHelper != null) {
                                    imHelper.setCurrentDriver(driver);
                                }
                                Runnable runnable = () -> {
                                    // The old drivers are taken from the top down. Each one has
                                    // its view removed, leaves driverStack, and is paused and then
                                    // destroyed.
                                    if (tmpStack.size() > 0) {
                                        do {
                                            MirrorBaseDriver oldDriver = tmpStack.pop();
                                            oldDriver.container.removeView(oldDriver.view);
                                            driverStack.remove(oldDriver);
                                            oldDriver.onPause();
                                            oldDriver.onDestroy();
                                        } while (tmpStack.size() > 0);
                                    }
                                    driver.onResume();
                                };
                                Anim enterAnim = driver.getEnterAnim();
                                if (enterAnim == null) {
                                    runnable.run();
                                } else {
                                    enterAnim.start(driver.view, runnable);
                                }
                            }
                        });
                        // Pushed before addView, so it is on top of the old drivers when the
                        // attach callback fires.
                        driverStack.push(driver);
                        driver.onViewCreate(driver.view);
                        driver.container.addView(driver.view);
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            }
        });
    }

    /**
     * Works like add but stores the caller's requestCode, which popDriver later passes to
     * onLayerResult on the layer below or on the host.
     */
    public void startForResult(@NonNull final MirrorBaseDriver driver,@NonNull final Bundle bundle, final int requestCode) {
        // Integer.MAX_VALUE is the no-result marker, so it is rejected here on the caller's
        // thread, before any thread switch.
        if (requestCode == Integer.MAX_VALUE) {
            throw new RuntimeException("not use Integer.MAX_VAULE to requestCode");
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Captured before the push, so this layer is the one that gets hidden and paused
                // after the enter animation.
                final MirrorBaseDriver top = getTop();
                ((MirrorMapDriver) driver).driverManager = MirrorMapDriverManager.this;
                ((MirrorMapDriver) driver).host = new WeakReference<>(host);
                ((MirrorMapDriver) driver).container = host.getContainer(R.id.fl_map_view);
                final Runnable runnable = () -> {
                    driver.onAttach();
                    driver.arguments = bundle;
                    driver.requestCode = requestCode;
                    driver.view = driver.onCreateView(LayoutInflater.from(host.getContext()), driver.container);
                    driver.view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            L.d(TAG, driver.getClass().getSimpleName() + " onViewAttachedToWindow() ->> ");
                            driver.view.removeOnAttachStateChangeListener(this);
                            MirrorImHelper imHelper = host.getImHelper();
                            if (imHelper != null) {
                                imHelper.setCurrentDriver(driver);
                            }
                            // Same switch as in add: the previous layer is set to GONE and paused
                            // but kept on the stack, to receive the result when this one pops.
                            Runnable runnable = () -> {
                                if (top != null) {
                                    top.view.setVisibility(View.GONE);
                                    top.onPause();
                                }
                                driver.onResume();
                            };
                            Anim enterAnim = driver.getEnterAnim();
                            if (enterAnim == null) {
                                runnable.run();
                            } else {
                                enterAnim.start(driver.view, runnable);
                            }
                        }
                    });
                    driverStack.push(driver);
                    driver.onViewCreate(driver.view);
                    driver.container.addView(driver.view);
                };
                // A zero width or height means the container has not been laid out yet, so the
                // runnable waits for one global layout pass.
                if (driver.container.getWidth() > 0 && driver.container.getHeight() > 0) {
                    runnable.run();
                } else {
                    L.d(TAG, "waitAttach()");
                    driver.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            driver.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            runnable.run();
                        }
                    });
                }
            }
        });
    }

    /**
     * On the main thread, the runnable runs inline, so callers see the stack change at once. From
     * other threads, it is posted and runs later.
     */
    private void runOnMainThread(@NonNull Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            // After onDestroy, the handler is null and the runnable is dropped without any error.
            if (handler != null) {
                handler.post(runnable);
            }
        }
    }

    /**
     * Passes the theme to every stacked driver, including hidden ones, from the bottom of the
     * stack to the top. It does not switch to the main thread.
     */
    public void applyTheme(Theme theme) {
        if (driverStack.size() > 0) {
            Iterator<MirrorBaseDriver> iterator = driverStack.iterator();
            while (iterator.hasNext()) {
                MirrorBaseDriver driver = iterator.next();
                driver.onThemeChanged(theme);
            }
        }
    }

    /**
     * An adapter with empty bodies, so the anonymous listeners above override only
     * onViewAttachedToWindow.
     */
    public static class OnAttachStateChangeListener implements View.OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    }
}
