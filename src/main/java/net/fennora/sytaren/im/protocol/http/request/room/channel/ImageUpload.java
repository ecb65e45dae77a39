/*
 * Uploads an image file for a room as a multipart form. getParams checks the room id and forms
 * room/uploadAvatar/<roomId>, while getRequestBody wraps the file at filePath in a form part, so
 * setRoomId and setFilePath must both be called first.
 */
package net.fennora.sytaren.im.protocol.http.request.room.channel;

import androidx.annotation.Nullable;

import java.io.File;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ImageUpload extends HttpRequest {
    private String roomId;
    private String filePath;

    @Override
    public void fillResponse(HttpResponse response) {
    }

    @Override
    public String getParams() throws RequestParamsErrorException {
        checkRequestRoomId(roomId);
        return String.format("room/uploadAvatar/%s", roomId);
    }

    @Override
    @Nullable
    public RequestBody getRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // filePath must be set, since new File(null) throws NullPointerException; the file is not
        // opened here, OkHttp reads it when the body is written.
        File file = new File(filePath);
        // A null media type leaves the part without a Content-Type header.
        RequestBody fileBody = RequestBody.create(null, file);
        // The part is named pic and takes the last path segment as its file name, e.g. a path
        // ending in b.png gives b.png.
        builder.addFormDataPart("pic", file.getName(), fileBody);
        return builder.build();
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
