/*
 * Static logging facade that formats a message once and fans it out to the loggers in the current
 * config. The short helpers (v, d, i, w, e) add the config's default tag and delegate to the
 * tagged ones (vt, dt, it, wt, et), which map to Android priorities and all funnel into println.
 * The shared static config decides whether anything is printed: when disabled, only loggers that
 * ignore the disabled flag get messages, and a null formatter suppresses output entirely.
 */
package com.galtator.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VMOSLogger {

    /**
     * Starts disabled with only the logcat logger; replaced through setup, or directly since the
     * field is public.
     */
    public static Config config = new Config(false);

    public static void setup(Config config) {
        // A null config is ignored, so the previous config stays in effect.
        if(config != null) {
            VMOSLogger.config = config;
        }
    }

    public static boolean isEnabled() {
        return config.enabled;
    }

    /**
     * True when enabled with at least one logger, or when disabled with a logger that ignores the
     * disabled flag; with the default config (logcat only) this follows the enabled flag.
     */
    public static boolean isCanPrintln() {
        if(config.enabled) {
            return !config.loggers.isEmpty();
        }
        for(Logger logger : config.loggers) {
            if(logger.ignoreDisabled()) {
                return true;
            }
        }
        return false;
    }

    public static List<Logger> getLoggers() {
        // Returns the config's live list, so changing it alters which loggers receive later
        // messages.
        return config.loggers;
    }

    public static Logger getLogger(Class<Logger> cls) {
        for(Logger logger : config.loggers) {
            // Exact class match, so a subclass instance is not returned; the first match wins and
            // null means none.
            if(logger.getClass() == cls) {
                return logger;
            }
        }
        return null;
    }

    public static void println(int prority, String tag, String format, Object... args) {
        // With a null formatter nothing is printed, not even by loggers that ignore the disabled
        // flag.
        if(config.formatter != null) {
            if(config.enabled) {
                String message = config.formatter.formatMessageString(format, args);
                for(Logger logger : config.loggers) {
                    logger.println(prority, tag, message);
                }
            } else {
                // Formatted lazily, at most once, and only if some logger still accepts output
                // while disabled; the same string goes to each such logger.
                String message = null;
                for(Logger logger : config.loggers) {
                    if(logger.ignoreDisabled()) {
                        if(message == null) {
                            message = config.formatter.formatMessageString(format, args);
                        }
                        logger.println(prority, tag, message);
                    }
                }
            }
        }
    }

    public static void v(String format, Object... args) {
        vt(config.tag, format, args);
    }

    public static void vt(String tag, String format, Object... args) {
        println(Log.VERBOSE, tag, format, args);
    }

    public static void d(String format, Object... args) {
        dt(config.tag, format, args);
    }

    public static void dt(String tag, String format, Object... args) {
        println(Log.DEBUG, tag, format, args);
    }

    public static void i(String format, Object... args) {
        it(config.tag, format, args);
    }

    public static void it(String tag, String format, Object... args) {
        println(Log.INFO, tag, format, args);
    }

    public static void w(String format, Object... args) {
        wt(config.tag, format, args);
    }

    public static void w(Throwable throwable) {
        // Passes the throwable as the only vararg, so the default formatter yields an empty
        // message, a newline, then the stack trace.
        w("", throwable);
    }

    public static void wt(String tag, String format, Object... args) {
        println(Log.WARN, tag, format, args);
    }

    public static void e(Throwable throwable) {
        e("", throwable);
    }

    public static void e(String format, Object... args) {
        et(config.tag, format, args);
    }

    public static void et(String tag, String format, Object... args) {
        println(Log.ERROR, tag, format, args);
    }

    public interface Logger {
        Logger LOGCAT = new Logger() {
            @Override
            public void println(int priority, String tag, String message) {
                Log.println(priority, tag, message);
            }

            @Override
            public boolean ignoreDisabled() {
                return false;
            }
        };

        void println(int priority, String tag, String message);

        boolean ignoreDisabled();
    }

    public static class Config {

        private boolean enabled;
        private String tag = "zeus";
        private Formatter formatter = Formatter.DEFAULT;
        /**
         * Each constructor call seeds this with the logcat logger; setLoggers replaces the whole
         * list, logcat included.
         */
        private final List<Logger> loggers = new ArrayList<>();

        public Config(boolean enabled) {
            this.enabled = enabled;
            loggers.add(Logger.LOGCAT);
        }

        public Config setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Config setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Config setLoggers(List<Logger> loggers) {
            this.loggers.clear();
            if(loggers != null) {
                // A null list leaves the config with no loggers, so isCanPrintln returns false.
                this.loggers.addAll(loggers);
            }
            return this;
        }

        public Config addLogger(Logger... loggers) {
            if(loggers != null) {
                this.loggers.addAll(Arrays.asList(loggers));
            }
            return this;
        }

        public Config setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

    }

    public interface Formatter {
        Formatter DEFAULT = (String format, Object... args) -> {
            // With no args the format is returned untouched, so a lone % in it is never parsed.
            if(args.length > 0) {
                Object lastItem = args[args.length - 1];
                // A trailing Throwable is dropped from the format arguments and its stack trace
                // appended: ("x=%d", 5, ex) gives "x=5", a newline, then the trace.
                if(lastItem instanceof Throwable) {
                    return String.format(format, Arrays.copyOf(args, args.length - 1)) + "\n" + Log.getStackTraceString((Throwable) lastItem);
                } else {
                    return String.format(format, args);
                }
            } else {
                return format;
            }
        };

        String formatMessageString(String format, Object... args);
    }
}
