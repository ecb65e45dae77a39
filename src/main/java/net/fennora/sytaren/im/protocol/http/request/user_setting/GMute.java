/*
 * Sets whether messages are muted for the current user. The boolean is stored as "1" or "0", sent
 * under gMute to a fixed endpoint, and copied onto the GMuteResp by fillResponse.
 */
package net.fennora.sytaren.im.protocol.http.request.user_setting;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.user_setting.GMuteResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:   消息是否静音
 */
public class GMute extends HttpRequest {
    /**
     * This is null until setGMute is called, and afterwards always "1" or "0".
     */
    private String gMute;


    public void setGMute(boolean gMute) {
        this.gMute = gMute ? "1" : "0";
    }

    @Override
    public void fillResponse(HttpResponse response) {
        ((GMuteResp) response).setGMute(gMute);
    }

    @Override
    public @NonNull String getParams() {
        return "userSetting/gMute";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // Any non-empty value passes, so the exception below is reached only when setGMute was
        // never called and the value is still null.
        if (!TextUtils.isEmpty(gMute) || "0".equals(gMute)|| "1".equals(gMute)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("gMute",gMute);
            } catch (JSONException e) {
                L.e("IM-HttpRequest", e);
                // A JSONException is logged and null is returned instead of a partial object.
                return null;
            }
            return jsonObject;
        }
        throw new RequestParamsErrorException(String.format("%s request error gMute:%s", getTag(),gMute));

    }


}
