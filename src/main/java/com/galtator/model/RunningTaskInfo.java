/*
 * Holds the component of a running task's top activity.
 */
package com.galtator.model;

import android.content.ComponentName;

/**
 * 当前进程信息
 */
public class RunningTaskInfo {
    public ComponentName topActivity;
}
