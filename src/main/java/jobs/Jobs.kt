package jobs

import coroutinecontext.ContextChain
import coroutinecontext.ContinuationRef
import helpers.Functions
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * A scope that coroutines are started in (CoroutineScope).
 */
interface TaskScope {
    fun scopeContext(): ContextChain
}

/**
 * A running coroutine's job (Job).
 */
@OptIn(InternalForInheritanceCoroutinesApi::class)
interface JobHandle : Job

/**
 * Holds the default dispatcher.
 */
object DispatcherHolder {
    @JvmField
    val defaultDispatcher = ContextChain(Dispatchers.Default)
}

/**
 * The job part of a coroutine (JobSupport), with the message it is cancelled with.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class JobSupportBase(context: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Any?>(context, true, active), JobHandle {
    fun cancellationMessage(): String = cancellationExceptionMessage()
}

/**
 * A coroutine that runs a body with itself as the body's scope (AbstractCoroutine).
 */
abstract class CoroutineBase(context: ContextChain, active: Boolean) : JobSupportBase(context.context, active), TaskScope {
    override fun scopeContext() = ContextChain(coroutineContext)

    // mode is the CoroutineStart ordinal plus one: 1 starts at once on the context's dispatcher.
    fun start(mode: Int, receiver: TaskScope?, block: Function2<in TaskScope?, in ContinuationRef?, *>) {
        start(CoroutineStart.entries[mode - 1], receiver) { Functions.call(block, this) }
    }
}

/**
 * A coroutine started by launch: its failure goes to the context's exception handler.
 */
@OptIn(InternalCoroutinesApi::class)
class LaunchedCoroutine(context: ContextChain, active: Boolean) : CoroutineBase(context, active) {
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
