/*
 * Delivers a value to a callback, together with a weakly held target, on the thread of a given
 * Handler's Looper. Each execute overload checks whether the caller is already on that looper
 * thread. If so, the callback runs inline right away; otherwise a DefRunnable carrying the same
 * reference, value and callback is posted to the handler. The callback receives whatever the weak
 * reference holds when it runs, which is null once the target has been garbage collected, so
 * callbacks must handle a null target. Sets and lists go through ExecuteSet and ExecuteList, which
 * make the thread decision themselves and leave a runnable for the handler to post.
 */
package net.fennora.sytaren.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public class WeakHandler<T> {
    private final Handler handler;
    /**
     * Weak so that queued work does not keep the target alive.
     */
    private final WeakReference<T> reference;

    public interface TCallback<T, E> {
        void handleMessage(@Nullable T obj, @Nullable E data);
    }

    /**
     * Base for the collection wrappers; its defaults run nothing and report false. The private
     * constructor means only classes nested here can extend it.
     */
    public static class IExecute<T> {
        private IExecute()
        {
        }

        public DefRunnable<T, ?> getRunnable()
        {
            return null;
        }

        public boolean mainThreadExecute(Thread thread, WeakReference<T> weakReference)
        {
            return false;
        }
    }

    public static class DefRunnable<T, E> implements Runnable {
        private final WeakReference<T> reference;
        private final TCallback<T, E> callback;
        @Nullable
        private final E data;

        public DefRunnable(WeakReference<T> reference, @Nullable E data, TCallback<T, E> callback) {
            this.reference = reference;
            this.callback = callback;
            this.data = data;
        }

        /**
         * Reads the reference only when run, so a target collected while the message waited shows
         * up as null. A null callback makes this a no-op.
         */
        @Override
        public void run() {
            if(this.callback != null)
            {
                T t = reference.get();
                this.callback.handleMessage(t, data);
            }
        }
    }

    /**
     * mainThreadExecute and getRunnable must be called in that order. The runnable is built only
     * when mainThreadExecute returns false, and each such call replaces it.
     */
    public static class ExecuteSet<T, E> extends IExecute<T>
    {
        private final Set<E> items;
        private DefRunnable<T, Set<E>> runnable;
        private final TCallback<T, Set<E>> callback;

        public ExecuteSet(Set<E> items, TCallback<T, Set<E>> callback) {
            this.items = items;
            this.callback = callback;
        }

        @Override
        public boolean mainThreadExecute(Thread thread, WeakReference<T> weakReference)
        {
            if(Thread.currentThread() == thread)
            {
                T t = weakReference.get();
                this.callback.handleMessage(t, items);
                return true;
            }
            else
            {
                // The runnable holds the same set object, so changes made before the handler runs
                // are seen by the callback.
                this.runnable = new DefRunnable<>(weakReference, items, this.callback);
                return false;
            }
        }

        @Override
        public DefRunnable<T, Set<E>> getRunnable() {
            return runnable;
        }
    }

    /**
     * Works the same way as ExecuteSet, but for lists.
     */
    public static class ExecuteList<T, E> extends IExecute<T>
    {
        private final List<E> items;
        private DefRunnable<T, List<E>> runnable;
        private final TCallback<T, List<E>> callback;

        public ExecuteList(List<E> items, TCallback<T, List<E>> callback) {
            this.items = items;
            this.callback = callback;
        }

        @Override
        public boolean mainThreadExecute(Thread thread, WeakReference<T> weakReference)
        {
            if(Thread.currentThread() == thread)
            {
                T t = weakReference.get();
                this.callback.handleMessage(t, items);
                return true;
            }
            else
            {
                this.runnable = new DefRunnable<>(weakReference, items, this.callback);
                return false;
            }
        }

        @Override
        public DefRunnable<T, List<E>> getRunnable() {
            return runnable;
        }
    }

    private Thread getLooperThread()
    {
        return this.handler.getLooper().getThread();
    }

    public WeakHandler(@NonNull Handler handler,@NonNull T t)
    {
        this.handler = handler;
        this.reference = new WeakReference<>(t);
    }

    public void execute(ExecuteSet<T, ?> set)
    {
        // A true result means the callback already ran inline, so nothing is posted.
        if(!set.mainThreadExecute(getLooperThread(), this.reference))
        {
            this.handler.post(set.getRunnable());
        }
    }

    public void execute(ExecuteList<T, ?> list)
    {
        if(!list.mainThreadExecute(getLooperThread(), this.reference))
        {
            this.handler.post(list.getRunnable());
        }
    }

    /**
     * The char is boxed to a Character for the callback; the int and boolean overloads below box
     * the same way.
     */
    public void execute(char msg, TCallback<T, Character> callback)
    {
        if(Thread.currentThread() == getLooperThread())
        {
            T t = this.reference.get();
            callback.handleMessage(t, msg);
        } else
        {
            // A posted runnable runs after work already queued on the looper.
            this.handler.post(new DefRunnable<>(this.reference, msg, callback));
        }
    }

    public void execute(int msg, TCallback<T, Integer> callback)
    {
        if(Thread.currentThread() == getLooperThread())
        {
            T t = this.reference.get();
            callback.handleMessage(t, msg);

        } else
        {
            this.handler.post(new DefRunnable<>(this.reference, msg, callback));
        }
    }

    public void execute(Bundle msg, TCallback<T, Bundle> callback)
    {
        if(Thread.currentThread() == getLooperThread())
        {
            T t = this.reference.get();
            callback.handleMessage(t, msg);

        } else
        {
            this.handler.post(new DefRunnable<>(this.reference, msg, callback));
        }
    }

    /**
     * The Message is passed to the callback as a plain value, not sent through the handler's own
     * message handling.
     */
    public void execute(Message msg, TCallback<T, Message> callback)
    {
        if(Thread.currentThread() == getLooperThread())
        {
            T t = this.reference.get();
            callback.handleMessage(t, msg);

        } else
        {
            this.handler.post(new DefRunnable<>(this.reference, msg, callback));
        }
    }

    public void execute(String msg, TCallback<T, String> callback)
    {
        if(Thread.currentThread() == getLooperThread())
        {
            T t = this.reference.get();
            callback.handleMessage(t, msg);

        } else
        {
            this.handler.post(new DefRunnable<>(this.reference, msg, callback));
        }
    }

    public void execute(boolean msg, TCallback<T, Boolean> callback)
    {
        if(Thread.currentThread() == getLooperThread())
        {
            T t = this.reference.get();
            callback.handleMessage(t, msg);

        } else
        {
            this.handler.post(new DefRunnable<>(this.reference, msg, callback));
        }
    }
}
