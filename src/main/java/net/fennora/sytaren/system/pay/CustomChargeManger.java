/*
 * Runs the paid ConnectPro feature as a lazily created singleton: it picks a payment action by pay
 * type, hands pro checks to its ConnectPro, fetches the server's customer settings, and decides
 * whether MediaProjectService shows a watermark. The constructor registers it with
 * PersonalInfoChangeManager, and onDestroy unregisters it. State changes 12 and 13 clear
 * ConnectPro's personal data, while state 11 refreshes the settings in the background and then
 * re-evaluates the watermark. The listener stored by pay stays available through getResultListener
 * until reset clears it or a later pay replaces it.
 */
package net.fennora.sytaren.system.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.CustomMade2CHttp;
import net.fennora.sytaren.common.httpapi.api.QueryGoods;
import net.fennora.sytaren.common.httpapi.request.CustomMade2CRequest;
import net.fennora.sytaren.common.httpapi.request.WxGoodsRequest;
import net.fennora.sytaren.common.httpapi.response.CustomMade2CSetting;
import net.fennora.sytaren.common.httpapi.response.CustomMade2CTrial;
import net.fennora.sytaren.common.httpapi.response.WxGoodsResult;
import net.fennora.sytaren.common.inter.ProActionListener;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomChargeManger implements PersonalInfoChangeManager.RefreshListener, ProActionListener {

	private static final String TAG = "CustomChargeManger";

	/**
	 * SharedPreferences key for the feature switch that showWaterPrint reads, defaulting to
	 * CONFIG_SWITCH_OPEN.
	 */
	public static final String SWITCH_KEY = "connect_pro_switch_key";
	public static final boolean CONFIG_SWITCH_OPEN = false;
	public static final boolean FREE_CHANNEL_DEFAULT = false;

	public static final String IS_PAID_KEY = "connect_pro_is_paid_key";

	private static final String CODE = "code";
	private static final int KEY_HAD_APPLYED = 3023;
	/**
	 * Server error code that customMade2CTrial's failure handler turns into onTrialDay(-1).
	 */
	private static final int KEY_TIME_IS_OUT = 3024;
	private static final int KEY_NOT_APPLY = 3025;

	/**
	 * Created on the first getInstance call and kept for the process lifetime.
	 */
	private static CustomChargeManger instance;
	@Nullable
	private PayHttpAction.CheckResultListener resultListener;
	private PayHttpAction integerAction;

	/**
	 * Null when the WX payment class could not be loaded by the constructor.
	 */
	@Nullable
	private PayHttpAction wxAction;
	@Nullable
	private PayHttpAction aliAction;
	private ConnectPro connectPro;

	/**
	 * Pay type values that getAction maps to aliAction, wxAction and integerAction.
	 */
	public static final int PAY_BY_ALIPAY = 0;
	public static final int PAY_BUY_WX = 1;
	public static final int PAY_BUY_INTEGER = 2;

	public void clearPXCState(boolean isPassGetChannel) {
		if (connectPro != null) {
			connectPro.clearPXCState(isPassGetChannel);
		}
	}

	@Override
	public void checkPro(Activity activity, @NonNull CheckProEntity entity) {
		if ((entity.getType() & 4) == 4) {
			connectPro.checkConnectProState(activity, entity);
		}
	}

	@Override
	public boolean supportUse(int type) {
		return supportUse(type, ConnectPro.isFreeChannel());
	}

	@Override
	public boolean needRemind(int type) {
		if ((type & 4) == 4) {
			return connectPro.needRemind();
		}
		return false;
	}

	@Override
	public boolean supportUse(int type, boolean isInTime) {
		if (type != 2 && type != 4) {
			return true;
		}
		return connectPro.supportUse(type, isInTime);
	}

	@Override
	public boolean hasCheckPro(int checkType, String checkArgs) {
		switch (checkType) {
			case 4:
				return connectPro.hasCheckPro(checkArgs);
			case 2:
			default:
				break;
		}
		return false;
	}

	@Override
	public String getSavedUid() {
		return BasePro.getSaveUUid();
	}

	/**
	 * Loads the WX and Ali actions by class name, so a build without those classes leaves the
	 * fields null; any exception, including a failed cast, is only logged. getAction then returns
	 * null for those types, and pay ignores them.
	 */
	private CustomChargeManger() {
		PersonalInfoChangeManager.get().addListener(this);
		try {
			wxAction = (PayHttpAction) Class.forName("net.fennora.sytaren.pay.WXPayAction").newInstance();
		} catch (Exception e) {
			L.e(TAG, "not support WXPay");
		}
		try {
			aliAction = (PayHttpAction) Class.forName("net.fennora.sytaren.pay.AliPayAction").newInstance();
		} catch (Exception e) {
			L.e(TAG, "not support AliPay");
		}
		integerAction = new IntegerPayAction();
		connectPro = new ConnectPro();
	}

	public static CustomChargeManger getInstance() {
		if (instance == null) {
			synchronized (CustomChargeManger.class) {
				if (instance == null) {
					instance = new CustomChargeManger();
				}
			}
		}
		return instance;
	}

	@Override
	public boolean onRefresh(int state) {
		switch (state) {
			case 13:
			case 12:
				if (connectPro != null) {
					connectPro.clearPersonalInfo();
				}
				break;
			case 11:
				CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
					if (NetUtils.isOpenNetWork(MainApplication.getInstance())) {
						CustomChargeManger.getInstance().customMade2CSetting(ChannelUtil.getLinkChannel(MainApplication.getInstance()),
								result -> CustomChargeManger.getInstance().showWaterPrint());
					}
				});
				break;
			default:
				break;
		}
		return false;
	}

	public void onEasyConnect(boolean isSucceed){
		if (connectPro != null) {
			connectPro.onEasyConnect(isSucceed);
		}
	}

	@Nullable
	public PayHttpAction.CheckResultListener getResultListener() {
		return resultListener;
	}

	/**
	 * Drops the stored pay listener and dismisses any open ConnectPro dialog.
	 */
	public void reset() {
		resultListener = null;
		if (connectPro != null) {
			connectPro.dismissDialog();
		}
	}

	public ConnectPro getConnectPro() {
		return connectPro;
	}

	@Nullable
	private PayHttpAction getAction(int type) {
		switch (type) {
			case PAY_BY_ALIPAY:
				return aliAction;
			case PAY_BUY_WX:
				return wxAction;
			case PAY_BUY_INTEGER:
				return integerAction;
			default:
				return null;
		}
	}

	/**
	 * The listener is stored before action.pay so the action can reach it; for an unavailable pay
	 * type nothing happens and the earlier listener stays stored.
	 */
	public void pay(Context context, String outTradeNo, int payType, PayHttpAction.CheckResultListener resultListener) {
		PayHttpAction action = getAction(payType);
		if (action != null) {
			this.resultListener = resultListener;
			action.pay(context, outTradeNo);
		}
	}

	public interface OnApplyListener {
		void onApplyListener(boolean flag, boolean isNeedClearCache);
	}

	public interface OnTrialDaysListener {
		/**
		 * @param days -1 when the trial time is over, otherwise the remaining days
		 */
		void onTrialDay(int days);
	}

	public interface OnQueryPurchaseListener {
		void onPurchase(int state);
	}

	public interface OnSettingShowListener {
		void onResult(boolean isShow);
	}

	public void customMade2CApply(@Nullable OnApplyListener listener, @NonNull String channel) {

	}

	/**
	 * With an empty channel no request is sent and the listener is never called. On success the
	 * first bean whose function_name equals "toCPay" (ignoring case) is saved through ConnectPro,
	 * and saveConnectPro's return value is reported. The return then skips the trailing false. A
	 * missing match, a null body or a failure reports false.
	 */
	public void customMade2CSetting(String channel, @NonNull OnSettingShowListener listener) {
		L.d(TAG, "pay log, customMade2CSetting linkedChannel = " + channel);
		if (!TextUtils.isEmpty(channel)) {
			CustomMade2CRequest request = new CustomMade2CRequest();
			request.setConn_channel_code(channel);
			HttpApiBase<CustomMade2CRequest, Object> api = new CustomMade2CHttp("");
			api.setBody(request);
			api.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<CustomMade2CSetting>() {

				@Override
				public void onSuccess(@Nullable CustomMade2CSetting setting, String originalResponse) {
					if (setting != null) {
						List<CustomMade2CSetting.CustomerSettingsBean> settingsBeans = setting.getCustomer_settings();
						if (settingsBeans != null) {
							for (CustomMade2CSetting.CustomerSettingsBean bean : settingsBeans) {
								if (bean != null && bean.getFunction_name() != null) {
									if (bean.getFunction_name().equalsIgnoreCase("toCPay")) {
										if (connectPro != null) {
											if (listener != null) {
												listener.onResult(connectPro.saveConnectPro(bean));
												return;
											}
										}
									}
								}
							}
						}
					}
					if (listener != null) {
						listener.onResult(false);
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					if (listener != null) {
						listener.onResult(false);
					}
				}
			});
			api.post();
		}
	}

	/**
	 * Shows the watermark only when the channel is free, Config.isStand() holds, the switch is on
	 * and the user has not paid. For example, free, stand-alone, switch on and unpaid gives true,
	 * while paid gives false. Every branch sets the MediaProjectService flag to the value it
	 * returns.
	 */
	public boolean showWaterPrint() {
		boolean actionSwitch = SpUtil.getBoolean(MainApplication.getInstance(), SWITCH_KEY, CONFIG_SWITCH_OPEN);
		boolean isFreeChannel = SpUtil.getBoolean(MainApplication.getInstance(), "connect_pro_is_free_channel", FREE_CHANNEL_DEFAULT);
		boolean isPaid = getInstance().getConnectPro().isPayed();
		L.ps(TAG, String.format("showWaterPrint request, isfree: %s isSwitchOpen %s ispaid %s", isFreeChannel, actionSwitch, isPaid));
		if (isFreeChannel && Config.isStand()) {
			if (actionSwitch) {
				if (isPaid) {
					MediaProjectService.getInstance().setShowWaterPrint(false);
					return false;
				} else {
					MediaProjectService.getInstance().setShowWaterPrint(true);
					return true;
				}
			} else {
				MediaProjectService.getInstance().setShowWaterPrint(false);
				return false;
			}
		}
		MediaProjectService.getInstance().setShowWaterPrint(false);
		return false;
	}

	/**
	 * Sets BasePro.TOTAL_DAYS from each non-null goods entry, so the last entry wins; an
	 * unparsable trial_days sets 30. A failure leaves the value unchanged.
	 */
	public void intState() {
		final HttpApiBase<WxGoodsRequest, WxGoodsResult> wxApi = new QueryGoods();
		WxGoodsRequest requestBody = new WxGoodsRequest();
		requestBody.setContext(new WxGoodsRequest.ContextBean());
		wxApi.setBody(requestBody);
		wxApi.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<WxGoodsResult>() {

			@Override
			public void onSuccess(@Nullable WxGoodsResult wxGoodsBean, String originalResponse) {
				if (wxGoodsBean != null) {
					List<WxGoodsResult.ListBean> listBeans = wxGoodsBean.getList();
					if (listBeans != null) {
						for (WxGoodsResult.ListBean bean : listBeans) {
							if (bean != null && connectPro != null) {
								try {
									BasePro.TOTAL_DAYS = Integer.parseInt(bean.getTrial_days());
								} catch (NumberFormatException e) {
									BasePro.TOTAL_DAYS = 30;
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {

			}
		});
		wxApi.post();
	}

	/**
	 * On success connectPro.days is taken from left_trial_days; if that does not parse, the old
	 * days value is still reported. On failure only a JSON body whose code is KEY_TIME_IS_OUT
	 * calls the listener, with -1. Other codes and non-JSON bodies call nothing.
	 */
	public void customMade2CTrial(@Nullable OnTrialDaysListener listener) {
		CustomMade2CRequest request = new CustomMade2CRequest();
		request.setAction("free_trial");
		request.setService_name("connectPro");
		HttpApiBase<CustomMade2CRequest, Object> api = new CustomMade2CHttp("free_trial");
		api.setBody(request);
		api.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<CustomMade2CTrial>() {

			@Override
			public void onSuccess(@Nullable CustomMade2CTrial trial, String originalResponse) {
				L.p(TAG, "setting = " + trial);
				if (trial != null) {
					try {
						if (connectPro != null) {
							connectPro.days = Integer.parseInt(trial.getLeft_trial_days());
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (listener != null) {
						listener.onTrialDay(connectPro != null ? connectPro.days : 0);
					}
				}
			}

			@Override
			public void onFailure(Throwable error, @Nullable String originalResponse) {
				if (originalResponse != null) {
					try {
						JSONObject jsonObject = new JSONObject(originalResponse);
						if (jsonObject.has(CODE)) {
							int code = jsonObject.getInt(CODE);
							if (code == KEY_TIME_IS_OUT) {
								if (listener != null) {
									listener.onTrialDay(-1);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		api.post();
	}

	/**
	 * 计算两个日期相差天数
	 *
	 * @param startTime 开始时间
	 * @param endTime   结束时间
	 * @return 相差天数，任一日期为空时返回 -1
	 */
	private static int differentDaysByMillisecond(@Nullable Date startTime, @Nullable Date endTime) {
		if (startTime == null || endTime == null) {
			return -1;
		}
		// Divides by 86,400,000 ms and truncates toward zero, so a gap of 36 hours gives 1, and an
		// end date before the start gives a negative count.
		return (int) ((endTime.getTime() - startTime.getTime()) / (1000 * 3600 * 24));
	}

	/**
	 * Unregisters from PersonalInfoChangeManager; the singleton instance itself is kept.
	 */
	public void onDestroy() {
		if (connectPro != null) {
			connectPro.onDestroy();
		}
		PersonalInfoChangeManager.get().removeListener(this);
	}
}
