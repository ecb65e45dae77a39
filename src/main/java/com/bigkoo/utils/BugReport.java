/*
 * Receiver for throwables; DalvirenBugReport finds implementations through ServiceLoader.
 */
package com.bigkoo.utils;

public interface BugReport {
    void report(Throwable throwable);
}
