/*
 * Payment action that getAction returns for PAY_BUY_INTEGER; it returns empty action paths, and
 * its pay and checkResult take no action.
 */
package net.fennora.sytaren.system.pay;

import android.content.Context;

import androidx.annotation.NonNull;

public class IntegerPayAction extends PayHttpAction {

	@NonNull
	@Override
	public String getPayAction() {
		return "";
	}

	@NonNull
	@Override
	public String getQueryAction() {
		return "";
	}

	@Override
	public void pay(Context context, String outTradeNo) {

	}

	@Override
	public void checkResult(Context context, String outTradeNo, CheckResultListener resultListener) {

	}
}
