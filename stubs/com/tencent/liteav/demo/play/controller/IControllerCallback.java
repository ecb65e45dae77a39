// Stand-in for the SuperPlayer demo module's controller callback (the actions of its control bar).
package com.tencent.liteav.demo.play.controller;

public interface IControllerCallback {
    void onSnapshot();
}
