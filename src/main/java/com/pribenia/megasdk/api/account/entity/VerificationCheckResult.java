/*
 * Pairs the isMatched flag with the receipt from a verification code check.
 */
package com.pribenia.megasdk.api.account.entity;

public class VerificationCheckResult{
    public boolean isMatched;
    public ReceiptEntity receipt;
}
