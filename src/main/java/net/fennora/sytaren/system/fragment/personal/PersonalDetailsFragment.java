/*
 * Shows the signed-in user's profile as a list of rows and handles logout, account removal and
 * third-party unbinding. The presenter is created in initPresenter, follows the resume, pause and
 * destroy calls, and answers the bind-state queries. The RecyclerView adapter draws the rows and
 * reports taps back through onClickListViewItem. Taps open sub-fragments through ActivityBridge,
 * show dialogs or send requests. Finished edits and unbinds call
 * PersonalInfoChangeManager.notifyChange with a change type, and the manager then calls onRefresh,
 * which reads the stored value for that type and updates the matching row, so change-type numbers
 * and row positions must stay in step.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.dialog.SingleSelectStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.StandardNoTitleDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.httpapi.BaseJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.SystemProp;
import net.fennora.sytaren.common.httpapi.ToastHttpCodeMessage;
import net.fennora.sytaren.common.httpapi.api.LoginOutHttp;
import net.fennora.sytaren.common.httpapi.request.LoginOutReqeust;
import net.fennora.sytaren.common.httpapi.request.ReleaseThirdReqeust;
import net.fennora.sytaren.common.httpapi.response.CommonResponse;
import net.fennora.sytaren.common.httpapi.response.EditUserInfoResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.CommonTitleView;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.adapter.PersonalDetailsAdapter;
import net.fennora.sytaren.system.carcollection.SelectCarDialog;
import net.fennora.sytaren.system.dialogs.AgeDialog;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.model.imodel.impl.EditUserInfoModel;
import net.fennora.sytaren.system.model.imodel.impl.UnBindThirdModel;
import net.fennora.sytaren.system.present.impl.PersonalDetailsFragmentPresent;
import net.fennora.sytaren.system.view.sub_inter.IPersonalDetailsView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * One object serves as the presenter's view, profile-change listener, title-bar listener and
 * account-removal listener, so all of those callbacks arrive here.
 */
public final class PersonalDetailsFragment extends BaseSystemFragment implements IPersonalDetailsView, PersonalInfoChangeManager.RefreshListener, CommonTitleView.OnTitleClickListener, DestroyAccount.DestroyAccountListener {
    private static final String TAG = "PersonalDetailsFragment";
    private CommonTitleView commonTitleView;
    public RecyclerView recyclerView;
    /**
     * Built on the first onSetAdapter call; later calls to onSetAdapter only redraw it.
     */
    public PersonalDetailsAdapter adapter;
    public PersonalDetailsFragmentPresent mPresent;
    private ConstraintLayout clRoot;
    private OnActionCallBack onActionCallBack;

    public interface OnActionCallBack {
        void onLogoutResult(boolean loginOut);
    }

    public void setOnActionCallBack(OnActionCallBack onActionCallBack) {
        this.onActionCallBack = onActionCallBack;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresent.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresent.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared instance when the view goes away makes the next newInstance call
        // build a new fragment instead of handing back this one.
        if (INSTANCE != null) {
            INSTANCE = null;
        }
        mPresent.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener added in onCreateView is removed here, in onDestroy, not in onDestroyView.
        PersonalInfoChangeManager.get().removeListener(this);
    }

    /**
     * Shared instance handed out by newInstance; it is kept from the first newInstance call until
     * onDestroyView sets it back to null.
     */
    @Nullable
    public static PersonalDetailsFragment INSTANCE;

    @NotNull
    public static PersonalDetailsFragment newInstance() {
        return newInstance(null);
    }

    @NotNull
    public static PersonalDetailsFragment newInstance(@Nullable Bundle bundle) {
        // Returns the cached instance when there is one. A non-null bundle replaces the arguments
        // of whichever instance is returned, and a null bundle leaves any earlier arguments in
        // place.
        if (INSTANCE == null) {
            INSTANCE = new PersonalDetailsFragment();
        }
        if (bundle != null) {
            INSTANCE.setArguments(bundle);
        }
        return INSTANCE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration comes before the base class builds the view, so onRefresh can be called
        // from this point on.
        PersonalInfoChangeManager.get().addListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // clRoot is read only by onThemeChanged, to set the page background.
        clRoot = view.findViewById(R.id.cl_root);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_personal_details;
    }

