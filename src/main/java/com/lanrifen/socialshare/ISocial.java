/*
 * Contract for a third-party social platform: login and share report their outcomes through the
 * given callbacks, createThirdInfo builds a ThirdInfoEntity, and onDestroy ends the
 * implementation's use.
 */
package com.lanrifen.socialshare;

import com.lanrifen.socialshare.callback.SocialLoginCallback;
import com.lanrifen.socialshare.callback.SocialShareCallback;
import com.lanrifen.socialshare.entities.ShareEntity;
import com.lanrifen.socialshare.entities.ThirdInfoEntity;

public interface ISocial {
    /**
     * 第三方登录
     */
    void login(SocialLoginCallback callback);

    ThirdInfoEntity createThirdInfo();

    /**
     * 第三方分享
     */
    void share(SocialShareCallback callback, ShareEntity shareEntity);

    void onDestroy();
}
