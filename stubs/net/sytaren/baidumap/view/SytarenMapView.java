// Stand-in for the Baidu map engine module of the car-screen SDK: no map engine, nothing is drawn or planned.
package net.sytaren.baidumap.view;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty map surface. */
public class SytarenMapView extends FrameLayout {
    public SytarenMapView(Context context) {
        super(context);
    }

    public void createMap(Context context) {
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

    /** Nothing to go back from: the press is not consumed. */
    public boolean onBackPressed() {
        return false;
    }
}
