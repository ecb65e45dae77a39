package splitties.lifecycle.coroutines

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

/**
 * Opt-in marker for APIs that may become part of AndroidX Lifecycle KTX.
 * Using them without opting in produces a warning.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class PotentialFutureAndroidXLifecycleKtxApi
