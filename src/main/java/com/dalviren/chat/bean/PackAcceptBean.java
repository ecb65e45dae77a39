/*
 * Result of accepting a red pack: the points received, whether the pack had expired, and a take
 * status.
 */
package com.dalviren.chat.bean;

public class PackAcceptBean {
	/**
	 * {"resultCode":"0000","resultMsg":"恭喜您领到10积分","data":{"packStatus":3,
	 * "score":10,"expireFlag":false}}
	 */
	private int score;
	/**
	 * In the sample, expireFlag false comes with score 10; the sample carries no takeStatus field.
	 */
	private boolean expireFlag;
	private int takeStatus; //0 否 1 是

	public int getTakeStatus() {
		return takeStatus;
	}

	public void setTakeStatus(int takeStatus) {
		this.takeStatus = takeStatus;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isExpireFlag() {
		return expireFlag;
	}

	public void setExpireFlag(boolean expireFlag) {
		this.expireFlag = expireFlag;
	}

}
