/*
 * Section list entry: the first constructor makes a header row with a title, and the second makes
 * a content row wrapping t.
 */
package com.rentafen.car.carpurchase.model

import com.chad.library.adapter.base.entity.SectionEntity

class ModelEntity<T> : SectionEntity<T> {

    constructor(isHeader: Boolean, header: String?) : super(isHeader, header)

    constructor(t: T) : super(t)
}
