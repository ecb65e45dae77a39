/*
 * Singleton entry point for navigation features. Location lookup, one-shot positioning, going back
 * home and starting route planning are forwarded to a reflectively loaded NaviBridgeImpl, and they
 * do nothing or return null when it is absent. enableNavi and enableWeather are answered from
 * static flags here instead of from the implementation, so the implementation's own versions of
 * those two are never reached through this bridge.
 */
package net.fennora.sytaren.bridge;

import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

public class NaviBridge implements NaviBridgeInterface {

    private static final String TAG = "NaviBridge";
    private NaviBridgeInterface mImpl;
    private static NaviBridgeInterface sInstance;
    /**
     * Read by NaviBridgeImpl.getCurrentLocation through getImpl(), so this flag gates whether any
     * location is returned at all.
     */
    private static boolean enableNavi = true;
    private static boolean enableWeather;


    static {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            enableWeather = true;
        } catch (java.lang.ClassNotFoundException e) {
            Log.e(TAG, "not support weather must implement amap in build.gradle");
            enableWeather = false;
        }
    }

    private NaviBridge() {
        final String NAME = String.format("%sImpl", getClass().getName());
        try {
            // A load failure is only logged, and mImpl stays null.
            mImpl = (NaviBridgeInterface) Class.forName(NAME).newInstance();
        } catch (Exception e) {
            L.e(TAG, String.format("not support %s", NAME));
        }
    }


    /**
     * Lazily builds the single instance, checking again under a lock so that concurrent first
     * calls construct it only once.
     */
    public static NaviBridgeInterface getImpl() {
        if (sInstance == null) {
            synchronized ( UmengBridge.class) {
                if ( null == sInstance) {
                    sInstance = new NaviBridge();
                }
            }
        }
        return sInstance;
    }

    @Override
    public boolean enableNavi() {
        return enableNavi;
    }

    @Override
    public boolean enableWeather() {
        return enableWeather;
    }

    @Nullable
    @Override
    public Location getCurrentLocation() {
        return null != mImpl ? mImpl.getCurrentLocation() : null;
    }

    @Override
    public void onBackHomeClick() {
        if (null != mImpl) {
            mImpl.onBackHomeClick();
        }
    }

    @Override
    public void startLbsOnce() {
        if (null != mImpl) {
            mImpl.startLbsOnce();
        }
    }

    @Override
    public void startLbsOnce(OnResultListener listener) {
        if (null != mImpl) {
            mImpl.startLbsOnce(listener);
        }
    }

    @Override
    public void startNavi(@NonNull Location location, @NonNull Location destination, String address, String sceneCode) {
        if (null != mImpl) {
            mImpl.startNavi(location, destination, address, sceneCode);
        }
    }

}
