package com.lanrifen.commonservice.rn.command;

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface;

import java.util.Map;

/**
 * The execute part of {@link IRnCommand}, declared in Java so that implementations may take the
 * parameter map with nullable or non-null values.
 */
public interface IRnCommandExecutor {
    void execute(Map<String, Object> parameters, ICallbackFromMainprocessInterface callback);
}
