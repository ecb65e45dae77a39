package net.fennora.sytaren.common.entity;

import androidx.annotation.NonNull;

/**
 * Route preferences for a motorcycle: smart recommendation, avoid motorways, prefer motorways,
 * avoid tolls. Stored as one choice; with several flags set, avoid-cost wins, then avoid-high-speed,
 * then priority-high-speed.
 */
public class MotoPathStrategy {

    private boolean smartRecommend;
    private boolean avoidHighSpeed;
    private boolean priorityHighSpeed;
    private boolean avoidCost;

    public boolean isSmartRecommend() {
        return smartRecommend;
    }

    public void setSmartRecommend(boolean smartRecommend) {
        this.smartRecommend = smartRecommend;
    }

    public boolean isAvoidHighSpeed() {
        return avoidHighSpeed;
    }

    public void setAvoidHighSpeed(boolean avoidHighSpeed) {
        this.avoidHighSpeed = avoidHighSpeed;
    }

    public boolean isPriorityHighSpeed() {
        return priorityHighSpeed;
    }

    public void setPriorityHighSpeed(boolean priorityHighSpeed) {
        this.priorityHighSpeed = priorityHighSpeed;
    }

    public boolean isAvoidCost() {
        return avoidCost;
    }

    public void setAvoidCost(boolean avoidCost) {
        this.avoidCost = avoidCost;
    }

    /** A null source leaves every flag unchanged. */
    public void set(MotoPathStrategy ps) {
        if (ps != null) {
            smartRecommend = ps.smartRecommend;
            avoidHighSpeed = ps.avoidHighSpeed;
            priorityHighSpeed = ps.priorityHighSpeed;
            avoidCost = ps.avoidCost;
        }
    }

    public boolean different(@NonNull MotoPathStrategy another) {
        return smartRecommend != another.smartRecommend
                || avoidHighSpeed != another.avoidHighSpeed
                || priorityHighSpeed != another.priorityHighSpeed
                || avoidCost != another.avoidCost;
    }

    /** The chosen preferences joined by "+" (e.g. "不走高速+避免收费"); empty when none is set. */
    @NonNull
    public String toStatusString() {
        StringBuilder sb = new StringBuilder();
        if (smartRecommend) {
            sb.append("智能推荐").append('+');
        }
        if (avoidCost) {
            sb.append("避免收费").append('+');
        }
        if (avoidHighSpeed) {
            sb.append("不走高速").append('+');
        }
        if (priorityHighSpeed) {
            sb.append("高速优先").append('+');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("[smart:%s,avoidspeed:%s,hightspeed:%s,cost:%s]", smartRecommend, avoidHighSpeed, priorityHighSpeed, avoidCost);
    }
}
