// Stand-in for the Baidu map engine module of the car-screen SDK: no map engine, nothing is drawn or planned.
package net.sytaren.baidumap.bridge;

import android.widget.EditText;

/** What the map module asks of its host. */
public interface EngineBaiduBridgeInterface {
    void onHomeBtnClick();

    void onPlayTTSText(String speech, int bPreempt, String tag);

    int onTTSStatus();

    void notifyNaviStatus(boolean isStartNavi);

    void openAppInputKeyboard(EditText editText);

    void openCarNumSettingPage(String carNum);
}
