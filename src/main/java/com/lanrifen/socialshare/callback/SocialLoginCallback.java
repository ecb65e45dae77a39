package com.lanrifen.socialshare.callback;

import com.lanrifen.socialshare.entities.ThirdInfoEntity;

/** Result of a third-party sign-in. */
public interface SocialLoginCallback {
    void loginSuccess(ThirdInfoEntity info);

    void socialError(String msg);
}
