package jobs

import coroutinecontext.ContinuationRef
import helpers.Functions
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * The job part of a coroutine (JobSupport), with the message it is cancelled with.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class JobSupportBase(context: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Any?>(context, true, active) {
    fun cancellationMessage(): String = cancellationExceptionMessage()
}

/**
 * A coroutine that runs a body with itself as the body's scope (AbstractCoroutine).
 */
abstract class CoroutineBase(context: CoroutineContext, active: Boolean) : JobSupportBase(context, active) {
    // mode is the CoroutineStart ordinal plus one: 1 starts at once on the context's dispatcher.
    fun start(mode: Int, receiver: CoroutineScope?, block: Function2<in CoroutineScope?, in ContinuationRef?, *>) {
        start(CoroutineStart.entries[mode - 1], receiver) { Functions.call(block, this) }
    }
}

/**
 * A coroutine started by launch: its failure goes to the context's exception handler.
 */
@OptIn(InternalCoroutinesApi::class)
class LaunchedCoroutine(context: CoroutineContext, active: Boolean) : CoroutineBase(context, active) {
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}

/**
 * The exception a job is cancelled with (JobCancellationException).
 */
class CancellationError(message: String, cause: Throwable?, @JvmField val job: JobSupportBase) : CancellationException(message) {
    init {
        initCause(cause)
    }
}
