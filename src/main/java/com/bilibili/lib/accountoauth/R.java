package com.bilibili.lib.accountoauth;

public final class R {

	public static final class attr {
		public static final int enableBH = 0x7f040247;
		public static final int kernelMode = 0x7f04035f;
	}

	public static final class layout {
		public static final int app_layout_activity_oauth_web = 0x7f0d01bb;
	}

	public static final class id {
		public static final int system_core = 0x7f0a1696;
		public static final int webview = 0x7f0a226e;
		public static final int x5_core = 0x7f0a22be;
	}

	public static final class styleable {
		public static final int BiliWebView_enableBH = 0;
		public static final int BiliWebView_kernelMode = 1;
		public static final int[] BiliWebView = {
				0x7f040247, 0x7f04035f
		};
	}
}
