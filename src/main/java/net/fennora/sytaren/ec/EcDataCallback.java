package net.fennora.sytaren.ec;

import androidx.annotation.Nullable;

/**
 * Car-side data pushed to the app; name and huid may arrive as null.
 */
public interface EcDataCallback {

	/**
	 * CONNECT_TYPE_USB - CONNECT_TYPE_WIFI_P2P 当前使用的连接类型
	 */
	int CONNECT_TYPE_USB = 1;
	/**
	 * Values are fixed; onReceiveConnectType reports one of these three.
	 */
	int CONNECT_TYPE_WIFI_AP = 2;
	int CONNECT_TYPE_WIFI_P2P = 3;

	void onReceiveCarName(@Nullable String name);

	void onReceiveCarHuid(@Nullable String huid);

	/**
	 * 当前连接方式
	 * @param connectType 对应 CONNECT_TYPE_* 常量
	 */
	void onReceiveConnectType(int connectType);


}
