package net.fennora.sytaren.system.present.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.FennoraActiveHttp;
import net.fennora.sytaren.common.httpapi.request.FennoraActiveRequest;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.system.view.sub_inter.ILoginView;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Presenter of the activation screen (FennoraActiveFragment). The SMS code and the phone check are
 * those of the login screen (LoginPresent). Activation and its status are decided by the server
 * only: both go through the "factory-login" call (FennoraActiveHttp), and any failure, a missing
 * answer or an answer that cannot be read is reported as not activated. Nothing is decided here
 * from a local date or setting; the saved phone number only says which activation to ask about.
 */
public class FennoraActiveLoginPresent implements BasePresent {

    private static final String TAG = "FennoraActiveLoginPresent";
    /**
     * Key of the phone number the last successful activation was made with.
     */
    private static final String SP_ACTIVE_PHONE_NUM = "fennora_active_phone_num";
    /**
     * Code passed to failure() when the server's answer could not be read.
     */
    private static final int CODE_BAD_ANSWER = -1;

    private final ILoginView view;
    private final Context context;
    private final LoginPresent loginPresent;
    private boolean requesting = false;

    public FennoraActiveLoginPresent(ILoginView view, Context context) {
        this.view = view;
        this.context = context;
        this.loginPresent = new LoginPresent(view, context);
    }

    @Override
    public void resume() {
        loginPresent.resume();
    }

    @Override
    public void pause() {
        loginPresent.pause();
    }

    @Override
    public void destroy() {
        loginPresent.destroy();
    }

    /**
     * 清空 view 中的手机号
     */
    public void setPhoneNum() {
        loginPresent.setPhoneNum();
    }

    /**
     * 校验手机号格式
     */
    public boolean isMatcher(@NonNull String phoneNum) {
        return loginPresent.isMatcher(phoneNum);
    }

    /**
     * 获取短信验证码 (toasts on the phone screen).
     */
    public void getRegularExpression() {
        loginPresent.getRegularExpression(false);
    }

    /**
     * Sends the activation (phone number, SMS code and memo) to the server. Only a success answer
     * saves the phone number and shows the success panel; the view then asks for the status.
     */
    public void clickBtnLogin(String verifyCode, String memo) {
        if (requesting) return;
        final String phoneNum = view.getPhoneNum();
        FennoraActiveRequest request = new FennoraActiveRequest();
        request.setPhone_num(phoneNum);
        request.setSms_password(verifyCode);
        request.setRemark(memo);
        requesting = true;
        view.showProgress();
        view.setLoginBtnNotClick();
        post(request, new HttpApiBase.JsonHttpResponseListener<Object>() {
            @Override
            public void onSuccess(Object succ, String successMsg) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    requesting = false;
                    view.hideProgress();
                    view.setLoginBtnCanClick();
                    SpUtil.put(context, SP_ACTIVE_PHONE_NUM, phoneNum);
                    view.saveLoginResponse(true);
                });
            }

            @Override
            public void onFailure(Throwable failure, String errorMsg) {
                L.e(TAG, "activate onFailure: " + errorMsg);
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    requesting = false;
                    view.hideProgress();
                    view.setLoginBtnCanClick();
                    String msg = failure instanceof HttpApiBase.JsonHttpResponseException ? failure.getMessage() : null;
                    if (TextUtils.isEmpty(msg)) {
                        CToast.show(R.string.error_code_3001);
                    } else {
                        CToast.show(msg);
                    }
                    view.saveLoginResponse(false);
                });
            }
        });
    }

    /**
     * Asks the server for the activation of the saved phone number. success() gets the server's
     * record (use_phone_num, remark, expired_date); every other outcome, including no saved
     * number, goes to failure().
     */
    public void getActiveStatus(@NonNull final OnFennoraActiveListener listener) {
        String phoneNum = SpUtil.getString(context, SP_ACTIVE_PHONE_NUM, "");
        if (TextUtils.isEmpty(phoneNum)) {
            listener.failure(CODE_BAD_ANSWER);
            return;
        }
        FennoraActiveRequest request = new FennoraActiveRequest();
        request.setPhone_num(phoneNum);
        post(request, new HttpApiBase.JsonHttpResponseListener<Object>() {
            @Override
            public void onSuccess(Object succ, String successMsg) {
                JSONObject record = null;
                try {
                    record = TextUtils.isEmpty(successMsg) ? null : new JSONObject(successMsg);
                } catch (JSONException e) {
                    L.e(TAG, "status answer is not a JSON object: " + successMsg);
                }
                final JSONObject result = record;
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (result == null) {
                        listener.failure(CODE_BAD_ANSWER);
                    } else {
                        listener.success(result);
                    }
                });
            }

            @Override
            public void onFailure(Throwable failure, String errorMsg) {
                L.e(TAG, "status onFailure: " + errorMsg);
                final int code = failure instanceof HttpApiBase.JsonHttpResponseException
                        ? ((HttpApiBase.JsonHttpResponseException) failure).getCode() : CODE_BAD_ANSWER;
                CBThreadPoolExecutor.runOnMainThread(() -> listener.failure(code));
            }
        });
    }

    private void post(@NonNull FennoraActiveRequest request, @Nullable HttpApiBase.JsonHttpResponseListener<Object> listener) {
        HttpApiBase<FennoraActiveRequest, Object> http = new FennoraActiveHttp();
        http.setBody(request);
        http.setOnJsonHttpResponseListener(listener);
        http.post();
    }

    /**
     * Answer of getActiveStatus, given on the main thread.
     */
    public interface OnFennoraActiveListener {
        void success(JSONObject jsonObject);

        void failure(int errorCode);
    }
}
