// Stand-in for the ZEGO Express SDK callback IZegoPlayerTakeSnapshotCallback.
package im.zego.zegoexpress.callback;

import android.graphics.Bitmap;

public interface IZegoPlayerTakeSnapshotCallback {
    void onPlayerTakeSnapshotResult(int errorCode, Bitmap image);
}
