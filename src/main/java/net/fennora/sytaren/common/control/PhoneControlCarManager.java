/*
 * Drives phone-side control of car devices. It keeps a channel id and a support flag, sends JSON
 * requests, and turns the car's JSON replies into CarDevice objects and listener calls. A caller
 * first requests the device list, and the get-devices reply rebuilds the device map and answers
 * the one-shot callback. After that, CarDevice methods send actions through invokeAction. Replies
 * are filtered by channel id and routed by intent to a result handler or a value-change handler.
 * Callbacks run on the main thread.
 */
package net.fennora.sytaren.common.control;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.control.bean.Action;
import net.fennora.sytaren.common.control.bean.Property;
import net.fennora.sytaren.common.control.bean.RespMessage;
import net.fennora.sytaren.common.control.bean.Result;
import net.fennora.sytaren.common.control.request.ControlRequest;
import net.fennora.sytaren.common.control.request.GetDevices;
import net.fennora.sytaren.common.control.request.InvokeAction;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PHONE_CONTROL_CAR;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机控制车辆
 */
@SuppressWarnings("unused")
public final class PhoneControlCarManager {

    /**
     * 车辆设备信息({@link CarDevice})列表
     */
    @NonNull
    private final Map<String, CarDevice> mCarDeviceList = new HashMap<>();

    /**
     * 设备控制请求回调
     */
    @NonNull
    private final List<CarDeviceControlCallback> mCarDeviceControlCallback = new ArrayList<>();

    /**
     * 获取车辆设备信息的回调，用后即销毁
     */
    @Nullable
    private RequestDeviceCallback mRequestDeviceCallback;

    /**
     * 标识该手机连接的车机分配的channel
     */
    @Nullable
    private String requestId;

    /**
     * 标识该手机连接的车机是否支持手机控制车
     */
    private boolean supportPhoneControlCar;

    /**
     * 是否支持手机控制车
     *
     * @return {@code true} 支持，{@code false} 不支持
     */
    private boolean support() {
        // Both values come from onReceiveChannel. Until it supplies a non-empty channel and a true
        // flag, requests are refused and every incoming reply is ignored.
        return supportPhoneControlCar && requestId != null && requestId.length() > 0;
    }

    private void onReceiveChannel(String channelId, boolean supportFunction) {
        L.d("PhoneControlCarManager", "onReceiveChannel() channel:" + channelId + ", supportPhoneControlCar:" + supportFunction);
        // The channel is also the requestId stamped on outgoing requests and compared against
        // replies, so after a new channel, replies carrying the old id are discarded.
        requestId = channelId;
        supportPhoneControlCar = supportFunction;
    }

    /**
     * 获取车辆设备信息
     *
     * @param callback 车辆设备信息回调
     */
    public boolean requestDevices(RequestDeviceCallback callback) {
        if (support()) {
            // A second call before the reply arrives replaces the earlier callback, so only the
            // latest caller is answered.
            mRequestDeviceCallback = callback;
            request(new GetDevices(requestId));
            return true;
        } else {
            L.e("PhoneControlCarManager", "requestDevices() not support requestId:" + requestId + ", supportPhoneControlCar" + supportPhoneControlCar);
        }
        return false;
    }

    /**
     * 根据设备id获取对应的信息{@link CarDevice}
     *
     * @param did 设备id
     * @return 设备信息{@link CarDevice}
     */
    @Nullable
    public CarDevice getDevice(String did) {
        // Returns null until a get-devices reply has been processed, and also for any did missing
        // from the latest reply.
        return mCarDeviceList.get(did);
    }

    /**
     * 注册一个监听，监听车辆属性变化
     *
     * @param callback 设备控制响应回调
     */
    public void registerCarDeviceControlCallback(@NonNull CarDeviceControlCallback callback) {
        // Duplicates are detected with equals, so a listener registered twice is called once per
        // event and one unregister removes it.
        if (!mCarDeviceControlCallback.contains(callback)) {
            mCarDeviceControlCallback.add(callback);
            L.d("PhoneControlCarManager", "registerCarDeviceControlCallback() callback: " + callback);
        }
    }

