package com.lanrifen.nioapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UserInfoBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.rn.enums.RnMessageEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.PicPickUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.presenter.UserInfoPresenter;
import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.bean.SimpleUser;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

/**
 * Registers this screen with ARouter under this path so other modules can open it by route rather
 * than by class.
 */
@Route(path = "/main/UserInfoAct")
public class UserInfoActivity extends BaseDetailActivity<UserInfoPresenter> implements BaseDetailView {
    public static final String TAG = "UserInfoActivity";

    public int MAXPHOTO = 1;
    public int REQUEST_CODE_CHOOSEPHOTO = 1;
    public int REQUESTCODE_CITYAREA = 2;
    /**
     * Caps the personal profile text at 24 characters, both when loaded text is shown in
     * updateUserInfo and while the user types in the TextWatcher.
     */
    public int CONTENTCOUNT_MAX = 24;
    /**
     * Applied only when a loaded nickname is displayed; typed nicknames are not cut to this length
     * by anything in this class.
     */
    public int NAME_COUNT_MAX = 16;

    public ImageView userAvatar; //头像
    public EditTextWithDelView userName; //名称
    public TextView userRegion;
    public RadioGroup userSexGroup;
    public EditTextWithDelView persionalProfile;
    /**
     * Holds the Uri of the avatar the user picked; it stays null until a pick succeeds and is
     * handed to the presenter on save.
     */
    public Uri result;
    public MultipleStatusView multipleStatusView;

