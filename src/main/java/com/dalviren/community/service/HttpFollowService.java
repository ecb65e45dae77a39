package com.dalviren.community.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.UserFollowBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** Follow lists of a user: whom the user follows and who follows the user (paged by current and size). */
public interface HttpFollowService {
    @GET("/community/userFollow/front/v2.2/followList")
    Observable<HttpResult<BaseItemRecordBean<UserFollowBean>>> getFollowList(@QueryMap Map<String, Object> map);

    @GET("/community/userFollow/front/v2.2/fansList")
    Observable<HttpResult<BaseItemRecordBean<UserFollowBean>>> getFansList(@QueryMap Map<String, Object> map);
}
