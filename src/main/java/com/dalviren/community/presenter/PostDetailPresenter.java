/*
 * Drives a post detail screen: it keeps the post id, a numeric source content type code, an
 * activity id and a pgv flag, then turns them into request parameters for detail, comment, like,
 * share, report, delete, follow and collect calls. Every request goes through the inherited
 * onCallHttpRequest, and its observer hands the outcome to the attached view. The three detail
 * loaders share onLoadDetailCallBack, so a loaded post always reaches the view first and is then
 * marked read. Callers must set id and fromContentType, through setProperty or the setters, before
 * any load or action. The loaders read those fields when they build each request.
 */
package com.dalviren.community.presenter;

import android.text.TextUtils;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.utils.DalvirenBugReport;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.common.utils.HttpUtil;
import com.lanrifen.commonservice.rn.enums.RnMessageEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.widget.CustomToast;
import com.google.gson.Gson;
import com.dalviren.community.bean.ActionResultBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CollectRequestModel;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.bean.CommentTransBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.PostDetailView;
import com.dalviren.community.service.HttpCommunityService;
import com.dalviren.community.utils.VersionUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Paged comment loading comes from BaseCommentPresenter through onLoadDataHttpRequest. The other
 * public methods are single requests whose results go back to View.
 */
public class PostDetailPresenter<View extends PostDetailView> extends BaseCommentPresenter<View> {
    /**
     * Post id, sent as "id" by the detail, comment-list and delete requests.
     */
    public String id;
    public int activityId;
    /**
     * Raw source code: 2 picks the pgc detail endpoint, 4 picks the pgc special endpoint, 20 marks
     * question-answer content, and 1 with a positive activityId adds activityId to detail
     * requests.
     */
    public int fromContentType;
    public int subType = 0;
    /**
     * Picks the pgv endpoints over the live ones in onLoadLiveDetail and onLivePlayClick.
     */
    public boolean isPgv = false;
    
    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * Load and action methods read these fields when they build each request, so call this before
     * loading.
     */
    public void setProperty(String id, int fromContentType) {
        this.id = id;
        this.fromContentType = fromContentType;
    }

    public int getFromContentType() {
        return fromContentType;
    }

    public void setFromContentType(int fromContentType) {
        this.fromContentType = fromContentType;
    }

    public final boolean isQA() {
        // Code 20 sends onLoadDetail to the QA endpoint and is the only case in which onRead
        // reports a read.
        return fromContentType == 20;
    }

    /**
     * 1.ugc 2.pgc 3.公告 4.banner
     */
    public int getContentType() {
        // Maps the source code to the server's content type: 4 becomes 2, 6 or 8 becomes 1, and
        // any other value passes through unchanged. For example, 8 gives 1 and 20 stays 20.
        int type = fromContentType;
        if (fromContentType == 4) {
            type = 2;
        } else if (fromContentType == 6 || fromContentType == 8) {
            type = 1;
        }
        return type;
    }

    /**
     * 4.pgc 6.ugc 8.pugc
     */
    public String getContentTypeToH5() {
        // Only 4, 6 and 8 have a name. Any other code, such as 2, returns an empty string.
        String type = "";
        if (fromContentType == 4) {
            type = "pgc";
        } else if (fromContentType == 6) {
            type = "ugc";
        } else if (fromContentType == 8) {
            type = "pugc";
        }
        return type;
    }

    @Override
    public Observable<HttpResult<BaseItemRecordBean<CommentBean>>> onLoadDataHttpRequest() {
        // page and pageSize are inherited paging state. contentType goes through getContentType,
        // so a source code of 4 is sent as 2.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("contentType", getContentType());
        map.put("page", page);
        map.put("limit", pageSize);
        return HttpServiceGenerator.create(HttpCommunityService.class).getCommentsByPostId(map);
    }

    public void setIsPgv(Boolean isPgv) {
        this.isPgv = isPgv;
    }

    public void onLoadLiveDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (fromContentType == 1 && activityId > 0) {
            map.put("activityId", activityId);
        }

