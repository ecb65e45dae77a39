package com.lanrifen.common.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.BankPayInfo;
import com.lanrifen.common.bean.HotQuestionBean;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.PayTypeDataBean;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.bean.UrlBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 公共业务接口
 */
public interface CommonService {

    /**
     * 获取用户账号信息
     */
    @GET("/community/ugc/simpleAuth/front/v3.1.5/getAccount")
    Observable<HttpResult> getuflagByUserId(@Query("userId") String userId);


    /**
     * 发送数据
     */
    @POST("/hycanapp/user/noAuth/front/ssn/add/action/event/statistics")
    Observable<HttpResult> postEvent(@Body RequestBody body);

    /**
     * 分享链接
     */
    @POST("/statistics/shareTrace/noAuth/front/v3.1.3/share")
    Observable<HttpResult<HsdBean>> postShareLink(@Body RequestBody body);

    /**
     * 关注或取消关注
     */
    @Headers("Content-Type:application/json")
    @POST("/community/userFollow/front/v2.2/follow")
    Observable<HttpResult<StatusBean>> toFollowOrCancle(@Body RequestBody body);

    /**
     * 修改关注用户备注
     */
    @POST("/community/userFollow/front/ssn/v3.2.9/addUserRemark")
    Observable<HttpResult> addUserRemark(@Body RequestBody body);

    /**
     *  生成海报
     */
    @POST("/community/poster/front/v2.2/getPosterUrl")
    Observable<HttpResult<UrlBean>> getPosterUrl(@Body RequestBody body);

    /**
     * 上传用户行为数据
     */
    @GET("/statistics/data/noAuth/front/v3.1.4/pointPage")
    Observable<HttpResult> pointPage(@QueryMap Map<String, Object> jsonObject);

    /**
     * 上传用户行为数据
     */
    @POST("/statistics/data/noAuth/front/v3.1.4/pointPagePost")
    Observable<HttpResult> pointPagePost(@Body RequestBody body);

    /**
     * 获取热点问题
     */
    @GET("/chat/xiaocanChat/noAuth/front/v3.1.3.5/hotQuestion")
    Observable<HttpResult<HotQuestionBean>> hotQuestion();

    /**
     * 消息弹窗检测
     */
    @GET("/operation/window/noAuth/front/v3.1.3.5/userPopupCheck")
    Observable<HttpResult> userPopupCheck(@Query("type") int param);

    /**
     *  获取支付id
     */
    @GET("/pay/pay/simpleAuth/front/v3.1.2/getCommonPayId")
    Observable<HttpResult> getCommonPayId(@QueryMap Map<String, Object> param);

    /**
     * 新获取支付Id
     */
    @GET("/pay/simpleAuth/front/ssn/getCommonPayId")
    Observable<HttpResult> getCommonPayIdV2(@QueryMap Map<String, Object> param);

    /**
     * 关闭支付订单
     */
    @GET("/pay/wxpay/front/v3.1.1/close")
    Observable<HttpResult<Object>> closeOrderPay(@QueryMap Map<String, Object> param);

    /**
     * 获取支付方式
     */
    @GET("/pay/noAuth/front/ssn/payType")
    Observable<HttpResult<List<PayTypeDataBean>>> getPayMethod(@Query("businessType") String businessType, @Query("businessOrderId") String businessOrderId,@Query("sourceType") String sourceType);

    /**
     * 获取门店银行账号
     */
    @GET("/order/carOrderElectronRemit/simpleAuth/front/v3.2.3/sendElectronRemit")
    Observable<HttpResult<BankPayInfo>> getBankInfo(@Query("orderId") String orderId);

}
