/*
 * Presenter for the login screen: it drives the SMS code request and its countdown, password and
 * SDK logins, and third-party logins through UmengAccounts, and it pushes results to an
 * ILoginView. Network work goes through the model's observables. After a login response is saved,
 * the follow-up steps run: footprint sync, device-token upload, car-brand refresh and WeChat
 * device binding, chosen by Config flags and by the view's argument. The countdown's Disposable is
 * the one piece of shared state. It is cleared on SMS failure, when the countdown reaches zero, on
 * resumeCounter and in destroy. isLoginProcess tracks whether a third-party login is waiting for
 * its callback.
 */
package net.fennora.sytaren.system.present.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.amap3d.database.dao.UserFootMarkDao;
import net.fennora.sytaren.amap3d.database.model.FootMarkResult;
import net.fennora.sytaren.amap3d.util.UserFootMarkUtil;
import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.bridge.TBoxBridge;
import net.fennora.sytaren.bridge.UmengBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.DeviceTokenHttp;
import net.fennora.sytaren.common.httpapi.api.FootMark;
import net.fennora.sytaren.common.httpapi.api.WeChatDeviceBindHttp;
import net.fennora.sytaren.common.httpapi.request.DeviceTokenRequest;
import net.fennora.sytaren.common.httpapi.request.FootMarkRequest;
import net.fennora.sytaren.common.httpapi.request.LoginRequest;
import net.fennora.sytaren.common.httpapi.request.LoginTalkRequest;
import net.fennora.sytaren.common.httpapi.request.SmsRequest;
import net.fennora.sytaren.common.httpapi.response.EditUserInfoResponse;
import net.fennora.sytaren.common.httpapi.response.FootMarkResponse;
import net.fennora.sytaren.common.httpapi.response.LoginResponse;
import net.fennora.sytaren.common.httpapi.response.LoginResponseOnSdk;
import net.fennora.sytaren.common.httpapi.response.SmsResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CarUtil;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.model.imodel.ILoginFragmentModel;
import net.fennora.sytaren.system.model.imodel.impl.EditUserInfoModel;
import net.fennora.sytaren.system.model.imodel.impl.LoginFragmentModel;
import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.system.source_bean.StringBean;
import net.fennora.sytaren.system.view.sub_inter.ILoginView;
import net.fennora.sytaren.umeng.UmengAccounts;
import net.fennora.sytaren.umeng.UmengLoginListener;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.ImageUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

public class LoginPresent implements BasePresent , UmengLoginListener, LoginFragmentModel.ICounterListener {
    private static final String PHONE_START_MODEL1 = "+86";
    private static final String PHONE_START_MODEL2 = "86";

    private static final String TAG = "LoginPresent";
    private ILoginFragmentModel model;
    private ILoginView view;
    /**
     * Context used for preferences, tokens and network checks. It is also passed to the model and
     * the HTTP helpers.
     */
    private Context baseActivity;
    /**
     * Set true when a third-party login starts and reset by either Umeng callback. While it is
     * true, a repeated click skips the mirroring toast.
     */
    private boolean isLoginProcess = false;
    @Nullable
    private Disposable mCountDownScription;
    private StringBean mStringBean;
    /**
     * Accepts exactly 11 digits whose first digit is 1 or 2. For example, "13800000000" matches,
     * while "+8613800000000" and "1380000000" (10 digits) do not.
     */
    private Pattern phonePattern = Pattern.compile("^[12]\\d{10}$");

    public LoginPresent(ILoginView view, Context baseActivity) {
        this.view = view;
        model = new LoginFragmentModel(baseActivity);
        mStringBean = StringBean.getInstance(MainApplication.getInstance());
        this.baseActivity = baseActivity;
        // Must run after the model is assigned, because it registers this presenter to receive the
        // model's resumeCounter callback.
        setListener();
    }

    private void setListener() {
        // True for the model built in the constructor. The check guards the cast if the model type
        // ever differs.
        if (model instanceof LoginFragmentModel) {
            ((LoginFragmentModel) model).setICounterListener(this);
        }
    }

