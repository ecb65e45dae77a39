/*
 * Fixed command body whose only field, execution, is always true.
 */
package com.pribenia.megasdk.api.vehicle.entity.control;

public class TurnOffParam {
    public final boolean execution = true;
}
