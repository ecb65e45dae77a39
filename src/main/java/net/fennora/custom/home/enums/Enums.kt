package net.fennora.custom.home.enums

/** Size of a widget container in grid cells: 3 wide and 1, 2, 3 or 6 high. */
enum class WidgetSizeType { S3_1, S3_2, S3_3, S3_6 }

/** Where an icon comes from. */
enum class IconType { SDK, APP }

/** State of an icon. */
enum class IconStatusType { NORMAL, DISABLED }
