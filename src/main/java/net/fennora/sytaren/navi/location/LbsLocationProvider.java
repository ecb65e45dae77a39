/*
 * Runs an abstract location source on its own background looper and turns AMap location results
 * into listener callbacks. Callers use start and stop, which post messages to a handler. The
 * handler's thread then calls the subclass's startLocating or stopLocating, guarded by a shared
 * running flag so repeated requests neither restart nor re-stop the source. Subclasses pass each
 * AMapLocation they receive to handleLocation. It sends valid fixes to onLocationProvider with a
 * text naming the fix type, and sends failures or invalid coordinates to onLocationError. release
 * ends the background thread and is meant to be the last call.
 */
package net.fennora.sytaren.navi.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

abstract class LbsLocationProvider {

    private static final int MSG_START_LOCATING = 1;
    private static final int MSG_STOP_LOCATING = 2;
    /**
     * Negative code reported when a fix has error code 0 but its latitude and longitude fail the
     * validity check, so it cannot collide with the positive failure codes handled below.
     */
    private static final int ERROR_LATLNG_IS_INVALID = -1005;

    @NonNull
    public Context mContext;
    @NonNull
    private ILbsLocationListener listener;
    @NonNull
    private AtomicBoolean running = new AtomicBoolean(false);
    @NonNull
    private Handler handler;

    /**
     * Each instance starts its own HandlerThread, so each provider owns one thread until release;
     * uncaught exceptions on that thread go to the shared handler from CBThreadPoolExecutor.
     */
    public LbsLocationProvider(@NonNull Context context, @NonNull ILbsLocationListener listener) {
        this.mContext = context;
        this.listener = listener;
        if (handler == null) {
            HandlerThread thread = new HandlerThread("LbsLocation");
            thread.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
            thread.start();
            handler = new GpsLocationHandler(this, thread.getLooper());
        }
    }

    @CallSuper
    public void release() {
        // Pending start and stop messages are dropped before the looper quits, and the running
        // flag is left unchanged, so stopLocating is not called from here; overriding subclasses
        // must call this through super.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    public void start() {
        // Clearing the queue first means only the latest request survives: start followed quickly
        // by stop removes the unhandled start, and the stop then finds running false and does
        // nothing.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_START_LOCATING);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_STOP_LOCATING);
    }

