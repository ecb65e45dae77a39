// Stand-in for the Baidu map engine module of the car-screen SDK: no map engine, nothing is drawn or planned.
package net.sytaren.baidumap.view;

import android.app.Activity;
import android.widget.FrameLayout;

/** An empty navigation screen. */
public class SytarenNaviLayout extends FrameLayout {
    private boolean land;
    private boolean realNavi;

    public SytarenNaviLayout(Activity activity) {
        super(activity);
    }

    public void setNaviConfig(Activity activity, boolean land, boolean realNavi) {
        this.land = land;
        this.realNavi = realNavi;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
