/*
 * Implements the callbacks the map SDK makes into the host app. TTS playback and status queries
 * are forwarded to `MapEngineController`, and navigation start or stop updates a flag. Navigation
 * start also switches the navigation engine, while stopping it or pressing home hides the map view
 * when `EcActivity` is on top. It also hooks the soft keyboard's edit-done event to a search and
 * opens the car number settings layer.
 */
package net.sytaren.engine.map.baidu.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.sytaren.baidumap.SytarenBaiduMapSdk;
import net.sytaren.baidumap.bridge.EngineBaiduBridgeInterface;
import net.sytaren.baidumap.communication.DataInputManager;
import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.baidumap.MapEngineController;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.navi.layer.NavigationLineSettingLayer;
import net.fennora.sytaren.navi.state.CarType;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.L;

public class EngineBaiduBridgeImpl implements EngineBaiduBridgeInterface {

    public static final String TAG = "EngineBaiduBridgeImpl";
    /**
     * Copied once from `SytarenBaiduMapSdk.isNavigation` when the class loads; after that only
     * `notifyNaviStatus` changes this copy.
     */
    public static boolean isNavigation = SytarenBaiduMapSdk.isNavigation;

    @Override
    public void onHomeBtnClick() {
        // Matches the top activity's exact class name, so a subclass of `EcActivity` is not
        // treated as it.
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity != null && TextUtils.equals("net.fennora.sytaren.EcActivity", topActivity.getClass().getName())) {
            hideBaiduMapView(topActivity);
        }
    }

    @Override
    public void onPlayTTSText(String speech, int bPreempt, String tag) {
        // `bPreempt` and `tag` are only logged; `playTts` receives just the text.
        L.d(TAG, "onPlayTTSText: " + String.format("[speech %s, bPreempt %s, speechId %s]", speech, bPreempt, tag));
        MapEngineController.get().playTts(speech);
    }

    @Override
    public int onTTSStatus() {
        return MapEngineController.get().getTtsStatus();
    }

    @Override
    public void notifyNaviStatus(boolean isStartNavi) {
        L.d(TAG, "notifyNaviStatus b = " + isStartNavi);
        isNavigation = isStartNavi;
        // Start switches the engine with 11; stop hides the map view under the same top-activity
        // check as the home button.
        if (isStartNavi) {
            MapEngineController.get().switchNaviEngine(11);
        } else {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity != null && TextUtils.equals("net.fennora.sytaren.EcActivity", topActivity.getClass().getName())) {
                hideBaiduMapView(topActivity);
            }
        }
    }

    @Override
    public void openAppInputKeyboard(EditText editText) {
        // Only `onEditDown` does work, triggering the keyboard search. The shade state always
        // reads false, and the remaining callbacks do nothing.
        BacKMirrorTools.Companion.registSoftInput(editText, new BacKMirrorTools.EditFinishCallBack() {
            @Override
            public void onEditDown() {
                DataInputManager.get().onKeyboardSearchClick();
            }

            @Override
            public boolean getShadeState() {
                return false;
            }

            @Override
            public void setShadeState(boolean isShow) {
            }

            @Override
            public void onTextChanged(@Nullable String s) {
            }

            @NonNull
            @Override
            public Void onItemClick(int i) {
                return null;
            }

            @NonNull
            @Override
            public Void onLoadMore() {
                return null;
            }
        });
    }

    @Override
    public void openCarNumSettingPage(String carNum) {
        // The car type is always gasoline, the number is added only when non-empty, and the layer
        // is started with request code 1.
        Bundle args = new Bundle();
        args.putString("KEY_CAR_TYPE", CarType.GASOLINE_CAR.type());
        if (!TextUtils.isEmpty(carNum)) {
            args.putString("KEY_CAR_NUMBER", carNum);
        }
        LayerManager.get().startForResult(new NavigationLineSettingLayer(), args, 1);
    }

    /**
     * Looks up the public no-arg `hideBaiduMapView` on `EcActivity` by reflection. Callers check
     * the top activity's class name first, because invoking it on another type throws
     * `IllegalArgumentException`, which this catch does not cover.
     */
    public final void hideBaiduMapView(Activity topActivity) {
        try {
            Class<?> aClass = Class.forName("net.fennora.sytaren.EcActivity");
            Method eventFindPoint = aClass.getMethod("hideBaiduMapView");
            eventFindPoint.invoke(topActivity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            L.e(TAG, "Exception e " + e);
        }
    }

}
