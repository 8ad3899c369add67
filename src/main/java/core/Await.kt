package core

import helpers.Functions
import jobs.CoroutineBase
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import results.Failure
import results.Results
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The state of a job that has not completed (kotlinx's Incomplete).
 */
interface Incomplete

/**
 * The state of a job that failed (CompletedExceptionally).
 */
class CompletedWithError(@JvmField val cause: Throwable)

/**
 * A coroutine whose result can be awaited (the one async starts).
 */
@OptIn(InternalCoroutinesApi::class)
class DeferredTask(context: CoroutineContext, active: Boolean) : CoroutineBase(context, active) {
    @Volatile
    private var state: Any? = Pending

    private object Pending : Incomplete

    override fun onCompleted(value: Any?) {
        state = value
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        state = CompletedWithError(cause)
    }

    // The result, a CompletedWithError, or an Incomplete while the body runs.
    fun currentState(): Any? = state

    // 1 when this call started the coroutine, 0 when it had started already.
    fun startInternal(state: Any?): Int = if (start()) 1 else 0

    fun onCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: ResumeHandler): DisposableHandle =
        invokeOnCompletion(onCancelling, invokeImmediately, handler)
}

/**
 * A continuation that is resumed once, or cancelled with the job of its context
 * (CancellableContinuationImpl).
 */
@OptIn(InternalCoroutinesApi::class)
open class CancellableTask(@JvmField val delegate: Continuation<Any?>) : Continuation<Any?> {
    private val decision = AtomicReference<Any?>(UNDECIDED)
    private var parentHandle: DisposableHandle? = null
    private var cancelHandler: DisposeHandler? = null

    override val context get() = delegate.context

    fun initCancellability() {
        parentHandle = context[Job]?.invokeOnCompletion(onCancelling = true) { cause ->
            if (resumeOnce(Failure(cause ?: CancellationException()))) cancelHandler?.invoke(cause)
        }
    }

    fun onCancel(handler: DisposeHandler) {
        cancelHandler = handler
    }

    override fun resumeWith(result: Result<Any?>) {
        if (resumeOnce(result.exceptionOrNull()?.let(::Failure) ?: result.getOrNull())) parentHandle?.dispose()
    }

    // The result when it has arrived already; otherwise COROUTINE_SUSPENDED, and the delegate is
    // resumed when it arrives.
    fun awaitResult(): Any? {
        if (decision.compareAndSet(UNDECIDED, SUSPENDED)) return COROUTINE_SUSPENDED
        val value = decision.get()
        Results.throwOnFailure(value)
        return value
    }

    private fun resumeOnce(value: Any?): Boolean {
        while (true) {
            val current = decision.get()
            if (current !== UNDECIDED && current !== SUSPENDED) return false
            if (decision.compareAndSet(current, value)) {
                if (current === SUSPENDED) {
                    delegate.resumeWith(if (value is Failure) Result.failure(value.exception) else Result.success(value))
                }
                return true
            }
        }
    }

    private companion object {
        val UNDECIDED = Any()
        val SUSPENDED = Any()
    }
}

/**
 * The continuation of a caller that awaits job.
 */
class AwaitContinuation(delegate: Continuation<Any?>, @JvmField val job: DeferredTask) : CancellableTask(delegate)

/**
 * Completion handler of a job; kind 1 resumes the AwaitContinuation with the job's result.
 */
class ResumeHandler(kind: Int, @JvmField val task: CancellableTask) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val state = (task as AwaitContinuation).job.currentState()
        task.resumeWith(if (state is CompletedWithError) Result.failure(state.cause) else Result.success(Functions.unboxState(state)))
    }
}

/**
 * Cancel handler; kind 0 disposes handle when the waiting is cancelled.
 */
class DisposeHandler(kind: Int, @JvmField val handle: DisposableHandle) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handle.dispose()
    }
}
