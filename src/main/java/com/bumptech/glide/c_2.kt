package com.bumptech.glide

import coroutinecontext.ContinuationRef
import results.Failure
import suspendblocks.SuspendBlock
import kotlin.coroutines.Continuation

/**
 * R8's merged holder of Kotlin and kotlinx statics (not Glide).
 */
object c_2 {
    // Whether the compressor runs; cancelling clears it.
    @JvmField
    @Volatile
    var v = false

    // Throws the exception of a failed result (throwOnFailure).
    @JvmStatic
    fun s0(result: Any?) {
        if (result is Failure) throw result.exception
    }

    // A failed result (createFailure).
    @JvmStatic
    fun l(exception: Throwable): Any = Failure(exception)

    // The continuation as its context's dispatcher resumes it (intercepted).
    @JvmStatic
    fun F(continuation: ContinuationRef): Continuation<Any?> =
        (continuation as? SuspendBlock)?.intercepted() ?: Continuation(continuation.continuationContext, continuation::resumeWith)

    // A job's result from its state (unboxState).
    @JvmStatic
    fun u0(state: Any?): Any? = state
}
