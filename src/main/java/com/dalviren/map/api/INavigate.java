/*
 * Contract for a navigation screen. initNaviEngine reports through IWEngineInitListener,
 * routePlanWithParams reports through IWRoutePlanListener, and startNavi reports through its
 * boolean result. onCreate returns the View to show, and resume, pause and quit are plain
 * lifecycle calls.
 */
package com.dalviren.map.api;

import android.app.Activity;
import android.view.View;

import com.dalviren.map.api.model.HNaviDisplayOption;
import com.dalviren.map.api.model.HNaviLaunchParam;
import com.dalviren.map.api.model.HNaviRoutePlanError;

public interface INavigate {

    /**
     * Returns the navigation View, which the caller must place in the given Activity's layout.
     */
    View onCreate(Activity activity);

    void resume();
    
    void pause();

    void quit();

    void initNaviEngine(Activity activity, IWEngineInitListener engineInitListener);

    void routePlanWithParams(HNaviLaunchParam naviLaunchParam, IWRoutePlanListener routePlanListener);

    boolean startNavi(Activity activity);

    /**
     * 设置底部HUD条展示数据
     */
    void setNaviDisplayOption(HNaviDisplayOption option);

    interface IWEngineInitListener {

        /**
         * 引擎初始化成功
         */
        void engineInitSuccess();

        /**
         * 引擎初始化失败
         */
        void engineInitFail();
    }

    interface IWRoutePlanListener {

        /**
         * 算路开始
         */
        void onRoutePlanStart();

        /**
         * 算路失败
         */
        void onRoutePlanFail(HNaviRoutePlanError hNaviRoutePlanError);

        /**
         * 算路成功
         */
        void onRoutePlanSuccess();
    }
}
