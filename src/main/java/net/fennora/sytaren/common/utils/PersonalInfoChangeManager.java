/*
 * Collects personal-info and login-state change codes from any thread and delivers them, in
 * batches, to registered listeners on a dedicated background HandlerThread. notifyChange updates
 * the login flag, adds the code to a shared pending set and schedules message 100 after a short
 * delay. The handler then drains the set and calls each listener's onRefresh once per code,
 * dropping listeners that return true. Because pending codes live in a set, repeats posted before
 * a pass are merged into one delivery. While a pass runs, removeListener defers removal by posting
 * a retry on the same handler.
 */
package net.fennora.sytaren.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

import org.jetbrains.annotations.NotNull;

/**
 * 用于管理个人信息被外部改变后发送通知，其他具备该属性个人信息的Fragment等需要注册该监听器，以便在信息被改变的时候自行去刷新
 */
public class PersonalInfoChangeManager {
    /**
     * Created lazily by get() with double-checked locking on the class monitor.
     */
    private static PersonalInfoChangeManager mInstance;

    //头像改变
    public static final int CHANGE_AVATAR = 0;

    //昵称改变
    public static final int CHANGE_NICK_NAME = 1;

    //手机改变
    public static final int CHANGE_PHONE = 2;

    //QQ改变
    public static final int CHANGE_QQ = 3;

    //微信改变
    public static final int CHANGE_WE_CHAT = 4;

    //车型改变
    public static final int CHANGE_CAR_MODEL = 5;

    //性别改变
    public static final int CHANGE_GENDER = 6;

    //年龄改变
    public static final int CHANGE_AGE = 7;

    //积分改变
    public static final int CHANGE_INTEGERAL = 8;

    //等级改变
    public static final int CHANGE_LEVEL = 9;

    //学分改变
    public static final int CHANGE_CREDIT = 10;

    //登录
    public static final int ACTION_LOGIN = 11;
    //强制登出
    public static final int ACTION_FORCE_LOGIN_OUT = 12;
    //手动主动登出
    public static final int ACTION_LOGIN_OUT_BY_HAND = 13;

    /**
     * Has no branch in notifyChange, so it is queued with the 50 ms delay and leaves the login
     * state unchanged.
     */
    public static final int ACTION_CHANGE_SIGN = 14;

    public static final int ACTION_LOGIN_CANCEL = 15;



    /**
     * Holds the codes waiting for the next handler pass. Because it is a set, posting
     * CHANGE_AVATAR three times within 50 ms yields one callback per listener.
     */
    private final Set<Integer> pendingTypes = Collections.synchronizedSet(new HashSet<>());

    /**
     * Runs on handlerThread's looper, so onRefresh callbacks and deferred removals happen on that
     * background thread, not the main thread.
     */
    private final Handler handler;

    /**
     * Set while the handler is dispatching, and cleared only when the pending set is found empty
     * at the end of a pass. removeListener reads it to decide whether to defer.
     */
    private boolean refreshing = false;

    /**
     * Once a force logout has been queued, later force logouts are ignored until ACTION_LOGIN
     * clears this flag.
     */
    private boolean forceLogoutPending = false;

    /**
     * Guarded by its own monitor for adds, removes and dispatch.
     */
    private final List<RefreshListener> listeners = new ArrayList<>();

    /**
     * Starts true when the stored account has a non-empty user id; after that only notifyChange
     * changes it.
     */
    private boolean isLogin;

    private HandlerThread handlerThread;

    private PersonalInfoChangeManager() {
        isLogin = !TextUtils.isEmpty(Accounts.getUserId(MainApplication.getInstance()));
        handlerThread = new HandlerThread("PersonalInfoChangeManager");
        // getLooper() on an unstarted HandlerThread returns null, so start() must come before the
        // handler is built.
        handlerThread.start();
        handler = new PersonalInfoChangeManagerHandler(this, handlerThread.getLooper());
    }

