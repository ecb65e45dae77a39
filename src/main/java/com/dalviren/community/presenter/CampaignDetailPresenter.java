/*
 * Presenter for a campaign's detail screen. It reuses PostListPresenter paging to load the posts
 * of one campaign and separately fetches the campaign detail. Both requests send mCampaignId as
 * activityId, so setProperty must run before either load, because the id is 0 until then.
 * onLoadDetail hands its result to the view without storing it, and detailData is kept only
 * through setDetailData.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CampaignDetailBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.CampaignDetailView;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;

public class CampaignDetailPresenter extends PostListPresenter<CampaignDetailView> {

    public int mCampaignId;
    public CampaignDetailBean detailData;

    @Override
    @SuppressWarnings("unchecked")
    public Observable<HttpResult<BaseItemRecordBean<PostBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> paramsObject = new HashMap<>();
        // The page number is sent as a string and the size as it is, under the keys current and
        // size.
        paramsObject.put("current", String.valueOf(page));
        paramsObject.put("size", pageSize);
        paramsObject.put("activityId", mCampaignId);
        return HttpServiceGenerator.create(HttpCommunityService.class).getUgcList(paramsObject);
    }

    public void setProperty(int campaignId){
        mCampaignId = campaignId;
    }

    public void onLoadDetail(){
        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("activityId", mCampaignId);
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).getCampaignDetailById(paramsObject), onLoadDetailCallBack);
    }

    public HttpResultObserver<CampaignDetailBean> onLoadDetailCallBack = new HttpResultObserver<CampaignDetailBean>() {
        @Override
        public void onHttpSuccess(CampaignDetailBean data, String msg) {
            // The result goes straight to the view and is not written into detailData.
            getView().onDatailDataChange(data);
        }
    };

    public void setDetailData(CampaignDetailBean detailData) {
        this.detailData = detailData;
    }

    public CampaignDetailBean getDetailData() {
        return detailData;
    }

    /**
     * The caller supplies the observer, so the handling of the result stays with the calling
     * screen.
     */
    public void checkUserType(String activityId, HttpResultObserver checkUserTypeCallBack) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).checkUserType(activityId), checkUserTypeCallBack);
    }
}
