// Stand-in for the SuperPlayer demo module's SuperPlayerVideoId: names the video being played.
package com.tencent.liteav.demo.play;

public class SuperPlayerVideoId {
    public String videoName;
}
