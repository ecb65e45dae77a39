/*
 * Chat permissions for the current user: mute state, whether red packs may be sent, whether video
 * calls are allowed, and a shutUpName text.
 */
package com.dalviren.chat.bean;

public class SeekAuthorBean {

	private int shutUp; //是否被禁言（0:正常 1:单个禁言 2:全局禁言 6:全体禁言）
	private int sendRedPackage; //是否可以发红包（0不禁，1禁）
	/**
	 * Unlike the other fields, this defaults to true, so video calls count as allowed until
	 * setCanVideoCall(false) is called.
	 */
	private boolean isCanVideoCall = true;
	private String shutUpName;

	public int getShutUp() {
		return shutUp;
	}

	public void setShutUp(int shutUp) {
		this.shutUp = shutUp;
	}

	public int getSendRedPackage() {
		return sendRedPackage;
	}

	public void setSendRedPackage(int sendRedPackage) {
		this.sendRedPackage = sendRedPackage;
	}

	public void setShutUpName(String shutUpName) { this.shutUpName = shutUpName;	}
	public String getShutUpName() {
		return shutUpName;
	}

	public boolean isCanVideoCall() {
		return isCanVideoCall;
	}

	public void setCanVideoCall(boolean canVideoCall) {
		isCanVideoCall = canVideoCall;
	}
}
