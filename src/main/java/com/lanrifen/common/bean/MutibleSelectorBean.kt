/*
 * Pairs a display text with a mutable selection flag, unselected by default.
 */
package com.lanrifen.common.bean

class MutibleSelectorBean(var text: String, var isSelect: Boolean = false)
