/*
 * Abstract base for comment-list presenters that can also post a comment. onComment turns a
 * CommentTransBean into a JSON body and sends it through onCallHttpRequest with the shared
 * onCommentCallBack observer. That observer passes the new comment to the view on success, routes
 * error code 87014 to its own view method and other failures to onCommentFail, then signals
 * completion. Subclasses supply the list request.
 */
package com.dalviren.community.presenter;

import android.text.TextUtils;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.google.gson.Gson;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.bean.CommentTransBean;
import com.dalviren.community.iview.BaseCommentView;
import com.dalviren.community.service.HttpCommunityService;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @describe: 评论基类
 */
public abstract class BaseCommentPresenter<V extends BaseCommentView> extends BaseListRAMPresenter<V> {

    public static final String BY_USER_ID = "byAUserId";
    public static final String COMMENT_RICH_TEXT = "commentRichText";

    /**
     * content, contentId and contentType are always sent, and the other keys are added only when
     * their value is non-empty. For example, a reply that has a parent comment id and a reply user
     * id adds parentCommentId and byReplyId as well.
     */
    public void onComment(CommentTransBean transBean){
        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("content", transBean.getContent());
        paramsObject.put("contentId", transBean.getPostId());
        paramsObject.put("contentType", transBean.getPostType());

        if (!TextUtils.isEmpty(transBean.getParentCommentId())){
            paramsObject.put("parentCommentId", transBean.getParentCommentId());
        }
        if (!TextUtils.isEmpty(transBean.getReplyUserId())){
            paramsObject.put("byReplyId", transBean.getReplyUserId());
        }
        if (!TextUtils.isEmpty(transBean.getReplyName())){
            paramsObject.put("byReplyName", transBean.getReplyName());
        }
        // The byAUserId array is added only when it is non-null and has at least one element, and
        // Gson writes it as a JSON array.
        if (null != transBean.getByAUserId() && transBean.getByAUserId().length > 0){
            paramsObject.put(BY_USER_ID, transBean.getByAUserId());
        }
        if (!TextUtils.isEmpty(transBean.getCommentRichText())){
            paramsObject.put(COMMENT_RICH_TEXT, transBean.getCommentRichText());
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(paramsObject));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).comment(requestBody), onCommentCallBack);
    }

    /**
     * A single observer instance held in a field serves every onComment call.
     */
    public HttpResultObserver<CommentBean> onCommentCallBack = new HttpResultObserver<CommentBean>() {
        @Override
        public void onHttpSuccess(CommentBean data, String msg) {
            getView().onCommentDataChange(data);
        }

        @Override
        public void onHttpFail(int code, String msg) {
            // Code 87014 goes to onCommentSensitiveWordFail, and every other failure code goes to
            // onCommentFail.
            if (code == 87014){
                getView().onCommentSensitiveWordFail(msg);
            }else {
                getView().onCommentFail(msg);
            }
        }

        @Override
        public void onComplete() {
            getView().onHttpCompleted();
        }
    };
}
