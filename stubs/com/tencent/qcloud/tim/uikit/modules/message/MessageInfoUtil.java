// Stand-in for Tencent TUIKit 4.x (source module, not served): builds the messages the app sends, as IM SDK messages.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.bean.CallModel;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {

    private static MessageInfo wrap(TIMMessage msg, TIMElem elem) {
        msg.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(msg);
        info.setElement(elem);
        info.setSelf(true);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        MessageInfo info = wrap(new TIMMessage(), elem);
        info.setExtra(text);
        return info;
    }

    /** A message carrying custom JSON; desc is the text shown where the message is summarised. */
    public static MessageInfo buildCustomMessage(String data, String desc) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
        elem.setDesc(desc);
        MessageInfo info = wrap(new TIMMessage(), elem);
        info.setExtra(desc);
        return info;
    }

    /** A group notice: {"businessID": action, "content": message} as custom data. */
    public static TIMMessage buildGroupCustomMessage(String action, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("businessID", action);
        json.addProperty("content", message);
        return buildCustomMessage(json.toString(), message).getTIMMessage();
    }

    public static MessageInfo buildAppContentShareMessage(String json, String desc) {
        return buildCustomMessage(json, desc);
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        TIMImageElem elem = new TIMImageElem();
        String path = uri == null ? null : ("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        elem.setPath(path);
        MessageInfo info = wrap(new TIMMessage(), elem);
        info.setDataPath(path);
        info.setExtra("[图片]");
        return info;
    }

    /** True when the message is a video call invitation that is still ringing. */
    public static boolean isDialing(TIMMessage msg) {
        if (msg == null || msg.getElementCount() == 0 || !(msg.getElement(0) instanceof TIMCustomElem)) {
            return false;
        }
        byte[] data = ((TIMCustomElem) msg.getElement(0)).getData();
        if (data == null) {
            return false;
        }
        try {
            JsonObject json = new JsonParser().parse(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            return json.has("action") && json.get("action").getAsInt() == CallModel.VIDEO_CALL_ACTION_DIALING;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
