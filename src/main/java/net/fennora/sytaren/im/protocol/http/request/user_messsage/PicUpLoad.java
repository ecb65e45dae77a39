/*
 * Uploads a message's file as a multipart form to an endpoint named by the message's room id. The
 * ITalkieMessage given to setITalkieMessage supplies the room, local file path and type, and
 * fillResponse attaches that same message to the PicUploadResp. setITalkieMessage must be called
 * first, because getParams, getRequestBody and fillResponse all dereference it.
 */
package net.fennora.sytaren.im.protocol.http.request.user_messsage;

import java.io.File;

import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.user_message.PicUploadResp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Desc: 图片上传
 */
public class PicUpLoad extends HttpRequest {

    private ITalkieMessage iTalkieMessage;

    public void setFilePath(String filePath) {
    }

    @Override
    public String getParams() throws RequestParamsErrorException {
        // A message with no room is rejected here, before getRoom().getId() could throw a
        // NullPointerException.
        if (iTalkieMessage.getRoom()==null) {
               throw new RequestParamsErrorException(String.format("%s request params error %s:%s", getTag(),"room","room"));
        }
        checkRequestRoomId(iTalkieMessage.getRoom().getId());
        // For example, room id "r42" gives "userMessage/file/r42".
        return String.format("userMessage/file/%s", iTalkieMessage.getRoom().getId());
    }

    @Override
    public JSONObject getRequestJson() {
        // There is no JSON body; the content is built in getRequestBody.
        return null;
    }

    @Override
    public RequestBody getRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(iTalkieMessage.getUrlPath());
        // The form has two parts: the message type as a decimal string, and the file under its own
        // name. A null media type means the file part carries no Content-Type.
        builder.addFormDataPart("type", String.valueOf(iTalkieMessage.getType()));
        builder.addFormDataPart("file", file.getName(), RequestBody.create(null, file));
        return builder.build();
    }

    public void setITalkieMessage(ITalkieMessage iTalkieMessage) {
        this.iTalkieMessage = iTalkieMessage;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        ((PicUploadResp)response).setiTalkieMessage(iTalkieMessage);
    }
}
