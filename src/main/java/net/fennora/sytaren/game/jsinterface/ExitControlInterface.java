/*
 * Exposes callbackexit to page JavaScript; it logs the given message and closes the layer passed
 * to the constructor.
 */
package net.fennora.sytaren.game.jsinterface;

import android.webkit.JavascriptInterface;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.utils.L;

public class ExitControlInterface {
    public BaseLayer layer;

    public ExitControlInterface(BaseLayer layer) {
        this.layer = layer;
    }

    @JavascriptInterface
    public void callbackexit(String message) {
        L.d("ExitInterface", "callbackexit() message: " + message);
        // With a null layer the call only logs.
        if (layer == null) return;
        layer.finish();
    }

}
