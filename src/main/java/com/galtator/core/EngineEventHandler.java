/*
 * Receives result parcels from the engine connection and keeps only those whose romId matches this
 * handler's VM id. It then dispatches on the response code. Request-style replies resolve pending
 * futures in FutureCache or FutureRegistry, keyed by requestId, by a tag built from the data
 * string, or by a fixed name. Notifications are turned into Bundles and sent through
 * VmEventReporter with a numeric event id. Each handler returns whether it consumed the parcel,
 * and unconsumed parcels are forwarded as a generic event carrying media type, status and data.
 */
package com.galtator.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import com.galtator.async.FutureCache;
import com.galtator.async.FutureRegistry;
import com.galtator.core.utils.VibratorManagerUtil;
import com.galtator.env.VMOSEnvironment;
import com.galtator.exception.VMOSEngineException;
import com.galtator.exsocket.ResultParcel;
import com.galtator.exsocket.engine.EngineConnector.OnEngineMessageListener;
import com.galtator.exsocket.protocol.ExFileParcel;
import com.galtator.logger.VMOSLogger;
import com.galtator.utils.JSONUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EngineEventHandler implements OnEngineMessageListener {

    /**
     * Invoked each time a boot response reaches notifyEngineBooted; the listener field may be
     * null, in which case nothing is called.
     */
    public interface EngineBootListener {
        void onEngineBootCompleted();
    }

    /**
     * VM id this handler serves; it filters incoming parcels and is the base for resolving paths
     * under that VM's root directory.
     */
    public final int vmId;
    public final EngineBootListener listener;

    public EngineEventHandler(int vmId, EngineBootListener listener) {
        this.vmId = vmId;
        this.listener = listener;
    }

    @Override
    public void onResult(ResultParcel resultParcel) {
        // Parcels for other VM ids are dropped without any event, so a handler only ever acts on
        // results for its own VM.
        if (vmId == resultParcel.romId) {
            handleResult(resultParcel);
        }
    }

    @Override
    public void onMessage(int type, int what, int arg1, List list) {

    }


    public final void handleResult(ResultParcel resultParcel) {
        // Stays false when a handler declines the parcel (unknown media type or app status) or the
        // response code is not listed, which triggers the generic fallback event below.
        boolean happened = false;
        try {
            int response = resultParcel.response;
            if (response == 9) {
                happened = notifyEngineBooted();
            } else if (response == 7) {
                happened = handleInstallApp(resultParcel);
            } else if (response == 14) {
                happened = handleUninstallApp(resultParcel);
            } else if (response == 40) {
                happened = handleTransferFileInRomInsideEvent(resultParcel);
            } else if (response == 2) {
                happened = handleFileList(resultParcel);
            } else if (response == 20) {
                happened = handleMediaEvent(resultParcel);
            } else if (response == 15) {
                happened = handleAppEvent(resultParcel);
            } else if (response == 38) {
                happened = handleScreenSize(resultParcel);
            } else if (response == 59) {
                happened = handleIntArray(resultParcel);
            } else if (response == 61) {
                happened = handleIntValue(resultParcel);
            } else if (response == 118) {
                // The engine returns a relative directory that is resolved against this VM's root,
                // e.g. data "res" becomes <root>/res; empty or null data resolves the request to
                // null instead.
                String resourceDir = null;
                if (!TextUtils.isEmpty(resultParcel.data)) {
                    resourceDir = new File(VMOSEnvironment.getVmRootDir(vmId), resultParcel.data).getAbsolutePath();
                }
                FutureCache.setResult(resultParcel.requestId, resourceDir);
                happened = true;
            } else if (isLocalEvent(response)) {
                FutureCache.setResult(resultParcel.requestId, resultParcel.data);
                happened = true;
            }
            // Fallback: any parcel not consumed is still reported, using the response code itself
            // as the event id.
            if (!happened) {
                Bundle extras = new Bundle();
                extras.putInt("media_type", resultParcel.mediaType);
                extras.putInt("status", resultParcel.status);
                extras.putString("data", resultParcel.data);
                VmEventReporter.sendEvent(resultParcel.response, extras);
            }
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
    }

    /**
     * Six response codes whose data is passed through unchanged as a request result.
     */
    private boolean isLocalEvent(int response) {
        return response == 44 ||
                response == 45 ||
                response == 46 ||
                response == 47 ||
                response == 52 ||
                response == 53;
    }

    public final boolean notifyEngineBooted() {
        if (listener != null) {
            listener.onEngineBootCompleted();
        }
        // Reports the parcel as consumed even when no listener is set.
        return true;
    }

    public final boolean handleInstallApp(ResultParcel resultParcel) {
        Bundle extras = new Bundle();
        extras.putInt("media_type", resultParcel.mediaType);
        extras.putInt("status", resultParcel.status);
        extras.putString("data", resultParcel.data);
        // The future is keyed by the data string rather than requestId, so a waiter must use the
        // same "install_app_" + data tag.
        String installAppTag = "install_app_" + resultParcel.data;

        int status = resultParcel.status;
        // Statuses 1 and -25 both count as success: the future resolves true and event 1018 is
        // sent without a code.
        if (status == 1 || status == -25) {
            FutureCache.setResult(installAppTag, true);
            VmEventReporter.sendEvent(1018, extras);
        } else {
            Exception exception = null;
            // Statuses -1000 and 10 send event 1018 with code 2000 and leave the install future
            // unresolved.
            if (status == -1000 || status == 10) {
                VmEventReporter.sendEvent(1018, 2000, extras);
            } else {
                // Statuses 11 to 14 each attach a specific exception; any other failure status
                // resolves false with a null exception and no message extra.
                if (status == 11) {
                    exception = new VMOSEngineException("APK无法被添加到安装队列");
                } else if (status == 12) {
                    exception = new FileNotFoundException(String.format("文件不存在 %s", resultParcel.data));
                } else if (status == 13) {
                    exception = new InvalidParameterException("不支持的apk安装格式");
                } else if (status == 14) {
                    exception = new VMOSEngineException("安装过程出错");
                }
                FutureCache.setResult(installAppTag, false, exception);
                if (exception != null) {
                    extras.putString("message", exception.getMessage());
                }
                VmEventReporter.sendEvent(1018, -1, extras);
            }
        }
        return true;
    }

    public final boolean handleUninstallApp(ResultParcel resultParcel) {
        Bundle extras = new Bundle();
        extras.putInt("media_type", resultParcel.mediaType);
        extras.putInt("status", resultParcel.status);
        extras.putString("data", resultParcel.data);
        // Same tag scheme as install: the future key is the data string with an "uninstall_app_"
        // prefix.
        String uninstallAppTag = "uninstall_app_" + resultParcel.data;

        int status = resultParcel.status;
        // Status -1001 only reports event 1019 with code 2000; the uninstall future stays pending.
        if (status == -1001) {
            VmEventReporter.sendEvent(1019, 2000, extras);
        } else if (status == 1) {
            FutureCache.setResult(uninstallAppTag, true);
            VmEventReporter.sendEvent(1019, extras);
        } else {
            FutureCache.setResult(uninstallAppTag, false);
            VmEventReporter.sendEvent(1019, -1, extras);
        }
        return true;
    }

    public final boolean handleTransferFileInRomInsideEvent(ResultParcel resultParcel) {
        VMOSLogger.d("handleTransferFileInRomInsideEvent event = " + resultParcel);
        int status = resultParcel.status;
        // Status -1002 is ignored and leaves the transfer future pending; status 2 resolves true
        // and every other status false, keyed by the data string itself.
        if (status != -1002) {
            if (status == 2) {
                FutureCache.setResult(resultParcel.data, true);
            } else {
                FutureCache.setResult(resultParcel.data, false);
            }
        }
        return true;
    }

    public final boolean handleScreenSize(ResultParcel resultParcel) {
        JSONObject sizeJsonObject = resultParcel.toDataJSON();
        // Missing keys read as 0 through optInt; the order is dw, dh, dr, wr, matching the
        // vmos_size result built in handleAppEvent.
        int[] result = {
                sizeJsonObject.optInt("dw"),
                sizeJsonObject.optInt("dh"),
                sizeJsonObject.optInt("dr"),
                sizeJsonObject.optInt("wr")};
        FutureCache.setResult(resultParcel.requestId, result);
        return true;
    }

    public final boolean handleIntArray(ResultParcel resultParcel) {
        int[] result;
        try {
            JSONArray jsonArray = new JSONArray(resultParcel.data);
            result = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                result[i] = jsonArray.getInt(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON still resolves the request, with an empty array instead of leaving it
            // pending.
            result = new int[0];
        }
        FutureCache.setResult(resultParcel.requestId, result);
        return true;
    }

    public final boolean handleIntValue(ResultParcel resultParcel) {
        // -1 is delivered when data is null or not a decimal integer, e.g. "abc" resolves the
        // request to -1.
        int result = -1;
        try {
            result = Integer.parseInt(resultParcel.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FutureCache.setResult(resultParcel.requestId, result);
        return true;
    }

    public final boolean handleFileList(ResultParcel resultParcel) {
        // Media type 3 keeps engine paths as given, while every other type joins them under this
        // VM's root, e.g. "/a.txt" becomes <root>/a.txt. Either way, non-ExFileParcel entries are
        // skipped and a null list yields an empty list.
        if (resultParcel.mediaType == 3) {
            List<String> filePathList = new ArrayList<>();
            if (resultParcel.list != null) {
                for (Object object : resultParcel.list) {
                    if (object instanceof ExFileParcel) {
                        ExFileParcel exFileParcel = (ExFileParcel) object;
                        filePathList.add(exFileParcel.filePath);
                    }
                }
            }
            FutureCache.setResult(resultParcel.requestId, filePathList);
        } else {
            List<String> filePathList = new ArrayList<>();
            if (resultParcel.list != null) {
                for (Object object : resultParcel.list) {
                    if (object instanceof ExFileParcel) {
                        ExFileParcel exFileParcel = (ExFileParcel) object;
                        File fullPath = new File(VMOSEnvironment.getVmRootDir(vmId), exFileParcel.filePath);
                        filePathList.add(fullPath.getAbsolutePath());
                    }
                }
            }
            FutureCache.setResult(resultParcel.requestId, filePathList);
        }
        return true;
    }

    public final boolean handleMediaEvent(ResultParcel resultParcel) throws JSONException {
        int mediaType = resultParcel.mediaType;
        if (mediaType == 4) {
            Bundle extras = new Bundle();
            try {
                // Non-numeric data throws here and is swallowed, so event 1009 is still sent but
                // without vm_rotate or vm_orientation.
                int rotation = Integer.parseInt(resultParcel.data);
                extras.putInt("vm_rotate", rotation);
                // Maps the Surface rotation to an orientation value: ROTATION_90 gives 0,
                // ROTATION_180 gives 9, ROTATION_270 gives 8, and ROTATION_0 or any other number
                // keeps 1; e.g. data "3" yields vm_orientation 8.
                int r = 1;
                switch (rotation) {
                    case Surface.ROTATION_90:
                        r = 0;
                        break;
                    case Surface.ROTATION_180:
                        r = 9;
                        break;
                    case Surface.ROTATION_270:
                        r = 8;
                        break;
                }
                extras.putInt("vm_orientation", r);
            } catch (Exception ignored) {
            }
            VmEventReporter.sendEvent(1009, extras);
        } else if (mediaType == 5) {
            VmEventReporter.sendEvent(1010, JSONUtils.toBundle(resultParcel.toDataJSON()));
        } else if (mediaType == 1) {
            sendJsonEvent(resultParcel.data, 1020);
        } else if (mediaType == 2) {
            // Screenshot replies are not matched by requestId; the data goes to the registry entry
            // named take_screenshot.
            FutureRegistry.resolveFirst("take_screenshot", resultParcel.data);
        } else if (mediaType == 6) {
            sendJsonEvent(resultParcel.data, 1037);
        } else {
            // Unknown media types fall through to the generic event in handleResult.
            return false;
        }
        return true;
    }

    public final void sendJsonEvent(String data, int event) throws JSONException {
        // Non-object data throws JSONException, which aborts the calling handler and is logged by
        // handleResult.
        VmEventReporter.sendEvent(event, JSONUtils.toBundle(new JSONObject(data)));
    }

    public final boolean handleAppEvent(ResultParcel resultParcel) throws JSONException {
        // Decoded once up front; each status branch reads only its own keys, and optString or
        // optInt give an empty string or 0 when a key is absent.
        JSONObject jsonObject = resultParcel.toDataJSON();
        Bundle extras = new Bundle();
        int status = resultParcel.status;
        if (status == 13) {
            extras.putString("package_name", jsonObject.optString("pkg"));
            extras.putString("activity_class_name", jsonObject.optString("p"));
            extras.putString("app_name", jsonObject.optString("n"));
            VmEventReporter.sendEvent(1011, extras);
        } else if (status == 1) {
            extras.putString("package_name", jsonObject.optString("pkg"));
            extras.putString("app_name", jsonObject.optString("n"));
            VmEventReporter.sendEvent(1012, extras);
        } else if (status == 2) {
            extras.putString("package_name", jsonObject.optString("pkg"));
            VmEventReporter.sendEvent(1013, extras);
        } else if (status == 3 || status == 4) {
            extras.putString("package_name", jsonObject.optString("pkg"));
            extras.putString("process_name", jsonObject.optString("p"));
            extras.putString("app_name", jsonObject.optString("n"));
            // Status 3 maps to event 1014 and status 4 to 1015, with identical extras.
            int quantity = resultParcel.status == 3 ? 1014 : 1015;
            VmEventReporter.sendEvent(quantity, extras);
        } else if (status == 12) {
            //音量
            int cvol = jsonObject.optInt("cvol");
            int max = jsonObject.optInt("max");
            // Volume replies resolve every get_volume_level waiter with the pair {cvol, max}.
            FutureRegistry.resolveAll("get_volume_level", new int[]{cvol, max});
        } else if (status == 10) { //权限
            List<String> denyPermissionArray = new ArrayList<>();
            List<String> grantPermissionArray = new ArrayList<>();
            JSONObject vmospkg = jsonObject.optJSONObject("vmospkg");
            if (vmospkg != null) {
                //应用包名
                extras.putString("package_name", vmospkg.optString("p"));
                extras.putString("app_name", vmospkg.optString("n"));
            }
            JSONArray data = jsonObject.optJSONArray("list");
            if (data != null) {
                // Each list entry is read as a one-key object and only its first key is used: -100
                // goes to denied, 100 to granted and other values are dropped, e.g.
                // [{"a":-100},{"b":100},{"c":0}] gives denied [a], granted [b].
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.optJSONObject(i);
                    if (object != null) {
                        Iterator<String> iterator = object.keys();
                        if (iterator.hasNext()) {
                            String permission = iterator.next();
                            //-100 禁止访问  100允许访问
                            int permStatus = object.optInt(permission);
                            if (permStatus == -100) {
                                denyPermissionArray.add(permission);
                            } else if (permStatus == 100) {
                                grantPermissionArray.add(permission);
                            }
                        }
                    }
                }
            }
            extras.putStringArray("denied_permission_array", denyPermissionArray.toArray(new String[0]));
            extras.putStringArray("granted_permission_array", grantPermissionArray.toArray(new String[0]));
            VmEventReporter.sendEvent(1016, extras);
        } else if (status == 11) {
            // Resolved under the fixed key vmos_size rather than a requestId, in dw, dh, dr, wr
            // order.
            FutureCache.setResult("vmos_size", new int[]{
                    jsonObject.optInt("dw"),
                    jsonObject.optInt("dh"),
                    jsonObject.optInt("dr"),
                    jsonObject.optInt("wr")});
        } else if (status == 6) {
            //扬声器
            extras.putBoolean("speaker_on", "1".equals(resultParcel.data));
            // speaker_on above is true only when data is exactly "1"; any other value, including
            // null, gives false.
            VmEventReporter.sendEvent(1023, extras);
        } else if (status == 7) {
            extras.putInt("audio_mode", jsonObject.optInt("mode"));
            VmEventReporter.sendEvent(1024, extras);
        } else if (status == 8) {
            extras.putString("package_name", jsonObject.optString("pkg"));
            extras.putInt("duration_hint", jsonObject.optInt("hint"));
            VmEventReporter.sendEvent(1021, extras);
        } else if (status == 9) {
            // Event 1022 is sent even when data is empty, just without package_name.
            if (!TextUtils.isEmpty(resultParcel.data)) {
                extras.putString("package_name", resultParcel.data);
            }
            VmEventReporter.sendEvent(1022, extras);
        } else if (status == 15) {
            // Statuses 15 to 17 parse data themselves instead of using the pre-decoded object, so
            // malformed data throws and no event is sent.
            JSONObject json = new JSONObject(resultParcel.data);
            extras.putBoolean("self_change", json.optBoolean("selfChange"));
            extras.putString("uri", json.optString("uri"));
            if (json.has("id")) {
                extras.putString("id", json.optString("id"));
            }
            VmEventReporter.sendEvent(1025, extras);
        } else if (status == 16) {
            JSONObject json = new JSONObject(resultParcel.data);
            extras.putString("package_name", json.optString("pkg"));
            extras.putInt("location_quality", json.optInt("quality"));
            extras.putLong("location_interval", json.optLong("interval"));
            extras.putLong("location_fastest_interval", json.optLong("fastestInterval"));
            extras.putInt("location_numUpdates", json.optInt("numUpdates"));
            extras.putDouble("location_smallestDisplacement", json.optDouble("smallestDisplacement"));
            extras.putString("location_provider", json.optString("provider"));
            extras.putLong("location_expireAt", json.optLong("expireAt"));
            extras.putInt("location_hashCode", json.optInt("hashCode"));
            // user_id defaults to -1 when absent, whereas the other fields default to 0 or an
            // empty string.
            extras.putInt("user_id", json.optInt("userId", -1));
            VmEventReporter.sendEvent(1027, extras);
        } else if (status == 17) {
            JSONObject json = new JSONObject(resultParcel.data);
            extras.putString("package_name", json.optString("pkg"));
            extras.putInt("location_hashCode", json.optInt("hashCode"));
            extras.putInt("user_id", json.optInt("userId", -1));
            VmEventReporter.sendEvent(1028, extras);
        } else if (status == 18) {
            extras.putString("data", resultParcel.data);
            VmEventReporter.sendEvent(1029, extras);
        } else if (status == 19) {
            // Vibration runs locally and sends no event.
            vibrate(resultParcel.data);
        } else {
            return false;
        }
        return true;
    }

    public final void vibrate(String data) throws JSONException {
        // Unlike the opt reads elsewhere, these get calls throw JSONException on any missing or
        // mistyped key, so partial input produces no vibration.
        JSONObject jsonObject2 = new JSONObject(data);
        int type = jsonObject2.getInt("type");
        // Type 0 is a waveform built from the timings and amplitudes arrays plus a repeat value
        // passed through unchanged; any other type is a single vibration with a duration and
        // amplitude.
        if (type == 0) {
            int repeat = jsonObject2.getInt("repeat");
            JSONArray timingsJsonArray = jsonObject2.getJSONArray("timings");
            long[] timings = new long[timingsJsonArray.length()];
            for (int i = 0; i < timingsJsonArray.length(); i++) {
                timings[i] = timingsJsonArray.getLong(i);
            }

            JSONArray amplitudesJsonArray = jsonObject2.getJSONArray("amplitudes");
            int[] amplitudes = new int[amplitudesJsonArray.length()];
            for (int i = 0; i < amplitudesJsonArray.length(); i++) {
                amplitudes[i] = amplitudesJsonArray.getInt(i);
            }
            VibratorManagerUtil.vibrator(timings, amplitudes, repeat);
        } else {
            int amplitude = jsonObject2.getInt("amplitude");
            long duration = jsonObject2.getLong("duration");
            VibratorManagerUtil.vibrator(duration, amplitude);
        }
    }
}
