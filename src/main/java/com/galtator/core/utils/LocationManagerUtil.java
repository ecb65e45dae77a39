package com.galtator.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.decode.cipher.CipherState;
import com.galtator.logger.VMOSLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationManagerUtil implements GpsStatus.Listener, LocationListener {

    public static final String TAG = LocationManagerUtil.class.getSimpleName();
    public int gpsCommand = 0;       //GPS指令
    public int nmeaCommand = 0;
    public int svInfoCommand = 0;
    public boolean locationEnabled;     //GPS开关标记
    public LocationManager locationManager = null;   //位置管理器(GPS监听管理)
    public Context context = null;           //当前上下文
    public List<GpsSatellite> satellites; //卫星列表
    public int satelliteCount;         //卫星数量
    public GpsSatellite lastSatellite = null;   //最后一个卫星
    public static Handler gpsHandler = null;  //gps handler

    public LocaCallback gnssCallback = null;

    public static class InstanceHolder {
        public static final LocationManagerUtil INSTANCE = new LocationManagerUtil();

        public static LocationManagerUtil get() {
            return INSTANCE;
        }
    }

    public static LocationManagerUtil getInstance() {
        return InstanceHolder.get();
    }

    public LocationManagerUtil() {
        gnssCallback = new LocaCallback();
        satellites = new ArrayList<>();
    }

    public void initializeLocationManager(Context mContext) {
        if (gpsHandler != null) {
            return;
        }
        //解密系统服务名
        Object systemService = mContext.getSystemService(decipher((byte) 54,
                Long.signum(android.os.Process.getElapsedCpuTime()) + 7, "").intern());
        if (systemService == null) {
            return;
        }
        if (systemService instanceof LocationManager) {
            locationManager = (LocationManager) systemService;
        }
        context = mContext;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationEnabled = true;
        HandlerThread gpsThread = new HandlerThread("gps_thread");
        gpsThread.start();
        gpsHandler = new Handler(gpsThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                String cmd = (String) msg.obj;
                onGpsCmd(cmd);
                return false;
            }
        });
    }

    //发送GPS指令
    public void sendGpsCmd(String cmd) {
        Message message = new Message();
        message.what = 2;
        message.obj = cmd;
        if (gpsHandler != null) {
            gpsHandler.sendMessage(message);
        }
    }

    /******************************************************************************************
     * 函数名称：SetGpsStart
     * 功能描述：gps请求开启
     **********************************************************************************************/
    public void SetGpsStart(int i, int i1) {
        if (context == null) {
            return;
        }
        gpsCommand = 1;
        sendGpsCmd("SetGpsStart");
    }

    /******************************************************************************************
     * 函数名称：SetGpsStop
     * 功能描述：gps请求关闭
     **********************************************************************************************/
    public void SetGpsStop(int i, int i1) {
        if (context == null) {
            return;
        }
        gpsCommand = 2;
        sendGpsCmd("SetGpsStop");
    }

    /******************************************************************************************
     * 函数名称：SetGpsnmeaStart
     * 功能描述：nmea请求开启
     **********************************************************************************************/
    public void SetGpsnmeaStart(int i, int i1) {
        if (context == null) {
            return;
        }
        nmeaCommand = 1;
        sendGpsCmd("");
    }

    /******************************************************************************************
     * 函数名称：SetGpsnmeaStop
     * 功能描述：nmea请求关闭
     **********************************************************************************************/
    public void SetGpsnmeaStop(int i, int i1) {
        if (context == null) {
            return;
        }
        nmeaCommand = 2;
        sendGpsCmd("");
    }

    /******************************************************************************************
     * 函数名称：SetGpssvinfoStart
     * 功能描述：卫星信息请求开启
     **********************************************************************************************/
    public void SetGpssvinfoStart(int i, int i1) {
        if (context == null) {
            return;
        }
        svInfoCommand = 1;
        sendGpsCmd("SetGpssvinfoStart");
    }

    /******************************************************************************************
     * 函数名称：SetGpssvinfoStop
     * 功能描述：卫星信息请求关闭
     **********************************************************************************************/
    public void SetGpssvinfoStop(int i, int i1) {
        if (context == null) {
            return;
        }
        svInfoCommand = 2;
        sendGpsCmd("SetGpssvinfoStop");
    }

    //解析指令
    public void onGpsCmd(String pCmd) {
        if (TextUtils.isEmpty(pCmd)) {
            return;
        }
        if (!locationEnabled) {     //检测位置开关状态
            return;
        }
        if (locationManager == null) {  //为空
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {

            int code = -1;
            switch (pCmd) {
                case "":
                    code = 0;
                    break;
                //gps 开始
                case "SetGpsStart":
                    code = 1;
                    break;
                //gps 结束
                case "SetGpsStop":
                    code = 3;
                    break;
                //sv info 开始
                case "SetGpssvinfoStart":
                    code = 4;
                    break;
                //sv info 结束
                case "SetGpssvinfoStop":
                    code = 5;
                    break;
            }
            switch (code) {
                case 1:
                    //请求定位 500ms间隔请求一次
                    //sv
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);
                    locationManager.registerGnssStatusCallback(gnssCallback);
                    break;
                case 3:
                    //remove sv
                    locationManager.removeUpdates(this);
                    locationManager.unregisterGnssStatusCallback(gnssCallback);
                    break;
            }
        } catch (Exception exception) {
            //忽略异常
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public class LocaCallback extends GnssStatus.Callback {

        @Override
        public void onStarted() {
            super.onStarted();
        }

        @Override
        public void onStopped() {
            super.onStopped();
        }

        @Override
        public void onSatelliteStatusChanged(@NonNull GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            VMOSLogger.d("onSatelliteStatusChanged "+status);
            satelliteCount = status.getSatelliteCount();
            if (satelliteCount  > 0) {
                updateSvInfos(status,satelliteCount);
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void updateSvInfos(GnssStatus status, int satelliteCount) {
        SvInfos[] svInfos = new SvInfos[satelliteCount];
        if (satelliteCount > 0) {
            for (int i = 0; i < satelliteCount; i++) {
                SvInfos gpsSatellite = new SvInfos(satelliteCount,
                        status.getSvid(i),
                        status.getConstellationType(i),
                        status.getCn0DbHz(i),
                        status.getElevationDegrees(i),
                        status.getAzimuthDegrees(i),
                        status.usedInFix(i));
                svInfos[i] = gpsSatellite;
            }
            NativeUtil.GnsSVInfoList(svInfos);
        }
    }

    public static class SvInfos {
        public int msatelliteCount;
        public int msvid;
        public int mConstellationType;
        public float mCn0DbHz;
        public float mElevationDegrees;
        public float mAzimuthDegrees;
        public boolean musedInFix;

        public SvInfos() {
        }

        public SvInfos(int satelliteCount, int svid,
                       int constellationType, float cn0DbHz, float elevationDegrees, float azimuthDegrees, boolean usedInFix) {
            msatelliteCount = satelliteCount;
            msvid = svid;
            mConstellationType = constellationType;
            mCn0DbHz = cn0DbHz;
            mElevationDegrees = elevationDegrees;
            mAzimuthDegrees = azimuthDegrees;
            musedInFix = usedInFix;
        }

        /**
         * 获取方位角
         */
        public float getAzimuthDegrees() {
            return mAzimuthDegrees;
        }

        public boolean isUsedInFix() {
            return musedInFix;
        }

        /**
         * 获取信噪比
         */
        public float getCn0DbHz() {
            return mCn0DbHz;
        }

        /**
         * 获取仰角
         */
        public float getElevationDegrees() {
            return mElevationDegrees;
        }

        /**
         * 获取ConstellationType
         */
        public int getConstellationType() {
            return mConstellationType;
        }

        /**
         * 获取SatelliteCount
         */
        public int getSatelliteCount() {
            return msatelliteCount;
        }

        /**
         * 获取Svid
         */
        public int getSvid() {
            return msvid;
        }
    }

    //gps 监听
    @Override
    public void onGpsStatusChanged(int event) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        updateGpsSatellites(event, locationManager.getGpsStatus(null));
    }

    //gps 定位改变 启用定位gps信息变化
    @Override
    public void onLocationChanged(Location location) {
        if (gpsCommand == 1) {    //当状态改为开启
            requestLocationChanged(location);
        }
    }

    public void requestLocationChanged(Location location) {
        NativeUtil.GpsChanged(56, 31, location.getLatitude(), location.getLongitude(),
                location.getAltitude(), location.getSpeed(), location.getBearing(), location.getAccuracy(), location.getTime());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (status != LocationProvider.AVAILABLE) {        //GPS不可用
            return;
        }
    }

    //当结束定位 定位无法工作时
    @Override
    public void onProviderDisabled(String provider) {

    }

    //当开始定位 定位可以工作时
    @Override
    public void onProviderEnabled(String provider) {
        if (null == context) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationEnabled = false;
        }
    }

    public final void updateGpsSatellites(int event, GpsStatus status) {
        if (event != GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            return;
        }
        int maxSatellites = status.getMaxSatellites();
        int count = 0;
        Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
        satellites.clear();
        while (iterator.hasNext() && count <= maxSatellites) {
            lastSatellite = iterator.next();
            satellites.add(lastSatellite);
            count++;
            if (lastSatellite.usedInFix()) {
            }
        }
        if (satellites.size() > 1) {
            NativeUtil.GpsSVInfoList(satellites, satellites.size());
        }
    }

    public static char[] cipherTable = null;
    public static char cipherGridSize = '\u0000';

    //解密字符串
    public static String decipher(byte username, int length, String acct) {
        String res = null;
        char[] chars = acct != null ? acct.toCharArray() : (char[])null;

        synchronized(CipherState.lock) {
            char[] table = cipherTable;
            char gridSize = cipherGridSize;
            char[] output = new char[length];
            int pairLength = length;
            if (length % 2 != 0) {
                pairLength = length - 1;
                output[pairLength] = (char)(chars[pairLength] - username);
            }
            if (pairLength > 1) {
                CipherState.index = 0;

                while(true) {
                   if (!(CipherState.index < pairLength)) {
                        break;
                    }

                    CipherState.first = chars[CipherState.index];
                    CipherState.second = chars[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        output[CipherState.index] = (char)(CipherState.first - username);
                        output[CipherState.index + 1] = (char)(CipherState.second - username);
                    } else {
                        CipherState.firstRow = CipherState.first / gridSize;
                        CipherState.firstColumn = CipherState.first % gridSize;
                        CipherState.secondRow = CipherState.second / gridSize;
                        CipherState.secondColumn = CipherState.second % gridSize;
                        int firstIndex;
                        int secondIndex;
                        int position;
                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = (CipherState.firstRow + gridSize - 1) % gridSize;
                            CipherState.secondRow = (CipherState.secondRow + gridSize - 1) % gridSize;
                            firstIndex = CipherState.firstRow * gridSize + CipherState.firstColumn;
                            secondIndex = CipherState.secondRow * gridSize + CipherState.secondColumn;
                            position = CipherState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = (CipherState.firstColumn + gridSize - 1) % gridSize;
                            CipherState.secondColumn = (CipherState.secondColumn + gridSize - 1) % gridSize;
                            firstIndex = CipherState.firstRow * gridSize + CipherState.firstColumn;
                            secondIndex = CipherState.secondRow * gridSize + CipherState.secondColumn;
                            position = CipherState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        } else {
                            firstIndex = CipherState.firstRow * gridSize + CipherState.secondColumn;
                            secondIndex = CipherState.secondRow * gridSize + CipherState.firstColumn;
                            position = CipherState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        }
                    }

                    CipherState.index += 2;
                }
            }

            for(int i = 0; i < length; ++i) {
                output[i] = (char)(output[i] ^ 0x359a);
            }

            res = new String(output);
        }

        return res;
    }

    public static void initCipherTable() {
        cipherGridSize = '\u0003';
        cipherTable = new char[]{};
    }

    static {
        initCipherTable();
    }

}
