/*
 * Wraps each MNO order and goods request from MnoOrderApi as an SDK manager call. Every method
 * forwards its arguments unchanged and receives an ApiCallback2 result. CloudErrorHandler then
 * screens that result against the shared vehicle error table; otherwise the response's data
 * payload goes to the caller's callback. Nothing is cached between calls, and the only state is
 * the error table read once per instance. A single shared instance is reached through getManager,
 * which reads it from a nested holder class.
 */
package app.mno;

import app.account.api.MnoOrderApi;
import app.carcontrol.session.CloudErrorHandler;
import app.cloud.errors.CloudErrorRegistry;
import app.network.rx.ApiCallback2;
import app.util.AppContext;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.mnogoods.MegaMnoManager;
import com.pribenia.megasdk.api.mnogoods.entity.MnoCardStatus;
import com.pribenia.megasdk.api.mnogoods.entity.MnoGoodsEntity;
import com.pribenia.megasdk.api.mnogoods.entity.MnoOrderEntity;
import com.pribenia.megasdk.api.mnogoods.entity.PayResultEntity;
import com.pribenia.megasdk.entity.http.response.order.GoodsListEntity;
import com.pribenia.megasdk.entity.http.response.order.GoodsListResponse;
import com.pribenia.megasdk.entity.http.response.order.MnoCardStatusResponse;
import com.pribenia.megasdk.entity.http.response.order.MnoGoodsInfoResponse;
import com.pribenia.megasdk.entity.http.response.order.MnoOrderResponse;
import com.pribenia.megasdk.entity.http.response.order.PayResultResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;

import java.util.Map;

public class MnoManagerImpl implements MegaMnoManager {

    /**
     * Error table read once when the instance is built and passed to every handleNormalError call
     * below, so all five methods translate cloud errors the same way.
     */
    private final Map<String, CloudApiError> errorMap = CloudErrorRegistry.obtain().getVehicleErrors();

    /**
     * 创建Mno订单
     *
     * @param goodsId     商品id
     * @param goodsAmount 数量
     * @param salesPrice  售价
     * @param vehicleId   车辆id
     * @param iccid       mno卡ICCID
     * @param vehicleName 车辆名称
     * @param listener    回调
     */
    @Override
    public void createMnoOrder(int goodsId, int goodsAmount, int salesPrice, String vehicleId, String iccid,
            String vehicleName,
            MegaResponseCallback<MnoOrderEntity> listener) {
        // Arguments pass straight through to MnoOrderApi with no validation here, so zero or
        // negative amounts and prices reach the request as given.
        MnoOrderApi.createMnoOrder(goodsId, goodsAmount, salesPrice, vehicleId, iccid, vehicleName,
                new ApiCallback2<MnoOrderResponse>() {
                    @Override
                    public void done(MnoOrderResponse mnoOrderResponse, MegaException e) {
                        // A true result ends the callback, so listener hears nothing more from
                        // this path; when false, the response's data field is handed over as it
                        // is.
                        if (CloudErrorHandler.handleNormalError(mnoOrderResponse, e,
                                errorMap, listener)) {
                            return;
                        }
                        listener.done(mnoOrderResponse.data, null);
                    }
                });
    }

    /**
     * 查询Mno卡现状
     *
     * @param iccid    mno卡ICCID
     * @param listener 回调
     */
    @Override
    public void getMnoCardStatus(String iccid, MegaResponseCallback<MnoCardStatus> listener) {
        MnoOrderApi.getMnoCardStatus(iccid, new ApiCallback2<MnoCardStatusResponse>() {
            @Override
            public void done(MnoCardStatusResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e,
                        errorMap, listener)) {
                    return;
                }
                // Unlike the other methods here, a missing payload becomes an error: code 1000605
                // with the localized server_error_response_data_is_empty text. The exception is
                // built on every response that passes the error check, but it is only delivered
                // when data is null.
                MegaException megaException = new MegaException(1000605,
                        AppContext.getContext().getString(R.string.server_error_response_data_is_empty));
                if (response.data == null) {
                    listener.done(null, megaException);
                    return;
                }
                listener.done(response.data, null);
            }
        });
    }

    /**
     * 查询商品详情
     *
     * @param goodsId  商品id
     * @param listener 回调
     */
    @Override
    public void getMnoGoodsInfo(int goodsId, MegaResponseCallback<MnoGoodsEntity> listener) {
        MnoOrderApi.getMnoGoodsInfo(goodsId, new ApiCallback2<MnoGoodsInfoResponse>() {
            @Override
            public void done(MnoGoodsInfoResponse mnoGoodsInfoResponse, MegaException e) {
                if (CloudErrorHandler.handleNormalError(mnoGoodsInfoResponse, e,
                        errorMap, listener)) {
                    return;
                }
                // Goods details are passed through without a null check, so an empty payload
                // arrives as a null value with a null error.
                listener.done(mnoGoodsInfoResponse.data, null);
            }
        });
    }

    /**
     * 获取商品列表
     *
     * @param goodsType 商品类型
     * @param offset    偏移量
     * @param count     商品个数
     * @param listener  回调
     */
    @Override
    public void getMnoGoodsList(String goodsType, int offset, int count,
            MegaResponseCallback<GoodsListEntity> listener) {
        // offset and count are forwarded untouched, so any paging arithmetic is left to the
        // caller.
        MnoOrderApi.getMnoGoodsList(goodsType, offset, count,
                new ApiCallback2<GoodsListResponse>() {
                    @Override
                    public void done(GoodsListResponse goodsListResponse, MegaException e) {
                        if (CloudErrorHandler.handleNormalError(goodsListResponse, e,
                                errorMap, listener)) {
                            return;
                        }
                        listener.done(goodsListResponse.data, null);
                    }
                });
    }

    /**
     * 回传支付状态
     *
     * @param sellerOrderNumber 卖家订单号
     * @param payOrderNumber    支付订单号
     * @param payState          支付状态
     * @param listener          回调
     */
    @Override
    public void reportMnoOrderState(String sellerOrderNumber, String payOrderNumber,
            String payState, MegaResponseCallback<PayResultEntity> listener) {
        // payState is a free-form string passed unchanged, and the server's PayResultEntity reply,
        // taken from the response's data, is what the listener receives.
        MnoOrderApi.reportMnoOrderState(sellerOrderNumber, payOrderNumber, payState,
                new ApiCallback2<PayResultResponse>() {
                    @Override
                    public void done(PayResultResponse payResultResponse, MegaException e) {
                        if (CloudErrorHandler.handleNormalError(payResultResponse, e,
                                errorMap, listener)) {
                            return;
                        }
                        listener.done(payResultResponse.data, null);
                    }
                });
    }

    /**
     * Static accessor typed as the MegaMnoManager interface; the first access to MnoManagerHolder
     * triggers that class's initialization, which creates the instance.
     */
    public static MegaMnoManager getManager() {
        return MnoManagerHolder.getInstance();
    }

    public static class MnoManagerHolder {
        /**
         * Created during class initialization of the holder, which the JVM runs once and
         * thread-safely, so concurrent first calls see the same object; MnoManagerImpl's
         * constructor stays public, so other instances can still be created directly.
         */
        private static MnoManagerImpl instance = new MnoManagerImpl();

        private MnoManagerHolder() {}

        public static MnoManagerImpl getInstance() {
            return instance;
        }
    }

}
