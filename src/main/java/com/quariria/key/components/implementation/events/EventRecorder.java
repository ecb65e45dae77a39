/*
 * Callback contract for reporting an event code, result, failure or detail message under a
 * sub-key.
 */
package com.quariria.key.components.implementation.events;

public interface EventRecorder {

    void recordEvent(String subKey,String eventCode);

    void recordResult(String subKey, String msg);

    void recordFailure(String subKey,String msg);

    void recordDetail(String subKey,String msg);
}
