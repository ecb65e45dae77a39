/*
 * Registered through AutoService as a BugReport provider; each reported throwable goes to
 * AppBuglyUtil.report.
 */
package com.lanrifen.nioapp;

import com.bigkoo.utils.BugReport;
import com.google.auto.service.AutoService;

@AutoService(BugReport.class)
public class BuglyBugReport implements BugReport {
    @Override
    public void report(Throwable throwable) {
        AppBuglyUtil.report(throwable);
    }
}
