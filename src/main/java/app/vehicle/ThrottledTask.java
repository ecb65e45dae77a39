package app.vehicle;

/**
 * Tracks time since creation so callers can tell when a one-second interval has passed.
 */
public abstract class ThrottledTask implements Runnable {

  /**
   * Set from wall-clock time, so a change to the system clock shifts the interval.
   */
  private long startTime = System.currentTimeMillis();

  // true once at least one second has passed since this task was created
  public boolean isIntervalElapsed() {
    return System.currentTimeMillis() - startTime >= 1000L;
  }

}