    @Override
    public void resume() {
        UmengAccounts.getInstance().onResume();
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // Stops the countdown so it no longer updates the view. The Umeng listener is cleared so
        // late login callbacks no longer reach this presenter.
        unCountDownScription();
        UmengAccounts.getInstance().clearListener();
    }

    /**
     * 清空 view 中的手机号
     */
    public void setPhoneNum() {
        view.setPhoneNum("");
    }


    /**
     * 校验手机号格式
     */
    public boolean isMatcher(@NonNull String phoneNum) {
        // Uses matches(), so the whole string must fit the pattern. Spaces or a country prefix
        // make it fail.
        return phonePattern.matcher(phoneNum).matches();
    }

    /**
     * 获取短信验证码
     */
    public void getRegularExpression(boolean useLayer) {
        //step1 开始验证码倒计时
        setVerificationCode();
        String phoneNum = view.getPhoneNum();
        if (!TextUtils.isEmpty(phoneNum)) {
            //2.1 数据保存到本地
            SpUtil.put(baseActivity, "phone_number_auth", phoneNum);
            //2.2 请求网络
            SmsRequest smsRequest = new SmsRequest(phoneNum);
            model.getSmsResponse(smsRequest).subscribe(new Observer<SmsResponse>() {
                // Server error code that selects the "too many verification requests" message.
                private static final int CODE_TOO_MUCH_VERIFY = 3002;

                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull SmsResponse smsResponse) {

                }

                @Override
                public void onError(Throwable e) {
                    // On any failure the button text returns to the "get code" label, the
                    // countdown is stopped and the button is enabled again.
                    view.setCountDown(mStringBean.system_user_login_text_get);
                    if (e instanceof HttpApiBase.JsonHttpResponseException) {
                        int code = ((HttpApiBase.JsonHttpResponseException) e).getCode();
                        String msg = e.getMessage();
                        // Order of checks: code 3002 shows the fixed resource; otherwise a
                        // non-empty server message is shown as is; otherwise, or for non-HTTP
                        // errors, the generic failure resource is shown.
                        if (code == CODE_TOO_MUCH_VERIFY) {
                            showToast(useLayer, R.string.verify_code_get_error_max);
                        } else if (msg != null && msg.length() > 0) {
                            showToast(useLayer, msg);
                        } else {
                            showToast(useLayer, R.string.verify_code_get_error);
                        }
                    } else {
                        showToast(useLayer, R.string.verify_code_get_error);
                    }
                    unCountDownScription();
                    view.setBtnGetCanClick();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void showToast(boolean useLayer, @StringRes int res) {
        // The caller decides the toast: MToast when useLayer is true, CToast otherwise.
        if (useLayer) {
            MToast.show(res);
        } else {
            CToast.show(res);
        }
    }

    private void showToast(boolean useLayer, String res) {
        if (useLayer) {
            MToast.show(res);
        } else {
            CToast.show(res);
        }
    }

    private void showToast(@StringRes int rec) {
        // Same as the useLayer overloads, but the choice depends on
        // MediaProjectService.isDataReceiving() instead of a parameter.
        if (MediaProjectService.isDataReceiving()) {
            MToast.show(rec);
        }  else {
            CToast.show(rec);
        }
    }

    private void showToast(String res) {
        if (MediaProjectService.isDataReceiving()) {
            MToast.show(res);
        }  else {
            CToast.show(res);
        }
    }

    /**
     * 设置验证码
     */
    private void setVerificationCode() {//获取验证码 倒计时
        view.setBtnGetNotClick();
        model.getCountDown().subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mCountDownScription = d;
            }

            @Override
            public void onNext(Long aLong) {
                // Remaining count = 60 minus ticks emitted. At tick 0 it shows "60s" and at tick
                // 59 it shows "1s". At tick 60 the value is 0, so the button is enabled again, the
                // label is reset and the subscription is disposed.
                long value = 60 - aLong;
                if (value < 1) {
                    view.setBtnGetCanClick();
                    view.setCountDown(mStringBean.system_user_login_text_get);
                    unCountDownScription();
                } else {
                    view.setBtnGetNotClick();
                    view.setCountDown(value + "s");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the button is enabled again; the countdown label is left as it was.
                view.setBtnGetCanClick();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    private void unCountDownScription() {
        // Does nothing when nothing is running or the subscription was already disposed. The field
        // is set to null only after an actual dispose.
        if (mCountDownScription == null || mCountDownScription.isDisposed()) return;
        mCountDownScription.dispose();
        mCountDownScription = null;
    }

    public void clickBtnLogin(LoginRequest mLoginRequest) {
        L.d(TAG, "clickBtnLogin");
        //1 如果已经登录 所有的东西都不可用
        String userToken = Accounts.getToken(baseActivity);
        // Login runs only when no token is stored. With a token, the call does nothing.
        if (TextUtils.isEmpty(userToken)) {
            // Drops the click while the model still has a request in flight, so a double tap sends
            // one login.
            if (model.isRequesting()) return;
            view.showProgress();
            view.setLoginBtnNotClick();
            //step1 获取登录回应数据
            model.getLoginResponse(mLoginRequest)
                    .subscribe(new Observer<LoginResponse>() {
                        // Server error code mapped to the R.string.error_code_3022 message.
                        private static final int CODE_3022 = 3022;

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(LoginResponse loginResponse) {
                            //step2 存储登录回应数据
                            saveLoginResponse(loginResponse);
                            //没有头像时上传默认头像
                            if (TextUtils.isEmpty(loginResponse.getUser_info().getUser_avatar()) &&
                                    (Config.isMotorGy() || Config.isMotoOrEasyRide())) {
                                Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), R.drawable.general_icon_im_user_circle);
                                requestUserAvatarApi(bitmap);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Restores the button and progress first, then reports failure, then
                            // picks the toast. Code 3022 with a message gives the fixed resource,
                            // other API errors show the server message, and non-API errors show
                            // error_code_3001.
                            view.setLoginBtnCanClick();
                            view.hideProgress();
                            view.loginResult(false);
                            if (e instanceof HttpApiBase.JsonHttpResponseException) {
                                if (((HttpApiBase.JsonHttpResponseException) e).getCode() == CODE_3022 && e.getMessage() != null) {
                                    showToast(R.string.error_code_3022);

                                } else {
                                    showToast(e.getMessage());
                                }
                            } else {
                                showToast(R.string.error_code_3001);
                            }
                        }

                        @Override
                        public void onComplete() {
                            view.hideProgress();
                            view.setLoginBtnCanClick();
                            view.loginResult(true);
                        }
                    });
        }
    }

    /**
     * Encodes the bitmap as JPEG, then as Base64 with NO_WRAP so the string has no line breaks. It
     * is sent as the "avatar" field, and the response and errors are ignored.
     */
    public void requestUserAvatarApi(Bitmap bitmap) {
        EditUserInfoModel infoModel = new EditUserInfoModel(MainApplication.getInstance());
        byte[] bytes = ImageUtils.bitmapToJPEGByte(bitmap);
        infoModel.getEditUserInfoResponse("avatar", Base64.encodeToString(bytes, Base64.NO_WRAP))
                .subscribe(new Observer<EditUserInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EditUserInfoResponse editUserInfoResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow as clickBtnLogin, but it uses the SDK request and response types and never uploads
     * a default avatar.
     */
    public void clickBtnLoginOnSdk(LoginTalkRequest mLoginRequest) {
        L.d(TAG, "clickBtnLogin");
        //1 如果已经登录 所有的东西都不可用
        String userToken = Accounts.getToken(baseActivity);
        if (TextUtils.isEmpty(userToken)) {
            if (model.isRequesting()) return;
            view.showProgress();
            view.setLoginBtnNotClick();
            //step1 获取登录回应数据
            model.getLoginResponseOnSdk(mLoginRequest)
                    .subscribe(new Observer<LoginResponseOnSdk>() {
                        private static final int CODE_3022 = 3022;

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(LoginResponseOnSdk loginResponseOnSdk) {
                            //step2 存储登录回应数据
                            saveLoginResponseOnSdk(loginResponseOnSdk);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            view.setLoginBtnCanClick();
                            view.hideProgress();
                            view.loginResult(false);
                            if (e instanceof HttpApiBase.JsonHttpResponseException) {
                                if (((HttpApiBase.JsonHttpResponseException) e).getCode() == CODE_3022 && e.getMessage() != null) {
                                    showToast(R.string.error_code_3022);
                                } else {
                                    showToast(e.getMessage());
                                }
                            } else {
                                showToast(R.string.error_code_3001);
                            }
                        }

                        @Override
                        public void onComplete() {
                            view.hideProgress();
                            view.setLoginBtnCanClick();
                            view.loginResult(true);
                        }
                    });
        }
    }

    /**
     * @param loginResponse 存储登录回应数据
     */
    private void saveLoginResponse(LoginResponse loginResponse) {
        L.d(TAG, "save login response");
        //存储数据
        model.saveLoginResponse(loginResponse).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean success) {
                L.d(TAG, "saveLoginResponse -- onNext -- " + success);
                // When the login was opened from the footprint screen, the footprint data is
                // fetched first. That path then calls view.saveLoginResponse(true) and sends the
                // device token itself.
                if ("UserFootMarkFragment".equals(view.getArgument())) {
                    //足迹界面
                    //通过网络请求服务器端的数据，如果网络请求数据失败，那么就根据是否有本地数据来决定显示本地足迹还是显示空状态view
                    getFootMarkDataByService();
                } else {
                    //主页界面返回主页
                    view.saveLoginResponse(success);
                    sendDeviceTokenRequest();
                    // Car brand refresh and WeChat binding run for every build except Moto. This
                    // differs from saveLoginResponseOnSdk, which also excludes EasyRide and Motor
                    // Gy.
                    if (!Config.isMoto()) {
                        //刷新车辆品牌
                        CarUtil.refreshCarBrand(MainApplication.getInstance());
                    }
                }
                if(Config.isMotorGy()){
                    TBoxBridge.getImpl().refreshBindStatus();
                }

                if (!Config.isMoto()) {
                    //绑定微信设备并上传推送 token
                    CBThreadPoolExecutor.runOnSubThread(() -> {
                        String token = UmengBridge.getImpl().getRegistrationId();
                        WeChatDeviceBindHttp.generateNewDevice(baseActivity, token);
                        WeChatDeviceBindHttp.updataDeviceToken(baseActivity, token);
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                L.e(TAG, "onError : " + e.getMessage());
                // A storage failure is reported to the view as false. None of the follow-up steps
                // run.
                view.saveLoginResponse(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * @param loginResponse 存储登录回应数据
     */
    private void saveLoginResponseOnSdk(LoginResponseOnSdk loginResponse) {
        L.d(TAG, "save login response");
        //存储数据
        model.saveLoginResponseOnSdk(loginResponse).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                L.d(TAG, "saveLoginResponse -- onNext -- " + aBoolean);
                if ("UserFootMarkFragment".equals(view.getArgument())) {
                    //足迹界面
                    //通过网络请求服务器端的数据，如果网络请求数据失败，那么就根据是否有本地数据来决定显示本地足迹还是显示空状态view
                    getFootMarkDataByService();
                } else {
                    //主页界面返回主页
                    view.saveLoginResponse(aBoolean);
                    sendDeviceTokenRequest();
                    // Skips the car brand refresh for Moto, EasyRide and Motor Gy builds.
                    if (!Config.isMotoOrEasyRide() && !Config.isMotorGy()) {
                        //刷新车辆品牌
                        CarUtil.refreshCarBrand(MainApplication.getInstance());
                    }
                }
                if(Config.isMotorGy()){
                    TBoxBridge.getImpl().refreshBindStatus();
                }

                if (!Config.isMotoOrEasyRide() && !Config.isMotorGy()) {
                    //绑定微信设备并上传推送 token
                    CBThreadPoolExecutor.runOnSubThread(() -> {
                        String token = UmengBridge.getImpl().getRegistrationId();
                        WeChatDeviceBindHttp.generateNewDevice(baseActivity, token);
                        WeChatDeviceBindHttp.updataDeviceToken(baseActivity, token);
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                L.e(TAG, "onError : " + e.getMessage());
                view.saveLoginResponse(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 通过网络请求服务器端的数据，如果网络请求数据失败，那么就根据是否有本地数据来决定显示本地足迹还是显示空状态view
     */
    private void getFootMarkDataByService() {
        // Runs only when the network is available. When it is not, nothing here runs, so this path
        // makes no view.saveLoginResponse or device-token call.
        if (NetUtils.isOpenNetWork(baseActivity)) {
            FootMarkRequest footMarkRequest = new FootMarkRequest();
            footMarkRequest.setActions("show_list");
            final FootMark footMark = new FootMark();
            footMark.setBody(footMarkRequest);
            footMark.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<FootMarkResponse>() {
                @Override
                public void onSuccess(@Nullable final FootMarkResponse result, String jsonString) {
                    L.p(TAG, String.format("request %s onSuccess result json data %s", footMark.getApiName(), jsonString));
                    // A null body with a success status falls back to the local database and marks
                    // the data as native.
                    if (result == null) {
                        getFootMarkDataByMemory(true);
                    } else {
                        // Hands the server's reupload list to the DAO before the new history is
                        // stored.
                        UserFootMarkDao.get().disposeFootMarkResponse(baseActivity, result.getReupload());
                        List<FootMarkResponse.NaviHistory> navi_history = result.getNavi_history();
                        //历史导航足迹数据
                        UserFootMarkDao.get().addFromService(baseActivity, navi_history);
                        int total_num = result.getTotal_num();
                        int over_cities = result.getOver_cities();
                        SpUtil.put(baseActivity, "navigation_city_number", over_cities);
                        FootMarkUiHelper.isUseNativeFootMarkData = false;
                        //reset_total_num
                        FootMarkUiHelper.resetTotalNum = result.getRest_total_num();
                        // Appends to the shared static cache without clearing it first, so earlier
                        // entries stay.
                        FootMarkUiHelper.sCacheDisplayData.addAll(UserFootMarkUtil.getFootMarkModelTypeData(navi_history));
                        FootMarkUiHelper.totalNavigationDistance = result.getMileage();
                        FootMarkUiHelper.totalNavigationCount = total_num;
                        // Stores the reward info from the response. The -1 argument is passed as
                        // is.
                        Accounts.saveUserRewardInfo(result.getUser_reward_info(), -1);
                    }
                    // Success and failure both finish by telling the view the login was saved, on
                    // the main thread, and by sending the device token.
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        view.saveLoginResponse(true);
                        sendDeviceTokenRequest();
                    });
                }

                @Override
                public void onFailure(Throwable e, String errorResponse) {
                    // On a network failure, local data is loaded with the native flag set to
                    // false. The null-body case sets it to true.
                    getFootMarkDataByMemory(false);
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        view.saveLoginResponse(true);
                        sendDeviceTokenRequest();
                    });
                }
            });
            footMark.post();
        }
    }

    /**
     * 将本地的足迹数据设置到UiHelper中
     */
    private void getFootMarkDataByMemory(boolean isUseNativeFootMarkData) {
        // The flag is set at once on the calling thread. The database query also runs here, and
        // only the UI helper fields are written on the main thread.
        FootMarkUiHelper.isUseNativeFootMarkData = isUseNativeFootMarkData;
        final FootMarkResult result = UserFootMarkDao.get().queryAllFromFootMark(baseActivity);
        final List nativeData = result.getNativeData();
        CBThreadPoolExecutor.runOnMainThread(() -> {
            FootMarkUiHelper.totalNavigationDistance = result.getDistance();
            // The total count is the number of local records. The distance comes from the query
            // result.
            FootMarkUiHelper.totalNavigationCount = nativeData.size();
            FootMarkUiHelper.sCacheDisplayData.addAll(nativeData);
        });
    }

    /**
     * 上传 device token
     */
    private void sendDeviceTokenRequest() {
        L.d(TAG, "send device token request");
        if (baseActivity == null) return;
        // Reads the stored push token, defaulting to an empty string, so a request is still sent
        // when no token was saved.
        String deviceToken = SpUtil.getString(baseActivity, "device_token", "");
        // Motor Gy builds report the token through the Umeng bridge. Other builds POST it with
        // device type "android" and ignore the reply.
        if (Config.isMotorGy()) {
            UmengBridge.getImpl().uploadUmengToken(deviceToken);
        } else {
            HttpApiBase<DeviceTokenRequest, Object> mDeviceTokenHttp = new DeviceTokenHttp();
            DeviceTokenRequest deviceTokenRequest = new DeviceTokenRequest();
            deviceTokenRequest.setDevice_token(deviceToken);
            deviceTokenRequest.setDevice_type("android");
            mDeviceTokenHttp.setBody(deviceTokenRequest);
            mDeviceTokenHttp.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {
                @Override
                public void onSuccess(Object o, String json) {
                }

                @Override
                public void onFailure(Throwable e, String json) {
                }
            });
            mDeviceTokenHttp.post();
        }
    }

    /**
     * 点击三方登录
     *
     * @param platform 三方登录平台
     */
    public void clickThridLogin(@NonNull SharePlatform platform) {
        L.d(TAG, "clickThridLogin plat: " + platform + " isLoginProcess: " + isLoginProcess);
        // The toast asks the user to act on the phone. It is shown only on the first click, while
        // mirroring data is being received, and only when the car side is neither a fixed true
        // mirror nor an Ni product.
        if (!isLoginProcess) {
            if (MediaProjectService.isDataReceiving()) {
                PXCForCar pxcForCar = PXCService.getInstance(baseActivity).getPXCForCar();
                if (!pxcForCar.isFixTrueMirror()&&!pxcForCar.isNiProduct()) {
                    showToast(R.string.please_operation_phone);
                }
            }
        }
        // Set whether or not the toast appeared. Only onLoginSuccess or onLoginFail clears it.
        isLoginProcess = true;
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        // With no activity on the stack, no login starts and isLoginProcess stays true.
        if (topActivity != null) {
            UmengAccounts.getInstance().login(topActivity, platform, this);
        }
    }

    @Override
    public void resumeCounter() {
        L.e(TAG, "login：resumeCounter");
        if (baseActivity != null) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                view.setBtnGetCanClick();
                view.setCountDown(mStringBean.system_user_login_text_get);
                unCountDownScription();
            });
        }
    }

    @Override
    public void onLoginSuccess(SharePlatform plat, int errorCode, Map<String, String> map) {
        isLoginProcess = false;
        // Error code 1 stops here: no login request is built and the app is not moved to the
        // background.
        if (errorCode == 1) {
            return;
        }
        // The model turns the platform result into a LoginRequest. The view receives it and sends
        // the actual login.
        model.onComplete(plat, errorCode, map).subscribe(new Observer<LoginRequest>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(LoginRequest loginRequest) {
                L.d(TAG, "onNext : " + Thread.currentThread().getName());
                view.setmLoginRequest(loginRequest);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                L.d(TAG, "onCompleted : " + Thread.currentThread().getName());
            }
        });
        boolean running = ActivityStackManager.getInstance().isAppStarted();
        // While split mirroring is active and the app is started, the app is moved to the
        // background after the third-party flow. onLoginFail does the same.
        if (SplitMirrorManager.getInstance().onMirroring() && running) {
            CheckFrontAppUtils.moveToBackGround("LoginPresent onLoginSuccess");
        }
    }


    @Override
    public void onLoginFail(SharePlatform plat, int errorCode, String msg) {
        L.d(TAG, "onError : " + Thread.currentThread().getName());
        isLoginProcess = false;
        boolean running = ActivityStackManager.getInstance().isAppStarted();
        if (SplitMirrorManager.getInstance().onMirroring() && running) {
            CheckFrontAppUtils.moveToBackGround("LoginPresent onLoginFail");
        }
    }
}
