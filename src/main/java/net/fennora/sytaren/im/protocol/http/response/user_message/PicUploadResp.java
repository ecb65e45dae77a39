/*
 * Completes an upload for a message supplied through setiTalkieMessage. On success it deletes the
 * local file the message pointed at, points the message at the path from the response, then hands
 * it to onHttpPicResp. On error the message goes back unchanged.
 */
package net.fennora.sytaren.im.protocol.http.response.user_message;

import java.io.File;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class PicUploadResp extends HttpResponse {

    public PicUploadResp(HttpResponseCallback callback) {
        super(callback);
    }

    private ITalkieMessage talkieMessage;

    @Override
    public void onError(IResult result) {
        mCallback.onHttpPicResp(result, talkieMessage);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        String path = null;
        if (data != null) {
            String id = data.optString("id");
            // optString yields an empty string when filePath is missing, while a null data object
            // leaves path null; either value is written into the message below.
            path = data.optString("filePath");
        }
        // The message must be set before a successful response, as it is dereferenced here. The
        // old local file is removed before its path is overwritten, since the path is lost
        // afterwards.
        if (talkieMessage.getUrlPath() != null) {
            File file = new File(talkieMessage.getUrlPath());
            if (file.exists()) file.delete();
        }
        talkieMessage.setUrlPath(path);
        mCallback.onHttpPicResp(result, talkieMessage);
    }

    public void setiTalkieMessage(ITalkieMessage iTalkieMessage) {
        this.talkieMessage = iTalkieMessage;
    }
}
