/*
 * Base for directory-backed loggers: it stores the log directory and returns true from
 * ignoreDisabled, so subclasses still receive messages while logging is disabled.
 */
package com.galtator.logger;

import java.io.File;

public abstract class FileLogger implements VMOSLogger.Logger {

    /**
     * 日志记录目录
     */
    public final File logsDir;

    public File getLogsDir() {
        return logsDir;
    }

    @Override
    public boolean ignoreDisabled() {
        return true;
    }

    /**
     * @param logsDir 日志记录目录
     */
    public FileLogger(File logsDir) {
        this.logsDir = logsDir;
    }

}
