/*
 * Drives the comment list for one post shown in a dialog. It pages comments by ugcId with
 * contentType 1, posts comments through the inherited onComment, and toggles praise on single
 * comments. postBean, lastClickPosition, temporaryComment and mode are state that callers keep
 * here, and none of them is read by the code shown.
 */
package com.dalviren.community.presenter;

import android.text.TextUtils;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.google.gson.Gson;
import com.dalviren.community.bean.ActionResultBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.bean.CommentTransBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.BaseCommentView;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @describe: 评论
 */
public class CommentDialogPresenter extends BaseCommentPresenter<BaseCommentView> {

    public PostBean postBean;
    public String ugcId;
    /**
     * Starts at -1, which lies outside every list index.
     */
    public int lastClickPosition = -1;
    public CommentTransBean temporaryComment = null;
    public int mode = 1;

    @Override
    public Observable<HttpResult<BaseItemRecordBean<CommentBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("id", ugcId);
        paramsObject.put("contentType", 1);
        // Here the page is sent as a number, not as a string.
        paramsObject.put("page", page);
        paramsObject.put("limit", pageSize);
        return HttpServiceGenerator.create(HttpCommunityService.class).getCommentsByPostId(paramsObject);
    }

    public void onClickPraise(CommentBean item) {
        // A null item is ignored, and no request is sent for it.
        if (item == null){
            return;
        }

        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("contentType", 4);
        paramsObject.put("contentId", item.getId());
        paramsObject.put("type", 10);
        paramsObject.put("publishId", item.getCreateId());

        if (!TextUtils.isEmpty(item.getUserActionId())){
            paramsObject.put("id", item.getUserActionId());
        }
        paramsObject.put("actionType", item.getPraiseLogo());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(paramsObject));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).userAction(requestBody), new HttpResultObserver<ActionResultBean>() {
            @Override
            public void onHttpSuccess(ActionResultBean data, String msg) {
                // The returned id is kept on the item so that the next toggle sends it as id.
                item.setUserActionId(data.getUserActionId());
            }
        });
    }
}
