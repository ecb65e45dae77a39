package app.sdk.data.schedule;

/**
 * 日程任务目标的基类
 */
public class ScheduleTarget {
}