    @Override
    public void initPresenter() {
        // onResume, onPause and onDestroyView forward to this presenter, so it has to exist before
        // the first resume.
        mPresent = new PersonalDetailsFragmentPresent(mFragmentActivity, this);
    }

    @Override
    public void assignViews(@NonNull View view) {
        commonTitleView = view.findViewById(R.id.ctv_title);
        recyclerView = view.findViewById(R.id.list_view);
        initTitle();
    }

    private void initTitle() {
        commonTitleView.setOnTitleClickListener(this);
        commonTitleView.setTitleText(mStringBean.system_personal_details_title);
    }

    @Override
    public void registListener() {
        commonTitleView.setOnTitleClickListener(this);
    }

    @Override
    public void doAction() {
        // The first run builds the list, and later runs only redraw every row.
        onSetAdapter();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the back press is used up after the top fragment is
        // popped.
        onClickTopLeftButton();
        return true;
    }

    private void clickLoginOut() {
        // Logout needs both a network connection and a non-empty stored token. Each missing case
        // shows its own toast and sends no request.
        if (NetUtils.isOpenNetWork(mActivity)) {
            String token = Accounts.getToken(MainApplication.getInstance());
            if (!TextUtils.isEmpty(token)){
                loginOut();
            } else {
                CToast.show(R.string.error_info);
            }
        } else {
            CToast.show(R.string.stander_network_avoid);
        }
    }

    /**
     * Static so that a response arriving after this fragment is gone can still run it. The IM
     * logout and the event are sent on every call; the remaining cleanup runs only when
     * isManualLogin is true and an activity is given.
     */
    public static void releaseAccount(@Nullable BaseActivity baseActivity, boolean isManualLogin) {
        // 退出ImSDK，释放资源
        ImDispatcher.get().onLogout();
        // Any EventBus subscriber for String events receives this marker string.
        EventBus.getDefault().post("dropMusicCollection");
        // 退出登录
        if (isManualLogin && baseActivity != null) {
            removeUmenAccountStats();
            ToastHttpCodeMessage.clearUserInfo();
            FootMarkUiHelper.resetAllField();
            HttpSyncBridge.getImpl().loginOut();
            HttpSyncBridge.getImpl().clearPreAddAppsConfig();
            //关闭当前页面的loading
            baseActivity.runOnUiThread(SytarenDialogUtil::dismiss);
            //发送退出指令
            if (isManualLogin) {
                // onRefresh in this class has no branch for change type 13, so this fragment
                // updates no row for it.
                sendLoginOutByHand();
            }
        }
    }

    private void loginOut() {
        // Builds a POST whose body carries the action "logout". Success pops this page and runs
        // the full manual cleanup, and failure shows a toast.
        HttpApiBase httpApiBase = new LoginOutHttp();
        BaseActivity activity = mFragmentActivity;
        LoginOutReqeust reqeust = new LoginOutReqeust();
        reqeust.setAction("logout");
        httpApiBase.setBody(reqeust);
        httpApiBase.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result, String rawJsonData) {
                L.e(TAG, "onSuccess   rawJsonData:" + rawJsonData);
                // popSelf waits for any running profile refresh to end before it pops.
                popSelf();
                // The activity captured when the request was sent is used, so a reply that
                // arrives after the fragment is detached still runs the local cleanup.
                releaseAccount(activity, true);
            }

