package com.lanrifen.socialshare.callback;

/** Result of a share: the platform type on success, a message on failure. */
public interface SocialShareCallback {
    int TYPE_WB = 3;

    void shareSuccess(int type);

    void socialError(String msg);
}
