/*
 * Holds a points account as six int totals: base, spent, frozen, pending, total and usable. Each
 * is stored as given, and nothing here derives one value from another or checks that they add up.
 */
package com.lanrifen.nioapp.bean;

public class IntegralDetailBean {
	public int baseScore;
	public int expendScore;
	public int freeze;
	public int pendScore;
	/**
	 * Read as delivered, not summed from the other five fields.
	 */
	public int totalScore;
	public int usableScore;

	public int getBaseScore() {
		return baseScore;
	}

	public int getExpendScore() {
		return expendScore;
	}

	public int getFreeze() {
		return freeze;
	}

	public int getPendScore() {
		return pendScore;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public int getUsableScore() {
		return usableScore;
	}

	public void setBaseScore(int baseScore) {
		this.baseScore = baseScore;
	}

	public void setExpendScore(int expendScore) {
		this.expendScore = expendScore;
	}

	public void setFreeze(int freeze) {
		this.freeze = freeze;
	}

	public void setPendScore(int pendScore) {
		this.pendScore = pendScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public void setUsableScore(int usableScore) {
		this.usableScore = usableScore;
	}

}
