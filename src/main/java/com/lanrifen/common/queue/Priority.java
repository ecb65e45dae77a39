package com.lanrifen.common.queue;

/**
 * Order matters because enum compareTo follows declaration order, so LOW ranks lowest and
 * Immediately highest wherever tasks are compared by priority.
 */
public enum Priority {
    // Warning:Do not change the order
    LOW,DEFAULT,HIGH,Immediately;
}
