/*
 * Wraps the single state string returned by getOrderState.
 */
package com.pribenia.megasdk.api.megapay.entity;

public class PayStateEntity {


    /**
     * state : WAITING_PAY
     */

    public String state;
}
