package com.lanrifen.socialshare;

import android.app.Activity;
import android.content.Intent;

import com.lanrifen.socialshare.callback.SocialShareCallback;
import com.lanrifen.socialshare.entities.ShareEntity;

/** Runs shares to social platforms; one platform object is kept per share and dropped by clear(). */
public class SocialHelper {
    private ISocial wb;

    public void shareWB(Activity activity, ShareEntity shareEntity, SocialShareCallback callback) {
        clear();
        wb = new WBSocial(activity);
        wb.share(callback, shareEntity);
    }

    /** Results come straight back from the system share sheet, so there is nothing to deliver. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void clear() {
        if (wb != null) {
            wb.onDestroy();
            wb = null;
        }
    }
}
