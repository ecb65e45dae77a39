/*
 * Exposes onWebAction to page JavaScript and maps numeric action codes to native steps; code 0
 * closes the held layer.
 */
package net.fennora.sytaren.game.jsinterface;

import android.util.Log;
import android.webkit.JavascriptInterface;

import net.fennora.sytaren.common.base.mirror.BaseLayer;

public class GameNativeInterface {

    public static final int QUIT_GAME = 0; //退出游戏

    public BaseLayer layer;

    public GameNativeInterface(BaseLayer layer) {
        this.layer = layer;
    }

    @JavascriptInterface
    public void onWebAction(int action) {
        Log.d("GameNativeInterface", "action = " + action);
        if (layer == null) return;
        // Other codes match no case and are only logged.
        switch (action) {
            case QUIT_GAME://退出游戏
                layer.finish();
                break;
        }
    }

}
