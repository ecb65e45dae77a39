/*
 * Single-method callback taking a nullable method name and two booleans.
 */
package com.bilibili.app.comm.bh.callback;

import org.jetbrains.annotations.Nullable;

public interface ScriptCallback{

    void invoke(@Nullable final String method, final boolean hasData, final boolean data);
}
