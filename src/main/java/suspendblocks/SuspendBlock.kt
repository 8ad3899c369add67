package suspendblocks

import coroutinecontext.ContinuationRef
import results.Failure
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A coroutine body compiled to a state machine (Kotlin's SuspendLambda): invokeSuspend runs it up
 * to its next suspension, and completion gets its result.
 */
abstract class SuspendBlock(@JvmField val completion: ContinuationRef?) : ContinuationRef {
    private var intercepted: Continuation<Any?>? = null

    override val continuationContext: CoroutineContext
        get() = completion!!.continuationContext

    abstract fun create(value: Any?, completion: ContinuationRef?): ContinuationRef

    abstract fun invokeSuspend(result: Any?): Any?

    // This continuation as the context's dispatcher resumes it.
    fun intercepted(): Continuation<Any?> = intercepted ?: Continuation(continuationContext, ::resumeWith).let {
        continuationContext[ContinuationInterceptor]?.interceptContinuation(it) ?: it
    }.also { intercepted = it }

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.exceptionOrNull()?.let(::Failure) ?: result.getOrNull())
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
