/*
 * Implements CompatLogger with empty bodies, so every message passed to any of its methods is
 * dropped.
 */
package com.quariria.key.config.log;

import com.quariria.key.compat.stone.CompatLogger;

public class QuaririaLogListener implements CompatLogger {
    @Override
    public void v(String tag, String text) {

    }

    @Override
    public void i(String tag, String text) {

    }

    @Override
    public void e(String tag, String text) {

    }

    @Override
    public void d(String tag, String text) {

    }

    @Override
    public void w(String tag, String text) {

    }

    public void f(String tag, String text) {

    }
}
