/*
 * Declares the Retrofit endpoints for the daily question feature: fetching and answering the day's
 * question, PK matches with friends and their results, rankings, banners, sharing to chat or
 * moments, score configuration and weekly progress. Each method only describes a request, which is
 * made when the returned Observable is subscribed. The response is wrapped in HttpResult and is
 * raw where no bean type is given. Paths starting with a slash resolve from the host root of the
 * base URL. The askWXForHelp path has no leading slash, so Retrofit resolves it relative to the
 * base URL's path.
 */
package com.dalviren.community.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.dalviren.community.bean.AnswerResultBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PkFriendBean;
import com.dalviren.community.bean.PkResultBean;
import com.dalviren.community.bean.QuestionBanner;
import com.dalviren.community.bean.QuestionBean;
import com.dalviren.community.bean.RankingBean;
import com.dalviren.community.bean.WeeklySituationBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HttpQuestionService {

    /**
     * 提交答案
     */
    @POST("/operation/question/front/save")
    Observable<HttpResult<AnswerResultBean>> answerCommit(@Body RequestBody body);

    /**
     * 获取pk好友
     */
    @GET("/operation/questionPk/simpleAuth/front/v3.1.2/getHome")
    Observable<HttpResult<PkFriendBean>> getPkHomeData();

    /**
     * 获取排名结果
     */
    @GET("/operation/questionPk/simpleAuth/front/v3.1.2/pkResults")
    Observable<HttpResult<BaseItemRecordBean<PkResultBean>>> getPkResults(@Query("id") int id, @Query("size") int size, @Query("current") int current);

    /**
     * 邀请好友PK
     */
    @GET("/operation/questionPk/simpleAuth/front/v3.1.2/ask")
    Observable<HttpResult> askPKWXForHelp(@QueryMap Map<String, Object> map);

    /**
     * 点击首页banner
     */
    @POST("/community/answerBanner/front/v3.1.1/click")
    Observable<HttpResult> topBannerClick();

    /**
     * 邀请好友
     *
     * @param body 接口参数
     */
    @POST("operation/question/front/ask")
    Observable<HttpResult> askWXForHelp(@Body RequestBody body);

    /**
     * 分享朋友圈
     */
    @POST("/operation/smallProgramCode/getPngUrl")
    Observable<HttpResult> askWXPYQForHelp(@Body RequestBody body);

    /**
     * 获取问答PK分数
     */
    @GET("/operation/question/front/getScoreConfig")
    Observable<HttpResult> getScoreConfig();

    /**
     * 获取问题
     *
     * @param map 接口参数
     */
    @GET("/operation/question/front/getTodayQuestion")
    Observable<HttpResult<QuestionBean>> getTodayQuestion(@QueryMap Map<String, Object> map);

    /**
     * Takes no parameters and returns a raw HttpResult, so the caller interprets the data itself.
     */
    @GET("/operation/question/front/getUserClick")
    Observable<HttpResult> getUserClick();

    /**
     * 查看排名
     */
    @GET("/operation/statisticsUserAnswerTop")
    Observable<HttpResult<RankingBean>> seeRanking(@QueryMap Map<String, Object> map);

    /**
     * 获取问答位置配置
     */
    @GET("/operation/question/front/getEntranceIcontType")
    Observable<HttpResult> getEntranceIcontType();

    /**
     * The type value is passed unchanged as the type query parameter. Because it is a primitive
     * int, it is always sent and cannot be omitted.
     */
    @GET("/community/answerBanner/simpleAuth/front/v3.1.2/get")
    Observable<HttpResult<QuestionBanner>> getQuestionBanner(@Query("type") int type);

    /**
     * Loads weekly answering progress into a WeeklySituationBean and sends no parameters.
     */
    @GET("/operation/question/front/getWeeklySituation")
    Observable<HttpResult<WeeklySituationBean>> getWeeklySituation();
}
