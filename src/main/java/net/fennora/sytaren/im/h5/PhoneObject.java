/*
 * Bridge object whose @JavascriptInterface methods let a web page close the top screen, show a
 * toast, read and write stored values, and open a user's profile in the current room. getData
 * answers a few fixed keys from account, device and channel helpers, and sends every other key to
 * the shared-preference store that setData writes to. userInfo hands off to ImDispatcher together
 * with the id of the room that is current at that moment.
 */
package net.fennora.sytaren.im.h5;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.CallSuper;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.HttpApiUtil;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class PhoneObject {
    private static final String TAG = "PhoneObject";

    public PhoneObject() {

    }

    @JavascriptInterface
    public void close() {
        // JavaScript calls arrive off the main thread, so the back press on the top BaseActivity
        // is posted to its UI thread; any other top activity is left alone.
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity instanceof BaseActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onBackPressed();
                }
            });
        }
    }

    @JavascriptInterface
    public void toast(String msg) {
        CToast.show(msg);
    }

    @JavascriptInterface
    @CallSuper
    public String getData(String key, String defaultValue) {
        L.d(TAG, "====getData====" + key);
        // userId, token and channel match in any letter case; device, biz, project and client must
        // match exactly.
        if ("userId".equalsIgnoreCase(key)) {
            String userId = Accounts.getUserId(MainApplication.getInstance());
            // An empty stored id or token returns the caller's default instead.
            return !TextUtils.isEmpty(userId) ? userId : defaultValue;
        } else if ("token".equalsIgnoreCase(key)) {
            String token = Accounts.getToken(MainApplication.getInstance());
            return !TextUtils.isEmpty(token) ? token : defaultValue;
        } else if ("device".equals(key)) {
            return HttpApiUtil.getEncodeXDeviceStr();
        } else if ("biz".equals(key)) {
            return "android";
        } else if ("project".equals(key)) {
            // Package name and link channel joined by a dash, for example "<package>-<channel>".
            return MainApplication.getInstance().getPackageName() + "-" + ChannelUtil.getLinkChannel(MainApplication.getInstance());
        } else if ("client".equals(key)) {
            return HttpApiUtil.getEncodeXClientStr();
        } else if ("channel".equalsIgnoreCase(key)) {
            return ChannelUtil.getLinkChannel(MainApplication.getInstance());
        } else {
            // Any other key is read from shared preferences, which is how values saved by setData
            // come back.
            return SpUtil.getString(MainApplication.getInstance(), key, defaultValue);
        }
    }

    @JavascriptInterface
    public String getLocation() {
        L.d(TAG, "getLocation");
        return SpUtil.getString(MainApplication.getInstance(), "cityName", "北京市");
    }

    @JavascriptInterface
    public void setData(String key, String value) {
        // Keys that getData answers itself, such as "biz", can be written here but getData keeps
        // returning its own value for them.
        SpUtil.put(MainApplication.getInstance(), key, value);
    }

    @JavascriptInterface
    public void gotoPage(String address) {

    }

    @JavascriptInterface
    public void userInfo(String userId) {
        L.d(TAG, "======userInfo=======" + userId);
        ImDispatcher imDispatcher = ImDispatcher.get();
        IRoom room = imDispatcher.getCurrentRoom();
        // With no current room, or a room without an id, the dispatcher gets an empty room id.
        String roomId = "";
        if (room != null && room.getId() != null) {
            roomId = room.getId();
        }
        imDispatcher.userInfo(userId, roomId);
    }

}
