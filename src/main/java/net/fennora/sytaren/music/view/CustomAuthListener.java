/*
 * Turns the result of the SDK's login into stored tokens and an EventBus signal. On success it
 * saves the access and refresh tokens with their expiry times in preferences, calls deleteAll and
 * then justSyncHistory on the music source, and posts event 1401 with the login action. Cancel and
 * SDK errors post 1402 instead. The login action given at construction is sent with every event,
 * so listeners can tell which login flow finished.
 */
package net.fennora.sytaren.music.view;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyAuthException;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;

import java.util.Set;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomAuthListener implements IXmlyAuthListener {

    private final String loginAction;
    private static final String TAG = "CustomAuthListener";

    public CustomAuthListener(String loginAction) {
        this.loginAction = loginAction;
    }


    @Override
    public void onCancel() {
        L.d(TAG, "取消授权");
        EventBus.getDefault().post(new EventCenter<>(1402, loginAction));
    }

    @Override
    public void onComplete(@Nullable Bundle bundle) {
        // A null bundle posts nothing, so listeners waiting for a result get no event.
        if (bundle != null) {
            try {
                // This block only builds a debug log of every returned key; a JSON failure here
                // does not stop the token handling below.
                JSONObject jsonObject = new JSONObject();
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    jsonObject.put(key, bundle.get(key));
                }
                L.d(TAG, "onComplete() -> " + jsonObject.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                long access_token_effect_time;
                long current = System.currentTimeMillis();
                String accessToken = bundle.getString("access_token");
                // expires_in arrives as text in seconds. If it is missing or not a number, parsing
                // throws; the exception is caught below, and nothing is saved or posted.
                long expiresIn = Integer.parseInt(bundle.getString("expires_in"));
                String refreshToken = bundle.getString("refresh_token");

                // For example, expires_in 7200 gives an expiry 7,200,000 ms after now.
                access_token_effect_time = current + (expiresIn * 1000L);

                // The refresh token is given a fixed 2,592,000,000 ms (30 days) from now, whatever
                // the bundle says.
                long refreshTokenEffectTime = current + 2592000000L;
                Application app = MainApplication.getInstance();
                // Without an application instance, the tokens are not saved and no success event
                // is posted.
                if (app != null) {
                    SpMusicUtil.put(app, "xmly_access_token", accessToken);
                    SpMusicUtil.put(app, "xmly_access_token_effective_time", access_token_effect_time);
                    SpMusicUtil.put(app, "xmly_refresh_token", refreshToken);
                    SpMusicUtil.put(app, "xmly_refresh_token_effective_time", refreshTokenEffectTime);
                    MusicSource.get().deleteAll();
                    MusicSource.get().justSyncHistory(app);

                    // 提示主界面 登录成功
                    EventBus.getDefault().post(new EventCenter<>(1401, loginAction));
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
    }

    @Override
    public void onXmlyException(XmlyException e) {
        if (e instanceof XmlyAuthException) {
            L.d(TAG, String.format("%s %s %s", e.getMessage(), ((XmlyAuthException) e).getErrorCode(), ((XmlyAuthException) e).getErrorDesc()));
        } else {
            L.d(TAG, e.getMessage());
        }
        EventBus.getDefault().post(new EventCenter<>(1402, loginAction));
    }
}
