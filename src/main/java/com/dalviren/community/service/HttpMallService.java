/*
 * Declares the Retrofit endpoints for the mall side: banners, products and SKUs, comments, cart,
 * orders, the zero-purchase activity, prizes and entrance flags. Each method returns an RxJava
 * Observable of HttpResult. Retrofit builds the request from the annotations: @Query and @QueryMap
 * values go into the URL, and @Body objects are serialized by the registered converter. Presenters
 * obtain an instance through HttpServiceGenerator.create and pass the Observable to
 * onCallHttpRequest.
 */
package com.dalviren.community.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.rentafen.car.carpurchase.bean.CancelModel;
import com.dalviren.community.bean.ADBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CommentLabelBean;
import com.dalviren.community.bean.LogisticsPackageBean;
import com.dalviren.community.bean.MallCampaignBean;
import com.dalviren.community.bean.MyOrderCommentBean;
import com.dalviren.community.bean.OrderBean;
import com.dalviren.community.bean.OrderCancelBean;
import com.dalviren.community.bean.OrderPriceBean;
import com.dalviren.community.bean.PagerBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.ProductActActionBean;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.bean.ProductPrizeData;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.ShareBean;
import com.dalviren.community.bean.ShopCarBean;
import com.dalviren.community.bean.ShopCarSumPrice;
import com.dalviren.community.bean.ShowEntranceBean;
import com.dalviren.community.bean.ZeroBuyFriendBean;
import com.dalviren.community.bean.ZeroBuyItemBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HttpMallService {

    /**
     * Each path starts with "/", so under Retrofit's URL rules it resolves against the host of the
     * base URL and drops any path segment that the base URL has.
     */
    @GET("/product/product/front/v2.2/getBannerPlay")
    Observable<HttpResult<ADBean>> getADList();

    @GET("/product/product/front/v2.2/getActivityModule")
    Observable<HttpResult<BaseItemRecordBean<MallCampaignBean>>> getCampaignList(@QueryMap Map<String, Object> map);

    @GET("/product/productSku/front/v2.2/getSkuByProductId")
    Observable<HttpResult<List<SKUBean>>> getSkuByProductId(@QueryMap Map<String,Object> map);

    @GET("/product/product/front/v2.2/getProDetail")
    Observable<HttpResult<ProductBean>> getProductDetail(@QueryMap Map<String, Object> map);

    /**
     * Shares its path with getOneProductCommentList below. Only the declared response shape
     * differs (BaseItemRecordBean here, PagerBean there), so the one chosen must match how the
     * caller reads the data.
     */
    @GET("/comment/orderComment/front/v2.2/getProductCommentList")
    Observable<HttpResult<BaseItemRecordBean<PostBean>>> getProductCommentList(@QueryMap Map<String,Object> map);

    @GET("/comment/orderComment/front/v2.2/getProductCommentList")
    Observable<HttpResult<PagerBean<PostBean>>> getOneProductCommentList(@QueryMap Map<String,Object> map);

    @GET("/product/product/front/v2.2/getProductRec")
    Observable<HttpResult<BaseItemRecordBean<ProductBean>>> getProductList(@QueryMap Map<String,Object> map);

    @POST("/product/productCart/front/v3.1.1/createProductCart")
    Observable<HttpResult> createProductCart(@QueryMap Map<String, Object> map);

    @POST("/product/productCart/front/v3.1.1/clearProductCart")
    Observable<HttpResult<Object>> clearProductCart();

    /**
     * The Java parameter is named productId, but its value is sent as the orderId query parameter.
     */
    @GET("/order/orderBase/front/v3.1.1/getOrderByOrderId")
    Observable<HttpResult<OrderBean>> getOrderById(@Query("orderId") String productId);

    @GET("/order/orderBase/front/v3.1.1/getOrderListByUserId")
    Observable<HttpResult<BaseItemRecordBean<OrderBean>>> getOrderByUser(@QueryMap Map<String, Object> map);

    @GET("/comment/orderComment/front/v2.2/getOrderCommentInfo")
    Observable<HttpResult<List<MyOrderCommentBean>>> getOrderCommentInfo(@QueryMap Map<String, Object> map);


    /**
     * Methods typed with a raw HttpResult give back untyped data, so callers must cast or inspect
     * the payload themselves.
     */
    @POST("/comment/orderComment/front/v3.1.1/createOrderComment")
    Observable<HttpResult> createOrderComment(@Body RequestBody commentBody);

    @GET("/comment/orderComment/front/v2.2/getCommentLabelList")
    Observable<HttpResult<List<CommentLabelBean>>> getCommentLabelList();


    @GET("/order/orderBase/front/v2.3/getOrderShipping")
    Observable<HttpResult<List<LogisticsPackageBean>>> getShippingInfo(@QueryMap Map<String, Object> map);

    /**
     * getNoEffectiveProductCartList targets the same path with the same response type. The two
     * differ only in the map the caller passes.
     */
    @GET("/product/productCart/front/v3.1.1/getProductCartListNoPage")
    Observable<HttpResult<List<ShopCarBean>>> getProductCartList(@QueryMap Map<String, Object> map);

    @GET("/product/productCart/front/v3.1.1/getProductCartListNoPage")
    Observable<HttpResult<List<ShopCarBean>>> getNoEffectiveProductCartList(@QueryMap Map<String, Object> map);

    @POST("/order/orderBase/front/v3.1.1/cancelOrder")
    Observable<HttpResult> cancelOrder(@QueryMap Map<String, Object> map);

    @POST("/product/productCart/front/v3.1.1/deleteProductCart")
    Observable<HttpResult<Object>> deleteProductCart(@Body RequestBody delIds);

    @POST("/product/productCart/front/v3.1.1/updateProductCart")
    Observable<HttpResult<Object>> updateProductCart(@Body RequestBody map);

    @POST("/product/productCart/front/v3.1.1/updateProductCartStatus")
    Observable<HttpResult<Object>> updateProductCartStatus(@Body RequestBody status);

    @POST("/product/productCart/front/getCartPrice")
    Observable<HttpResult<ShopCarSumPrice>> getCarPrice();

    @POST("/order/orderBase/front/v3.1.5/createOrder")
    Observable<HttpResult> createOrder(@Body RequestBody body);

    @POST("/order/orderBase/simpleAuth/front/v3.2.5.9/createActivityOrder")
    Observable<HttpResult> createActivityOrder(@Body RequestBody body);

    @GET("/product/product/noAuth/front/v3.2.5.9/getActivityProductInfo")
    Observable<HttpResult<ProductBean>> getProductActivityDetail(@QueryMap Map<String, Object> map);

    @POST("/order/orderBase/front/v3.1.5/getOrderPrice")
    Observable<HttpResult<OrderPriceBean>> getOrderAmount(@Body RequestBody body);

    @POST("/order/orderBase/simpleAuth/front/v3.2.2/cancleOrder")
    Observable<HttpResult> cancelPayOrder(@Body CancelModel body);

    @GET("/order/orderBase/simpleAuth/front/confirmReceipt")
    Observable<HttpResult> confirmReceipt(@Query("orderId") String orderId);

    @GET("/product/productCart/front/v3.1.1/getProductCartTotalCount")
    Observable<HttpResult> getProductCartTotalCount();

    /**
     * Retrofit turns isCart into "true" or "false" in the query. checkUserType takes the same two
     * parameters at a different path and declares HttpResult<Object> rather than a raw type.
     */
    @GET("/product/product/simpleAuth/front/v3.1.3/checkProductActivityType")
    Observable<HttpResult> checkProductActivityType(@Query("ids") String ids,@Query("isCart") boolean isCart);
    
    @GET("/product/product/simpleAuth/front/v3.1.3/checkUserType")
    Observable<HttpResult<Object>> checkUserType(@Query("ids") String ids,@Query("isCart") boolean isCart);

    @GET("/product/zeroPurchase/noAuth/front/v3.1.2/getActivityProductInfo")
    Observable<HttpResult<ProductBean>> getZeroBuyProductDetail(@QueryMap Map<String, Object> map);

    /**
     * ZeroBuyListPresenter uses this as its list load. Both ints go into the query through their
     * string form, so an unset 0 is sent as "0".
     */
    @GET("/product/zeroPurchase/noAuth/front/v3.1.2/getActivityProductSku")
    Observable<HttpResult<ZeroBuyItemBean>> getActivityProductSku(@Query("activityProductId") int activityProductId,
                                                                  @Query("skuId") int skuId);

    @GET("/product/zeroPurchase/simpleAuth/front/v3.1.2/checkShopCount")
    Observable<HttpResult> checkShopCount(@Query("skuId") int skuId);

    /**
     * Called by ZeroBuyListPresenter.onGetFriendBoostList with the same product and SKU pair as
     * the list load.
     */
    @GET("/product/zeroPurchase/simpleAuth/front/v3.1.2/getFriendBoostList")
    Observable<HttpResult<ZeroBuyFriendBean>> getFriendBoostList(@Query("activityProductId") int activityProductId,
                                                                 @Query("skuId") int skuId);



    @POST("/order/orderBase/simpleAuth/front/v3.1.2/createOrder")
    Observable<HttpResult> createZeroBuyOrder(@Body RequestBody body);

    /**
     * Receives the body that ZeroBuyListPresenter.onCreateZeroBuyProduct builds from
     * activityProductId and skuId.
     */
    @POST("/product/zeroPurchase/simpleAuth/front/v3.1.2/createUserProduct")
    Observable<HttpResult> createUserProduct(@Body RequestBody body);

    /**
     * Takes no parameters, so the server picks the shared content from the request context alone.
     */
    @POST("/product/zeroPurchase/simpleAuth/front/v3.1.2/shareActivityProduct")
    Observable<HttpResult<ShareBean>> shareActivityProduct();

    /**
     * The id query value is a String here, while getAppActivityJump below sends an int
     * activityType.
     */
    @GET("/marketing/toolAct/noAuth/front/v3.3.1/prizeItem/selectPrizeByRecordId")
    Observable<HttpResult<ProductPrizeData>> selectPrizeById(@Query("id") String id);

    @POST("/order/orderBase/simpleAuth/front/v3.3.1/createCashPrizeOrder")
    Observable<HttpResult> createCashPrizeOrder(@Body RequestBody body);

    @GET("/order/orderBase/simpleAuth/front/v3.3.1/getCashPrizeOrderById")
    Observable<HttpResult<OrderBean>> getCashPrizeOrderById(@Query("orderId") String id);



    @GET("/product/product/noAuth/front/v3.2.5.9/getAppActivityJump")
    Observable<HttpResult<ProductActActionBean>> getAppActivityJump(@Query("activityType") int activityType);

    @GET("/order/orderBase/simpleAuth/front/v3.2.2/getCancleReason")
    Observable<HttpResult<OrderCancelBean>> getCancleReason(@Query("orderId") String orderId);

    /**
     * Cart shop count uses a POST with a body. The zero-purchase checkShopCount instead uses a GET
     * keyed only on skuId.
     */
    @POST("/product/productCart/front/v3.1.1/getProductCartShopCount")
    Observable<HttpResult<Object>> checkProductCartShopCount(@Body RequestBody body);



    /**
     * Takes no parameters and returns a typed ShowEntranceBean.
     */
    @GET("/order/showEntrance/simpleAuth/front/v3.2.0/showEntrance")
    Observable<HttpResult<ShowEntranceBean>> showEntrance();

}
