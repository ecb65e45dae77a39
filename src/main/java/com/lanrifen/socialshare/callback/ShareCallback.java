package com.lanrifen.socialshare.callback;

/** Result of a share started through ShareHelper. */
public interface ShareCallback {
    /** The share went out; platform is the entity's platform type. */
    void onShareSuccess(int platform);

    /** A message about the share for the user, e.g. that the app is not installed. */
    void onShareMessage(String message);
}
