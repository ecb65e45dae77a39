/*
 * Passes the incoming WeChat intent to the WeChat API with this activity as handler, then posts
 * login codes and share success onto RxBus for subscribers elsewhere.
 */
package com.lanrifen.nioapp.test.wxapi;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanrifen.nioapp.WXBaseEntryActivity;
import com.lanrifen.sharesdk.bean.OAuth;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.rx.RxBus;

public class WXEntryActivity extends WXBaseEntryActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDKManager.getInstance().getWxAPI().handleIntent(getIntent(), this);
	}

	@Override
	public void onLogin(String code) {
		OAuth auth = new OAuth();
		auth.setCode(code);
		// Subscribers receive the login code wrapped in an OAuth object, not as a bare string.
		RxBus.getInstance().post(auth);
	}

	@Override
	public void onShareSuccess() {
		// Listeners must match this exact string to detect a completed share.
		RxBus.getInstance().post("ShareSuccess");
	}
}
