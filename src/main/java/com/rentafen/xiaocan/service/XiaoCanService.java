package com.rentafen.xiaocan.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.rentafen.xiaocan.bean.MyTeachBean;
import com.rentafen.xiaocan.bean.MyTrainBean;
import com.rentafen.xiaocan.bean.TalkingMessageBean;
import com.rentafen.xiaocan.bean.TeachItemBean;
import com.rentafen.xiaocan.bean.VoiceToTextBean;
import com.rentafen.xiaocan.bean.XiaoCanMainBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Requests of the chat robot ("小CAN") screens. The repo names these requests but holds none of their
 * paths except the robot's hot questions (/chat/xiaocanChat/noAuth/front/v3.1.3.5/hotQuestion in
 * CommonService): every path here is chosen here, beside that one.
 */
public interface XiaoCanService {

    /** The home: banners, recommended question groups and what users taught. Path chosen here: not in the repo. */
    @GET("/chat/xiaocanChat/noAuth/front/homePage")
    Observable<HttpResult<XiaoCanMainBean>> homePage();

    /** A page of the signed-in user's teachings with their review state. Path chosen here: not in the repo. */
    @GET("/chat/xiaocanChat/simpleAuth/front/myTeachList")
    Observable<HttpResult<BaseItemRecordBean<MyTeachBean>>> myTeachList(@Query("current") int current, @Query("size") int size);

    /** A page of every user's approved teachings. Path chosen here: not in the repo. */
    @GET("/chat/xiaocanChat/noAuth/front/moreTeachList")
    Observable<HttpResult<BaseItemRecordBean<TeachItemBean>>> moreTeachList(@Query("current") int current, @Query("size") int size);

    /** A page of the signed-in user's trainings. Path chosen here: not in the repo. */
    @GET("/chat/xiaocanChat/simpleAuth/front/myTrainList")
    Observable<HttpResult<BaseItemRecordBean<MyTrainBean>>> myTrainList(@Query("current") int current, @Query("size") int size);

    /** Deletes one of the user's trainings. Path chosen here: not in the repo. */
    @POST("/chat/xiaocanChat/simpleAuth/front/deleteTrain")
    Observable<HttpResult<Object>> deleteTrain(@Query("trainId") int trainId);

    /** Saves a training (question, answer, status; trainId/corpusId when it starts from one). Path chosen here: not in the repo. */
    @POST("/chat/xiaocanChat/simpleAuth/front/saveTrain")
    Observable<HttpResult<Object>> saveTrain(@Body Map<String, Object> body);

    /** Hands in a teaching for review: true when it was taken in. Path chosen here: not in the repo. */
    @POST("/chat/xiaocanChat/simpleAuth/front/saveTeach")
    Observable<HttpResult<Boolean>> saveTeach(@Body Map<String, Object> body);

    /** The community post that explains training. Path chosen here: not in the repo. */
    @GET("/chat/xiaocanChat/noAuth/front/trainIntroduction")
    Observable<HttpResult<Integer>> trainIntroduction();

    /** Asks the robot a question in text. Path chosen here: not in the repo. */
    @POST("/chat/xiaocanChat/simpleAuth/front/textChat")
    Observable<HttpResult<TalkingMessageBean>> textChat(@Body Map<String, Object> body);

    /** Asks the robot a recorded question (base64 AMR). Path chosen here: not in the repo. */
    @POST("/chat/xiaocanChat/simpleAuth/front/voiceChat")
    Observable<HttpResult<VoiceToTextBean>> voiceChat(@Body Map<String, Object> body);

    /** Likes the teaching that answered: its new like count. Path chosen here: not in the repo. */
    @POST("/chat/xiaocanChat/simpleAuth/front/praise")
    Observable<HttpResult<Integer>> praise(@Query("matchId") int matchId);

    /** Makes a chat answer shareable: the id the shared page opens it under. Path chosen here: not in the repo. */
    @POST("/chat/xiaocanChat/simpleAuth/front/shareChat")
    Observable<HttpResult<Integer>> shareChat(@Query("chatId") int chatId);
}
