/*
 * Completes a third-party account login. Given an access token, it fetches the account's id, name
 * and avatar from the provider's user endpoint and hands the login view a LoginRequest built from
 * them. on360AccessToken is the entry point: it starts getUserIdAsync, which makes the blocking
 * HTTP call on an AsyncTask thread and posts the result back to the UI thread. loadAccessToken
 * reads a stored token from shared preferences and treats it as absent once its expiry time has
 * passed.
 */
package net.fennora.sytaren.system.model.imodel.impl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.request.LoginRequest;
import net.fennora.sytaren.system.view.sub_inter.ILoginView;
import net.fennora.sytaren.utils.L;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class Login360AccountModel {
    private static final String TAG = "Login360AccountModel";
    private Activity mActivity;
    private ILoginView mLoginView;
    private OkHttpClient mHttpClient;

    public Login360AccountModel(Activity activity, ILoginView loginView) {
        mActivity = activity;
        mLoginView = loginView;
        // The client is created through runOnUiThread. If the constructor runs on the UI thread
        // this happens immediately; otherwise it is posted, and mHttpClient stays null until the
        // UI thread runs it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHttpClient = new OkHttpClient();
            }
        });
    }

    @Nullable
    public String loadAccessToken() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences pref = mActivity.getSharedPreferences("account_360", 0);
        long expiresAt = pref.getLong("expire_360", 0);
        // Expiry is compared with wall-clock milliseconds. A missing expiry defaults to 0, which
        // is always in the past, so no token is returned until an expiry has been saved.
        if (expiresAt < System.currentTimeMillis()) {
            return null;
        } else {
            String token = pref.getString("access_token_360", null);
            return token;
        }
    }

    public void startLogin() {
    }

    public void getUserIdAsync(final String access_token) {
        // AsyncTask.execute runs the Runnable on a background executor, so the synchronous
        // execute() call below does not block the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String url = String.format("https://openapi.360.cn/user/me.json?access_token=%s", access_token);
                Request request = new Request.Builder().url(url).build();
                try {
                    ResponseBody body = Login360AccountModel.this.mHttpClient.newCall(request).execute().body();
                    String bodyString = null;
                    if (body != null) {
                        bodyString = body.string();
                    }
                    L.i(TAG, "getUserIdAsync " + bodyString);
                    // A missing body or invalid JSON throws here. That, like any network error,
                    // lands in the catch, which only logs, so the view receives no request.
                    JSONObject jsonObject = new JSONObject(bodyString);
                    // getString throws when "id" is absent, so the check below only catches an
                    // empty id; name and avatar use optString and fall back to an empty string.
                    final String userId = jsonObject.getString("id");
                    final String nickName = jsonObject.optString("name");
                    final String avatar = jsonObject.optString("avatar");
                    if (userId == null || userId.isEmpty()) {
                        return;
                    }
                    final LoginRequest thirdRequest = new LoginRequest();
                    thirdRequest.setLogin_type("QIHU");
                    thirdRequest.setThird_id(userId);
                    thirdRequest.setThird_nick_name(nickName);
                    thirdRequest.setThird_avatar(avatar);
                    // The login view is handed the request on the UI thread, not on the background
                    // thread.
                    Login360AccountModel.this.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            L.i(TAG, "send login request");
                            Login360AccountModel.this.mLoginView.setmLoginRequest(thirdRequest);
                        }
                    });
                    return;
                } catch (Exception e) {
                    L.e(TAG, "getUserIdAsync exception " + e.getMessage());
                    return;
                }
            }
        });
    }


    /**
     * Ignores a null token, and a non-null token starts the user lookup; unlike loadAccessToken,
     * no expiry is checked here.
     */
    public void on360AccessToken(@Nullable String accessToken) {
        // only whether a token arrived is logged, never the token itself
        L.i(TAG, String.format("on360AccessToken :%s", accessToken != null));
        if (accessToken != null) {
            getUserIdAsync(accessToken);
        }
    }
}
