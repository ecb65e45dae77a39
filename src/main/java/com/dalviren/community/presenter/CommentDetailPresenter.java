/*
 * Presenter for a single comment's detail page. It pages the replies to the comment whose id is
 * set through setProperty, and it posts replies through the inherited onComment. It also toggles
 * praise on a comment, reports content, deletes the user's own comment and fetches one top-level
 * comment by id. Each action builds a parameter map or JSON body, sends it through
 * onCallHttpRequest with its own observer, and reports back through view callbacks or toasts.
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
import com.dalviren.community.iview.CommentDetailView;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @describe: 评论
 */
public class CommentDetailPresenter extends BaseCommentPresenter<CommentDetailView> {

    public String id;

    public void setProperty(String id){
        this.id = id;
    }

    @Override
    public Observable<HttpResult<BaseItemRecordBean<CommentBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("id", id);
        // The reply list uses the keys page and limit, sending the page number as a string.
        paramsObject.put("page", String.valueOf(page));
        paramsObject.put("limit", pageSize);
        return HttpServiceGenerator.create(HttpCommunityService.class).getReCommentsByCommentId(paramsObject);
    }

    public void onClickPraise(CommentBean commentBean) {
        HashMap<String, Object> paramsObject = new HashMap<>();
        // Comment praise always sends contentType 4 and type 10. actionType is taken from
        // getPraiseLogo() unchanged.
        paramsObject.put("contentType", 4);
        paramsObject.put("contentId", commentBean.getId());
        paramsObject.put("type", 10);
        paramsObject.put("publishId", commentBean.getCreateId());

        if (!TextUtils.isEmpty(commentBean.getUserActionId())){
            paramsObject.put("id", commentBean.getUserActionId());
        }
        paramsObject.put("actionType", commentBean.getPraiseLogo());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(paramsObject));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).userAction(requestBody), new HttpResultObserver<ActionResultBean>() {

            @Override
            public void onHttpSuccess(ActionResultBean data, String msg) {
                // The stored id is sent as id by the next toggle, and the view receives no
                // callback here.
                commentBean.setUserActionId(data.getUserActionId());
            }
        });
    }

    /**
     * The report type, post id and content are sent as contentType, contentId and contentTitle.
     */
    public void onReport(CommentTransBean transBean) {
        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("contentType", transBean.getReportType());
        paramsObject.put("contentId", transBean.getPostId());
        paramsObject.put("contentTitle", transBean.getContent());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(paramsObject));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).report(requestBody), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                // Success and failure both deliver only the message to onReportResult, so the view
                // cannot tell the two outcomes apart by the callback.
                getView().onReportResult(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onReportResult(msg);
            }
        });
    }

    public void onDeleteMyComment(CommentTransBean transBean){
        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("type", transBean.getPostType());
        // Both ids are parsed with Integer.valueOf, which throws NumberFormatException for a null
        // or non-numeric string before any request is made. The map is passed to the service as it
        // is, not as a JSON body.
        paramsObject.put("contentId", Integer.valueOf(transBean.getPostId()));
        paramsObject.put("id", Integer.valueOf(transBean.getCommentId()));

        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).deleteMyComment(paramsObject), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                // Both outcomes run the base handling first and then show the server message as a
                // toast.
                super.onHttpSuccess(data, msg);
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
                getView().showToast(msg);
            }
        });
    }

    //    根据ID 获取一级评论
    public void getFirstOrderCommentById(int id){
        // The id is sent as an int in a plain parameter map, and the response data reaches the
        // view untyped through onCommentGetById.
        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("id", id);

        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).getFirstOrderCommentById(paramsObject), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onCommentGetById(data, msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
                // onHttpError is called for every failure code before the toast check.
                getView().onHttpError(code, msg);

                // No toast for error code 6011
                if (code != 6011){
                    getView().showToast(msg);
                }
            }

            @Override
            public void onNetWorkError(String msg) {
                // Network errors show a toast but do not call onHttpError.
                super.onNetWorkError(msg);
                getView().showToast(msg);
            }
        });
    }
}
