package splitties.lifecycle.coroutines

import kotlin.Experimental
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

/**
 * Opt-in marker for APIs working around a performance issue of the main dispatcher.
 * Using them without opting in is a compile error.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Experimental(level = Experimental.Level.ERROR)
annotation class MainDispatcherPerformanceIssueWorkaround
