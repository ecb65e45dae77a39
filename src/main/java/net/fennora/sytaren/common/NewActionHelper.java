/*
 * Shared single helper that reads and clears a stored flag for the home screen's update red dot,
 * and keeps a list of settings listeners that callers add and remove.
 */
package net.fennora.sytaren.common;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.SpUtil;

public class NewActionHelper {
    private static NewActionHelper instance;

    public interface OnNewActionClickListener {
        void onNewActionClick(boolean enter);
    }

    public interface OnSettingNewActionListener {
        void onNewActionClick(boolean isClick);
    }

    @NonNull
    private ArrayList<OnSettingNewActionListener> listeners = new ArrayList<>();

    private NewActionHelper() {

    }

    /**
     * Lazy creation is synchronized, so concurrent first callers share one instance.
     */
    public static synchronized NewActionHelper getInstance() {
        if (instance == null) {
            instance = new NewActionHelper();
        }
        return instance;
    }

    public void init(Activity activity) {

    }

    /**
     * Reads false until the flag has been stored as true.
     */
    public boolean isHomeShowRedPoint() {
        return SpUtil.getBoolean(MainApplication.getInstance(), "OTA_NEW_VERSION", false);
    }

    /**
     * Duplicates are kept, and each removal drops one matching entry.
     */
    public void addSettingShowRedPoint(final OnSettingNewActionListener listener) {
        listeners.add(listener);
    }

    public void dismissHomeOtaRedPoint() {
        SpUtil.put(MainApplication.getInstance(), "OTA_NEW_VERSION", false);
    }

    public void showHomeOtaRedPoint() {
    }

    public void removeSettingShowRedPoint(OnSettingNewActionListener listener) {
        listeners.remove(listener);
    }
}
