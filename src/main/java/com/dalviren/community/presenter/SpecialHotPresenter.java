/*
 * Loads posts for a special page. contentType selects either a paged article list for specialId or
 * a hot post list, and onLoadDetailHeader fetches the header detail for the same id. Both fields
 * start at 0, so setContentType and setSpecialId have to be called before loading.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.SpecialArticleDetailBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.SpecialHotView;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;

public class SpecialHotPresenter extends PostListPresenter<SpecialHotView> {

    @Override
    public Observable<HttpResult<BaseItemRecordBean<PostBean>>> onLoadDataHttpRequest() {
        Observable<HttpResult<BaseItemRecordBean<PostBean>>>  observable;
        // Only type 4 pages the request, with page sent as a string plus pageSize and specialId.
        // Any other value calls the hot detail list with no parameters, so paging does not reach
        // the server.
        if(contentType == 4){
            HashMap<String, Object> param = new HashMap<>();
            param.put("current", String.valueOf(page));
            param.put("size", pageSize);
            param.put("id", specialId);

            observable = HttpServiceGenerator.create(HttpCommunityService.class).getArticleDetailListByArticleId(param);
            return observable;
        }
        observable = HttpServiceGenerator.create(HttpCommunityService.class).getUgcHotDetailList();

        return observable;
    }

    public int contentType;
    public int specialId;

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getSpecialId() {
        return specialId;
    }

    public void onLoadDetailHeader() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", specialId);
        Observable<HttpResult<SpecialArticleDetailBean>> headerObservable = HttpServiceGenerator.create(HttpCommunityService.class).getArticleDetailHeaderById(param);

        onCallHttpRequest(headerObservable, onLoadDetailCallBack);
    }

    /**
     * Shared by every onLoadDetailHeader call. Only success is handled, and it passes the header
     * bean to the view.
     */
    public HttpResultObserver onLoadDetailCallBack = new HttpResultObserver<SpecialArticleDetailBean>() {

        @Override
        public void onHttpSuccess(SpecialArticleDetailBean data, String msg) {
            view.onDatailDataChange(data);
        }
    };

}
