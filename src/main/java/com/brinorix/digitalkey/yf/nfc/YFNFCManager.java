/*
 * Manages a vehicle's NFC cards by combining a web API with the BLE key protocol. Learning a card
 * runs over BLE and then syncs the resulting card list to the server. Changing a card's state asks
 * the server for a session id, caches it per card for two minutes, and polls every two seconds
 * until the command leaves its running state. While that cached session is still reported as
 * running, a second change for the same card is refused.
 */
package com.brinorix.digitalkey.yf.nfc;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brinorix.common.callback.BaseCallback;
import com.brinorix.common.utils.KVCacheUtil;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.DigitalKeyService;
import com.brinorix.digitalkey.bean.NFCQueryExecutionResultResp;
import com.brinorix.digitalkey.web.IKeyWebApi;
import com.brinorix.digitalkey.yf.YFIcceProtocol;
import com.brinorix.digitalkey.yf.bean.LearnNFCResult;
import com.brinorix.digitalkey.yf.bean.NFCCardInfo;
import com.brinorix.icce.ble.actions.LearnNFCAction;

import java.util.List;
import java.util.Objects;

import lombok.NonNull;

public class YFNFCManager {

    private static final String TAG = YFNFCManager.class.getSimpleName();
    private static final YFNFCManager sInstance = new YFNFCManager();

