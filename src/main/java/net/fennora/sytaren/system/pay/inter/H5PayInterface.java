package net.fennora.sytaren.system.pay.inter;

import android.webkit.WebView;

/** A page that hosts the pay web page and closes itself when the page says so. */
public interface H5PayInterface {
    WebView getWeb();

    int getPageType();

    void popSelf();

    String tag();
}
