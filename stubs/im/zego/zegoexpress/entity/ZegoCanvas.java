// Stand-in for the ZEGO Express SDK entity ZegoCanvas: the view a stream is rendered into.
package im.zego.zegoexpress.entity;

import android.view.View;

public class ZegoCanvas {
    public View view;

    public ZegoCanvas(View view) {
        this.view = view;
    }
}
