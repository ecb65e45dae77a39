/*
 * Supplies the current user's data and fetches IM user profiles. The local user model is rebuilt
 * from UserInfoManager on each call, while remote profiles come asynchronously from
 * TIMFriendshipManager and are copied into UserModel objects handed to the caller's callback.
 */
package com.dalviren.chat;

import com.lanrifen.common.manager.UserInfoManager;
import com.dalviren.chat.bean.UserModel;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class ProfileManager {
    public static final String TAG = ProfileManager.class.getName();
    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object.
     */
    public final static ProfileManager ourInstance = new ProfileManager();

    public static ProfileManager getInstance() {
        return ourInstance;
    }

    /**
     * Logged in only when the IM login status equals 1; any other status counts as logged out.
     */
    public boolean isLogin() {
        // 1: 已登录
        return TIMManager.getInstance().getLoginStatus() == 1;
    }

    public UserModel getUserModel() {
        UserModel userModel = convert();
        return userModel;
    }

    /**
     * Builds a fresh model on every call with no caching, so it always reflects the current
     * UserInfoManager values, including the signature.
     */
    public final UserModel convert() {
        UserModel userModel = new UserModel();
        String uFlag = UserInfoManager.getInstance().getUFlag();

        String avatar = UserInfoManager.getInstance().getAvatar();
        String nickName = UserInfoManager.getInstance().getNickname();
        String userSig = UserInfoManager.getInstance().getUserSig();

        userModel.userId = uFlag;
        userModel.userAvatar = avatar;
        userModel.userName = nickName;
        userModel.userSig = userSig;

        return userModel;
    }

    public String getUserId() {

        String uFlag = UserInfoManager.getInstance().getUFlag();

        return uFlag;
    }

    /**
     * 加载用户信息
     */
    public void loadUserProfile(String userId, final GetUserInfoCallback callback) {

        List<String> identifiers = new ArrayList<>();
        identifiers.add(userId);
        // Created before the request and filled inside the success callback; the signature is not
        // filled from the profile.
        UserModel cache = new UserModel();
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(final int errCode, final String errMsg) {

                callback.onFailed(errCode, errMsg);
            }

            @Override
            public void onSuccess(final List<TIMUserProfile> data) {

                // onSuccess fires only for exactly one profile; a null or differently sized result
                // calls neither callback method.
                if (data != null && data.size() == 1) {
                    TIMUserProfile timUserProfile = data.get(0);

                    cache.userId = timUserProfile.getIdentifier();
                    cache.userAvatar = timUserProfile.getFaceUrl();
                    cache.userName = timUserProfile.getNickName();
                    callback.onSuccess(cache);

                }
            }
        });
    }


    /**
     * 批量加载用户信息
     */
    public void loadUserProfileBatch(List<String> userIds, final GetUserInfoBatchCallback callback) {

        // Each returned profile becomes a model in the same order; an empty list still reaches
        // onSuccess, but a null result calls neither callback method.
        TIMFriendshipManager.getInstance().getUsersProfile(userIds, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(final int errCode, final String errMsg) {

                callback.onFailed(errCode, errMsg);
            }

            @Override
            public void onSuccess(final List<TIMUserProfile> data) {

                if (data != null) {
                    List<UserModel> cacheList = new ArrayList<>();
                    for (final TIMUserProfile timUserProfile : data) {
                        UserModel cache = new UserModel();
                        cache.userId = timUserProfile.getIdentifier();
                        cache.userAvatar = timUserProfile.getFaceUrl();
                        cache.userName = timUserProfile.getNickName();
                        cacheList.add(cache);
                    }
                    callback.onSuccess(cacheList);

                }
            }
        });
    }


    /**
     * Result hook for a single profile lookup; on success the model holds the identifier, avatar
     * and nickname.
     */
    public interface GetUserInfoCallback {

        void onSuccess(UserModel userModel);

        void onFailed(int errCode, String errMsg);
    }


    /**
     * Result hook for a batch lookup, receiving one model per returned profile.
     */
    public interface GetUserInfoBatchCallback {

        void onSuccess(List<UserModel> userModels);

        void onFailed(int errCode, String errMsg);
    }
}
