/*
 * Empty root interface; BaseDataView and its subtypes extend it.
 */
package com.bigkoo.kataframework.mvpview;

public interface IBaseView {
}
