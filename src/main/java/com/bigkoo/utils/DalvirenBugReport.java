package com.bigkoo.utils;

import java.util.Iterator;
import java.util.ServiceLoader;

public class DalvirenBugReport {
    /**
     * Created once when the class loads; report() does not advance it and uses its own iterator
     * for each call.
     */
    public static Iterator<BugReport> bugReportIterator = ServiceLoader.load(BugReport.class).iterator();

    /**
     * Passes the throwable to each provider. One provider throwing is printed and does
     * not stop the others.
     */
    public static void report(Throwable throwable) {
        Iterator<BugReport> iterator = ServiceLoader.load(BugReport.class).iterator();
        while (iterator.hasNext()) {
            BugReport bugReport = iterator.next();
            try {
                bugReport.report(throwable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
