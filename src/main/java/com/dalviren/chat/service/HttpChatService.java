/*
 * Declares the Retrofit endpoints the chat feature calls for points, author lookup, red packets,
 * group QR codes and join requests, user search, friend blacklists, video-call permission and user
 * type. Each method returns an RxJava Observable of an HttpResult envelope, and with Retrofit's
 * RxJava adapter the request is sent only when that Observable is subscribed. Every path starts
 * with a slash, so Retrofit resolves it against the host root of the base URL rather than
 * appending it to the base URL's own path.
 */
package com.dalviren.chat.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.dalviren.chat.bean.AddFriendSearchUserBean;
import com.dalviren.chat.bean.IntegralBean;
import com.dalviren.chat.bean.InvitePageBean;
import com.dalviren.chat.bean.PackAcceptBean;
import com.dalviren.chat.bean.PackStatusBean;
import com.dalviren.chat.bean.QrCodeModel;
import com.dalviren.chat.bean.RedPackDetailBean;
import com.dalviren.chat.bean.RedPackResult;
import com.dalviren.chat.bean.SeekAuthorBean;
import com.dalviren.chat.bean.UserTypeModel;
import com.dalviren.chat.bean.VideoCallAuth;
import com.dalviren.chat.bean.VideoCallBlack;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Red packets come in group and single variants with the same shape: GETs for status and for
 * details keyed by the int packId, where the group calls also send the chat id as the groupId
 * query parameter, and POSTs to send and accept that take a prebuilt RequestBody, so the caller
 * builds the payload. getSearchUser turns every map entry into a query parameter, and Retrofit
 * rejects null keys or values there. saveImBlacklist returns a raw HttpResult with no typed data,
 * while both blacklist reads share the VideoCallBlack type.
 */
public interface HttpChatService {
    //获取用户积分
    @GET("/hycanapp/score/simpleAuth/front/ssn/detail")
    Observable<HttpResult<IntegralBean>> getUserIntegral();

    //获取作者接口
    @GET("/im/memberAuthor/simpleAuth/front/v3.1.5/seekAuthor")
    Observable<HttpResult<SeekAuthorBean>> seekAuthor();

    //获取群聊红包发送状态
    @GET("/im/scoreRedPack/simpleAuth/front/v3.1.5/groupPackStatus")
    Observable<HttpResult<PackStatusBean>> groupPackStatus(@Query("packId") int packId, @Query("groupId") String chatID);

    //发送群聊红包
    @POST("/im/scoreRedPack/simpleAuth/front/v3.1.5/groupPack")
    Observable<HttpResult<RedPackResult>> groupPack(@Body RequestBody requestBody);

    //获取群聊红包详情
    @GET("/im/scoreRedPack/simpleAuth/front/v3.1.5/groupPackInfo")
    Observable<HttpResult<RedPackDetailBean>> groupPackInfo(@Query("packId") int packId, @Query("groupId") String chatID);

    //领取群聊红包
    @POST("/im/scoreRedPack/simpleAuth/front/v3.1.5/acceptGroupPack")
    Observable<HttpResult<PackAcceptBean>> acceptGroupPack(@Body RequestBody requestBody);


    //获取单聊红包发送状态
    @GET("/im/scoreRedPack/simpleAuth/front/v3.1.5/singlePackStatus")
    Observable<HttpResult<PackStatusBean>> singlePackStatus(@Query("packId") int packId);

    //发送单聊红包
    @POST("/im/scoreRedPack/simpleAuth/front/v3.1.5/singlePack")
    Observable<HttpResult<RedPackResult>> singlePack(@Body RequestBody requestBody);


    //获取红包详情接口
    @GET("/im/scoreRedPack/simpleAuth/front/v3.1.5/singlePackInfo")
    Observable<HttpResult<RedPackDetailBean>> singlePackInfo(@Query("packId") int packId);

    //抢红包接口
    @POST("/im/scoreRedPack/simpleAuth/front/v3.1.5/acceptSinglePack")
    Observable<HttpResult<PackAcceptBean>> acceptSinglePack(@Body RequestBody requestBody);


    //根据群id获取二维码
    @GET("/im/joinGroupQrcode/simpleAuth/front/v3.2.4.5/getJoinGroupQrcode")
    Observable<HttpResult<QrCodeModel>> getJoinGroupQrcode(@Query("groupId") String groupId);

    //请求加入群聊
    @POST("/im/groupChat/simpleAuth/front/v3.1.5/byAskJoinGroupChat")
    Observable<HttpResult<InvitePageBean>> byAskJoinGroupChat(@Body RequestBody requestBody);

    //搜索好友
    @GET("/member/sysUser/simpleAuth/front/v3.1.5/getUser")
    Observable<HttpResult<BaseItemRecordBean<AddFriendSearchUserBean>>> getSearchUser(@QueryMap Map<String, Object> map);


    //获取朋友黑名单
    @GET("/community/online4sshop/simpleAuth/front/v3.2.1/getImBlacklist")
    Observable<HttpResult<VideoCallBlack>> getImBlacklist(@Query("uflag") String uflag);

    //保存朋友黑名单
    @POST("/community/online4sshop/simpleAuth/front/v3.2.1/saveImBlacklist")
    Observable<HttpResult> saveImBlacklist(@Body RequestBody requestBody);

    //获取黑名单类型
    @GET("/community/online4sshop/simpleAuth/front/v3.2.1/getImBlacklistType")
    Observable<HttpResult<VideoCallBlack>> getImBlacklistType(@Query("uflag") String uflag);

    //获取视频通话权限
    @GET("/community/online4sshop/simpleAuth/front/v3.2.1/getImVideoCallAuth")
    Observable<HttpResult<VideoCallAuth>> getImVideoCallAuth(@Query("uflag") String uflag);


    //获取用户类型
    @GET("/community/online4sshop/simpleAuth/front/v3.2.1/getUserType")
    Observable<HttpResult<UserTypeModel>> getUserType();

}