            @Override
            public void onFailure(Throwable throwable, String rawJsonData) {
                super.onFailure(throwable, rawJsonData);
                L.e(TAG, "onFailure   rawJsonData:" + rawJsonData);
                // When the fragment is detached, the loading dialog and the toast are skipped.
                if (getActivity() == null) return;
                SytarenDialogUtil.dismiss();
                CToast.show(R.string.system_exit_fail);
            }
        });
        httpApiBase.post();
    }

    private static void removeUmenAccountStats() {
        MobclickAgent.onProfileSignOff();
    }

    private static void sendLoginOutByHand() {
        PersonalInfoChangeManager.get().notifyChange(13);
    }

    @Override
    public void onClickTopLeftButton() {
        ActivityBridge.getImpl().popTopFragment();
    }

    @Override
    public void onClickListViewItem(int position) {
        // Row positions: 0 avatar, 1 nickname, 2 phone, 3 QQ, 4 WeChat, 5 car, 6 gender, 7 age, 8
        // account removal, 9 logout. Positions 0 to 8 go to the presenter, 9 is handled here, and
        // any other position does nothing.
        switch (position) {
            case 0:
                mPresent.clickAvatar();
                break;
            case 1:
                mPresent.clickNickName();
                break;
            case 2:
                mPresent.clickPhoneNum();
                break;
            case 3:
                mPresent.clickQQ();
                break;
            case 4:
                mPresent.clickWechat();
                break;
            case 5:
                mPresent.clickCarModel();
                break;
            case 6:
                mPresent.clickSex();
                break;
            case 7:
                mPresent.clickAge();
                break;
            case 8:
                mPresent.clickDestroyAccount();
                break;
            case 9:
                clickLoginOut();
                break;
        }
    }

    @Override
    public void clickAvatar() {
        Gallery gallery = Gallery.newInstance();
        // The isAdded check stops a second tap from adding the same gallery fragment twice.
        if (gallery != null && !gallery.isAdded() && mFragmentActivity != null) {
            ActivityBridge.getImpl().addFragment(gallery);
        }

    }

    @Override
    public void clickNickName() {
        ChangeNickname changeNickname = ChangeNickname.newInstance();
        if (mFragmentActivity != null && changeNickname != null) {
            // The edit page is prefilled from the stored "nick_name" value, which is empty when
            // none is set.
            changeNickname.setNickname(getNickname());
            ActivityBridge.getImpl().addFragment(changeNickname);
        }
    }

    @Override
    public boolean isBindPhone() {
        return mPresent.isBindPhone();
    }

    @NonNull
    @Override
    public String getPhoneNum() {
        return mPresent.getPhoneNum();
    }

    @NonNull
    @Override
    public String getNickname() {
        return SpUtil.getString(mContext, "nick_name", "");
    }

    @Override
    public void clickPhoneNum() {
        BindPhoneFragment fragment = BindPhoneFragment.newInstance();
        // The bind page opens only while no phone is bound, so tapping the row of a bound phone
        // does nothing.
        if (!isBindPhone() && mFragmentActivity != null && fragment != null) {
            ActivityBridge.getImpl().addFragment(fragment);
        }
    }

    @Override
    public boolean isBindQQ() {
        return mPresent.isBindQQ();
    }

    @Override
    public void clickQQ() {
        // When isBindQQ() returns true, the presenter's bind flow starts on the UI thread.
        // Otherwise the code goes toward unbinding, which needs a confirmation dialog.
        if (isBindQQ()) {
            if (mFragmentActivity != null) {
                mFragmentActivity.runOnUiThread(() -> BindThird(SharePlatform.QQ));
            }
        } else {
            if (mFragmentActivity != null) {
                PXCService pxcService = PXCService.getInstance(mFragmentActivity);
                // When this project check on the car service is true, the tap ends with no
                // message.
                if (pxcService.getPXCForCar().isJSDB_LC_Project()) return;
                // 检查是否只有QQ绑定
                if (SystemProp.isOnlyBind()) {
                    CToast.show(mStringBean.system_personal_details_connot_unbind_only_one_text);
                    return;
                }
                StandardNoTitleDialog standardNoTitleDialog = VirtualDialogFactory.create(StandardNoTitleDialog.class);
                if (standardNoTitleDialog != null) {
                    standardNoTitleDialog.setContent("确定解除绑定的QQ吗？");
                    standardNoTitleDialog.setActionListener(new StandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            // "QQ" matches both a case in unBind's switch and the stored key that
                            // onRefresh reads for row 3.
                            unBind("QQ");
                        }
                    });
                    standardNoTitleDialog.show();
                }
            }
        }
    }

    @Override
    public boolean isBindWechat() {
        return mPresent.isBindWechat();
    }

    @Override
    public void clickWechat() {
        // Same pattern as clickQQ, except that the unbind branch runs neither the activity null
        // check nor the project check.
        if (isBindWechat()) {
            if (mFragmentActivity != null) {
                mFragmentActivity.runOnUiThread(() -> BindThird(SharePlatform.WEIXIN));
            }
        } else {
            // 检查是否只有微信绑定
            if (SystemProp.isOnlyBind()) {
                CToast.show(mStringBean.system_personal_details_connot_unbind_only_one_text);
                return;
            }
            StandardNoTitleDialog standardNoTitleDialog = VirtualDialogFactory.create(StandardNoTitleDialog.class);
            if (standardNoTitleDialog != null) {
                standardNoTitleDialog.setContent("确定解除绑定的微信吗？");
                standardNoTitleDialog.setActionListener(new StandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        // "WECHAT" matches the unBind case and the key onRefresh reads for row 4.
                        unBind("WECHAT");
                    }
                });
                standardNoTitleDialog.show();
            }

        }
    }

    /**
     * 解绑第三方
     *
     * @param type ：解绑的第三方名称，微信、QQ
     */
    private void unBind(@NonNull String type) {
        // The loading dialog shown here is dismissed in onNext or onError.
        SytarenDialogUtil.show();
        ReleaseThirdReqeust requests = new ReleaseThirdReqeust();
        requests.setThird_name(type);
        new UnBindThirdModel().getUnBindThirdResponse(requests).subscribe(new Observer<CommonResponse>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable disposable) {
            }

            @Override
            public void onNext(CommonResponse response) {
                SytarenDialogUtil.dismiss();
                switch (type) {
                    case "QQ":
                        SpUtil.put(mActivity, "qq_open_id", "");
                        PersonalInfoChangeManager.get().notifyChange(3);
                        break;
                    case "WECHAT":
                        SpUtil.put(mActivity, "wechat_open_id", "");
                        PersonalInfoChangeManager.get().notifyChange(4);
                        break;
                    case "PHONE":
                        SpUtil.put(mActivity, "PHONE", "");
                        PersonalInfoChangeManager.get().notifyChange(2);
                        break;
                }
                // This key is emptied for any type, even one with no case above, but only the
                // listed types send a change notice.
                SpUtil.put(mActivity, type, "");
            }

            @Override
            public void onError(Throwable e) {
                SytarenDialogUtil.dismiss();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void BindThird(@NonNull SharePlatform plat) {
        // Bind handling for both platforms is left entirely to the presenter.
        mPresent.BindThird(plat);
    }

    @Override
    public void clickCarModel() {
        SelectCarDialog instance = SelectCarDialog.getInstance();
        // SelectCarDialog comes from its own getInstance and is added as a fragment, not shown as
        // a dialog.
        ActivityBridge.getImpl().addFragment(instance);
    }

    @Override
    public void clickSex() {
        SingleSelectStandardDialog dialog = VirtualDialogFactory.create(SingleSelectStandardDialog.class);
        if (dialog != null) {
            // Gender defaults to the not-set text. Any stored value other than the boy or girl
            // text still preselects boy, so one item is always checked.
            String storedSex = SpUtil.getString(mFragmentActivity, "gender", mStringBean.system_personal_details_not_set_text);
            boolean isBoy = storedSex.equals(getString(R.string.tpl_boy));
            boolean isGirl = storedSex.equals(getString(R.string.tpl_girl));
            if (!isBoy && !isGirl) {
                isBoy = true;
            }
            dialog.setTitle(R.string.user_data_sex);
            dialog.setData(Arrays.asList(
                    new SingleSelectStandardDialog.Item(getString(R.string.tpl_boy), isBoy),
                    new SingleSelectStandardDialog.Item(getString(R.string.tpl_girl), isGirl)));
            String finalSex = storedSex;
            // With boy or girl already stored, only a different choice is uploaded. With nothing
            // set, any choice is uploaded, including boy, even though it was preselected. For
            // example, stored "not set" and picked boy gives updateUserInfo("gender", boy).
            dialog.setOnSelectedListener(item -> {
                if (item != null) {
                    String newSex = item.getTitle();
                    if (finalSex.equals(getString(R.string.tpl_boy)) || finalSex.equals(getString(R.string.tpl_girl))) {
                        if (!newSex.equals(finalSex)) {
                            updateUserInfo("gender", newSex);
                        }
                    } else {
                        updateUserInfo("gender", newSex);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void clickAge() {
        AgeDialog dialog = VirtualDialogFactory.create(AgeDialog.class);
        if (dialog != null) {
            // The dialog is prefilled only when a birth year is stored; otherwise it keeps its own
            // default.
            String storedBirthday = SpUtil.getString(mFragmentActivity, "birth_year", "");
            if (!TextUtils.isEmpty(storedBirthday)) {
                dialog.setBirthdayStr(storedBirthday);
            }
            dialog.setActionListener(new AgeDialog.OnActionListener() {
                @Override
                public void onEnterClick(String selectedBirthday) {
                    // An empty selection closes the dialog without sending a request.
                    if (!TextUtils.isEmpty(selectedBirthday)) {
                        updateUserInfo("birth_year", selectedBirthday);
                        return;
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void clickDestroyAccount() {
        DestroyAccount instance = DestroyAccount.newInstance();
        // The listener is set only when the fragment is added, so onClickBack reaches this
        // fragment only in that case.
        if (instance != null && !instance.isAdded() && mFragmentActivity != null) {
            ActivityBridge.getImpl().addFragment(instance);
            instance.setOnClickListener(this);
        }
    }

    @Override
    public void onClickBack() {
        // isAdded() is passed as isManualLogin, so a detached fragment only runs the IM logout and
        // the event before popSelf, which also needs a view.
        releaseAccount(mFragmentActivity, isAdded());
        popSelf();
    }

    /**
     * 上传个人信息到服务器
     *
     * @param key   修改的键值
     * @param value 修改的内容
     */
    private void updateUserInfo(@NonNull String key, String value) {
        // The request result in onNext is ignored. Completion sends change 7 for "birth_year" and
        // 6 for any other key, which match the rows onRefresh updates. For example, a gender
        // upload ends with notifyChange(6), and onRefresh then rereads "gender".
        if (NetUtils.isOpenNetWork(mActivity)) {//网络正常
            SytarenDialogUtil.show();
            if (mFragmentActivity != null) {
                new EditUserInfoModel(mFragmentActivity).getEditUserInfoResponse(key, value)
                        .subscribe(new Observer<EditUserInfoResponse>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable disposable) {

                            }

                            @Override
                            public void onNext(EditUserInfoResponse editUserInfoResponse) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                SytarenDialogUtil.dismiss();
                                // On failure the loading dialog closes and a toast is shown, and
                                // no change is sent, so the row keeps its old value.
                                CToast.show(R.string.system_personal_details_data_update_failure);
                            }

                            @Override
                            public void onComplete() {
                                PersonalInfoChangeManager.get().notifyChange(key.equals("birth_year") ? 7 : 6);
                                SytarenDialogUtil.dismiss();
                            }
                        });
            }
        } else {
            CToast.show(R.string.im_network_error);
        }
    }

    @Override
    public void onSetAdapter() {
        if (adapter == null) {
            adapter = new PersonalDetailsAdapter(mContext, this);
            // A vertical, non-reversed list, set only once together with the adapter.
            LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onRefresh(int changeType) {
        if (mActivity != null) {
            // The work goes to the UI thread because the change notices can come from any thread.
            // Types 0 to 7 each read one stored value, with the not-bound or not-set text as
            // default, and name the row of the same number.
            mActivity.runOnUiThread(() -> {
                String data = null;
                int changePosition = -1;
                if (changeType == 0) {
                    data = Accounts.getUserAvatar(mActivity);
                    changePosition = 0;
                } else if (changeType == 1) {
                    data = Accounts.getUserName(mActivity);
                    changePosition = 1;
                } else if (changeType == 2) {
                    data = SpUtil.getString(mContext, "PHONE", mStringBean.system_personal_details_not_bind_text);
                    changePosition = 2;
                } else if (changeType == 3) {
                    data = SpUtil.getString(mContext, "QQ", mStringBean.system_personal_details_not_bind_text);
                    changePosition = 3;
                } else if (changeType == 4) {
                    data = SpUtil.getString(mContext, "WECHAT", mStringBean.system_personal_details_not_bind_text);
                    changePosition = 4;
                } else if (changeType == 5) {
                    data = SpUtil.getString(mContext, "my_car", mStringBean.system_personal_details_not_set_text);
                    changePosition = 5;
                } else if (changeType == 6) {
                    data = SpUtil.getString(mContext, "gender", mStringBean.system_personal_details_not_set_text);
                    changePosition = 6;
                } else if (changeType == 7) {
                    data = SpUtil.getString(mContext, "birth_year", "");
                    changePosition = 7;
                }
                // Some configurations show fewer rows, so positions shift. The first check
                // subtracts 2 from positions above 4, and the second subtracts 3 from positions
                // above 3, and both can apply. Type 6 becomes 4 under the first check alone, 3
                // under the second alone, and 1 under both (6 to 4, then 4 to 1).
                if (changePosition > -1) {
                    if (Config.isFord() && changePosition > 4) {
                        changePosition -= 2;
                    }

                    if (Config.isMotoOrEasyRide() && changePosition > 3) {
                        changePosition -= 3;
                    }
                    // The new value goes to the adapter as a payload for that one row instead of
                    // redrawing the whole list.
                    adapter.notifyItemChanged(changePosition, data);
                }
            });
        }
        // Returns false in every case, after only queueing the row update.
        return false;
    }

    private void popSelf() {
        // With no view there is nothing to post to, so nothing is popped.
        if (getView() == null) return;
        // Checks every 300 ms and posts itself again while the manager reports a refresh in
        // progress. Once no refresh is running, it pops the top fragment.
        getView().postDelayed(() -> {
            if (PersonalInfoChangeManager.get().isRefreshing()) {
                popSelf();
            } else {
                ActivityBridge.getImpl().popTopFragment();
            }
        }, 300);
    }

    @Override
    public void onClickTitleBack() {
        if (mFragmentActivity != null) {
            // The title back button goes through the activity's back handling rather than popping
            // a fragment directly.
            mFragmentActivity.onBackPressed();
        }
    }

    @Override
    public void onClickTitleCancel() {

    }

    @Override
    public void onClickTitleDone(boolean isVisibleNetStatus) {

    }

    @Override
    public void setTopTitle() {

    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @NonNull
    @Override
    public String getSelfTag() {
        return PersonalDetailsFragment.TAG;
    }

    @Override
    public void onEasyConnect(boolean isConn) {
        super.onEasyConnect(isConn);
        // A change in connection state redraws every row, so connection-dependent rows can update.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // The theme change reaches the page background, the list rows when the adapter exists, and
        // the title bar.
        clRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        commonTitleView.onThemeChanged(theme);
    }
}
