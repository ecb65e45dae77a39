package splitties.lifecycle.coroutines

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

/**
 * Opt-in marker for APIs working around a performance issue of the main dispatcher.
 * Using them without opting in is a compile error.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
annotation class MainDispatcherPerformanceIssueWorkaround
