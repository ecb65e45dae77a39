/*
 * Base for payment channels: subclasses supply an action path and implement pay and checkResult,
 * while this class builds the pay and query request beans and sends them. preRequest wraps a
 * blocking POST in an Observable. post serializes the request to JSON, Base64-encodes it, and
 * sends it with one shared OkHttp client to the pay base URL plus getPayAction(). Each failure
 * becomes a null response, which preRequest turns into an error.
 */
package net.fennora.sytaren.system.pay;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.system.pay.requst.BasePayRequest;
import net.fennora.sytaren.system.pay.requst.PayActionRequest;
import net.fennora.sytaren.system.pay.requst.QueryActionRequest;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class PayHttpAction {

	private static final String TAG = "PayHttpAction";

	/**
	 * Read only when the static client is built, so changing it later does not change the client's
	 * timeouts.
	 */
	private static int mConnectTimeOut = 10;

	/**
	 * Shared by every subclass; connect, write and read each time out after 10 seconds.
	 */
	private static final OkHttpClient OkHttpClient = new OkHttpClient.Builder()
			.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS)
			.writeTimeout(mConnectTimeOut, TimeUnit.SECONDS)
			.readTimeout(mConnectTimeOut, TimeUnit.SECONDS)
			.build();

	public interface CheckResultListener {
		void onResult(boolean hadPurchased);
	}

	@NonNull
	public abstract String getPayAction();

	@NonNull
	public abstract String getQueryAction();

	public abstract void pay(Context context, String outTradeNo);

	public abstract void checkResult(Context context, String outTradeNo, CheckResultListener resultListener);

	@NonNull
	public BasePayRequest getPayActionBean(String outTradeNo) {
		PayActionRequest request = new PayActionRequest();
		PayActionRequest.ContextBean contextBean = new PayActionRequest.ContextBean();
		contextBean.setUser_id(Accounts.getUserId(MainApplication.getInstance()));
		request.setContext(contextBean);
		return request;
	}

	@NonNull
	public BasePayRequest getQueryActionBean(String outTradeNo) {
		QueryActionRequest request = new QueryActionRequest();
		QueryActionRequest.ContextBean contextBean = new QueryActionRequest.ContextBean();
		contextBean.setOut_trade_no(outTradeNo);
		request.setContext(contextBean);
		return request;
	}

	@Nullable
	private String post(String entry) {
		L.d(TAG, entry);
		String jsonEncode = Base64Encoder.encode(entry);
		MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(mediaType, jsonEncode);
		L.d(TAG, "url = " + Config.get().getEnvironment().getUrlPay() + getPayAction());
		Request request = new Request.Builder()
				.url(Config.get().getEnvironment().getUrlPay() + getPayAction())
				.post(body)
				.build();
		Call call = OkHttpClient.newCall(request);
		try {
			Response rsp = call.execute();
			if (!rsp.isSuccessful()) {
				L.w(TAG, "请求失败！");
				return null;
			}
			final ResponseBody responseBody = rsp.body();
			if (responseBody == null) {
				return null;
			}
			String response = null;
			try {
				response = responseBody.string();
			} catch (IOException e) {
				e.printStackTrace();
			}
			L.d(TAG, response);
			return response;
		} catch (SocketTimeoutException | UnknownHostException e) {
			return null;
		} catch (Exception e) {
			L.e(TAG, e);
			CrashReport.postCatchedException(e);
		}
		return null;
	}

	@NonNull
	public Observable<String> preRequest(@NonNull final BasePayRequest request) {
		// Each subscription runs a new blocking POST on the subscribing thread, so subscribe on a
		// background scheduler. A reply is emitted once before completion, and a null reply
		// becomes an error with an empty message.
		return Observable.create(emitter -> {
			L.d(TAG, "preRequest" + request.toString());
			String preReq = post(GsonUtils.toJson(request));
			if (preReq != null) {
				emitter.onNext(preReq);
			} else {
				emitter.onError(new Throwable(""));
			}
			emitter.onComplete();
		});
	}

	public static final int HTTP_CODE_OK = 200;
}
