package net.fennora.sytaren.music.model;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.utils.L;

/**
 * Asks QQ Music whether this app is authorised for the logged-in QQ Music user.
 */
public class QQMusicLoginModel {
    private static final String TAG = "QQMusicLoginModel";

    /**
     * onNotLogin runs (on the main thread) when QQ Music refuses or cannot answer; nothing runs
     * when the user is logged in.
     */
    public void requestLogin(@NonNull Runnable onNotLogin) {
        QQMusicApi api = QQMusicApi.getInstance(MainApplication.getInstance());
        if (api == null) {
            onNotLogin.run();
            return;
        }
        api.requestAuth(new QQMusicApi.AuthListener() {
            @Override
            public void onSuccess() {
                L.d(TAG, "qq music logged in");
            }

            @Override
            public void onAuthError() {
                onNotLogin.run();
            }

            @Override
            public void onError(int code) {
                L.w(TAG, "requestLogin error " + code);
                onNotLogin.run();
            }
        }, 0);
    }
}