        // Both branches deliver to onLoadDetailCallBack: the live detail endpoint takes only id,
        // and the pgv path asks for the pgv detail by the same id.
        if (!isPgv) {
            onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class)
                    .getLiveDetailById(id), onLoadDetailCallBack);
        } else {
            onLoadPgvDetail();
        }
    }

    public void onLoadPgvDetail() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).getPgvDetailByPcgId(id), onLoadDetailCallBack);
    }

    /**
     * Posts the JSON {"taskId": luckId}. Success calls onLuckSuccess, and an HTTP failure, a
     * network error or a thrown error all call onLuckFail with a message.
     */
    public void onCountdownIsOver(int luckId) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", luckId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).getCountdownIsOver(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object s, String msg) {
                view.onLuckSuccess();
            }

            @Override
            public void onNetWorkError(String msg) {
                view.onLuckFail(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onLuckFail(e.getMessage());
            }

            @Override
            public void onHttpFail(int code, String msg) {
                view.onLuckFail(msg);
            }
        });
    }

    public void onLoadDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // activityId is added only for source code 1 with a positive activityId. Otherwise it is
        // left out.
        if (fromContentType == 1 && activityId > 0) {
            map.put("activityId", activityId);
        }

        Observable<HttpResult<PostBean>> observable;
        // Code 2 uses the pgc endpoint and every other code uses ugc. The QA check below runs
        // afterwards and replaces that choice, so code 20 ends on the QA endpoint.
        if (fromContentType == 2) {
            observable = HttpServiceGenerator.create(HttpCommunityService.class).getPgcDetailById(map);
        } else {
            observable = HttpServiceGenerator.create(HttpCommunityService.class).getUgcDetailById(map);
        }
        if (isQA()) {
            observable = HttpServiceGenerator.create(HttpCommunityService.class).getQADetailById(map);
        }
        onCallHttpRequest(observable, onLoadDetailCallBack);
    }

    /**
     * 专题热门跳转走此接口
     */
    public void onLoadDetailSpecialHot(int id,String articleTopicId) {
        HashMap<String, Object> map = new HashMap<>();
        // The parameter id shadows the field. The post id comes from this.id, and the parameter is
        // sent as "type".
        map.put("id", this.id);
        map.put("type", id);
        // A null or empty articleTopicId is sent as "1".
        if(!TextUtils.isEmpty(articleTopicId)){
            map.put("articleTopicId", articleTopicId);
        }else{
            map.put("articleTopicId", "1");
        }

        Observable<HttpResult<PostBean>> observable;
        // Source code 4 uses the pgc special endpoint, and anything else uses the ugc hot
        // endpoint.
        if (fromContentType == 4) {
            observable = HttpServiceGenerator.create(HttpCommunityService.class).getPgcDetailByIdFromSpecial(map);
        } else {
            observable = HttpServiceGenerator.create(HttpCommunityService.class).getUgcDetailByIdFromHot(map);
        }
        onCallHttpRequest(observable, onLoadDetailCallBack);
    }

    /**
     * Shared by every detail loader. On success the bean goes to the view, then to onRead, and
     * then the data is checked for gaps.
     */
    public HttpResultObserver onLoadDetailCallBack = new HttpResultObserver<PostBean>() {

        @Override
        public void onHttpSuccess(PostBean dataObj, String msg) {
            view.onDatailDataChange(dataObj);
            // The checks below report only the first problem found: a missing user, then null
            // content, then content that trims to the text "null". A null bean reaches the view
            // and onRead, then throws on getUser inside the try, where it is caught and printed.
            onRead(dataObj);
            try {
                if (dataObj.getUser() == null) {
                    DalvirenBugReport.report(new RuntimeException("PostBean.getUser is null!\nresult:\n" + new Gson().toJson(dataObj)));
                } else if (dataObj.getContent() == null) {
                    DalvirenBugReport.report(new RuntimeException("PostBean.getContent is null!\nresult:\n" + new Gson().toJson(dataObj)));
                } else if (TextUtils.equals(dataObj.getContent().trim(), "null")) {
                    DalvirenBugReport.report(new RuntimeException("PostBean.getContent is 'null' str!\nresult:\n" + new Gson().toJson(dataObj)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHttpFail(int code, String msg) {
            view.onDatailError(code, msg);
        }


        @Override
        public void onNetWorkError(String msg) {

            // Network errors reach the view with code 404, so the view handles them like HTTP
            // failures.
            view.onDatailError(404, msg);
        }
    };

    /**
     * 帖子已读
     */
    public void onRead(PostBean bean) {
        // Reports a read only for QA content, and a null bean is skipped. The payload carries type
        // 1, actionType 1, source 3 and the app version, plus publishId when the post has a user.
        // The response is ignored.
        if (!isQA() || bean == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("contentType", bean.getContentType());
        map.put("contentId", bean.getId());
        map.put("type", 1);
        if (bean.getUser() != null)
            map.put("publishId", bean.getUser().getUserId());
        map.put("source", 3);
        map.put("actionType", 1);
        map.put("version", VersionUtil.Companion.getVersionName(context));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).userAction(body), new HttpResultObserver<ActionResultBean>() {
            @Override
            public void onHttpSuccess(ActionResultBean data, String msg) {
            }
        });
    }

    /**
     * 点赞
     */
    public void onClickPraise(CommentBean item) {
        // Sends a comment like as contentType 4 and type 10. The server's action id is stored on
        // the comment, so the next toggle sends it back as "id".
        if (item == null) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("contentType", 4);
        map.put("contentId", item.getId());
        map.put("type", 10);//点赞类型10-评论
        map.put("publishId", item.getCreateId());//发布id
        if (!TextUtils.isEmpty(item.getUserActionId())) {
            map.put("id", item.getUserActionId());
        }
        // actionType comes straight from the comment's praise logo value.
        map.put("actionType", item.getPraiseLogo());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).userAction(body), new HttpResultObserver<ActionResultBean>() {
            @Override
            public void onHttpSuccess(ActionResultBean dataObj, String msg) {
                item.setUserActionId(dataObj.getUserActionId());
            }
        });
    }

    /**
     * 点赞--多类型
     *
     * @param item PostBean
     */
    public void onClickPraise(PostBean item) {
        // Sends a post like as type 2. When userDto and user both exist, user's id overwrites
        // userDto's as publishId.
        if (item == null) return;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("contentType", item.getContentType());//内容类型 1.ugc 2.pgc 3.公告 4.banner
        params.put("contentId", item.getId());//内容id
        params.put("type", 2);//点赞类型
        if (item.getUserDto() != null) {
            params.put("publishId", item.getUserDto().getUserId());//发布id
        }
        if (item.getUser() != null) {
            params.put("publishId", item.getUser().getUserId());//发布id
        }
        if (!TextUtils.isEmpty(item.getUserActionId())) {
            params.put("id", item.getUserActionId());//点赞id
        }
        // isPraise must already hold the wanted state: true sends 1 (add) and false sends 2
        // (cancel).
        params.put("actionType", item.isPraise() ? 1 : 2);//添加/取消点赞状态  1-添加  2-取消
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).userAction(body), new HttpResultObserver<ActionResultBean>() {
            @Override
            public void onHttpSuccess(ActionResultBean dataObj, String msg) {
                // After storing the new action id, this pushes a like-refresh event to React
                // Native with the ids, the like state and the content type. It then shows the
                // server's message when it is not empty.
                super.onHttpSuccess(dataObj, msg);
                item.setUserActionId(dataObj.getUserActionId());
                Map map = new HashMap();
                // Integer.valueOf on contentId, publishId and the returned action id throws if any
                // is not numeric; publishId is left out when the post has neither user
                // nor userDto.
                map.put("contentId", Integer.valueOf(params.get("contentId").toString()));
                map.put("contentType", params.get("contentType"));
                map.put("isLike", item.isPraise());
                if (params.get("publishId") != null)
                    map.put("publishId", Integer.valueOf(params.get("publishId").toString()));
                map.put("userActionId", Integer.valueOf(dataObj.getUserActionId()));
                ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_LIKE_TO_REFRESH, map);
                if (!TextUtils.isEmpty(dataObj.getMsg())) {
                    getView().showToast(dataObj.getMsg());
                }
            }
        });
    }

    /**
     * reportType is sent as contentType. Type 1 reports the post id and type 2 the comment id,
     * while any other type sends no contentId.
     */
    public void onReport(CommentTransBean bean) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("contentType", bean.getReportType());//内容类型 1.ugc 2.pgc 3.公告 4.banner
        if (bean.getReportType() == 1) {
            map.put("contentId", bean.getPostId());//内容id
        } else if (bean.getReportType() == 2) {
            map.put("contentId", bean.getCommentId());
        }
        map.put("contentTitle", bean.getContent());//内容
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        // Success and HTTP failure both hand the server message to onMsgResult.
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).report(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object dataObj, String msg) {
                getView().onMsgResult(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onMsgResult(msg);
            }
        });
    }

    /**
     * Deletes the post named by the id field. Success goes to onDeleteSuccess and failure to
     * onMsgResult.
     */
    public void onDelete() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);//内容id
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).deleteUGC(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object dataObj, String msg) {
                getView().onDeleteSuccess(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onMsgResult(msg);
            }
        });
    }

    /**
     * 记录直播观看次数
     */
    public void onLivePlayClick(int status) {
        // status is passed through as is. The observers have no overrides, so the result is left
        // to HttpResultObserver's own handling.
        if (isPgv) {
            onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).recordClickPgV(status), new HttpResultObserver() {
            });
        } else {
            onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).LivePlayClick(status), new HttpResultObserver() {
            });
        }
    }

    /**
     * 分享成功上报
     */
    public void onShareNotice(PostBean bean) {
        // Share report: type 3, actionType 1 and source 3, plus the app version.
        if (bean == null) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("contentType", bean.getContentType());//内容类型 1.ugc 2.pgc 3.公告 4.banner
        // A post with a ugc video is always reported as contentType 1, whatever type the post
        // itself has.
        if (bean.getUgcVideo() != null) {
            map.put("contentType", 1);//内容类型 1.ugc 2.pgc 3.公告 4.banner
        }
        map.put("contentId", bean.getId());//内容id
        map.put("type", 3);//操作类型
        if (bean.getUserDto() != null) {
            map.put("publishId", bean.getUserDto().getUserId());//发布id
        }
        // As in onClickPraise, user's id wins over userDto's when both are present.
        if (bean.getUser() != null) {
            map.put("publishId", bean.getUser().getUserId());//发布id
        }
        if (!TextUtils.isEmpty(bean.getUserActionId())) {
            map.put("id", bean.getUserActionId());
        }
        map.put("actionType", 1);
        map.put("source", 3);//分享成功来源（分享成功来源标志：1星云  2资讯 3社区帖子详情页    4ugc    5活动  6活动排行榜）
        map.put("version", VersionUtil.Companion.getVersionName(context));

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).userAction(body), new HttpResultObserver<ActionResultBean>() {
            @Override
            public void onHttpSuccess(ActionResultBean dataObj, String msg) {
                super.onHttpSuccess(dataObj, msg);
            }

            // Only a failure is shown to the user, as a toast. Success goes to the superclass
            // alone.
            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * The map is passed to deleteMyComment as it is, not serialized to a JSON body. Both outcomes
     * show the server message as a toast.
     */
    public void onDeleteMyComment(CommentTransBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", bean.getPostType());
        map.put("contentId", bean.getPostId());
        map.put("id", bean.getCommentId());
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).deleteMyComment(map), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object dataObj, String msg) {
                super.onHttpSuccess(dataObj, msg);
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
                getView().showToast(msg);
            }
        });
    }

    /**
     * The caller supplies the parameters and the observer. The body is built by HttpUtil rather
     * than by Gson as elsewhere.
     */
    public void getPosterUrl(Map<String, Object> params, HttpResultObserver<UrlBean> observer) {
        RequestBody body = HttpUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getPosterUrl(body), observer);
    }

    /**
     * status is sent as "type". The view gets the user and the returned status only when the
     * response carries a status bean.
     */
    public void toFollowOrCancle(UserBean user, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("type", status);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).toFollowOrCancle(body), new HttpResultObserver<StatusBean>() {
            @Override
            public void onHttpSuccess(StatusBean dataObj, String msg) {
                super.onHttpSuccess(dataObj, msg);
                if (dataObj != null)
                    getView().onFocusStatusChange(user, dataObj.getStatus());
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
                getView().showToast(msg);
            }
        });
    }


    public String getId() {
        return id;
    }

    /**
     * These layout flags are only stored and returned here. Outside code sets and reads them.
     */
    public void setHasFirstHead(boolean hasFirstHead) {
        isHasFirstHead = hasFirstHead;
    }

    public void setHasSecondHead(boolean hasSecondHead) {
        isHasSecondHead = hasSecondHead;
    }

    public boolean isHasFirstHead = false;
    public boolean isHasSecondHead = false;
    public boolean isHasLiveHead = false;

    public boolean isHasFirstHead() {
        return isHasFirstHead;
    }

    public boolean isHasSecondHead() {
        return isHasSecondHead;
    }

    public void setHasLiveHead(boolean hasLiveHead) {
        isHasLiveHead = hasLiveHead;
    }

    public boolean isHasLiveHead() {
        return isHasLiveHead;
    }

    /**
     * The request model is sent as it is. On success a toast shows the collect or cancel text,
     * chosen by item status 1 versus any other value. It then posts the "refresh_myfavorite_list"
     * key through the inherited post.
     */
    public void onClickCollect(CollectRequestModel item) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class)
                        .articleCollect(item),
                new HttpResultObserver() {
                    @Override
                    public void onHttpSuccess(Object dataObj, String msg) {
                        super.onHttpSuccess(dataObj, msg);
                        if (item.getStatus() == 1) {
                            CustomToast.showToast(getContext(), "收藏成功");
                        } else {
                            CustomToast.showToast(getContext(), "取消收藏");
                        }
                        post("refresh_myfavorite_list");
                    }
                });
    }
}
