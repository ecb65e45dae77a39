// Stand-in for the ZEGO Express SDK callback IZegoDestroyCompletionCallback.
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
