/*
 * Turns a user-search reply into a UserSearchInfo and passes it to the callback. The info carries
 * the struct value set by the caller, an optional Pagination and the parsed user list. On error,
 * or when data is null, the callback gets null instead.
 */
package net.fennora.sytaren.im.protocol.http.response.user;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.im.bean.UserSearchInfo;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResp extends HttpResponse {
    /**
     * Set by setStruct before the reply and copied into the result info.
     */
    private int struct;

    public SearchResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int what, String TAG, JSONObject data) {
        // Logs the reply JSON formatted under the 'IM-HttpResponse' tag.
        LogUtil.LOG_FORMAT_JSON(what, "IM-HttpResponse", TAG, data);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpUserSearchResp(result, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject data) {
        UserSearchInfo info = null;
        if (data != null) {
            // Any non-null payload yields an info object, even one with neither pagination nor
            // users, which then carries only struct.
            info = new UserSearchInfo();
            info.setStruct(struct);
            JSONObject paginationJson = data.optJSONObject("pagination");
            if (paginationJson != null) {
                Pagination pagination = new Pagination();
                // optInt yields 0 for a missing or non-numeric key, so an incomplete pagination
                // object gives zeros rather than failing.
                pagination.setTotal(paginationJson.optInt("total"));
                pagination.setSize(paginationJson.optInt("size"));
                // The JSON keys are camelCase: 'totalPage' feeds setTotal_page, and 'nextPage'
                // feeds setNext_page.
                pagination.setTotal_page(paginationJson.optInt("totalPage"));
                pagination.setNext_page(paginationJson.optInt("nextPage"));
                info.setPagination(pagination);
            }
            JSONArray memberArray = data.optJSONArray("users");
            if (memberArray != null) {
                // Sized to the array length, an upper bound since unparsable entries are skipped
                // below.
                ArrayList<IUser> users = new ArrayList<>(memberArray.length());
                for (int i = 0; i < memberArray.length(); ++i) {
                    IUser user = IMUtil.parseHttpUser(memberArray.optJSONObject(i), true, false);
                    if (user != null) users.add(user);
                }
                info.setMembers(users);
            }
        }
        // Sends the info, which is null only when data was null.
        mCallback.onHttpUserSearchResp(result, info);
    }

    public void setStruct(int struct) {
        this.struct = struct;
    }
}
