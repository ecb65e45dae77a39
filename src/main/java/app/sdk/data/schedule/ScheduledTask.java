/*
 * Generic scheduled task that pairs a target of type T with an execution time, a repeat strategy,
 * a weekday value and an on/off flag. The weekday constants are distinct negated powers of two. T
 * is bounded by ScheduleTarget, so only target subclasses can be scheduled.
 */
package app.sdk.data.schedule;

public class ScheduledTask<T extends ScheduleTarget> {
    public static final int MONDAY = -1;
    public static final int TUESDAY = -2;
    public static final int WEDNESDAY = -4;
    public static final int THURSDAY = -8;
    public static final int FRIDAY = -16;
    public static final int SATURDAY = -32;
    public static final int SUNDAY = -64;

    public ScheduledTask() {
    }



    /**
     * Chooses between a single run, daily runs, or a customized repeat.
     */
    public enum RepeatStrategy {
        ONE_TIME,
        EVERY_DAY,
        CUSTOMIZE,
    }

    /**
     * Holds the hour and minute exactly as passed, with no range checking.
     */
    public static class ExecuteTime {
        private int hour;
        private int minute;

        public ExecuteTime(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }
    }

    private String id;
    private ExecuteTime executeTime;
    private T task;
    private RepeatStrategy repeatStrategy;
    private int valideDays;
    private boolean isTaskOn;
}
