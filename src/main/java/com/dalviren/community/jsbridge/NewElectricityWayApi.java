/*
 * Exposes native features to a web page through @JavascriptInterface methods: an HTTP-fetched auth
 * code, QR scanning, location, dialing, clipboard reading, payment and map navigation.
 * Asynchronous methods reply through the dsbridge CompletionHandler they receive, wrapping results
 * in DefaultResult, whose toString yields Gson JSON. Scanning spans two calls: ls_scan stores its
 * handler under HANDLER_QR and registers with EventBus, then onEventMainThread picks that handler
 * up when a QrRawBean is posted. Delayed replies go through mHandler on the main looper, and
 * several methods act on AppManager's current activity.
 */
package com.dalviren.community.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.NEWayAuthBean;
import com.lanrifen.common.bean.QrRawBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.NewElectricityWayService;
import com.lanrifen.common.utils.PermissionTipRxTransformer;
import com.lanrifen.commonui.dialog.BottomListDialog;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.alipay.AliPayListener;
import com.rentafen.alipay.AliPayUtil;
import com.rentafen.car.carpurchase.util.MapUtils;
import com.rentafen.toolkit.BaseApplication;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.Gson;
import com.dalviren.map.api.ILocation;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HLocation;
import com.dalviren.map.base.CoordinateTransformUtil;
import com.dalviren.map.base.LocationProxy;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 *jsbridge 新电途接口
 */
public class NewElectricityWayApi {
    private final String TAG = NewElectricityWayApi.class.getSimpleName();

    /**
     * Pending completion handlers keyed by request name; only HANDLER_QR is used, so a second
     * ls_scan before a result arrives replaces the earlier handler.
     */
    private Map<String, CompletionHandler<DefaultResult<Map<String,Object>>>>asynchHandler = new HashMap<>();

