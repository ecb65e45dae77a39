/*
 * Request data for sending a red pack: sender nickname and avatar, group id, the toUflag value,
 * the message, the number of packs and the score. The class has only getters and setters.
 */
package com.dalviren.chat.bean;

public class PackRequireBean {
	private String nickName;
	private String groupId;
	private String selfAvatar;
	private String toUflag;
	private String packMsg;
	/**
	 * packNum and score are plain ints with no bounds check, so zero or negative values pass
	 * through unchanged.
	 */
	private int packNum;
	private int score;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getPackMsg() {
		return packMsg;
	}

	public void setPackMsg(String packMsg) {
		this.packMsg = packMsg;
	}

	public String getToUflag() {
		return toUflag;
	}

	public void setToUflag(String toUflag) {
		this.toUflag = toUflag;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getPackNum() {
		return packNum;
	}

	public void setPackNum(int packNum) {
		this.packNum = packNum;
	}

	public String getSelfAvatar() {
		return selfAvatar;
	}

	public void setSelfAvatar(String selfAvatar) {
		this.selfAvatar = selfAvatar;
	}	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
