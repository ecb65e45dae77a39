package net.fennora.sytaren.common.base;

import android.view.MotionEvent;

/** A phone maker's system-level projection support, when the host provides one. */
public interface IPhoneRomInterface {
    boolean isCurrentRomSupportSystem();

    boolean isConnectedToSystem();

    void sendTouchBySystem(MotionEvent motionEvent);

    void sendKeyEventBySystem(int keyCode);

    void sendAsrTextToSystem(String text);
}