    /**
     * 取消一个由{@link #registerCarDeviceControlCallback(CarDeviceControlCallback)}注册的监听
     *
     * @param callback 设备控制响应回调
     */
    public void unRegisterCarDeviceControlCallback(@NonNull CarDeviceControlCallback callback) {
        boolean ret = mCarDeviceControlCallback.remove(callback);
        L.d("PhoneControlCarManager", "unRegisterCarDeviceControlCallback() callback: " + callback + " ret: " + ret);
    }

    private void request(ControlRequest request) {
        final Application application = MainApplication.getInstance();
        PXCBasePair pxcForCar = PXCService.getInstance(application).getPXCForCar();
        // 用PXCBasePair(ECP_P2C_PHONE_CONTROL_CAR)去实现手机命令消息透传
        ECP_P2C_PHONE_CONTROL_CAR phoneControlCar = new ECP_P2C_PHONE_CONTROL_CAR(application);
        // The request's JSON becomes the payload of a fresh message object built for each send.
        phoneControlCar.setControlCarJson(request.toJson());
        pxcForCar.addSendCmdIfConnected(phoneControlCar);
    }

    public void invokeAction(Action action) {
        // When control is unsupported the action is only logged; the CarDevice caller gets no
        // error.
        if (support()) {
            InvokeAction request = new InvokeAction(requestId);
            request.setAction(action);
            request(request);
        } else {
            L.w("PhoneControlCarManager", "invokeAction() not support requestId:" + requestId + ", supportPhoneControlCar" + supportPhoneControlCar);
        }
    }

    private void onReceiveResp(String resp) {
        if (support()) {
            try {
                // Null or empty payloads are logged. Malformed JSON throws from the constructor
                // and is caught below.
                if (resp != null && resp.length() > 0) {
                    final JSONObject jsonObject = new JSONObject(resp);
                    String receiveRequestId = jsonObject.optString("requestId");
                    // A reply without requestId never matches, because support() guarantees a
                    // non-empty channel.
                    if (TextUtils.equals(requestId, receiveRequestId)) {
                        String intent = jsonObject.optString("intent");
                        switch (intent) {
                            case "get-devices":
                                onGetDevices(jsonObject.optJSONArray("devices"));
                                break;
                            case "invoke-action":
                                onInvokeAction(jsonObject);
                                break;
                            default:
                                break;
                        }
                    } else {
                        L.e("PhoneControlCarManager", String.format("onResp() requestId:%s receiveRequestId:%s different", requestId, receiveRequestId));
                    }
                } else {
                    L.e("PhoneControlCarManager", "onReceiveResp() resp: " + resp);
                }
            } catch (JSONException exception) {
                L.e("PhoneControlCarManager", exception);
            }
        }
    }

