/*
 * Carries a single parent index, an int that is 0 until set.
 */
package com.dalviren.chat.bean;

public class PackLocalNotifyBean {
	private int parentIndex; //索引

	public int getParentIndex() {
		return parentIndex;
	}

	public void setParentIndex(int parentIndex) {
		this.parentIndex = parentIndex;
	}
}
