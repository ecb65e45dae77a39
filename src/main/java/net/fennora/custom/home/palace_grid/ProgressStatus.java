package net.fennora.custom.home.palace_grid;

/** Download look of a grid icon: none, waiting, downloading, paused. */
public enum ProgressStatus {
    DEFAULT,
    WAIT,
    PROGRESS,
    PAUSE
}