    /**
     * Province and city are seeded from the loaded profile in updateUserInfo, overwritten by the
     * region chooser result, and sent back as they stand on save.
     */
    public String province;
    public String city;
    /**
     * Stays -1 until a save, which sets it to 1 for the boy radio button and to 2 otherwise.
     */
    public int currentGender = -1;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        // Launching is delegated to UserInfoManager instead of calling activity.startActivity
        // directly.
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public void onTopBarRightClick(View view) {
        // Saving proceeds only when the trimmed nickname is non-empty; otherwise hasModifyUserInfo
        // has already shown a toast and nothing is sent.
        if (hasModifyUserInfo()) {
            // The loading dialog shown here is dismissed in onHttpCompleted once the presenter's
            // request finishes.
            DialogUtil.showLoadingDialog(UserInfoActivity.this);
            SimpleUser simpleUser = new SimpleUser();
            simpleUser.setNickname(userName.getText().toString().trim());
            simpleUser.setIntro(persionalProfile.getText().toString().trim());
            // Any state other than the boy button being checked, including no selection, maps to
            // gender 2.
            if (userSexGroup.getCheckedRadioButtonId() == R.id.radio_boy) {
                currentGender = 1;
            } else {
                currentGender = 2;
            }
            simpleUser.setGender(currentGender);
            simpleUser.setProvince(province);
            simpleUser.setCity(city);
            // The user data and the picked avatar Uri must be set on the presenter before
            // onLoadData starts the request; success comes back through onHttpDataGet or
            // onHttpEmptySuccess.
            presenter.setSimpleUser(simpleUser);
            presenter.setUserUri(result);
            presenter.onLoadData();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_userinfo;
    }

    public final boolean hasModifyUserInfo() {
        // Trimming means a nickname of only spaces, such as "   ", counts as empty and blocks the
        // save.
        if (TextUtils.isEmpty(userName.getText().toString().trim())) {
            showToast(R.string.activity_userinfo_name_null);
            return false;
        }
        return true;
    }

    @Override
    public void initView() {
        userAvatar = findViewById(R.id.userinfo_avatar);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        userSexGroup = findViewById(R.id.userinfo_sex);
        userName = findViewById(R.id.user_name);
        userRegion = findViewById(R.id.user_region);
        persionalProfile = findViewById(R.id.personalProfileValue);
    }

    @Override
    public void initData() {
        // Without cached user info the method returns early, so the status view is never switched
        // to loading and no profile request is made.
        if (UserInfoManager.getInstance().getUserInfo() == null) {
            return;
        }
        multipleStatusView.showLoading();
        freshUserInfo();
    }

    @SuppressLint("SetTextI18n")
    public final void updateUserInfo(UserInfoBean userInfoBean) {
        multipleStatusView.showContent();
        String nickName = userInfoBean.getNickname();
        // A 20-character nickname, for example, is shown as its first 16 characters; a null
        // nickname is passed to setText unchanged.
        if (nickName != null && nickName.length() > NAME_COUNT_MAX) {
            nickName = nickName.substring(0, NAME_COUNT_MAX);
        }
        userName.setText(nickName);
        if (userName.getText() != null && !TextUtils.isEmpty(userName.getText().toString())) {
            // Moves the cursor to the end of the filled-in nickname so editing continues after the
            // existing text.
            userName.setSelection(userName.getText().length());
        }
        // Anything for which isMan() is false, not only an explicit female value, selects the girl
        // button.
        if (userInfoBean.isMan()) {
            userSexGroup.check(R.id.radio_boy);
        } else {
            userSexGroup.check(R.id.radio_girl);
        }
        // The region shows "province city" when either part is set; when both are empty it falls
        // back to the country, or to the choose-region prompt if that is empty too.
        if (TextUtils.isEmpty(userInfoBean.getProvince()) && TextUtils.isEmpty(userInfoBean.getCity())) {
            if (TextUtils.isEmpty(userInfoBean.getCountry())) {
                userRegion.setText(getString(R.string.please_choice_region));
            } else {
                userRegion.setText(userInfoBean.getCountry());
            }
        } else {
            userRegion.setText(userInfoBean.getProvince() + " " + userInfoBean.getCity());
        }
        // These are copied even when empty, so saving without opening the chooser sends back the
        // loaded values.
        province = userInfoBean.getProvince();
        city = userInfoBean.getCity();
        ImageLoaderDelegate.getInstance().showImage(userInfoBean.getAvatar(), userAvatar);

        if (userInfoBean.getIntro() != null) {
            String content = userInfoBean.getIntro();
            // The intro is cut to 24 characters first, and newlines are replaced with spaces
            // afterwards; a 30-character intro keeps its first 24.
            if ((content.length() > CONTENTCOUNT_MAX)) {
                content = content.substring(0, CONTENTCOUNT_MAX);
            }
            content = content.replaceAll("\n", " ");
            persionalProfile.setText(content);
            if (persionalProfile.getText() != null && !TextUtils.isEmpty(persionalProfile.getText().toString())) {
                persionalProfile.setSelection(persionalProfile.getText().toString().length());
            }
        }
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean isSuccess) {

    }

    @Override
    public void initListener() {
        userAvatar.setOnClickListener(v -> {
            // Only the first picked item is used when the callback runs.
            PicPickUtil.INSTANCE.openImage(1)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            Optional<LocalMedia> optional = result.stream().findFirst();
                            if (optional.isPresent()) {
                                LocalMedia localMedia = optional.get();
                                String path = localMedia.getAvailablePath();
                                // The stored Uri is always parsed from the available path,
                                // whichever model is chosen below for Glide.
                                UserInfoActivity.this.result = Uri.parse(localMedia.getAvailablePath());
                                // Uncropped, uncompressed content paths are loaded as a Uri
                                Object model = PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed()
                                        ? (Object) Uri.parse(path) : (Object) path;
                                Glide.with(currActivity)
                                        .load(model)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(UserInfoActivity.this.userAvatar);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });

        // Opens address management with arguments 1 and -1; that screen's result is not handled in
        // onActivityResult.
        findViewById(R.id.userinfo_address).setOnClickListener(v -> AddressManageActivity.start(this, 1, -1));
        findViewById(R.id.user_region_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOpenAddressChoose();
            }
        });

        persionalProfile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the excess fires afterTextChanged again, but the length is then exactly
                // 24, so there is no further deletion or toast.
                if (s.length() > CONTENTCOUNT_MAX) {
                    s.delete(CONTENTCOUNT_MAX, s.length());
                    showToast(AppInfoManager.getInstance().getContext().getString(R.string.contentMaxError, CONTENTCOUNT_MAX));
                }
            }
        });
    }

    public void onOpenAddressChoose() {
        // The request code REQUESTCODE_CITYAREA (2) is what onActivityResult matches to accept the
        // chosen province and city.
        CityAreaChooseActivity.start(this, 1, REQUESTCODE_CITYAREA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the region chooser are handled; any other request code or
        // result code leaves the form as it is.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUESTCODE_CITYAREA == requestCode) {
                province = data.getStringExtra("provinceName");
                city = data.getStringExtra("cityName");
                // A missing city becomes "", so the label reads as the province followed by a
                // trailing space; the province is not defaulted.
                if (TextUtils.isEmpty(city)) {
                    city = "";
                }
                userRegion.setText(province + " " + city);
            }
        }
    }

    @Override
    public void onHttpNetworkError(String message) {
    }

    @Override
    public void onHttpError(int code, String message) {
        // The server message is shown as a toast, while the loading dialog is closed separately in
        // onHttpCompleted.
        showToast(message);
    }

    @Override
    public void onHttpDataGet(Object data) {
        // Both success callbacks ignore the response body and fetch the profile again so the cache
        // and screen reflect the server's saved state.
        updateLocalUserInfo();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        updateLocalUserInfo();
    }

    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(UserInfoActivity.this);
    }

    public final void freshUserInfo() {
        // On success the fetched profile replaces the cached one, other listeners are notified
        // through the posted event, and the form is filled; on failure the status view switches to
        // its empty state.
        presenter.getUserInfo(new HttpResultObserver<UserInfoBean>() {
            @Override
            public void onHttpSuccess(UserInfoBean userInfoBean, String msg) {
                UserInfoManager.getInstance().setUserInfo(userInfoBean);
                presenter.post("updateUserInfoEventSuccess");
                updateUserInfo(userInfoBean);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
                multipleStatusView.showEmpty();
            }

            @Override
            public void onNetWorkError(String error) {
                showToast(error);
                multipleStatusView.showEmpty();
            }
        });
    }

    public void updateLocalUserInfo() {
        // On success this refreshes the cache and avatar, notifies listeners, syncs the IM profile
        // and closes the screen; on failure only a toast appears and the edits remain on screen.
        presenter.getUserInfo(new HttpResultObserver<UserInfoBean>() {
            @Override
            public void onHttpSuccess(UserInfoBean userInfoBean, String msg) {
                UserInfoManager.getInstance().setUserInfo(userInfoBean);
                ImageLoaderDelegate.getInstance().showImage(userInfoBean.getAvatar(), userAvatar);
                presenter.post("updateUserInfoEventSuccess");
                showToast(R.string.activity_userinfo_update_success);
                SyncIMuserInfo(userInfoBean);
                UserInfoActivity.this.finish();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String error) {
                showToast(error);
            }
        });
    }

    /**
     * 将修改的头像和昵称同步到IM
     */
    public final void SyncIMuserInfo(UserInfoBean userInfo) {
        // Runs only while IM is logged in; the avatar key is added only when non-empty, while the
        // nickname and a fixed location value are always sent.
        if (UserInfoManager.getInstance().isIMLogin()) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                param.put("Tag_Profile_IM_Image", userInfo.getAvatar());
            }
            param.put("Tag_Profile_IM_Nick", userInfo.getNickName());
            param.put("Tag_Profile_IM_Location", "sz");
            TIMFriendshipManager.getInstance().modifySelfProfile(param, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    // Errors are only logged, because the activity has already called finish()
                    // after starting this sync.
                    Log.d(TAG, "modifySelfProfile err code = " + code + ", desc = " + desc);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "modifySelfProfile success");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On every destroy, whether after a save or a back press, a React Native event carrying
        // the userStatus screen type is sent.
        HashMap map = new HashMap<>();
        map.put("type", ScreenEnum.userStatus.getScreenType() + "");
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, map);
    }
}
