/*
 * Searches users by keyword. getParams always returns user/search, and getRequestJson rejects an
 * empty keyword, then sends keyword, type, room id, paging and fixed struct and showRoomInfo
 * values. fillResponse sets struct 0 on SearchResp, matching the struct sent.
 */
package net.fennora.sytaren.im.protocol.http.request.user;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.user.SearchResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Search extends HttpRequest {

    private String roomId;
    private String keyword;
    /**
     * type has no setter, so every search sends 1.
     */
    private int type = 1;
    private int page;
    private int size = 10;

    @Override
    public void fillResponse(HttpResponse response) {
        ((SearchResp) response).setStruct(0);
    }

    @NonNull
    @Override
    public String getParams() {
        return "user/search";
    }

    @Override
    @Nullable
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // A null or empty keyword fails before any JSON is built, so the body always carries a
        // non-empty keyword.
        if (TextUtils.isEmpty(keyword)) {
            throw new RequestParamsErrorException(String.format("request error keyword:%s", keyword));
        }
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
            requestBody.put("type", type);
            // A null or empty roomId is sent as an empty string rather than left out.
            requestBody.put("roomId", !TextUtils.isEmpty(roomId) ? roomId : "");
            requestBody.put("struct", 0);
            requestBody.put("showRoomInfo", false);
            requestBody.put("page", page);
            // A size of zero or less falls back to 10: setSize(-5) sends 10, setSize(20) sends 20.
            requestBody.put("size", (size <= 0 ? 10 : size));
            return requestBody;
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }
        return null;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
