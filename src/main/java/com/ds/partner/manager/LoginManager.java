/*
 * Keeps one process-wide list of login listeners and broadcasts login state changes to it.
 * getInstance returns the single instance, which is built lazily when the holder class is first
 * loaded. Callers register with addLoginListener and later call login or logout, which invoke
 * onLogin or onLogout on each registered listener in the order added, on the calling thread.
 * Implementers only have to supply onLogout, since onLogin does nothing by default.
 */
package com.ds.partner.manager;

import java.util.Vector;

/**
 * 登入状态的统一管理
 */
public class LoginManager {

    public static final class InnerHolder {
        public static final LoginManager instance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return InnerHolder.instance;
    }

    public Vector<LoginListener> loginListeners;

    private LoginManager() {
        loginListeners = new Vector<>();
    }

    public void addLoginListener(LoginListener loginListener) {
        if (loginListener != null) {
            loginListeners.add(loginListener);
        }
    }

    public void removeLoginListener(LoginListener loginListener) {
        if (loginListener != null) {
            loginListeners.remove(loginListener);
        }
    }

    public void clear() {
        loginListeners.removeAllElements();
    }

    public void logout() {
        if (loginListeners == null) return;
        for (LoginListener listener : loginListeners) {
            listener.onLogout();
        }
    }

    public void login() {
        if (loginListeners == null) return;
        for (LoginListener listener : loginListeners) {
            listener.onLogin();
        }
    }


    /**
     * 登入状态变化通知回调
     */
    public interface LoginListener {

        default void onLogin() {
        }

        /**
         * 登出
         */
        void onLogout();

    }
}
