/*
 * Parses a paged user list for a room into a UserListInfo and hands it to onHttpRoomUserListResp.
 * The caller first stores the room id, a struct value, a hide-abroad flag and a retry flag; room
 * id and retry flag are echoed on both paths, struct is copied into the parsed info, and
 * hideAbroad is passed to each user parse. A null body or an error reports a null UserListInfo.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.im.bean.UserListInfo;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListResp extends HttpResponse {
    /**
     * Forwarded to IMUtil.parseHttpUser for every user in the response.
     */
    private boolean hideAbroad;
    private String roomId;
    private int struct;
    /**
     * Echoed unchanged to the listener on success and on failure.
     */
    private boolean tryAgainRequest;

    public UserListResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int i, String str, JSONObject object) {
        LogUtil.LOG_FORMAT_JSON(i, "IM-HttpResponse", str, object);
    }

    public void setHideAbroad(boolean hideAbroad) {
        this.hideAbroad = hideAbroad;
    }

    public void setRoomId(String str) {
        this.roomId = str;
    }

    public void setStruct(int i) {
        this.struct = i;
    }

    public void setTryAgainRequest(boolean tryAgainRequest) {
        this.tryAgainRequest = tryAgainRequest;
    }

    @Override
    public void onError(IResult result) {
        this.mCallback.onHttpRoomUserListResp(result, this.roomId, this.tryAgainRequest, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject object) {
        UserListInfo userListInfo;
        if (object != null) {
            UserListInfo parsedInfo = new UserListInfo();
            // The caller's struct value is attached to the result rather than read from the
            // response.
            parsedInfo.setStruct(this.struct);
            JSONObject paginationObject = object.optJSONObject("pagination");
            // Pagination is set only when the key holds an object; each of the four optInt reads
            // gives 0 for a missing or non-numeric key, so an empty object produces all zeros.
            if (paginationObject != null) {
                Pagination pagination = new Pagination();
                pagination.setTotal(paginationObject.optInt("total"));
                pagination.setSize(paginationObject.optInt("size"));
                pagination.setTotal_page(paginationObject.optInt("total_page"));
                pagination.setNext_page(paginationObject.optInt("next_page"));
                parsedInfo.setPagination(pagination);
            }
            JSONArray users = object.optJSONArray("users");
            if (users != null) {
                // Elements that are not objects reach parseHttpUser as null; users that parse to
                // null are skipped, and the rest are stored keyed by getId().
                for (int i = 0; i < users.length(); i++) {
                    IUser user = IMUtil.parseHttpUser(users.optJSONObject(i), false, this.hideAbroad);
                    if (user != null) {
                        parsedInfo.put(user.getId(), user);
                    }
                }
            }
            userListInfo = parsedInfo;
        } else {
            userListInfo = null;
        }
        // Same callback as the error path, with the parsed info or null when the body was null.
        this.mCallback.onHttpRoomUserListResp(result, this.roomId, this.tryAgainRequest, userListInfo);
    }
}