    private final String HANDLER_QR = "handler_qr";
    /**
     * Bound to the main looper, so postDelayed callbacks run on the UI thread whichever thread the
     * bridge call arrived on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * @Description:  用户授权
     */
    @JavascriptInterface
    public void ls_userAuth(Object msg, final CompletionHandler<DefaultResult<Map<String,Object>>> handler) {
        // The same map is returned on both paths: empty on failure, holding requestCode on
        // success.
        final Map<String,Object> job = new HashMap<>();
        Log.d(TAG,"ls_userAuth:"+(Thread.currentThread()));
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // The request runs on the io scheduler and is observed on the main thread, so
        // handler.complete is called from the main thread.
        HttpServiceGenerator.create(NewElectricityWayService.class)
                .getAuthCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultObserver<NEWayAuthBean>() {
                    @Override
                    public void onHttpFail(int code, String message) {
                        super.onHttpFail(code, message);
                        // Passes the HTTP error code and message through as the result code and
                        // msg, instead of the default 200 used on success.
                        handler.complete(new DefaultResult<>(code, message, job));
                    }

                    @Override
                    public void onHttpSuccess(NEWayAuthBean o, String msg) {
                        super.onHttpSuccess(o, msg);
                        // The one-argument DefaultResult gives code 200 and msg "", with
                        // requestCode as the only data entry.
                        job.put("requestCode", o.getAuthCode());
                        handler.complete(new DefaultResult<>(job));
                    }
                });
    }



    /**
     * @Description: 扫一扫
     */
    @JavascriptInterface
    public void ls_scan(Object msg, final CompletionHandler<DefaultResult<Map<String,Object>>> handler) {
        // Guarded because EventBus refuses to register the same subscriber twice;
        // onEventMainThread unregisters after one result, so each scan registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        asynchHandler.put(HANDLER_QR, handler);
        // Opens the scan screen by route path with int extra "data" = 6; this call returns at once
        // and the reply is sent later by onEventMainThread when a QrRawBean event arrives.
        ARouterManager.getInstance().startARActivityWithInt("/community/QrScanActivity", "data", 6);
    }

    /**
     * Receives the scan result as an EventBus event and replies one second later on the main
     * looper, with the raw string under "scanString".
     */
    @Subscribe
    public void onEventMainThread(QrRawBean qrRawBean) {
        if(mHandler!=null){
            mHandler.postDelayed(() -> {
                CompletionHandler<DefaultResult<Map<String,Object>>> qr = asynchHandler.get(HANDLER_QR);
                if (qr != null) {
                    Map<String,Object>map = new HashMap<>();
                    map.put("scanString",qrRawBean.getQrStr());
                    qr.complete(new DefaultResult<>(map));
                }
            },1000);
        }
        // Unregistering happens at once, before the delayed reply runs, so later QrRawBean events
        // are not received until the next ls_scan registers again.
        EventBus.getDefault().unregister(this);
    }


    /**
     * @Description: 获取经纬度
     */
    @JavascriptInterface
    public void ls_location(Object msg, final CompletionHandler<DefaultResult<Map<String,Object>>> handler) {
        Log.d(TAG,"定位:"+msg);
        // READ_PHONE_STATE is requested along with both location permissions;
        // RxPermissions.request emits true only when every listed permission is granted.
        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_PHONE_STATE};
        // 在主线程请求权限并定位
        AppManager.getAppManager().currentActivity().runOnUiThread(() -> new RxPermissions(AppManager.getAppManager().currentActivity())
                .request(permission).compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您推荐附近的相关充电桩信息、以便为您提供更好充电的服务。",permission)).subscribe(b -> {
                    if(b) {
                        try {
                            // A new LocationProxy is built on the application context for each
                            // call.
                            LocationProxy proxy = new LocationProxy(BaseApplication.getInstance());
                            proxy.setLocationListener(new ILocation.LocationListener() {
                                @Override
                                public boolean onReceiveLocation(HLocation location) {
                                    // gcj02tobd09 returns longitude at index 0 and latitude at
                                    // index 1, as read here; all three values go out as strings,
                                    // so a null city becomes the text "null".
                                    Map<String,Object>map = new HashMap<>(3);
                                    double[] pos = CoordinateTransformUtil.gcj02tobd09(location.getLongitude(), location.getLatitude());
                                    map.put("latitude",pos[1] + "");
                                    map.put("longitude",pos[0] + "");
                                    map.put("city",location.getCity() + "");
                                    handler.complete(new DefaultResult<>(map));
                                    return true;
                                }
                            });
                            proxy.start();
                        } catch (Exception e) {
                            Log.e(TAG,"ls_location: ",e);
                            // Setup failures reply with code 999 and empty-string data, while a
                            // denied permission replies with code 888.
                            handler.complete(new DefaultResult(999, "获取手机位置信息失败", ""));
                            e.printStackTrace();
                        }
                    }else{
                        handler.complete(new DefaultResult(888, "请授予app定位权限", ""));
                    }
        }));
    }

    /**
     * @Description: 打电话
     */
    @JavascriptInterface
    public void ls_call(Object msg) {
        Log.d(TAG,"打电话:"+msg);
        // Only a JSONObject argument is handled; other input is ignored, and a missing "tel" key
        // throws JSONException, which is only printed. ACTION_DIAL opens the dialer with the
        // number filled in rather than placing the call.
        if(msg instanceof JSONObject){
            JSONObject json = (JSONObject)msg;
            Intent intent = new Intent(Intent.ACTION_DIAL);
            try{
                intent.setData(Uri.parse("tel:" + json.getString("tel")));
                AppManager.getAppManager().currentActivity().startActivity(intent);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * @Description: 获取剪切板
     */
    @JavascriptInterface
    public void ls_get_copy(Object msg,final CompletionHandler<DefaultResult<String>> handler) {
        // Replies synchronously with the clipboard text, or "" when there is none, under the
        // default code 200.
        handler.complete(new DefaultResult<>(getClipboardMsg()));
        Log.d(TAG,"获取剪切板:"+msg);
    }

    /**
     * @Description: 原生支付宝支付
     */
    @JavascriptInterface
    public void  ls_native_alipay(Object msg,final CompletionHandler<DefaultResult<String>> handler){
        Log.d(TAG,msg.getClass().getSimpleName() + "支付宝:"+msg);
        try {
            // The cast and getString sit inside the try, so a non-JSONObject argument or a missing
            // "orderInfo" lands in the catch, which replies with the string code "-9999" and the
            // exception message.
            JSONObject json = (JSONObject)msg;
            String orderStringInfo = json.getString("orderInfo");
            // Every callback replies through mHandler after one second: success sends code "9000",
            // failure and cancel pass the callback's errorCode through, each with empty msg and
            // data.
            AliPayUtil.payV2(AppManager.getAppManager().currentActivity(), orderStringInfo, new AliPayListener() {
                @Override
                public void onPaySuccess() {
                    if(null != mHandler){
                        mHandler.postDelayed(() -> handler.complete(new DefaultResult<>("9000","","")),1000);
                    }
                }

                @Override
                public void onPayFailed(String errorCode, String msg) {
                    if(null != mHandler){
                        mHandler.postDelayed(() -> handler.complete(new DefaultResult<>(errorCode,"","")),1000);
                    }
                }

                @Override
                public void onPayCancel(String errorCode, String msg) {
                    if(null != mHandler){
                        mHandler.postDelayed(() -> handler.complete(new DefaultResult<>(errorCode,"","")),1000);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            handler.complete(new DefaultResult<>("" + "-9999","" +e.getMessage(),""));
        }

    }

    /**
     * @Description: 开启地图导航
     */
    @JavascriptInterface
    public void ls_open_location(Object msg) {
        Log.d(TAG,"开启地图导航:"+msg);
        // Expects latitude, longitude and name keys; non-JSON input is ignored, and a missing key
        // ends in the printed exception, with no reply since this method takes no handler.
        if (msg instanceof JSONObject) {
            JSONObject json = (JSONObject)msg;
            try {
                HLatLng hLatLng = new HLatLng(json.getDouble("latitude"), json.getDouble("longitude"));
                nav(hLatLng,json.getString("name"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the first clip item as text, returning "" when the service, clip, item or text is
     * missing or when any exception is thrown.
     */
    private String getClipboardMsg(){
        String clipboardMsg = "";
        try {
            ClipboardManager clipboardManager = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager == null) {
                return "";
            }

            ClipData clip = clipboardManager.getPrimaryClip();

            if (clip == null || clip.getItemCount() <= 0) {
                return "";
            }

            ClipData.Item item = clip.getItemAt(0);
            if (item == null) {
                return "";
            }

            CharSequence charSequence = item.getText();
            if (charSequence != null) {
                clipboardMsg = charSequence.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return clipboardMsg;
    }

    /**
     * Reply envelope for the bridge: code is an Object so it can hold the int codes and the string
     * payment codes used above; the shorter constructors default code to 200 and msg to "", so new
     * DefaultResult<>(map) gives code 200, msg "", data map.
     */
    public static class DefaultResult<T> {
        private static Gson gson = new Gson();
        public DefaultResult(Object code, String msg, T data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public DefaultResult(String msg,T data) {
            this(200, msg, data);
        }

        public DefaultResult(T data){
            this("",data);
        }

        private Object code;
        private String msg;
        private T data;

        public Object getCode() {
            return code;
        }

        /**
         * Only an int is accepted here, although the field and the three-argument constructor take
         * any object.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }


        /**
         * Returns the Gson JSON of code, msg and data, and also logs that JSON at info level; Gson
         * skips static fields by default, so the gson instance is not serialized.
         */
        @Override
        public String toString() {
            Log.i("NewElectricityWayApi", "data: "+gson.toJson(this));
            return gson.toJson(this);
        }
    }
    /**
     * Lists the installed map apps in a bottom dialog and opens the chosen one with the point and
     * address label; nothing happens unless the current activity is an AppCompatActivity.
     */
    private void nav(HLatLng hLatLng,String address){
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if(currentActivity instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) currentActivity;
            List<String> list = MapUtils.getInstallMapListWithCancle(activity);

            String[] items;
            items = list.toArray(new String[0]);//转化成数组
            // A length of 1 therefore means no map app was found, and a toast is shown instead of
            // the dialog.
            if (items.length > 1) {//因为取消是已经添加，所以判断数组长度大于1才有意义
                DialogUtil.showBottomDialog(activity, items, new BaseDialogFragment.OnDialogHandleListener() {
                    @Override
                    public void onDialogHandle(Bundle data, int which) {
                        // which == -1 only dismisses the dialog without opening any app.
                        if (which == -1) {
                            DialogUtil.dismissBottomDialog(activity);
                            return;
                        }
                        String name =data.getString(BottomListDialog.BTN_TEXT);
                        if ("百度地图".equals(name)) {
                            // For this first label the point is converted with gcj02tobd09 and
                            // swapped back into latitude, longitude order for HLatLng; the next
                            // two labels get the original coordinates, and any other label only
                            // dismisses the dialog.
                            double[] pos = CoordinateTransformUtil.gcj02tobd09(hLatLng.longitude,hLatLng.latitude);
                            MapUtils.openBaiduMap(activity, new HLatLng(pos[1],pos[0]), address);
                        } else if ("高德地图".equals(name)) {
                            MapUtils.openGaodeMap(activity, hLatLng, address);
                        } else if ("腾讯地图".equals(name)) {
                            MapUtils.openTentcentMap(activity, hLatLng, address);
                        }else{
                            DialogUtil.dismissBottomDialog(activity);
                        }
                    }
                }, true);
            }else{
                ToastUtil.toastShortMessage("请先安装地图软件");
            }
        }
    }

}
