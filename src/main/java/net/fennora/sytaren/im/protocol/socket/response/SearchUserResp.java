/*
 * Handles the searchUserResp socket event: the whole payload, not a nested object, is handed to
 * IMUtil.parseUsers, and the resulting IUser list goes to mAction.onSearchUserResp.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class SearchUserResp extends ResponseEmitterListener {

    public SearchUserResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "searchUserResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        List<IUser> ro = IMUtil.parseUsers(data);
        mAction.onSearchUserResp(result, ro);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        // A missing connection yields a null list, not an empty one, so receivers need a null
        // check before iterating.
        mAction.onSearchUserResp(iResult, null);
    }

}
