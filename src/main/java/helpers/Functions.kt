package helpers

import coroutinecontext.ContinuationRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import suspendblocks.SuspendBlock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs the app's coroutine bodies through kotlinx.coroutines.
 */
object Functions {
    /**
     * Runs block on dispatcher and resumes completion on its own context with the result
     * (withContext). Returns the result at once when nothing suspended, else COROUTINE_SUSPENDED.
     */
    @JvmStatic
    fun runIn(dispatcher: CoroutineContext, block: Function2<in CoroutineScope?, in ContinuationRef?, *>, completion: ContinuationRef): Any? =
        suspend { withContext(dispatcher) { call(block, null) } }
            .startCoroutineUninterceptedOrReturn(Continuation(completion.continuationContext, completion::resumeWith))

    /**
     * Calls block as a suspending function of receiver: it gets a continuation that resumes the
     * caller.
     */
    suspend fun call(block: Function2<in CoroutineScope?, in ContinuationRef?, *>, receiver: CoroutineScope?): Any? =
        suspendCoroutineUninterceptedOrReturn { block.invoke(receiver, Resumption(it)) }

    // The continuation as its context's dispatcher resumes it (intercepted).
    @JvmStatic
    fun intercepted(continuation: ContinuationRef): Continuation<Any?> =
        (continuation as? SuspendBlock)?.intercepted() ?: Continuation(continuation.continuationContext, continuation::resumeWith)

    // A job's result from its state (unboxState).
    @JvmStatic
    fun unboxState(state: Any?): Any? = state

    private class Resumption(private val continuation: Continuation<Any?>) : ContinuationRef {
        override val continuationContext get() = continuation.context

        override fun resumeWith(result: Result<Any?>) = continuation.resumeWith(result)
    }
}
