/*
 * Declares Retrofit endpoints for group chat; each returns an RxJava Observable that emits the
 * parsed HttpResult. Every POST sends a caller-built RequestBody with a JSON content-type header,
 * covering requests to join a group, invites, owner transfer, creation, member removal, leaving
 * and deleting a group. The one GET sends its query parameters as a map and yields members wrapped
 * in BaseItemRecordBean of GroupMemberIcon.
 */
package com.tencent.qcloud.tim.uikit.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.bean.GroupMemberIcon;
import com.lanrifen.common.bean.OnlyOwnerCanAskBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ImService {

    /**
     * 群添加成员
     */
    @Headers({"Content-Type:application/json"})
    @POST("/im/groupChat/simpleAuth/front/v3.1.5/askIntoGroupChat")
    Observable<HttpResult> askIntoGroupChat(@Body RequestBody body);

    /**
     * 群主转换
     */
    @Headers({"Content-Type:application/json"})
    @POST("/im/groupChat/simpleAuth/front/ssn/v3.2.7/turnGroupOwner")
    Observable<HttpResult> transferGroupOwner(@Body RequestBody body);

    /**
     * 创建群聊
     */
    @Headers({"Content-Type:application/json"})
    @POST("/im/groupChat/simpleAuth/front/v3.1.5/createGroup")
    Observable<HttpResult> createGroup(@Body RequestBody body);

    /**
     * 通过群聊id查询群成员
     */
    @GET("/im/groupChat/simpleAuth/front/v3.1.5/getMemberByGroupId")
    Observable<HttpResult<BaseItemRecordBean<GroupMemberIcon>>> getMemberByGroupId(@QueryMap Map<String, Object> params);

    /**
     * 删除群成员
     */
    @Headers({"Content-Type:application/json"})
    @POST("/im/groupChat/simpleAuth/front/v3.1.5/deleteMember")
    Observable<HttpResult> deleteMember(@Body RequestBody body);

    /**
     * 邀请好友加入群聊
     */
    @Headers({"Content-Type:application/json"})
    @POST("/im/groupChat/simpleAuth/front/v3.1.5/joinGroupChat")
    Observable<HttpResult> joinGroupChat(@Body RequestBody body);

    /**
     * 退出群聊
     */
    @Headers({"Content-Type:application/json"})
    @POST("/im/groupChat/simpleAuth/front/v3.1.5/quitGroup")
    Observable<HttpResult> quitGroup(@Body RequestBody body);

    /**
     *删除群聊
     */
    @Headers({"Content-Type:application/json"})
    @POST("/im/groupChat/simpleAuth/front/v3.1.5/deleteGroupChat")
    Observable<HttpResult> deleteGroupChat(@Body RequestBody body);

    /**
     * Same JSON POST pattern as above, but the response carries an OnlyOwnerCanAskBean payload
     * instead of a bare HttpResult.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/im/groupChat/simpleAuth/front/v3.1.5/onlyGroupChatOwnerCanAsk")
    Observable<HttpResult<OnlyOwnerCanAskBean>> onlyGroupChatOwnerCanAsk(@Body RequestBody body);


}
