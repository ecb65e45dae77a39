package com.dalviren.community.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CampaignOrderBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The signed-in user's campaign sign-ups, paged by current and size. */
public interface HttpCampaignOrderService {
    @GET("/activity/sign/front/getUserSignList")
    Observable<HttpResult<BaseItemRecordBean<CampaignOrderBean>>> getUserSignList(@QueryMap Map<String, Object> map);
}
