/*
 * Loads one design's detail and handles voting on it and following or unfollowing a user. The id
 * and userId fields must be set before the detail load, since onLoadDataHttpRequest reads them to
 * build the query. Vote and follow requests report back to the view through anonymous observers: a
 * vote success returns the ticket with the list position passed in, and a follow change returns
 * the same UserBean with its new status.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.dalviren.bean.DesignDetailBean;
import com.rentafen.dalviren.bean.TicketRequest;
import com.rentafen.dalviren.iview.CarApprearanceDesignDetailView;
import com.rentafen.dalviren.service.DalvirenService;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CarAppearanceDesignDetailPresenter extends BaseDetailSharePresenter<CarApprearanceDesignDetailView> {
    /**
     * Design id read by onLoadDataHttpRequest; onVoteTicket uses its own id argument instead of
     * this field.
     */
    public int id;
    public int userId;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public Observable<HttpResult<DesignDetailBean>> onLoadDataHttpRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", 1);
        // userId is sent only when positive, so the default 0 leaves the key out of the query.
        if (userId > 0) {
            map.put("userId", userId);
        }
        return HttpServiceGenerator.create(DalvirenService.class).getDesignDetial(map);
    }

    public void onVoteTicket(int id, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("voteOptionId", id);
        RequestBody requestBody = JsonUtil.generateBody(map);
        // position is final so the observer can capture it; it is handed back unchanged so the
        // view can match the result to the item voted on.
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).voteTicket(requestBody), new HttpResultObserver<TicketRequest>() {
            @Override
            public void onHttpSuccess(TicketRequest baseResult, String message) {
                // A null result body is ignored, so the view gets no callback in that case.
                if (baseResult != null) {
                    getView().onVoteTicketSuccess(message, baseResult, position);
                }
            }

            @Override
            public void onHttpFail(int statuCode, String statusMsg) {
                // Only status code 5021 shows the server message; any other failure code produces
                // nothing.
                if (statuCode == 5021) {
                    getView().showToast(statusMsg);
                }
            }
        });

    }

    /**
     * userBean must be non-null because its id is read at once; it is final so the observer can
     * pass the same object back.
     */
    public void toFollowOrCancle(final UserBean userBean, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        map.put("type", status);
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(mediaType, json);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).toFollowOrCancle(requestBody), new HttpResultObserver<StatusBean>() {
            @Override
            public void onHttpSuccess(StatusBean statusBean, String message) {
                super.onHttpSuccess(statusBean, message);
                if (statusBean != null) {
                    getView().onFocusStatusChange(userBean, statusBean.getStatus());
                }
            }

            @Override
            public void onHttpFail(int statuCode, String statusMsg) {
                super.onHttpFail(statuCode, statusMsg);
                // Unlike onVoteTicket here, every failure shows the server message.
                getView().showToast(statusMsg);
            }
        });
    }
}
