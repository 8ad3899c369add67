package coroutinecontext

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The continuation a coroutine body is resumed through (Kotlin's Continuation, whose context is
 * continuationContext here, as the bodies keep their own field named context).
 */
interface ContinuationRef {
    val continuationContext: CoroutineContext

    fun resumeWith(result: Result<Any?>)
}

/**
 * A coroutine context (Kotlin's CoroutineContext) as the app's code hands it around.
 */
open class ContextChain(@JvmField val context: CoroutineContext) {
    operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = context[key]

    operator fun plus(other: ContextChain): ContextChain = ContextChain(context + other.context)
}

/**
 * The empty coroutine context.
 */
class EmptyContext private constructor() : ContextChain(EmptyCoroutineContext) {
    companion object {
        @JvmField
        val instance = EmptyContext()
    }
}
