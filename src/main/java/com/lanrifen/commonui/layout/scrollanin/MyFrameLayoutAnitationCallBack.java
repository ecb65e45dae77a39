package com.lanrifen.commonui.layout.scrollanin;

/**
 * 
 * 动画因子接口
 * 
 */

public interface MyFrameLayoutAnitationCallBack {
	/**
	 * 
	 * @param number
	 *            动画因子 取值[0~1]
	 */
	public void excuteAnitation(float number);



	/**
	 * 复位
	 */
	public void resetViewAnitation();

}
