/*
 * Holds a container's size type, edit flag and default widget key; the secondary constructor
 * copies all three from a HomeContainer annotation.
 */
package net.fennora.custom.home.model

import net.fennora.custom.home.annotation.HomeContainer
import net.fennora.custom.home.enums.WidgetSizeType

/**
 * 容器属性
 */
data class ContainerProp(
    var sizeType: WidgetSizeType,
    var canEdit: Boolean = true,
    var defaultWidgetKey: String = ""
) {
    constructor(annotation: HomeContainer) : this(annotation.sizeType, annotation.canEdit, annotation.defaultWidget)
}
