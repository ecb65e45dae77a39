package com.quariria.key.compat.stone.business.bean;

import android.content.Context;

/**
 * VCK运行环境配置
 */
public final class VckParameter {
	private Context context;
	private final  String userId;
	private final String mobileNo;
	private final String userSig;
	private final String session;
	private final String companyID;
	private final String hostUrl;
	private String appId;


	/**
	 * Copies every builder field once, so later builder calls do not change an instance already
	 * built. No field is checked, so anything left unset stays null.
	 */
	private VckParameter(VckParameterBuilder builder) {
		this.context = builder.context;
		this.userId = builder.userId;
		this.mobileNo = builder.mobileNo;
		this.userSig = builder.userSig;
		this.session = builder.session;
		this.companyID = builder.companyID;
		this.appId = builder.appId;
		this.hostUrl = builder.hostUrl;
	}



	/**
	 * 获取应用里的Context
	 *
	 * @return 上下文
	 */
	public final Context getAppContext() {
		// Returns the application context of the given context, not that context itself; a null
		// context from the builder makes this throw NullPointerException.
		return context.getApplicationContext();
	}



	/**
	 * 获取userId
	 *
	 * @return userId
	 */
	public final String getUserId() {
		return userId;
	}

	/**
	 * 获取用户手机号
	 *
	 * @return 用户手机号
	 */
	public final String getMobileNo() {
		return mobileNo;
	}

	/**
	 * 获取用户sig
	 *
	 * @return 用户sig
	 */
	public final String getUserSig() {
		return userSig;
	}
	/**
	 * 获取服务器session
	 *
	 * @return 服务器session
	 */
	public final String getSession() {
		return session;
	}

	/**
	 * 获取OEM编号
	 *
	 * @return OEM编号
	 */
	public final String getCompanyID() {
		return companyID;
	}
	/**
	 * 获取主机地址
	 *
	 * @return 主机地址
	 */
	public final String getHostUrl() {
		return hostUrl;
	}
	/**
	 * 获取app标识
	 *
	 * @return app标识
	 */
	public final String getAppId() {
		return appId;
	}

	/**
	 * Every setter returns this so calls can be chained; only the context is taken up front,
	 * through the constructor.
	 */
	public static class VckParameterBuilder {
		private String userId;
		private String mobileNo;
		private String userSig;
		private String session;
		private String companyID;
		private String appId;
		private Context context;
		private String hostUrl;

		/**
		 * 构建VCKParameter.Builder对象
		 *
		 * @param context 上下文
		 */
		public VckParameterBuilder(Context context) {
			this.context = context;
		}

		/**
		 * 记录app标识
		 *
		 * @param appId app标识
		 * @return builder
		 */
		public VckParameterBuilder appId(String appId) {
			this.appId = appId;
			return this;
		}

		/**
		 * 记录用户登录后的userId
		 *
		 * @param userId userId
		 * @return builder
		 */
		public VckParameterBuilder userid(String userId) {
			this.userId = userId;
			return this;
		}

		/**
		 * 记录用户手机号
		 *
		 * @param mobileNo 手机号
		 * @return builder
		 */
		public VckParameterBuilder mobileNo(String mobileNo) {
			this.mobileNo = mobileNo;
			return this;
		}

		/**
		 * 记录用户签名
		 *
		 * @param userSign 用户签名
		 * @return builder
		 */
		public VckParameterBuilder usersig(String userSign) {
			this.userSig = userSign;
			return this;
		}

		/**
		 * 记录服务器签名
		 *
		 * @param session 服务器签名
		 * @return builder
		 */
		public VckParameterBuilder session(String session) {
			this.session = session;
			return this;
		}

		/** 
		 * 记录OEM厂商号
		 *
		 * @param companyID OEM编号
		 * @return builder
		 */
		public VckParameterBuilder companyID(String companyID) {
			this.companyID = companyID;
			return this;
		}

		/**
		 * 记录主机地址
		 *
		 * @param url 主机地址
		 * @return builder
		 */
		public VckParameterBuilder url(String url) {
			this.hostUrl = url;
			return this;
		}

		/**
		 * Can be called more than once; each call gives a separate instance holding the builder's
		 * current values.
		 */
		public VckParameter build() {
			return new VckParameter(this);
		}
	}


}
