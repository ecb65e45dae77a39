/*
 * Holds route-planning preferences as five flags and offers copy, reset and comparison, plus
 * array, list and string views of them. Four flags start false and multiPath starts true, while
 * reset sets all five to false. different compares only the four avoid and priority flags, so two
 * strategies that differ only in multiPath count as the same.
 */
package net.fennora.sytaren.common.entity;

import java.util.ArrayList;
import java.util.List;

public class PathStrategy {

	private boolean avoidCongestion;
	private boolean avoidHighSpeed;
	private boolean avoidCost;
	private boolean priorityHighSpeed;
	private boolean multiPath = true;

	public boolean isAvoidCongestion() {
		return avoidCongestion;
	}

	public void setAvoidCongestion(final boolean avoidCongestion) {
		this.avoidCongestion = avoidCongestion;
	}

	public boolean isAvoidHighSpeed() {
		return avoidHighSpeed;
	}

	public void setAvoidHighSpeed(final boolean avoidHighSpeed) {
		this.avoidHighSpeed = avoidHighSpeed;
	}

	public boolean isAvoidCost() {
		return avoidCost;
	}

	public void setAvoidCost(final boolean avoidCost) {
		this.avoidCost = avoidCost;
	}

	public boolean isPriorityHighSpeed() {
		return priorityHighSpeed;
	}

	public void setPriorityHighSpeed(final boolean priorityHighSpeed) {
		this.priorityHighSpeed = priorityHighSpeed;
	}

	public void setMultiPath(final boolean multiPath) {

		this.multiPath = multiPath;

	}

	public boolean isMultiPath() {

		return multiPath;

	}

	/**
	 * A null argument leaves this object unchanged.
	 */
	public void set(final PathStrategy ps) {
		if(ps!=null)
		{
			avoidCongestion = ps.isAvoidCongestion();
			avoidHighSpeed = ps.isAvoidHighSpeed();
			avoidCost = ps.isAvoidCost();
			priorityHighSpeed = ps.isPriorityHighSpeed();
			multiPath = ps.isMultiPath();
		}
	}


	public void reset() {
		avoidCongestion = false;
		avoidHighSpeed = false;
		avoidCost = false;
		priorityHighSpeed = false;
		multiPath = false;
	}

	/**
	 * anotherS must be non-null, because its fields are read directly.
	 */
	public boolean different(final PathStrategy anotherS) {
		return avoidCongestion != anotherS.avoidCongestion
				|| avoidHighSpeed != anotherS.avoidHighSpeed
				|| avoidCost != anotherS.avoidCost
				|| priorityHighSpeed != anotherS.priorityHighSpeed
				;
	}

	@Override
	public String toString() {
		return String.format("[congestion:%s,avoidspeed:%s,cost:%s,hightspeed:%s,multipleRoute:%s]",
				avoidCongestion,
				avoidHighSpeed,
				avoidCost,
				priorityHighSpeed,
				multiPath
		);
	}

	/**
	 * Element order is congestion, avoid high speed, cost, priority high speed, multiPath.
	 * convertList uses the same order, so index-based callers can use either view.
	 */
	public Boolean[] convertArray() {
		Boolean[] ss = new Boolean[]{avoidCongestion, avoidHighSpeed, avoidCost, priorityHighSpeed, multiPath };
		return ss;
	}

	public List<Boolean> convertList() {
		List<Boolean> sl = new ArrayList<Boolean>();
		sl.add(avoidCongestion);
		sl.add(avoidHighSpeed);
		sl.add(avoidCost);
		sl.add(priorityHighSpeed);
		sl.add(multiPath);
		return sl;
	}

	/**
	 * With every flag false this returns true; with only avoidCost set it returns false.
	 */
	public boolean computeAvoidCongestion() {
		// true when congestion avoidance is set or no other strategy is chosen
		return isAvoidCongestion() || (!isAvoidHighSpeed() && !isAvoidCost() && !isPriorityHighSpeed());
	}

	/**
	 * Joins the labels of the flags that are set with '+', in the order congestion, cost, avoid
	 * high speed, priority high speed, then drops the final '+'. With congestion and cost set it
	 * yields "躲避拥堵+避免收费"; with none set it yields an empty string. multiPath never appears in the
	 * label.
	 */
	public String toStatusString()
	{
		StringBuilder sb = new StringBuilder();
		if(isAvoidCongestion())
		{
			sb.append("躲避拥堵");
			sb.append("+");
		}
		if(isAvoidCost())
		{
			sb.append("避免收费");
			sb.append("+");
		}
		if(isAvoidHighSpeed())
		{
			sb.append("不走高速");
			sb.append("+");
		}
		if(isPriorityHighSpeed())
		{
			sb.append("高速优先");
			sb.append("+");
		}
		if(sb.length()>0)
		{
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}
}
