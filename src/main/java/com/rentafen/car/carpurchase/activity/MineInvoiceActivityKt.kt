/*
 * Intent extra key that carries InvoiceInfo into MineInvoiceActivity.
 */
package com.rentafen.car.carpurchase.activity

const val KEY_INVOICE = "invoiceInfo"
