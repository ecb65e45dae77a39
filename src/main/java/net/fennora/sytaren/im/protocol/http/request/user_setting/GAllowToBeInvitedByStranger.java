/*
 * Sets whether the current user may be added to any group chat. The boolean from the setter is
 * stored as "1" or "0" and sent under gAllowToBeInvitedByStranger to a fixed endpoint.
 * fillResponse copies the same string onto the GAllowToBeInvitedByStrangerResp.
 */
package net.fennora.sytaren.im.protocol.http.request.user_setting;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.user_setting.GAllowToBeInvitedByStrangerResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:   允许被拉入任意群聊
 */
public class GAllowToBeInvitedByStranger extends HttpRequest {

    /**
     * This is null until the setter runs, and afterwards always "1" or "0".
     */
    private String gAllowToBeInvitedByStranger;

    public void setGAllowToBeInvitedByStranger(boolean gAllowToBeInvitedByStranger) {
        this.gAllowToBeInvitedByStranger = gAllowToBeInvitedByStranger ? "1" : "0";
    }

    @Override
    public void fillResponse(HttpResponse response) {
        ((GAllowToBeInvitedByStrangerResp) response).setGAllowToBeInvitedByStranger(gAllowToBeInvitedByStranger);
    }

    @Override
    public @NonNull String getParams() {
        return "userSetting/gAllowToBeInvitedByStranger";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // Any non-empty value passes, and "0" and "1" are both non-empty. So only a null or empty
        // value, meaning the setter was never called, falls through to the exception.
        if (!TextUtils.isEmpty(gAllowToBeInvitedByStranger) || "0".equals(gAllowToBeInvitedByStranger)|| "1".equals(gAllowToBeInvitedByStranger)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("gAllowToBeInvitedByStranger",gAllowToBeInvitedByStranger);
            } catch (JSONException e) {
                L.e("IM-HttpRequest", e);
                // A JSONException is logged and null is returned instead of a partial object.
                return null;
            }
            return jsonObject;
        }
        // The message names the request tag and the rejected value, for example "null".
        throw new RequestParamsErrorException(String.format("%s request error gAllowToBeInvitedByStranger:%s", getTag(),gAllowToBeInvitedByStranger));

    }

}
