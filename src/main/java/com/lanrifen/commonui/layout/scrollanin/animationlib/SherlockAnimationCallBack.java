package com.lanrifen.commonui.layout.scrollanin.animationlib;

/**
 * 
 * 动画因子接口
 * 
 */

public interface SherlockAnimationCallBack {
	/**
	 * 
	 * @param number
	 *            动画因子 取值[0~1]
	 */
	public void excuteanimation(float number);



	/**
	 * 复位
	 */
	public void resetViewanimation();

}
