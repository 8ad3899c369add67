package coroutinecontext

import kotlin.coroutines.CoroutineContext

/**
 * The continuation a coroutine body is resumed through (Kotlin's Continuation, whose context is
 * continuationContext here, as the bodies keep their own field named context).
 */
interface ContinuationRef {
    val continuationContext: CoroutineContext

    fun resumeWith(result: Result<Any?>)
}