    /**
     * 处理定位监听
     *
     * @param aMapLocation
     */
    public boolean handleLocation(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            int code = aMapLocation.getErrorCode();
            String error = "";
            // Error code 0 means the fix succeeded, but the coordinates are still checked before
            // the fix is forwarded.
            if (0 == code) {
                boolean coorRight = GeneralUtil.isCoordinateValid(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (coorRight) {
                    // The location type only chooses the descriptive text passed as the second
                    // argument; a type not listed, for example 3, leaves it empty and the fix is
                    // still delivered.
                    switch (aMapLocation.getLocationType()) {
                        case 1://GPS定位结果
                            error = "LOCATION_TYPE_GPS 卫星定位结果 通过设备卫星定位模块返回的定位结果";
                            break;
                        case 2://前次定位结果
                            error = "LOCATION_TYPE_SAME_REQ 前次定位结果 网络定位请求低于1秒、或两次定位之间设备位置变化非常小时返回，设备位移通过传感器感知";
                            break;
                        case 4://缓存定位结果
                            error = "LOCATION_TYPE_FIX_CACHE 缓存定位结果 返回一段时间前设备在相同的环境中缓存下来的网络定位结果，节省无必要的设备定位消耗";
                            break;
                        case 5://Wifi定位结果
                            error = "LOCATION_TYPE_WIFI Wifi定位结果 属于网络定位，定位精度相对基站定位会更好";
                            break;
                        case 6://基站定位结果
                            error = "LOCATION_TYPE_CELL 基站定位结果 属于网络定位";
                            break;
                        case 7://高德定位结果
                            error = "LOCATION_TYPE_AMAP 高德定位结果";
                            break;
                        case 8://离线定位结果
                            error = "LOCATION_TYPE_OFFLINE 离线定位结果";
                            break;
                        case 9://最后位置缓存
                            error = "LOCATION_TYPE_LAST_LOCATION_CACHE 最后位置缓存";
                            break;
                        default:
                            break;
                    }
                    listener.onLocationProvider(aMapLocation, error);
                } else {
                    error = "经纬度非法";
                    listener.onLocationError(ERROR_LATLNG_IS_INVALID, error);
                }
            } else {//定位失败
                // Most failure messages append getLocationDetail(). A code not listed here, such
                // as 16, leaves error empty, so that failure is only logged and never reaches the
                // listener.
                switch (code) {
                    case 1:
                        error = "一些重要参数为空,如context, " + aMapLocation.getLocationDetail();
                        break;
                    case 2:
                        error = "定位失败，由于设备仅扫描到单个wifi，不能精准的计算出位置信息。";
                        break;
                    case 3:
                        error = "获取到的请求参数为空，可能获取过程中出现异常, " + aMapLocation.getLocationDetail();
                        break;
                    case 4:
                        error = "网络连接异常, " + aMapLocation.getLocationDetail();
                        break;
                    case 5:
                        error = "解析XML出错, " + aMapLocation.getLocationDetail();
                        break;
                    case 6:
                        error = "定位结果错误, " + aMapLocation.getLocationDetail();
                        break;
                    case 7:
                        error = "KEY错误, " + aMapLocation.getLocationDetail();
                        break;
                    case 8:
                        error = "其他错误, " + aMapLocation.getLocationDetail();
                        break;
                    case 9:
                        error = "初始化异常, " + aMapLocation.getLocationDetail();
                        break;
                    case 10:
                        error = "定位服务启动失败，请检查是否配置service并且manifest中service标签是否配置在application标签内";
                        break;
                    case 11:
                        error = "错误的基站信息，请检查是否安装SIM卡";
                        break;
                    case 12:
                        error = "缺少定位权限,请检查是否配置定位权限,并在安全软件和设置中给应用打开定位权限";
                        break;
                    case 13:
                        error = "网络定位失败，请检查设备是否插入sim卡、开启移动网络或开启了wifi模块";
                        break;
                    case 14:
                        error = "卫星定位失败，可用卫星数不足";
                        break;
                    case 15:
                        error = "定位位置可能被模拟";
                        break;
                    case 18:
                        error = "定位失败，飞行模式下关闭了WIFI开关，请关闭飞行模式或者打开WIFI开关";
                        break;
                    case 19:
                        error = "定位失败，没有检查到SIM卡，并且关闭了WIFI开关，请打开WIFI开关或者插入SIM卡";
                        break;
                    default:
                        break;
                }
                L.v(getProviderName(), "onError() location: " + aMapLocation);
                // An empty message marks an unmapped code, which is filtered out here.
                if (error.length() > 0) {
                    listener.onLocationError(code, error);
                }
            }
        }

        return true;
    }

    @Nullable
    public abstract Location getLastLocation();

    public abstract void startLocating();

    public abstract void stopLocating();

    public abstract String getProviderName();

    public static class GpsLocationHandler extends WeakReferenceHandler<LbsLocationProvider> {
        public GpsLocationHandler(LbsLocationProvider tWeakReferenceInstance, Looper looper) {
            super(tWeakReferenceInstance, looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // If the provider can no longer be obtained through the handler's reference, the
            // message is ignored.
            LbsLocationProvider instance = this.mWeakReferenceInstance.get();
            if (instance != null) {
                switch (msg.what) {
                    case MSG_START_LOCATING:
                        try {
                            // The flag is set before startLocating runs, so if it throws, the
                            // exception is printed and running stays true; later start requests
                            // are then skipped until a stop has run.
                            if (!instance.running.get()) {
                                instance.running.set(true);
                                instance.startLocating();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MSG_STOP_LOCATING:
                        try {
                            // Mirrors the start branch: running is cleared before stopLocating, so
                            // an exception there still leaves the provider marked as stopped.
                            if (instance.running.get()) {
                                instance.running.set(false);
                                instance.stopLocating();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Receives the results of handleLocation: a valid fix comes with its type description, and
     * failures come as a code, either from the location result or the local invalid-coordinate
     * code, plus a message.
     */
    public interface ILbsLocationListener {
        /**
         * 定位错误码回调
         *
         * @param code
         * @param error
         */
        void onLocationError(int code, String error);

        /**
         * 定位回调
         *
         * @param location
         * @param from     定位类型
         */
        void onLocationProvider(@NonNull AMapLocation location, String from);

        /**
         * 定位回调
         *
         * @param location
         */
        void onLocationProvider(@NonNull Location location);
    }

}
