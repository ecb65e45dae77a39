/*
 * Builds the room/around request for one room. roomId selects the path. Speed, direction, zoom,
 * the all flag, the data option and an optional two-entry range rectangle form the JSON body.
 * fillResponse copies hideAbroad, all and roomId onto the AroundResp, so the response carries the
 * settings it was requested with. hideAbroad reaches the response only that way and never appears
 * in the body.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.AroundResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Around extends HttpRequest {

    /**
     * Defaults to "users". getRequestJson also falls back to "users" when this is null or empty.
     */
    private String dataOption = "users";

    /**
     * 是否获取所有
     */
    private boolean all;
    /**
     * 缩放等级
     */
    private float zoom;

    /**
     * 某车辆速度
     */
    private float speed;
    /**
     * 某车的航向与正北方向的夹角角度，以正北为零度角
     */
    private float direction;

    /**
     * Never written to the body; it is only copied onto the response in fillResponse.
     */
    private boolean hideAbroad;

    private String roomId;
    /**
     * Sent only when it holds exactly two entries. Null or any other length leaves the rangeRect
     * key out of the body.
     */
    private String[] rangeRect;

    @Override
    public String getParams() throws RequestParamsErrorException  {
        checkRequestRoomId(roomId);
        return String.format("room/around/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        try {

            JSONObject json = new JSONObject();
            json.put("mph", this.speed);
            json.put("direction", this.direction);
            // The ternary yields a double either way. The only value it changes is -0.0f: it
            // compares equal to 0, so it is written as 0.0.
            json.put("zoom", zoom == 0 ? 0d : zoom);
            json.put("all", all);
            json.put("dataOption", TextUtils.isEmpty(dataOption) ? "users" : dataOption);
            if (this.rangeRect != null && this.rangeRect.length == 2) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < rangeRect.length; i++) {
                    // Indexes match source positions, so {"a","b"} becomes ["a","b"].
                    arr.put(i, this.rangeRect[i]);
                }
                json.put("rangeRect", arr);
            }
            return json;
        } catch (JSONException e) {
            // On JSONException the error is logged and the method falls through to return null
            // instead of a partial object.
            L.e("IM-HttpRequest", e);
        }
        return null;

    }

    @Override
    public int logLevel() {
        return 2;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        // The cast requires an AroundResp; any other response type throws ClassCastException.
        AroundResp resp = (AroundResp) response;
        resp.setHideAbroad(hideAbroad);
        resp.setAll(all);
        resp.setRoomId(roomId);
    }


    public void setAll(boolean all) {
        this.all = all;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setHideAbroad(boolean hideAbroad) {
        this.hideAbroad = hideAbroad;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRangeRect(String[] rangeLineRect) {
        this.rangeRect = rangeLineRect;
    }
}