    /**
     * Bound to the main looper, so each delayed poll is started on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static YFNFCManager getInstance() {
        return sInstance;
    }

    private IKeyWebApi mWebApi;

    public void init(IKeyWebApi webApi) {
        // Must run before the other methods, which call mWebApi without a null check.
        mWebApi = webApi;
    }

    public void getNFCList(@NonNull String vehicleId, @NonNull BaseCallback<List<NFCCardInfo>> callBack) {
        LogUtils.i(TAG, "getNFCList() - vehicleId=" + vehicleId);
        mWebApi.listAllNFC(vehicleId, new BaseCallback<List<NFCCardInfo>>() {
            @Override
            public void onSuccess(List<NFCCardInfo> data) {
                LogUtils.i(TAG, "getNFCList() - onSuccess() - vehicleId=%s data=%s", vehicleId, data.toString());
                callBack.onSuccess(data);
            }

            @Override
            public void onError(int errCode) {
                LogUtils.e(TAG, "getNFCList() - onError() - vehicleId=%s errorCode=%d", vehicleId, errCode);
                callBack.onError(errCode);
            }
        });
    }

    /**
     * 学习NFC
     *
     * @param vehicleId 车 ID
     * @param callBack  回调
     */
    public void learnNFC(String vehicleId,@NonNull BaseCallback<NFCCardInfo> callBack) {
        LogUtils.i(TAG, "learnNFC() - vehicleId=" + vehicleId);
        // The current protocol is cast to YFIcceProtocol; when there is none, the method returns
        // without calling callBack.
        YFIcceProtocol curKeyProtocol = (YFIcceProtocol) DigitalKeyService.getInstance().getCurKeyProtocol();
        if (curKeyProtocol == null) {
            LogUtils.e(TAG, "learnNFC - curKeyProtocol == null, vehicleId=" + vehicleId);
            return;
        }
        curKeyProtocol.send0301Action(vehicleId, new LearnNFCAction(new BaseCallback<LearnNFCResult>() {
            @Override
            public void onSuccess(LearnNFCResult data) {
                // The learned card is named after its own id. Each card in the returned list is
                // stamped with this vehicle id, and the entry with the same id gets the same name,
                // before the whole list is synced.
                NFCCardInfo newNFCCardInfo = data.getNewNFCCardInfo();
                String cardId = newNFCCardInfo.getCardId();
                newNFCCardInfo.setCardName(cardId);
                data.getNfcCardInfoList().forEach(nfcCardInfo -> {
                    nfcCardInfo.setVehicleId(vehicleId);
                    if (Objects.equals(nfcCardInfo.getCardId(), cardId)) {
                        nfcCardInfo.setCardName(cardId);
                    }
                });
                mWebApi.syncNFCCardToServer(data.getNfcCardInfoList(), new BaseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The new card is reported only after the server sync succeeds; a sync
                        // error reaches callBack instead.
                        callBack.onSuccess(newNFCCardInfo);
                    }

                    @Override
                    public void onError(int errCode) {
                        callBack.onError(errCode);
                    }
                });

            }

            @Override
            public void onError(int errCode) {
                callBack.onError(errCode);
            }
        }));
    }

    /**
     * 管理卡片
     *
     * @param cardId       卡 ID
     * @param newCardState 新的卡片状态
     * @param callBack     回调，成功则返回新的卡片状态，失败则返回具体错误码
     */
    public void manageNFC(String cardId, int newCardState, @NonNull BaseCallback<Integer> callBack) {
        // newCardState goes to the server unchanged; stateToOperation only turns it into a log
        // label.
        requestChangeNFCState(cardId, newCardState, callBack);
    }

    private void requestChangeNFCState(String cardId, int newCardState, @NonNull BaseCallback<Integer> callBack) {
        String operation = stateToOperation(newCardState);
        LogUtils.i(TAG, "requestChangeNFCState() - cardId=%s operation=%s", cardId, operation);
        // A non-empty cached session id means an earlier change for this card may still be
        // running, so its status is checked before any new request is made.
        String sessionId = KVCacheUtil.get(getCacheKey(cardId));
        if (!TextUtils.isEmpty(sessionId)) {
            mWebApi.queryNFCExecutionResult(sessionId, new BaseCallback<NFCQueryExecutionResultResp>() {
                @Override
                public void onSuccess(NFCQueryExecutionResultResp data) {
                    // 该卡片当前有命令正在执行
                    if (data.getStatusCode() == -2) {
                        LogUtils.e(TAG, "queryNFCExecutionResult() - onSuccess() - cardId=%s operation=%s " +
                                "当前卡片尚有操作正在执行", cardId, operation);
                        // Status -2 means the earlier command is still running, so the new change
                        // is refused with 2701.
                        callBack.onError(2701);
                    } else { // 之前的命令已执行完毕，重新发起状态变更
                        // Any other status means the earlier command ended: the cached entry for
                        // the card id in the response is removed, and the method re-enters to send
                        // the new request.
                        KVCacheUtil.remove(getCacheKey(data.getCardId()));
                        requestChangeNFCState(cardId, newCardState, callBack);

                    }
                }

                @Override
                public void onError(int errCode) {
                    LogUtils.e(TAG, "queryNFCExecutionResult() - onError() - cardId=%s operation=%s errorCode=%d",
                            cardId, operation, errCode);
                    callBack.onError(errCode);
                }
            });
        } else {
            mWebApi.requestChangeNFCState(cardId, newCardState, new BaseCallback<String>() {
                @Override
                public void onSuccess(String sessionId) {
                    LogUtils.i(TAG, "requestChangeNFCState() - onSuccess() - cardId=%s operation=%s sessionId=%s", cardId,
                            operation, sessionId);
                    // 会话 ID 缓存 2 分钟，随后开始轮询
                    KVCacheUtil.setPx(getCacheKey(cardId), sessionId, 2 * 60 * 1000L);
                    // Polling starts at count 1; the count is used only in log lines.
                    queryManageResult(sessionId, 1, callBack);
                }

                @Override
                public void onError(int errCode) {
                    LogUtils.i(TAG, "requestChangeNFCState() - onError() - cardId=%s operation=%s errorCode=%d",
                            cardId, operation, errCode);
                    callBack.onError(errCode);
                }
            });
        }
    }

    private void queryManageResult(String sessionId, int loopNum, @NonNull BaseCallback<Integer> callBack) {
        LogUtils.i(TAG, "queryManageResult[%s]第 %d 次轮循...", sessionId, loopNum);
        mWebApi.queryNFCExecutionResult(sessionId, new BaseCallback<NFCQueryExecutionResultResp>() {
            @Override
            public void onSuccess(NFCQueryExecutionResultResp data) {
                // 正在执行的命令尚未结束
                if (data.getStatusCode() == -2) {
                    // 2 秒钟之后继续轮循
                    mHandler.postDelayed(() -> queryManageResult(sessionId, loopNum + 1, callBack), 2 * 1000L);
                } else {
                    // A final status clears the cached session, so the next change for this card
                    // skips the status check.
                    KVCacheUtil.remove(getCacheKey(data.getCardId()));
                    LogUtils.i(TAG, "queryManageResult[%s]轮循结束，cardId=%s cardState=%d result=%s", sessionId,
                            data.getCardId(), data.getCardState(), data.getStatusCode() == 0 ? "success" : "timeout");
                    // Only status 0 counts as success and returns the card state the server
                    // reports; any other final status becomes error 2702.
                    if (data.getStatusCode() == 0) {
                        callBack.onSuccess(data.getCardState());
                    } else {
                        callBack.onError(2702);
                    }
                }
            }

            @Override
            public void onError(int errCode) {
                // A failed query ends polling and leaves the cached session in place, so a later
                // change for this card within the two minutes first queries that session again.
                LogUtils.e(TAG, "queryManageResult[%s]第 %d 次轮循失败 - errCode=%d", sessionId, loopNum,
                        errCode);
                // 查询失败，终止轮询
                callBack.onError(errCode);
            }
        });

    }

    private String getCacheKey(String cardId) {
        // Keys are per card, e.g. card AB12 uses sessionId_AB12.
        return "sessionId_" + cardId;
    }

    /**
     * Gives a log label only: 2 is card cancellation, 3 is restore, 4 is report as lost, and any
     * other state gives an empty string.
     */
    @SuppressLint("SwitchIntDef")
    private static String stateToOperation(int cardState) {
        switch (cardState) {
            case 2:
                return "注销卡片";
            case 3:
                return "恢复卡片";
            case 4:
                return "挂失卡片";
            default:
                return "";
        }
    }
}