    public static PersonalInfoChangeManager get(){
        if (mInstance == null){
            synchronized (PersonalInfoChangeManager.class) {
                if (mInstance == null) {
                    mInstance = new PersonalInfoChangeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null is ignored and a listener already present is not added twice, so each listener is
     * called at most once per code.
     */
    public void addListener(RefreshListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }


    public boolean isLogin() {
        return isLogin;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isRegistListener(RefreshListener listener){
        if (listener == null) {
            return false;
        }

        return listeners.contains(listener);
    }

    /**
     * Example: ACTION_FORCE_LOGIN_OUT sets isLogin false, sets forceLogoutPending, queues the code
     * and schedules delivery 300 ms later. A second force logout before any ACTION_LOGIN returns
     * early and is never delivered. All other codes are scheduled after 50 ms.
     */
    public synchronized void notifyChange(@ChangeType int change_type) {
        switch (change_type) {
            case ACTION_LOGIN:
                isLogin = true;
                forceLogoutPending = false;
                break;

            case ACTION_LOGIN_OUT_BY_HAND:
            case ACTION_FORCE_LOGIN_OUT:
                isLogin = false;
                break;

            default:
                break;
        }

        if (!isLogin) {
            if (change_type == ACTION_FORCE_LOGIN_OUT) {
                if (forceLogoutPending) {
                    return;
                } else {
                    forceLogoutPending = true;
                }
            }
        }

        // Also skips a force logout whose earlier copy is still undelivered, which can happen when
        // ACTION_LOGIN cleared the flag before the pass ran.
        if (!isLogin) {
            if (change_type == ACTION_FORCE_LOGIN_OUT) {
                if (pendingTypes.contains(change_type)) {
                    return;
                }
            }
        }

        synchronized (pendingTypes) {
            pendingTypes.add(change_type);
        }
        // Each call posts another message 100. The handler removes the queued duplicates when it
        // starts, so several notifications within the delay are handled in one pass.
        handler.sendEmptyMessageDelayed(100, change_type == ACTION_FORCE_LOGIN_OUT ? 300 : 50);
    }

    /**
     * While a pass is running, removal is retried on the handler thread after 1000 ms.
     * RemoveRunnable calls back into this method, so removal keeps being deferred until refreshing
     * is false.
     */
    public void removeListener(RefreshListener listener) {
        if (refreshing) {
            handler.postDelayed(new RemoveRunnable(listener), 1000);
        } else {
            if (listener == null) {
                return;
            }
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    public interface RefreshListener {

        /**
         * @return 返回true代表移除该Item
         */
        boolean onRefresh(@ChangeType int change_type);
    }

    /**
     * Posted by removeListener; it runs on the handler thread and repeats the removal through the
     * singleton.
     */
    public static class RemoveRunnable implements Runnable {
        private final RefreshListener listener;

        public RemoveRunnable(RefreshListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            PersonalInfoChangeManager manager = PersonalInfoChangeManager.get();
            if (manager != null) {
                manager.removeListener(listener);
            }
        }
    }


    public static class PersonalInfoChangeManagerHandler extends WeakReferenceHandler<PersonalInfoChangeManager> {

        public PersonalInfoChangeManagerHandler(PersonalInfoChangeManager obj, Looper looper) {
            super(obj, looper);
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            // If the weakly held manager is gone, the message is dropped.
            final PersonalInfoChangeManager manager = mWeakReferenceInstance.get();
            if (manager == null) return;
            try {
                if (msg.what == 100) {
                    removeMessages(100);
                    // The manager lock, then the pendingTypes lock (the order notifyChange takes
                    // them), are held for the whole pass, including the listener callbacks, so
                    // notifyChange blocks until the pass finishes. HashSet iteration means types
                    // are not delivered in the order they were posted.
                    synchronized (manager) {
                        synchronized (manager.pendingTypes) {
                            final Iterator<Integer> iterator = manager.pendingTypes.iterator();

                            while (iterator.hasNext()) {
                                Integer type = iterator.next();
                                L.d("PersonalInfoChangeManager", "type = " + type);
                                // Removed before dispatch, so a code is delivered at most once per
                                // pass even if a listener throws.
                                iterator.remove();
                                manager.refreshing = true;
                                synchronized (manager.listeners) {
                                    // Iterates over a copy, so removing a listener that returned
                                    // true does not disturb the loop.
                                    Iterator<PersonalInfoChangeManager.RefreshListener> iterator1 = new ArrayList<>(manager.listeners).iterator();
                                    while (iterator1.hasNext()) {
                                        try {
                                            RefreshListener next = iterator1.next();
                                            if (next != null) {
                                                if (next.onRefresh(type)) {
                                                    manager.listeners.remove(next);
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A failing listener is logged, and the remaining
                                            // listeners still receive the code.
                                            L.e("PersonalInfoChangeManager", e.getMessage());
                                        }
                                    }
                                }
                            }

                            // Any code left in the set triggers an immediate extra pass, and
                            // refreshing stays true until a pass ends with the set empty.
                            if (!manager.pendingTypes.isEmpty()) {
                                this.sendEmptyMessage(100);
                            } else {
                                manager.refreshing = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                L.e("PersonalInfoChangeManager", e.getMessage());
            }
        }
    }

    /**
     * Source-retention annotation used only for lint checks on int arguments; it lists all sixteen
     * constants, 0 to 15.
     */
    @IntDef(value = {CHANGE_AVATAR,
            CHANGE_NICK_NAME,
            CHANGE_PHONE,
            CHANGE_QQ,
            CHANGE_WE_CHAT,
            CHANGE_CAR_MODEL,
            CHANGE_GENDER,
            CHANGE_AGE,
            CHANGE_INTEGERAL,
            CHANGE_LEVEL,
            CHANGE_CREDIT,
            ACTION_FORCE_LOGIN_OUT,
            ACTION_LOGIN_CANCEL,
            ACTION_LOGIN_OUT_BY_HAND,
            ACTION_CHANGE_SIGN,
            ACTION_LOGIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChangeType {

    }
}
