/*
 * Pack state checked before taking a red pack: the pack's status, whether the user may take it,
 * and whether it was already accepted.
 */
package com.dalviren.chat.bean;

public class PackStatusBean {

	private int packStatus; //红包状态（1 进行中 2 抢完了 3已过期）
	private int takeStatus; //-1 (您领取过此红包)、1 (允许领取)、0 (不允许领取)

	public int getTakeStatus() {
		return takeStatus;
	}

	public void setTakeStatus(int takeStatus) {
		this.takeStatus = takeStatus;
	}

	/**
	 * Both acceptFlag and a takeStatus of -1 describe an already-taken pack; this class stores
	 * them separately and does not keep them in step.
	 */
	private boolean acceptFlag; //是否领取过  true/false
	public boolean isAcceptFlag() {
		return acceptFlag;
	}

	public void setAcceptFlag(boolean acceptFlag) {
		this.acceptFlag = acceptFlag;
	}

	public int getPackStatus() {
		return packStatus;
	}

	public void setPackStatus(int packStatus) {
		this.packStatus = packStatus;
	}

}
