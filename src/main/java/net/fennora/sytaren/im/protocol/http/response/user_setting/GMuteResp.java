/*
 * Maps the stored gMute string to a boolean and reports it through onHttpUserSettingGMuteResp;
 * errors report false.
 */
package net.fennora.sytaren.im.protocol.http.response.user_setting;

import android.text.TextUtils;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class GMuteResp extends HttpResponse {

    public GMuteResp(HttpResponseCallback callback) {
        super(callback);
    }

    private String gMute;

    @Override
    public void onError(IResult result) {
        mCallback.onHttpUserSettingGMuteResp(result, false);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        // Exactly "1" means true; null, empty or any other text, such as "0", means false.
        boolean mute = !TextUtils.isEmpty(gMute) && "1".equals(gMute);
        mCallback.onHttpUserSettingGMuteResp(result, mute);
    }

    public void setGMute(String gMute) {
        this.gMute = gMute;
    }
}
