/*
 * Passes a callback to the HttpResponse base; the reply and error overrides have empty bodies, so
 * neither the result nor the response data goes anywhere from here.
 */
package net.fennora.sytaren.im.protocol.http.response.room.channel;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class ImageDelResp extends HttpResponse {
    public ImageDelResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {

    }

    @Override
    public void onError(IResult result) {

    }
}
