/*
 * Wraps internal classes of the map and navigation SDK behind static helpers, reaching them by
 * class name under one package prefix and by short member names through reflection. The resource
 * helpers call static methods on one internal class to inflate layouts, fetch resources, release
 * them and switch the context they load from. The change2 methods run release before the switch,
 * and only when navigation support is configured. A chain of private getters walks from an AMap to
 * its delegate and then to objects held in that delegate's fields, and the release, queue and GL
 * helpers build on that chain. Each reflective lookup sits in a try block that logs or prints the
 * exception and yields null or no effect.
 */
package com.amap.api.reflect;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.AmapCameraOverlay;
import com.amap.api.services.core.ServiceSettings;
import com.autonavi.ae.maps.CoreMapViewPadding;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieViewManager;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.mapcore.MapConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class AMapReflectUtil {

    private static final String TAG = "AMapReflectUtil";
    /**
     * Every reflected class name is this prefix plus a short suffix, so each lookup depends on the
     * SDK shipping exactly these names.
     */
    private static final String PACKAGE_PREFIX = "com.amap.api.col.3nl.";
    private static final String CLASS_NAME = PACKAGE_PREFIX + "hx";
    /**
     * Three of the four method constants share the name a, and getMethod tells them apart by
     * parameter list: (Context, int, ViewGroup) for inflate, (Context) for changeContext, and no
     * parameters for release.
     */
    private static final String METHOD_inflate = "a";
    private static final String METHOD_changeContext = "a";
    private static final String METHOD_getResources = "b";
    private static final String METHOD_releaseResources = "a";

    /**
     * Opaque greys with every colour channel at 235 for day and 21 for night.
     */
    public static final int SHADOW_COLOR_DAY = Color.argb(255, 0xeb, 0xeb, 0xeb);
    public static final int SHADOW_COLOR_NIGHT = Color.argb(255, 0x15, 0x15, 0x15);

    /**
     * Reads the current map theme's night flag on each call, so the result follows theme changes.
     */
    public static int getMapShadowColor() {
        boolean nightMode = ThemeManager.get().getMapTheme().isMapNight();
        return getMapShadowColor(nightMode);
    }

    public static int getMapShadowColor(boolean nightMode) {
        return nightMode ? SHADOW_COLOR_NIGHT : SHADOW_COLOR_DAY;
    }

    /**
     * Invokes static method b(Context) with a null receiver. It returns null when the class or
     * method is absent or the call throws, so callers must handle null.
     */
    public static Resources getResources(Context context) {
        try {
            Class<?> clazz = Class.forName(CLASS_NAME);
            Method method = clazz.getMethod(METHOD_getResources, Context.class);
            if (method != null) {
                L.d(TAG, String.format("getResources() %s.%s(%s) invoke",
                        clazz.getName(), METHOD_getResources, context));
                return (Resources) method.invoke(null, context);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return null;
    }

    /**
     * 通过地图SDK的资源加载类加载布局
     */
    public static View inflate(Context context, int resource, @Nullable ViewGroup root) {
        // Invokes the static three-argument overload with a null receiver, passing root through
        // unchanged. Any failure returns null instead of a view.
        try {
            Class<?> clazz = Class.forName(CLASS_NAME);
            Method method = clazz.getMethod(METHOD_inflate, new Class[]{Context.class,int.class,ViewGroup.class});
            if (method != null) {
                L.d(TAG, String.format("inflate() %s.%s(%s, %s, %s) invoke",
                        clazz.getName(), METHOD_inflate, context, resource, root));
                return (View) method.invoke(null, context, resource, root);
            }
        } catch (Exception e) {
          L.e(TAG, e);
        }
        return null;
    }

    /**
     * 释放资源
     */
    public static void releaseResources(String from) {
        // The no-argument overload is used here. The log line is written only after invoke
        // returns, so a missing log means the call threw.
        try {
            Class<?> clazz = Class.forName(CLASS_NAME);
            Method method = clazz.getMethod(METHOD_releaseResources);
            if (method != null) {
                method.invoke(null);
                L.d(TAG, String.format("releaseResources() %s.%s() invoke from:%s",
                        clazz.getName(), METHOD_releaseResources, from));
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * 切换地图SDK资源加载所用的context
     */
    private static void changeContext(@NonNull Context context, String from) {
      // The given context itself is handed to the SDK. The log prints its getApplicationContext(),
      // which for the presentation wrapper is the wrapped context.
      try {
          Class<?> clazz = Class.forName(CLASS_NAME);
          Method method = clazz.getMethod(METHOD_changeContext, Context.class);
          if (method != null) {
              method.invoke(null, context);
              L.d(TAG, String.format("changeContext() %s.%s(%s) invoke from:%s",
                      clazz.getName(), METHOD_changeContext, context.getApplicationContext(), from));
          }
      } catch (Exception e) {
        L.e(TAG, e);
      }
    }

    public static void change2AppContext(Context context, String from) {
        // Returns without touching the SDK when the configuration does not support navigation.
        // Release always precedes the context switch, here and in change2PresentationContext.
        if (!CustomMadeManager.config().supportNavi()) {
            return;
        }

        releaseResources("change2AppContext() context: " + context);
        changeContext(context.getApplicationContext(), from);
    }

    public static void change2PresentationContext(Context context, String from) {
        if (!CustomMadeManager.config().supportNavi()) {
            return;
        }

        releaseResources("change2PresentationContext() context: " + context);
        // The anonymous wrapper answers getApplicationContext with the given context, so code
        // asking this wrapper for an application context gets the presentation context instead of
        // the app-wide one.
        changeContext(new ContextWrapper(context) {
            @Override
            public Context getApplicationContext() {
                return context;
            }
        }, from);
    }

    /**
     * 通过反射创建导航视图
     */
    @Nullable
    public static AbstractNaviView createAMapNaviCoreEyrieView(final Context context) {
        try {
            // Constructs class ha through its Context constructor. The object is returned only if
            // it is an AbstractNaviView; otherwise the method returns null.
            Class<?> clazz = Class.forName(PACKAGE_PREFIX + "ha");
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            Object view = constructor.newInstance(context);
            if (view instanceof AbstractNaviView) {
                // Reads the private mContext field on AbstractNaviView only to log its display
                // metrics; the value does not change what is returned.
                Field field = AbstractNaviView.class.getDeclaredField("mContext");
                field.setAccessible(true);
                Object fieldValue = field.get(view);
                if (fieldValue instanceof Context) {
                    Context gdContext = (Context) fieldValue;
                    L.d(TAG, "navi displayMetrics: " + gdContext.getResources().getDisplayMetrics());
                }
                return (AbstractNaviView) view;
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return null;
    }

    /**
     * 获取导航视图的视图管理器
     */
    @Nullable
    private static AMapNaviCoreEyrieViewManager getAMapNaviCoreEyrieViewManager(AbstractNaviView view) {
        try {
            // Reads field c declared on class ha, so the view must be an instance of that class,
            // such as one from createAMapNaviCoreEyrieView. Any other view, or null, makes get
            // throw, which is logged and gives null.
            Class<?> aClass = Class.forName(PACKAGE_PREFIX + "ha");
            Field eyrieViewManager = aClass.getDeclaredField("c");
            eyrieViewManager.setAccessible(true);
            Object managerObject = eyrieViewManager.get(view);
            if (managerObject instanceof AMapNaviCoreEyrieViewManager) {
                return (AMapNaviCoreEyrieViewManager) managerObject;
            }
        } catch (Exception e) {
           L.e(TAG, e);
        }
        return null;
    }

    /**
     * 替换导航摄像头覆盖物
     */
    public static void changeNaviOverlayResources(AMapNaviView view, String from) {
        try {
            // Walks four private links to reach the camera overlay: core on AMapNaviView, then q,
            // w and d on successive internal classes. A missing link or a null intermediate object
            // throws and is logged, leaving the old overlay in place.
            Field naviViewItemField = AMapNaviView.class.getDeclaredField("core");
            naviViewItemField.setAccessible(true);
            Object naviViewItem = naviViewItemField.get(view);

            Class<?> naviViewItemClass = Class.forName(PACKAGE_PREFIX + "ib");
            Field mNaviViewItemField = naviViewItemClass.getDeclaredField("q");
            mNaviViewItemField.setAccessible(true);
            Object mNaviViewItem = mNaviViewItemField.get(naviViewItem);

            Class<?> mNaviViewItemClass = Class.forName(PACKAGE_PREFIX + "ie");
            Field sceneViewItemField = mNaviViewItemClass.getDeclaredField("w");
            sceneViewItemField.setAccessible(true);
            Object sceneViewItem = sceneViewItemField.get(mNaviViewItem);

            Class<?> sceneViewItemClass = Class.forName(PACKAGE_PREFIX + "id");
            Field cameraOverlayField = sceneViewItemClass.getDeclaredField("d");
            cameraOverlayField.setAccessible(true);
            AmapCameraOverlay overlay = (AmapCameraOverlay) cameraOverlayField.get(sceneViewItem);

            // The old overlay is destroyed before a new one, built from the view's context, is
            // stored in the same field. A null old overlay is simply replaced.
            if (overlay != null) {
                overlay.destroy();
            }
            cameraOverlayField.set(sceneViewItem, new AmapCameraOverlay(view.getContext()));
            L.d(TAG, "changeNaviCameraResource() from:" + from);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * 释放gl渲染线程
     */
    public static void GLTextureView_notifyAll() {
        try {
            // notifyAll is legal only while holding the object's monitor, hence the synchronized
            // block; outside it the call would throw IllegalMonitorStateException. Nothing happens
            // when the lock cannot be read or is null.
            Object lockObject = getGLTextureViewLock();
            if (lockObject != null) {
                synchronized (lockObject) {
                    try {
                        lockObject.notifyAll();
                        L.d(TAG, "GLTextureView lock notifyAll");
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    private static Object getGLTextureViewLock() {
        try {
            // Reads static field a of class m with a null receiver, returning null on any failure.
            Class<?> clazz = Class.forName(PACKAGE_PREFIX + "m");
            Field field = clazz.getDeclaredField("a");
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return null;
    }

    public static void clearQueueEvent(AMap aMap, String from) {
        try {
            // Logs every field declared on the runtime class of the object from getGLThread,
            // excluding inherited ones. The field named q is emptied in place when it is an
            // ArrayList; the list itself is not replaced.
            Object GLThread = getGLThread(aMap);
            if (GLThread != null) {
                Field[] declaredFields = GLThread.getClass().getDeclaredFields();
                for (Field field : declaredFields) {
                    field.setAccessible(true);
                    String filedName = field.getName();
                    Object o = field.get(GLThread);
                    L.d(TAG, String.format("from:%s filed(%s) = %s", from, filedName, o));
                    if (filedName.equals("q")) {
                        if (o instanceof ArrayList) {
                            ((ArrayList<?>) o).clear();
                            L.d(TAG, "clearQueueEvent()");
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public static void printGlThreadField(AMap aMap, String from) {
        try {
            // Same field dump as clearQueueEvent, but it only reads and logs.
            Object GLThread = getGLThread(aMap);
            if (GLThread != null) {
                Field[] declaredFields = GLThread.getClass().getDeclaredFields();
                for (Field field : declaredFields) {
                    field.setAccessible(true);
                    Object o = field.get(GLThread);
                    L.d(TAG, String.format("from:%s filed(%s) = %s", from, field.getName(), o));
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    private static Object getQueueArray(AMap aMap) {
        try {
            // Returns field q of the object from getGLThread, or null when that object or field is
            // unavailable.
            Object GLThread = getGLThread(aMap);
            if (GLThread != null) {
                Class<?> clazz = GLThread.getClass();
                Field field = clazz.getDeclaredField("q");
                field.setAccessible(true);
                return field.get(GLThread);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return null;
    }

    @Nullable
    private static Object getGLThread(AMap aMap) {
        // Field c is looked up on the superclass of the group's runtime class, because
        // getDeclaredField does not see inherited fields. Failures in this and the following
        // getters go to printStackTrace rather than through L.
        try {
            Object mapOverlayViewGroup = getMapOverlayViewGroup(aMap);
            if (mapOverlayViewGroup != null) {
                Class<?> clazz = mapOverlayViewGroup.getClass().getSuperclass();
                Field glThreadField = clazz.getDeclaredField("c");
                glThreadField.setAccessible(true);
                Object glThread = glThreadField.get(mapOverlayViewGroup);
                L.d(TAG, "glThread: " + glThread);
                return glThread;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    private static Object getMapOverlayViewGroup(AMap aMap) {
        try {
            // Reads field C of the delegate's runtime class. The result can be null when the field
            // holds null, for example after releaseMapOverlayViewGroup.
            IAMapDelegate mapDelegate = getMapDelegate(aMap);
            if (mapDelegate != null) {
                Class<?> clazz = mapDelegate.getClass();
                Field mapOverlayViewGroupField = clazz.getDeclaredField("C");
                mapOverlayViewGroupField.setAccessible(true);
                Object mapOverlayViewGroup = mapOverlayViewGroupField.get(mapDelegate);
                return mapOverlayViewGroup;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取地图代理对象
     */
    @Nullable
    private static IAMapDelegate getMapDelegate(AMap aMap) {
        try {
            // Reads the private mapDelegate field and returns it only if it implements
            // IAMapDelegate. A null aMap throws inside the try and yields null.
            Class<?> aMapClass = aMap.getClass();
            Field mapDelegateField = aMapClass.getDeclaredField("mapDelegate");
            mapDelegateField.setAccessible(true);
            Object mapDelegate = mapDelegateField.get(aMap);
            if (mapDelegate instanceof IAMapDelegate) {
                return (IAMapDelegate) mapDelegate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    private static Object getInfoWindowDelegate(AMap aMap) {
        try {
            // Returns field w of the delegate, or null when the delegate or field is unavailable.
            IAMapDelegate mapDelegate = getMapDelegate(aMap);
            if (mapDelegate != null) {
                Class<?> clazz = mapDelegate.getClass();
                Field infoWindowDelegateField = clazz.getDeclaredField("w");
                infoWindowDelegateField.setAccessible(true);
                return infoWindowDelegateField.get(mapDelegate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    private static MapConfig getMapConfig(AMap aMap) {
        try {
            // getMethod also finds inherited public methods, and any result that is not a
            // MapConfig gives null.
            IAMapDelegate mapDelegate = getMapDelegate(aMap);
            if (mapDelegate != null) {
                Class<?> clazz = mapDelegate.getClass();
                Method method = clazz.getMethod("getMapConfig");
                if (method != null) {
                    Object mapConfig = method.invoke(mapDelegate);
                    if (mapConfig instanceof MapConfig) {
                        return (MapConfig) mapConfig;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 释放地图空间资源
     */
    public static void releaseInfoWindowDelegate(AMap aMap) {
        try {
            // Nulls field i of the object from getInfoWindowDelegate, and does nothing when that
            // object cannot be found.
            Object infoWindowDelegateObject = getInfoWindowDelegate(aMap);
            if (infoWindowDelegateObject != null) {
                Class<?> infoWindowDelegateClass = infoWindowDelegateObject.getClass();
                Field currentInfoWindowDelegateField = infoWindowDelegateClass.getDeclaredField("i");
                currentInfoWindowDelegateField.setAccessible(true);
                currentInfoWindowDelegateField.set(infoWindowDelegateObject, null);
                L.d(TAG, "releaseInfoWindowDelegate() i:" + currentInfoWindowDelegateField.toGenericString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放地图空间资源
     */
    public static void releaseMapDelegate(AMap aMap) {
        try {
            // Nulls field B on the delegate itself; a missing delegate means no change.
            IAMapDelegate mapDelegate = getMapDelegate(aMap);
            if (mapDelegate != null) {
                Class<?> mapDelegateClass = mapDelegate.getClass();
                Field currentInfoWindowDelegateField = mapDelegateClass.getDeclaredField("B");
                currentInfoWindowDelegateField.setAccessible(true);
                currentInfoWindowDelegateField.set(mapDelegate, null);
                L.d(TAG, "releaseInfoWindowDelegate() B:" + currentInfoWindowDelegateField.toGenericString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放绘制的覆盖物
     */
    public static void releaseMapOverlayViewGroup(AMap aMap) {
        try {
            // Nulls seven fields, f through l, on the overlay group, then nulls field C on the
            // delegate. A missing field stops the sequence, leaving the earlier fields null and C
            // still set. Once C is null, getMapOverlayViewGroup returns null, so queueEvent,
            // getGLThread and the helpers built on them do nothing for that map.
            IAMapDelegate mapDelegate = getMapDelegate(aMap);
            if (mapDelegate != null) {
                Class<?> clazz = mapDelegate.getClass();
                Field mapOverlayViewGroupField = clazz.getDeclaredField("C");
                mapOverlayViewGroupField.setAccessible(true);
                Object mapOverlayViewGroup = mapOverlayViewGroupField.get(mapDelegate);
                if (mapOverlayViewGroup != null) {
                    Class<?> overlayViewGroupClass = mapOverlayViewGroup.getClass();
                    Field f = overlayViewGroupClass.getDeclaredField("f");
                    f.setAccessible(true);
                    f.set(mapOverlayViewGroup, null);
                    Field g = overlayViewGroupClass.getDeclaredField("g");
                    g.setAccessible(true);
                    g.set(mapOverlayViewGroup, null);
                    Field h = overlayViewGroupClass.getDeclaredField("h");
                    h.setAccessible(true);
                    h.set(mapOverlayViewGroup, null);
                    Field i = overlayViewGroupClass.getDeclaredField("i");
                    i.setAccessible(true);
                    i.set(mapOverlayViewGroup, null);
                    Field j = overlayViewGroupClass.getDeclaredField("j");
                    j.setAccessible(true);
                    j.set(mapOverlayViewGroup, null);
                    Field k = overlayViewGroupClass.getDeclaredField("k");
                    k.setAccessible(true);
                    k.set(mapOverlayViewGroup, null);
                    Field l = overlayViewGroupClass.getDeclaredField("l");
                    l.setAccessible(true);
                    l.set(mapOverlayViewGroup, null);
                    mapOverlayViewGroupField.set(mapDelegate, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向渲染线程加event
     * @param runnable runnable.run()方法在gl线程中执行
     */
    public static void queueEvent(AMap aMap, Runnable runnable) {
        try {
            // queueEvent is looked up as a public method, so it can come from the group's class or
            // any superclass. When the group is missing, the runnable is dropped without any log.
            Object mapOverlayViewGroup = getMapOverlayViewGroup(aMap);
            if (mapOverlayViewGroup != null) {
                Class<?> clazz = mapOverlayViewGroup.getClass();
                Method queueEvent = clazz.getMethod("queueEvent", Runnable.class);
                queueEvent.invoke(mapOverlayViewGroup, runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小车指南针底图圆半径
     */
    public static void setCarCompassRadius(AbstractNaviView view,int radius) {
        // The view setters below share one pattern: fetch the manager by reflection and forward
        // the call, doing nothing when the manager is null, as for a view not created by
        // createAMapNaviCoreEyrieView.
        AMapNaviCoreEyrieViewManager viewManager = getAMapNaviCoreEyrieViewManager(view);
        if (viewManager != null) {
            viewManager.setCarCompassRadius(radius);
        }
    }

    /**
     * 小车指南针底图中心坐标
     */
    public static void setEaglePosition(AbstractNaviView view, float x, float y) {
        AMapNaviCoreEyrieViewManager viewManager = getAMapNaviCoreEyrieViewManager(view);
        if (viewManager != null) {
            viewManager.setEaglePosition(x, y);
        }
    }

    public static void setPagePadding(AbstractNaviView view, CoreMapViewPadding padding) {
        // The padding object is passed to the manager unchanged.
        AMapNaviCoreEyrieViewManager viewManager = getAMapNaviCoreEyrieViewManager(view);
        if (viewManager != null) {
            viewManager.setPagePadding(padding);
        }
    }

    public static void setShowCameraDistance(AbstractNaviView view, boolean visible) {
        AMapNaviCoreEyrieViewManager viewManager = getAMapNaviCoreEyrieViewManager(view);
        if (viewManager != null) {
            viewManager.setShowCameraDistance(visible);
        }
    }

    public static void setWidgetSpeedEffective(AbstractNaviView view, boolean visible) {
        AMapNaviCoreEyrieViewManager viewManager = getAMapNaviCoreEyrieViewManager(view);
        if (viewManager != null) {
            viewManager.setWidgetSpeedEffective(visible);
        }
    }

    /**
     * Forwards the day or night flag to the manager, with the same null handling as the setters
     * above.
     */
    public static void updateMapViewIsNight(AbstractNaviView view, boolean isNight) {
        AMapNaviCoreEyrieViewManager viewManager = getAMapNaviCoreEyrieViewManager(view);
        if (viewManager != null) {
            viewManager.updateMapViewIsNight(isNight);
        }
    }


    /**
     * 更新隐私协议接口操作状态
     *
     * @param isAgree 是否同意隐私协议
     */
    public static void updatePrivacyAgree(final Context context, final boolean isAgree) {
        // Skipped entirely when navigation is unsupported. Otherwise the same flag goes to the
        // map, services, navigation and location entry points in that order, with no exception
        // handling.
        if (!CustomMadeManager.config().supportNavi()) {
            return;
        }
        MapsInitializer.updatePrivacyAgree(context, isAgree);
        ServiceSettings.updatePrivacyAgree(context, isAgree);
        NaviSetting.updatePrivacyAgree(context, isAgree);
        AMapLocationClient.updatePrivacyAgree(context, isAgree);
    }

    /**
     * 更新隐私协议的弹窗展示状态
     *
     * @param context        上下文
     * @param isContains     隐私协议是否包含高德隐私协议
     * @param isShow         隐私协议是否弹窗展示告知用户
     */
    public static void updatePrivacyShow(final Context context, final boolean isContains, final boolean isShow) {
        // Same gate and same four entry points as updatePrivacyAgree, passing both flags through
        // unchanged.
        if (!CustomMadeManager.config().supportNavi()) {
            return;
        }
        MapsInitializer.updatePrivacyShow(context, isContains, isShow);
        ServiceSettings.updatePrivacyShow(context, isContains, isShow);
        NaviSetting.updatePrivacyShow(context, isContains, isShow);
        AMapLocationClient.updatePrivacyShow(context, isContains, isShow);
    }

}