    private void onGetDevices(@Nullable JSONArray deviceArray) {
        // Cleared before parsing, so devices absent from the new list disappear. A null or empty
        // list leaves the map empty and the pending callback uncalled and still stored.
        mCarDeviceList.clear();
        if (deviceArray != null && deviceArray.length() > 0) {
            for (int i = 0; i < deviceArray.length(); i++) {
                JSONObject jsonObject = deviceArray.optJSONObject(i);
                if (jsonObject != null) {
                    String did = jsonObject.optString("did");
                    String name = jsonObject.optString("name");
                    JSONArray propertyJSONArray = jsonObject.optJSONArray("properties");
                    List<Property> properties = new ArrayList<>();
                    if (propertyJSONArray != null && propertyJSONArray.length() > 0) {
                        for (int j = 0; j < propertyJSONArray.length(); j++) {
                            JSONObject propertyJSONObject = propertyJSONArray.optJSONObject(j);
                            if (propertyJSONObject != null) {
                                Property property = Property.parseJson(propertyJSONObject);
                                // Properties whose siid or name cannot be read come back null and
                                // are skipped, so a device may hold fewer properties than the car
                                // listed.
                                if (property != null) {
                                    properties.add(property);
                                }
                            }
                        }
                    }
                    // A repeated did overwrites the earlier entry, so the last one in the array
                    // wins.
                    mCarDeviceList.put(did, new CarDevice(did, name, properties, this));
                }
            }
            // The callback field is read when the main-thread task runs and cleared after one use.
            // It receives a copy of the map, so changes made to it do not affect getDevice.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (mRequestDeviceCallback != null) {
                    mRequestDeviceCallback.onRequestDeviceList(new HashMap<>(mCarDeviceList));
                    mRequestDeviceCallback = null;
                }
            });
        } else {
            L.e("PhoneControlCarManager", "onGetDevicesResp() deviceArray null");
        }
    }

    private void onInvokeAction(@NonNull JSONObject jsonObject) {
        final JSONObject resultJsonObj = jsonObject.optJSONObject("result");
        final JSONObject actionJsonObject = jsonObject.optJSONObject("action");
        // When a reply carries both result and action, only the result is handled.
        if (resultJsonObj != null) {
            callbackInvokeResult(Result.parseJson(resultJsonObj));
        } else if (actionJsonObject != null) {
            callbackInvokeAction(Action.parseJson(actionJsonObject));
        } else {
            L.e("PhoneControlCarManager", "onInvokeAction() error json:" + jsonObject);
        }
    }

    private void callbackInvokeResult(@Nullable Result result) {
        if (result == null) {
            L.e("PhoneControlCarManager", "onInvokeResult() return because result null");
            return;
        }
        // Only results for 0x1001, the id CarDevice uses for control and set requests, reach
        // listeners. Others, such as results for the 0x1000 get request, are logged and dropped.
        if (result.getAiid() == 0x1001) {
            int status = result.getStatus();
            String msg = result.getDescription();
            CarDevice carDevice = mCarDeviceList.get(result.getDid());
            // An unknown device or siid drops the result without logging, for example when it
            // arrives before any device list.
            if (carDevice != null) {
                int siid = result.getSiid();
                final Property property = carDevice.getProperty(siid);
                if (property != null) {
                    dispatchCallback(mCarDeviceControlCallback, callback -> callback.onInvokeActionResp(carDevice, property, new RespMessage(status, msg)));
                }
            }
        } else {
            L.e("PhoneControlCarManager", "onInvokeResult() aiid must == 0x1001" + GsonUtils.toJson(result));
        }
    }

    private void callbackInvokeAction(@Nullable Action action) {
        if (action == null) {
            L.e("PhoneControlCarManager", "onInvokeAction() return because action null");
            return;
        }
        if (action.getAiid() == 0x2000) {
            int siid = action.getSiid();
            final List<Object> in = action.getIn();
            CarDevice carDevice = mCarDeviceList.get(action.getDid());
            if (carDevice != null) {
                // The property's data is replaced before dispatch is posted, so getData already
                // returns the new list inside onInvokeActionNotify.
                Property property = carDevice.onInvokeAction(siid, in);
                if (property != null) {
                    dispatchCallback(mCarDeviceControlCallback, callback -> callback.onInvokeActionNotify(carDevice, property, in));
                }
            }
        } else {
            L.e("PhoneControlCarManager", "onInvokeAction() aiid must == 0x2000");
        }
    }

    @SuppressWarnings("all")
    private static <T> void dispatchCallback(@NonNull List<T> callbackList, @NonNull Dispatcher<T> dispatcher) {
        // The listener list is copied on the main thread before iterating. A listener that
        // registers or unregisters during dispatch then does not break the loop, and the change
        // applies from the next event.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (callbackList.size() > 0) {
                List<T> callbacks = new ArrayList<>(callbackList);
                Iterator<T> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    T next = iterator.next();
                    dispatcher.callback(next);
                }
            }
        });
    }


    public interface Dispatcher<T> {
        void callback(T value);
    }
}
