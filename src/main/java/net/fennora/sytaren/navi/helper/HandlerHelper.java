package net.fennora.sytaren.navi.helper;

import android.os.Handler;
import android.os.Looper;

import net.fennora.sytaren.navi.driver.BaseMapDriver;

/**
 * A helper of the map screen that follows the current map driver and posts its work to the main
 * thread through {@link #UI_HANDLER}.
 */
public interface HandlerHelper {

    /**
     * Shared main-thread handler of the map helpers.
     */
    Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    void setCurrentDriver(BaseMapDriver driver);

    void onDriverRemove();

    void onDestroy();
}
