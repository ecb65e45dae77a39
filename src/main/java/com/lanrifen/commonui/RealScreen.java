/*
 * Holds a shared static screen height that stays 0 until assigned.
 */
package com.lanrifen.commonui;

public class RealScreen
{

	/*
	 * 真实的屏幕高度，包括顶部状态栏的高度
	 */
	public static int height = 0;

}
