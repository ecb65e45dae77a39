package net.fennora.custom.home.annotation

import net.fennora.custom.home.enums.WidgetSizeType

/** A home layout class and the key it is created by. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class HomeLayout(val key: String, val clickContainerKey: String = "")

/** A widget class: its key, its title in the widget list and the container sizes it fits. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class WidgetView(val key: String, val title: String = "", val sizeTypes: Array<WidgetSizeType> = [])

/** A layout field that is a widget container of one size, with its default widget. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class HomeContainer(val sizeType: WidgetSizeType, val defaultWidget: String = "", val canEdit: Boolean = true)

/** A layout field that is a list of widget containers of one size. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class HomeContainerList(val sizeType: WidgetSizeType)

/** Address of a widget's preview picture. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SnapshotUrl(val url: String)

/** Drawable of a widget's preview picture. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SnapshotRes(val resId: Int)
