/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package com.pribenia.megasdk.api.vehicle.entity;

public class MegaHistoryWarningInfo {
}
