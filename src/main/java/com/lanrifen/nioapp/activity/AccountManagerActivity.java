/*
 * Shows the user's linked third-party accounts and two locally stored preference switches, lets
 * the user bind or unbind the weixin account, and offers a way out to an account-cancellation
 * screen. initData opens a loading dialog and asks the presenter for the bound-account list.
 * onHttpDataGet then ticks the matching switches and stores each account id in that switch's tag,
 * and onHttpCompleted closes the dialog. The switch tag is the shared state: a successful bind
 * sets it from the server reply, and unbinding reads it back. The push and rec switches are saved
 * through SPUtils under the two key fields.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bigkoo.utils.DalvirenBugReport;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.presenter.AccountManagerPresenter;
import com.lanrifen.sharesdk.bean.OAuth;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.storage.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.functions.Consumer;

/**
 * Registered under this ARouter path, so the screen can be opened by route as well as through
 * startActivity.
 */
@Route(path = "/main/AccountManagerAct")
public class AccountManagerActivity extends BaseDetailActivity<AccountManagerPresenter> implements
        BaseDetailView {

    public SwitchButton switchWeiXin, switchPush, switchRec, switchWeiBo;
    public TextView tv_log_out_account;

    /**
     * The flag travels as an Intent extra and is read back in initData; UserInfoManager performs
     * the actual launch.
     */
    public static void startActivity(Activity activity, Boolean isLogOut) {
        Intent intent = new Intent(activity, AccountManagerActivity.class);
        intent.putExtra("isLogOut", isLogOut);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public void initView() {
        switchWeiXin = (SwitchButton) findViewById(R.id.switch_weixin);
        switchPush = (SwitchButton) findViewById(R.id.switch_push);
        switchRec = findViewById(R.id.switch_rec);
        switchWeiBo = findViewById(R.id.switch_weibo);
        tv_log_out_account = findViewById(R.id.tv_log_out_account);
    }

    @Override
    public void initData() {
        super.initData();
        DialogUtil.showLoadingDialog(this);
        // Falls back to false when the extra is absent, so the logout text then opens the
        // logout-tips screen.
        isLogOut = getIntent().getBooleanExtra("isLogOut", false);
        presenter.onLoadData();

        // Both preferences read as off until a listener has stored a value for them.
        switchPush.setChecked(SPUtils.getBoolean(SWITCH_PUSH_KEY, false));
        switchRec.setChecked(SPUtils.getBoolean(SWITCH_REC_KEY, false));
    }

    @Override
    public void initListener() {
        super.initListener();

        switchPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtils.put(SWITCH_PUSH_KEY, isChecked);
        });
        switchRec.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtils.put(SWITCH_REC_KEY, isChecked);
        });

        // A click listener is used instead of a checked-change listener, so the setChecked calls
        // made elsewhere in this file do not run this logic again. A checked state here leads to a
        // bind attempt, and the switch is set back to off until the server confirms the bind.
        switchWeiXin.setOnClickListener(view -> {
            if (switchWeiXin.isChecked()) {
                switchWeiXin.setChecked(false);
                weixinBind();
            } else {
                // A null tag means no account id is known, so no unbind request can be sent; a
                // failure toast is shown and the switch goes back to on.
                if (switchWeiXin.getTag() != null) {
                    DialogUtil.showAlertDialog(this,
                            R.string.activity_account_manager_weixin_unbind,
                            R.string.activity_account_manager_cancel,
                            R.string.activity_account_manager_ok, (dialog, which) -> {
                                // 1 表示点击了确认按钮
                                if (1 == which) {
                                    // The tag holds the Integer id stored by onHttpDataGet or by
                                    // the bind success callback.
                                    accountUnbind((Integer) switchWeiXin.getTag(), switchWeiXin);
                                } else {
                                    switchWeiXin.setChecked(true);
                                }
                            });
                } else {
                    showToast(getString(R.string.activity_account_manager_fail));
                    switchWeiXin.setChecked(true);
                }
            }
        });
        switchWeiBo.setOnClickListener(v -> {
        });

        tv_log_out_account.setOnClickListener(view -> {

            // With isLogOut true this opens the cancellation-status screen, otherwise the
            // logout-tips screen; the activity finishes in both cases.
            if (isLogOut) {
                ReactNativeWrapService.getInstance()
                        .startRnActivity(ScreenEnum.userReasonForCancellationStatusPage.getScreenType(), true, null, false);
            } else {
                ReactNativeWrapService.getInstance()
                        .startRnActivity(ScreenEnum.userLogOutTips.getScreenType(), true, null, false);
            }
            finish();
        });


        // OAuth events delivered through the presenter carry an authorization code, which is sent
        // to the server to bind the weixin provider.
        presenter.toObservable(OAuth.class, new Consumer<OAuth>() {
            @Override
            public void accept(OAuth oAuth) throws Exception {
                presenter.onAccountBind(oAuth.getCode(), "weixin", new HttpResultObserver() {
                    @Override
                    public void onNetWorkError(String message) {
                        showToast(message);
                        // On failure the switch stays off, matching the reset made when it was
                        // clicked.
                        switchWeiXin.setChecked(false);
                    }

                    @Override
                    public void onHttpFail(int errorCode, String message) {
                        showToast(message);
                        switchWeiXin.setChecked(false);
                    }

                    @Override
                    public void onHttpSuccess(Object object, String msg) {
                        showToast(R.string.activity_account_manager_bind_success);
                        // A null body still shows the success toast but leaves the switch off and
                        // the tag unchanged.
                        if (object != null) {
                            JsonObject accountJson = JsonUtil.fromJson(object, JsonObject.class);
                            switchWeiXin.setTag(accountJson.get("id").getAsInt());
                            switchWeiXin.setChecked(true);
                            presenter.post("event_update_user_info");
                        }
                    }
                });
            }
        });
    }

    /**
     * Login only starts when the weixin app is installed; its OAuth result is handled by the
     * subscription in initListener.
     */
    public final void weixinBind() {
        if (ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
            ShareSDKManager.getInstance().getWxAPI().login();
        } else {
            showToast(R.string.wechatIsNotInstall);
        }
    }

    /**
     * targetView is turned back on if the request fails. On success it stays off and its tag is
     * left in place.
     */
    public final void accountUnbind(int id, final SwitchButton targetView) {
        presenter.onAccountUnbind(id, new HttpResultObserver() {
            @Override
            public void onNetWorkError(String message) {
                showToast(message);
                targetView.setChecked(true);
            }

            @Override
            public void onHttpFail(int errorCode, String message) {
                showToast(message);
                targetView.setChecked(true);
            }

            @Override
            public void onHttpSuccess(Object object, String msg) {
                showToast(R.string.activity_account_manager_success);
            }

        });
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean isRefresh) {

    }

    @Override
    public void onHttpDataGet(Object object) {
        if (object == null) {
            return;
        }
        // Expects an array of objects that each have providerId and id. For example,
        // [{"providerId":"weixin","id":7}] checks the weixin switch and tags it with 7, and any
        // other provider than weixin or weibo is skipped.
        JsonArray jsonArray = JsonUtil.fromJson(object, JsonArray.class);
        if (jsonArray == null) {
            // A body that is not an array is reported with the raw result attached, and all
            // switches are left as they were.
            DalvirenBugReport.report(new RuntimeException("https://bugly.qq.com/v2/crash-reporting/crashes/BUGLY_APP_ID/1234726?pid=1\n" + " result: \n" + object));
            return;
        }
        if (jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject accountJson = jsonArray.get(i).getAsJsonObject();
                if (accountJson.get("providerId").getAsString().equals("weixin")) {
                    switchWeiXin.setChecked(true);
                    switchWeiXin.setTag(accountJson.get("id").getAsInt());
                } else if (accountJson.get("providerId").getAsString().equals("weibo")) {
                    switchWeiBo.setChecked(true);
                    switchWeiBo.setTag(accountJson.get("id").getAsInt());
                }
            }
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpCompleted() {
        // Closes the dialog opened in initData once the request is done.
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onHttpError(int errorCode, String message) {

    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_account_manager;
    }

    /**
     * Overwritten from the launch Intent in initData and read when the logout text is clicked.
     */
    public Boolean isLogOut = false;
    public final String SWITCH_PUSH_KEY = "switch_push_key";
    public final String SWITCH_REC_KEY = "switch_rec_key";
}
