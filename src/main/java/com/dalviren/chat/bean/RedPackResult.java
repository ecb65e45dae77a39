/*
 * Outcome of creating a red pack: the new pack id, plus a RedPackBody filled from redPackObj,
 * which in the sample carries packStatus, score and packMsg.
 */
package com.dalviren.chat.bean;

import com.tencent.qcloud.tim.uikit.custom.RedPackBody;

public class RedPackResult {
	/**  {"resultCode":"0000","resultMsg":"","packId":1,"redPackObj":
	 * {"packStatus":"1","score":111,"packMsg":"恭喜发财，大吉大利"}}  **/
	private int packId;

	private RedPackBody redPackObj;

	public int getPackId() {
		return packId;
	}

	public void setPackId(int packId) {
		this.packId = packId;
	}

	public RedPackBody getRedPackObj() {
		return redPackObj;
	}

	public void setRedPackObj(RedPackBody redPackObj) {
		this.redPackObj = redPackObj;
	}
}
