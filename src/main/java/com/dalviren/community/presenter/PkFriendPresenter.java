/*
 * Backs a PK screen with a paged list of PK results, a home-data request and two help-request
 * actions. The list request passes id, pageSize and page as separate arguments rather than in a
 * map, so setId should be called before loading. answerForHelp reports through fixed view
 * callbacks, while answerPYQForHelp leaves all handling to the observer the caller passes in.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.common.utils.HttpUtil;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PkFriendBean;
import com.dalviren.community.bean.PkResultBean;
import com.dalviren.community.iview.PkFriendView;
import com.dalviren.community.service.HttpQuestionService;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 邀请帮助列表
 *
 */
public class PkFriendPresenter extends BaseListRAMPresenter<PkFriendView> {

    /**
     * Defaults to 0, which is the value the results request sends if setId is never called.
     */
    public int id = 0;

    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return id ;
    }
   @Override
   public Observable<HttpResult<BaseItemRecordBean<PkResultBean>>> onLoadDataHttpRequest() {
      // The arguments go in the order id, pageSize, page.
      return HttpServiceGenerator.create(HttpQuestionService.class).getPkResults(id,pageSize,page);
   }


    public void onGetPkHomeData(){
        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class)
                .getPkHomeData(), new HttpResultObserver<PkFriendBean>() {

            @Override
            public void onHttpSuccess(PkFriendBean result, String msg) {
                getView().onGetPkHomeDataSuccess(result);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });

    }

    /*
     * 帮助好友响应接口
     */

    public void answerForHelp(Map<String,Object> params,int handle){
        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class)
                .askPKWXForHelp(params), new HttpResultObserver() {

            @Override
            public void onHttpSuccess(Object result, String msg) {
                // handle plays no part in the request; it is passed back to the view with the
                // result, so the view receives the same value it gave with the call.
                getView().onAnswerForHelpSuccess(result,handle);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);

            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }
    public void answerPYQForHelp(Map<String,Object> params,HttpResultObserver observer){
        // HttpUtil.generateBody turns params into an okhttp RequestBody before the call. Success
        // and failure both go only to the supplied observer, never to the view.
        RequestBody body = HttpUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class)
                .getPosterUrl(body),observer);
    }

    /**
     * Stored and returned through the accessors below; no request in this class reads it.
     */
    public int shareId;
    public int getShareId() {
        return shareId;
    }
    public void setShareId(int shareId) {
        this.shareId = shareId;
    }
}
