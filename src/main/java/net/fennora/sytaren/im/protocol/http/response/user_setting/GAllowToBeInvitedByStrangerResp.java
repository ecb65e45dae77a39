/*
 * Converts a stored string setting into a boolean for
 * onHttpUserSettingGAllowToBeInvitedByStrangerResp. The value comes from the setter; the JSON data
 * is ignored.
 */
package net.fennora.sytaren.im.protocol.http.response.user_setting;

import android.text.TextUtils;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class GAllowToBeInvitedByStrangerResp extends HttpResponse {

    public GAllowToBeInvitedByStrangerResp(HttpResponseCallback callback) {
        super(callback);
    }

    private String gAllowToBeInvitedByStranger;

    @Override
    public void onError(IResult result) {
        // An error always reports false, whatever value was stored.
        mCallback.onHttpUserSettingGAllowToBeInvitedByStrangerResp(result, false);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        // True only when the stored string is exactly "1"; for example "0", "yes" or an unset null
        // all give false.
        boolean allow = !TextUtils.isEmpty(gAllowToBeInvitedByStranger) && "1".equals(gAllowToBeInvitedByStranger);
        mCallback.onHttpUserSettingGAllowToBeInvitedByStrangerResp(result, allow);
    }

    public void setGAllowToBeInvitedByStranger(String gAllowToBeInvitedByStranger) {
        this.gAllowToBeInvitedByStranger = gAllowToBeInvitedByStranger;
    }
}
