/*
 * Logging interface with one tag-and-message method per level, from verbose through error.
 */
package com.quariria.key.compat.stone;

public interface CompatLogger {
    void v(String tag, String message);

    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);
}
