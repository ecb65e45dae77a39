package net.fennora.sytaren.ec;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface EcAuthCallback {

	/**
	 * 验证回调 <br>
	 * 可使用 {@link IEcManager#authAgree(String, String)} 或 {@link IEcManager#authRefuse(String, String)} 通知结果
	 */
	void onVerifyAuth(@Nullable Activity activity, String userId, String type);
	
}
