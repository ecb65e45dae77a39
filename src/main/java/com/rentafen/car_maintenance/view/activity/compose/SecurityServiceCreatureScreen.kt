package com.rentafen.car_maintenance.view.activity.compose

/**
 * Screens of the security service (password creation / verification) page; each screen's name
 * is its navigation route.
 */
enum class SecurityServiceCreatureScreen {
    /** Empty start route, shown before the view model picks a screen. */
    ScreenDefault,

    /** Choice of the verification ways. */
    ScreenMain,

    /** Drawing a new gesture password. */
    ScreenGestures,

    /** Verifying with the saved gesture password. */
    ScreenGesturesValidation,

    /** Verifying with face id. */
    ScreenFaceIdAuthentication;

    /** The navigation route of this screen. */
    fun getName(): String = name
}
