/*
 * Loads the sign-up form for one activity and submits a filled form. The caller sets activityId,
 * and ticketId for the submission, before the load or onSignUp. The load sends activityId with the
 * access token, and onSignUp posts activityId, ticketId and the filled fields as JSON. The sign-up
 * outcome always reaches the view through onSignUpResult, with 0 on success.
 */
package com.dalviren.community.presenter;

import android.text.TextUtils;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.google.gson.Gson;
import com.dalviren.community.bean.ActivityNeedWriteFieldsBean;
import com.dalviren.community.bean.EnrollmentBean;
import com.dalviren.community.bean.EnrollmentSubmitBean;
import com.dalviren.community.iview.EnrollmentView;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EnrollmentPresenter extends BaseDetailPresenter<EnrollmentView> {
    /**
     * Only set through setEnrollment; nothing in this class fills it from the load reply.
     */
    public EnrollmentBean enrollment;
    public int activityId;
    public String ticketId;

    @Override
    public Observable<HttpResult<EnrollmentBean>> onLoadDataHttpRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        String token = UserInfoManager.getInstance().getAccessToken();
        // With a token the value is "Bearer " plus the token; an empty or null token is passed on
        // unchanged, without the prefix.
        params.put("Authorization", !TextUtils.isEmpty(token) ? "Bearer " + token : token);
        return HttpServiceGenerator.create(HttpCommunityService.class)
                .getSignInfoByActivityId(params);
    }

    public EnrollmentBean getEnrollment() {
        return enrollment;
    }

    public void setEnrollment(EnrollmentBean enrollment) {
        this.enrollment = enrollment;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void onSignUp(List<ActivityNeedWriteFieldsBean> activityNeedWriteFields) {

        EnrollmentSubmitBean enrollmentBean = new EnrollmentSubmitBean();
        enrollmentBean.setActivityId(getActivityId());
        enrollmentBean.setActivityNeedWriteFields(activityNeedWriteFields);
        enrollmentBean.setTicketId(getTicketId());

        // Gson serializes the bean directly, so the JSON keys follow its field names, and a null
        // ticketId is left out because Gson skips null fields by default.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(enrollmentBean));

        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).toSignUpActivity(requestBody), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object o, String msg) {
                // Success is reported as code 0 through the same callback that failures use with
                // the server's code, so the view tells them apart by the code alone.
                getView().onSignUpResult(0, msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onSignUpResult(code, msg);
            }

        });
    }
}
