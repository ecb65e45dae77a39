/*
 * Forwards a throwable to BugReport implementations found by ServiceLoader, walking one shared
 * static iterator.
 */
package com.bigkoo.utils;

import java.util.Iterator;
import java.util.ServiceLoader;

public class DalvirenBugReport {
    public static Iterator<BugReport> bugReportIterator = ServiceLoader.load(BugReport.class).iterator();

    public static void report(Throwable throwable) {
        while (bugReportIterator.hasNext()) {
            BugReport bugReport = bugReportIterator.next();
            // Exceptions from one reporter are printed so later reporters still run.
            try {
                bugReport.report(throwable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
