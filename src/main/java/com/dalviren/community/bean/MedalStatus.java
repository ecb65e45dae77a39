/*
 * Plain data holder for medal progress: two status codes, a lit count, a total and a list of
 * MedalRecords. Each is exposed through a getter and setter with no checks and no derived values.
 */
package com.dalviren.community.bean;

import java.util.List;

public class MedalStatus {

	private int insideStatus;
	private int status;
	private int lightNum;
	private int total;
	private List<MedalRecords> records;
	public int getInsideStatus() {
		return insideStatus;
	}
	public void setInsideStatus(int insideStatus) {
		this.insideStatus = insideStatus;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<MedalRecords> getRecords() {
		return records;
	}
	public void setRecords(List<MedalRecords> records) {
		this.records = records;
	}
	public void setLightNum(int lightNum) {
		this.lightNum = lightNum;
	}
	public int getLightNum() {
		return lightNum;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}

}
