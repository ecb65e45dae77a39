// Stand-in for the SuperPlayer demo module's SuperPlayerModel: what a player view is asked to play.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public String url = "";
    public String title = "";
    /** True for a live stream of the app's own, false for an on-demand video. */
    public boolean isDalvirenLive;
    public SuperPlayerVideoId videoId = new SuperPlayerVideoId();
}
