/*
 * Declares a single Retrofit GET that loads the task-center entries as a list of MissionBean
 * inside HttpResult.
 */
package com.dalviren.community.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.dalviren.community.bean.MissionBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface HttpMissionCenterService {
    @GET("/operation/taskCenterConfig/noAuth/front/v3.1.3.5/dataShow")
    Observable<HttpResult<List<MissionBean>>> dataShow();
}
